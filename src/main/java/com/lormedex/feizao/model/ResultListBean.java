/*
 * A pushed message whose data is a list of the given type.
 */
package com.lormedex.feizao.model;

import java.util.List;

/**
 * 服务器推送的结果，带一组数据
 */
public class ResultListBean<T> {
    public String cmd;
    public List<T> data;
}
