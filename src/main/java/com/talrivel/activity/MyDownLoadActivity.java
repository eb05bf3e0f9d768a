/*
 * Shows the current user's downloaded courses from the local download database, purges courses
 * whose expiry date has passed, and lets the user open a course or select and delete courses along
 * with their video files. initView binds the views, loads data through adddata and wires the
 * listeners through addonclick. list1 holds the displayed course rows and deletedata holds the
 * rows picked in edit mode; the click handlers and lifecycle callbacks all share both. Edit mode
 * is tracked both by isdelete and by the header text, which switches between its two labels, and
 * each switch rebuilds the adapter from the database.
 */
package com.talrivel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.talrivel.adapter.OutsidedownlistAdapter;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.download.PolyvDownloadInfo;
import com.talrivel.download.PolyvDownloadSQLiteHelper;
import com.talrivel.utils.Animationtoup;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.DateUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * onClick handles the header edit toggle, the select-all button and the delete button, choosing by
 * view id; the back button and the list rows have their own listeners.
 */
public class MyDownLoadActivity extends NewBaseActivity implements View.OnClickListener {
    @BindView(R.id.phonesize)
    TextView phonesize;
    @BindView(R.id.detial_progressbar)
    ProgressBar detialProgressbar;
    @BindView(R.id.dowanload_allcheck)
    Button dowanloadAllcheck;
    @BindView(R.id.dowanload_delete)
    Button dowanloadDelete;
    @BindView(R.id.dowanload_bottom)
    LinearLayout dowanloadBottom;
    private LinearLayout back;
    private OutsidedownlistAdapter adapter1;
    private TextView title;
    private LinearLayout email_regist;
    private TextView delete;
    private boolean isdelete;//编辑（删除）模式
    /**
     * Course rows from getAlloutside for userId. The field is reassigned on each reload, and
     * list-view row positions are used as indexes into it.
     */
    private LinkedList<PolyvDownloadInfo> list1;
    /**
     * Rows chosen in edit mode. contains and remove decide membership, so toggling depends on
     * PolyvDownloadInfo's equality.
     */
    private List<PolyvDownloadInfo> deletedata;
    private ListView list;
    private LinearLayout emptyView;
    /**
     * Stays 0 until adddata reads it from preferences; every later getAlloutside call filters by
     * it.
     */
    private int userId;
    private float current;
    private float t;
    private boolean isStop = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_down_load;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_down_load);
        // ButterKnife.bind fills the @BindView fields, so it must follow setContentView and run
        // before addonclick, which attaches listeners to dowanloadAllcheck and dowanloadDelete.
        ButterKnife.bind(this);
        list = (ListView) findViewById(R.id.downloadlist);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        back = (LinearLayout) findViewById(R.id.back_layout);
        email_regist = (LinearLayout) findViewById(R.id.email_regist);
        email_regist.setVisibility(View.VISIBLE);
        delete = (TextView) findViewById(R.id.email_text);
        delete.setVisibility(View.VISIBLE);
        delete.setText("编辑");
        title = (TextView) findViewById(R.id.title_text);
        title.setText("离线下载");
        // While the adapter has no rows, the list shows emptyView instead.
        list.setEmptyView(emptyView);
        deletedata = new ArrayList<PolyvDownloadInfo>();
        adddata();
        addonclick();
    }


    private void addonclick() {
        delete.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dowanloadAllcheck.setOnClickListener(this);
        dowanloadDelete.setOnClickListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // One helper per listener instance, looked up once and reused for every row tap.
            private PolyvDownloadSQLiteHelper helper = PolyvDownloadSQLiteHelper.getInstance(MyDownLoadActivity.this);

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isdelete) {
                    Intent intent = new Intent();
                    // Outside edit mode, rows are re-read from the database on each tap, and the
                    // tapped position is looked up in that fresh list to get the course id and, if
                    // non-null, the course name for DownLoadInsideActivity.
                    list1 = helper.getAlloutside(userId);
                    intent.putExtra("courseId", list1.get(position).getCourseid());
                    String coursename = list1.get(position).getCoursename();
                    if (coursename != null) {
                        intent.putExtra("courseName", coursename);
                    }
                    intent.setClass(MyDownLoadActivity.this, DownLoadInsideActivity.class);
                    startActivity(intent);
                } else {
                    //判断deletedata中是否包含该项
                    if (!deletedata.contains(list1.get(position))) {
                        // A row that is not yet chosen is added and its check icon is set to
                        // checked; tapping the same row again removes it and restores the
                        // unchecked icon.
                        deletedata.add(list1.get(position));
                        ImageView check = (ImageView) view.findViewById(R.id.download_check);
                        check.setBackgroundResource(R.drawable.ticketchecked);
                    } else {
                        deletedata.remove(list1.get(position));
                        ImageView check = (ImageView) view.findViewById(R.id.download_check);
                        check.setBackgroundResource(R.drawable.ticketcheck);

                    }
                }
            }
        });
    }

    private void adddata() {
        userId = PreferencesUtils.getUserId(MyDownLoadActivity.this);
        PolyvDownloadSQLiteHelper helper = PolyvDownloadSQLiteHelper.getInstance(this);
        list1 = helper.getAlloutside(userId);
        // A null or empty result hides the edit button and creates no adapter.
        if (list1 != null && list1.size() > 0) {
            for (int i = 0; i < list1.size(); i++) {
                //获取出服务器返回的时间，把时间转换为毫秒
                String expireDate = list1.get(i).getExpireDate();
                // Rows without an expiry date are always kept.
                if (!TextUtils.isEmpty(expireDate)) {
                    long formatDateToDay = DateUtils.formatDateToDay(expireDate);
                    long currentTime = System.currentTimeMillis();
                    //时间判断
                    if (currentTime > formatDateToDay) {
                        //当前时间超过返回的时间，则应该删除该数据
                        //删除该数据，删除list1里面该数据，删除服务器返回该数据的对应课程下的所有的章节视频已经下载的但是观看时间已经过期的视频
                        helper.deleteoutside(list1.get(i));
                        // Every inner video row stored under the expired course's id is examined
                        // for deletion.
                        LinkedList<PolyvDownloadInfo> getcircleallinside = helper.getAll(list1.get(i).getCourseid());

                        //删除本地所有该课程中的视频数据和保利威在本地保存的视频文件
                        for (int j = 0; j < getcircleallinside.size(); j++) {
                            String vid = getcircleallinside.get(j).getVid();
                            int bitrate = getcircleallinside.get(j).getBitrate();
                            // The SDK call needs both a vid and a bitrate, so inner rows with a
                            // null vid or a bitrate of 0 stay in the database.
                            if (vid != null && bitrate != 0) {
                                helper.delete(getcircleallinside.get(j));
                                PolyvDownloaderManager.clearPolyvDownload(vid, bitrate).deleteVideo();
                            }
                        }
                        list1.remove(i);
                        // Stepping i back keeps the next row from being skipped. Example: with
                        // three rows and index 1 expired, the row is removed and i drops to 0; the
                        // loop then raises i to 1, which now holds the former third row.
                        i--;
                    }
                }
            }
            // The first load creates the adapter; a later call only notifies the existing one.
            if (adapter1 == null) {
                adapter1 = new OutsidedownlistAdapter(MyDownLoadActivity.this, list1, false, false);
                list.setAdapter(adapter1);
            } else {
                adapter1.notifyDataSetChanged();
            }

        } else {
            email_regist.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        final PolyvDownloadSQLiteHelper helper = PolyvDownloadSQLiteHelper.getInstance(this);
        switch (v.getId()) {
            case R.id.email_text:
                // The header text, not isdelete, picks the branch: "编辑" enters edit mode and any
                // other text leaves it.
                if (delete.getText().toString().equals("编辑")) {
                    Animationtoup a = new Animationtoup();
                    // The bottom bar with the select-all and delete buttons is animated in and
                    // made visible.
                    a.begin(dowanloadBottom);
                    dowanloadBottom.setVisibility(View.VISIBLE);
                    isdelete = true;
                    delete.setText("取消");
                    list1 = helper.getAlloutside(userId);
                    // The adapter is rebuilt with the delete flag set and its last flag false, so
                    // no row starts checked.
                    adapter1 = new OutsidedownlistAdapter(MyDownLoadActivity.this, list1, isdelete, false);
                    list.setAdapter(adapter1);
                } else {
                    Animationtoup a = new Animationtoup();
                    a.gone(dowanloadBottom);
                    dowanloadBottom.setVisibility(View.GONE);
                    isdelete = false;
                    delete.setText("编辑");
                    // Leaving edit mode drops every pick and resets the select-all label, so a
                    // later entry starts with nothing selected.
                    deletedata.clear();
                    dowanloadAllcheck.setText("全选");
                    list1 = helper.getAlloutside(userId);
                    adapter1 = new OutsidedownlistAdapter(MyDownLoadActivity.this, list1, isdelete, false);
                    list.setAdapter(adapter1);
                }
                break;
            case R.id.dowanload_allcheck:
                String allchecktext = dowanloadAllcheck.getText().toString();
                // "全选" means select all: each row not yet chosen is added, the adapter is rebuilt
                // with its last flag true so rows draw as checked, and the label becomes "取消全选".
                if (!TextUtils.isEmpty(allchecktext) && allchecktext.equals("全选")) {
                    for (int i = 0; i < list1.size(); i++) {
                        if (!deletedata.contains(list1.get(i))) {
                            deletedata.add(list1.get(i));
                        }
                        //全选，更新数据
                        adapter1 = new OutsidedownlistAdapter(MyDownLoadActivity.this, list1, isdelete, true);
                        list.setAdapter(adapter1);
                    }
                    dowanloadAllcheck.setText("取消全选");//取消全选
                } else {
                    // Rows are removed and the adapter rebuilt unchecked only when something is
                    // selected; the label goes back to "全选" in both cases.
                    if (deletedata != null && deletedata.size() != 0) {
                        for (int i = 0; i < list1.size(); i++) {
                            deletedata.remove(list1.get(i));
                        }
                        //取消全选，更新数据
                        adapter1 = new OutsidedownlistAdapter(MyDownLoadActivity.this, list1, isdelete, false);
                        list.setAdapter(adapter1);
                    }
                    dowanloadAllcheck.setText("全选");//全选
                }
                break;
            case R.id.dowanload_delete:
                //点击删除按钮、
                if (deletedata == null) {
                    return;
                }
                // An empty selection only shows a prompt and deletes nothing.
                if (deletedata.size() == 0) {
                    ConstantUtils.showMsg(this, "请选择要删除的项目");
                } else {
                    // Each selected course is removed from the database and from list1, and then
                    // every inner video stored under its course id goes from both the database and
                    // the SDK's local files.
                    for (int i = 0; i < deletedata.size(); i++) {//外部循环

                        //移除本地缓存文件
                        //删除该服务器数据
                        //删除对应的本地视频--->外部章节---->课程
                        helper.deleteoutside(deletedata.get(i));
                        list1.remove(deletedata.get(i));
                        LinkedList<PolyvDownloadInfo> getcircleallinside = helper.getAll(deletedata.get(i).getCourseid());
                        for (int j = 0; j < getcircleallinside.size(); j++) {//内部循环

                            //获取videoid
                            String vid = getcircleallinside.get(j).getVid();
                            int bitrate = getcircleallinside.get(j).getBitrate();
                            // Inner rows with a null vid or a bitrate of 0 are skipped, as in
                            // adddata.
                            if (vid != null && bitrate != 0) {//特殊情况
                                //删除本地缓存数据
                                helper.delete(getcircleallinside.get(j));
                                //移除本地SDK的视频数据
                                PolyvDownloaderManager.clearPolyvDownload(vid, bitrate).deleteVideo();
                            }
                        }//内部循环结束
                    }//外部循环结束
                    // adapter1 was built from list1 in this edit session, so notifying it redraws
                    // the list without the deleted courses.
                    if (adapter1 != null) {
                        adapter1.notifyDataSetChanged();
                    }
                    // The selection and the select-all label reset after a delete so a second
                    // press acts on nothing.
                    deletedata.clear();
                    dowanloadAllcheck.setText("全选");
                }
                break;
        }
    }

    /**
     * Each time the screen is shown, the adapter is rebuilt from the database in the current mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PolyvDownloadSQLiteHelper helper = PolyvDownloadSQLiteHelper.getInstance(this);
        LinkedList<PolyvDownloadInfo> getall = new LinkedList<PolyvDownloadInfo>();
        // The empty list made above is replaced right away. A null result leaves list1, the
        // selection and the adapter as they were.
        getall = helper.getAlloutside(userId);
        if (getall != null) {
            list1 = getall;
            deletedata.clear();
            dowanloadAllcheck.setText("全选");
            adapter1 = new OutsidedownlistAdapter(this, list1, isdelete, false);
            list.setAdapter(adapter1);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android calls onStart and then onResume after onRestart, so onResume replaces this
        // adapter, built with both flags false, with one built in the current mode.
        PolyvDownloadSQLiteHelper helper = PolyvDownloadSQLiteHelper.getInstance(this);
        LinkedList<PolyvDownloadInfo> getall = new LinkedList<PolyvDownloadInfo>();
        getall = helper.getAlloutside(userId);
        if (getall != null) {
            adapter1 = new OutsidedownlistAdapter(this, getall, false, false);
            list.setAdapter(adapter1);
        }
    }
}
