/*
 * Shows the signed-in user's live courses with status 1 as a pull-to-refresh list, loaded one page
 * at a time from Address.LIVE_USER. initView sets up the HTTP client and views and requests page
 * 1. Pull-down and a tap on the empty text both reset page to 1, clear myPreview and request
 * again, while pull-up increments page and requests the next one. Each successful response appends
 * its courses to myPreview and rebinds a new adapter over the whole list. Once the server's total
 * page count is reached, the mode is narrowed to pull-from-start, so pull-up stays off until a
 * reset sets BOTH again.
 */
package com.talrivel.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseFragment;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.refresh.PullToRefreshBase;
import com.talrivel.library.refresh.PullToRefreshScrollView;
import com.talrivel.live.adapter.MyLivePreviewAdapter;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyLivePreviewFragment extends BaseFragment {

    private View inflate;
    private NoScrollListView live_list;
    /**
     * Holds every course loaded since the last reset, in page order; item clicks index straight
     * into it.
     */
    private List<EntityCourse> myPreview;
    private MyLivePreviewAdapter adapter;
    private PullToRefreshScrollView refreshScrollView;
    private TextView null_text;

    private AsyncHttpClient httpClient;
    /**
     * Sent as the "status" request parameter and never changed here.
     */
    private int status = 1;
    /**
     * One-based number of the page most recently requested; pull-up raises it before the request
     * is sent.
     */
    private int page = 1;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_my_live_preview, container, false);
        return inflate;
    }

    @Override
    public void initView() {
        httpClient = new AsyncHttpClient();
        myPreview = new ArrayList<EntityCourse>();
        refreshScrollView = (PullToRefreshScrollView) inflate.findViewById(R.id.refreshScrollView);
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        live_list = (NoScrollListView) inflate.findViewById(R.id.live_list);
        null_text = (TextView) inflate.findViewById(R.id.null_text);
        getMyLive(status, page);
        // The empty text doubles as a retry button and performs the same reset as a pull-down.
        null_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                myPreview.clear();
                refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                getMyLive(status, page);
            }
        });
    }

    /**
     * The page parameter is final and shadows the field, so the handler keeps the value that was
     * actually sent even if the field moves on before the response arrives.
     */
    private void getMyLive(int status, final int page) {
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("page.currentPage", page);
        params.put("userId", PreferencesUtils.getUserId(getActivity()));
        Log.i("lala", Address.LIVE_USER + "?" + params + "---我的预约");
        httpClient.post(Address.LIVE_USER, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The refresh indicator is stopped before any early return, so it also ends on an
                // empty body.
                refreshScrollView.onRefreshComplete();
                // An empty body returns here, leaving the list, its visibility and the page
                // counter unchanged.
                if (TextUtils.isEmpty(responseString))
                    return;
                try {
                    PublicEntity publicEntity=JSON.parseObject(responseString,PublicEntity.class);
                    if (publicEntity.isSuccess()){
                        List<EntityCourse> courseList = publicEntity.getEntity().getCourseList();
                        // Example: with totalPageSize 3, a response for page 3 gives 3 <= 3 and
                        // disables pull-up, while page 2 keeps BOTH; a total of 0 disables it on
                        // page 1.
                        if (publicEntity.getEntity().getPage().getTotalPageSize() <= page)
                            refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                        if (courseList!=null&&courseList.size()>0){
                            for (int i = 0; i < courseList.size(); i++) {
                                myPreview.add(courseList.get(i));
                            }
                        }

                        // A new adapter over the full accumulated list is set each time, instead
                        // of the old one being updated.
                        if (myPreview!=null&&myPreview.size()>0){
                            refreshScrollView.setVisibility(View.VISIBLE);
                            null_text.setVisibility(View.GONE);
                            adapter = new MyLivePreviewAdapter(getActivity(), myPreview);
                            live_list.setAdapter(adapter);
                        }else {
                            refreshScrollView.setVisibility(View.GONE);
                            null_text.setVisibility(View.VISIBLE);
                        }

                    }else {
                        // On a server-reported failure only the message is shown; the list and the
                        // page counter stay as they were.
                        ConstantUtils.showMsg(getActivity(),publicEntity.getMessage());
                    }
                } catch (Exception e) {
                    // Parse errors land here, as do null entity or page objects, and only a
                    // generic message is shown.
                    Log.e("lala", "LIVE_USER response could not be read", e);
                    ConstantUtils.showMsg(getActivity(), "数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Example: page 3 is sent and fails while the field is still 3, so the field
                // returns to 2; if a pull-down has already reset it to 1, it is left alone.
                refreshScrollView.onRefreshComplete();
                // A failed pull-up gives its page back, so the next pull-up asks for it again.
                if (page > 1 && MyLivePreviewFragment.this.page == page)
                    MyLivePreviewFragment.this.page--;
                // After a network failure the items loaded earlier stay on screen, or the empty
                // text appears if there are none.
                if (myPreview!=null&&myPreview.size()>0){
                    refreshScrollView.setVisibility(View.VISIBLE);
                    null_text.setVisibility(View.GONE);
                    adapter = new MyLivePreviewAdapter(getActivity(), myPreview);
                    live_list.setAdapter(adapter);
                }else {
                    refreshScrollView.setVisibility(View.GONE);
                    null_text.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void addOnClick() {
        live_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The adapter wraps myPreview itself, so the clicked position is also the course's index
        // in that list.
        GlobalCourseUtil.enterCoursePage(getActivity(),myPreview.get(position).getId());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        page=1;
        // The list is cleared before the request so the response for page 1 refills it from
        // scratch.
        myPreview.clear();
        // Turns pull-up back on after the last page had narrowed the mode to pull-from-start.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        getMyLive(status, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The failure handler decrements this again if the request for the new page fails.
        page++;
        getMyLive(status, page);
    }
}
