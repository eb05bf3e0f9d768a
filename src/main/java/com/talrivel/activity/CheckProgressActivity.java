/*
 * Shows the signed-in user's progress in one course as an expandable list with every group opened.
 * initView reads the course and package IDs from the intent and the user ID from preferences,
 * creates the HTTP client, and posts the first progress request. onResume sends the same request
 * again. A successful reply with status "1" replaces the list's adapter with a new one built from
 * the result. Tapping a child row opens the course page for the same courseId.
 */
package com.talrivel.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.CheckprogressExpandableAdapter;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.CheckProgressBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.R;

import java.util.List;

import org.apache.http.Header;

public class CheckProgressActivity extends NewBaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {


    @BindView(R.id.cprogress_back)
    ImageView cprogressBack;
    @BindView(R.id.check_progresslv)
    ExpandableListView checkProgresslv;
    /**
     * Created in getintentmessage before the first request; getSomeThing posts through it, so it
     * must be set before any call to that method.
     */
    private AsyncHttpClient client;
    private int userId;
    private int courseId;
    private int kpointId;
    private CheckProgressBean checkProgressBean;
    private CheckprogressExpandableAdapter expandableAdapter;
    /**
     * Result list from the last successful reply; it stays null until one arrives, which onDestroy
     * checks for.
     */
    private List<CheckProgressBean.ResultBean> result;
    /**
     * Read from the intent with a default of 0 when the extra is absent.
     */
    private int packageId;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_check_progress;
    }

    @Override
    public void initView() {
        getintentmessage();
        addonclick();
    }

    private void getintentmessage() {
        // A missing extra gives 0, and the request is then sent with courseId 0.
        courseId = getIntent().getIntExtra("courseId", 0);
        packageId = getIntent().getIntExtra("packageId", 0);
        userId = PreferencesUtils.getUserId(this);
        client = new AsyncHttpClient();
        getSomeThing(userId, courseId);
    }

    private void getSomeThing(int userId, int courseId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("courseId", courseId);
        Log.i("lala", Address.CHECKPROGRESS + "?" + params.toString());
        client.post(Address.CHECKPROGRESS, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty or null body is ignored, so the list keeps whatever adapter it already
                // has.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Parse errors, and any exception from a reply missing fields, go to the
                        // catch below and only print a stack trace, so the screen is left
                        // unchanged.
                        checkProgressBean = JSON.parseObject(responseString, CheckProgressBean.class);
                        String status = checkProgressBean.getStatus();
                        // Only the status string "1" counts as success; checking null first keeps
                        // equals from throwing on a reply without a status.
                        if (null != status && status.equals("1")) {
                            result = checkProgressBean.getResult();
                            expandableAdapter = new CheckprogressExpandableAdapter(CheckProgressActivity.this, result);
                            checkProgresslv.setAdapter(expandableAdapter);
                            // Expands every group so children show without a tap; with three
                            // groups this calls expandGroup for 0, 1 and 2.
                            for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
                                checkProgresslv.expandGroup(i);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void addonclick() {
        cprogressBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkProgresslv.setOnGroupClickListener(this);
        checkProgresslv.setOnChildClickListener(this);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list do its default expand or collapse on a group tap.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        expandableAdapter.notifyDataSetChanged();
        if (packageId == 0) {
            GlobalCourseUtil.enterCoursePage(this, courseId);
        } else {
            GlobalCourseUtil.enterCoursePage(this, courseId);
        }
        // Returning false means the click is not reported as consumed.
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        //点击项目返回时重新请求确保更新数据
        getSomeThing(userId, courseId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against teardown before any successful reply, when result is still null.
        if (null != result) {
            result.clear();
        }

    }
}
