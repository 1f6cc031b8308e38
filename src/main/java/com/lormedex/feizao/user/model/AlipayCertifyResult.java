package com.lormedex.feizao.user.model;

/**
 * 支付宝认证结果（接口返回的 data；应用未读取其字段）
 */
public class AlipayCertifyResult {
}
