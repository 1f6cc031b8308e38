/*
 * Shows the screen for setting live missions as two lists: default missions in a collapsible
 * section and the user's own missions. Both lists are filled by a presenter through the view
 * methods it calls back. loadData asks the presenter for missions, and the presenter pushes lists
 * through setDefaultMissions and setCustomerMissions, tips through setTips, and also toggles
 * progress and the bottom bar. Edit and delete clicks from either list open the edit dialog or a
 * confirmation, and the result goes back to the presenter, which reloads or deletes. setPresenter
 * must run before loadData or any click, since every presenter call uses that field without a null
 * check.
 */
package com.lormedex.feizao.live.mission.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.FloatRange;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.base.SuperBaseFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.ResourceUtils;
import com.lormedex.feizao.live.mission.contract.SetMissionContract;
import com.lormedex.feizao.live.mission.dialogs.LiveMissionEditDialog;
import com.lormedex.feizao.live.mission.itemBinder.LiveMissionViewBinder;
import com.lormedex.feizao.live.model.LiveMissionBean;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 设置任务fragment
 */
public class SetMissionFragment extends SuperBaseFragment implements SetMissionContract.MissionView {

    /**
     * 用户自定义的任务
     **/
    public static final int TYPE_CUSTOMER = 0;
    /**
     * 默认任务
     **/
    public static final int TYPE_DEFAULT = 1;

    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.tv_mission_tips)
    TextView mTvMissionTips;
    @BindView(R.id.rl_default_mission)
    RelativeLayout mRlDefaultMission;
    @BindView(R.id.container_default_mission)
    LinearLayout mContainerDefaultMission;
    @BindView(R.id.tv_mission_rule)
    TextView mTvMissionRule;
    @BindView(R.id.tv_empty_customer_mission)
    TextView mTvEmptyCustomer;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.recycler_view_default)
    RecyclerView mRecyclerViewDefault;
    @BindView(R.id.recycler_view_customer)
    RecyclerView mRecyclerViewCustomer;
    @BindView(R.id.tv_default_mission)
    TextView mTvDefaultMission;
    /**
     * 编辑任务弹窗
     */
    private LiveMissionEditDialog editDialog;
    /**
     * Both adapters are created in initAdapters, so any method touching them must run after
     * initWidgets.
     */
    private MultiTypeAdapter defaultAdapter;
    private MultiTypeAdapter customerAdapter;
    /**
     * 任务展示
     **/
    private SetMissionContract.Presenter presenter;
    /**
     * Holds the dialog returned by the most recent showProgress; each call overwrites it, and
     * hideProgress dismisses only the one held here.
     */
    private AlertDialog progressDialog;


    /**
     * Takes no arguments; all state arrives later through setPresenter and the presenter's
     * callbacks.
     */
    public static SetMissionFragment newInstance() {
        return new SetMissionFragment();
    }

    @Override
    public void setPresenter(SetMissionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_set_mission;
    }

    @Override
    protected void initWidgets() {
        mTopTitle.setText(R.string.set_mission);
        String tips = getString(R.string.mission_rule);
        SpannableString spannableString = new SpannableString(tips);
        // Underlines from index 6 to the end, leaving the first six characters plain; for example,
        // a 20-character string gets characters 6 to 19 underlined. A rule string shorter than six
        // characters would make setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(new UnderlineSpan(), 6, tips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvMissionRule.setText(spannableString);
        // Starts with the default section collapsed, and onOpenOrCloseDefaultMission toggles it
        // from there.
        updateDefaultMissionState(false);
        initAdapters();
    }

    /**
     * Gives each RecyclerView its own LinearLayoutManager, because a layout manager can serve only
     * one RecyclerView. Each adapter registers one binder for LiveMissionBean, and the two binders
     * differ only in the type constant passed in; both send edit to showEditDialog and delete to
     * showDeleteConfirm.
     */
    private void initAdapters() {
        LinearLayoutManager linearLayoutManagerDef = new LinearLayoutManager(getContext());
        LinearLayoutManager linearLayoutManagerCust = new LinearLayoutManager(getContext());
        mRecyclerViewCustomer.setLayoutManager(linearLayoutManagerCust);
        mRecyclerViewDefault.setLayoutManager(linearLayoutManagerDef);

        customerAdapter = new MultiTypeAdapter();
        defaultAdapter = new MultiTypeAdapter();
        customerAdapter.register(LiveMissionBean.class, new LiveMissionViewBinder(getContext(), TYPE_CUSTOMER, new LiveMissionViewBinder.OnMissionClickListener() {
            @Override
            public void onEditClick(LiveMissionBean item, int pos) {
                showEditDialog(item, pos);
            }

            @Override
            public void onDeleteClick(LiveMissionBean item, int pos) {
                showDeleteConfirm(item, pos);
            }
        }));

        defaultAdapter.register(LiveMissionBean.class, new LiveMissionViewBinder(getContext(), TYPE_DEFAULT, new LiveMissionViewBinder.OnMissionClickListener() {
            @Override
            public void onEditClick(LiveMissionBean item, int pos) {
                showEditDialog(item, pos);
            }

            @Override
            public void onDeleteClick(LiveMissionBean item, int pos) {
                showDeleteConfirm(item, pos);
            }
        }));
        mRecyclerViewCustomer.setAdapter(customerAdapter);
        mRecyclerViewDefault.setAdapter(defaultAdapter);
    }

    /**
     * 设置背景灰度
     *
     * @param alpha 透明值
     */
    @Override
    public void setWindowAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        // Changes the opacity of the whole activity window: 0.4 while the edit dialog is open,
        // back to 1.0 on confirm or cancel.
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Builds the edit dialog once and reuses it for every later edit or add. On confirm it shows
     * progress, reloads all missions from the presenter rather than updating one row, and restores
     * window opacity. A null missionBean, as passed by onAddMissionClick, skips setMission. The
     * dialog is shown against the activity's content view.
     */
    private void showEditDialog(LiveMissionBean missionBean, int i) {
        if (editDialog == null) {
            editDialog = new LiveMissionEditDialog(getContext(), new LiveMissionEditDialog.DialogListener() {
                @Override
                public void onConfirm() {
                    showProgress();
                    presenter.loadMissions();
                    setWindowAlpha(1.0f);
                }

                @Override
                public void onCancel() {
                    setWindowAlpha(1.0f);
                }
            });
        }
        // Dims before show, so the window is already at 0.4 when the dialog appears; both listener
        // paths reset it to 1.0.
        setWindowAlpha(0.4f);
        if (missionBean != null) {
            editDialog.setMission(missionBean);
        }
        editDialog.show(getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    protected void setEventsListeners() {

    }

    @Override
    protected void loadData() {
        presenter.loadMissions();
    }

    /**
     * Only the positive button reaches presenter.deleteMission, passing the item and its adapter
     * position; no listener is given for the negative button.
     */
    private void showDeleteConfirm(final LiveMissionBean item, final int pos) {
        ToastUtils.showConfirmDialog(getContext(), R.string.mission_delete_tips, R.string.determine, R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteMission(item, pos);
            }
        }, null);
    }

    @Override
    public void setDefaultMissions(List<LiveMissionBean> defaultMissionList) {
        // Replaces the whole list and redraws every row, whereas notifyDefaultMissionsChanged
        // redraws without replacing.
        defaultAdapter.setItems(defaultMissionList);
        defaultAdapter.notifyDataSetChanged();
    }

    private void setCustomerListVisible(boolean visible) {
        mRecyclerViewCustomer.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTvEmptyCustomer.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setCustomerMissions(List<LiveMissionBean> customerMissionList) {
        // An empty list hides the RecyclerView and shows the empty-text view; one or more items
        // reverse that.
        setCustomerListVisible(customerMissionList.size() == 0 ? false : true);
        customerAdapter.setItems(customerMissionList);
        customerAdapter.notifyDataSetChanged();
    }

    /**
     * When open is true, the container is shown with icon_default_task_close; when false, it is
     * hidden as GONE, taking no space, with icon_default_task_open.
     */
    private void updateDefaultMissionState(boolean open) {
        Drawable drawable = open ? getResources().getDrawable(R.drawable.icon_default_task_close)
                : getResources().getDrawable(R.drawable.icon_default_task_open);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size here to make the icon appear right of the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvDefaultMission.setCompoundDrawables(null, null, drawable, null);
        mContainerDefaultMission.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_mission_rule)
    public void toMissionRulesActivity() {
        ActivityNavigator.openWebPage(mActivity, ResourceUtils.getUrl(ResourceUtils.MISSION_RULES),
                true);
    }

    @OnClick(R.id.btn_add_mission)
    public void onAddMissionClick() {
        // Null and -1 mark a new mission rather than an existing row.
        showEditDialog(null, -1);
    }

    @OnClick(R.id.rl_default_mission)
    public void onOpenOrCloseDefaultMission() {
        // Toggles from the current visibility: VISIBLE collapses the section, while GONE or
        // INVISIBLE expands it.
        updateDefaultMissionState(mContainerDefaultMission.getVisibility() == View.VISIBLE ? false : true);
    }

    @OnClick(R.id.btn_publish_mission)
    public void onPublishMissionClick() {
        presenter.publishMissions();
    }

    @Override
    public boolean isFragmentAdded() {
        // Reports Fragment.isAdded so callers can avoid touching views or the activity once the
        // fragment is detached.
        return isAdded();
    }

    @Override
    public void showBottomLayout() {
        mBottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyDefaultMissionsChanged() {
        defaultAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshCustomerList(boolean isPublished) {
        customerAdapter.notifyDataSetChanged();
        // A published state hides the customer list and shows the empty text; otherwise the list
        // shows, whatever its size.
        setCustomerListVisible(isPublished ? false : true);
    }

    @Override
    public void showProgress() {
        progressDialog = com.lormedex.feizao.common.Utils.showProgress(mActivity);
    }

    @Override
    public void hideProgress() {
        // The check makes hiding twice, or before any showProgress, do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void finishWithResult() {
        // RESULT_OK goes to the activity that started this one for a result, then this activity
        // finishes.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void setTips(String tips) {
        // Inserts tips as the argument of the mission_tips format string.
        mTvMissionTips.setText(getContext().getString(R.string.mission_tips, tips));
    }

    @OnClick(R.id.top_left)
    public void onBackClick() {
        // Finishes without setting a result, unlike finishWithResult.
        mActivity.finish();
    }
}
