/*
 * Shows the paged comment list for one course and lets the user post a new comment to it. initView
 * reads the course from the fragment arguments to fix courseId and kpointId, then adddata sets up
 * the list and fetches page one. getdata appends each fetched page to the shared entityPublics
 * list, which backs commonAdapter and is also what item clicks index, so the list, currentPage and
 * totalPage must stay in step. Pull-to-refresh and a successful post both reset to page one and
 * clear the list before refetching. Load-more advances a page only while pages remain.
 */
package com.talrivel.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.listener.RecyclerItemClickListener;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.CircleImageView;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.AnswerActivity;
import com.talrivel.zhishang.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 评论
 */
public class pinglunFragment extends BaseFragment {
    @BindView(org.litepal.R.id.text)
    EditText text;
    @BindView(R.id.send)
    TextView send;
    /**
     * Deserialized from the "course" argument in initView and used only to read the two ids below.
     */
    private CourseInfoModel courseInfoModel;
    /**
     * Sent as courseId with the list query and as courseAssess.courseId with a new comment.
     */
    private int courseId;
    /**
     * The course's default kpoint, used only when posting a comment.
     */
    private int kpointId;
    /**
     * Single backing list shared by commonAdapter and the item-click handler; pages are appended
     * to it, and it is cleared only on refresh or after a successful post.
     */
    List<EntityPublic> entityPublics = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView rv;
    Home1Adapter adapter;
    @BindView(R.id.no_data_view)
    NodataView nodata;
    /**
     * 1-based page to request next; it is moved back when a later page fails, so that page is
     * asked for again.
     */
    private int currentPage = 1;
    /**
     * Total page count from the last non-empty response; starting at 1 means load-more sends
     * nothing until the server has reported more pages.
     */
    private int totalPage = 1;
    private ProgressDialog progressDialog;
    /**
     * Null until the first non-empty page arrives, which is why every notify on it is guarded.
     */
    CommonAdapter<EntityPublic> commonAdapter;
    @BindView(R.id.refreshview)
    RefreshLayout refreshLayout;

    public pinglunFragment() {
    }


