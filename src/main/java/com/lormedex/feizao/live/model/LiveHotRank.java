/*
 * Holds the host's hot rank as a string, so the unranked value "-1" is compared as text.
 */
package com.lormedex.feizao.live.model;

/**
 * 主播热门排名（“-1”为未上榜）
 */
public class LiveHotRank {
    public String rank;
}
