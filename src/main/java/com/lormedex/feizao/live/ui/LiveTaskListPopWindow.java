/*
 * Pops up a task list at the bottom of a parent view and sends the user's pick over the live
 * socket. The constructor inflates and binds the layout, sets up the window, chooses one title or
 * the left/right titles by mode, and builds a TaskListAdapter whose selection callback stores the
 * position and calls sendSelectedTask. showWithTasks hands a new list to the adapter and then
 * toggles the window. Opening resets selectedPosition to -1, so nothing is sent until a row is
 * picked. The right title opens the task help page.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.common.ResourceUtils;
import com.lormedex.feizao.live.model.LiveCurrentTaskListBean;
import com.lormedex.feizao.live.ui.adapter.TaskListAdapter;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.websocket.LiveSocketClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务列表PopWindow
 */
public class LiveTaskListPopWindow extends PopupWindow {

    private static final String TAG = LiveTaskListPopWindow.class.getSimpleName();

    public static final int MODE_LIST = 1;//列表模式
    public static final int MODE_SPLIT = 2;//分裂模式

    private Context context;
    private int mode;
    @BindView(R.id.tv_task_list_title)
    TextView mTvTaskListTitle;
    @BindView(R.id.tv_task_left_title)
    TextView mTvTaskLeftTitle;
    @BindView(R.id.tv_task_right_title)
    TextView mTvTaskRightTitle;
    @BindView(R.id.lv_task_list)
    ListView mLvTaskList;

    private View contentView;

    /**
     * Used only by sendSelectedTask.
     */
    private LiveSocketClient socketClient;
    private List<LiveCurrentTaskListBean> tasks = new ArrayList<>();

    /**
     * Index of the picked task; -1 means none has been picked since the window was last opened.
     */
    public int selectedPosition;
    private TaskListAdapter taskAdapter;

    public LiveTaskListPopWindow(Context context, int mode, final LiveSocketClient socketClient, LiveTaskPlanView.TaskListener planListener) {
        super(context);
        this.mode = mode;
        this.context = context;
        this.socketClient = socketClient;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //初始化View
        contentView = mInflater.inflate(R.layout.view_live_task_list, null);
        setContentView(contentView);
        // The binding uses contentView as its root because a PopupWindow is not a view itself.
        ButterKnife.bind(this, contentView);
        //初始化PopWindow
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setOutsideTouchable(true);
        //去除默认背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_Dialog);
        // The second call wins, so the window uses Popup_Animation_ShowHidden.
        setAnimationStyle(R.style.Popup_Animation_ShowHidden);
        //设置标题的显示
        if (this.mode == MODE_LIST) {
            mTvTaskListTitle.setVisibility(View.VISIBLE);
            mTvTaskLeftTitle.setVisibility(View.GONE);
            mTvTaskRightTitle.setVisibility(View.GONE);
        } else {
            mTvTaskListTitle.setVisibility(View.GONE);
            mTvTaskLeftTitle.setVisibility(View.VISIBLE);
            mTvTaskRightTitle.setVisibility(View.VISIBLE);
        }
        //设置数据适配器
        taskAdapter = new TaskListAdapter(this.context, this.tasks, this.mode, new TaskSelectListener() {
            @Override
            public void onTaskSelected(int position) {
                LiveTaskListPopWindow.this.selectedPosition = position;
                LiveTaskListPopWindow.this.sendSelectedTask();
            }
        }, planListener);
        mLvTaskList.setAdapter(taskAdapter);
    }

    /**
     * 发送用户选择的任务
     */
    public void sendSelectedTask() {
        // -1 is the reset value from toggleShowing; any other index is sent with 1 as the second
        // argument.
        if (selectedPosition != -1) {
            socketClient.sendTaskSelect(selectedPosition, 1);
        }
    }

    /**
     * 设置全新的任务列表
     */
    public void setTasks(List<LiveCurrentTaskListBean> list) {
        // The list is kept by reference and handed to the adapter.
        this.tasks = list;
        taskAdapter.updateData(this.tasks);
    }

    /**
     * 设置数据并切换PopupWindow的显示状态
     */
    public void showWithTasks(View parentView, List<LiveCurrentTaskListBean> list) {
        setTasks(list);
        // Data is set before toggling, and toggling hides a window that is already showing.
        // Calling this twice in a row therefore opens the window and then closes it, with the data
        // replaced both times.
        toggleShowing(parentView);
    }

    /**
     * 切换显示状态
     */
    public void toggleShowing(View parentView) {
        // Opening resets the selection after the window is shown; closing leaves selectedPosition
        // as it was.
        if (!this.isShowing()) {
            /**
             * showAtLocation(View parent, int gravity, int x, int y):
             *  相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等），可以设置偏移或无偏移
             *   showAsDropDown(View anchor) :相对某个控件的位置（正左下方），无偏移
             *   showAsDropDown(View anchor, int xoff, int yoff) :相对某个控件的位置，有偏移
             */
            this.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            //显示窗口时要重置selectedPosition=-1
            selectedPosition = -1;
        } else {
            this.dismiss();
        }
    }

    /**
     * 任务选择回调
     */
    public interface TaskSelectListener {
        void onTaskSelected(int position);
    }

    @OnClick(R.id.tv_task_right_title)
    public void onViewClicked() {
        //打开任务设置说明
        openUrl(ResourceUtils.getUrl(ResourceUtils.URL_TASK_HELP));
    }

    /**
     * 打开Url
     */
    protected void openUrl(String webUrl) {
        // The map is passed as the Serializable extra named webinfo, with the help url and
        // isnotshare set to the string true.
        Map<String, Object> webinfo = new HashMap<>();
        webinfo.put("url", webUrl);
        webinfo.put("isnotshare", "true");

        ActivityNavigator.startActivity(context, UrlActivity.class, false, "webinfo", (Serializable) webinfo);


    }
}
