/*
 * Second registration step: it collects a nickname, a password and a sex, registers the account,
 * then fetches the user's info before closing with RESULT_OK. A click on submit checks the fields
 * in a fixed order and stops at the first failure. Only then does it show a progress dialog and
 * call registerAccount. A success stores the login state and the uid, then calls
 * finishWithLoginResult, which broadcasts the login change and finishes. Both network
 * subscriptions are disposed on ON_DESTROY, so their callbacks do not run after the activity is
 * destroyed.
 */
package com.lormedex.feizao.activities;

import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.library.util.InputMethodUtils;
import com.lormedex.feizao.user.api.UserApi;
import com.lonzh.lib.network.ApiHelper;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import tv.guojiang.core.network.response.ApiResponse;
import tv.guojiang.core.util.ToastUtils;

/**
 * 用于完整注册信息，昵称、密码、性别的录入的第二步
 */
public class Register2Activity extends BaseFragmentActivity {

    private EditText etNickname, etPassword;

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private Button btnSubmit;

    /**
     * Created on each valid submit and dismissed in every callback; it stays null until the first
     * valid submit, which is why each dismissal checks for null.
     */
    private AlertDialog progressDialog;

    private RadioButton rbMale, rbFemale;
    private LinearLayout llMale, llFemale;

    /**
     * Assigned in initData; the submit path and finishWithLoginResult both call through it.
     */
    private UserApi userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventTracker.getInstance().onEvent("PersonalInformationPageOfRegistration");
        // The flag is set before super.onCreate runs.
        isSystemBarTint = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_register2;
    }

    @Override
    protected void initMembers() {
        etNickname = (EditText) findViewById(R.id.register2_et_nickname);
        etPassword = (EditText) findViewById(R.id.register2_et_password);
        rbMale = (RadioButton) findViewById(R.id.register2_rb_male);
        rbFemale = (RadioButton) findViewById(R.id.register2_rb_female);
        btnSubmit = (Button) findViewById(R.id.register2_btn_submit);
        llMale = (LinearLayout) findViewById(R.id.register2_ll_male);
        llFemale = (LinearLayout) findViewById(R.id.register2_ll_female);
        // The title views are looked up here too, so setEventsListeners can attach a listener to
        // rlBack.
        initTitle();
    }

    @Override
    protected void initTitle() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rlBack = (RelativeLayout) findViewById(R.id.rlBack);

        initTitleData();
    }

    @Override
    protected void initTitleData() {
        tvTitle.setText(R.string.register);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the activity goes away; BackClickListener also routes
        // through here, so both ways of leaving hide it.
        InputMethodUtils.hideSoftInput(Register2Activity.this);
        super.onBackPressed();
    }

    @Override
    public void initWidgets() {

    }

    @Override
    protected void setEventsListeners() {
        SexClickListener sexClickListener = new SexClickListener();
        llFemale.setOnClickListener(sexClickListener);
        llMale.setOnClickListener(sexClickListener);
        btnSubmit.setOnClickListener(new SubmitClickListener());
        rlBack.setOnClickListener(new BackClickListener());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userManager = UserApi.getInstance();
    }

    /**
     * 获取用户信息后结束当前页面并通知登录状态改变
     */
    private void finishWithLoginResult() {
        // Runs only after a successful registration, and the registration callback has usually
        // dismissed the dialog already; the check below covers the case where it is still showing.
        userManager.getUserInfoConfig()
                .as(AutoDispose.<UserInfoConfig>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<UserInfoConfig>() {
                    @Override
                    public void onNext(UserInfoConfig data) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // 广播通知登录状态改变
                        Intent intent = new Intent("login_status_change_action");
                        // Limiting the broadcast to this app's own package keeps other apps from
                        // receiving the login change.
                        intent.setPackage(getApplicationContext().getPackageName());
                        getApplicationContext().sendBroadcast(intent);

                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }


    private class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String nickname = etNickname.getText().toString().replaceAll("", "");
            String password = etPassword.getText().toString();

            // The match is true only for an empty nickname; the user then gets a toast and focus
            // returns to the field, and no request is sent.
            if (nickname.matches("")) {
                ToastUtils.showToast(R.string.please_input_nickname);
                etNickname.requestFocus();
            } else {
                int pwdLen = password.length();
                // Both bounds are inclusive: 5 characters is rejected, while 6 and 16 are
                // accepted; the same 6 and 16 fill the error message.
                if (pwdLen < 6 || pwdLen > 16) {
                    String strInfo = getString(R.string.a_userinfo_pwd_length_limit, 6, 16);
                    etPassword.requestFocus();
                    ToastUtils.showToastText(strInfo);
                } else if (!rbMale.isChecked() && !rbFemale.isChecked()) {
                    ToastUtils.showToast(R.string.a_userinfo_sex_selected);
                } else {
                    progressDialog = Utils.showProgress(Register2Activity.this);

                    // The sex code is 1 for male and otherwise 2; the check above ensures one
                    // button is checked, so 2 means female.
                    userManager.registerAccount(password, nickname, null, rbMale.isChecked() ? 1 : 2)
                            .as(AutoDispose.<ApiResponse>autoDisposable(AndroidLifecycleScopeProvider.from(Register2Activity.this, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new ApiObserver<ApiResponse>() {
                                @Override
                                public void onNext(ApiResponse data) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // The uid is read from the cookie the register response set;
                                    // it is stored in the user config and then used as the push
                                    // alias.
                                    AppLocalConfig.getInstance().updateLoginStatus(true);
                                    String uid = ApiHelper.getInstance().getCookie("uid");
                                    UserInfoConfig.getInstance().updateUserId(uid);

                                    // 注册成功后，建立极光全局别名（uid）
                                    JPushInterface.setAliasAndTags(Register2Activity.this, uid, null, null);

                                    // Closing waits for the user-info request, so the success
                                    // toast and the tracking event below are sent before the
                                    // activity finishes.
                                    finishWithLoginResult();

                                    ToastUtils.showToast(R.string.register_success);
                                    EventTracker.getInstance().onEvent("RegisterSuccessful");
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                }
            }
        }
    }


    private class SexClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each row sets its own radio button and clears the other, so the two buttons act as a
            // single choice.
            if (v.getId() == R.id.register2_ll_male) {
                rbMale.setChecked(true);
                rbFemale.setChecked(false);
            } else if (v.getId() == R.id.register2_ll_female) {
                rbFemale.setChecked(true);
                rbMale.setChecked(false);
            }
            // This toast is shown after every tap, whichever row was tapped.
            ToastUtils.showToast(R.string.a_userinfo_input_sex_not_modify);
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Delegating to onBackPressed keeps the title bar's back button in step with the
            // system back key.
            onBackPressed();
        }
    }
}
