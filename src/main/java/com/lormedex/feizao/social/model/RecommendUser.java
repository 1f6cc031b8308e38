package com.lormedex.feizao.social.model;

/**
 * 已通过申请的用户（接口返回的 data；应用未读取其字段）
 */
public class RecommendUser {
}
