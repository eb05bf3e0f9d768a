/*
 * Shows the chapter catalogue of the course passed in the arguments under "course" and routes taps
 * to the matching player. `initData` picks an adapter by sell type. On a child tap, AUDIO opens
 * `VoicePlayActivity` with all lessons flattened. VOICELIVE goes to `NoticeLiveActivity` after
 * permission and login checks. LIVE logs into the CC live SDK and then opens `PcLivePlayActivity`,
 * or a replay page when one exists. Any other type hands the lesson to the host `CourseActivity`.
 * The fragment registers itself as the list's child and group click listener in `addOnClick`, and
 * `clickLiveRoom` lets a host enter the first scheduled live directly.
 */
package com.talrivel.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.talrivel.adapter.CatalogueExpandableAdapter;
import com.talrivel.adapter.VoiceLiveExpandableListAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.course.CourseActivity;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.UserModel;
import com.talrivel.live.CCLive.PcLivePlayActivity;
import com.talrivel.noticelive.NoticeLiveActivity;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ToastUtil;
import com.talrivel.view.NoScrollExpandableListView;
import com.talrivel.voicecourse.VoicePlayActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZhangjieFragment extends BaseFragment {

    /**
     * Single shared instance handed out by `getInstence`.
     */
    private static ZhangjieFragment zhangjiefragment;
    @BindView(R.id.zhanjielv)
    NoScrollExpandableListView zhanjielv;
    private CourseInfoModel courseInfoModel;
    /**
     * Every child lesson of every chapter, filled only for AUDIO courses and passed to the player
     * as its playlist.
     */
    private List<EntityCourse> allCourse = new ArrayList<>();//音频课程的全部小节
    /**
     * Set once in `initData` and compared in `onChildClick`, so `initData` must run before any
     * tap.
     */
    private String sellType;//课程类型
    /**
     * Assigned only in the fallback branch of `initData`; `onGroupClick` uses it for COURSE
     * courses.
     */
    private CatalogueExpandableAdapter expandableAdapter;

    /**
     * Request code passed with the storage permission request in `enterVoiceLive`.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Creates the instance on first call and returns that same object afterwards, so arguments set
     * on it stay in place between uses.
     */
    public static ZhangjieFragment getInstence() {
        if (zhangjiefragment == null) {
            zhangjiefragment = new ZhangjieFragment();
        }
        return zhangjiefragment;
    }

    /**
     * 直播课程点击进入直播间
     */
    public void clickLiveRoom() {
        // Picks the first live of the first group. Either list being null or empty shows a message
        // and returns without logging in.
        List<CourseInfoModel.OneLive> oneLiveList = courseInfoModel.getOneLiveList();
        if(oneLiveList == null || oneLiveList.size()==0){
            ToastUtil.showToast(getActivity(),"数据获取失败，请重新进入此页面");
            return;
        }
        List<CourseInfoModel.OneLive> courseWeekLivelist = oneLiveList.get(0).getCourseWeekLivelist();
        if(courseWeekLivelist == null || courseWeekLivelist.size()==0){
            ToastUtil.showToast(getActivity(),"数据获取失败，请重新进入此页面");
            return;
        }
        CourseInfoModel.OneLive live = courseWeekLivelist.get(0);
        loginInCCLive(live);
    }

    private void initData(){
        // Reads the course model from the arguments bundle. Without arguments this call throws.
        courseInfoModel = (CourseInfoModel) getArguments().getSerializable("course");
          sellType = courseInfoModel.getCourse().getSellType();
        // Four branches. AUDIO, VOICELIVE and LIVE use local adapters; every other type uses the
        // `expandableAdapter` field.
        if(sellType.equals("AUDIO")){
            List<EntityCourse> courseKpoints = courseInfoModel.getCourseKpoints();
            allCourse.clear();
            // The outer loop guards against a null chapter list, but each chapter's child list
            // must be non-null. Example: chapters with 2 and 3 children give `allCourse` 5 entries
            // in order.
            for (int i = 0; courseKpoints != null && i < courseKpoints.size(); i++) {
                List<EntityCourse> childKpoints = courseKpoints.get(i).getChildKpoints();
                for (int j = 0; j < childKpoints.size(); j++) {
                    allCourse.add(childKpoints.get(j));
                }
            }
            if(courseKpoints != null && courseKpoints.size()>0){
                CatalogueExpandableAdapter adapter = new CatalogueExpandableAdapter(getActivity(), courseKpoints);
                zhanjielv.setAdapter(adapter);
                // Opens the first chapter; this is reached only when at least one chapter exists.
                zhanjielv.expandGroup(0);
            }
        } else if(sellType.equals("VOICELIVE")){
            List<CourseInfoModel.OneLive> oneLiveList = courseInfoModel.getOneLiveList();
            if(oneLiveList !=null && oneLiveList.size()>0){
                VoiceLiveExpandableListAdapter adapter = new VoiceLiveExpandableListAdapter(getActivity(), oneLiveList);
                zhanjielv.setAdapter(adapter);
                zhanjielv.expandGroup(0);
            }
        } else if(sellType.equals("LIVE")){
            List<CourseInfoModel.OneLive> oneLiveList = courseInfoModel.getOneLiveList();
            if(oneLiveList !=null && oneLiveList.size()>0){
                VoiceLiveExpandableListAdapter adapter = new VoiceLiveExpandableListAdapter(getActivity(), oneLiveList);
                zhanjielv.setAdapter(adapter);
                zhanjielv.expandGroup(0);
            }
        } else {
            // Only this branch stores its adapter in the field, which lets `onGroupClick` mark a
            // selected chapter.
            List<EntityCourse> courseKpoints = courseInfoModel.getCourseKpoints();
            if(courseKpoints != null && courseKpoints.size()>0){
                expandableAdapter = new CatalogueExpandableAdapter(getActivity(), courseKpoints);
                zhanjielv.setAdapter(expandableAdapter);
                zhanjielv.expandGroup(0);
            }
        }
    }


    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zhangjie, container, false);
    }

    @Override
    public void initView() {
        initData();
    }

    @Override
    public void addOnClick() {
        zhanjielv.setOnChildClickListener(this);
        zhanjielv.setOnGroupClickListener(this);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Only COURSE courses mark the tapped chapter as selected. COURSE falls into the fallback
        // branch of `initData`, which set `expandableAdapter`.
        if(courseInfoModel.getCourse().getSellType().equals("COURSE")){
            EntityCourse entityCourse = courseInfoModel.getCourseKpoints().get(groupPosition);
            expandableAdapter.setSelectEntity(entityCourse);
            expandableAdapter.notifyDataSetChanged();
        }
        // Whether the group expands is left to the base class's return value.
        return super.onGroupClick(parent, v, groupPosition, id);

    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Bundle bundle = getArguments();
        //课程是否过期
        boolean isOk = courseInfoModel.isIsok();
        // An expired course consumes the tap by returning true, and nothing opens.
        if (!isOk){
            return true;
        }
        if(sellType.equals("VOICELIVE")){
            if(courseInfoModel.isIsok() == true){
                // Group position indexes the live groups and child position indexes that group's
                // weekly lives, matching the adapter set in `initData`.
                CourseInfoModel.OneLive oneLive = courseInfoModel.getOneLiveList().get(groupPosition);
                List<CourseInfoModel.OneLive> courseWeekLivelist = oneLive.getCourseWeekLivelist();
                CourseInfoModel.OneLive oneLive1 = courseWeekLivelist.get(childPosition);
                //进入语音直播
                enterVoiceLive(oneLive1.getLiveId());
            }

        }else if(sellType.equals("AUDIO")){
            //音频类型进入音频播放页面
            boolean isAllOK = bundle.getBoolean("isAllOK",false);
            // Same group/child indexing as the catalogue built from `getCourseKpoints`.
            EntityCourse entityCourse = courseInfoModel.getCourseKpoints().get(groupPosition);
            EntityCourse entityCourse1 = entityCourse.getChildKpoints().get(childPosition);
            String courseName = courseInfoModel.getCourse().getName();
            // The cover URL is the image base address followed by the course's mobile logo path.
            String picture = Address.IMAGE_NET + courseInfoModel.getCourse().getMobileLogo();
            int userId = PreferencesUtils.getUserId(getActivity());
            // A stored user id of 0 means not logged in, so the login screen opens instead.
            if (userId != 0) {
                //判断课程是否过期
                if (courseInfoModel.isIsok() == true || isAllOK==true) {
                    // Opens when the course is still valid or the argument "isAllOK" is true;
                    // otherwise the tap does nothing.
                    Intent intent = new Intent();
                    intent.setClass(getContext(), VoicePlayActivity.class);
                    intent.putExtra("dataSource", entityCourse1);
                    // Cast needed by `putExtra`; `allCourse` is an `ArrayList`, which is
                    // serializable.
                    intent.putExtra("allCourse", (Serializable) allCourse);
                    intent.putExtra("courseName", courseName);
                    intent.putExtra("courseImage", picture);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        } else if(sellType.equals("LIVE")){
            // LIVE taps need a non-empty live list before indexing into it.
            if(courseInfoModel.getOneLiveList() !=null && courseInfoModel.getOneLiveList().size()>0){
                CourseInfoModel.OneLive oneLive = courseInfoModel.getOneLiveList().get(groupPosition);
                CourseInfoModel.OneLive oneLive1 = oneLive.getCourseWeekLivelist().get(childPosition);
                loginInCCLive(oneLive1);
            }
        } else {
            // Fallback types call into the host, so this fragment must be attached to a
            // `CourseActivity` or the cast throws.
            EntityCourse entityCourse = courseInfoModel.getCourseKpoints().get(groupPosition);
            EntityCourse entityCourse1 = entityCourse.getChildKpoints().get(childPosition);
            //需要传回去
            ((CourseActivity) getActivity()).playVideo(entityCourse1);
        }
        // After the routing above, the base class's return value decides whether the tap is
        // consumed.
        return super.onChildClick(parent, v, groupPosition, childPosition, id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 进入语音直播
     */
    private void enterVoiceLive(int liveId) {
        //检查存储权限，再判断是否登录
        int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When storage permission is missing it is requested and the method returns, so the user
        // has to tap again after granting it.
        if(permission != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
            return;
        }
        // A stored user id of 0 sends the user to log in instead of entering the room.
        if (PreferencesUtils.getUserId(getActivity()) == 0) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            // A live id of 0 falls back to the first live of the first group.
            if(liveId==0){
                List<CourseInfoModel.OneLive> liveWeeklist = courseInfoModel.getOneLiveList();
                List<CourseInfoModel.OneLive> courseWeekLivelist = liveWeeklist.get(0).getCourseWeekLivelist();
                CourseInfoModel.OneLive live = courseWeekLivelist.get(0);
                liveId = live.getLiveId();
            }
            //直播聊天室id
            String chatRoomId = courseInfoModel.getCourse().getChatRoomId();
            //问答室id
            String qaChatRoomId = courseInfoModel.getCourse().getQaChatRoomId();
            //角色类型
            int roleType = courseInfoModel.getRoleType();
            //直播间的名称
            String roomName = courseInfoModel.getOneLiveList().get(0).getCourseWeekLivelist().get(0).getLiveName();
            // The room name starts as the first live's name and is replaced by the name of any
            // live whose id matches, with the last match winning. Example: if only the second
            // group's third live has id 7, that live's name is used for `liveId` 7.
            for (CourseInfoModel.OneLive group : courseInfoModel.getOneLiveList()) {
                if (group.getCourseWeekLivelist() == null) {
                    continue;
                }
                for (CourseInfoModel.OneLive item : group.getCourseWeekLivelist()) {
                    if (item.getLiveId() == liveId) {
                        roomName = item.getLiveName();
                    }
                }
            }
            //课程名
            String courseName = courseInfoModel.getCourse().getName();
            // Both chat room ids must be set; otherwise a toast says no live room is configured.
            if (!TextUtils.isEmpty(chatRoomId) && !TextUtils.isEmpty(qaChatRoomId)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NoticeLiveActivity.class);
                //roleType不为0就申请录音权限
                if (roleType != 0) {
                    // A non-zero role also needs microphone permission. The request uses code 2
                    // and the method returns, so a second tap is needed.
                    permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                        return;
                    }
                }
                intent.putExtra("courseName", courseName);
                intent.putExtra("roomName", roomName);
                intent.putExtra("chatType", 3);
                // The chat room id travels under the key "userId".
                intent.putExtra("userId", chatRoomId);
                intent.putExtra("qaChatRoomId", qaChatRoomId);
                // The role is passed as 1 for any non-zero role and 0 otherwise.
                intent.putExtra("roleType", roleType != 0 ? 1 : 0);
                intent.putExtra("topicId", liveId);
                intent.putExtra("courseId", courseInfoModel.getCourse().getId());
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "后台未配置课程直播间", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 登录进入CC直播
     * @param bean 直播实体类
     */
    private void loginInCCLive(final CourseInfoModel.OneLive bean) {

        // A review id of 0 means there is no replay, so the live room is joined. Any other value
        // opens that replay course page instead.
        if(bean.getReviewId() == 0){
            UserModel model = PreferencesUtils.getLoginInfo(getActivity());
            LoginInfo loginInfo = new LoginInfo();
            // The CC room id comes from the live entry's `liveUrl` field, and the viewer name from
            // the stored login info.
            loginInfo.setRoomId(bean.getLiveUrl());
            loginInfo.setUserId("YOUR_CC_USER_ID");
            loginInfo.setViewerName(model.getNickname());
            loginInfo.setViewerToken(bean.getToken());
            // The login callbacks are wrapped in `runOnUiThread` before touching the UI or
            // starting an activity.
            DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
                @Override
                public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                    /** 用户登入成功房间信息，参数是房间状态信息 */
                    if (getActivity() == null) {
                        ToastUtil.showToast(getActivity(),"数据获取失败，请重新进入此页面");
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent6 = new Intent(getActivity(), PcLivePlayActivity.class);
                            // The player gets the course id and name plus this live's id, name and
                            // start time.
                            intent6.putExtra("courseId",courseInfoModel.getCourse().getId());
                            intent6.putExtra("courseName",courseInfoModel.getCourse().getName());
                            intent6.putExtra("kpointId",bean.getLiveId());
                            intent6.putExtra("kpointName",bean.getLiveName());
                            intent6.putExtra("startTime",bean.getStartTime());
                            startActivity(intent6);
                        }
                    });
                }
                @Override
                public void onException(DWLiveException e) {
                    /** 登入异常回调 */
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shown on the UI thread for any SDK login error.
                            ToastUtil.showToast(getActivity(),"数据获取失败，请重新进入此页面");
                        }
                    });
                }
            }, loginInfo);
            // The login parameters and the secure flag are set before `startLogin`, which uses
            // them.
            DWLive.getInstance().setSecure(true);
            DWLive.getInstance().startLogin();
        } else {
            //跳到点播页
            GlobalCourseUtil.enterCoursePage(getActivity(),bean.getReviewId());
        }
    }
}
