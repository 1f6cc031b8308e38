/*
 * Lets the user re-pick either interest tags or personality tags, chosen by the extra_interest
 * flag. initWidgets loads that kind of tag into a two-column grid, where TagViewBinder tracks the
 * selection. Commit joins the chosen names with commas, deletes every existing tag of that kind,
 * then saves the new set. Only after both requests succeed does it write the selection into
 * UserInfoConfig and return RESULT_OK with extra_full. Skip closes with no result set.
 */
package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.itemviewbinder.TagViewBinder;
import com.lormedex.feizao.social.model.SocialEditResult;
import com.lormedex.feizao.social.model.Tag;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 重新选择兴趣标签（extra_interest）或个性标签：先清空原有的（/social/deleteFullTag），再保存所选（/social/edittag）。
 */
public class EditUserTagsActivity extends BaseFragmentActivity {

    private static final String EXTRA_INTEREST = "extra_interest";

    private boolean interest;
    private TagViewBinder binder;
    private MultiTypeAdapter adapter;

    public static void startForResult(Activity activity, boolean interest, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EditUserTagsActivity.class).putExtra(EXTRA_INTEREST, interest), requestCode);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_guide_choose_tags;
    }

    @Override
    protected void initWidgets() {
        // A missing extra means false, which selects personality tags.
        interest = getIntent().getBooleanExtra(EXTRA_INTEREST, false);
        binder = new TagViewBinder(interest);
        adapter = new MultiTypeAdapter();
        adapter.register(Tag.class, binder);
        RecyclerView tags = findViewById(R.id.recyclerView_tags);
        tags.setLayoutManager(new GridLayoutManager(this, 2));
        tags.setAdapter(adapter);
        findViewById(R.id.tv_skip).setOnClickListener(v -> finish());
        // The layout is shared with the guide screen; its next button is hidden so that commit is
        // the only way to save.
        findViewById(R.id.btn_next).setVisibility(android.view.View.GONE);
        findViewById(R.id.btn_commit).setOnClickListener(v -> save());
        SocialApi.getInstance().getUserTags(interest, 0, 50)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<Tag>>() {
                    @Override
                    public void onNext(List<Tag> list) {
                        adapter.setItems(list);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void save() {
        // Copied so the list stored on success is the selection at the moment of the tap.
        List<Tag> selected = new ArrayList<>(binder.getSelectedTags());
        StringBuilder names = new StringBuilder();
        for (Tag tag : selected) {
            // A comma is placed before every name but the first. For example, tags a, b and c give
            // "a,b,c", and no selection gives an empty string.
            names.append(names.length() > 0 ? "," : "").append(tag.name);
        }
        // flatMap sends editTags only after the delete succeeds, so a failed delete saves nothing.
        // Interest names go in the second argument and personality names in the third; the first
        // and fourth are null.
        SocialApi.getInstance().deleteAllTags(interest)
                .flatMap(r -> SocialApi.getInstance().editTags(null, interest ? names.toString() : null,
                        interest ? null : names.toString(), null))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<SocialEditResult>() {
                    @Override
                    public void onNext(SocialEditResult result) {
                        if (interest) {
                            // The same copied list that was sent is stored, replacing the old list
                            // for that kind.
                            UserInfoConfig.getInstance().interest = selected;
                        } else {
                            UserInfoConfig.getInstance().character = selected;
                        }
                        setResult(RESULT_OK, new Intent().putExtra("extra_full", String.valueOf(UserInfoConfig.getInstance().full)));
                        finish();
                    }
                });
    }
}
