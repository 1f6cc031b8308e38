/*
 * Lets the user bind a phone number in two steps. One button asks the server to send a code to the
 * typed number, and the other submits the number and code together. Both requests are disposed
 * when the activity reaches ON_DESTROY. Only a reply that reaches onNext after the bind stores the
 * number in UserInfoConfig, posts a PhoneBindEvent on the default EventBus, sets RESULT_OK and
 * finishes. A caller started through startForResult learns of success from the result code, and
 * other listeners learn of it from the event.
 */
package com.lormedex.feizao.activities;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.widget.EditText;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.user.model.Mobile;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

import tv.guojiang.core.network.response.ApiResponse;
import tv.guojiang.core.util.ToastUtils;

/**
 * 绑定手机：发验证码（/user/sendBindCode），提交绑定（/user/bindMobile）；成功后记下手机号，发 PhoneBindEvent，返回 RESULT_OK。
 */
public class PhoneBindActivity extends BaseFragmentActivity {

    /** 绑定成功。 */
    public static class PhoneBindEvent {
    }

    /**
     * The caller's onActivityResult gets RESULT_OK under this requestCode only after a bind
     * succeeded. Otherwise Android's default cancelled result applies.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PhoneBindActivity.class), requestCode);
    }

    private EditText mobile;
    private EditText code;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_phone_bind;
    }

    @Override
    protected void initWidgets() {
        mobile = findViewById(R.id.et_mobile);
        code = findViewById(R.id.et_code);
        // The number is read and trimmed at click time. The toast is shown only when a reply
        // reaches onNext, and disposal at ON_DESTROY keeps a late reply from touching a destroyed
        // screen.
        findViewById(R.id.btn_send_code).setOnClickListener(v -> UserApi.getInstance().sendBindCode(mobile.getText().toString().trim())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        ToastUtils.showToast(R.string.social_code_sent);
                    }
                }));
        findViewById(R.id.btn_bind).setOnClickListener(v -> {
            // The number is captured once, so the value stored on success is the one that was
            // sent, even if the field is edited while the request runs.
            String number = mobile.getText().toString().trim();
            UserApi.getInstance().bindMobile(number, code.getText().toString().trim())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new ApiObserver<Mobile>() {
                        @Override
                        public void onNext(Mobile result) {
                            // The number is stored before the event is posted, so a subscriber
                            // that reads UserInfoConfig when it gets the event can already find
                            // it.
                            UserInfoConfig.getInstance().mobile = number;
                            EventBus.getDefault().post(new PhoneBindEvent());
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        });
    }
}
