/*
 * Parsed from the editFamilyInfo reply; msg carries the server's text.
 */
package com.lormedex.feizao.family.model.http;

/**
 * 修改家族信息的结果
 */
public class FamilyEditResultBean {
    public String msg;
}
