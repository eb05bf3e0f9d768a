/*
 * Butter Knife binding for `ZhangjieFragment`: the constructor finds the required `zhanjielv` list
 * in the source view and assigns it to the fragment. `unbind` clears the field, and calling it a
 * second time throws.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.NoScrollExpandableListView;
import com.talrivel.zhishang.R;

public class ZhangjieFragment_ViewBinding implements Unbinder {
  private ZhangjieFragment target;

  @UiThread
  public ZhangjieFragment_ViewBinding(ZhangjieFragment target, View source) {
    this.target = target;

    target.zhanjielv = Utils.findRequiredViewAsType(source, R.id.zhanjielv, "field 'zhanjielv'", NoScrollExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhangjieFragment target = this.target;
    // `target` is nulled on the first unbind, so this check catches any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhanjielv = null;
  }
}
