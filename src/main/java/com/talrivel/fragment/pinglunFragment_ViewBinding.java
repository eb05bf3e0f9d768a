/*
 * Finds five views in the inflated layout, assigns them to the fragment's fields, and clears those
 * fields again on unbind. The text id comes from the imported org.litepal R class, and the other
 * ids come from the app's own R.
 */
package com.talrivel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.talrivel.view.NodataView;

import org.litepal.R;

public class pinglunFragment_ViewBinding implements Unbinder {
	private pinglunFragment target;

	/**
	 * Each lookup throws if the view is missing or is of another type, naming the quoted field in
	 * the message.
	 */
	@UiThread
	public pinglunFragment_ViewBinding(pinglunFragment target, View source) {
		this.target = target;

		target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EditText.class);
		target.send = Utils.findRequiredViewAsType(source, com.talrivel.zhishang.R.id.send, "field 'send'", TextView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, com.talrivel.zhishang.R.id.refreshview, "field 'refreshLayout'", RefreshLayout.class);
		target.rv = Utils.findRequiredViewAsType(source, com.talrivel.zhishang.R.id.rv, "field 'rv'", RecyclerView.class);
		target.nodata = Utils.findRequiredViewAsType(source, com.talrivel.zhishang.R.id.no_data_view, "field 'nodata'", NodataView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		pinglunFragment target = this.target;
		// A second unbind throws, because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.text = null;
		target.send = null;
		target.refreshLayout = null;
		target.rv = null;
		target.nodata = null;
	}
}
