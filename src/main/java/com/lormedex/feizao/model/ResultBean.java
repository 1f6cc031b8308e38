/*
 * A pushed message whose data is one object of the given type.
 */
package com.lormedex.feizao.model;

/**
 * 服务器推送的结果，带一个数据对象
 */
public class ResultBean<T> {
    public String cmd;
    public T data;
}
