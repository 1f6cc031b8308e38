/*
 * Hosts one RongCloudConversationFragment for the conversation named in the launching intent's
 * data URI. It sets the title bar from that URI's title parameter and sends activity results and
 * back presses to the fragment.
 */
package com.lormedex.feizao.rongcloud.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;

/**
 * 融云会话界面：rong://包名/conversation/类型?targetId=&title=
 */
public class RongCloudConversationActivity extends BaseFragmentActivity {

    private RongCloudConversationFragment conversationFragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_rc_conversation;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle();
        // The launching intent must carry a data URI of the shape above; it is used without a null
        // check.
        Uri uri = getIntent().getData();
        mTopTitleTv.setText(uri.getQueryParameter("title"));
        // The fragment opens the conversation once its views exist.
        conversationFragment = new RongCloudConversationFragment();
        conversationFragment.setUri(uri);
        // commitNow attaches the fragment synchronously, so conversationFragment is already in
        // place before onActivityResult or onBackPressed can reach it.
        getSupportFragmentManager().beginTransaction().replace(R.id.rc_conversation_container, conversationFragment).commitNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens the fragment started reach it through super; the others are passed on.
        if ((requestCode & 0xffff0000) == 0) {
            conversationFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it has handled the press itself; only otherwise does the
        // activity close.
        if (!conversationFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
