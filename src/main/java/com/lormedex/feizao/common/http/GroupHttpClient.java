/*
 * Each public method builds a BaseRequest and hands it to call(). Query requests are built through
 * path(), and the batch message uses a BatchMessageRequest. call() runs the request through
 * NetworkClient and ResponseTransformer on the io scheduler and reports exactly one outcome to the
 * NetCallback. Endpoint paths are relative and resolved to full addresses by ApiUrls.getUrl.
 */
package com.lormedex.feizao.common.http;

import android.content.Context;
import android.net.Uri;

import cn.lormedex.feizao.framework.net.impl.NetCallback;
import cn.lormedex.feizao.network.api.ApiUrls;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.request.BaseRequest;
import tv.guojiang.core.network.response.ResponseTransformer;

/**
 * 粉丝圈、私信等接口（回调方式）。每个请求把参数放在地址的查询串里发出，回调在主线程：
 * 成功时 result 是信封里的 data（org.json 值），失败时 errorCode/errorMsg 是服务器的 code/msg。
 */
public final class GroupHttpClient {

    /**
     * These paths are relative to the server's base address, and each is resolved by
     * ApiUrls.getUrl before it is sent.
     */
    public static final String BLACK_LIST = "/message/blackList";
    public static final String ME_MESSAGES = "/message/meMessages";
    public static final String USER_POSTS = "/group/userPosts";
    public static final String POST_DETAIL = "/group/postDetail";
    public static final String SUPPORT_POST = "/group/supportPost";
    public static final String DELETE_POST = "/group/deletePost";
    public static final String MY_GROUPS = "/group/myGroups";
    public static final String MODERATOR_LIST = "/user/moderatorList";
    public static final String FOCUS_LIST = "/user/focusList";
    public static final String BATCH_MESSAGE = "/message/sendBatch";

    private GroupHttpClient() {
    }

    /** The multipart request of sendBatchMessage: text and image messages alike. */
    public static class BatchMessageRequest extends BaseRequest {
        public String uids;
        public String type;
        public String content;
        /**
         * This stays null when sendBatchMessage is given no file path.
         */
        public File file;
    }

    public static void getBlackList(Context context, NetCallback callback, int page) {
        call(path(BLACK_LIST, "page", page), callback);
    }

    public static void getMeMessages(Context context, NetCallback callback, String type, int page) {
        call(path(ME_MESSAGES, "type", type, "page", page), callback);
    }

    public static void getUserPosts(Context context, int page, String uid, NetCallback callback) {
        call(path(USER_POSTS, "page", page, "uid", uid), callback);
    }

    public static void getPostDetail(Context context, String postId, NetCallback callback) {
        call(path(POST_DETAIL, "postId", postId), callback);
    }

    public static void supportPost(Context context, NetCallback callback, int postId) {
        call(path(SUPPORT_POST, "postId", postId), callback);
    }

    public static void deletePost(Context context, String postId, NetCallback callback) {
        call(path(DELETE_POST, "postId", postId), callback);
    }

    public static void requestMyGroups(Context context, int page, String uid, NetCallback callback) {
        call(path(MY_GROUPS, "page", page, "uid", uid), callback);
    }

    public static void getModeratorList(Context context, NetCallback callback, int page, int type) {
        call(path(MODERATOR_LIST, "page", page, "type", type), callback);
    }

    /**
     * Pairs become query parameters in the order given. For example, page 2, uid "7", limit 20 and
     * type 1 give ?page=2&uid=7&limit=20&type=1, and a null uid is left out.
     */
    public static void requestFocusList(Context context, int page, String uid, int limit, int type, NetCallback callback) {
        call(path(FOCUS_LIST, "page", page, "uid", uid, "limit", limit, "type", type), callback);
    }

    public static void sendBatchMessage(Context context, String uids, String type, String content, String filePath,
                                        NetCallback callback) {
        BatchMessageRequest request = new BatchMessageRequest();
        // This address carries no query string; the uids, type, content and file fields are set on
        // the request object itself.
        request.url = ApiUrls.getUrl(BATCH_MESSAGE);
        request.uids = uids;
        request.type = type;
        request.content = content;
        // The path is only wrapped in a File; whether the file exists is not checked here.
        request.file = filePath == null ? null : new File(filePath);
        call(request, callback);
    }

    /** A request to path with the non-null values of name/value pairs as its query. */
    public static BaseRequest path(String path, Object... params) {
        // The relative path is turned into a full address first, so the builder can append query
        // parameters to it.
        Uri.Builder uri = Uri.parse(ApiUrls.getUrl(path)).buildUpon();
        // The loop steps over name/value pairs. The test i + 1 < length stops before a trailing
        // name with no value, so with an odd count the last element is ignored.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // A null value would become the text "null" through String.valueOf, so the whole pair
            // is skipped instead.
            if (params[i + 1] != null) {
                // appendQueryParameter percent-encodes the name and value, so an ampersand or a
                // space inside a value does not split the query.
                uri.appendQueryParameter(String.valueOf(params[i]), String.valueOf(params[i + 1]));
            }
        }
        BaseRequest request = new BaseRequest();
        request.url = uri.build().toString();
        return request;
    }

    /** Sends the request; the callback (if any) gets the outcome on the main thread. */
    public static void call(BaseRequest request, final NetCallback callback) {
        // ResponseTransformer turns the server's envelope into either a response or an error, and
        // the two branches below handle those cases.
        NetworkClient.getInstance().execute(request)
                .compose(new ResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null callback still sends the request; only the report of the outcome is
                    // skipped.
                    if (callback != null) {
                        // Success always reports code "0", together with the envelope's msg and
                        // data.
                        callback.onCallback(true, "0", response.msg, response.data);
                    }
                }, error -> {
                    if (callback != null) {
                        // Only an ApiException carries a server code, message and data. Any other
                        // failure is reported as code "-1", with a null message and null data.
                        boolean api = error instanceof ApiException;
                        callback.onCallback(false, api ? String.valueOf(((ApiException) error).getCode()) : "-1",
                                api ? error.getMessage() : null, api ? ((ApiException) error).getData() : null);
                    }
                });
    }
}
