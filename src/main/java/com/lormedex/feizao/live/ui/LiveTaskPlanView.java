/*
 * Shows one live-room task at a time as a gift icon, a completed/required count and a progress
 * bar, moving to the next task every three seconds through a Handler message loop. setTaskList
 * starts or hides the widget. addCompleteNum and markTaskCompleted change counts in the shared
 * list and redraw only when the changed task is on screen. A click opens a popup, built on first
 * use, that lists all tasks; it reports removed or dismissed tasks through TaskListener, which
 * drops them from the same list and runs setTaskList again.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.LiveCurrentTaskListBean;
import com.lormedex.feizao.websocket.LiveSocketClient;

import java.util.List;

/**
 * @描述：主播直播间右上角的任务
 */
public class LiveTaskPlanView extends LinearLayout {

    /**
     * Progress bar maximum, so the bar shows completeNum over giftNum as a percentage.
     */
    private static final int PROGRESS_MAX = 100;
    private static final int MSG_ROTATE = 1;
    private static final int ROTATION_DELAY_MS = 3000;

    @BindView(R.id.iv_task_icon)
    ImageView mIvTaskIcon;  //礼物图标
    @BindView(R.id.ry_icon_bg)
    RelativeLayout mRyIconBg;//背景
    @BindView(R.id.pb_task_plan_bar)
    ProgressBar mPbTaskPlanBar; //进度条
    @BindView(R.id.tv_task_plan)
    TextView mTvTaskPlan;  //礼物数字
    @BindView(R.id.iv_new_ic)
    ImageView mIvNewIc;

    /**
     * roomId and socketClient are read only when the popup is first built, so setRoomInfo has to
     * run before the first click to reach it.
     */
    protected LiveSocketClient socketClient;
    private Context context;
    private View rootView;

    private int roomId;
    /**
     * 所有直播间任务列表
     */
    private List<LiveCurrentTaskListBean> taskList;
    /**
     * 当前显示的任务
     */
    private int currentTaskIndex;

    private LiveCurrentTaskListBean currentTask;

    public LiveTaskPlanView(Context context) {
        super(context);
        init(context);
    }

