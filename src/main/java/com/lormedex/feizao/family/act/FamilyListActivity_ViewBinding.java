/*
 * Binds FamilyListActivity's views by id: the search field, the search button, the progress view
 * and the list. It also sets debounced clicks so the search button calls onSearchClick and the
 * top_left view calls onBackClick. The one-argument constructor searches the activity window's
 * decor view. unbind clears the four fields and both listeners, and throws if called a second
 * time.
 */
package com.lormedex.feizao.family.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.LoadingProgress;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FamilyListActivity_ViewBinding implements Unbinder {

  private FamilyListActivity target;

  private View searchView;

  private View backView;

  @UiThread
  public FamilyListActivity_ViewBinding(FamilyListActivity target) {
    // Uses the whole window as the search root, so every view id below is looked up across the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyListActivity_ViewBinding(final FamilyListActivity target, View source) {
    this.target = target;

    target.etFamilyNameSearchContent =
        Utils.findRequiredViewAsType(source, R.id.et_family_name_search_content, "field 'etFamilyNameSearchContent'",
            EditText.class);
    searchView =
        Utils.findRequiredView(source, R.id.tv_family_search, "field 'tvFamilySearch' and method 'onSearchClick'");
    target.tvFamilySearch = Utils.castView(searchView, R.id.tv_family_search, "field 'tvFamilySearch'",
        TextView.class);
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LoadingProgress.class);
    target.lvFamilySearch = Utils.findRequiredViewAsType(source, R.id.lv_family_search, "field 'lvFamilySearch'",
        PullToRefreshListView.class);

    // top_left has no field on the activity; only its click is bound, and the reference is kept so
    // unbind can remove the listener.
    backView = Utils.findRequiredView(source, R.id.top_left, "method 'onBackClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FamilyListActivity target = this.target;
    // target becomes null on the first unbind, so any later call fails here before touching views.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFamilyNameSearchContent = null;
    target.tvFamilySearch = null;
    target.progress = null;
    target.lvFamilySearch = null;

    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
