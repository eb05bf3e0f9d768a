/*
 * Butter Knife binding for PackageCheckProgressActivity. The two-argument constructor finds the
 * title bar and the list view in source and assigns them to the activity's fields, and unbind sets
 * those fields back to null. The one-argument constructor uses the window's decor view as source,
 * so it needs the content view to be set first.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.FFTitlebar;
import com.talrivel.zhishang.R;

public class PackageCheckProgressActivity_ViewBinding implements Unbinder {
  private PackageCheckProgressActivity target;

  @UiThread
  public PackageCheckProgressActivity_ViewBinding(PackageCheckProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageCheckProgressActivity_ViewBinding(PackageCheckProgressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.ffTitlebar = Utils.findRequiredViewAsType(source, R.id.fftitlebar, "field 'ffTitlebar'", FFTitlebar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageCheckProgressActivity target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ffTitlebar = null;
    target.listView = null;
  }
}
