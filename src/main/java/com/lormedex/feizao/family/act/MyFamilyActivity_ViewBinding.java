/*
 * Connects MyFamilyActivity to its layout in the Butter Knife style. It finds the family list,
 * stores it in mListView and sends its item clicks to onItemClick, then sends top_left clicks to
 * onBack. unbind detaches both listeners and clears the field, and a second call throws.
 */
package com.lormedex.feizao.family.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.PullRefreshListView;

public class MyFamilyActivity_ViewBinding implements Unbinder {
  private MyFamilyActivity target;
  
  private View listView;
  
  private View backView;
  
  @UiThread
  public MyFamilyActivity_ViewBinding(MyFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public MyFamilyActivity_ViewBinding(final MyFamilyActivity target, View source) {
    this.target = target;
    // One lookup serves both the mListView field and the item-click binding, so the id must
    // resolve to a PullRefreshListView.
    View view = Utils.findRequiredView(source, R.id.lv_family_my, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.lv_family_my, "field 'mListView'", PullRefreshListView.class);
    this.listView = view;
    ((AdapterView)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
            target.onItemClick(parent, clickedView, position, id);
          }
        });
    source = Utils.findRequiredView(source, R.id.top_left, "method 'onBack'");
    this.backView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onBack();
          }
        });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    MyFamilyActivity myFamilyActivity = this.target;
    // After the first unbind target is null, so a repeat call reaches the throw.
    if (myFamilyActivity != null) {
      this.target = null;
      myFamilyActivity.mListView = null;
      ((AdapterView)this.listView).setOnItemClickListener(null);
      this.listView = null;
      this.backView.setOnClickListener(null);
      this.backView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
