/*
 * Generic bean whose T is the type of data, as in the Result<String> that the push unbind callback
 * receives. Every flag defaults to false and code to 0 when the answer omits them.
 */
package com.vellavik.jr.financial.model;

/**
 * The envelope of every API answer, as JSON {"success", "login", "code", "msg", "data"}.
 * login tells whether the request carried a valid session; code 401 asks for a new login.
 */
public class Result<T> {

    private boolean success;
    private boolean login;
    private int code;
    private String msg;
    /**
     * Null when the answer carries no data; it is set independently of success.
     */
    private T data;

    /**
     * Reads false when unset, so a missing flag counts as failure.
     */
    public boolean success() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
