/*
 * Lists the not-yet-opened courses for the id taken from the hosting OpenCourseActivity. onAttach
 * stores that id and initView posts it to Address.CTIVATECOURSE. A successful reply with status
 * "1" has its noOpen list put into an OpenedAdapter on openLv. A progress dialog covers the
 * request from start to finish.
 */
package com.talrivel.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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

public class UnOpenFragment extends NewBaseFragment {
    @BindView(R.id.open_lv)
    ListView openLv;
    private OpenedAdapter adpter;
    private View view;
    private int id;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an OpenCourseActivity; any other host makes this cast throw a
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
        // id has already been set by onAttach, which runs before the view is created.
        putdata(id);
    }

    public void putdata(final int id) {
        // Each call makes its own dialog. It is shown in onStart and dismissed on both success and
        // failure.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The id is appended as a path segment, so id 42 posts to CTIVATECOURSE + "/42" with no
        // body parameters.
        String address = Address.CTIVATECOURSE + "/" + id;
        asyncHttpClient.post(address, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
                // Shows a network-error message and leaves the list as it is.
                ConstantUtils.showMsg(getActivity(), "网络异常");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        OpenCourseBean openCourseBean = JSON.parseObject(responseString, OpenCourseBean.class);
                        // The status is compared as the string "1". Any other status leaves the
                        // list untouched.
                        if (openCourseBean.getStatus().equals("1")) {
                            List<OpenCourseBean.ResultBean.NoOpenBean> list = openCourseBean.getResult().getNoOpen();

                            // A null result leaves whatever the list already shows.
                            if (list != null) {
                                if (adpter == null) {
                                    OpenedAdapter adapter = new OpenedAdapter(getActivity(), list, true, id, false);
                                    openLv.setAdapter(adapter);
                                } else {
                                    // The adapter's list is swapped in place and the ListView is
                                    // told to redraw.
                                    adpter.list = list;
                                    adpter.notifyDataSetChanged();
                                }
                            }

                        }
                    } catch (Exception e) {
                        // Parse errors and null fields in the reply land here and are only
                        // printed, so the screen keeps its previous contents.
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
