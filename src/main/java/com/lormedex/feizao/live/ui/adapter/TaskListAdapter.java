/*
 * Binds live-stream tasks to list rows that show a name, a gift icon and progress, and turns the
 * row buttons into server requests. The tasks are held in a private list that updateData empties
 * and refills before it asks the list to redraw. What a row shows, and what its finish button
 * does, depend on the mode given to the constructor. In list mode, a finished task gets a
 * confirm-and-complete button and an unfinished one gets a revoke button. In any other mode, the
 * finish button passes the task's gift id straight to giftListener. Server success is reported
 * through planListener.
 */
package com.lormedex.feizao.live.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.fansmedal.dialog.DialogFactory;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.social.LiveApi;
import com.lormedex.feizao.live.model.LiveCurrentTaskListBean;
import com.lormedex.feizao.live.ui.LiveTaskListPopWindow;
import com.lormedex.feizao.live.ui.LiveTaskPlanView;
import com.lormedex.feizao.ui.MessageDialog;
import cn.lormedex.feizao.framework.net.impl.NetCallback;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseAdapter {

    private static final String TAG = TaskListAdapter.class.getSimpleName();

    /**
     * Turns the completion ratio into a whole-number progress value, for example 0.75 becomes 75.
     */
    private static final float PERCENT_SCALE = 100f;

    private Context context;

    /**
     * Adapter-owned list whose elements are copied in from callers, so later changes to a caller's
     * list reach the rows only through updateData.
     */
    private volatile List<LiveCurrentTaskListBean> tasks = new ArrayList<>();

    /**
     * Compared only against LiveTaskListPopWindow.MODE_LIST, and any other value selects the
     * gift-selection layout and behaviour.
     */
    private int mode;


    private LiveTaskListPopWindow.TaskSelectListener giftListener;

    private LiveTaskPlanView.TaskListener planListener;

    /**
     * A no-argument Handler is tied to the looper of the thread that builds the adapter, so
     * runnables posted from network callbacks run on that thread.
     */
    Handler mainHandler = new Handler();

    /**
     * A single confirmation dialog shared by every row, and showFinishDialog sets its message and
     * both buttons again before each show.
     */
    MessageDialog dialog;

    public TaskListAdapter(Context context, List<LiveCurrentTaskListBean> tasks, int mode,
                           LiveTaskListPopWindow.TaskSelectListener giftListener, LiveTaskPlanView.TaskListener planListener) {
        this.context = context;
        this.giftListener = giftListener;
        this.planListener = planListener;
        // A null list leaves the adapter empty rather than failing.
        if (tasks != null) {
            this.tasks.addAll(tasks);
        }
        this.mode = mode;

        dialog = new MessageDialog(this.context).builder();
    }

    /**
     * Clears and refills the same list object instead of replacing it, so getCount and getView
     * always read one list, and null leaves it empty.
     */
    public synchronized void updateData(List<LiveCurrentTaskListBean> tasks) {
        this.tasks.clear();
        if (tasks != null) {
            this.tasks.addAll(tasks);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a slot rather than a task and can point to a different
        // task after updateData.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveCurrentTaskListBean task = (LiveCurrentTaskListBean) getItem(position);
        task.toString();

        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle, and its holder is kept in
        // the tag so the view lookups happen once per row.
        if (convertView == null) {
            // Inflating with no parent means the row root's XML layout parameters are not applied
            // by inflate.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_task, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //Name
        holder.tvTaskName.setText(task.name);
        //Icon
        holder.ryIconBg.setBackgroundResource(R.drawable.bg_bubble);
        ImageLoader.getInstance().loadImage(context, holder.ivTaskIcon, task.giftIcon);
        //Plan
        holder.tvTaskPlan.setText(context.getString(R.string.live_task_plan, task.completeNum, task.giftNum));
        // Dividing as floats keeps the fraction, so 3 of 4 gives 0.75 and a progress of 75, where
        // whole-number division would give 0.
        float completeRatio = Float.valueOf(task.completeNum).floatValue() / Float.valueOf(task.giftNum).floatValue();
        holder.pbTaskPro.setProgress((int) (completeRatio * PERCENT_SCALE));
        //Plan Finish
        if (mode == LiveTaskListPopWindow.MODE_LIST) {
            // A task counts as finished only when completeNum equals giftNum exactly, and both
            // branches set both buttons because the view may be recycled from a row in the other
            // state.
            if (task.completeNum == task.giftNum) {
                holder.ryIconBg.setBackgroundResource(R.drawable.bg_bubble_suffused);
                holder.btnTaskFinish.setVisibility(View.VISIBLE);
                holder.btnTaskRevoke.setVisibility(View.GONE);

                holder.btnTaskFinish.setText(context.getString(R.string.live_task_enter));
                holder.ryTaskItem.setBackgroundResource(R.drawable.shape_live_task_bottom);
            } else {
                holder.ryIconBg.setBackgroundDrawable(null);
                holder.btnTaskFinish.setVisibility(View.GONE);
                holder.btnTaskRevoke.setVisibility(View.VISIBLE);
                holder.ryTaskItem.setBackgroundDrawable(null);
            }
        } else {
            // Outside list mode, a finished task shows the finished label in place of the button,
            // and an unfinished one shows a reward button.
            holder.ryTaskItem.setBackgroundDrawable(null);
            if (task.completeNum == task.giftNum) {
                holder.ryIconBg.setBackgroundResource(R.drawable.bg_bubble_suffused);

                holder.btnTaskFinish.setVisibility(View.GONE);
                holder.tvTaskFinish.setVisibility(View.VISIBLE);
            } else {
                holder.ryIconBg.setBackgroundDrawable(null);
                holder.btnTaskFinish.setVisibility(View.VISIBLE);
                holder.btnTaskFinish.setText(context.getString(R.string.live_task_reward));

                holder.tvTaskFinish.setVisibility(View.GONE);
            }
        }

        // Listeners are replaced on every bind and capture this position's task, so a recycled
        // view's click acts on the task it now shows.
        holder.btnTaskFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinishDialog(task);
            }
        });

        holder.btnTaskRevoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRevokeDialog(task);
            }
        });
        return convertView;
    }

    /**
     * Revoke
     */
    private void showRevokeDialog(final LiveCurrentTaskListBean task) {
        new DialogFactory.Builder(context)
                .setMessage(R.string.revoke_task_hint)
                .setPositiveButton(R.string.confirm_and_revoke, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Utils.isFastDoubleClick filters a quick second tap, so one confirmation
                        // sends one withdrawal request.
                        if (!Utils.isFastDoubleClick()) {
                            EventTracker.onEvent(FeizaoApp.mConctext, "ClickWithdrawTaskButton", null);
                            withdrawTask(task.id);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Finish Dialog
     */
    private void showFinishDialog(final LiveCurrentTaskListBean task) {
        // In mode 1 the confirm button calls completeTask. Otherwise the gift is selected at once,
        // so giftListener must be non-null in those modes.
        if (mode == LiveTaskListPopWindow.MODE_LIST) {
            // Confirming only sends the completion request, and planListener hears of it after the
            // server reports success.
            dialog.setMessage(context.getString(R.string.live_task_mission_complete_msg))
                    .setNegativeButton(context.getString(R.string.live_task_mission_complete_no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(context.getString(R.string.live_task_mission_complete_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!Utils.isFastDoubleClick()) {
                                completeTask(task.id);
                                EventTracker.onEvent(FeizaoApp.mConctext, "clickExecuteButtonInTaskListBox", null);
                            }
                        }
                    }).show();
        } else {
            giftListener.onTaskSelected(task.giftId);
            // Tracks the gift-selection click right after handing the gift id over, with no dialog
            // or server request in this mode.
            EventTracker.onEvent(FeizaoApp.mConctext, "clickWatchAndSendButtonInTaskListBox", null);
        }
    }

    /**
     * Completes the task on the server and notifies the plan listener on success.
     */
    private void completeTask(final int id) {
        // On failure this callback does nothing, unlike withdrawTask, which shows the server
        // message.
        LiveApi.completeTask(context, new NetCallback() {
            @Override
            public void onCallback(boolean isSuccess, String code, String msg, Object data) {
                if (isSuccess) {
                    planListener.onTaskRemoved(id);
                }
            }
        }, id);
    }

    /**
     * Withdraws the task on the server; shows the error message on failure.
     */
    private void withdrawTask(final int id) {
        LiveApi.withdrawTask(context, id, new NetCallback() {
            @Override
            public void onCallback(boolean isSuccess, String code, final String msg, Object data) {
                if (isSuccess) {
                    planListener.onTaskDismissed(id);
                } else {
                    // The toast is posted through mainHandler so it runs on the adapter's
                    // construction thread rather than the thread the callback arrives on.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Holds one row's views, found once by ButterKnife and reused each time the row is rebound.
     */
    static class ViewHolder {
        @BindView(R.id.iv_task_icon)
        ImageView ivTaskIcon;
        @BindView(R.id.ry_icon_bg)
        RelativeLayout ryIconBg;
        @BindView(R.id.tv_task_name)
        TextView tvTaskName;
        @BindView(R.id.btn_task_finish)
        Button btnTaskFinish;
        @BindView(R.id.btn_task_revoke)
        Button btnTaskRevoke;
        @BindView(R.id.ly_task_item)
        RelativeLayout ryTaskItem;

        @BindView(R.id.pb_task_pro)
        ProgressBar pbTaskPro;
        @BindView(R.id.tv_task_plan)
        TextView tvTaskPlan;
        @BindView(R.id.tv_task_finish)
        TextView tvTaskFinish;


        ViewHolder(View view) {
            // The returned Unbinder is discarded, so the fields stay bound for the life of the row
            // view.
            ButterKnife.bind(this, view);
        }

    }
}
