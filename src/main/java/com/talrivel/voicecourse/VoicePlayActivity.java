/*
 * Plays one lesson's audio from a course, shows its slide images, offers a seek bar, a lesson
 * picker and a sign-in check, and reports study progress to the server. getIntentMessage reads the
 * lesson and the lesson list from the launching Intent, builds the slides and opens a
 * study-history record through createStudyHistory. The play button both starts and pauses
 * playback. Its first successful press prepares the audio and starts a 10 ms timer that moves the
 * seek bar, and every 6000 playing ticks the timer posts to m_handler so that updateStudyHistory
 * runs on the main thread. The flags ifplay, iffirst and isChanging, and the history id and start
 * time, are shared by these callbacks and the timer thread.
 */
package com.talrivel.voicecourse;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.entity.RemoteLoginMessage;
import com.talrivel.library.slider.Indicators.PagerIndicator;
import com.talrivel.library.slider.SliderLayout;
import com.talrivel.library.slider.SliderTypes.BaseSliderView;
import com.talrivel.library.slider.SliderTypes.DefaultSliderView;
import com.talrivel.library.slider.Tricks.ViewPagerEx;
import com.talrivel.utils.Address;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.view.PhotoViewActivity.PhotoViewActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoicePlayActivity extends BaseActivity {
    /**
     * ButterKnife.bind in initView fills these view fields, so they stay null until that call.
     */
    @BindView(R.id.voiceLive_back)
    ImageView backBtn;
    @BindView(R.id.title_text)
    TextView titleBar;
    @BindView(R.id.home_banner_Layout)
    SliderLayout bannerLayout;
    @BindView(R.id.point_name)
    TextView pointName;
    @BindView(R.id.currentTimeTextV)
    TextView currentTimeTextV;
    @BindView(R.id.totalTimeTextV)
    TextView totalTimeTextV;
    @BindView(R.id.audio_seekBar)
    SeekBar seekBar;
    @BindView(R.id.playBtn)
    Button playBtn;
    @BindView(R.id.course_list)
    Button courseListBtn;
    @BindView(R.id.sign_in)
    Button signInBtn;
    @BindView(R.id.page_index)
    TextView pageIndex;

    /**
     * True while audio is playing. The play button reads it to choose between start and pause, and
     * the timer counts playing time only while it is set.
     */
    private boolean ifplay = false;
    /**
     * Set after the first successful prepare. Later play presses then resume the prepared source
     * instead of reloading it and starting another timer.
     */
    private boolean iffirst = false;
    /**
     * True while the user drags the seek bar. The timer then skips its progress update so that the
     * thumb is not pulled back under the finger.
     */
    private boolean isChanging = false;
    /**
     * Taken from the lesson passed in at start and kept when another lesson is picked. It is sent
     * with every history and sign-in request.
     */
    private int courseId;
    /**
     * The two history fields are filled from the createStudyHistory reply, and updateStudyHistory
     * sends nothing while either of them is null.
     */
    private String courseName, courseImage,studyHistoryId,studyHistoryTime;
    private int userId;
    private EntityCourse currentCourse;
    private Timer mTimer;
    private TimerTask mTimerTask;
    MediaPlayer mediaPlayer;
    /**
     * Built on the first press of the list button and then reused, so the dialog items stay fixed
     * to the names read at start.
     */
    private AlertDialog.Builder builder;
    /**
     * Kept in step with allCourse, so the same index picks a lesson's name in this array and its
     * entry in the list.
     */
    private String[] allCourseName = new String[]{};
    private List<EntityCourse> allCourse = new ArrayList<>();
    /**
     * Created by createStudyHistory and reused by updateStudyHistory and checkEnableSignIn, so
     * those two depend on createStudyHistory having run first.
     */
    private AsyncHttpClient httpClient;
    /**
     * The timer runs every 10 ms, so 6000 counted ticks is about one minute of playback.
     */
    private int updateTimes = 0; //更新学习记录的时间
    private int allSlider = 1; //记录有多少个图片页
    private ArrayList<String> imagePPTUrls = new ArrayList<>(); //ppt的url
    private boolean isActive=true; //判断页面是否活跃

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets OnMessage receive RemoteLoginMessage events; onDestroy unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessage(RemoteLoginMessage remoteLoginMessage){
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isSingle",true);
        startActivity(intent);
        VoicePlayActivity.this.finish();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // updateStudyHistory checks this flag, so no history update is sent while the screen is
        // paused.
        isActive=false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        isActive=true;
    }
    @Override
    public void initView() {
        setContentView(R.layout.activity_voice_play);
        // Binding must follow setContentView so that the annotated views exist, and
        // getIntentMessage then uses them.
        ButterKnife.bind(VoicePlayActivity.this);
        getIntentMessage();
    }

    DefaultSliderView bannerView;

    private void getIntentMessage() {
        // The player is created before any button handler can use it. The completion listener, the
        // play button and the lesson dialog all act on this one instance until it is released.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放完毕执行
                currentTimeTextV.setText("00:00");
                mediaPlayer.seekTo(0);
                // ifplay is still true when playback ends, so this simulated press pauses the
                // player. That leaves it rewound to 0 with the play icon showing.
                playBtn.performClick();
            }
        });
        seekBar.setOnSeekBarChangeListener(new MySeekBar());
        userId = PreferencesUtils.getUserId(VoicePlayActivity.this);
        Intent intent = getIntent();
        courseName = intent.getStringExtra("courseName");
        courseImage = intent.getStringExtra("courseImage");
        currentCourse = (EntityCourse) intent.getSerializableExtra("dataSource");
        // Both extras must be present: the loop below reads allCourse.size(), and currentCourse is
        // dereferenced right after it.
        allCourse = (List<EntityCourse>) intent.getSerializableExtra("allCourse");
        //获取所有课程的名称，展示在听课列表中
        List<String> list = new ArrayList<>();
        for (int i = 0; i < allCourse.size(); i++) {
            list.add(allCourse.get(i).getName());
        }
        allCourseName = list.toArray(new String[list.size()]);
        courseId = currentCourse.getCourseId();
        // Opens a history record for this lesson. Its reply sets studyHistoryId and
        // studyHistoryTime for later updates, and it also creates httpClient.
        createStudyHistory(currentCourse.getId(),currentCourse.getName());
        /*
        初始设置数据
         */
        titleBar.setText(courseName);
        pointName.setText(currentCourse.getName());
        // The total time comes from the lesson's minute and second fields as two-digit values; for
        // example, 5 and 7 become "05:07".
        totalTimeTextV.setText(String.format("%02d", currentCourse.getCourseMinutes()) + ":" + String.format("%02d", currentCourse.getCourseSeconds()));
        //初始化PPT加载,首先得看有没有ppt图
        String imageUrls = currentCourse.getImageUrls();
        if (imageUrls != null) {
            // The regex [,] splits on commas, so "a.png,b.png" gives two slides. A string made
            // only of commas, such as ",,", gives no parts and falls to the cover-image branch.
            String[] strings = imageUrls.split("[,]");
            if (strings.length != 0) {
                for (int i = 0; i < strings.length; i++) {
                    // A slide is added only while the activity is neither finishing nor destroyed.
                    if(isFinishing()||isDestroyed()){

                    }else {
                        addPptSlide(Address.IMAGE_NET + strings[i], i);
                    }
                }
                // allSlider is the denominator of the page counter that onPageSelected updates.
                allSlider = strings.length;
                pageIndex.setText("1/" + strings.length);
            } else {//ppt图数组长度为零，则添加课程封面图滑动图片展示
                // The cover image becomes the single slide, and imagePPTUrls holds just that url,
                // so a tap opens the viewer at position 0.
                bannerView = new DefaultSliderView(this);
                bannerView.image(courseImage);
                bannerLayout.addSlider(bannerView);
                pageIndex.setText("1/1");
                imagePPTUrls.add(courseImage);
                bannerView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {
                        Intent intent = new Intent();
                        intent.setClass(VoicePlayActivity.this, PhotoViewActivity.class);
                        intent.putExtra("urls", imagePPTUrls);
                        intent.putExtra("currentPosition", 0);
                        startActivity(intent);
                    }
                });
            }

        } else {//没有PPT 也只是课程封面
            // Same cover-only setup as the branch above, used when the lesson has no image list at
            // all.
            bannerView = new DefaultSliderView(this);
            bannerView.image(courseImage);
            bannerLayout.addSlider(bannerView);
            pageIndex.setText("1/1");
            imagePPTUrls.add(courseImage);
            bannerView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    Intent intent = new Intent();
                    intent.setClass(VoicePlayActivity.this, PhotoViewActivity.class);
                    intent.putExtra("urls", imagePPTUrls);
                    intent.putExtra("currentPosition", 0);
                    startActivity(intent);
                }
            });
        }
        //PPT滑动时更新页码
        bannerLayout.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The pager reports a zero-based index, so page 0 of 3 shows "1/3".
                pageIndex.setText((i + 1) + "/" + allSlider);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The indicator is hidden and auto cycling is stopped, so slides change only when the user
        // swipes.
        bannerLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        bannerLayout.stopAutoCycle();
    }

    /** Adds slide {@code url}; a tap opens PhotoViewActivity at {@code position} in imagePPTUrls. */
    private void addPptSlide(String url, final int position) {
        // Each call appends one url. Callers start from an empty imagePPTUrls and add in order, so
        // position equals the url's index in that list.
        bannerView = new DefaultSliderView(this);
        bannerView.image(url).setScaleType(BaseSliderView.ScaleType.Fit);
        bannerView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
            @Override
            public void onSliderClick(BaseSliderView slider) {
                Intent intent = new Intent();
                intent.setClass(VoicePlayActivity.this, PhotoViewActivity.class);
                intent.putStringArrayListExtra("urls",imagePPTUrls);
                intent.putExtra("currentPosition", position);
                startActivity(intent);
            }
        });
        bannerLayout.addSlider(bannerView);
        imagePPTUrls.add(url);
    }

    /**
     * Resets the player, loads url synchronously and sets the seek bar range to the duration in
     * milliseconds. It then starts a 10 ms timer that copies the play position to the seek bar
     * unless the user is dragging, and finally starts playback.
     */
    private void playOriginSource(String url) {
        //播放原始资源
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        seekBar.setMax(mediaPlayer.getDuration());
        //启动一个定时器更新进度条
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (isChanging) {
                    return;
                }
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }
        };
        // The first run has no delay, and later runs repeat every 10 ms on the Timer's own thread.
        mTimer.schedule(mTimerTask, 0, 10);
        mediaPlayer.start();
        ifplay = true;
        playBtn.setBackgroundResource(R.drawable.audio_pause);
    }

    @Override
    public void addOnClick() {
        // The activity is the listener for all four buttons, and onClick dispatches by view id.
        playBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        courseListBtn.setOnClickListener(this);
        signInBtn.setOnClickListener(this);
        //页面初始化完全后播放音频
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playBtn.performClick();
            }
        }, 1000);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.playBtn:
                // Starting needs a player, a seek bar and no playback in progress; otherwise a
                // press pauses the audio if it is playing.
                if (mediaPlayer != null && !ifplay && seekBar != null) {
                    if (iffirst == false) {//如果第一次播放，就从头开始播放
                        //获取数据源并开始播放
                        mediaPlayer.reset();
                        try {
                            // The url is Address.IMAGE_NET followed by the lesson's videourl, and
                            // prepare blocks until the source is ready. On any failure the press
                            // returns early and iffirst stays false, so the next press tries
                            // again.
                            mediaPlayer.setDataSource(Address.IMAGE_NET + currentCourse.getVideourl());
                            mediaPlayer.prepare();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            return;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        seekBar.setMax(mediaPlayer.getDuration());
                        //启动一个定时器更新进度条
                        mTimer = new Timer();
                        mTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer thread. Only ticks while playing are counted
                                // toward the history update.
                                if (ifplay) {
                                    updateTimes++;
                                }
                                //每分钟更新一次学习状态
                                if(ifplay&&updateTimes%6000==0){
                                    Message message = m_handler.obtainMessage();
                                    message.arg1 = 0;
                                    m_handler.sendMessage(message);
                                }
                                if (isChanging) {
                                    return;
                                }
                                // Holds the activity's lock, the same lock the back button and
                                // onDestroy hold while releasing the player. So the position is
                                // never read from a player that has been released and nulled.
                                synchronized (VoicePlayActivity.this) {
                                    if(seekBar!=null&&mediaPlayer!=null){
                                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                    }
                                }
                            }
                        };
                        mTimer.schedule(mTimerTask, 0, 10);
                        iffirst = true;
                    }
                    // Later presses call only start, which resumes from the paused position.
                    mediaPlayer.start();
                    ifplay = true;
                    playBtn.setBackgroundResource(R.drawable.audio_pause);
                } else if (ifplay) {
                    mediaPlayer.pause();
                    ifplay = false;
                    playBtn.setBackgroundResource(R.drawable.audio_play);
                }
                break;
            case R.id.course_list:
                if (builder == null) {
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle("听课列表");
                    // The picked index which selects the same lesson in allCourseName and
                    // allCourse.
                    builder.setItems(allCourseName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //播放该视频
                            mediaPlayer.reset();
                            // The picked lesson loads at once and replaces the current source. No
                            // timer is started here; progress comes from the timer started by the
                            // first play press, if there was one.
                            String videoUrl = Address.IMAGE_NET + allCourse.get(which).getVideourl();
                            try {
                                mediaPlayer.setDataSource(videoUrl);
                                mediaPlayer.prepare();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            seekBar.setMax(mediaPlayer.getDuration());
                            mediaPlayer.start();
                            ifplay = true;
                            playBtn.setBackgroundResource(R.drawable.audio_pause);
                            //更新对应的名称与时间
                            currentCourse = allCourse.get(which);
                            // Opens a new history record, and its reply overwrites studyHistoryId
                            // and studyHistoryTime.
                            createStudyHistory(currentCourse.getId(), currentCourse.getName());
                            pointName.setText(allCourseName[which]);
                            totalTimeTextV.setText(String.format("%02d", allCourse.get(which).getCourseMinutes()) + ":" + String.format("%02d", allCourse.get(which).getCourseSeconds()));
                            //更新对应PPT
                            bannerLayout.removeAllSliders();
                            String imageUrls = allCourse.get(which).getImageUrls();
                            if (imageUrls != null) {
                                String[] strings = imageUrls.split("[,]");
                                if (strings.length != 0) {
                                    // The list is cleared only when a new slide list exists, so
                                    // each slide's position matches its url index.
                                    imagePPTUrls.clear();
                                    for (int i = 0; i < strings.length; i++) {
                                        addPptSlide(Address.IMAGE_NET + strings[i], i);
                                    }
                                    allSlider = strings.length;
                                    pageIndex.setText("1/" + strings.length);
                                } else {//ppt图数组长度为零，则添加课程封面图滑动图片展示
                                    // The last slide object created is reused and pointed at the
                                    // course cover.
                                    bannerView.image(courseImage);
                                    bannerLayout.addSlider(bannerView);
                                    pageIndex.setText("1/1");
                                }

                            } else {//没有PPT 也只是课程封面
                                bannerView.image(courseImage);
                                bannerLayout.addSlider(bannerView);
                                pageIndex.setText("1/1");
                            }
                        }
                    });
                }
                builder.show();
                break;
            case R.id.sign_in:
                // Posts with httpClient, which exists only after createStudyHistory has run.
                checkEnableSignIn();
                break;
            case R.id.voiceLive_back:
                // The timer and its task are stopped before the release, and the player is then
                // released under the lock that the timer task also takes.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                    mTimerTask = null;
                }
                synchronized (this) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
                finish();
                break;
        }
    }


    //播放过程中进度条拖动
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // progress is in milliseconds; for example, 125000 gives 125 s, which is minute 2 and
            // second 5, shown as "02:05".
            int minute = progress / 1000 / 60;
            int second = progress / 1000 % 60;
            currentTimeTextV.setText(String.format("%02d", minute) + ":" + String.format("%02d", second));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pauses the timer's progress updates for the length of the drag.
            isChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isChanging = false;
            // On release the player seeks to the dropped position, and if playback was paused, a
            // simulated play press resumes it.
            mediaPlayer.seekTo(seekBar.getProgress());
            if (!ifplay) {
                playBtn.performClick();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The same cleanup as the back button. The null checks skip each step already done there.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        // Matches the registration in onCreate.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /*
    创建课程学习记录
     */
    private void createStudyHistory(int kpointId,String kpointName) {
        // Each call makes a new client and stores it in the field, and the later requests reuse
        // it.
        httpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("courseId", courseId);
        requestParams.put("userId", userId);
        requestParams.put("kpointId", kpointId);
        requestParams.put("courseName", courseName);
        requestParams.put("kpointName", kpointName);
        requestParams.put("lookFrom", "APP");
        httpClient.post(Address.CREATESTUDYHISTORY, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // The reply is parsed into PublicEntity, and the result's id and start time are
                // kept as strings. A parse error is only printed, and the earlier values stay.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                        EntityPublic data=publicEntity.getResult();
                        studyHistoryId=data.getId()+"";
                        studyHistoryTime=data.getStartTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /*
    更新课程学习记录
     */
    private void updateStudyHistory(){
        // No update is sent while the screen is paused.
        if(!isActive){
            return;
        }
        // Nothing is sent until a createStudyHistory reply has set both values.
        if(studyHistoryId!=null&&studyHistoryTime!=null){
            RequestParams requestParams = new RequestParams();
            requestParams.put("courseId", courseId);
            requestParams.put("userId", userId);
            // currentCourse.getId() sends the id of the lesson now playing, which may have been
            // picked from the list.
            requestParams.put("kpointId", currentCourse.getId());
            requestParams.put("id", studyHistoryId);
            requestParams.put("startTime", studyHistoryTime);
            requestParams.put("lookFrom", "android");
            httpClient.post(Address.UPDATESTUDYHISTORY, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    final Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                updateStudyHistory();
            }
        }
    };

    /*
    检测能否签到
     */
    private void checkEnableSignIn(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("courseId", courseId);
        Log.i("lala",Address.CHECKENABLESIGNIN+"?"+requestParams.toString());
        httpClient.post(Address.CHECKENABLESIGNIN, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                    EntityPublic data=publicEntity.getResult();
                    // A status of "1" opens SignInShareActivity with the course and user ids; any
                    // other status shows the server's message as a toast.
                    Boolean success = publicEntity.getStatus().equals("1");
                    if(success) {
                        Intent intent = new Intent();
                        intent.setClass(VoicePlayActivity.this, SignInShareActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    }else{
                        String message=publicEntity.getMessage();
                        Toast.makeText(VoicePlayActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }
}
