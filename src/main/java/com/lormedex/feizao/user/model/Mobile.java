package com.lormedex.feizao.user.model;

/**
 * 绑定的手机（接口返回的 data；应用未读取其字段）
 */
public class Mobile {
}
