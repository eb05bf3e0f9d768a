/*
 * Connects NewSearchActivity to its views. The constructor looks up editText and listView under
 * the given root view (the window's decor view by default) and writes them into the activity. It
 * also attaches click listeners that call back() and searchBtnClick(). The two clickable views are
 * kept so that unbind can detach their listeners and clear every reference; unbind may be called
 * only once.
 */
package com.talrivel.zhishang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewSearchActivity_ViewBinding implements Unbinder {
  private NewSearchActivity target;

  private View view2131230899;

  private View view2131232320;

  @UiThread
  public NewSearchActivity_ViewBinding(NewSearchActivity target) {
    // With no root view given, the lookup covers the whole window of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSearchActivity_ViewBinding(final NewSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of the wrong type; the quoted text
    // names the field in that error.
    target.editText = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'editText'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'back'");
    view2131230899 = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap runs back() or searchBtnClick() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'searchBtnClick'");
    view2131232320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.listView = null;

    // Listeners are removed before the views are released so the views no longer point back to the
    // activity.
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
    view2131232320.setOnClickListener(null);
    view2131232320 = null;
  }
}
