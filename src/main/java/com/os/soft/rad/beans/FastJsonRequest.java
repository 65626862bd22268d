/*
 * Volley request that decodes a server envelope into an OSResponse. parseNetworkResponse turns the
 * body into text using the charset from the response headers and reads the code, message, systime
 * and obj fields with org.json. It then converts obj with fastjson into mClazz, either as one
 * object or as a list. The parsed result reaches mListener through deliverResponse, while decoding
 * failures become a ParseError and go to the error listener given to the constructor.
 */
package com.os.soft.rad.beans;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.os.soft.rad.utils.AlgorithmicUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实现了fastjson的JSON转化功能
 */
public class FastJsonRequest<T> extends Request<OSResponse<T>> {

    private final Response.Listener<OSResponse<T>> mListener;
    private final Class<T> mClazz;
    private String url;
    private final Map<String, String> params;

    public FastJsonRequest(String url, Class<T> clazz, Response.Listener<OSResponse<T>> listener,
                           Response.ErrorListener errorListener) {
        // Shortcut for a GET with no form parameters, so getParams returns null.
        this(Method.GET, url, clazz,null,listener,errorListener);
    }

    public FastJsonRequest(int method,String url, Class<T> clazz,Map<String, String> p, Response.Listener<OSResponse<T>> listener,
                           Response.ErrorListener errorListener){
        super(method, url, errorListener);
        mClazz = clazz;
        this.params = p;
        this.mListener = listener;
        this.url = url;
    }
    @Override
    protected Map<String, String> getParams() {
        if(params != null) {
            // Adds clientType=1 to the caller's own map on every call, so each form submission
            // carries it. A null map stays null.
            params.put("clientType", "1");
        }
        return params;
    }
    @Override
    protected void deliverResponse(OSResponse<T> response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<OSResponse<T>> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            OSResponse<T> result = new  OSResponse<T>();
            // An empty body still ends in success with an empty OSResponse whose code is unset.
            // Unparseable JSON goes to the error listener as a ParseError.
            if (!AlgorithmicUtils.isEmpty(jsonString)) {
                // fastjson's JSONException is caught first. Exceptions from org.json, thrown by
                // the JSONObject constructor or by parseJsonBean, fall to the generic catch, and
                // both paths end in a ParseError.
                try{
                    JSONObject jo = new JSONObject(jsonString);
                    result = parseJsonBean(jo);
                }catch (JSONException e) {
                    Log.e("FastJsonRequest", "解析json出错," + url, e);
                    return Response.error(new ParseError(e));
                }catch (Exception e) {
                    Log.e("FastJsonRequest", "解析json的过程中出错," + url, e);
                    return Response.error(new ParseError(e));
                }
            }

            // The cache entry is derived from the response headers.
            return Response.success(result,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    private OSResponse<T> parseJsonBean(JSONObject jo) throws org.json.JSONException {
        OSResponse<T> result = new OSResponse<T>();

        // Without a non-null code field the envelope counts as empty, and an OSResponse with
        // nothing set is returned.
        if (jo != null && !jo.isNull("code")) {
            result.setCode(jo.getInt("code"));
            if (!jo.isNull("message") && jo.getString("message") != null) {
                result.setMessage(jo.getString("message"));
            }
            if (jo.has("systime") && !jo.isNull("systime")) {
                result.setSystime(jo.getLong("systime"));
            }
            // getString coerces a nested object or array to its JSON text, so obj may hold a
            // string, an object or an array. An empty text is skipped.
            if (!jo.isNull("obj") && jo.getString("obj") != null && jo.getString("obj").length() > 0) {
                String content = jo.getString("obj");
                // When the target type is String, the raw obj text is stored as is, without going
                // through fastjson.
                if(String.class.equals(mClazz)) {
                    try {
                        result.setObj((T)new String(content));
                   }catch(Exception e) {
                       Log.e("FastJsonRequest", "返回的结果是字符串的时候通过反射创建字符串类型的时候出错");
                   }
                }else{
                    // The first character decides the shape. For {"code":0,"obj":[{"id":1}]} the
                    // text "[{"id":1}]" starts with "[" and goes to setList; anything else is
                    // parsed as one object into setObj.
                    if (content.substring(0, 1).equals("[")) {
                        List<T> list = JSON.parseArray(content, mClazz);
                        result.setList(list);
                    } else {
                        T t = JSON.parseObject(content, mClazz);
                        result.setObj(t);
                    }
                }

            }
        }

        return result;
    }


}
