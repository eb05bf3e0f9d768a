/*
 * Fetches and lists the opened courses for one course id. onAttach takes the id from the hosting
 * OpenCourseActivity, and initView passes it to putdata. putdata posts to a URL built from that id
 * and shows a progress dialog while it waits. It then parses the JSON reply into OpenCourseBean
 * and shows its opened list through OpenedAdapter. The adapter is created on the first non-empty
 * reply and only refreshed after that.
 */
package com.talrivel.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.activity.OpenCourseActivity;
import com.talrivel.adapter.OpenedAdapter;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.OpenCourseBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import java.util.List;

import org.apache.http.Header;

public class OpenedFragment extends NewBaseFragment {


    @BindView(R.id.open_lv)
    ListView openLv;
    private OpenedAdapter adpter;
    /**
     * Course id used in the request path. It is set in onAttach, so it stays 0 until the fragment
     * is attached.
     */
    private int id;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an OpenCourseActivity; any other context makes this cast throw
        // ClassCastException.
        id = ((OpenCourseActivity) context).getId();
    }

    @Override
    protected void managerArguments() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_opened;
    }

    @Override
    public void initView() {
        putdata(id);
    }

    public void putdata(int id) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // The id is a path segment, not a parameter: id 42 gives the address followed by "/42",
        // and the post carries no request params.
        new AsyncHttpClient().post(Address.CTIVATECOURSE + "/" + id, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
                ConstantUtils.showMsg(getActivity(), "网络异常");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        OpenCourseBean bean = JSON.parseObject(s, OpenCourseBean.class);
                        // Only status "1" updates the list. A null status, a null result or a JSON
                        // parse error throws here and lands in the catch, which only prints the
                        // trace.
                        if (bean.getStatus().equals("1")) {
                            List<OpenCourseBean.ResultBean.NoOpenBean> list = bean.getResult().getOpened();
                            if (list != null) {
                                // A null or empty list leaves the rows already shown untouched.
                                if (list.size() != 0) {
                                    if (adpter == null) {
                                        adpter = new OpenedAdapter(getActivity(), (List) list, false, id, true);
                                        openLv.setAdapter(adpter);
                                    } else {
                                        // Later replies swap the adapter's list field in place and
                                        // redraw, so the adapter built first is reused.
                                        adpter.list = list;
                                        adpter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
