/*
 * Connects HomeFragment's view fields to the views of an inflated layout and later detaches them.
 * The constructor keeps the fragment and, for each field, finds the view with the matching
 * resource id under source and assigns it with the stated type. unbind drops the fragment
 * reference and sets each of those fields back to null. Binding must come before unbind, and
 * unbind works once, because a second call finds no target and throws.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivel.library.slider.SliderLayout;
import com.talrivel.view.NoScrollGridView;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; its null value is how a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * Runs on the UI thread, as marked; source is the root view searched for every id below.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and be of the given class. The quoted description
    // names the field in the error raised otherwise, so a layout missing any of these ids fails at
    // bind time rather than on later use.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.homeBannerLayout = Utils.findRequiredViewAsType(source, R.id.home_banner_Layout, "field 'homeBannerLayout'", SliderLayout.class);
    target.limitActivities = Utils.findRequiredViewAsType(source, R.id.limit_activities, "field 'limitActivities'", LinearLayout.class);
    target.marketActivity = Utils.findRequiredViewAsType(source, R.id.market_activity, "field 'marketActivity'", LinearLayout.class);
    target.raiseCourse = Utils.findRequiredViewAsType(source, R.id.raise_course, "field 'raiseCourse'", LinearLayout.class);
    target.articleConsulting = Utils.findRequiredViewAsType(source, R.id.article_consulting, "field 'articleConsulting'", LinearLayout.class);
    // NoScrollGridView and NoScrollListView are project view classes, and the found view must be
    // an instance of them for the cast to succeed.
    target.dianboGridview = Utils.findRequiredViewAsType(source, R.id.dianbo_gridview, "field 'dianboGridview'", NoScrollGridView.class);
    target.dianboMore = Utils.findRequiredViewAsType(source, R.id.dianbo_more, "field 'dianboMore'", TextView.class);
    target.combomore = Utils.findRequiredViewAsType(source, R.id.combomore, "field 'combomore'", TextView.class);
    target.livepreListview = Utils.findRequiredViewAsType(source, R.id.livepreListview, "field 'livepreListview'", NoScrollListView.class);
    target.home_service = Utils.findRequiredViewAsType(source, R.id.home_service, "field 'home_service'", LinearLayout.class);
    target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.refreshScrollView, "field 'refreshScrollView'", ScrollView.class);
    target.hisPlay = Utils.findRequiredViewAsType(source, R.id.his_play, "field 'hisPlay'", ImageView.class);
    target.hisText = Utils.findRequiredViewAsType(source, R.id.his_text, "field 'hisText'", TextView.class);
    target.hisClose = Utils.findRequiredViewAsType(source, R.id.his_close, "field 'hisClose'", ImageView.class);
    target.homeUptotop = Utils.findRequiredViewAsType(source, R.id.home_uptotop, "field 'homeUptotop'", ImageView.class);
    target.bignewcourse = Utils.findRequiredViewAsType(source, R.id.bignewcourse, "field 'bignewcourse'", ImageView.class);
    target.bestshiting = Utils.findRequiredViewAsType(source, R.id.bestshiting, "field 'bestshiting'", ImageView.class);
    target.bestnewcoursename = Utils.findRequiredViewAsType(source, R.id.bestnewcoursename, "field 'bestnewcoursename'", TextView.class);
    target.bestnewcoursePrice = Utils.findRequiredViewAsType(source, R.id.bestnewcourse_price, "field 'bestnewcoursePrice'", TextView.class);
    target.bestnewcourseCount = Utils.findRequiredViewAsType(source, R.id.bestnewcourse_count, "field 'bestnewcourseCount'", TextView.class);
    target.hisLinear = Utils.findRequiredViewAsType(source, R.id.his_linear, "field 'hisLinear'", LinearLayout.class);
    target.redian = Utils.findRequiredViewAsType(source, R.id.redian, "field 'redian'", NoScrollListView.class);
    target.redianicon = Utils.findRequiredViewAsType(source, R.id.redianicon, "field 'redianicon'", LinearLayout.class);
    target.comnews = Utils.findRequiredViewAsType(source, R.id.comnews, "field 'comnews'", LinearLayout.class);
    target.lietouservice = Utils.findRequiredViewAsType(source, R.id.lietouservice, "field 'lietouservice'", LinearLayout.class);
    target.microlesson = Utils.findRequiredViewAsType(source, R.id.microlesson, "field 'microlesson'", LinearLayout.class);
    target.offlinecenter = Utils.findRequiredViewAsType(source, R.id.offlinecenter, "field 'offlinecenter'", LinearLayout.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", LinearLayout.class);
    target.reloadview = Utils.findRequiredViewAsType(source, R.id.reloadview, "field 'reloadview'", RelativeLayout.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.liveLinearLayout = Utils.findRequiredViewAsType(source, R.id.liveLinearLayout, "field 'liveLinearLayout'", LinearLayout.class);
    target.live_more = Utils.findRequiredViewAsType(source, R.id.live_more, "field 'live_more'", TextView.class);
    // The fields bound here must match those cleared in unbind; a field bound above but not nulled
    // below keeps its view after unbinding.
    target.liveListview = Utils.findRequiredViewAsType(source, R.id.liveListview, "field 'liveListview'", NoScrollListView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must still call this version for the
   * fields to be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind a second time is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call stops at the check above.
    this.target = null;

    // From here on, each listed field in the fragment is null, so fragment code that reads one of
    // these views after unbind gets a NullPointerException when it uses it.
    target.container = null;
    target.homeBannerLayout = null;
    target.limitActivities = null;
    target.marketActivity = null;
    target.raiseCourse = null;
    target.articleConsulting = null;
    target.dianboGridview = null;
    target.dianboMore = null;
    target.combomore = null;
    target.livepreListview = null;
    target.home_service = null;
    target.refreshScrollView = null;
    target.hisPlay = null;
    target.hisText = null;
    target.hisClose = null;
    target.homeUptotop = null;
    target.bignewcourse = null;
    target.bestshiting = null;
    target.bestnewcoursename = null;
    target.bestnewcoursePrice = null;
    target.bestnewcourseCount = null;
    target.hisLinear = null;
    target.redian = null;
    target.redianicon = null;
    target.comnews = null;
    target.lietouservice = null;
    target.microlesson = null;
    target.offlinecenter = null;
    target.placeholder = null;
    target.reloadview = null;
    target.search_layout = null;
    target.smartRefresh = null;
    target.liveLinearLayout = null;
    target.live_more = null;
    target.liveListview = null;
  }
}
