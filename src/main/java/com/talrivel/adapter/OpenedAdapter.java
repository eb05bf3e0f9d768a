/*
 * Lists courses that can be opened and lets the user open one after a confirmation dialog. Each
 * row shows the course name and a button whose text depends on two flags fixed at construction,
 * isunopen and reopen, so every row takes the same branch. Pressing the button calls showNotice
 * for that position. Confirming posts the course id to the OPENCOURSE endpoint under the adapter's
 * id, and a successful reply is shown as a message and announced on EventBus as refreshStudyCard.
 */
package com.talrivel.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.entity.MessageWrap;
import com.talrivel.entity.OpenCourseBean;
import com.talrivel.entity.PublicEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.zhishang.R;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class OpenedAdapter extends BaseAdapter {

    private Context context;
    /**
     * getItem and showNotice both read entries from this public list by position.
     */
    public List<OpenCourseBean.ResultBean.NoOpenBean> list;
    private boolean isunopen;
    /**
     * This id is appended as the last path segment of the open request URL.
     */
    private int id;
    private boolean reopen;

    public OpenedAdapter(Context context, List<OpenCourseBean.ResultBean.NoOpenBean> list, boolean isunopen, int id, boolean reopen) {
        this.context = context;
        this.list = list;
        this.isunopen = isunopen;
        this.id = id;
        this.reopen = reopen;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_opencourse, null);
            holderView.open_coursename = (TextView) convertView.findViewById(R.id.open_coursename);
            holderView.open_coursebt = (TextView) convertView.findViewById(R.id.open_coursebt);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        holderView.open_coursename.setText(list.get(position).getName());
        // A not-yet-opened list shows the open label. Otherwise reopen chooses between the reopen
        // label and hiding the button entirely.
        if (isunopen) {
            holderView.open_coursebt.setText("开通");
        } else {
            if (reopen) {
                holderView.open_coursebt.setText("重复开通");
            } else {
                holderView.open_coursebt.setVisibility(View.GONE);
            }
        }
        // The final position lets the listener use it, and a fresh listener on each bind keeps a
        // recycled row pointing at its current item.
        holderView.open_coursebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotice(position);
            }
        });

        return convertView;
    }
    //开卡要提示弹窗
    public void showNotice(final int postion) {
        LayoutInflater inflaterDl = LayoutInflater.from(context);
        View layout = inflaterDl.inflate(R.layout.cardnotice_dialog, null);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // The width is built from a quarter using integer division: a 1080-pixel screen gives 2 *
        // 270 = 540, and so does a 1081-pixel screen.
        int popWidth = 2 * (screenWidth / 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = popWidth;
        layout.setLayoutParams(params);

        // Touching outside the dialog cancels it, just as the cancel button does.
        final Dialog dialog1 = new Dialog(context, R.style.custom_dialog);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.setContentView(layout);
        dialog1.show();

        TextView dialogbtnsearch = (TextView) layout.findViewById(R.id.dialogbtncancle);
        TextView quxiao = (TextView) layout.findViewById(R.id.quxiao);
        TextView biaoti = (TextView) layout.findViewById(R.id.biaoti);
        TextView texttitles = (TextView) layout.findViewById(R.id.texttitles);

        biaoti.setText("确认开通");
        texttitles.setText("课程一旦开通，将无法退换其它课程，请知悉！");

        dialogbtnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, and the result arrives later as a
                // message.
                dialog1.cancel();

                StringBuffer buffer = new StringBuffer();
                // The id is sent as a one-element JSON array of strings, so course id 42 becomes
                // ["42"].
                buffer.append("[").append("\"" + java.lang.Integer.toString(list.get(postion).getId()) + "\"").append("]");

                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("courseIdStr", buffer.toString());
                Log.i("lala", Address.OPENCOURSE+ "/" + id + "?" + params.toString());
                client.post(Address.OPENCOURSE+ "/" + id, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                        // Network or HTTP failures show a fixed failure message.
                        ConstantUtils.showMsg(context, "开通失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {

                        // An empty reply shows nothing. Otherwise the parsed message is shown and
                        // refreshStudyCard is posted whatever the message says; a parse error is
                        // only printed.
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                PublicEntity publicentity = JSON.parseObject(responseString, PublicEntity.class);
                                ConstantUtils.showMsg(context, publicentity.getMessage());
                                EventBus.getDefault().post(new MessageWrap("refreshStudyCard"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.cancel();
            }
        });
    }

    class HolderView {
        private TextView open_coursename;
        private TextView open_coursebt;
    }
}
