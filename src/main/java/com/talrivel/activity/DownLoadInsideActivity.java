/*
 * Shows the downloaded videos of one course, read from the download database by the courseId
 * extra, and lets the user play finished videos, pause or resume all downloads, and pick rows to
 * delete. onCreate binds the views, loads the rows and restarts their downloads, wires the
 * listeners and registers for EventBus events. onResume reloads the same rows into the shared list
 * that every adapter instance wraps. Tapping a finished row posts a study-history request and then
 * opens the player for a result; a result of 88 marks the point watched, may open a stored exam
 * paper, and posts a learning-record update. The isdetele flag decides whether a tap plays a row
 * or toggles it in deletedata, which the delete button removes from the database, the list and
 * disk.
 */
package com.talrivel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.talrivel.adapter.MyDownloadListViewAdapter;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.download.DownloadExamPaper;
import com.talrivel.download.DownloadExamPaperActivity;
import com.talrivel.download.DownloadVideoStatus;
import com.talrivel.download.PolyvDownloadInfo;
import com.talrivel.download.PolyvDownloadSQLiteHelper;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.GenericityData;
import com.talrivel.entity.RemoteLoginMessage;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.Animationtoup;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class DownLoadInsideActivity extends NewBaseActivity implements View.OnClickListener {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.email_text)
    TextView emailText;
    @BindView(R.id.phonesize)
    TextView phonesize;
    @BindView(R.id.detial_progressbar)
    ProgressBar detialProgressbar;
    @BindView(R.id.insidedownloadlv)
    ListView insidedownloadlv;
    @BindView(R.id.insidedowanload_allcheck)
    Button insidedowanloadAllcheck;
    @BindView(R.id.insidedowanload_delete)
    Button insidedowanloadDelete;
    @BindView(R.id.insidedowanload_bottom)
    LinearLayout insidedowanloadBottom;
    @BindView(R.id.activity_down_load_inside)
    LinearLayout activityDownLoadInside;
    @BindView(R.id.email_regist)
    LinearLayout emailRegist;
    @BindView(R.id.downloadmore)
    Button downloadmore;
    @BindView(R.id.downmoreandpause)
    LinearLayout downmoreandpause;
    @BindView(R.id.stopall)
    Button stopall;
    /**
     * Rows of this course. The same instance is handed to every adapter built here, so in-place
     * changes show up after notifyDataSetChanged.
     */
    private LinkedList<PolyvDownloadInfo> list;
    private PolyvDownloadSQLiteHelper helper;
    private MyDownloadListViewAdapter adapter;
    /**
     * True while the edit bar is shown. It switches row taps from playing to selecting, and it is
     * passed to each new adapter.
     */
    private boolean isdetele = false;
    /**
     * Rows picked for deletion. contains and remove go through PolyvDownloadInfo equality, so a
     * row counts as selected only if it matches an element already here.
     */
    private LinkedList<PolyvDownloadInfo> deletedata;
    private float t;
    private float current;
    /**
     * Index of the last row sent to the player. onActivityResult reads it back to find the point
     * id, so it assumes the list order has not changed in between.
     */
    private int currentSelectVideo;
    /**
     * Taken from the intent extra, 0 when the extra is absent. It selects the database rows and is
     * sent with every request.
     */
    private int courseId;
    private boolean pause ;
    private String courseName;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initdata and addonclick, because both use the bound views
        // straight away.
        ButterKnife.bind(this);
        courseId = getIntent().getIntExtra("courseId",0);
        courseName = getIntent().getStringExtra("courseName");
        initdata();
        addonclick();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }
    @Override

    protected int getContentViewId() {
        return R.layout.activity_down_load_inside;
    }
    @Override

    public void initView() {

    }

    /**
     * Runs on the main thread when a remote-login message is posted. It opens the login screen
     * with isSingle set and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessage(RemoteLoginMessage message) {
        Intent intent = new Intent(DownLoadInsideActivity.this, LoginActivity.class);
        intent.putExtra("isSingle", true);
        startActivity(intent);
        finish();

    }


    /**
     * Attaches the row tap handler and sends every clickable bar view to onClick.
     */
    private void addonclick() {
        insidedownloadlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isdetele) {
                    currentSelectVideo = position;
                    // Only a finished row plays, meaning one whose getPercent value has reached
                    // its getFilesize. For example, 40 against 100 returns silently.
                    if (list.get(position).getPercent() < list.get(position).getFilesize())
                        return;
                    String vid = list.get(position).getVid();
                    int bitrate = list.get(position).getBitrate();
                    int kpointid = list.get(position).getKpointid();//知识点id
                    String coursename = list.get(position).getCoursename();
                    createStudyHistory(kpointid, coursename, vid, bitrate);
                }else{
                    // In edit mode a tap toggles the row in deletedata and swaps the check image
                    // on the tapped row view directly, without rebuilding the adapter.
                    if(!deletedata.contains(list.get(position))){
                        deletedata.add(list.get(position));
                       ImageView image= (ImageView) view.findViewById(R.id.inside_check);
                       image.setBackgroundResource(R.drawable.ticketchecked);
                    }else{
                        deletedata.remove(list.get(position));
                        ImageView image= (ImageView) view.findViewById(R.id.inside_check);
                        image.setBackgroundResource(R.drawable.ticketcheck);
                    }


                }
            }
        });
        emailRegist.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        insidedowanloadDelete.setOnClickListener(this);
        insidedowanloadAllcheck.setOnClickListener(this);
        stopall.setOnClickListener(this);
        downloadmore.setOnClickListener(this);

    }

    /**
     * Playback starts only after this request returns, whether it succeeds or fails.
     */
    private void createStudyHistory(int kpointId,String kpointName,final String vid,final int bitRate) {
        // courseName here is the activity's field from the intent, while kpointName is the tapped
        // row's coursename value.
        OkHttpUtils.postClear().url(Address.CREATESTUDYHISTORY)
                .addParams("courseId",courseId)
                .addParams("userId", PreferencesUtils.getUserId(this))
                .addParams("kpointId",kpointId)
                .addParams("courseName",courseName)
                .addParams("kpointName",kpointName)
                .addParams("lookFrom","APP")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onResponse(null, id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Request code 99 is the one onActivityResult matches on.
                    Intent intent = PolyvPlayerActivity.newIntent(DownLoadInsideActivity.this,  PolyvPlayerActivity.PlayMode.landScape, vid, bitRate, true,true);
                    intent.putExtra("isVlmsOnline", false);//在线和下载标识
                    startActivityForResult(intent, 99);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 99 that comes back with result code 88 triggers the follow-up. Any other
        // result goes straight to super.
        if (requestCode == 99 && resultCode == 88) {
            // This still reads the field list, because the local list declared further down
            // shadows it only from that point on.
            int kpointid =  list.get(currentSelectVideo).getKpointid();
            //更新播放状态
            DownloadVideoStatus m = new DownloadVideoStatus();
            m.setWatchStatus(true);//需要修改的值
            // Sets watchStatus true on every DownloadVideoStatus row stored for this point id.
            m.updateAll("kpointid = ?", String.valueOf(kpointid));

            //查询试卷
            List<DownloadExamPaper> list = LitePal.where("kpointid = ?", String.valueOf(kpointid)).find(DownloadExamPaper.class);
            // Only the first paper found is used, and it opens only when its dicStr is non-null.
            if (list != null && list.size() != 0) {
                String jsonStr = list.get(0).getDicStr();
                if (jsonStr != null) {
                    Intent intent = new Intent();
                    intent.setClass(DownLoadInsideActivity.this, DownloadExamPaperActivity.class);
                    intent.putExtra("examPaper", list.get(0).getDicStr());//测试卷
                    intent.putExtra("kpointid", kpointid);//知识点id
                    startActivity(intent);
                }

            }
            //观看记录
            updateLearnRecored(kpointid);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fire-and-forget: both callbacks are empty, so failures are ignored.
     */
    private void updateLearnRecored(int kpointId) {
        OkHttpUtils.postClear().url(Address.UPDATERECORD).addParams("courseId", courseId)
                .addParams("userId", userId).addParams("kpointId", kpointId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    private void initdata() {
        userId = PreferencesUtils.getUserId(this);
        deletedata = new LinkedList<>();
        emailRegist.setVisibility(View.VISIBLE);
        // The label text doubles as the edit-mode state that onClick reads back.
        emailText.setText("编辑");
        if (!TextUtils.isEmpty(courseName)) {
            // A course name is shown on one line at 12sp; without a name, a fixed title is used.
            titleText.setMaxLines(1);
            titleText.setTextSize(12);
            titleText.setText(courseName);
        } else {
            titleText.setText("下载详情");
        }
        helper = PolyvDownloadSQLiteHelper.getInstance(DownLoadInsideActivity.this);
        list = helper.getAll(courseId);
        // With no rows, no adapter is built here, and onResume creates one over the list.
        if(list!=null&&list.size()!=0){
            adapter = new MyDownloadListViewAdapter(list, DownLoadInsideActivity.this, insidedownloadlv, false,false);
            insidedownloadlv.setAdapter(adapter);
        // Every row is paused and redrawn first; then, 300 ms later on this thread's looper, every
        // row is started again.
        adapter.pauseAll();
        adapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.downloadAll();
            }
        }, 300);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.email_regist:
                // The current label decides the direction: the edit label enters edit mode, and
                // any other text leaves it.
                String ts = emailText.getText().toString();
                if (!TextUtils.isEmpty(ts) && ts.equals("编辑")) {
                    isdetele = true;
                    new Animationtoup().gone(downmoreandpause);
                    downmoreandpause.setVisibility(View.GONE);
                    new Animationtoup().begin(insidedowanloadBottom);
                    insidedowanloadBottom.setVisibility(View.VISIBLE);
                    // A new adapter over the same list is built with the edit flag, so the rows
                    // redraw in their edit form.
                    adapter = new MyDownloadListViewAdapter(list, DownLoadInsideActivity.this, insidedownloadlv, isdetele ,false);
                    insidedownloadlv.setAdapter(adapter);
                    emailText.setText("取消");
                } else {
                    isdetele = false;
                    new Animationtoup().begin(downmoreandpause);
                    downmoreandpause.setVisibility(View.VISIBLE);
                    new Animationtoup().gone(insidedowanloadBottom);
                    insidedowanloadBottom.setVisibility(View.GONE);
                    adapter = new MyDownloadListViewAdapter(list, DownLoadInsideActivity.this, insidedownloadlv, isdetele ,false);
                    insidedownloadlv.setAdapter(adapter);
                    emailText.setText("编辑");
                    // Leaving edit mode drops every pending selection.
                    if(deletedata!=null&&deletedata.size()!=0){
                        deletedata.clear();
                    }

                }
                break;
            case R.id.insidedowanload_allcheck:
                // The button label is the select-all state. Its select-all text adds every row,
                // and any other text removes them.
                String allstate = insidedowanloadAllcheck.getText().toString();
                if (!TextUtils.isEmpty(allstate) && allstate.equals("全选")) {
                    for(int i = 0;i<list.size();i++){
                        // The contains check keeps the selection free of duplicates. The adapter
                        // built with its last argument set to true draws every row as checked.
                        if(!deletedata.contains(list.get(i))){
                            deletedata.add(list.get(i));
                        }
                        adapter = new MyDownloadListViewAdapter(list, DownLoadInsideActivity.this, insidedownloadlv, isdetele ,true);
                        insidedownloadlv.setAdapter(adapter);
                    }
                    insidedowanloadAllcheck.setText("取消全选");
                } else {
                    if(deletedata!=null&&deletedata.size()!=0){
                        // Removes each row of list from the selection, then rebuilds the adapter
                        // with rows unchecked. This runs only when something is selected, but the
                        // label is reset either way.
                        for(int i = 0;i < list.size();i++){
                            deletedata.remove(list.get(i));
                        }
                        adapter = new MyDownloadListViewAdapter(list, DownLoadInsideActivity.this, insidedownloadlv, isdetele ,false);
                        insidedownloadlv.setAdapter(adapter);
                    }

                    insidedowanloadAllcheck.setText("全选");
                }
                break;
            case R.id.insidedowanload_delete:
                if(deletedata==null){
                    return;
                }
                // With nothing selected, a message is shown and nothing changes.
                if (deletedata.size() == 0) {
                    ConstantUtils.showMsg(DownLoadInsideActivity.this,"请选择要删除的项目");
                   return;
                }
                // For each selected row: delete its database entry, drop it from list, and delete
                // the video through the downloader manager.
                for (int i = 0; i < deletedata.size(); i++) {
                    helper.delete(deletedata.get(i));
                            list.remove(deletedata.get(i));//删除本地和数据库删除
                            String s = deletedata.get(i).getVid();
                            int bitrate = deletedata.get(i).getBitrate();
                            // The video file is deleted only when the row has a vid and a non-zero
                            // bitrate.
                            if (s != null && bitrate != 0) {
                                PolyvDownloaderManager.clearPolyvDownload(s, bitrate).deleteVideo();
                            }
                        }
                        if(adapter!=null) {
                            adapter.notifyDataSetChanged();
                        }
                        // deletedata still holds the selected rows at this point, so once the list
                        // is empty its first item goes to deleteoutside before the clear below.
                        if(list.size()==0){

                            helper.deleteoutside(deletedata.get(0));
                        }
                        deletedata.clear();
                    break;
            case R.id.stopall:
                // The label is the state. The pause-all text pauses every download and flips the
                // label; any other text resumes them all.
                if(stopall.getText().toString().equals("全部暂停")){
                    stopall.setText("全部开始");
                    adapter.pauseAll();
                }else{
                    stopall.setText("全部暂停");
                    adapter.downloadAll();
                }

                break;
            case R.id.downloadmore:
                // Fetches the course details and hands them to the selection screen. Errors are
                // ignored.
                OkHttpUtils.post().url(Address.COURSE_DETAILS).addParams("courseId", courseId)
                        .addParams("userId", userId).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body does nothing. A parse failure is printed and the screen
                        // stays open.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                GenericityData data = JSON.parseObject(response, new TypeReference<GenericityData<CourseInfoModel>>() {
                                });
                                if (data != null) {
                                    // This screen closes before the selection screen starts, so it
                                    // is not left in the back stack.
                                    finish();
                                    Intent intent = new Intent(DownLoadInsideActivity.this, DownLoadSelectActivity.class);
                                    intent.putExtra("course", (Serializable) data.getResult());
                                    startActivity(intent);
                                } else {
                                    ConstantUtils.showMsg(DownLoadInsideActivity.this, "数据异常");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            break;

        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Runs every time the screen becomes visible, including right after onCreate, so the list
        // always reflects the current database rows.
        super.onResume();
        if(helper==null){
            helper = PolyvDownloadSQLiteHelper.getInstance(this);
        }
        LinkedList<PolyvDownloadInfo> rows = helper.getAll(courseId);
        // The reference is replaced only while no adapter exists. Otherwise the list is refilled
        // in place so the existing adapter keeps seeing it; a null result leaves it empty.
        if (list == null || adapter == null) {
            list = rows;
        } else {
            list.clear();
            if (rows != null) {
                list.addAll(rows);
            }
        }
        if(adapter==null){
            adapter = new MyDownloadListViewAdapter(list, this, insidedownloadlv, false ,false);
            insidedownloadlv.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Empties both row lists and stops EventBus delivery, which was registered in onCreate.
        super.onDestroy();
        if(deletedata!=null){
            deletedata.clear();
        }
        if(list!=null){
            list.clear();
        }

        EventBus.getDefault().unregister(this);

    }
}
