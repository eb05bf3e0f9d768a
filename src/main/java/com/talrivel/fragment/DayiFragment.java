/*
 * Shows the question-and-answer tab of a course: a paged list of questions, a box to post a new
 * one, and a tap that opens a question's answers. initView reads the "course" argument, stores the
 * course and default kpoint ids, loads the first page, then wires the send button, refresh,
 * load-more and row taps. getsomething fetches the page named by currentPage and appends it to the
 * shared data list, which backs the adapter and the row-tap lookup. currentPage and totalPage
 * drive paging. Every full reload clears data and sets currentPage to 1 before calling
 * getsomething.
 */
package com.talrivel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.adapter.DayiAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.QustionBean;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.AnswerActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DayiFragment extends BaseFragment {
    private static DayiFragment dayifragment;

    @BindView(R.id.combo_listView)
    ListView comboListView;

    private DayiAdapter adapter;
    private CourseInfoModel courseInfoModel;
    @BindView(R.id.discuss_setEdit)
    EditText edit;
    @BindView(R.id.send_message)
    TextView sendMessage;
    /**
     * Sent as parentId when posting a question.
     */
    private int courseId;
    /**
     * Sent as sonId when posting; taken from the model's default kpoint.
     */
    private int kpointId;
    /**
     * Created on the first reply that parses and bound to data; later replies only notify it.
     */
    CommonAdapter<QustionBean.ResultBean.DataBean> commonAdapter;
    private int currentPage = 1;
    /**
     * Shared by the adapter, the row-tap handler and both reload paths.
     */
    private ArrayList<QustionBean.ResultBean.DataBean> data = new ArrayList<>();
    /**
     * Updated from each parsed reply; the load-more guard compares currentPage with it.
     */
    private int totalPage = 1;
    @BindView(R.id.no_data_view)
    NodataView nodata_view;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private void initclick() {

        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userId = PreferencesUtils.getUserId(getActivity());
                // A user id of 0 means not logged in: the login screen opens and nothing is
                // posted.
                if (PreferencesUtils.getUserId(getActivity())==0){
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }else {

                String trim = edit.getText().toString().trim();

                // The box is cleared before sending; onError puts the text back so it can be
                // resent.
                edit.setText("");
                // Text that is empty after trimming is not sent; a prompt to enter a question is
                // shown.
                if (!TextUtils.isEmpty(trim)){

                    OkHttpUtils.post()
                            .url(Address.ADDQUESTION)
                            .addParams("userId", userId)
                            .addParams("parentId", courseId)
                            .addParams("sonId", kpointId)
                            .addParams("content", trim)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    edit.setText(trim);
                                    ConstantUtils.showMsg(getActivity(), "提问失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // Any non-empty reply counts as a successful post; its content
                                    // is not parsed.
                                    if (!TextUtils.isEmpty(response)) {
                                        try {
                                            // The list is emptied and reloaded from page 1 so the
                                            // new question appears in the fresh first page.
                                            data.clear();
                                            if (commonAdapter != null) {
                                                commonAdapter.notifyDataSetChanged();
                                            }
                                            currentPage = 1;
                                            getsomething();
                                            ConstantUtils.showMsg(getActivity(), "提问成功");
                                            edit.clearFocus();

                                            //软键盘隐藏
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            // Hides the soft keyboard using the window token of
                                            // the activity's decor view.
                                            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }

                            });
                }else {
                    ConstantUtils.showMsg(getActivity(),"请输入问题");
                }
            }}
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing and notifying first empties the list on screen before the reload
                // arrives.
                data.clear();
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                currentPage = 1;
                getsomething();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No further page is requested once currentPage has reached totalPage.
                if (currentPage >= totalPage) {
                    // Closes the footer without a request, e.g. with totalPage 3 and currentPage
                    // 3.
                    refreshLayout.finishLoadMore();
                    return;
                }
                // E.g. from 1 to 2, so page 2 is fetched and appended.
                currentPage++;
                getsomething();

            }
        });
        comboListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AnswerActivity.class);
                // The position indexes data, the adapter's backing list.
                intent.putExtra("id", data.get(position).getId());
                intent.putExtra("isComment", false);
                startActivity(intent);
            }
        });

    }

    private void getsomething() {
        // Without a course model nothing is requested.
        if (courseInfoModel != null) {
            int id = courseInfoModel.getCourse().getId();
            OkHttpUtils.post()
                    .url(Address.QUESTIONLIST + id)
                    .addParams("page.currentPage", currentPage)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id1) {

                            // currentPage 1 means this was a refresh, any other page a load-more,
                            // so the matching indicator is closed.
                            if (currentPage==1) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    QustionBean bean = JSON.parseObject(response, QustionBean.class);
                                    // totalPage is refreshed from each reply so the load-more
                                    // guard uses the latest page count.
                                    totalPage = bean.getEntity().getPage().getTotalPageSize();
                                    if (currentPage==1){
                                        refreshLayout.finishRefresh();
                                    }else {
                                        refreshLayout.finishLoadMore();
                                    }
                                   List<QustionBean.ResultBean.DataBean> data1 = bean.getResult().getData();

                                    // Rows are appended; both reload paths clear data first, so
                                    // page 1 starts from an empty list.
                                    data.addAll(data1);

                                    if (commonAdapter == null) {
                                        commonAdapter=new CommonAdapter<QustionBean.ResultBean.DataBean>(
                                                getActivity(), R.layout.item_course_discuss, data
                                        ) {
                                            @Override
                                            protected void convert(ViewHolder viewHolder, QustionBean.ResultBean.DataBean item, int position) {
                                                viewHolder.setText(R.id.discuss_userName, item.getQueryCustomer().getNickname());
                                                String addTime = item.getAddTime();
                                                // Keeps the text up to the minutes by splitting on
                                                // ':', e.g. "X 13:45:30" gives "X 13" and "45",
                                                // shown as "X 13:45"; addTime needs at least one
                                                // colon.
                                                viewHolder.setText(R.id.discuss_time,addTime.split(":")[0]+":"+addTime.split(":")[1].split(":")[0]);
                                                viewHolder.setText(R.id.discuss_content,item.getContent());
                                                viewHolder.setText(R.id.ascount,"回答("+item.getReplyCount()+")");
                                                // The avatar address is IMAGE_NET followed by the
                                                // customer's avatar path, with a placeholder until
                                                // it loads.
                                                Glide.with(getActivity())
                                                        .load(Address.IMAGE_NET + item.getQueryCustomer().getAvatar())
                                                        .placeholder(R.mipmap.placeholder)
                                                        .into((ImageView) viewHolder.getView(R.id.discuss_head));

                                            }
                                        };
                                        // Bound once; the same adapter then follows data through
                                        // notifyDataSetChanged.
                                        comboListView.setAdapter(commonAdapter);
                                    } else {
                                        commonAdapter.notifyDataSetChanged();
                                    }

                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }




                            }
                        }


                    });
        }

    }


    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_dayi, container, false);
        return inflate;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        // The "course" argument is required; both ids below are read from it before the first
        // request.
        courseInfoModel = (CourseInfoModel) arguments.get("course");
        kpointId = courseInfoModel.getDefaultKpointId();
        courseId = courseInfoModel.getCourse().getId();
        // The first page is requested before the listeners are wired.
        getsomething();


        initclick();

        nodata_view.setUpImageView(getActivity(), R.mipmap.no_data_command);
        // The no-data view shows while the list has no rows.
        comboListView.setEmptyView(nodata_view);


    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}
