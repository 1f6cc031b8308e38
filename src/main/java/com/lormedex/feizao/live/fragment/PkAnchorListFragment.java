/*
 * Shows the list of online anchors that this anchor can invite to a PK. The own anchor id and a
 * room mid come in through newInstance arguments. The search box, both refresh-layout listeners
 * and the first load all call presenter.loadAnchors with the current query text, and the presenter
 * hands results back through showAnchors. Room info delivered to showRoomInfo gives pkTimes to the
 * adapter and to the history screen. setPresenter must have been called before initData runs,
 * because initData calls the presenter directly; the listeners only need it by the time they fire.
 */
package com.lormedex.feizao.live.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.SuperBaseFragment;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.live.activities.PKHistoryActivity;
import com.lormedex.feizao.live.activities.PkAnchorListActivity;
import com.lormedex.feizao.live.contract.PkAnchorListContract;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnlineAnchor;
import com.lormedex.feizao.live.ui.PkRulesDialog;
import com.lormedex.feizao.live.ui.adapter.PkPlayingRoomAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.d;

import java.util.List;

@SuppressLint("ValidFragment")
public class PkAnchorListFragment extends SuperBaseFragment implements PkAnchorListContract.View {

    /**
     * Argument keys are written by newInstance and read back in initMembers, so both sides must
     * use these same constants.
     */
    private static final String EXTRA_ANCHOR_ID = "extra_anchor_id";
    private static final String EXTRA_MID = "extra_mid";
    @BindView(com.sobot.chat.R.id.tvTitle)
    TextView mTopTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.btn_specified)
    ImageButton mBtnSpecified;
    @BindView(R.id.tv_cancel_edit)
    ImageView mTvCancelEdit;
    @BindView(com.tuhao.kuaishou.R.id.rlRightText)
    RelativeLayout mTopRightBackground;
    @BindView(com.tuhao.kuaishou.R.id.tvRightText)
    TextView mTopRightText;
    private PkPlayingRoomAdapter adapter;
    private String anchorId;
    private String mid;
    /**
     * Filled by showRoomInfo and null until then; openPkHistory forwards whatever is held at click
     * time, including null.
     */
    private int[] pkTimes;

    private PkAnchorListContract.Presenter presenter;
    PkRulesDialog rulesDialog;

    /**
     * Build through this factory so initMembers finds its arguments; a fragment made without them
     * gets null from getArguments, and initMembers then throws.
     */
    public static PkAnchorListFragment newInstance(String anchorId, String mid) {
        PkAnchorListFragment pkAnchorListFragment = new PkAnchorListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MID, mid);
        bundle.putString(EXTRA_ANCHOR_ID, anchorId);
        pkAnchorListFragment.setArguments(bundle);
        return pkAnchorListFragment;
    }

    @Override
    protected void initMembers() {
        super.initMembers();
        Bundle arguments = getArguments();
        anchorId = arguments.getString(EXTRA_ANCHOR_ID);
        mid = arguments.getString(EXTRA_MID);
        // Relies on the @BindView fields already being filled when this runs.
        mTopTitle.setText(R.string.pk_title);
        mTopRightBackground.setVisibility(View.VISIBLE);
        mTopRightText.setText(R.string.pk_history);

        adapter = new PkPlayingRoomAdapter(mActivity);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Choosing an anchor logs the tracker event, then asks the presenter to invite that
        // anchor's mid, passing this screen's own anchorId and the anchor's time value.
        adapter.setOnAnchorSelectedListener(anchor -> {
            EventTracker.getInstance().onEvent("PK_clickAssignPkIcon");
            presenter.invitePk(anchor.mid, anchorId, anchor.time);
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clear from the cancel icon, so each keystroke
                // reloads with the full current query; the cancel icon is visible only while the
                // box holds text.
                presenter.loadAnchors(mEtSearch.getText().toString(), true);
                if (mEtSearch.getText().toString().isEmpty()) {
                    mTvCancelEdit.setVisibility(View.GONE);
                } else {
                    mTvCancelEdit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load uses an empty query, and room info is requested for the mid taken from
        // the arguments.
        presenter.loadAnchors("", true);
        presenter.loadRoomInfo(mid);
    }

    @Override
    public void setPresenter(PkAnchorListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pkanchorlist;
    }

    @Override
    protected void initWidgets() {
        // Both listeners reload with the current search text; the b_2 one passes false, and the d
        // one passes true, the same flag the search watcher and initData use.
        mRefreshLayout.a((b_2) refreshLayout -> presenter.loadAnchors(mEtSearch.getText().toString(), false));
        mRefreshLayout.a((d) refreshLayout -> presenter.loadAnchors(mEtSearch.getText().toString(), true));
    }

    @Override
    protected void setEventsListeners() {

    }

    @OnClick({com.tuhao.kuaishou.R.id.rlBack, com.tuhao.kuaishou.R.id.rlRightText, R.id.tv_cancel_edit, R.id.btn_specified, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.tuhao.kuaishou.R.id.rlBack://返回
                mActivity.finish();
                break;
            case com.tuhao.kuaishou.R.id.rlRightText://历史记录
                openPkHistory();
                break;
            case R.id.tv_cancel_edit://清空
                // Setting empty text fires the watcher, which reloads with an empty query and
                // hides this icon.
                mEtSearch.setText("");
                break;
            case R.id.btn_specified://指定主播
                // The rules dialog is created on the first tap and reused on later taps.
                if (rulesDialog == null) {
                    rulesDialog = new PkRulesDialog();
                }
                rulesDialog.show(getChildFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    @Override
    public void showAnchors(List<OnlineAnchor> anchors) {
        adapter.setData(anchors);
    }

    @Override
    public void finishWithResult() {
        // Sets RESULT_OK before finishing so the launching activity receives it.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void showRoomInfo(LiveRoomInfoBean liveRoomInfoBean) {
        // Kept for openPkHistory as well as handed to the adapter.
        pkTimes = liveRoomInfoBean.pkTimes;
        adapter.setPkTimes(liveRoomInfoBean.pkTimes);
    }

    @Override
    protected void onLazyLoad() {
    }


    /**
     * Single-method callback for an anchor row that was chosen.
     */
    public interface OnAnchorSelectedListener {
        void onAnchorSelected(OnlineAnchor anchor);
    }

    public void openPkHistory() {
        PKHistoryActivity.start(mActivity, PkAnchorListActivity.REQUEST_CODE_PK_HISTORY, pkTimes);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void setLoadingState(int state) {
        super.setLoadingState(state);
        // The empty view's message is swapped only for a non-blank query, judged after trimming.
        // The untrimmed text is HTML-escaped before it goes inside the coloured font tag, so a
        // query like a<b appears as typed instead of being parsed as markup.
        if (!mEtSearch.getText().toString().trim().isEmpty()) {
            ((TextView) mLoadingLayout.getEmptyView().findViewById(R.id.tv_empty_msg))
                    .setText(Html.fromHtml(getString(R.string.pk_search_empty_msg, "<font color = '#ff0071'>" + TextUtils.htmlEncode(mEtSearch.getText().toString()) + "</font>")));
        }
    }

    @Override
    public void stopRefresh() {
        mRefreshLayout.h(0);
    }

    @Override
    public void stopLoadMore() {
        mRefreshLayout.n();
    }
}
