/*
 * Shows a post's author, content and like count from a map passed in the intent. A map holding
 * only an id is first fetched from the server through GroupHttpClient and parsed into a map before
 * showing. sharePost builds the share panel's fields from such a map and opens it.
 */
package com.lormedex.feizao.activities;

import android.app.Activity;
import android.widget.TextView;

import com.lonzh.lib.network.JSONParser;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.ResourceUtils;
import com.lormedex.feizao.common.http.GroupHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 帖子：作者、内容和赞数，取自打开它时给的帖子（EXTRA_POST；只有 id 时先向服务器取这条帖子）。
 */
public class GroupPostDetailActivity extends BaseFragmentActivity {

    public static final String EXTRA_POST = "post";

    /** The share panel for post: its content, the author's head picture and its "shareUrl" (a page of the server). */
    public static void sharePost(Map<String, Object> post, Activity activity) {
        Map<String, Object> share = new HashMap<>();
        // The share title is the author's nickname and the image is the author's head picture, not
        // a picture from the post.
        share.put(ShareDialogActivity.SHARE_TITLE, post.get("nickname"));
        share.put(ShareDialogActivity.SHARE_CONTENT, post.get("content"));
        share.put(ShareDialogActivity.SHARE_IMAGE_URL, post.get("headPic"));
        // shareUrl holds only a path, which ResourceUtils.getUrl turns into a full address.
        share.put(ShareDialogActivity.SHARE_URL, ResourceUtils.getUrl((String) post.get("shareUrl")));
        ActivityNavigator.startShareDialog(activity, share);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_group_post_detail;
    }

    @Override
    protected void initMembers() {
        initTitle();
        // EXTRA_POST is required; an absent extra makes post null and the size check throws.
        Map<?, ?> post = (Map<?, ?>) getIntent().getSerializableExtra(EXTRA_POST);
        // For example {id=5} is fetched with id "5"; a map with any further key, or without id, is
        // shown as it is.
        if (post.size() == 1 && post.containsKey("id")) {
            GroupHttpClient.getPostDetail(this, String.valueOf(post.get("id")), (success, errorCode, errorMsg, result) -> {
                if (success) {
                    // The result is a JSONObject, parsed into a map with the same keys as a
                    // passed-in post.
                    showPost(JSONParser.parseOne((JSONObject) result));
                } else {
                    // On failure the server's message is shown and the fields stay empty.
                    ToastUtils.showToast(mActivity, errorMsg);
                }
            });
        } else {
            showPost(post);
        }
    }

    private void showPost(Map<?, ?> post) {
        ((TextView) findViewById(R.id.item_nickname)).setText((CharSequence) post.get("nickname"));
        ((TextView) findViewById(R.id.item_content)).setText((CharSequence) post.get("content"));
        ((TextView) findViewById(R.id.item_support)).setText((CharSequence) post.get("supportNum"));
    }

    @Override
    protected void initTitleData() {
        mTopTitleTv.setText(R.string.post_detail_title);
    }
}
