/*
 * Looks up the fragment's SegmentView and ViewPager by id when constructed, assigns them to its
 * fields, and nulls both fields on unbind.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.SegmentView;
import com.talrivel.zhishang.R;

public class NewLearnCenterFragment_ViewBinding implements Unbinder {
  private NewLearnCenterFragment target;

  @UiThread
  public NewLearnCenterFragment_ViewBinding(NewLearnCenterFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws at once, with the quoted field name in the message.
    target.mSegmentView = Utils.findRequiredViewAsType(source, R.id.segment_view, "field 'mSegmentView'", SegmentView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLearnCenterFragment target = this.target;
    // Only the first unbind does anything; after that target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSegmentView = null;
    target.viewPager = null;
  }
}
