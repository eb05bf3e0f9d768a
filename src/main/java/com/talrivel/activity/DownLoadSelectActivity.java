/*
 * Lets the user pick lessons of a course to download, then queues the chosen videos with the Polyv
 * SDK and stores the matching exam papers. The course model arrives as an intent extra; initdata
 * fills a package grid and an expandable chapter list, and tapping a package swaps in chapter data
 * fetched from the server. Tapping a lesson row adds it to or removes it from the shared downloads
 * list. Confirming loads each selected video's metadata, records and starts its download, and the
 * first successful start runs downloadPage once. downloadPage saves the course row, verifies each
 * lesson, fetches exam papers and closes the page.
 */
package com.talrivel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.loopj.android.http.AsyncHttpClient;
import com.talrivel.adapter.CourseParentContentsAdapter;
import com.talrivel.adapter.DownloadListAdapter;
import com.talrivel.adapter.DownloadListAdapter1;
import com.talrivel.download.DownloadExamPaper;
import com.talrivel.download.DownloadVideoStatus;
import com.talrivel.download.PolyvDownloadInfo;
import com.talrivel.download.PolyvDownloadSQLiteHelper;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.ExamAddress;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ToastUtil;
import com.talrivel.view.NoScrollExpandableListView;
import com.talrivel.view.NoScrollGridView;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

/**
 * 课程下载列表页
 */
public class DownLoadSelectActivity extends Activity implements View.OnClickListener {

