/*
 * Shows the album list passed in the "gallery" extra in a three-column grid and lets the user add
 * photos picked from the gallery. The picked image's file path is uploaded, and the album entry
 * the server returns is appended to the same list the adapter displays. On every finish, the list,
 * which may have grown, and a "full" flag from the user config are returned to the caller as the
 * result.
 */
package com.lormedex.feizao.user.act;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.ImagePicker;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.library.util.UriPathUtils;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.itemviewbinder.OthersGalleryViewBinder;
import com.lormedex.feizao.user.api.UserApi;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的相册（extra gallery）：添加照片从相册选图上传（/user/uploadAlbumPhoto）；返回时带 albums 和 full。
 */
public class EditAlbumActivity extends BaseFragmentActivity {

    /**
     * This list is shared with the adapter, so adding to it and notifying the adapter is enough to
     * show a new photo.
     */
    private ArrayList<AlbumBean> albums;
    private MultiTypeAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_edit_album;
    }

    @Override
    protected void initWidgets() {
        // A missing extra becomes an empty list, so both the grid and the returned result still
        // work.
        albums = getIntent().getParcelableArrayListExtra("gallery");
        if (albums == null) {
            albums = new ArrayList<>();
        }
        adapter = new MultiTypeAdapter(albums);
        // Tapping a photo has no action on this screen.
        adapter.register(AlbumBean.class, new OthersGalleryViewBinder(this, position -> { }));
        RecyclerView grid = findViewById(R.id.recyclerView);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(adapter);
        findViewById(R.id.tv_add_photo).setOnClickListener(v -> ImagePicker.pickFromGallery(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guards against a result delivered with no Intent.
        Uri uri = data == null ? null : data.getData();
        // A path is resolved only for a successful gallery pick. Any other request code, or a
        // result other than OK, leaves it null, and no upload happens.
        String path = requestCode == ImagePicker.REQUEST_CODE_GALLERY && resultCode == RESULT_OK ? UriPathUtils.getPath(this, uri) : null;
        if (path != null) {
            UserApi.getInstance().uploadAlbumPhoto(new File(path))
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new ApiObserver<AlbumBean>() {
                        @Override
                        public void onNext(AlbumBean bean) {
                            // Runs only on a successful upload; errors are left to ApiObserver's
                            // own handling.
                            albums.add(bean);
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every finish, including plain back navigation, and "full" is sent as
        // a string.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("albums", albums)
                .putExtra("full", String.valueOf(UserInfoConfig.getInstance().full)));
        super.finish();
    }
}
