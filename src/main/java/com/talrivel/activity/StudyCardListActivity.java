/*
 * Shows the signed-in user's study cards in a paged list with pull-to-refresh and load-more.
 * getData posts the user id and currentPage, appends the returned cards to the shared data list
 * and stores totalPage. On the first successful response it builds the adapter; after that it only
 * notifies it. It then ends the refresh or load-more gesture, choosing by currentPage. onResume
 * and pull-to-refresh reset to page 1 and clear data before fetching, and load-more moves the page
 * forward only while it is below totalPage. Each row's labels, image and buttons depend on the
 * card's status and type, and AGENT cards open CardDetailNewActivity while other cards open
 * CardDetailActivity.
 */
package com.talrivel.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.PublicEntity;
import com.talrivel.entity.StudyCardEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.ExchangeCardDialog;
import com.talrivel.view.NodataView;
import com.talrivel.zhishang.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as the click listener for the back and exchange buttons and as the list's item-click
 * listener; addonClick registers it for all three.
 */
public class StudyCardListActivity extends NewBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.email_text)
    TextView email_text;
    @BindView(R.id.email_regist)
    LinearLayout email_regist;
    @BindView(R.id.cardlist)
    ListView cardlist;
    /**
     * Built on the first successful response and bound to data itself, so later pages only need
     * notifyDataSetChanged rather than a new adapter.
     */
    private CommonAdapter<StudyCardEntity.ResultBean.DataBean> commonAdapter;
    /**
     * Shared by the adapter, getData and onItemClick; ListView positions index straight into it.
     * It is appended to page by page, so any reload from page 1 must clear it first.
     */
    private List<StudyCardEntity.ResultBean.DataBean> data = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number sent as page.currentPage; callbacks also read it to tell a refresh (page
     * 1) from a load-more (page above 1).
     */
    private int currentPage = 1;
    /**
     * Page count reported by the last successful response; starting at 1 makes load-more do
     * nothing until a response raises it.
     */
    private int totalPage = 1;
    @BindView(R.id.no_data_view)
    NodataView nodata_view;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_study_card_list;
    }

    /**
     * Fetches the page in currentPage and appends it to data without replacing anything. Callers
     * set currentPage, and clear data when starting over, before calling.
     */
    private void getData() {
        OkHttpUtils.post().url(Address.STUDYCARD).addParams("userId", PreferencesUtils.getUserId(this)).addParams("page.currentPage", currentPage).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed page-1 request only ends the refresh. A failed later page also steps
                // currentPage back, so the next load-more asks for the same page again: if page 3
                // fails, currentPage returns to 2 and the next pull requests 3.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    --currentPage;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Only a non-empty body whose status is 1 changes the list; any exception thrown
                // while parsing or binding is caught and printed below.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        StudyCardEntity studyCardEntity = JSON.parseObject(response, StudyCardEntity.class);
                        if (studyCardEntity.getStatus() == 1) {
                                // New cards go after earlier pages. totalPage is reread on every
                                // response, so load-more follows the server's current page count.
                                data.addAll(studyCardEntity.getResult().getData());
                                totalPage=studyCardEntity.getResult().getPage().getTotalPageSize();
                                if (data != null) {
                                    if (commonAdapter == null) {
                                        commonAdapter = new CommonAdapter<StudyCardEntity.ResultBean.DataBean>(StudyCardListActivity.this, R.layout.item_studycard, data) {
                                            @Override
                                            protected void convert(final ViewHolder viewHolder, final StudyCardEntity.ResultBean.DataBean item, int position) {
                                                // convert runs on every row bind, including recycled
                                                // row views, so each known status sets the
                                                // visibility of check and usedata explicitly rather
                                                // than relying on the view's previous state.
                                                viewHolder.setText(R.id.bianhao, item.getCardCode());
                                                //USING 使用中 OVERDUE 已过期 SUCCESS 未激活 USED已用完
                                                String status = item.getStatus();
                                                TextView check_exchange = viewHolder.getView(R.id.chakan_exchange);
                                                TextView card_details = viewHolder.getView(R.id.chakan);
                                                TextView check = viewHolder.getView(R.id.check);
                                                TextView card_state = viewHolder.getView(R.id.card_state);
                                                ImageView card_bg=viewHolder.getView(R.id.card_bg);
                                                // Besides the state text, this branch sets the check
                                                // button's label, which its click handler later
                                                // reads: "开通" for cards in use, "激活" for unactivated
                                                // cards. Used-up and expired cards hide the button
                                                // and the usedata line.
                                                if (status.equals("USING")) {
                                                    viewHolder.setText(R.id.card_state, "使用中");
                                                    viewHolder.setText(R.id.check, "开通");
                                                    viewHolder.getView(R.id.check).setVisibility(View.VISIBLE);
                                                    viewHolder.getView(R.id.usedata).setVisibility(View.VISIBLE);
                                                } else if (status.equals("USED")) {
                                                    viewHolder.setText(R.id.card_state, "已用完");
                                                    viewHolder.getView(R.id.check).setVisibility(View.GONE);
                                                    viewHolder.getView(R.id.usedata).setVisibility(View.GONE);
                                                } else if (status.equals("SUCCESS")) {
                                                    viewHolder.setText(R.id.card_state, "未激活");
                                                    viewHolder.setText(R.id.check, "激活");
                                                    viewHolder.getView(R.id.check).setVisibility(View.VISIBLE);
                                                    viewHolder.getView(R.id.usedata).setVisibility(View.VISIBLE);
                                                } else if (status.equals("OVERDUE")) {
                                                    viewHolder.setText(R.id.card_state, "已过期");
                                                    viewHolder.getView(R.id.check).setVisibility(View.GONE);
                                                    viewHolder.getView(R.id.usedata).setVisibility(View.GONE);
                                                }
                                                // Runs after the status branch: exchange-code cards
                                                // hide check and card_state, ordinary cards keep the
                                                // status branch's check.
                                                if (item.getType().equals("AGENT")) {//兑换码卡片
                                                    // Unredeemed codes are total minus used: totalNum 10
                                                    // and usedNum 4 show 6.
                                                    viewHolder.setText(R.id.usedata, String.format("您还有%d兑换码没有兑换", item.getTotalNum() - item.getUsedNum()));
                                                    check_exchange.setVisibility(View.VISIBLE);
                                                    card_details.setVisibility(View.GONE);
                                                    check.setVisibility(View.GONE);
                                                    card_state.setVisibility(View.GONE);
                                                    // AGENT cards load packageImg appended to IMAGE_NET,
                                                    // with tao_card_bg as fallback and error image;
                                                    // ordinary cards below use image with ge_card_bg.
                                                    Glide.with(StudyCardListActivity.this).load(Address.IMAGE_NET+item.getPackageImg()).fallback(R.drawable.tao_card_bg).error(R.drawable.tao_card_bg).into(card_bg);
                                                } else {//普通卡片
                                                    // Ordinary cards show authTime as the expiry line
                                                    // and keep the check button as the status branch
                                                    // left it.
                                                    viewHolder.setText(R.id.usedata, String.format("到期时间：%s", item.getAuthTime()));
                                                    check_exchange.setVisibility(View.GONE);
                                                    card_details.setVisibility(View.VISIBLE);
                                                    card_state.setVisibility(View.VISIBLE);
                                                    Glide.with(StudyCardListActivity.this).load(Address.IMAGE_NET+item.getImage()).fallback(R.drawable.ge_card_bg).error(R.drawable.ge_card_bg).into(card_bg);
                                                }
                                                // The action depends on the button's current text,
                                                // not on item status. A row relabelled after a
                                                // successful activation therefore opens
                                                // OpenCourseActivity on its next tap.
                                                viewHolder.getView(R.id.check).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String checkname = ((TextView) viewHolder.getView(R.id.check)).getText().toString().trim();
                                                        if (checkname.equals("开通")) {
                                                            Intent intent = new Intent();
                                                            intent.setClass(StudyCardListActivity.this, OpenCourseActivity.class);
                                                            intent.putExtra("id", item.getId());
                                                            startActivity(intent);
                                                        } else if (checkname.equals("激活")) {
                                                            // Activation posts with the card id as the last path
                                                            // segment of ACTIVATE and sends no parameters.
                                                            OkHttpUtils.post().url(Address.ACTIVATE + "/" + item.getId()).build().execute(new StringCallback() {
                                                                @Override
                                                                public void onError(Call call, Exception e, int id) {
                                                                    ConstantUtils.showMsg(StudyCardListActivity.this, "激活失败，请检查网络");
                                                                }

                                                                @Override
                                                                public void onResponse(String response, int id) {
                                                                    if (!TextUtils.isEmpty(response)) {
                                                                        try {
                                                                            PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                                                                            // On status "1" the row is switched in place to the
                                                                            // in-use look and "开通" label; data and the item are
                                                                            // left as they are, and the next reload from page 1
                                                                            // replaces them.
                                                                            if (publicEntity.getStatus().equals("1")) {
                                                                                ConstantUtils.showMsg(StudyCardListActivity.this, publicEntity.getMessage());
                                                                                viewHolder.setText(R.id.card_state, "使用中");
                                                                                viewHolder.setText(R.id.check, "开通");
                                                                                viewHolder.getView(R.id.check).setVisibility(View.VISIBLE);
                                                                                viewHolder.getView(R.id.usedata).setVisibility(View.VISIBLE);
                                                                            }
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }

                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                                // Extras for the detail screen: empty name, code,
                                                // purchase time or activation time become "--", and
                                                // the numeric fields pass through unchanged. The
                                                // extra "coursename" carries getTotalNum and
                                                // "usecoursenum" carries getUsedNum.
                                                viewHolder.getView(R.id.chakan).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(StudyCardListActivity.this, CardDetailActivity.class);
                                                        intent.putExtra("name", TextUtils.isEmpty(item.getCardName()) ? "--" : item.getCardName());
                                                        intent.putExtra("bianhao", TextUtils.isEmpty(item.getCardCode()) ? "--" : item.getCardCode());
                                                        intent.putExtra("buytime", TextUtils.isEmpty(item.getCreateTime()) ? "--" : item.getCreateTime());
                                                        intent.putExtra("activetime", !TextUtils.isEmpty(item.getActivateTime()) ? item.getActivateTime() : "--");
                                                        intent.putExtra("remaindays", item.getCourseDay());
                                                        intent.putExtra("coursename", item.getTotalNum());
                                                        intent.putExtra("usecoursenum", item.getUsedNum());
                                                        intent.putExtra("id", item.getId());
                                                        intent.putExtra("image", item.getImage());
                                                        startActivity(intent);
                                                    }
                                                });
                                                // Same target and extras as tapping an AGENT row in
                                                // onItemClick: the card id and its packageImg.
                                                viewHolder.getView(R.id.chakan_exchange).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(StudyCardListActivity.this, CardDetailNewActivity.class);
                                                        intent.putExtra("id", item.getId());
                                                        intent.putExtra("image", item.getPackageImg());
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                        };
                                        // The ListView switches from nodata_view to rows once the
                                        // adapter has items.
                                        cardlist.setAdapter(commonAdapter);
                                    } else {
                                        commonAdapter.notifyDataSetChanged();
                                    }

                                    // currentPage tells which gesture started this request, so
                                    // only that indicator is closed.
                                    if (currentPage == 1) {
                                        refreshLayout.finishRefresh();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                }


                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        });
    }


    /**
     * Points all three listeners at this activity; onClick then tells the buttons apart by view
     * id.
     */
    private void addonClick() {
        backLayout.setOnClickListener(this);
        email_regist.setOnClickListener(this);
        cardlist.setOnItemClickListener(this);
    }

    @Override
    public void initView() {
        titleText.setText("我的学习卡");
        email_text.setText("兑换");
        // The exchange button is made visible here, and onClick opens ExchangeCardDialog when it
        // is tapped.
        email_regist.setVisibility(View.VISIBLE);
        addonClick();

        // Pull-to-refresh starts over: page 1, with the list cleared first because getData
        // appends.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                currentPage = 1;
                data.clear();
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Loads only while pages remain: with currentPage 2 and totalPage 3 it requests
                // page 3. At page 3 of 3 the gesture simply finishes without a request.
                if (currentPage < totalPage) {
                    ++currentPage;
                    getData();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });
        nodata_view.setUpImageView(this, R.mipmap.no_data_course);
        // The ListView shows nodata_view while it has no adapter or the adapter has no items.
        cardlist.setEmptyView(nodata_view);
    }

    @Override
    public void onClick(View v) {
        // Only the back and exchange buttons are registered here; ids from other views fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.email_regist:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        // Opens a new dialog on each tap, shown through the activity's FragmentManager under the
        // tag "exchange".
        ExchangeCardDialog exchangeCardDialog = new ExchangeCardDialog();
        exchangeCardDialog.show(getFragmentManager(), "exchange");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including a return from the screens this activity opens, discards loaded
        // pages and fetches page 1 again, so changed card states are shown.
        currentPage = 1;
        data.clear();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Same routing as the row buttons: AGENT cards open CardDetailNewActivity with id and
        // packageImg, and other cards open CardDetailActivity with the same "--" substitutions as
        // the detail button.
        if (data.get(position).getType().equals("AGENT")) {
            intent.setClass(StudyCardListActivity.this, CardDetailNewActivity.class);
            intent.putExtra("id", data.get(position).getId());
            intent.putExtra("image", data.get(position).getPackageImg());
        } else {
            intent.setClass(StudyCardListActivity.this, CardDetailActivity.class);
            intent.putExtra("name", TextUtils.isEmpty(data.get(position).getCardName()) ? "--" : data.get(position).getCardName());
            intent.putExtra("bianhao", TextUtils.isEmpty(data.get(position).getCardCode()) ? "--" : data.get(position).getCardCode());
            intent.putExtra("buytime", TextUtils.isEmpty(data.get(position).getCreateTime()) ? "--" : data.get(position).getCreateTime());
            intent.putExtra("activetime", !TextUtils.isEmpty(data.get(position).getActivateTime()) ? data.get(position).getActivateTime() : "--");
            intent.putExtra("remaindays", data.get(position).getCourseDay());
            intent.putExtra("coursename", data.get(position).getTotalNum());
            intent.putExtra("usecoursenum", data.get(position).getUsedNum());
            intent.putExtra("id", data.get(position).getId());
            intent.putExtra("image", data.get(position).getImage());
        }
        startActivity(intent);
    }
}
