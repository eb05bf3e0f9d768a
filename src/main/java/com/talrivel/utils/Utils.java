/*
 * Gives views unique ids and attaches a replaceable empty-state view to a ListView. generateId
 * uses View.generateViewId from API 17 and a local atomic counter below that level. On the first
 * call, setEmptyView wraps the caller's view in a full-size FrameLayout added to a container above
 * the list. Later calls swap the contents of that frame.
 */
package com.talrivel.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.concurrent.atomic.AtomicInteger;

public class Utils {
	/**
	 * Next id to hand out, starting at 1.
	 */
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	// id 超过 0xFFFFFF 后从 1 重新开始
	private static int generateViewId() {
		while (true) {
			final int result = sNextGeneratedId.get();
			int newValue = result + 1;
			if (newValue > 0xFFFFFF) newValue = 1;
			// On a lost race the loop retries, so each caller gets a distinct id. For example,
			// 0xFFFFFF is returned and the counter moves to 1.
			if (sNextGeneratedId.compareAndSet(result, newValue)) return result;
		}
	}

	@SuppressLint("NewApi")
	public static int generateId() {
	    // View.generateViewId exists only from JELLY_BEAN_MR1, API 17, onward.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return generateViewId();
        } else {
	        return View.generateViewId();
        }
    }

    public static void setEmptyView(ListView listView, View view) {
        // Later calls expect the existing empty view to be the FrameLayout this branch creates.
        if (listView.getEmptyView () == null) {
            FrameLayout emptyLayout = new FrameLayout(listView.getContext());
            emptyLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyLayout.addView(view);
            view.setVisibility(View.VISIBLE);
            // Yields the list's grandparent when the parent sits in a ViewGroup, otherwise the
            // parent; it climbs at most one level because it returns its local _view.
            ViewGroup viewGroup = getParentView((ViewGroup) listView.getParent());
            viewGroup.addView(emptyLayout);
            // ListView then shows or hides this frame itself as its adapter becomes empty or not.
            listView.setEmptyView(emptyLayout);
        } else {
            FrameLayout frameLayout = (FrameLayout) listView.getEmptyView();
            frameLayout.removeAllViews();
            // Forced visible here whether or not the list currently has items.
            listView.getEmptyView().setVisibility(View.VISIBLE);
            frameLayout.addView(view);
        }
    }

    private static ViewGroup getParentView(ViewGroup _view) {
        if (_view.getParent() != null && _view.getParent() instanceof ViewGroup) {
            _view = (ViewGroup) _view.getParent();
            getParentView(_view);
        }
        return _view;
    }
}
