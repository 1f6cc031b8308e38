/*
 * Response type extending HttpResult that exposes the returned LiveRoomExtraInfoBean through data.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveRoomExtraInfoBean;
import com.lormedex.feizao.model.HttpResult;

public class LiveGetRoomExtraInfoBean extends HttpResult {
    public LiveRoomExtraInfoBean data;
}