    /**
     * Views are injected by ButterKnife.bind in onCreate, so no method may touch them before that
     * call.
     */
    @BindView(R.id.download_back)
    LinearLayout downloadBack;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.download_list)
    NoScrollExpandableListView downloadList;
    @BindView(R.id.allcheck)
    Button allcheck;
    @BindView(R.id.confimdownload)
    Button confimdownload;
    @BindView(R.id.activity_down_load_select)
    LinearLayout activityDownLoadSelect;
    @BindView(R.id.download_gridView)
    NoScrollGridView downloadGridView;
    //课程ID
    private int courseId;
    /**
     * Read from preferences once and sent with every details, verification and exam request.
     */
    private int userId;

    private ProgressDialog progressDialog;
    private AsyncHttpClient httpClient;

    private int downloadNumber = 0;

    /**
     * Packages shown in the grid; a grid position indexes straight into this list.
     */
    private List<EntityCourse> packageList;
    /**
     * Lessons the user has checked. The same list instance is handed to both list adapters, is
     * walked by startDownload and downloadPage, and is read by index inside later network
     * callbacks.
     */
    private List<EntityCourse> downloads;
    /**
     * Chapters of the current package; each chapter's child kpoints are the selectable lessons.
     * Replaced whenever a package is picked in the grid.
     */
    private List<EntityCourse> courseKpoints;
    /**
     * Filled in initdata with one false per chapter, in chapter order.
     */
    private List<Boolean> parentSelect;
    /**
     * Flattened across chapters with one single-element list per lesson; for chapters of 2 and 3
     * lessons it holds 5 lists.
     */
    private List<List<Boolean>> childSelect;
    /**
     * Names kept alongside downloads; removal is by value, so it drops the first equal name.
     */
    private List<String> kPonitNames = new ArrayList<String>();
    /**
     * Starts as the intent extra and is replaced by each parsed course-details response, so later
     * course ids come from the latest response.
     */
    private CourseInfoModel courseInfoModel;
    private List<EntityCourse> coursePackageList;
    private CourseParentContentsAdapter parentAdapter;


    /**
     * bind must run before getIntentMessage, because initdata sets adapters on the injected list
     * and grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load_select);
        ButterKnife.bind(this);
        getIntentMessage();
    }

    /**
     * Reads the "course" extra. If initdata finishes the activity, addonclick still runs, since
     * finish() does not stop this method.
     */
    private void getIntentMessage() {
        httpClient = new AsyncHttpClient();
        progressDialog = new ProgressDialog(this);
        courseInfoModel = (CourseInfoModel) getIntent().getSerializableExtra("course");
        userId = PreferencesUtils.getUserId(this);
        initdata();
        addonclick();
    }

    /**
     * Set to the first package's name in initdata and to the tapped package's name in the grid
     * listener.
     */
    private String courseName;

    private void addonclick() {
        //下载列表框点击事件
        downloadList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            //点击时选中状态改变，同时往downloads集合中添加点击下载的集合
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Acts only when the group index is still inside the current courseKpoints and
                // that chapter has lessons; after a package switch with no chapters in the
                // response, the field can be null and taps are ignored.
                if (courseKpoints != null && groupPosition < courseKpoints.size() && courseKpoints.get(groupPosition).getChildKpoints().size() > 0) {
                    ImageView childImage = (ImageView) v.findViewById(R.id.chile_image);
                    TextView childText = (TextView) v.findViewById(R.id.download_child_text);
                    TextView courseTime = (TextView) v.findViewById(R.id.coursetime);
                    EntityCourse course = courseKpoints.get(groupPosition).getChildKpoints().get(childPosition);
                    String videourl = course.getVideourl();
                    // A second tap on the same row finds the lesson already listed and unchecks
                    // it, restoring the normal icon and text colours.
                    if (downloads.contains(course)) {
                        downloads.remove(course);
                        kPonitNames.remove(courseKpoints.get(groupPosition).getChildKpoints().get(childPosition).getName());
                        childImage.setBackgroundResource(R.drawable.ticketcheck);
                        childText.setTextColor(getResources().getColor(R.color.text_color_normal));
                        courseTime.setTextColor(getResources().getColor(R.color.text_color_normal));
                    } else {
                        course.setVideourl(videourl);
                        downloads.add(course);
                        kPonitNames.add(courseKpoints.get(groupPosition).getChildKpoints().get(childPosition).getName());
                        childImage.setBackgroundResource(R.drawable.ticketchecked);
                        childText.setTextColor(getResources().getColor(R.color.ThemeRed));
                        courseTime.setTextColor(getResources().getColor(R.color.ThemeRed));
                    }
                }
                // Returning false leaves the list's default child-click handling in place.
                return false;
            }
        });

        downloadBack.setOnClickListener(this);
        allcheck.setOnClickListener(this);
        confimdownload.setOnClickListener(this);
        // A grid tap highlights the package, then reloads chapters for it. courseId comes from the
        // current model's course and currentId from the tapped package.
        downloadGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parentAdapter.setParentPosition(position);
                parentAdapter.notifyDataSetChanged();
                int currentId = packageList.get(position).getId();
                courseName = packageList.get(position).getName();
                courseId = courseInfoModel.getCourse().getId();
                getCourseDetails(courseId, userId, currentId);
            }
        });
    }


    /**
     * Posts course, user and package ids. Errors are ignored, so on failure the previous chapters
     * stay on screen.
     */
    private void getCourseDetails(int courseId, int userId, int currentCourseId) {
        OkHttpUtils.post().url(Address.COURSE_DETAILS).addParams("courseId", courseId).addParams("userId", userId).addParams("currentCourseId", currentCourseId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body changes nothing. A parse failure is caught, so courseInfoModel
                // keeps its previous value.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        courseInfoModel = JSON.parseObject(response, CourseInfoModel.class);
                        // courseKpoints is replaced even when the response has no chapters, while
                        // the old adapter stays attached in that case.
                        courseKpoints = courseInfoModel.getCourseKpoints();
                        if (courseKpoints != null && courseKpoints.size() > 0) {
                            // The new adapter gets the same downloads list, so selections made
                            // under an earlier package stay in the list.
                            DownloadListAdapter downloadListAdapter = new DownloadListAdapter(DownLoadSelectActivity.this, courseKpoints, downloads);
                            downloadList.setAdapter(downloadListAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Creates the selection lists before the null check, so downloads is non-null even on the path
     * that finishes the page.
     */
    private void initdata() {
        downloads = new ArrayList<EntityCourse>();
        parentSelect = new ArrayList<Boolean>();
        childSelect = new ArrayList<List<Boolean>>();
        // A missing extra shows a toast and closes the page. The return prevents
        // getCoursePackageList from being called on null.
        if (courseInfoModel == null) {
            ToastUtil.showToast(DownLoadSelectActivity.this, "请检查网络环境，并重新进入此页面");
            finish();
            return;
        }
        packageList = courseInfoModel.getCoursePackageList();
        // Without packages the grid gets no adapter and parentAdapter stays null. The grid is then
        // empty, so its item listener cannot fire.
        if (packageList != null && packageList.size() > 0) {
            courseName = packageList.get(0).getName();
            parentAdapter = new CourseParentContentsAdapter(DownLoadSelectActivity.this, packageList);
            downloadGridView.setAdapter(parentAdapter);
        }
        courseId = courseInfoModel.getCourse().getId();
        this.courseKpoints = courseInfoModel.getCourseKpoints();
        // The list adapter is attached only when chapters exist, which also guards expandGroup(0)
        // against an empty list.
        if (courseKpoints != null && courseKpoints.size() > 0) {
            for (int i = 0; i < courseKpoints.size(); i++) {
                parentSelect.add(false);
                List<EntityCourse> childKpoints = courseKpoints.get(i).getChildKpoints();
                if (childKpoints != null && childKpoints.size() > 0) {
                    for (int j = 0; j < childKpoints.size(); j++) {
                        List<Boolean> list = new ArrayList<Boolean>();
                        list.add(false);
                        childSelect.add(list);
                    }
                }
            }
            DownloadListAdapter1 adapter = new DownloadListAdapter1(DownLoadSelectActivity.this, courseKpoints, downloads);
            downloadList.setAdapter(adapter);
            // Opens the first chapter so its lessons are visible without a tap.
            downloadList.expandGroup(0);
        }
    }

    /**
     * The select-all button only switches its label between the two texts and shows a message;
     * downloads is not changed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_back:
                finish();
                break;
            case R.id.allcheck:
                String set = allcheck.getText().toString();
                Log.i("set", set);
                if (set.equals("全选")) {
                    ConstantUtils.showMsg(this, "全选");
                    allcheck.setText("取消全选");
                } else {
                    ConstantUtils.showMsg(this, "取消全选");
                    allcheck.setText("全选");
                }
                break;
            case R.id.confimdownload:
                startDownload();
                break;
            default:
                break;
        }
    }


    /**
     * Static so that listeners created for any instance reach the same helper. It is assigned in
     * startDownload before any downloader starts, and onDownloadSuccess relies on that.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    /**
     * Non-null while an error dialog is up; onDownloadFail checks it so errors do not stack
     * dialogs, and the OK button clears it.
     */
    private AlertDialog.Builder builder;
    /**
     * compareAndSet makes the check-and-set atomic, so downloadPage runs at most once per page
     * whichever thread the video callbacks use.
     */
    private final AtomicBoolean pageDownloadStarted = new AtomicBoolean(false);

    /**
     * An empty selection returns at once. Per-lesson values are copied into final locals because
     * the load callback runs later.
     */
    private void startDownload() {
        if (downloads == null || downloads.size() == 0) return;
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this);
        for (int i = 0; i < downloads.size(); i++) {
            final String vid = downloads.get(i).getVideourl();
            final String coursename = downloads.get(i).getName();
            // The course id is read at confirm time from whichever model is current, such as one
            // loaded by a package switch.
            final int courseid = courseInfoModel.getCourse().getId();
            final int kpointid = downloads.get(i).getId();
            // Metadata loads asynchronously. A null video is skipped silently, so if every load
            // fails downloadPage never runs and the page stays open.
            Video.loadVideo(vid, new Video.OnVideoLoaded() {
                @Override
                public void onloaded(Video video) {
                    if (video == null) {
                        return;
                    }
                    // The value 1 passed here matches the one given to getPolyvDownloader below,
                    // so the stored size and the downloader use the same setting.
                    PolyvDownloadInfo polyvDownloadInfo = new PolyvDownloadInfo(vid, video.getDuration(), courseid, video.getFileSizeMatchVideoType(1), 1, coursename, kpointid);
                    Log.i("videoAdapter", polyvDownloadInfo.toString());
                    // A row already present means the lesson is queued. The toast is posted with
                    // runOnUiThread so it shows on the main thread, once per duplicate.
                    if (downloadSQLiteHelper == null || downloadSQLiteHelper.isAdd(polyvDownloadInfo)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DownLoadSelectActivity.this, "下载任务已在队列中", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // The row is inserted before the downloader starts, so it exists when
                    // onDownloadSuccess updates it.
                    downloadSQLiteHelper.insert(polyvDownloadInfo);
                    //下载视频
                    PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, 1);
                    downloader.setPolyvDownloadProressListener(new MyDownloadListener(polyvDownloadInfo));
                    downloader.start(DownLoadSelectActivity.this);
                    // Only the first video that loads and is not already queued saves the course
                    // row and sends the verification requests for the whole selection.
                    if (pageDownloadStarted.compareAndSet(false, true)) {
                        downloadPage();
                    }
                }

            });
        }
    }


    /**
     * Stores the course-level record for the download list and starts per-lesson verification. It
     * closes the page right after sending the requests, without waiting for replies.
     */
    private void downloadPage() {
        final int courseId = courseInfoModel.getCourse().getId();
        final String name = courseInfoModel.getCourse().getName();
        String img = courseInfoModel.getCourse().getMobileLogo();
        String expiredateStr = courseInfoModel.getExpireDate();

        final PolyvDownloadInfo outinfo = new PolyvDownloadInfo(name, img, 0, courseId, userId, expiredateStr);
        PolyvDownloadSQLiteHelper instance = PolyvDownloadSQLiteHelper.getInstance(this);
        // Inserts the course record the first time and updates it on later downloads, so each
        // course keeps a single outside row.
        if (!instance.isAddoutside(outinfo)) {
            instance.insertoutside(outinfo);
        } else {
            instance.updateoutside(outinfo);
        }
        //校验每个课时的播放权限，通过后获取对应试卷
        for (int i = 0; i < downloads.size(); i++) {
            // Copies i into a final local so each callback reads its own lesson from downloads.
            final int position = i;
            // One verification request per selected lesson. This includes lessons whose video
            // failed to load or was already queued, because the loop covers all of downloads.
            OkHttpUtils.postClear().url(Address.VERIFICATION_PLAY).addParams("userId", userId).addParams("kpointId", downloads.get(i).getId()).addParams("courseId", courseId).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                            // Only a verified lesson gets its exam paper, using the lesson's exam
                            // link as the paper id.
                            if (entity.isSuccess()) {
                                getToExamPaper(courseId, userId, downloads.get(position).getId(), downloads.get(position).getExamLink());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        // Called after the requests are queued; their callbacks still run and read downloads,
        // which is never cleared.
        finish();
    }


    /**
     * Requests the exam paper for one lesson. On success it stores the raw response text under
     * kPointId and a status record with exam and watch flags both false. Errors and parse failures
     * are ignored.
     */
    private void getToExamPaper(final int courseId, int userId, final int kPointId, String paperIds) {
        OkHttpUtils.getInstance().post(this).url(ExamAddress.TOEXAMPAPER).addParams("courseId", courseId).addParams("cusId", userId).addParams("kpointId", kPointId).addParams("paperId", paperIds).addParams("type", 1).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity testEntity = JSON.parseObject(response, PublicEntity.class);
                        if (testEntity.isSuccess()) {
                            DownloadExamPaper examPaper = new DownloadExamPaper();
                            examPaper.setkPointId(kPointId);
                            examPaper.setDicStr(response);
                            examPaper.save();
                            //新建一个状态表并保存
                            DownloadVideoStatus downloadVideoStatus = new DownloadVideoStatus();
                            downloadVideoStatus.setCourseId(courseId);
                            downloadVideoStatus.setkPointId(kPointId);
                            downloadVideoStatus.setExamStatus(false);
                            downloadVideoStatus.setWatchStatus(false);
                            downloadVideoStatus.save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /**
     * 下载进度监听
     */
    private class MyDownloadListener implements IPolyvDownloaderProgressListener {

        /**
         * Identifies the SQLite row this listener updates when its video finishes.
         */
        private PolyvDownloadInfo downloadInfo;
        /**
         * The last total reported by onDownload; it stays 0 if no progress was ever reported.
         */
        private long total;

        public MyDownloadListener(PolyvDownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void onDownload(long current, long total) {
            // Only the total is kept; the current byte count is dropped because only completion is
            // written.
            this.total = total;

        }

        @Override
        public void onDownloadSuccess() {
            // A zero total becomes 1, so a download with no progress events is written as
            // update(info, 1, 1) and both numbers stay equal.
            if (total == 0)
                total = 1;
            // Passing total as both values marks the row complete.
            downloadSQLiteHelper.update(downloadInfo, total, total);
        }

        @Override
        public void onDownloadFail(PolyvDownloaderErrorReason error) {
            // Each SDK error type is mapped to a user message. VIDEO_LOAD_FAILURE adds nothing, so
            // its dialog has an empty message.
            String errorMsg = "";
            switch (error.getType()) {
                case VID_ERROR:
                    errorMsg += "视频id不正确，无法播放视频";
                    break;
                case WRITE_EXTERNAL_STORAGE_DENIED:
                    errorMsg += "检测到拒绝写入存储设备，请先为应用程序分配权限，再重新下载";
                    break;
                case GET_VIDEO_INFO_ERROR:
                    errorMsg += "视频信息加载异常，请重新下载";
                    break;
                case HLS_15X_ERROR:
                    errorMsg += "视频不支持1.5倍速，无法下载";
                    break;
                case HLS_SPEED_TYPE_IS_NULL:
                    errorMsg += "视频速度类型错误，请设置了速度类型后重新下载";
                    break;
                case HLS_15X_URL_ERROR:
                    errorMsg += "视频下载地址异常，请重新下载";
                    break;
                case DOWNLOAD_DIR_IS_NUll:
                    errorMsg += "检测到存储目录未设置，请先设置存储目录再重新下载";
                    break;
                case DIR_SPACE_LACK:
                    errorMsg += "检测到移动设备存储空间不足，请清除存储空间再重新下载";
                    break;
                case VIDEO_NULL:
                    errorMsg += "视频信息加载失败，请重新下载";
                    break;
                case NOT_CREATE_DIR:
                    errorMsg += "视频存储目录创建失败，无法下载";
                    break;
                case MULTIMEDIA_EMPTY:
                    errorMsg += "视频下载失败，请重新下载";
                    break;
                case DOWNLOAD_TS_ERROR:
                    errorMsg += "视频文件下载失败，请重新下载";
                    break;
                case CAN_NOT_MKDIR:
                    errorMsg += "视频存储目录创建失败";
                    break;
                case MULTIMEDIA_LIST_EMPTY:
                    errorMsg += "视频文件数据加载失败，请重新下载";
                    break;
                case QUESTION_NOT_DATA:
                    errorMsg += "视频问答数据加载失败，请重新下载";
                    break;
                case M3U8_NOT_DATA:
                    errorMsg += "视频信息加载失败，请重新下载";
                    break;
                case RUNTIME_EXCEPTION:
                    errorMsg += "下载中异常，请重新下载";
                    break;
                case VID_IS_NULL:
                    errorMsg += "视频id不正确，请设置正确的视频id进行播放";
                    break;
                case NOT_PERMISSION:
                    errorMsg += "非法下载";
                    break;
                case EXTRA_DIR_IS_NUll:
                    errorMsg += "检测到资源目录未设置，请先设置存储目录再重新下载";
                    break;
                case NOT_CREATE_EXTRA_DIR:
                    errorMsg += "资源目录创建失败，无法下载";
                    break;
                case VIDEO_STATUS_ERROR:
                    errorMsg += "视频状态异常，无法下载";
                    break;
                case VIDEO_LOAD_FAILURE:
                    break;
                default:
                    errorMsg += "下载异常，请联系管理员或者客服";
                    break;
            }
            // No dialog appears once the page is finishing, which covers failures after
            // downloadPage has called finish(). builder being set also suppresses a second dialog
            // while one is open.
            if (!isFinishing() && builder == null) {
                builder = new AlertDialog.Builder(DownLoadSelectActivity.this);
                builder.setTitle("错误");
                builder.setMessage(errorMsg);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Clearing builder lets the next failure open a new dialog.
                        builder = null;
                    }
                });
                builder.show();
            }
        }
    }
}
