/*
 * Fetches the first page of recommended users and shows each one as a checkbox. Ticking or
 * unticking a box adds or removes that user's uid in pickedUids, the only state that the checkbox
 * listeners and followPicked share. The follow button sends one follow request per picked uid, one
 * after another, and opens the main page once all have completed. The skip link opens the main
 * page at once. Both network streams are disposed when the activity is destroyed.
 */
package com.lormedex.feizao.activities;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.social.model.http.Person;
import com.lormedex.feizao.user.api.UserApi;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import tv.guojiang.core.network.response.ApiResponse;

/**
 * 首次登录的推荐关注：勾选推荐的用户，关注后进入主页；也可跳过。
 */
public class RecommendFollowingActivity extends BaseFragmentActivity {

    private LinearLayout usersLayout;
    /**
     * Insertion order keeps the follow requests in the order the boxes were first ticked. Because
     * this is a set, ticking, unticking and ticking again still leads to one request per user.
     */
    private final Set<String> pickedUids = new LinkedHashSet<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RecommendFollowingActivity.class));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_recommend_following;
    }

    @Override
    protected void initMembers() {
        usersLayout = (LinearLayout) findViewById(R.id.recommend_users);
    }

    @Override
    protected void setEventsListeners() {
        findViewById(R.id.recommend_btn_follow).setOnClickListener(v -> followPicked());
        findViewById(R.id.recommend_tv_skip).setOnClickListener(v -> UserProfileRouter.openMainPage(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only page 0 is requested, and each reply appends rows to usersLayout without clearing
        // it.
        UserApi.getInstance().getRecommendedUsers(0)
                .as(AutoDispose.<List<Person>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<Person>>() {
                    @Override
                    public void onNext(List<Person> users) {
                        for (Person user : users) {
                            CheckBox item = new CheckBox(mActivity);
                            item.setText(user.nickname);
                            // Each listener closes over its own user, so a box only ever adds or
                            // removes its own uid.
                            item.setOnCheckedChangeListener((view, checked) -> {
                                if (checked) {
                                    pickedUids.add(user.uid);
                                } else {
                                    pickedUids.remove(user.uid);
                                }
                            });
                            usersLayout.addView(item);
                        }
                    }
                });
    }

    private void followPicked() {
        // A copy of the set is streamed, so ticks changed while requests run do not alter the list
        // being walked. concatMap waits for each addAttention to finish before starting the next.
        // With nothing ticked, the stream completes at once and goes straight to the main page.
        Observable.fromIterable(new ArrayList<>(pickedUids))
                .concatMap(uid -> UserApi.getInstance().addAttention(uid))
                .as(AutoDispose.<ApiResponse>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ApiResponse>() {
                    // Single follow replies need no handling here; only the completion of the
                    // whole chain matters.
                    @Override
                    public void onNext(ApiResponse response) {
                    }

                    // This runs only after every follow has finished. An error ends an RxJava
                    // stream without onComplete, so in that case the main page is not opened.
                    @Override
                    public void onComplete() {
                        UserProfileRouter.openMainPage(mActivity);
                    }
                });
    }
}
