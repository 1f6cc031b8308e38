package com.lormedex.feizao.social.model;

/**
 * 私信消息列表（接口返回的 data；应用未读取其字段）
 */
public class IMMessageList {
}
