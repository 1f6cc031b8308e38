/*
 * Turns the room maps of a followed list into cached profile rows. For each room it reads the map
 * under "moderator", copies its string fields into a PersonInfo, marks it as followed and stores
 * it through DatabaseHelper.
 */
package com.lormedex.feizao.database;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.database.model.PersonInfo;

import java.util.List;
import java.util.Map;

/**
 * 关注列表中主播资料的本地缓存（person_info）。
 */
public final class PersonInfoDao {

    private PersonInfoDao() {
    }

    /** Caches the anchor ("moderator") of each followed room; rows without one are skipped. */
    @SuppressWarnings("unchecked")
    public static void saveList(List<Map<Object, Object>> rooms) {
        for (Map<Object, Object> room : rooms) {
            // The cast is unchecked: the moderator entry is taken to be a map of strings.
            Map<String, String> anchor = (Map<String, String>) room.get("moderator");
            if (anchor == null || anchor.get("uid") == null) {
                continue;
            }
            PersonInfo info = new PersonInfo();
            info.setUid(anchor.get("uid"));
            info.setNickname(anchor.get("nickname"));
            info.setHeadPic(anchor.get("headPic"));
            info.setSex(anchor.get("sex"));
            info.setLevel(anchor.get("level"));
            info.setModeratorLevel(anchor.get("moderatorLevel"));
            info.setVerified(anchor.get("verified"));
            // Each row saved here gets attention set to true.
            info.setAttention(true);
            // Each save replaces the whole row for that uid, so a key missing from the map is
            // stored as null.
            DatabaseHelper.savePersonInfo(FeizaoApp.appContext, info);
        }
    }
}
