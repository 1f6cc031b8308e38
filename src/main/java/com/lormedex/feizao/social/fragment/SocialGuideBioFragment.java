/*
 * First step of a profile setup guide: it collects a short bio, hands non-blank text to the
 * presenter and moves on to the personality-tag page. The hint under the field appears when Next
 * is tapped with blank text and is hidden once the text becomes non-blank. Skip goes straight to
 * the tag page without submitting. The presenter calls back through navigateToTags, showError and
 * isActive.
 */
package com.lormedex.feizao.social.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.social.activity.SocialGuideChooseTagsActivity;
import com.lormedex.feizao.social.contract.SocialGuideBioContract;

public class SocialGuideBioFragment extends BaseMvpFragment implements SocialGuideBioContract.BioView {

    @BindView(R.id.tv_network_error)
    TextView mTvNetworkError;
    @BindView(R.id.tv_bio_hint)
    TextView mTvBioHint;
    @BindView(R.id.et_bio)
    EditText mEtBio;
    private SocialGuideBioContract.BioPresenter presenter;

    public static SocialGuideBioFragment newInstance() {
        return new SocialGuideBioFragment();
    }

    @Override
    public void setPresenter(SocialGuideBioContract.BioPresenter bioPresenter) {
        presenter = bioPresenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_guide_bio;
    }

    @Override
    protected void initWidgets() {
        mEtBio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This only hides the hint. Deleting the text does not show it again until Next is
                // tapped with blank input.
                String bioText = getBioText().trim();
                if (!TextUtils.isEmpty(bioText)) {
                    mTvBioHint.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Enter key events are marked handled, so they trigger nothing further. IME action
        // callbacks arrive with a null event and fall through as unhandled.
        mEtBio.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void setEventsListeners() {

    }

    private String getBioText() {
        return mEtBio.getText().toString();
    }

    @OnClick(R.id.btn_next)
    public void onClickNext() {
        // The tap is ignored when Utils.isFastDoubleClick reports a repeat. The blank check uses
        // trimmed text, but the untrimmed text is what gets submitted, so "  hi " is sent with its
        // spaces.
        if (!Utils.isFastDoubleClick()) {
            String bioText = getBioText();
            if (TextUtils.isEmpty(bioText.trim())) {
                mTvBioHint.setVisibility(View.VISIBLE);
            } else {
                presenter.submitBio(bioText);
            }

        }
    }

    @OnClick(R.id.tv_skip)
    public void onClickSkip() {
        navigateToTags();
    }

    @Override
    public void navigateToTags() {
        // The activity is finished first and is then still used as the context to start the
        // personality-tag page.
        mActivity.finish();
        SocialGuideChooseTagsActivity.startPersonalityTags(mActivity);
    }

    @Override
    public boolean isActive() {
        // Lets the presenter check that the fragment is still attached before calling back into
        // it.
        return isAdded();
    }

    @Override
    public void showError(String errMsg) {
        mTvNetworkError.setVisibility(View.VISIBLE);
        mTvNetworkError.setText(errMsg);
    }
}
