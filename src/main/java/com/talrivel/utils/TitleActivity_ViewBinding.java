/*
 * Binds a TitleActivity's toolbar, back icon, title text, right-hand text and content frame to its
 * fields through ButterKnife. It also wires the back and right views to onLeftClick and
 * onRightClick with debounced click listeners. The one-argument constructor searches the window's
 * decor view. unbind clears the fields and detaches both listeners, and may run only once per
 * binding.
 */
package com.talrivel.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.talrivel.zhishang.R;

public class TitleActivity_ViewBinding implements Unbinder {
	private TitleActivity target;

	private View view2131755554;

	private View view2131755556;

	@UiThread
	public TitleActivity_ViewBinding(TitleActivity target) {
		// The required lookups below throw if a view is absent, so the activity's layout must
		// already be in place before binding.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public TitleActivity_ViewBinding(final TitleActivity target, View source) {
		this.target = target;

		View view;
		target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_title_tool_bar, "field 'mTitleBar'", Toolbar.class);
		// The view is fetched once and serves both as the mLeft field and as the click target. It
		// is kept in view2131755554 so unbind can remove its listener.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.id_list_back, "field 'mLeft' and method 'onLeftClick'");
		target.mLeft = butterknife.internal.Utils.castView(view, R.id.id_list_back, "field 'mLeft'", ImageView.class);
		view2131755554 = view;
		// DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
		// onLeftClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onLeftClick();
			}
		});
		target.mTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_list_title, "field 'mTitle'", TextView.class);
		view = butterknife.internal.Utils.findRequiredView(source, R.id.id_list_right, "field 'mRight' and method 'onRightClick'");
		target.mRight = butterknife.internal.Utils.castView(view, R.id.id_list_right, "field 'mRight'", TextView.class);
		// Kept in view2131755556 for the same reason as the back view, so its listener can be
		// cleared in unbind.
		view2131755556 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRightClick();
			}
		});
		target.mContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_title_content_layout, "field 'mContent'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TitleActivity target = this.target;
		// Clearing target just below makes a second unbind fail here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleBar = null;
		target.mLeft = null;
		target.mTitle = null;
		target.mRight = null;
		target.mContent = null;

		// Removing the listeners stops the views from holding the anonymous listeners, which
		// capture the activity.
		view2131755554.setOnClickListener(null);
		view2131755554 = null;
		view2131755556.setOnClickListener(null);
		view2131755556 = null;
	}
}
