/*
 * Binds VoiceAudioFragment's list and refresh-layout fields to views in its layout and sets them
 * to null again on unbind.
 */
package com.talrivel.voicecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

public class VoiceAudioFragment_ViewBinding implements Unbinder {
  private VoiceAudioFragment target;

  @UiThread
  public VoiceAudioFragment_ViewBinding(VoiceAudioFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.study_listview, "field 'mListView'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceAudioFragment target = this.target;
    // Clearing target on the first unbind makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mListView = null;
  }
}
