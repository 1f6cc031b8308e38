/*
 * Fills the view fields of a TaskListAdapter.ViewHolder from an inflated row and clears them again
 * on request. The constructor looks up each field's id under the source view and casts the view to
 * the field's type. unbind then nulls the same fields, and can run only once per binding.
 */
package com.lormedex.feizao.live.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class TaskListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskListAdapter.ViewHolder target;

  @UiThread
  public TaskListAdapter$ViewHolder_ViewBinding(TaskListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing under source
    // or has the wrong type, so the row layout must contain all nine ids with these view types.
    target.ivTaskIcon = Utils.findRequiredViewAsType(source, R.id.iv_task_icon, "field 'ivTaskIcon'", ImageView.class);
    target.ryIconBg = Utils.findRequiredViewAsType(source, R.id.ry_icon_bg, "field 'ryIconBg'", RelativeLayout.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.btnTaskFinish = Utils.findRequiredViewAsType(source, R.id.btn_task_finish, "field 'btnTaskFinish'", Button.class);
    target.btnTaskRevoke = Utils.findRequiredViewAsType(source, R.id.btn_task_revoke, "field 'btnTaskRevoke'", Button.class);
    target.ryTaskItem = Utils.findRequiredViewAsType(source, R.id.ly_task_item, "field 'ryTaskItem'", RelativeLayout.class);
    target.pbTaskPro = Utils.findRequiredViewAsType(source, R.id.pb_task_pro, "field 'pbTaskPro'", ProgressBar.class);
    target.tvTaskPlan = Utils.findRequiredViewAsType(source, R.id.tv_task_plan, "field 'tvTaskPlan'", TextView.class);
    target.tvTaskFinish = Utils.findRequiredViewAsType(source, R.id.tv_task_finish, "field 'tvTaskFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields means a second unbind fails the null check
    // above and throws, instead of running twice.
    this.target = null;

    target.ivTaskIcon = null;
    target.ryIconBg = null;
    target.tvTaskName = null;
    target.btnTaskFinish = null;
    target.btnTaskRevoke = null;
    target.ryTaskItem = null;
    target.pbTaskPro = null;
    target.tvTaskPlan = null;
    target.tvTaskFinish = null;
  }
}
