/*
 * Binds the views of the crowd-building screen to fields of NewBuildCrowdActivity and releases
 * them again. The one-argument constructor passes the window's decor view to the two-argument
 * constructor. That constructor looks up each view by id, casts it to the field's type and stores
 * it on the activity. unbind then sets the same fields to null so the activity no longer holds the
 * views. unbind can succeed only once per binding, because it clears its own target before
 * touching the fields.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class NewBuildCrowdActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as already cleared.
   */
  private NewBuildCrowdActivity target;

  @UiThread
  public NewBuildCrowdActivity_ViewBinding(NewBuildCrowdActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBuildCrowdActivity_ViewBinding(NewBuildCrowdActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, instead of leaving the field null.
    target.newcrowdBack = Utils.findRequiredViewAsType(source, R.id.newcrowd_back, "field 'newcrowdBack'", ImageView.class);
    target.buildCoursename = Utils.findRequiredViewAsType(source, R.id.build_coursename, "field 'buildCoursename'", EditText.class);
    target.buildCoursedec = Utils.findRequiredViewAsType(source, R.id.build_coursedec, "field 'buildCoursedec'", EditText.class);
    target.buildPhone = Utils.findRequiredViewAsType(source, R.id.build_phone, "field 'buildPhone'", EditText.class);
    target.buildEmail = Utils.findRequiredViewAsType(source, R.id.build_email, "field 'buildEmail'", EditText.class);
    target.buildProjectdec = Utils.findRequiredViewAsType(source, R.id.build_projectdec, "field 'buildProjectdec'", EditText.class);
    target.submitCrowd = Utils.findRequiredViewAsType(source, R.id.submit_crowd, "field 'submitCrowd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBuildCrowdActivity target = this.target;
    // A second call to unbind ends here, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newcrowdBack = null;
    target.buildCoursename = null;
    target.buildCoursedec = null;
    target.buildPhone = null;
    target.buildEmail = null;
    target.buildProjectdec = null;
    target.submitCrowd = null;
  }
}
