/*
 * Lists the courses already opened for the id from the intent, loading them page by page into a
 * pull-to-refresh scroll view. getdata posts the id and currentPage. On success it appends that
 * page's rows to list and builds a new adapter. Pulling down clears list and restarts at page 1,
 * while pulling up advances currentPage. After each response the pull mode is switched so that
 * pulling up is offered only while pages remain. A failed request steps currentPage back so the
 * same page is asked for again.
 */
package com.talrivel.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.OpenCourseAdapter;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.OpenedCourseBean;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @类描述：用户已经开通的课程
 */

public class OpenedCourseActivity extends BaseActivity {
  @BindView(R.id.back_layout)
  LinearLayout backLayout;
  @BindView(R.id.title_text)
  TextView titleText;
  @BindView(R.id.courselv)
  NoScrollListView courselv;
  @BindView(R.id.coursept)
  PullToRefreshScrollView coursept;
  private int id;
  //定义当前页
  private int currentPage = 1;
  //定义总页数
  private int totalpagesize;
  /**
   * Accumulates rows across pages; each successful response adds to it and the adapter is built
   * over the whole list.
   */
  private ArrayList<OpenedCourseBean.ResultBean.DataBean> list = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_opened_course);
    ButterKnife.bind(this);
    // 0 is sent when the extra is missing.
    id = getIntent().getIntExtra("id", 0);
    getdata();

    coursept.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        //下拉刷新
        list.clear();
        currentPage = 1;
        getdata();
        // Called right after the request starts, so the refresh indicator stops before the
        // response arrives; the failure handler stops it again.
        coursept.onRefreshComplete();
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        //上拉加载更多
        currentPage = currentPage + 1;
        getdata();
        coursept.onRefreshComplete();
      }
    });
  }

  private void getdata() {
    // A new dialog is made for each request, shown in onStart and dismissed on both success and
    // failure.
    final ProgressDialog progressDialog = new ProgressDialog(this);
    AsyncHttpClient client = new AsyncHttpClient();
    RequestParams params = new RequestParams();
    params.put("id", id);
    params.put("page.currentPage", currentPage);
    client.post(Address.OPENEDCOURSE, params, new TextHttpResponseHandler() {
      @Override
      public void onStart() {
        super.onStart();
        HttpUtils.showProgressDialog(progressDialog);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        HttpUtils.exitProgressDialog(progressDialog);
        coursept.onRefreshComplete();
        // Undoes the page increment from pulling up, so the next pull asks for the same page; page
        // 1 is never decremented.
        if (currentPage > 1) {
          currentPage = currentPage - 1;
        }
        ConstantUtils.showMsg(OpenedCourseActivity.this, "网络异常");
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseString) {
        HttpUtils.exitProgressDialog(progressDialog);
        if (!TextUtils.isEmpty(responseString)) {
          //解析已经开通课程的数据
          try {
            OpenedCourseBean openedCourseBean = JSON.parseObject(responseString, OpenedCourseBean.class);
            //得到总页数
            totalpagesize = openedCourseBean.getResult().getPage().getTotalPageSize();
            // Example: with 3 pages in total, pages 1 and 2 keep both directions enabled, while
            // page 3 allows only pulling from the start, so page 4 is never requested.
            if (currentPage >= totalpagesize) {
              coursept.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
              //两端都能刷新
              coursept.setMode(PullToRefreshBase.Mode.BOTH);
            }
            List<OpenedCourseBean.ResultBean.DataBean> data = openedCourseBean.getResult().getData();
            for (int i = 0; i < data.size(); i++) {
              list.add(data.get(i));
            }
            // A fresh adapter over the full list replaces the previous one, so every page loaded
            // so far is shown.
            OpenCourseAdapter openCourseAdapter = new OpenCourseAdapter(OpenedCourseActivity.this, list);
            courselv.setAdapter(openCourseAdapter);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
    // The title and back button are set on every getdata call, not only the first.
    titleText.setText("已开通课程");
    backLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  @Override
  public void initView() {

  }

  @Override
  public void addOnClick() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    list.clear();
  }
}
