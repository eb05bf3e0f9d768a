/*
 * Connects a question panel's views to a QaLayoutController. The list, input box, visibility
 * toggle and tips text go into controller fields, while the input box, toggle and send button get
 * debounced click listeners that call inputQaMsg, changeShowQaStatus and sendQaMsg. The three
 * clickable views are also kept here so unbind can remove their listeners after nulling the
 * controller's fields. unbind works once and throws on a second call.
 */
package com.talrivel.live.CCLive.controller.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class QaLayoutController_ViewBinding implements Unbinder {
  private QaLayoutController target;

  private View view7f09017b;

  private View view7f0902c3;

  private View view7f090164;

  @UiThread
  public QaLayoutController_ViewBinding(final QaLayoutController target, View source) {
    this.target = target;

    View view;
    target.mQaList = Utils.findRequiredViewAsType(source, R.id.rv_qa_container, "field 'mQaList'", RecyclerView.class);
    // The input box is looked up once untyped so the same view can be cast into qaInput and still
    // be stored for its click listener; a tap on the EditText itself reaches inputQaMsg.
    view = Utils.findRequiredView(source, R.id.id_qa_input, "field 'qaInput' and method 'inputQaMsg'");
    target.qaInput = Utils.castView(view, R.id.id_qa_input, "field 'qaInput'", EditText.class);
    view7f09017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputQaMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.self_qa_invisible, "field 'qaVisibleStatus' and method 'changeShowQaStatus'");
    target.qaVisibleStatus = Utils.castView(view, R.id.self_qa_invisible, "field 'qaVisibleStatus'", ImageView.class);
    view7f0902c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeShowQaStatus();
      }
    });
    target.qaTips = Utils.findRequiredViewAsType(source, R.id.qa_show_tips, "field 'qaTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_qa_send, "method 'sendQaMsg'");
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendQaMsg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QaLayoutController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQaList = null;
    target.qaInput = null;
    target.qaVisibleStatus = null;
    target.qaTips = null;

    // Listeners are removed because each anonymous one holds the controller, which would otherwise
    // stay reachable from the views.
    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
    view7f0902c3.setOnClickListener(null);
    view7f0902c3 = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
  }
}
