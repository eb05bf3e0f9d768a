/*
 * Binds the detail screen's view fields for the activity. The two-argument constructor looks up
 * each id under the given root view and assigns the cast result to the matching activity field;
 * the one-argument form passes the activity window's decor view as that root. unbind clears every
 * bound field and the stored target, so a second call throws.
 */
package com.talrivel.voicecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class VoiceAudioDetialActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private VoiceAudioDetialActivity target;

    @UiThread
    public VoiceAudioDetialActivity_ViewBinding(VoiceAudioDetialActivity target) {
        // Uses the whole window's decor view, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceAudioDetialActivity_ViewBinding(VoiceAudioDetialActivity target, View source) {
        this.target = target;

        // Each lookup is required: the quoted field description names the field in the error
        // raised when the id is missing or the view has another type.
        target.coursebg = Utils.findRequiredViewAsType(source, R.id.coursebg, "field 'coursebg'", ImageView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.coursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'coursePrice'", TextView.class);
        target.coursePlusPre = Utils.findRequiredViewAsType(source, R.id.plus_pre, "field 'coursePlusPre'", TextView.class);
        target.coursePricePlus = Utils.findRequiredViewAsType(source, R.id.course_price_plus, "field 'coursePricePlus'", TextView.class);
        target.coursePlusImage = Utils.findRequiredViewAsType(source, R.id.course_price_plus_image, "field 'coursePlusImage'", ImageView.class);
        target.btBuy = Utils.findRequiredViewAsType(source, R.id.bt_buy, "field 'btBuy'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageButton.class);
        target.coursetype = Utils.findRequiredViewAsType(source, R.id.coursetype, "field 'coursetype'", TextView.class);
        target.profileCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.profile_collapsing_toolbar_layout, "field 'profileCollapsingToolbarLayout'", FrameLayout.class);
        target.chosetype = Utils.findRequiredViewAsType(source, R.id.chosetype, "field 'chosetype'", LinearLayout.class);
        target.coordi = Utils.findRequiredViewAsType(source, R.id.coordi, "field 'coordi'", CoordinatorLayout.class);
        target.courseButtom = Utils.findRequiredViewAsType(source, R.id.courseButtom, "field 'courseButtom'", LinearLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceAudioDetialActivity target = this.target;
        // A second unbind fails here instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding no longer holds the activity
        // once unbind returns.
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.coursebg = null;
        target.tabs = null;
        target.vp = null;
        target.coursePrice = null;
        target.coursePlusPre = null;
        target.coursePricePlus = null;
        target.coursePlusImage = null;
        target.btBuy = null;
        target.back = null;
        target.share = null;
        target.coursetype = null;
        target.profileCollapsingToolbarLayout = null;
        target.chosetype = null;
        target.coordi = null;
        target.courseButtom = null;
        target.appbar = null;
    }
}
