/*
 * Shows the members of one family, with a search box, pull-to-refresh in both directions and an
 * action sheet for each member. initData reads the family id and the viewer's role from the extras
 * written by start or startForResult, then asks the presenter to load. The presenter reads the
 * family id and adapter back through getters and reports through onMembersLoaded or
 * onMembersLoadFailed. The searching flag, set by the search box watcher, decides whether a
 * refresh calls searchMembers or loadMembers, and which empty hint is shown. Removing a member
 * takes two steps: the sheet stores memberIdToRemove and opens a confirm dialog, and its positive
 * button calls removeMember.
 */
package com.lormedex.feizao.family.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.family.adapter.FamilyMemberListAdapter;
import com.lormedex.feizao.family.dialog.FamilyBaseDialog;
import com.lormedex.feizao.family.dialog.FamilyDialogBuilder;
import com.lormedex.feizao.family.dialog.FamilyMemberEditDialog;
import com.lormedex.feizao.family.model.FamilyMemberBean;
import com.lormedex.feizao.family.presenter.FamilyMemberPresenter;
import com.lormedex.feizao.family.presenter.view.FamilyMemberView;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.user.act.PersonInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 家族成员列表
 */
public class FamilyMemberListActivity extends BaseFragmentActivity
        implements AdapterView.OnItemClickListener, FamilyMemberView {

    /**
     * Each of these six fields is filled by FamilyMemberListActivity_ViewBinding, which fails if
     * its id is missing from the layout.
     */
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.loading_showimage)
    ImageView mIvLoadingShowimage;
    @BindView(R.id.loading_progress)
    ImageView mIvLoadingProgress;
    @BindView(R.id.loading_info)
    TextView mTvLoadingInfo;
    @BindView(R.id.progress)
    LoadingProgress mProgress;
    @BindView(R.id.plv_member_list)
    PullToRefreshListView mPlvMemberList;

    /**
     * Handed to the presenter through getAdapter, so both this class and the presenter add rows to
     * the same list.
     */
    private FamilyMemberListAdapter adapter;

    /**
     * Its page field is read in onMembersLoaded to tell a first page, which replaces the rows,
     * from a later page, which is appended.
     */
    private FamilyMemberPresenter presenter;

    // 家族id
    private String familyId;

    /**
     * These keys are shared by start, startForResult and initData, so all three must use the same
     * strings.
     */
    private static final String FAMILY_ID_EXTRA = "EXTRA_FAMILY_ID";
    private static final String POSITION_EXTRA = "EXTRA_POSITION";

    // 当前用户在家族中的角色
    private int position;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_family_member_list;
    }

    @Override
    protected void initMembers() {
        super.initMembers();

        // This activity is passed twice: once as the Android context and once as the
        // FamilyMemberView that receives results.
        presenter = new FamilyMemberPresenter(this, this);

        editDialog = new FamilyMemberEditDialog(this, presenter);
        // dialogClickListener is a field initializer, so it is already assigned by construction
        // time, before initMembers runs.
        confirmDialogBuilder = new FamilyDialogBuilder(this, dialogClickListener);
    }

    @Override
    public void initWidgets() {
        initTitle();

        adapter = new FamilyMemberListAdapter(this);
        mPlvMemberList.setAdapter(adapter);
        // As the list's empty view, mProgress is visible only while the adapter has no rows.
        mPlvMemberList.setEmptyView(mProgress);

        mProgress.showLoading("");
    }

    @Override
    public FamilyMemberListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public String getFamilyId() {
        return familyId;
    }

    @Override
    protected void setEventsListeners() {

        mPlvMemberList.setOnItemClickListener(this);
        // BOTH turns on the pull-down and the pull-up gestures, which are handled by the two
        // callbacks below.
        mPlvMemberList.setMode(PullToRefreshBase.Mode.BOTH);
        mPlvMemberList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down clears the rows before reloading. Outside a search, a pull-up only
                // calls loadMembers again, so paging is left to the presenter.
                adapter.clearData();
                if (searching) {
                    presenter.searchMembers(mEtSearchContent.getText().toString());
                    return;
                }
                presenter.loadMembers();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // In search mode a pull-up clears the list and re-runs the same query, so search
                // results are replaced, not paged.
                if (searching) {
                    adapter.clearData();
                    presenter.searchMembers(mEtSearchContent.getText().toString());
                    return;
                }
                presenter.loadMembers();
            }
        });

        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trim is used only for this check. A query of only spaces counts as empty,
                // but a non-empty query is sent untrimmed. Every edit starts a new search.
                if (!mEtSearchContent.getText().toString().trim().isEmpty()) {
                    searching = true;
                    adapter.clearData();
                    presenter.searchMembers(mEtSearchContent.getText().toString());
                } else { // 搜索框清空
                    searching = false;
                    // The rows are not cleared here; onMembersLoaded clears them when the
                    // presenter reports page 0.
                    presenter.loadMembers();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        familyId = getIntent().getStringExtra(FAMILY_ID_EXTRA);
        // Defaults to 0 when the extra is absent. It is compared with the FamilyMemberBean
        // position constants to decide which sheet items appear.
        position = getIntent().getIntExtra(POSITION_EXTRA, 0);
        presenter.loadMembers();
    }

    /**
     * Set only by the search box watcher. It is read by the refresh callbacks and by the empty
     * hint in onMembersLoaded.
     */
    private boolean searching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.top_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                finish();
                break;
        }
    }

    @Override
    public void onMembersLoaded(List<FamilyMemberBean> members, int total) {
        mPlvMemberList.onRefreshComplete();

        // A total of -1 leaves the title as it is. For example, total 12 on page 0 formats the
        // title with "12".
        if (presenter.page == 0 && total != -1) {
            mTopTitleTv.setText(getString(R.string.family_member_title, total + ""));
        }
        if (presenter.page == 0) {
            adapter.clearData();
        }
        adapter.addData(members);

        String hint = getString(R.string.a_list_data_empty);
        if (searching) {
            hint = getString(R.string.can_not_find_this_member);
        }
        // This runs after every load, but the message is seen only while the adapter is empty,
        // because mProgress is the list's empty view.
        mProgress.showEmpty(hint, R.drawable.a_common_no_data);
    }

    @Override
    public void onMembersLoadFailed(String msg, String code) {
        mPlvMemberList.onRefreshComplete();

        // A failed load shows its message only when no rows are on screen. Rows that are already
        // loaded stay in place.
        if (adapter.isDataEmpty()) {
            mProgress.showEmptyMessage(msg);
        }
    }

    private ActionSheetDialog actionSheet;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is one ahead of the adapter index because the list puts one row
        // before the data. Position 1 maps to data index 0.
        final FamilyMemberBean member = adapter.getData().get(position - 1);

        // The current user's id string is compared with memberId turned into text. Tapping your
        // own row opens no sheet.
        if (UserInfoConfig.getInstance().id.equals(member.memberId + "")) { // 跳过自己
            return;
        }

        actionSheet = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true);
        actionSheet.addSheetItem(R.string.family_member_dialog_uhome, ActionSheetDialog.SheetItemColor.DARKGRAY, new ActionSheetDialog.SheetItemClickListener() {
            @Override
            public void onClick(int which) {
                PersonInfoActivity.start(FamilyMemberListActivity.this, String.valueOf(member.memberId));
            }
        });
        // Only a viewer whose role is leader sees the voice toggle, and never on another leader.
        // The label depends on whether the member already holds POSITION_VOICE.
        if (FamilyMemberBean.POSITION_LEADER == this.position && FamilyMemberBean.POSITION_LEADER != member.position) {
            actionSheet.addSheetItem(member.position == FamilyMemberBean.POSITION_VOICE ? R.string.family_member_dialog_cancel_voice : R.string.family_member_dialog_set_voice,
                    ActionSheetDialog.SheetItemColor.DARKGRAY,
                    new ActionSheetDialog.SheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            presenter.switchVoice(member.memberId);
                            setResult(RESULT_OK);
                        }
                    });
        }
        // Leaders and voice members may remove any member who is not a leader.
        if ((FamilyMemberBean.POSITION_VOICE == this.position || FamilyMemberBean.POSITION_LEADER == this.position) && FamilyMemberBean.POSITION_LEADER != member.position) {
            actionSheet.addSheetItem(R.string.family_member_dialog_remove, ActionSheetDialog.SheetItemColor.DARKGRAY, new ActionSheetDialog.SheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // The dialog is reused while it is still held. A confirmed removal sets it to
                    // null, so the next removal builds a new one.
                    if (removeConfirmDialog != null) {
                        removeConfirmDialog.show();
                    } else {
                        removeConfirmDialog = confirmDialogBuilder.showDialog(R.string.family_remove_title,
                                R.string.determine,
                                R.string.cancel);
                    }
                    // Setting the id after the dialog is shown still works, because the confirm
                    // button can only be pressed after this handler returns.
                    memberIdToRemove = member.memberId;
                    setResult(RESULT_OK);
                }
            });
        }
        actionSheet.show();
    }

    FamilyMemberEditDialog editDialog;

    public static void start(Context context, String familyId, int position) {
        Intent intent = new Intent(context, FamilyMemberListActivity.class);
        intent.putExtra(FAMILY_ID_EXTRA, familyId);
        intent.putExtra(POSITION_EXTRA, position);
        context.startActivity(intent);
    }

    /**
     * The caller gets RESULT_OK once a voice toggle or a removal has been picked from the sheet.
     */
    public static void startForResult(Activity activity, String familyId, int position, int requestCode) {
        Intent intent = new Intent(activity, FamilyMemberListActivity.class);
        intent.putExtra(FAMILY_ID_EXTRA, familyId);
        intent.putExtra(POSITION_EXTRA, position);
        activity.startActivityForResult(intent, requestCode);
    }

    private FamilyDialogBuilder confirmDialogBuilder;
    private FamilyBaseDialog removeConfirmDialog;

    private long memberIdToRemove;

    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.family_dialog_btn_positive:
                    // Once confirmed, the dialog is set to null, so a repeated positive click does
                    // nothing instead of calling removeMember again.
                    if (removeConfirmDialog != null) {
                        removeConfirmDialog.dismiss();
                        removeConfirmDialog = null;
                        presenter.removeMember(memberIdToRemove);
                    }
                    break;
                case R.id.family_dialog_btn_negative:
                    // Negative only hides the dialog, which stays held for the next removal.
                    removeConfirmDialog.dismiss();
                    break;
            }
        }
    };

}
