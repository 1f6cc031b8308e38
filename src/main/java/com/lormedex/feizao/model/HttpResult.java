/*
 * The code and message common to HTTP responses, as public fields.
 */
package com.lormedex.feizao.model;

/**
 * HTTP 接口返回的公共部分
 */
public class HttpResult {
    public int code;
    public String msg;
}
