/*
 * Opens the course-activation screen for one card: it binds views, reads the card id and counts
 * from the Intent, and at once posts to the activation address with that id. A progress dialog is
 * shown when the request starts and dismissed when it fails or succeeds. A failure also shows a
 * network-error message.
 */
package com.talrivel.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.CheckCardAdapter;
import com.talrivel.application.BaseActivity;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zhishang.R;

import org.apache.http.Header;

public class CheckCardActivity extends BaseActivity {
    @BindView(R.id.card_course)
    ListView cardCourse;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.all_check)
    Button allCheck;
    @BindView(R.id.open_course)
    Button openCourse;
    private AsyncHttpClient httpClient;
    private CheckCardAdapter adapter;
    /**
     * All three come from Intent extras and default to 0 when absent.
     */
    private int id, coursenum, usecoursenum;

    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_card);
        ButterKnife.bind(this);
        getIntentMessage();
    }

    private void getIntentMessage() {
        titleText.setText("开通课程");
        // Passes this activity as the listener, so clicks on the back layout go to the onClick it
        // inherits.
        backLayout.setOnClickListener(this);
        id = getIntent().getIntExtra("id", 0);
        coursenum = getIntent().getIntExtra("coursename", 0);
        usecoursenum = getIntent().getIntExtra("usecoursenum", 0);
        getservicedata(id);
    }


    /**
     * The id is appended as a path segment, e.g. id 42 posts to Address.CTIVATECOURSE + "/42";
     * each call creates a new AsyncHttpClient.
     */
    private void getservicedata(int id) {
        // Created before the request so that onStart and both completion callbacks show and
        // dismiss the same dialog.
        ProgressDialog progressDialog = new ProgressDialog(CheckCardActivity.this);
        httpClient = new AsyncHttpClient();
        httpClient.post(Address.CTIVATECOURSE + "/" + id, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HttpUtils.showProgressDialog(progressDialog);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtils.exitProgressDialog(progressDialog);
                ConstantUtils.showMsg(CheckCardActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HttpUtils.exitProgressDialog(progressDialog);
                if (!TextUtils.isEmpty(s)) {

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
