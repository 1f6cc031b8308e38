package com.lormedex.feizao.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of recommended rooms (up to three are shown).
 */
public class LiveRecommendBean {
    public List<RoomRecommendBean> recommend = new ArrayList<>();
}
