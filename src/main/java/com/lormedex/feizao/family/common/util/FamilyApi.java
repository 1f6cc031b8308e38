package com.lormedex.feizao.family.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.family.model.FamilyDetailBean;
import com.lormedex.feizao.family.model.FamilyIndexBean;
import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.family.model.FamilyMedalBean;
import com.lormedex.feizao.family.model.FamilyMemberBean;
import com.lormedex.feizao.family.model.http.FamilyEditResultBean;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import cn.lormedex.feizao.framework.net.impl.NetCallback;
import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.request.BaseRequest;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;
import tv.guojiang.core.util.JsonUtil;

/**
 * 家族接口. Each call posts to the server and answers on the main thread through the NetCallback:
 * success with the envelope's code and msg and the data (parsed into the type the call names, or
 * org.json where it names none); failure with the server's code and msg and the data, or with a null
 * code and message when the request itself failed.
 */
public final class FamilyApi {

    public static final Type FAMILY_LIST = new TypeToken<List<FamilyListBean>>() {}.getType();
    public static final Type MEMBER_LIST = new TypeToken<List<FamilyMemberBean>>() {}.getType();

    private FamilyApi() {
    }

    /** The request's fields; NetworkClient posts those that are set. */
    public static class FamilyRequest extends BaseRequest {
        public String familyId;
        public Integer page;
        public Integer pageSize;
        public String uid;
        public String familyName;
        public String medal;
        public Integer type;
        public String announcement;
        public String mid;
        public File logo;
        public File bgImg;
        public Long memberId;
        public Long inviteId;
        public Integer result;
        public String keyword;

        FamilyRequest(String familyId) {
            this.familyId = familyId;
        }
    }

    /** Turns an org.json payload (or part of one) into the given type. */
    public static <T> T parse(Object json, Type type) {
        return json == null ? null : JsonUtil.getInstance().fromJson(json.toString(), type);
    }

    public static void getFamilyIndexInfo(Context context, NetCallback callback) {
        post("/family/getIndexInfo", new FamilyRequest(null), FamilyIndexBean.class, callback);
    }

    /** All families, page by page: a list of FamilyListBean. */
    public static void getFamilyList(Context context, int page, int pageSize, NetCallback callback) {
        FamilyRequest request = new FamilyRequest(null);
        request.page = page;
        request.pageSize = pageSize;
        post("/family/getFamilyList", request, FAMILY_LIST, callback);
    }

    /**
     * The family of a user (uid null: the signed-in user) and the families the user supports:
     * {"myFamily": FamilyListBean, "list": [FamilyListBean]} as org.json.
     */
    public static void getFamilyList(Context context, int page, int pageSize, String uid, NetCallback callback) {
        FamilyRequest request = new FamilyRequest(null);
        request.page = page;
        request.pageSize = pageSize;
        request.uid = uid;
        post("/family/getUserFamilies", request, null, callback);
    }

    public static void searchFamilyList(Context context, String familyName, int page, int pageSize, NetCallback callback) {
        FamilyRequest request = new FamilyRequest(null);
        request.familyName = familyName;
        request.page = page;
        request.pageSize = pageSize;
        post("/family/searchFamily", request, FAMILY_LIST, callback);
    }

    /** Pays the fee for creating a family. */
    public static void requestPayForCreate(Context context, NetCallback callback) {
        post("/family/payForCreate", new FamilyRequest(null), null, callback);
    }

    public static void getMedalConfig(Context context, NetCallback callback) {
        post("/family/getMedalConfig", new FamilyRequest(null), FamilyMedalBean.class, callback);
    }

    /** Sends the form with its logo file (family.logo is the local path). */
    public static void createFamily(Context context, FamilyDetailBean family, NetCallback callback) {
        FamilyRequest request = new FamilyRequest(null);
        request.familyName = family.familyName;
        request.medal = family.medal;
        request.type = family.type;
        request.announcement = family.announcement;
        request.mid = family.mid;
        request.logo = new File(family.logo);
        post("/family/createFamily", request, null, callback);
    }

