/*
 * Shows another user's photo album as a three-column grid and opens a full-screen image browser at
 * the tapped photo. initWidgets reads the album list and nickname from the fragment arguments and
 * sets the title. It then registers an AlbumBean view binder whose item clicks go to
 * openImageBrowser, and fills the adapter through showAlbums. The presenter can also call
 * showAlbums later to replace the items.
 */
package com.lormedex.feizao.social.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.activities.ImageBrowserActivity;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.contract.OthersGalleryContract;
import com.lormedex.feizao.social.itemviewbinder.OthersGalleryViewBinder;
import com.lormedex.feizao.ui.widget.decoration.SpaceItemDecoration;
import com.tuhao.kuaishou.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class OthersGalleryFragment extends BaseMvpFragment implements OthersGalleryContract.GalleryView {

    private OthersGalleryContract.GalleryPresenter presenter;
    @BindView(R.id.rlBack)
    RelativeLayout mTopLeft;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.sobot.chat.R.id.tvTitle)
    TextView mTvTitle;
    private MultiTypeAdapter adapter;

    public static OthersGalleryFragment newInstance(Bundle bundle) {
        OthersGalleryFragment fragment = new OthersGalleryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(OthersGalleryContract.GalleryPresenter galleryPresenter) {
        presenter = galleryPresenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * A tap on the back control finishes the hosting activity instead of popping the fragment.
     */
    @OnClick(R.id.rlBack)
    public void clickBackUI() {
        mActivity.finish();
    }

    @Override
    protected int getLayoutRes() {
        return com.lormedex.feizao.R.layout.fragment_others_gallery;
    }

    @Override
    protected void initWidgets() {
        // The arguments must contain the "extra_gallery" list and "extra_nickname". The click
        // listener captures this same albums list, so every clicked position refers to it.
        Bundle intent = getArguments();
        final ArrayList<AlbumBean> albums = intent.getParcelableArrayList("extra_gallery");
        String nickname = intent.getString("extra_nickname");

        mTvTitle.setText(getString(com.lormedex.feizao.R.string.users_galler, nickname));

        adapter = new MultiTypeAdapter();
        adapter.register(AlbumBean.class, new OthersGalleryViewBinder(mActivity, new OthersGalleryViewBinder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openImageBrowser(albums, position);
            }
        }));
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        // Passes the same 3 as the grid's span count, together with a 5 dp spacing converted to
        // pixels.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(3, Utils.dpToPx(5.0F), true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mRecyclerView.setAdapter(adapter);
        showAlbums(albums);
    }

    /*打开图片浏览器*/
    private void openImageBrowser(ArrayList<AlbumBean> albums, int current_pos) {
        EventTracker.getInstance().onEvent("clickImgOfPhotoAlbumInPersonalPage");
        Intent intent = new Intent(mActivity, ImageBrowserActivity.class);
        ArrayList<String> urls = new ArrayList<>();
        for (AlbumBean albumBean : albums) {
            String url = albumBean.getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.indexOf("://") == -1) {
                    url = "file://" + url;
                }
                urls.add(url);
            }
        }
        intent.putExtra("image_url", urls);
        // Empty URLs are dropped from the list, so the grid position moves down by one for each
        // empty entry before it. For example, albums [a, empty, c, d] give urls [a, c, d]; tapping
        // position 3 counts one empty entry, so show_pos is 2, which is d.
        int show_pos = current_pos;
        for (int i = 0; i < current_pos; i++) {
            if (TextUtils.isEmpty(albums.get(i).getUrl())) {
                show_pos--;
            }
        }
        intent.putExtra("init_show_position", show_pos);
        // Opens the browser read-only, with request code 102.
        intent.putExtra(ImageBrowserActivity.EXTRA_EDITABLE, false);
        startActivityForResult(intent, 102);
    }

    @Override
    protected void setEventsListeners() {

    }


    @Override
    public void showAlbums(List<AlbumBean> albums) {
        // setItems replaces the adapter's list and notifyDataSetChanged redraws every cell. The
        // click listener still indexes the list captured in initWidgets.
        adapter.setItems(albums);
        adapter.notifyDataSetChanged();
    }
}
