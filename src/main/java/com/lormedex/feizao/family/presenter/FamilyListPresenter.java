package com.lormedex.feizao.family.presenter;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.family.common.util.FamilyApi;
import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.family.presenter.view.FamilyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

/**
 * 家族列表: hands the replies of the family lists to the view.
 */
public class FamilyListPresenter implements BasePresenter {

    private final FamilyListView view;

    public FamilyListPresenter(FamilyListView view) {
        this.view = view;
    }

    /** Nothing to start: the page asks for its data with this presenter's callbacks. */
    @Override
    public void start() {
    }

    private static List<FamilyListBean> orEmpty(List<FamilyListBean> list) {
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * One page of all families, for this presenter's view or a FamilyIndexPresenter's. isRefresh is
     * the mode the page was asked for in. A null presenter (the page is gone) drops the reply.
     */
    public static class ListCallback implements NetCallback {
        private final BasePresenter presenter;
        private final boolean isRefresh;

        public ListCallback(BasePresenter presenter, boolean isRefresh) {
            this.presenter = presenter;
            this.isRefresh = isRefresh;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            if (presenter instanceof FamilyIndexPresenter) {
                FamilyIndexPresenter index = (FamilyIndexPresenter) presenter;
                if (success) {
                    index.onListLoaded(isRefresh, orEmpty((List<FamilyListBean>) result));
                } else {
                    index.onListError(errorMsg);
                }
            } else if (presenter instanceof FamilyListPresenter) {
                FamilyListView view = ((FamilyListPresenter) presenter).view;
                if (success) {
                    view.onFamilyListLoaded(isRefresh, orEmpty((List<FamilyListBean>) result));
                } else {
                    view.onListError(errorMsg);
                }
            }
        }
    }

    /**
     * The user's own family (familyId 0 when none) and the families the user supports.
     */
    public static class FamilyListCallback implements NetCallback {
        private final FamilyListPresenter presenter;
        private final boolean isRefresh;

        public FamilyListCallback(FamilyListPresenter presenter, boolean isRefresh) {
            this.presenter = presenter;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            if (presenter == null) {
                return;
            }
            if (success) {
                JSONObject data = result instanceof JSONObject ? (JSONObject) result : new JSONObject();
                FamilyListBean myFamily = FamilyApi.parse(data.opt("myFamily"), FamilyListBean.class);
                List<FamilyListBean> list = FamilyApi.parse(data.opt("list"), FamilyApi.FAMILY_LIST);
                presenter.view.onFamilyListLoaded(isRefresh, myFamily == null ? new FamilyListBean() : myFamily,
                        orEmpty(list), errorMsg);
            } else {
                presenter.view.onFamilyListFailed(errorMsg);
            }
        }
    }
}
