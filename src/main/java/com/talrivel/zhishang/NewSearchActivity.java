/*
 * Searches courses by keyword and lists the matches. The search button calls loadData, which posts
 * the entered text as "content" and puts the returned course list into courseList. The adapter is
 * created on the first non-empty result and refreshed after that. Tapping a row opens that course
 * through GlobalCourseUtil, using the course at the same position in courseList. The bound fields
 * and click methods are set up by NewSearchActivity_ViewBinding.
 */
package com.talrivel.zhishang;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talrivel.adapter.NewCourseAdapter;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewSearchActivity extends NewBaseActivity {

    /**
     * The binding class assigns these fields directly, so they must not be private.
     */
    @BindView(R.id.ed_search)
    EditText editText;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Shared by the adapter and the item click handler; a row's position is used as an index into
     * this list.
     */
    List<EntityCourse> courseList = new ArrayList<>();
    NewCourseAdapter newCourseAdapter;

    @OnClick(R.id.back_layout)
    public void back() {
        finish();
    }

    @OnClick(R.id.search_btn)
    public void searchBtnClick() {
        loadData();
    }

    @Override
    public void initView() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.no_data);
        // The no_data layout is shown in place of the list whenever the list has nothing to
        // display.
        listView.setEmptyView(linearLayout);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This relies on the adapter showing courseList in the same order, so position 0
                // is courseList.get(0).
                GlobalCourseUtil.enterCoursePage(NewSearchActivity.this, courseList.get(position).getId());
            }
        });
    }

    private void loadData() {
        // Only a completely empty field is refused; a keyword made of spaces is still sent.
        if(editText.getText().length()==0){
            ToastUtil.showToast(NewSearchActivity.this,"请输入搜索关键字");
            return;
        }
        OkHttpUtils.post().url(Address.SEACRH).addParams("content", editText.getText().toString())
               .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Network errors are ignored, and a reply with no courses empties the list.
                PublicEntity enity = JSON.parseObject(response, PublicEntity.class);
                // A reply that is not successful leaves the previous results on screen.
                if (enity.isSuccess()) {
                    List<EntityCourse> temp = enity.getEntity().getCourseList();//搜索到的课程
                    if (temp != null && temp.size() > 0) {
                        // New results replace those of the last search in courseList.
                        courseList.clear();
                        courseList.addAll(temp);
                        // The adapter is created only once results arrive, so a first search with
                        // no matches never sets an adapter.
                        if (newCourseAdapter == null) {
                            newCourseAdapter = new NewCourseAdapter(NewSearchActivity.this, courseList);
                            listView.setAdapter(newCourseAdapter);
                        } else {
                            newCourseAdapter.refreshData(temp);
                            newCourseAdapter.notifyDataSetChanged();
                        }

                    } else {
                        courseList.clear();
                        if (newCourseAdapter != null) {
                            // The cleared courseList is handed to the adapter so the rows
                            // disappear and the empty view shows.
                            newCourseAdapter.refreshData(courseList);
                            newCourseAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_new;
    }
}
