package com.lormedex.feizao.user.model;

/**
 * 云支付信息（接口返回的 data；应用未读取其字段）
 */
public class YunzhiPayBean {
}
