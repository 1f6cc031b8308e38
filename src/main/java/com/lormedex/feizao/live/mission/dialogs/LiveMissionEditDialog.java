/*
 * A bottom-anchored popup that creates or edits a live mission from a name, a gift picked in a
 * slide-in grid and a count. A caller may call setMission to enter edit mode with a copy of an
 * existing mission, then calls show(View) to fill the fields. Gift loading and saving go through
 * LiveApi. LoadCallback and SaveCallback turn each result into a message for handler, so all UI
 * updates happen in handleMessage. dismiss first slides out an open gift panel; otherwise it
 * reports onConfirm or onCancel, depending on whether a save succeeded, and clears all state so
 * the popup can be reused.
 */
package com.lormedex.feizao.live.mission.dialogs;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.common.ResourceUtils;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.live.social.LiveApi;
import com.lormedex.feizao.live.mission.adapter.LiveMissionGiftAdapter;
import com.lormedex.feizao.live.model.LiveMissionBean;
import com.lormedex.feizao.live.model.LiveMissionGiftBean;
import com.lormedex.feizao.live.model.http.LiveMissionGiftsResultBean;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.ui.NumberInputPopup;
import com.lormedex.feizao.ui.widget.SpaceDividerDrawable;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveMissionEditDialog extends PopupWindow {
    private Context context;
    private View rootView;

    private List<LiveMissionGiftBean> giftList;
    private LiveMissionGiftAdapter giftAdapter;
    /**
     * Set by the touch interceptor so that dismiss closes the whole popup even while the gift
     * panel is visible; cleared in resetState.
     */
    private boolean dismissedByTouch = false;
    /**
     * True only after setMission; saveMission uses it to choose updateMission over addMission.
     */
    private boolean editMode = false;
    /**
     * Set when a save success arrives while saving is true; dismiss uses it to choose onConfirm
     * over onCancel.
     */
    private boolean saved = false;
    /**
     * Set by saveMission; the handler acts on a save success message only while this is true.
     */
    private boolean saving = false;

    private DialogListener listener;
    /**
     * Either the instance built in setMission or one created in saveMission; it is sent to LiveApi
     * on save and nulled in resetState.
     */
    private LiveMissionBean mission;
    /**
     * Created on the first count click and reused afterwards.
     */
    private NumberInputPopup countPicker;
    /**
     * Either the gift chosen in the grid or one built in show from the mission's gift fields;
     * saving requires it to be non-null.
     */
    private LiveMissionGiftBean selectedGift;

    @BindView(R.id.et_mission_name)
    EditText mEtMissionName;
    @BindView(R.id.tv_mission_gift)
    TextView mTvMissionGiftName;
    @BindView(R.id.tv_mission_count)
    TextView mTvMissionCount;
    @BindView(R.id.btn_save_mission)
    Button mBtnSaveMission;

    @BindView(R.id.tv_mission_rule)
    TextView mTvMissionRule;

    @BindView(R.id.view_gift)
    View mViewGift;
    @BindView(R.id.btn_gift_back)
    ImageView mbtnBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;
    @BindView(R.id.list_container)
    RelativeLayout mListContainer;
    @BindView(R.id.progress)
    LoadingProgress mLoadProgress;
    @BindView(R.id.progress_save)
    LoadingProgress mLoadProgressSave;
    @BindView(R.id.tv_mission_title)
    TextView mMissionTitle;

    /**
     * Binds the inflated layout and sizes the popup to full width and 385dp high. The touch
     * interceptor is installed so that taps outside the content reach dismiss with
     * dismissedByTouch set.
     */
    public LiveMissionEditDialog(final Context context, DialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_mission_edit_layout, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(Utils.dpToPx(385f));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setAnimationStyle(R.style.popwindow_live_filter);
        setTouchInterceptor(touchListener);
        initViews();
    }

    /**
     * Must be called before show for the fields to be pre-filled; the passed bean is copied via
     * copyTo into a new instance.
     */
    public void setMission(LiveMissionBean mission) {
        this.mission = new LiveMissionBean();
        mission.copyTo(this.mission);
        this.editMode = true;
    }

    @Override
    public void dismiss() {
        // A back press or a programmatic dismiss while the gift panel is visible only slides the
        // panel out. A touch outside the popup, or a hidden panel, closes it for real.
        if (dismissedByTouch || mViewGift.getVisibility() != View.VISIBLE) {
            if (listener != null) {
                if (saved)
                    listener.onConfirm();
                else
                    listener.onCancel();
            }
            // resetState runs before super.dismiss, so the next show starts blank and in add mode.
            resetState();
            super.dismiss();
        } else {
            animateGiftPanel(false);
        }
    }

    /**
     * Returns to add mode with save disabled and empty fields, and re-enables the name input,
     * which show may have disabled.
     */
    private void resetState() {
        saved = false;
        saving = false;
        editMode = false;
        dismissedByTouch = false;
        mBtnSaveMission.setEnabled(false);
        mEtMissionName.setEnabled(true);
        mTvMissionCount.setText("");
        mEtMissionName.setText("");
        mTvMissionGiftName.setText("");
        mission = null;
        selectedGift = null;
    }

    /**
     * Returns true only when the trimmed name is non-empty, the count text is non-empty and not
     * zero, and a gift is selected; the same result sets the save button. The checks
     * short-circuit, so the count is parsed only once it is known to be non-empty. For example,
     * name "A", count "0" and a selected gift give false.
     */
    private boolean updateSaveState() {
        boolean enable = true;
        if (TextUtils.isEmpty(mEtMissionName.getEditableText().toString().trim())
                || TextUtils.isEmpty(mTvMissionCount.getText().toString().trim())
                || Integer.valueOf(mTvMissionCount.getText().toString().trim()) == 0
                || selectedGift == null) {
            enable = false;
        }

        if (enable)
            mBtnSaveMission.setEnabled(true);
        else
            mBtnSaveMission.setEnabled(false);
        return enable;
    }


    private void initViews() {

        SpannableString ss = new SpannableString(context.getString(R.string.mission_edit_rule));
        // Colors the rule text from character index 7 to its end; setSpan throws if the resource
        // string is shorter than 7 characters.
        ss.setSpan(new ForegroundColorSpan(0xffff0071), 7, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvMissionRule.setText(ss);

        // The hint shows the configured name limit, which is the same value the length filter
        // below enforces.
        mEtMissionName.setHint(String.format(context.getString(R.string.mission_name_edit), AppConfig.getInstance().missionNameLimit + ""));

        // set edittext max
        mEtMissionName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppConfig.getInstance().missionNameLimit)});

        // The editor action listener consumes actions that carry an Enter key event. The text
        // watcher re-checks the save button after each edit.
        mEtMissionName.setOnEditorActionListener(editorActionListener);
        mEtMissionName.addTextChangedListener(textWatcher);

        mBtnSaveMission.setEnabled(false);
        // Gives the save overlay a translucent background and dark info text, so it dims the form
        // while a save is in flight.
        mLoadProgressSave.setBackgroundColor(0x99000000);
        TextView saveInfo = (TextView) mLoadProgressSave.findViewById(R.id.loading_info);
        saveInfo.setTextColor(0xff333333);
        // Both a reload tap and a plain tap on the loading view retry the request; loadGifts
        // itself skips the request once a list is present.
        mLoadProgress.setProgressClickListener(new LoadingProgress.ProgressClickListener() {
            @Override
            public void onReloadClick(View v) {
                mLoadProgress.showLoading(context.getString(R.string.a_progress_loading));
                loadGifts();
            }

            @Override
            public void onClick(View v) {
                mLoadProgress.showLoading(context.getString(R.string.a_progress_loading));
                loadGifts();
            }

        });

        // A four-column vertical grid; the two decorations below add SpaceDividerDrawable gaps
        // horizontally and vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        //设置item间距
        DividerItemDecoration headerDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        headerDecoration.setDrawable(new SpaceDividerDrawable());
        mRecycleView.addItemDecoration(headerDecoration);
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new SpaceDividerDrawable());
        mRecycleView.addItemDecoration(decoration);
        // 初始化adapter
        giftAdapter = new LiveMissionGiftAdapter(context, giftSelectListener);
        mRecycleView.setAdapter(giftAdapter);
    }

    /**
     * Requests gifts only while the list is null or empty. After one successful load, later panel
     * animations reuse it; a failed load leaves it empty, so the next call retries.
     */
    private void loadGifts() {
        if (giftList == null || giftList.size() == 0) {
            mLoadProgress.showLoading(context.getString(R.string.a_progress_loading));
            LiveApi.getMissionGifts(context, new LoadCallback(handler));
        }
    }

    /**
     * Both submit methods show the save overlay and share SaveCallback, so the handler treats add
     * and update results the same way.
     */
    private void submitNewMission() {
        mLoadProgressSave.showLoading(context.getString(R.string.a_progress_save));
        LiveApi.addMission(context, mission, new SaveCallback(handler));
    }

    private void submitUpdateMission() {
        mLoadProgressSave.showLoading(context.getString(R.string.a_progress_save));
        LiveApi.updateMission(context, mission, new SaveCallback(handler));
    }

    /**
     * Hides a gift panel left visible from an earlier session before showing the popup at the
     * bottom. In edit mode, a name longer than the configured limit is cut to it, and the name,
     * count and gift label are filled in. Names of missions whose type isn't TYPE_ANCHOR become
     * read-only.
     */
    public void show(View root) {
        if (mViewGift != null && mViewGift.getVisibility() == View.VISIBLE)
            mViewGift.setVisibility(View.GONE);
        showAtLocation(root, Gravity.BOTTOM, 0, 0);
        if (mission != null) {
            if (!TextUtils.isEmpty(mission.name) && mission.name.length() > AppConfig.getInstance().missionNameLimit) {
                mission.name = mission.name.substring(0, AppConfig.getInstance().missionNameLimit);
            }
            mEtMissionName.setText(mission.name);
            mEtMissionName.setSelection(mission.name.length());
            mTvMissionCount.setText(mission.giftNum + "");
            if (mission.type != LiveMissionBean.TYPE_ANCHOR)
                mEtMissionName.setEnabled(false);

            // selectedGift is rebuilt from the mission's own gift fields, so saving works without
            // loading the gift list.
            selectedGift = new LiveMissionGiftBean();
            selectedGift.id = mission.giftId;
            selectedGift.name = mission.giftName;
            selectedGift.price = mission.giftPrice;
            mTvMissionGiftName.setText(selectedGift.name + "(" + selectedGift.price + context.getString(R.string.me_balance_text) + ")");
            // Forced off after the fields are filled, because setText fires the text watcher; an
            // unchanged mission cannot be saved until the user edits something.
            mBtnSaveMission.setEnabled(false);
            mMissionTitle.setText(R.string.mission_edit);
        } else {
            mMissionTitle.setText(R.string.mission_add);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager reports it as active.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /**
     * An ACTION_DOWN outside the root view's bounds, or an ACTION_OUTSIDE, marks the dismissal as
     * touch-driven and consumes the event; other events return false and go to the views. For
     * example, a down at y = -5 counts as outside.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            boolean ret = false;

            int x = (int) event.getX();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= rootView.getWidth() || y < 0 || y >= rootView.getHeight())) {
                dismissedByTouch = true;
                dismiss();
                ret = true;
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismissedByTouch = true;
                dismiss();
                ret = true;
            }

            return ret;
        }
    };


    /**
     * Only afterTextChanged is used; it keeps the save button in step with the name.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSaveState();
        }
    };

    /**
     * Returns true only for events carrying KEYCODE_ENTER; returning false for other actions
     * leaves their default handling in place.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        }
    };


    /**
     * pos indexes giftList, the same list the handler passed to the adapter. A selection slides
     * the panel out, then refreshes the gift label and the save button.
     */
    private LiveMissionGiftAdapter.GiftSelectListener giftSelectListener = new LiveMissionGiftAdapter.GiftSelectListener() {
        @Override
        public void onGiftSelected(int pos) {
            selectedGift = giftList.get(pos);
            animateGiftPanel(false);
            mTvMissionGiftName.setText(selectedGift.name + "(" + selectedGift.price + context.getString(R.string.me_balance_text) + ")");
            updateSaveState();
        }
    };

    /**
     * Receives 930/931 from LoadCallback and 940/941 from SaveCallback and applies each result on
     * this handler's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 加载礼物成功
                case 930:
                    // On success, the list is stored for loadGifts and giftSelectListener and
                    // handed to the adapter, and the loading view's state is reset.
                    LiveMissionGiftsResultBean resultsBean = (LiveMissionGiftsResultBean) msg.obj;
                    giftList = resultsBean.data;
                    mLoadProgress.setState(-1);
                    giftAdapter.setData(giftList);
                    mRecycleView.setBackgroundColor(0xff69439a);
                    break;
                // 加载礼物失败
                case 931:
                    mLoadProgress.showFailed(context.getString(R.string.a_progress_loadfailed));
                    break;
                // The overlay is hidden whatever the state. Only with a save in flight is saved
                // set and dismiss called, so dismiss reports onConfirm; because dismissedByTouch
                // is false here, an open gift panel would only slide out.
                case 940:
                    mLoadProgressSave.setState(-1);
                    mLoadProgressSave.setVisibility(View.GONE);
                    if (!saving)
                        break;
                    saved = true;
                    dismiss();
                    ToastUtils.showToast(context, R.string.mission_save_suc);
                    break;
                // On failure, the server's error text is shown; saving stays true, so a later
                // successful save is still acted on.
                case 941:
                    mLoadProgressSave.setState(-1);
                    mLoadProgressSave.setVisibility(View.GONE);
                    ToastUtils.showMessage(context, msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Holds the handler weakly, so a pending request does not keep it reachable; if it has been
     * collected, the result is dropped.
     */
    public static class LoadCallback implements NetCallback {
        private WeakReference<Handler> handlerRef;

        public LoadCallback(Handler handler) {
            handlerRef = new WeakReference<Handler>(handler);
        }

        @Override
        public void onCallback(boolean success, String curl, String errorMsg, final Object response) {
            Message msg = Message.obtain();
            if (success) {
                msg.obj = response;
                msg.what = 930;
            } else {
                msg.obj = errorMsg;
                msg.what = 931;
            }
            if (handlerRef != null && handlerRef.get() != null)
                handlerRef.get().sendMessage(msg);
        }
    }

    /**
     * Mirrors LoadCallback with the save codes; the response object is passed along but the
     * handler does not read it.
     */
    public static class SaveCallback implements NetCallback {
        private WeakReference<Handler> handlerRef;

        public SaveCallback(Handler handler) {
            handlerRef = new WeakReference<Handler>(handler);
        }

        @Override
        public void onCallback(boolean success, String curl, String errorMsg, final Object response) {

            Message msg = Message.obtain();
            if (success) {
                msg.obj = response;
                msg.what = 940;
            } else {
                msg.obj = errorMsg;
                msg.what = 941;
            }

            if (handlerRef != null && handlerRef.get() != null)
                handlerRef.get().sendMessage(msg);
        }
    }

    /**
     * Clicks that isFastDoubleClick flags are ignored before dispatch. The gift, count and save
     * branches log an analytics event before acting.
     */
    @OnClick({R.id.tv_mission_gift, R.id.tv_mission_count, R.id.btn_save_mission, R.id.tv_mission_rule, R.id.btn_gift_back})
    public void onViewClicked(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_mission_gift:
                EventTracker.onEvent(FeizaoApp.mConctext, "clickSetGiftInputBox", null);
                animateGiftPanel(true);
                break;
            case R.id.tv_mission_count:
                EventTracker.onEvent(FeizaoApp.mConctext, "clickGiftQuantityInputBox", null);
                showCountPicker();
                break;
            case R.id.btn_save_mission:
                EventTracker.onEvent(FeizaoApp.mConctext, "clickSaveButtonInSetTaskPage", null);
                saveMission();
                break;
            case R.id.tv_mission_rule:
                ActivityNavigator.openWebPage(context, ResourceUtils.getLink(ResourceUtils.MISSION_RULE), true);
                break;
            case R.id.btn_gift_back:
                animateGiftPanel(false);
                break;
        }
    }

    /**
     * Creates a bean in add mode or reuses the edit copy and fills its name, gift id and count
     * from the form. saving is set before the request so that the success message is acted on. The
     * request goes to update in edit mode and to add otherwise.
     */
    private void saveMission() {
        if (!updateSaveState()) ToastUtils.showMessage(context, "请完善任务信息在保存~");
        if (mission == null) mission = new LiveMissionBean();
        mission.name = mEtMissionName.getText().toString().trim();
        mission.giftId = selectedGift.id;
        // The count is read back from its label as text and parsed to an int.
        mission.giftNum = Integer.valueOf(mTvMissionCount.getText().toString().trim());
        saving = true;
        if (editMode) {
            submitUpdateMission();
        } else {
            submitNewMission();
        }
    }

    /**
     * The picker is titled with the selected gift's name, or left blank with no gift, and preset
     * to the current count, or "0" when that is empty. Its callback writes the picked value back
     * and re-checks the save button.
     */
    private void showCountPicker() {
        if (countPicker == null) {
            countPicker = new NumberInputPopup(context, new NumberInputPopup.NumberInputListener() {
                @Override
                public void onClick(String value) {
                    mTvMissionCount.setText(value);
                    updateSaveState();
                }
            });
            // Set to not cancelable and to dismiss itself automatically.
            countPicker.init().setCancelable(false).setAutoDismiss(true);
        }
        if (selectedGift != null)
            countPicker.setTitle(selectedGift.name);
        else
            countPicker.setTitle("");
        String giftCount = String.valueOf(mTvMissionCount.getText().toString().trim());
        if (TextUtils.isEmpty(giftCount)) {
            countPicker.setNumber("0");
        } else {
            countPicker.setNumber(giftCount);
        }
        countPicker.show();
    }

    /**
     * Slides the gift panel along x between the screen width (off the right edge) and 0 over 200
     * ms. Showing makes the panel visible first and animates widthPixels→0; hiding animates
     * 0→widthPixels and sets it GONE at the end. On a 1080 px screen, showing runs 1080→0.
     */
    private void animateGiftPanel(final boolean show) {
        int start = 0;
        int end = 0;
        if (show) {
            start = FeizaoApp.metrics.widthPixels;
            mViewGift.setVisibility(View.VISIBLE);
        } else
            end = FeizaoApp.metrics.widthPixels;
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (Integer) animation.getAnimatedValue();
                mViewGift.setX(x);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show)
                    mViewGift.setVisibility(View.GONE);

                // Runs after either direction; it only requests gifts while none are loaded. The
                // keyboard is hidden once the panel is fully shown.
                loadGifts();
                if (show)
                    hideKeyboard();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }


    /**
     * Called from dismiss before state is reset: onConfirm after a successful save, onCancel in
     * every other case.
     */
    public interface DialogListener {
        void onConfirm();

        void onCancel();

    }
}
