package com.lormedex.feizao.social.model;

/**
 * 社交资料编辑结果（接口返回的 data；应用未读取其字段）
 */
public class SocialEditResult {
}
