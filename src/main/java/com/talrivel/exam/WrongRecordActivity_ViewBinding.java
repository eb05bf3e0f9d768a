/*
 * Binds views from a WrongRecordActivity layout into that activity's fields by resource id, and
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument constructor looks up each view in a given root. unbind nulls every
 * bound field and the stored target, so it can run only once per binding.
 */
package com.talrivel.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

public class WrongRecordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks a binding that has already been
   * cleared.
   */
  private WrongRecordActivity target;

  @UiThread
  public WrongRecordActivity_ViewBinding(WrongRecordActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongRecordActivity_ViewBinding(WrongRecordActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error. A failure stops binding partway,
    // leaving later fields unassigned.
    target.sideMenu = Utils.findRequiredViewAsType(source, R.id.side_menu, "field 'sideMenu'", ImageView.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.totalNumber = Utils.findRequiredViewAsType(source, R.id.total_number, "field 'totalNumber'", TextView.class);
    target.wrongRecordList = Utils.findRequiredViewAsType(source, R.id.wrongRecordList, "field 'wrongRecordList'", NoScrollListView.class);
    target.assessmentLayout = Utils.findRequiredViewAsType(source, R.id.assessment_layout, "field 'assessmentLayout'", LinearLayout.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'recordLayout'", LinearLayout.class);
    target.errorImage = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'errorImage'", ImageView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.collectionLayout = Utils.findRequiredViewAsType(source, R.id.collection_layout, "field 'collectionLayout'", LinearLayout.class);
    target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.refreshScrollView, "field 'refreshScrollView'", PullToRefreshScrollView.class);
    target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
    target.nullLayout = Utils.findRequiredViewAsType(source, R.id.null_layout, "field 'nullLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a repeated unbind hit the null check and throw rather than
    // pass silently.
    WrongRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references here, so its code must not use these
    // fields.
    target.sideMenu = null;
    target.leftLayout = null;
    target.title = null;
    target.totalNumber = null;
    target.wrongRecordList = null;
    target.assessmentLayout = null;
    target.recordLayout = null;
    target.errorImage = null;
    target.errorText = null;
    target.collectionLayout = null;
    target.refreshScrollView = null;
    target.nullText = null;
    target.nullLayout = null;
  }
}
