/*
 * Holds a past PK opponent's pkUid and nickname, which PKHistoryBinder shows.
 */
package com.lormedex.feizao.live.model;

/**
 * PK 历史对手
 */
public class LivePKHistory {
    public String pkUid;
    public String nickname;
}