    /** A new logo (local path; empty keeps the old one) and the declaration: a FamilyEditResultBean. */
    public static void editFamilyInfo(Context context, NetCallback callback, String familyId, String logoPath, String announcement) {
        FamilyRequest request = new FamilyRequest(familyId);
        request.logo = TextUtils.isEmpty(logoPath) ? null : new File(logoPath);
        request.announcement = announcement;
        post("/family/editFamilyInfo", request, FamilyEditResultBean.class, callback);
    }

    public static void uploadBackground(Context context, String familyId, String path, NetCallback callback) {
        FamilyRequest request = new FamilyRequest(familyId);
        request.bgImg = new File(path);
        post("/family/uploadBackground", request, null, callback);
    }

    public static void getFamilyDetail(Context context, String familyId, NetCallback callback) {
        post("/family/getFamilyDetail", new FamilyRequest(familyId), FamilyDetailBean.class, callback);
    }

    /** Asks to join the family. */
    public static void applyJoin(Context context, String familyId, NetCallback callback) {
        post("/family/applyJoin", new FamilyRequest(familyId), null, callback);
    }

    /** Invites uid; type 2 is an invitation by the family. */
    public static void inviteMember(Context context, NetCallback callback, String familyId, int type, String uid) {
        FamilyRequest request = new FamilyRequest(familyId);
        request.type = type;
        request.uid = uid;
        post("/family/inviteMember", request, null, callback);
    }

    /** Answers request inviteId of the given type: result 1 accepts, 2 rejects. */
    public static void dealFamilyRequest(Context context, String familyId, long inviteId, int type, int result, NetCallback callback) {
        FamilyRequest request = new FamilyRequest(familyId);
        request.inviteId = inviteId;
        request.type = type;
        request.result = result;
        post("/family/dealRequest", request, null, callback);
    }

    public static void exitFamily(Context context, String familyId, NetCallback callback) {
        post("/family/exitFamily", new FamilyRequest(familyId), null, callback);
    }

    /** One page of members: {"total": n, "list": [FamilyMemberBean]} as org.json. */
    public static void getMemberList(Context context, String familyId, int page, int pageSize, NetCallback callback) {
        FamilyRequest request = new FamilyRequest(familyId);
        request.page = page;
        request.pageSize = pageSize;
        post("/family/getMemberList", request, null, callback);
    }

    /** Members whose name or id matches keyword: a list of FamilyMemberBean. */
    public static void searchMembers(Context context, String familyId, String keyword, NetCallback callback) {
        FamilyRequest request = new FamilyRequest(familyId);
        request.keyword = keyword;
        post("/family/searchMember", request, MEMBER_LIST, callback);
    }

    /** Gives or takes back the member's voice. */
    public static void switchMemberVoice(Context context, String familyId, long memberId, NetCallback callback) {
        FamilyRequest request = new FamilyRequest(familyId);
        request.memberId = memberId;
        post("/family/switchVoice", request, null, callback);
    }

    public static void removeMember(Context context, String familyId, long memberId, NetCallback callback) {
        FamilyRequest request = new FamilyRequest(familyId);
        request.memberId = memberId;
        post("/family/removeMember", request, null, callback);
    }

    private static void post(String path, FamilyRequest request, Type dataType, NetCallback callback) {
        request.url = UrlConfig.getUrl(path);
        NetworkClient.getInstance().execute(request)
                .compose(new ObjectResponseTransformer(dataType))
                .compose(new SchedulerTransformer<>())
                .subscribe(response -> callback.onCallback(true, String.valueOf(response.code), response.msg, response.data),
                        error -> {
                            if (error instanceof ApiException) {
                                ApiException e = (ApiException) error;
                                callback.onCallback(false, String.valueOf(e.getCode()), e.getMessage(), e.getData());
                            } else {
                                callback.onCallback(false, null, null, null);
                            }
                        });
    }
}
