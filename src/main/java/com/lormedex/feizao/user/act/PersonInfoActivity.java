/*
 * Loads a user's profile using the uid in the "user_id" extra, then fills in the avatar, nickname
 * and signature; a failure shows a toast instead. start opens the screen with that extra set. The
 * request's subscription is kept so onDestroy can cancel it.
 */
package com.lormedex.feizao.user.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.user.api.UserApi;

import io.reactivex.disposables.Disposable;
import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.util.ToastUtils;

/**
 * 个人信息页：按 uid 加载资料并显示头像、昵称、签名
 */
public class PersonInfoActivity extends BaseFragmentActivity {

    public static final String EXTRA_USER_ID = "user_id";

    private Disposable request;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, PersonInfoActivity.class).putExtra(EXTRA_USER_ID, uid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle();
        mTopTitleTv.setText(R.string.person_info_title);
        // The uid is read from the extra that start puts in.
        request = UserApi.getInstance().getPerson(getIntent().getStringExtra(EXTRA_USER_ID)).subscribe(person -> {
            ImageLoader.getInstance().loadImage(this, (ImageView) findViewById(R.id.person_info_head), person.headPic);
            ((TextView) findViewById(R.id.person_info_nickname)).setText(person.nickname);
            ((TextView) findViewById(R.id.person_info_signature)).setText(person.signature);
        }, error -> {
            // An ApiException shows its own message; any other error falls back to the generic
            // network-error text.
            ToastUtils.showToast(error instanceof ApiException ? error.getMessage()
                    : ToastUtils.getString(R.string.core_network_error));
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a late response from updating the views after the activity is
        // destroyed.
        request.dispose();
        super.onDestroy();
    }
}
