/*
 * Holds the winner list, each winner with a uid, nickname, userNickname and head picture.
 */
package com.lormedex.feizao.live.model;

import java.util.List;

/**
 * socket：社交房结算结果
 */
public class OnSocialResult {
    public List<User> winner;

    /**
     * 获胜者
     */
    public static class User {
        public String uid;
        public String nickname;
        public String userNickname;
        public String headPic;
    }
}