    /**
     * Hands out a new instance on every call.
     */
    public static pinglunFragment getInstence() {
        // No arguments are set here, yet initView reads a CourseInfoModel under "course", so the
        // caller must attach one before the fragment is shown.
        return new pinglunFragment();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.send:
                // The input box is cleared before the emptiness check; a post that fails on the
                // network puts the text back.
                int userId = PreferencesUtils.getUserId(getActivity());
                String s = text.getText().toString();
                text.setText("");
                if (!TextUtils.isEmpty(s)) {
                    // Posts to the current course and its default kpoint; the list is reloaded
                    // from page one only when the server reports success.
                    getAdd_Course_Comment(userId, courseId, kpointId, s);
                } else {
                    ConstantUtils.showMsg(getActivity(), "请输入内容");
                }
                break;
        }
    }

    /**
     * Called once from initView: vertical layout, first page request, and a touch listener that
     * opens AnswerActivity for the tapped comment.
     */
    private void adddata() {

        LinearLayoutManager l = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);

        rv.setLayoutManager(l);
        progressDialog = new ProgressDialog(getActivity());
        // Fetches whatever currentPage holds, which is still 1 at this point.
        getdata();

        rv.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), AnswerActivity.class);
                        // position indexes entityPublics directly; this matches the rows because
                        // commonAdapter displays that same list object.
                        intent.putExtra("id", entityPublics.get(position).getId());
                        intent.putExtra("isComment", true);
                        startActivity(intent);
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

    }


    /**
     * Requests page currentPage of the course's comments and appends a non-empty result to
     * entityPublics. Callers set currentPage and clear the list beforehand as needed. The refresh
     * or load-more indicator is stopped according to whether page one was requested.
     */
    private void getdata() {

        OkHttpUtils.post().url(Address.COURSE_COMMENT_LIST)
                .addParams("courseId", courseId + "")
                .addParams("page.currentPage", currentPage + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Example: load-more moved currentPage from 2 to 3 and the call failed; it drops
                // back to 2, so the next load-more requests page 3 again.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }
                ConstantUtils.showMsg(getActivity(), "网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                        // Stops whichever indicator this request was started under, before success
                        // is even checked.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // A failed response, or a successful one that leaves no comments, switches
                        // to the no-data view. An empty later page leaves totalPage and the list
                        // unchanged.
                        if (publicEntity.isSuccess()) {

                            List<EntityPublic> assessList = publicEntity.getEntity().getAssessList();

                            if (assessList != null) {

                                if (assessList.size() > 0) {
                                    rv.setVisibility(View.VISIBLE);
                                    nodata.setVisibility(View.GONE);
                                    totalPage = publicEntity.getEntity().getPage().getTotalPageSize();
                                    entityPublics.addAll(assessList);

                                    // The adapter wraps entityPublics itself, so later pages only
                                    // need a notify rather than a new adapter.
                                    if (commonAdapter == null) {
                                        commonAdapter = new CommonAdapter<EntityPublic>(getActivity(), R.layout.item_course_discuss, entityPublics) {
                                            @Override
                                            protected void convert(ViewHolder holder, EntityPublic d, int position) {
                                                String name = d.getNickname();
                                                if (TextUtils.isEmpty(name)) {
                                                    name = "匿名用户";
                                                }
                                                holder.setText(R.id.discuss_userName, name);
                                                String time = d.getCreateTime();
                                                // Keeps what lies before the second colon: a
                                                // createTime shaped A:B:C is shown as A:B.
                                                // createTime must contain a colon for index 1 to
                                                // exist.
                                                String year = time.split(":")[0];
                                                String realTime = time.split(":")[1];
                                                // realTime holds no colon after the first split, so
                                                // this split returns it whole.
                                                String realTimes = realTime.split(":")[0];
                                                holder.setText(R.id.discuss_time, year + ":" + realTimes);
                                                holder.setText(R.id.discuss_content, d.getContent());
                                                holder.setText(R.id.ascount, "回答(" + d.getReplyCount() + ")");
                                                // The avatar value is appended to Address.IMAGE_NET;
                                                // the placeholder image shows while loading.
                                                Glide.with(getActivity()).load(Address.IMAGE_NET + d.getAvatar())
                                                        .placeholder(R.mipmap.placeholder).into((ImageView) holder.getView(R.id.discuss_head));
                                            }

                                        };
                                        rv.setAdapter(commonAdapter);
                                    } else {
                                        commonAdapter.notifyDataSetChanged();
                                    }

                                }
                            }
                            if (entityPublics.isEmpty()) {
                                rv.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * RecyclerView adapter for the same item_course_discuss row, formatting fields the same way as
     * commonAdapter. It keeps its own reference to the list it is given, which refreshData
     * replaces.
     */
    class Home1Adapter extends RecyclerView.Adapter<Home1Adapter.MyViewHolder1> {

        /**
         * Holds the row most recently inflated in onCreateViewHolder; MyViewHolder1 passes it to
         * its super constructor.
         */
        private View view;
        private List<EntityPublic> entityPublics;

        public Home1Adapter(List<EntityPublic> list) {
            entityPublics = list;
        }

        class MyViewHolder1 extends RecyclerView.ViewHolder {

            CircleImageView touxiang;
            TextView name;
            TextView time;
            TextView content;
            TextView ascount;

            public MyViewHolder1(View view) {
                // Home1Adapter.this.view is the row onCreateViewHolder assigned just before
                // constructing this holder, so it is the same object as the view parameter.
                super(Home1Adapter.this.view);
                touxiang = (CircleImageView) view.findViewById(R.id.discuss_head);
                name = (TextView) view.findViewById(R.id.discuss_userName);
                time = (TextView) view.findViewById(R.id.discuss_time);
                content = (TextView) view.findViewById(R.id.discuss_content);
                ascount = (TextView) view.findViewById(R.id.ascount);
            }

        }

        @Override
        public MyViewHolder1 onCreateViewHolder(ViewGroup viewGroup, int i) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_course_discuss, viewGroup, false);

            return new MyViewHolder1(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder1 holder, int i) {

            String nickName = entityPublics.get(i).getNickname();
            // TextUtils.isEmpty already covers both null and length 0.
            if (TextUtils.isEmpty(nickName) || nickName.length() == 0) {
                holder.name.setText("匿名用户");
            } else {
                holder.name.setText(nickName);
            }

            holder.content.setText(entityPublics.get(i).getContent());
            holder.ascount.setText("回答(" + entityPublics.get(i).getReplyCount() + ")");

            // Same trimming as in commonAdapter: A:B:C becomes A:B, and createTime must contain a
            // colon.
            String time = entityPublics.get(i).getCreateTime();

            String year = time.split(":")[0];

            String realTime = time.split(":")[1];

            String realTimes = realTime.split(":")[0];


            holder.time.setText(year + ":" + realTimes);

            Glide.with(getActivity()).load(Address.IMAGE_NET + entityPublics.get(i).getAvatar())
                    .placeholder(R.mipmap.placeholder).into(holder.touxiang);

        }

        @Override
        public int getItemCount() {
            return entityPublics.size();
        }

        /**
         * Swaps in the given list reference, so later changes to that list show up after the next
         * notify.
         */
        public void refreshData(List<EntityPublic> list) {
            entityPublics = list;
            notifyDataSetChanged();
        }

    }

    /**
     * Posts a new comment. On a network error the typed text is restored to the input; on a
     * server-side failure the server's message is shown.
     */
    private void getAdd_Course_Comment(int userId, int courseId, int kpointId, String content) {

        OkHttpUtils.post().url(Address.ADD_COURSE_COMMENT)
                .addParams("userId", userId + "")
                .addParams("courseAssess.courseId", courseId + "")
                .addParams("courseAssess.kpointId", kpointId + "")
                .addParams("courseAssess.content", content)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                text.setText(content);
                ConstantUtils.showMsg(getActivity(), "评论发表失败");
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                        String messgae = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            // Resets paging and clears the list before getdata, so the refetch
                            // rebuilds the list from page one instead of appending to old pages.
                            // The notify stops the view from reading rows that were removed.
                            currentPage = 1;
                            entityPublics.clear();
                            if (commonAdapter != null) {
                                commonAdapter.notifyDataSetChanged();
                            }
                            getdata();
                            Toast.makeText(getActivity(), "评论发表成功！", Toast.LENGTH_SHORT).show();
                            text.clearFocus();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Uses the decor view's window token, so the keyboard is hidden
                            // whichever view had focus.
                            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                        } else {
                            ConstantUtils.showMsg(getActivity(), messgae);
                        }
                    } catch (Exception e) {

                    }
                }

            }
        });

    }


    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pinglun, container, false);
    }

    @Override
    public void initView() {

        // Requires a "course" argument holding a CourseInfoModel. courseId and kpointId must be
        // set here, before adddata issues the first request.
        courseInfoModel = (CourseInfoModel) getArguments().getSerializable("course");
        kpointId = courseInfoModel.getDefaultKpointId();
        courseId = courseInfoModel.getCourse().getId();
        adddata();
        send.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Same reset as after a post: page 1, empty list, notify, then refetch.
                currentPage = 1;
                entityPublics.clear();
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                getdata();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with totalPage 3 and currentPage 3, no request is sent and the
                // indicator is just stopped.
                if (currentPage < totalPage) {
                    currentPage++;
                    getdata();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });

        nodata.setUpImageView(getContext(), R.mipmap.no_data_command);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void addOnClick() {

    }
}
