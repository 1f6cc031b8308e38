/*
 * Holds a social-room moderator's id and fuid strings.
 */
package com.lormedex.feizao.live.model;

/**
 * 社交房主持人
 */
public class ModeratorHostBean {
    public String id;
    public String fuid;
}