    public LiveTaskPlanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveTaskPlanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with attach-to-root so the layout's views become children of this LinearLayout;
        // binding must come after, as it finds those views by id.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_live_task_plan, this, true);
        ButterKnife.bind(this);
        mPbTaskPlanBar.setMax(PROGRESS_MAX);
        mIvNewIc.setVisibility(AppConfig.getInstance().isShowTaskIcRed ? VISIBLE : GONE);
    }

    public void setRoomInfo(int roomId, LiveSocketClient socketClient) {
        this.roomId = roomId;
        this.socketClient = socketClient;
    }

    public void clearTaskIcRed() {
        setTaskIcRed(true);
    }

    /**
     * Writes the flag to AppConfig, then rereads isShowTaskIcRed instead of using the argument, so
     * the badge follows what the config holds.
     */
    public void setTaskIcRed(boolean isCleared) {
        AppConfig.getInstance().updateTaskIcRed(isCleared);
        mIvNewIc.setVisibility(AppConfig.getInstance().isShowTaskIcRed ? VISIBLE : GONE);
    }

    public void setTaskList(List<LiveCurrentTaskListBean> taskList) {
        this.taskList = taskList;
        if (taskPopWindow != null && taskPopWindow.isShowing()) {
            taskPopWindow.setTasks(this.taskList);
        }
        if (taskList == null || taskList.isEmpty()) {
            setVisibility(GONE);
            if (taskPopWindow != null && taskPopWindow.isShowing()) {
                taskPopWindow.dismiss();
            }
        } else {
            setVisibility(VISIBLE);
            // Drops any pending rotation so only one delayed message chain runs. currentTaskIndex
            // is kept, so a shorter list wraps back to 0 in showNextTask.
            rotationHandler.removeMessages(MSG_ROTATE);
            showNextTask();
        }
    }

    public void addCompleteNum(int giftId, int completeNum) {
        //判断该任务是属于这个任务列表，如果是，改变完成任务的数量，如果不是，不处理
        if (taskList != null) {
            for (LiveCurrentTaskListBean task : taskList) {
                if (task.giftId == giftId) {
                    // Every task with this giftId is credited, capped at giftNum: 8 of 10 plus 5
                    // gives 13, stored as 10.
                    task.completeNum += completeNum;
                    if (task.completeNum > task.giftNum) {
                        task.completeNum = task.giftNum;
                    }
                    // Redraws only the task on screen; other tasks show their new count when
                    // rotation reaches them.
                    if (currentTask.id == task.id) {
                        currentTask = task;
                        setTaskInfo(currentTask);
                    }
                }
            }
            if (taskPopWindow != null && taskPopWindow.isShowing()) {
                taskPopWindow.setTasks(this.taskList);
            }
        }
    }

    public void markTaskCompleted(int taskId) {
        if (taskList == null || taskList.size() == 0) return;
        for (LiveCurrentTaskListBean task : taskList) {
            if (task.id == taskId) {
                task.completeNum = task.giftNum;
                if (currentTask.id == task.id) {
                    currentTask = task;
                    setTaskInfo(currentTask);
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that builds the view. Each MSG_ROTATE advances the index
     * and calls showNextTask, which posts the next one; the loop ends on an empty list or
     * stopRotation.
     */
    Handler rotationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ROTATE:
                    currentTaskIndex++;
                    showNextTask();
                    break;
                default:
                    break;
            }
        }
    };

    private void showNextTask() {
        // 显示完了一轮后从头开始
        if (taskList == null || taskList.isEmpty()) {
            setVisibility(GONE);
        } else {
            // Wraps past the end: with 3 tasks, the handler bumps index 2 to 3 and it is reset to
            // 0 here.
            if (currentTaskIndex >= taskList.size()) {
                currentTaskIndex = 0;
            }
            setTaskInfo(taskList.get(currentTaskIndex));
            rotationHandler.sendEmptyMessageDelayed(MSG_ROTATE, ROTATION_DELAY_MS);
        }
    }

    private void setTaskInfo(LiveCurrentTaskListBean task) {
        this.currentTask = task;
        ImageLoader.getInstance().loadImage(context, mIvTaskIcon, task.giftIcon);
        mTvTaskPlan.setText(task.completeNum + "/" + task.giftNum);
        // Float division, then scaling: 3 of 8 gives 0.375 × 100 = 37.5, cast down to 37. With 0
        // of 0 the division gives NaN, which casts to 0.
        mPbTaskPlanBar.setProgress((int) ((((float) task.completeNum)/ ((float) task.giftNum))* PROGRESS_MAX));
        if (task.giftNum == task.completeNum) {
            mRyIconBg.setBackgroundResource(R.drawable.bg_bubble_suffused);
        } else {
            mRyIconBg.setBackgroundDrawable(null);
        }
    }

    @OnClick({R.id.ry_icon_bg})
    public void onViewClicked() {
        showTaskPopWindow();
        setTaskIcRed(true);
        EventTracker.onEvent(FeizaoApp.mConctext, "clickTaskButtonInLivingRoom", null);
    }

    public LiveTaskListPopWindow taskPopWindow;

    public void showTaskPopWindow() {
        // Built once, so later setRoomInfo calls do not reach an existing popup.
        if (taskPopWindow == null) {
            taskPopWindow = new LiveTaskListPopWindow(context, roomId, socketClient, new TaskListener() {
                @Override
                public void onTaskRemoved(int taskId) {
                    removeTask(taskId);
                }

                // Removes the first task with this id and breaks at once, since continuing a
                // for-each over a changed list throws ConcurrentModificationException. setTaskList
                // is posted so that visibility, popup contents and rotation refresh later on the
                // handler's thread.
                private void removeTask(int taskId) {
                    for (LiveCurrentTaskListBean task: taskList) {
                        if (task.id == taskId) {
                            taskList.remove(task);
                            rotationHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setTaskList(taskList);
                                }
                            });
                            break;
                        }
                    }
                }

                @Override
                public void onTaskDismissed(int taskId) {
                    removeTask(taskId);
                }
            });
        }
        taskPopWindow.showWithTasks(this, taskList);
    }

    public void dismissTaskPopWindow() {
        if (taskPopWindow != null && taskPopWindow.isShowing()) {
            taskPopWindow.dismiss();
        }
    }

    public void stopRotation() {
        rotationHandler.removeMessages(MSG_ROTATE);
    }

    public interface TaskListener {
        void onTaskRemoved(int taskId);
        void onTaskDismissed(int taskId);
    }

}
