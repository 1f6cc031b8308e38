/*
 * Opens another user's whole gallery: start puts a nickname and an album list into the Intent, and
 * createFragment copies both into OthersGalleryFragment's arguments under the same keys. There is
 * no bindPresenter override, so the base class's empty hook runs.
 */
package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.fragment.OthersGalleryFragment;

import java.util.ArrayList;

/**
 * 他人的全部相册。
 */
public class OthersGalleryActivity extends SocialFragmentActivity {

    public static void start(Activity activity, String nickname, ArrayList<AlbumBean> gallery) {
        activity.startActivity(new Intent(activity, OthersGalleryActivity.class)
                .putExtra("extra_nickname", nickname)
                .putParcelableArrayListExtra("extra_gallery", gallery));
    }

    @Override
    protected Fragment createFragment() {
        Bundle args = new Bundle();
        args.putString("extra_nickname", getIntent().getStringExtra("extra_nickname"));
        // A launch without the list stores null here.
        args.putParcelableArrayList("extra_gallery", getIntent().getParcelableArrayListExtra("extra_gallery"));
        return OthersGalleryFragment.newInstance(args);
    }
}
