/*
 * Backs a list of a user's delivery addresses: each row shows receiver, phone, a joined address
 * line and a default-marker icon, and carries buttons to edit, delete or make the address the
 * default. Editing opens NewReceivingAddress with the address id, while deleting first asks
 * through a custom confirm dialog. Delete and set-default both post through one shared
 * AsyncHttpClient. When the server reports success, they call getAddressData, which refills the
 * caller's list in place and redraws the rows. One ProgressDialog is shown when each request
 * starts and dismissed on success or failure.
 */
package com.talrivel.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.NewReceivingAddress;
import com.talrivel.zhishang.R;

import java.util.List;

import org.apache.http.Header;

public class AddressManageAdapter extends BaseAdapter{
	
	private AsyncHttpClient httpClient;
	private ProgressDialog progressDialog;
	/**
	 * This is the caller's own list instance, and getAddressData clears and refills it in place,
	 * so the owner of the list also sees the reloaded addresses.
	 */
	private List<EntityPublic> addressList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the most recent confirm dialog and is replaced on each showDialog call; the button
	 * listeners cancel whatever this field holds when they are clicked.
	 */
	private Dialog dialog;

	public AddressManageAdapter(Context context,List<EntityPublic> addressList) {
		this.context = context;
		this.addressList = addressList;
		httpClient = new AsyncHttpClient();
		// Created once and reused by every request, so repeated calls show and hide the same
		// dialog.
		progressDialog = new ProgressDialog(context);
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// Only a fresh row is inflated and has its child views looked up; a recycled row brings
		// its HolderView back through the tag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_consignee_address, null);
			holder.user_address_name = (TextView) convertView.findViewById(R.id.user_address_name);
			holder.user_address = (TextView) convertView.findViewById(R.id.user_address);
			holder.user_address_phone = (TextView) convertView.findViewById(R.id.user_address_phone);
			holder.edit_layout  = (LinearLayout)convertView.findViewById(R.id.edit_layout);
			holder.delete_layout  = (LinearLayout)convertView.findViewById(R.id.delete_layout);
			holder.address_isfirst = (ImageView)convertView.findViewById(R.id.address_isfirst);
			holder.default_address_layout = (LinearLayout)convertView.findViewById(R.id.default_address_layout);
			holder.edit  = (LinearLayout)convertView.findViewById(R.id.consignee_edit);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The parts are joined with no separator, so province "P", city "C", town "T" and address
		// "No. 5" give "PCTNo. 5".
		holder.user_address.setText(addressList.get(position).getProvinceStr()+addressList.get(position).getCityStr()+addressList.get(position).getTownStr()+addressList.get(position).getAddress());
		holder.user_address_name.setText(addressList.get(position).getReceiver());
		holder.user_address_phone.setText(addressList.get(position).getMobile());
		// Only an isFirst value of 1 marks the default, and any other value shows the unselected
		// icon; both branches set an image, so a recycled row never keeps its old one.
		if (addressList.get(position).getIsFirst() == 1) {
			holder.address_isfirst.setImageResource(R.mipmap.course_selected);
		}else{
			holder.address_isfirst.setImageResource(R.mipmap.course_unselect);
		}
		// Listeners are set again on every bind because a recycled row would otherwise still act
		// on the position it showed before.
		holder.default_address_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The id is read from the list at click time; the row's icon changes only after
				// the reload that follows a successful response.
				int id = addressList.get(position).getId();
				getDefaultAddress(id);
			}
		});
		holder.edit_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, NewReceivingAddress.class);
				intent.putExtra("title", "修改收货地址");
				intent.putExtra("userAddressId", addressList.get(position).getId());
				context.startActivity(intent);
			}
		});
		// The edit_layout and consignee_edit views open the same editing screen with the same
		// title and address id.
		holder.edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, NewReceivingAddress.class);
				intent.putExtra("title", "修改收货地址");
				intent.putExtra("userAddressId", addressList.get(position).getId());
				context.startActivity(intent);
			}
		});
		holder.delete_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = addressList.get(position).getId();
				// Deletion goes through the confirm dialog and does not post right away.
				showDialog(id);
			}
		});
		return convertView;
	}
	/**
	 * Builds the delete confirmation, in which only the sure button calls getDeleteAddress and
	 * both buttons close the dialog.
	 */
	public void showDialog(final int userAddressId) {
		inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dialog_show, null);

		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int width = display.getWidth();

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The division runs before the multiplication, so a 1080-pixel display gives 1080/3*2 =
		// 720 and a 1000-pixel one gives 333*2 = 666.
		params.width = width / 3 * 2;
		layout.setLayoutParams(params);

		dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(layout);
		dialog.show();

		TextView texttitle = (TextView) layout.findViewById(R.id.texttitles);
		TextView dialogbtnsure = (TextView) layout.findViewById(R.id.dialogbtnsure);
		texttitle.setText("删除收货地址");
		dialogbtnsure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This only starts the request, so the dialog closes at once while the response
				// arrives later.
				getDeleteAddress(userAddressId);
				dialog.cancel();
			}
		});
		TextView dialogbtncancle = (TextView) layout.findViewById(R.id.dialogbtncancle);
		dialogbtncancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}
	
	/**
	 * Posts with the id appended to the URL rather than sent as a form field, so id 42 adds the
	 * text "42" to the end of DELUSERADDRESS.
	 */
	private void getDeleteAddress(final int userAddressId){
		RequestParams params = new RequestParams();
		Log.i("xm", Address.DELUSERADDRESS+userAddressId);
		httpClient.post(Address.DELUSERADDRESS+userAddressId,new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				HttpUtils.showProgressDialog(progressDialog);
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, String responseString) {
				HttpUtils.exitProgressDialog(progressDialog);
				// An empty body only closes the progress dialog and shows no message.
				if (!TextUtils.isEmpty(responseString)) {
					try {
						PublicEntity eup = JSON.parseObject(responseString, PublicEntity.class);
						if (eup.isSuccess()) {
							ConstantUtils.showMsg(context, eup.getMessage());
							// Reloads from the server rather than removing the row locally, so the
							// list matches what the server now holds.
							getAddressData();
						}else {
							ConstantUtils.showMsg(context, eup.getMessage());
						}
					} catch (Exception e) {
						// Parse errors land here, so malformed JSON shows a failure message
						// instead of crashing.
						ConstantUtils.showMsg(context, "删除失败");
					}

				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,Throwable arg3) {
				HttpUtils.exitProgressDialog(progressDialog);
			}
		});
	}
	/**
	 * Fetches every address for the stored user id and replaces the adapter's contents with them.
	 */
	private void getAddressData() {
		RequestParams params = new RequestParams();
		params.put("userId", PreferencesUtils.getUserId(context));
		httpClient.post(Address.GETUSERADDRESS,params,new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				HttpUtils.showProgressDialog(progressDialog);
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, String responseString) {
				HttpUtils.exitProgressDialog(progressDialog);
				if (!TextUtils.isEmpty(responseString)) {
					try {
						EntityPublic eup = JSON.parseObject(responseString, EntityPublic.class);
						if (eup.isSuccess()) {
							// This local variable shadows the field, which is reached through
							// AddressManageAdapter.this.
							List<EntityPublic> addressList = eup.getEntity();
							// Clearing first means a null or empty entity list leaves the rows
							// empty rather than stale.
							AddressManageAdapter.this.addressList.clear();
							if (addressList != null && addressList.size() > 0) {
								for (int i = 0; i < addressList.size(); i++) {
									AddressManageAdapter.this.addressList.add(addressList.get(i));
								}
							}
							// Tells the ListView to rebuild its rows from the refilled list.
							notifyDataSetChanged();
						} else {
							Toast.makeText(context, eup.getMessage(), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						Toast.makeText(context, "收货地址加载失败", Toast.LENGTH_LONG).show();
					}
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,Throwable arg3) {
				HttpUtils.exitProgressDialog(progressDialog);
			}
		});
	}
	/**
	 * Asks the server to make the given address the user's default, then reloads so each row's
	 * marker reflects the server's choice.
	 */
	private void getDefaultAddress(int id) {

		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("userId", PreferencesUtils.getUserId(context));
		Log.i("xm", Address.SETAPPUSERADDRESS+"?"+params.toString());
		httpClient.post(Address.SETAPPUSERADDRESS,params,new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				HttpUtils.showProgressDialog(progressDialog);
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, String responseString) {
				HttpUtils.exitProgressDialog(progressDialog);
				if (!TextUtils.isEmpty(responseString)) {
					try {
						PublicEntity eup = JSON.parseObject(responseString, PublicEntity.class);
						if (eup.isSuccess()) {
							ConstantUtils.showMsg(context, eup.getMessage());
							getAddressData();
						}else{
							ConstantUtils.showMsg(context, eup.getMessage());
						}
					} catch (Exception e) {
						ConstantUtils.showMsg(context, "设置默认地址失败");
					}
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,Throwable arg3) {
				HttpUtils.exitProgressDialog(progressDialog);
			}
		});
	}
	/**
	 * Caches a row's child views in its tag, so getView skips findViewById on recycled rows.
	 */
	class HolderView {
		private TextView user_address_name;
		private TextView user_address_phone;
		private TextView user_address;
		private LinearLayout edit_layout;
		private LinearLayout delete_layout;
		private ImageView address_isfirst;
		private LinearLayout default_address_layout;
		private LinearLayout edit;
	}
}
