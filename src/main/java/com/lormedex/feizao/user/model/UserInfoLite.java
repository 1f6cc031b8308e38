package com.lormedex.feizao.user.model;

/**
 * 按列取回的自己的信息（接口返回的 data；应用未读取其字段）
 */
public class UserInfoLite {
}
