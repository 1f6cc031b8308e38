/*
 * Declares the gallery view for another user, which receives a presenter and the album list; the
 * presenter interface declares no methods.
 */
package com.lormedex.feizao.social.contract;

import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.model.AlbumBean;

import java.util.List;

/**
 * 他人相册。
 */
public interface OthersGalleryContract {

    interface GalleryView extends BaseView {
        void setPresenter(GalleryPresenter presenter);

        void showAlbums(List<AlbumBean> albums);
    }

    interface GalleryPresenter {
    }
}
