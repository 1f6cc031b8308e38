package com.lormedex.feizao.user.model;

/**
 * 微信预支付订单（接口返回的 data；应用未读取其字段）
 */
public class WechatPrepaidData {
}
