/*
 * Shows a paged list of the user's invoices inside a pull-to-refresh scroll view. initView reads
 * the stored user id, creates the progress dialog and HTTP client, and requests page 1. Pulling
 * down resets to page 1 and clears the list, while pulling up asks for the next page. Each
 * successful reply appends its rows to the shared list, then creates the adapter or refreshes it.
 * If a later page fails, the page field is rolled back, and once the server's last page is reached
 * only pull-down stays enabled.
 */
package com.talrivel.zhishang;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.InvoiceManageAdapter;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PageEntity;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.library.refresh.PullToRefreshBase.Mode;
import com.talrivel.library.refresh.PullToRefreshBase.OnRefreshListener2;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 发票管理
 * 
 *
 */
public class InvoiceManageFragment extends NewBaseFragment implements OnClickListener, OnRefreshListener2<ScrollView> {

	@BindView(R.id.refreshScrollView)
	PullToRefreshScrollView refreshScrollView;
    @BindView(R.id.invoice_list)
	NoScrollListView invoice_list;
	
	private TextView title_text;
	private int userId;
	private ProgressDialog progressDialog;
	private AsyncHttpClient httpClient;
	/**
	 * Holds the rows of every loaded page in load order. The adapter wraps this same list, so it
	 * is cleared and appended in place rather than replaced.
	 */
	private List<EntityPublic> list;;
	private InvoiceManageAdapter adapter;
	/**
	 * One-based number of the page most recently requested.
	 */
	private int page = 1;

	@Override
	public void initView() {
		list = new ArrayList<>();
		userId = PreferencesUtils.getUserId(getActivity());

		progressDialog = new ProgressDialog(getActivity());
		httpClient = new AsyncHttpClient();

		refreshScrollView.setMode(Mode.BOTH);
		refreshScrollView.setOnRefreshListener(this);
		// This call must come after httpClient and progressDialog are created, because the request
		// and its callbacks use both.
		getUcInvoice(userId, page);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.activity_invoice_manage;
	}

	@Override
	public void onClick(View v) {

	}

	private void getUcInvoice(final int userId, final int page) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("page.currentPage", page);
		Log.i("xm", Address.UC_INVOICE + "?" + params.toString());
		httpClient.post(Address.UC_INVOICE, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				HttpUtils.showProgressDialog(progressDialog);

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				HttpUtils.exitProgressDialog(progressDialog);
				refreshScrollView.onRefreshComplete();

				if (!TextUtils.isEmpty(response)) {
					try {
						PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
						if (publicEntity.isSuccess()) {
							PageEntity entity = publicEntity.getEntity().getPage();
							// When the requested page reaches the total page count (for example
							// page 3 of 3), pull-up is switched off so page 4 is never asked for.
							// onPullDownToRefresh turns it back on.
							if (page >= entity.getTotalPageSize()) {
								refreshScrollView.setMode(Mode.PULL_FROM_START);
							}

							List<EntityPublic> entityPublics = publicEntity.getEntity().getUserInvoiceList();
							if (entityPublics != null && entityPublics.size() > 0) {
								for (int i = 0; i < entityPublics.size(); i++) {
									list.add(entityPublics.get(i));
								}
							}

							// The adapter is built on the first successful reply. Later replies
							// only notify it, because it already wraps the list that was just
							// appended to.
							if (adapter == null) {
								adapter = new InvoiceManageAdapter(getActivity(), list);
								invoice_list.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						} else {
							Toast.makeText(getActivity(), publicEntity.getMessage(), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				HttpUtils.exitProgressDialog(progressDialog);
				refreshScrollView.onRefreshComplete();
				// This undoes the increment from onPullUpToRefresh only if no newer request has
				// changed the page since. For example, a failed page 3 sets page back to 2, so the
				// next pull-up retries page 3.
				if (page > 1 && InvoiceManageFragment.this.page == page) {
					InvoiceManageFragment.this.page = page - 1;
				}
			}
		});

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		page = 1;
		// The list is cleared before the request, so the rows from page 1 replace the old rows
		// instead of following them.
		list.clear();
		refreshScrollView.setMode(Mode.BOTH);
		getUcInvoice(userId, page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		page = page + 1;
		getUcInvoice(userId, page);
	}

	@Override
	protected void managerArguments() {

	}
}
