package com.lormedex.feizao.user.model;

/**
 * 支付宝支付/认证信息（接口返回的 data；应用未读取其字段）
 */
public class AlipayData {
}
