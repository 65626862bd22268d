/*
 * A plain holder for a server reply: result code, message, server time and payload. The payload
 * sits either in obj or in list, both typed by the same T. Getters and setters are the only logic,
 * and toString prints every field for logging.
 */
package com.os.soft.rad.beans;

import java.util.List;

/**
 * 服务器返回的结果: code, message, systime and obj. FastJsonRequest puts a JSON array in obj into
 * list and anything else into obj.
 */
public class OSResponse<T> {

    private int code;

    private String message;

    private long systime;

    private T obj;

    /**
     * Holds T elements, so a reply carrying a list is declared with the element type as T, not
     * with a List.
     */
    private List<T> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getSystime() {
        return systime;
    }

    public void setSystime(long systime) {
        this.systime = systime;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "OSResponse{code=" + code + ", message='" + message + "', systime=" + systime
                + ", obj=" + obj + ", list=" + list + '}';
    }
}
