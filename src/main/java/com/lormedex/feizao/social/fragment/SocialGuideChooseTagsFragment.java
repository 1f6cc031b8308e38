/*
 * One screen serves two steps of the profile setup guide, chosen by the "extra_tag_page" argument.
 * False means the personality-tag step with a Next button; true means the interest-tag step with a
 * Commit button. Tags come from the presenter on every resume and appear in a two-column grid,
 * where the TagViewBinder tracks which ones are selected. Submitting sends the step flag and the
 * selection to the presenter. Finishing the interest step posts ProfileSetupEvent, while skipping
 * the personality step opens the interest step.
 */
package com.lormedex.feizao.social.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.social.activity.SocialGuideChooseTagsActivity;
import com.lormedex.feizao.social.contract.SocialGuideChooseTagsContract;
import com.lormedex.feizao.social.itemviewbinder.TagViewBinder;
import com.lormedex.feizao.social.model.Tag;
import com.lormedex.feizao.ui.widget.decoration.SpaceItemDecoration;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import tv.guojiang.core.util.ToastUtils;

public class SocialGuideChooseTagsFragment extends BaseMvpFragment implements SocialGuideChooseTagsContract.TagsView {

    @BindView(R.id.recyclerView_tags)
    RecyclerView mRecyclerViewTags;
    @BindView(R.id.tv_tags_hint)
    TextView mTvTagsHint;
    @BindView(R.id.btn_commit)
    TextView mBtnCommit;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_choose_tags_hint)
    TextView mTvChooseTagsHint;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    private SocialGuideChooseTagsContract.TagsPresenter presenter;
    /**
     * True on the interest-tag step. It is read once in initWidgets and then passed to the binder,
     * the presenter and the navigation methods.
     */
    private boolean isTagPage;
    private MultiTypeAdapter adapter;
    /**
     * Kept so submitTags can read the current selection back from the binder.
     */
    private TagViewBinder tagViewBinder;

    public static SocialGuideChooseTagsFragment newInstance(Bundle bundle) {
        SocialGuideChooseTagsFragment fragment = new SocialGuideChooseTagsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(SocialGuideChooseTagsContract.TagsPresenter tagsPresenter) {
        presenter = tagsPresenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_guide_choose_tags;
    }

    @Override
    protected void initWidgets() {
        Bundle bundle = getArguments();
        // Bundle.getBoolean returns false when the key is absent, so a missing flag selects the
        // personality-tag step.
        isTagPage = bundle.getBoolean("extra_tag_page");
        if (isTagPage) {
            mTvChooseTagsHint.setText(R.string.choose_interest_tags);
            mBtnCommit.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.GONE);
        } else {
            mTvChooseTagsHint.setText(R.string.social_choose_personality_tags);
            mBtnCommit.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.VISIBLE);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        tagViewBinder = new TagViewBinder(isTagPage);
        adapter = new MultiTypeAdapter();
        adapter.register(Tag.class, tagViewBinder);
        // Column spacing is 30% of the screen width left after removing 240 dp. For example, at
        // density 3 on a 1080 px screen, 240 dp is 720 px, so width = (1080 - 720) * 0.3 = 108 px,
        // and rows are 15 dp (45 px) apart.
        int screenW = Utils.getScreenWH(FeizaoApp.appContext)[0];
        int left_right_padd = Utils.dpToPx(120.0F) * 2;
        int width = (int) ((screenW - left_right_padd) * 0.3f);
        int verticalSpace = Utils.dpToPx(15.0F);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(2, width, verticalSpace, true);
        mRecyclerViewTags.addItemDecoration(spaceItemDecoration);
        mRecyclerViewTags.setLayoutManager(gridLayoutManager);
        mRecyclerViewTags.setAdapter(adapter);
    }

    @Override
    protected void setEventsListeners() {

    }


    @OnClick(R.id.tv_skip)
    public void skip() {
        // finishPage posts the event only on the interest step. On the personality step, the
        // activity is finished and the interest step is started from it.
        finishPage();
        if (!isTagPage) {
            navigateToTagsPage();
        }
    }

    @OnClick({R.id.btn_next, R.id.btn_commit})
    public void submitTags() {
        // Rapid repeat taps are ignored. An empty selection shows the hint instead of submitting,
        // and a non-empty one hides the hint before calling the presenter.
        if (!Utils.isFastDoubleClick()) {
            if (tagViewBinder.getSelectedTags().size() == 0) {
                mTvTagsHint.setVisibility(View.VISIBLE);
            } else {
                mTvTagsHint.setVisibility(View.INVISIBLE);
                presenter.submitTags(isTagPage, tagViewBinder.getSelectedTags());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the tags. The presenter must
        // be set before the fragment resumes.
        presenter.loadTags(isTagPage);
    }

    @Override
    public void showTags(List<Tag> tags) {
        // A null list leaves the current items on screen.
        if (tags != null) {
            adapter.setItems(tags);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void navigateToTagsPage() {
        SocialGuideChooseTagsActivity.startInterestTags(mActivity);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void finishPage() {
        if (isTagPage) {
            // Posted only when the interest step ends, whether by commit or by skip. The activity
            // is finished on both steps.
            EventBus.getDefault().post(new HomeNearbyFragment.ProfileSetupEvent());
        }
        mActivity.finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
