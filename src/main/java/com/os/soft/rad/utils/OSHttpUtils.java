/*
 * Wraps one shared Volley RequestQueue, built when the class loads from AppContext.appContext, so
 * that context must be set before first use. Each helper builds a string or FastJsonRequest,
 * enqueues it and returns it so the caller can keep or cancel it. Errors go to the first listener
 * passed in. When no listener is passed, a listener that forwards the error to every ErrorListener
 * added through registerObserver is used instead.
 */
package com.os.soft.rad.utils;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.os.soft.rad.beans.FastJsonRequest;
import com.os.soft.rad.beans.OSResponse;
import com.os.soft.rad.context.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class OSHttpUtils {
	// 请求队列
	private static RequestQueue queue;
	// http错误监听
	private static ArrayList<ErrorListener> errorObservers;

	static {
		queue = Volley.newRequestQueue(AppContext.appContext);
		errorObservers = new ArrayList<ErrorListener>();
	}

	private OSHttpUtils() {
	}

	public static StringRequest getString(String url,
			final Map<String, String> params,
			Response.Listener<String> listener,
			Response.ErrorListener... errorListener) {
		// The query string carries clientType=1 only when params is non-empty.
		url += buildGetParamsByMap(params);
		StringRequest stringRequest = new StringRequest(Method.GET, url,
				listener, buildErrorListener(errorListener));
		queue.add(stringRequest);
		return stringRequest;
	}

	public static StringRequest postReturnString(String url,
			final Map<String, String> params,
			Response.Listener<String> listener,
			Response.ErrorListener... errorListener) {
		StringRequest stringRequest = new StringRequest(Method.POST, url,
				listener, buildErrorListener(errorListener)) {
			@Override
			protected Map<String, String> getParams() {
				if (params != null) {
					// Volley calls getParams when it builds the body. clientType is written into
					// the caller's own map, and a null map sends no body parameters.
					params.put("clientType", "1");
				}
				return params;
			}
		};
		queue.add(stringRequest);
		return stringRequest;
	}

	public static <T> FastJsonRequest<T> get(String url,
			Class<T> responseClazz, final Map<String, String> params,
			Response.Listener<OSResponse<T>> listener,
			Response.ErrorListener... errorListener) {
		url += buildGetParamsByMap(params);
		// Params travel only in the query string and the body map is null, while the method passed
		// is Method.POST.
		FastJsonRequest<T> fastJsonRequest = new FastJsonRequest<T>(
				Method.POST, url, responseClazz, null, listener,
				buildErrorListener(errorListener));
		queue.add(fastJsonRequest);
		return fastJsonRequest;
	}

	public static <T> FastJsonRequest<T> post(String url,
			Class<T> responseClazz, final Map<String, String> params,
			Response.Listener<OSResponse<T>> listener,
			Response.ErrorListener... errorListener) {
		// Params are handed to FastJsonRequest unchanged, so clientType is not added here, unlike
		// in postReturnString.
		FastJsonRequest<T> fastJsonRequest = new FastJsonRequest<T>(
				Method.POST, url, responseClazz, params, listener,
				buildErrorListener(errorListener));
		queue.add(fastJsonRequest);
		return fastJsonRequest;
	}

	public static <T> Request<T> executeByVolley(Request<T> request) {
		return queue.add(request);
	}

	/**
	 * Observers are called in registration order; a listener registered twice is called twice.
	 */
	private static void notifyObserver(VolleyError error) {
		for(int i = 0; i < errorObservers.size(); i++){
			errorObservers.get(i).onErrorResponse(error);
		}
	}

	public static void registerObserver(ErrorListener releaseProxy) {
		errorObservers.add(releaseProxy);
	}

	public static void removeRegisterObserver(ErrorListener releaseProxy) {
		// Removes one matching entry, found by equals.
		errorObservers.remove(releaseProxy);
	}

	/**
	 * {a=1,b=2} becomes "?clientType=1&a=1&b=2", in the map's iteration order, with keys and
	 * values URL-encoded. A null or empty map gives "", so clientType is not added. url must
	 * not already contain a query.
	 */
	private static String buildGetParamsByMap(Map<String, String> params) {
		String result = "";
		if (params != null && !params.isEmpty()) {
			Iterator<String> iter = params.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				String param = params.get(key);
				result += Uri.encode(key) + "=" + Uri.encode(param) + "&";
			}
			if (result.length() > 0)
				result = "?clientType=1&" + result.substring(0, result.length() - 1);
		}
		return result;
	}

	private static ErrorListener buildErrorListener(
			ErrorListener... errorListener) {
		ErrorListener responseErrorListener = null;
		// Only the first listener is used, and any further ones are ignored.
		if (errorListener != null && errorListener.length > 0)
			responseErrorListener = errorListener[0];
		else {
			responseErrorListener = new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					notifyObserver(error);
				}
			};
		}
		return responseErrorListener;
	}
}
