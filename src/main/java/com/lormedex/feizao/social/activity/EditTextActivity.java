/*
 * A template for screens that edit one text field; subclasses supply the title, the starting text,
 * the save request and the local write-back. Pressing save trims the input and runs request. The
 * subscription is disposed at ON_DESTROY, and the screen closes only from onNext. There it calls
 * saved, then setResult with resultCode() and extra_full as a string, then finish.
 */
package com.lormedex.feizao.social.activity;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.config.UserInfoConfig;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

/**
 * 编辑一项文字资料（昵称、介绍、理想型）：保存成功后写回 UserInfoConfig，以 resultCode() 返回，带 extra_full（资料完成度）。
 */
public abstract class EditTextActivity extends BaseFragmentActivity {

    protected EditText content;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_edit_text;
    }

    @Override
    protected void initWidgets() {
        ((TextView) findViewById(R.id.tv_edit_title)).setText(titleRes());
        content = findViewById(R.id.et_content);
        content.setText(currentText());
        // Input is trimmed before sending; an empty result is still sent.
        findViewById(R.id.btn_save).setOnClickListener(v -> save(content.getText().toString().trim()));
    }

    private void save(String text) {
        request(text).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // The write-back happens before extra_full is read, so the returned value
                        // is read after saved has run.
                        saved(text);
                        setResult(resultCode(), new Intent().putExtra("extra_full", String.valueOf(UserInfoConfig.getInstance().full)));
                        finish();
                    }
                });
    }

    protected abstract int titleRes();

    protected abstract String currentText();

    protected abstract Observable<Object> request(String text);

    /** 写回 UserInfoConfig。 */
    protected abstract void saved(String text);

    /**
     * Subclasses may override this to return another result code; the default is RESULT_OK.
     */
    protected int resultCode() {
        return RESULT_OK;
    }
}
