/*
 * Presents a grid of five share targets in a dialog and, when one is tapped, fills a ShareSDK
 * parameter object from the content configured earlier and hands it to that platform. Callers
 * create the dialog, call one or more setters to choose the content kind and its data, then show
 * it; onCreate inflates the layout, builds the grid and wires the listeners. The tapped position
 * picks the platform, and the stored flags pick which content branch fills the parameters.
 * Platform results come back through the listener methods as Messages and end in handleMessage,
 * which shows a toast.
 */
package com.talrivel.zhishang;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.utils.Address;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享dialog
 */

public class ShareDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener, PlatformActionListener, Handler.Callback {

	/**
	 * Values carried in Message.arg1: 1 for success, 2 for failure (the literal onError writes)
	 * and 3 for cancel.
	 */
	private static final int MSG_TOAST = 1;
	private static final int MSG_ACTION_CCALLBACK = 2;
	private static final int MSG_CANCEL_NOTIFY = 3;

	private GridView gridView;
	private Context context;
	private String[] texts = null;
	private int[] images = null;
	/**
	 * One map per grid cell, in the same order as the positions onItemClick switches on.
	 */
	private ArrayList<HashMap<String, Object>> lstImageItem;// 存放文字、图片信息
	private EntityCourse course;
	private EntityPublic topicCourse;
	private PublicEntity crowdCourse;
	private ImageView cancel;
	/**
	 * onItemClick tests these in a fixed order (isCourse, isInformation, isAbout, isTopic,
	 * isCrowd, isRankang, istehui, isUrl, isPicture) and uses only the first true one.
	 */
	private boolean isCourse, isInformation, isAbout, istehui, isTopic,isCrowd,isRankang;
	private boolean isPicture, isUrl;
	private String picLocalPath, shareUrl;
	private String title;
	/**
	 * id1 feeds only the istehui branch; userId, courseId and rankType feed only the isRankang
	 * URL.
	 */
	private int id1, userId, courseId,rankType;

	/**
	 * Both constructors store context, which the adapter and the toasts use.
	 */
	public ShareDialog(Context context) {
		super(context);
		this.context = context;
	}

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, whose findViewById calls search it, and
		// addOnClick needs the views initView found.
		setContentView(R.layout.dialog_share);
		initView();
		addOnClick();

	}

	/**
	 * Each setter assigns only the flags it takes, and flags from an earlier call keep their
	 * values, so the test order in onItemClick decides what is shared.
	 */
	public void setEntityCourse1(EntityCourse course, boolean isCourse,
			boolean isInformation, boolean isAbout, boolean istehui, int id1) {
		this.course = course;
		this.isCourse = isCourse;
		this.isInformation = isInformation;
		this.isAbout = isAbout;
		this.istehui = istehui;
		this.id1 = id1;
	}

	public void setEntityCourse(EntityCourse course, boolean isCourse,
			boolean isInformation, boolean isAbout) {
		this.course = course;
		this.isCourse = isCourse;
		this.isInformation = isInformation;
		this.isAbout = isAbout;
	}

	public void setTopicCourse(EntityPublic topicCourse, boolean isCourse,
			boolean isInformation, boolean isAbout, boolean isTopic) {
		this.topicCourse = topicCourse;
		this.isCourse = isCourse;
		this.isInformation = isInformation;
		this.isAbout = isAbout;
		this.isTopic = isTopic;
	}

	public void setCrowdCourse(PublicEntity crowdCourse,boolean isCourse,
			boolean isInformation, boolean isAbout, boolean isTopic, boolean isCrowd) {
		this.crowdCourse = crowdCourse;
		this.isCourse = isCourse;
		this.isInformation = isInformation;
		this.isAbout = isAbout;
		this.isTopic = isTopic;
		this.isCrowd = isCrowd;
	}
	
	public void setRankangCourse(int userId, int courseId, int rankType,boolean isRankang){
		this.isRankang = isRankang;
		this.userId = userId;
		this.courseId = courseId;
		this.rankType = rankType;
	}
	
	/**
	 * isPicture is tested last, so a picture is shared only when every other content flag is
	 * false.
	 */
	public void setPicture(boolean isPicture, String picLocalPath) {
		this.isPicture = isPicture;
		this.picLocalPath = picLocalPath;
	}

	public void shareUrl(String shareUrl, String title, boolean isUrl) {
		this.shareUrl = shareUrl;
		this.title = title;
		this.isUrl = isUrl;
	}

	public void initView() {
		texts = new String[] { "QQ好友", "QQ空间", "微信好友", "微信朋友圈", "新浪微博" };
		images = new int[] { R.drawable.share_qq, R.drawable.share_qqzone,
				R.drawable.share_weixin, R.drawable.share_weixinp,
				R.drawable.share_xinweibo };

		gridView = (GridView) findViewById(R.id.gridview);
		cancel = (ImageView) findViewById(R.id.cancel);
		lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Index i pairs texts[i] with images[i]; the loop runs over images.length, so texts needs
		// at least as many entries.
		for (int i = 0; i < images.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemText", texts[i]);
			map.put("itemImage", images[i]);
			lstImageItem.add(map);
		}

		// Binds each map's itemImage resource id into R.id.itemImage and its itemText into
		// R.id.itemText of item_share.
		SimpleAdapter saImageItems = new SimpleAdapter(context, lstImageItem,
				R.layout.item_share, new String[] { "itemImage", "itemText" },
				new int[] { R.id.itemImage, R.id.itemText });
		gridView.setAdapter(saImageItems);
	}

	public void addOnClick() {
		cancel.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			cancel();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	
		Platform plat = null;
		Platform.ShareParams sp = null;
		// Positions follow the texts order: 0 QQ friends, 1 QZone, 2 WeChat friends, 3 WeChat
		// Moments, 4 Weibo. Only the two WeChat cases set a share type here, webpage.
		switch (position) {
		// QQ好友
		case 0:
			sp = new QQ.ShareParams();
			plat = ShareSDK.getPlatform(QQ.NAME);
			break;
		// QQ空间
		case 1:
			sp = new QZone.ShareParams();
			plat = ShareSDK.getPlatform(QZone.NAME);
			break;
		// 微信好友
		case 2:
			sp = new Wechat.ShareParams();
			plat = ShareSDK.getPlatform(Wechat.NAME);
			sp.setShareType(Platform.SHARE_WEBPAGE);
			break;
		// 微信朋友圈
		case 3:
			sp = new WechatMoments.ShareParams();
			plat = ShareSDK.getPlatform(WechatMoments.NAME);
			sp.setShareType(Platform.SHARE_WEBPAGE);
			break;
		// 新浪微博
		case 4:
			sp = new SinaWeibo.ShareParams();
			plat = ShareSDK.getPlatform(SinaWeibo.NAME);
			break;

		default:
			break;
		}

		// The first true flag fills sp; with isCourse and isPicture both true, for example, the
		// course branch runs and the local picture is not used.
		if (isCourse) {
			// Title link, text link and URL all come from COURSE_SHARE plus the course id; the
			// image from IMAGE_NET plus the mobile logo.
			sp.setTitle(course.getName());
			Log.i("xm", Address.COURSE_SHARE + course.getId());
			sp.setTitleUrl(Address.COURSE_SHARE + course.getId());
			sp.setText(course.getName() + "\n" + Address.COURSE_SHARE + course.getId());
			sp.setImageUrl(Address.IMAGE_NET + course.getMobileLogo());
			sp.setUrl(Address.COURSE_SHARE + course.getId());

		} else if (isInformation) {
			// Reuses the course object but reads its title and picture, with INFORMATION_SHARE as
			// the link base; the picture goes in as both image path and image URL.
			sp.setTitle(course.getTitle());
			sp.setTitleUrl(Address.INFORMATION_SHARE + course.getId());
			sp.setText(course.getTitle() + "\n" + Address.INFORMATION_SHARE+ course.getId());
			Log.i("xm", Address.INFORMATION_SHARE+ course.getId());
			sp.setImagePath(Address.IMAGE_NET + course.getPicture());
			sp.setImageUrl(Address.IMAGE_NET + course.getPicture());
			sp.setUrl(Address.INFORMATION_SHARE + course.getId());

		} else if (isAbout) {
			// Shares the app itself: app name as title, DOMIN as link, DOMIN plus favicon.ico as
			// image.
			sp.setTitle(context.getResources().getString(R.string.app_name));
			sp.setTitleUrl(Address.DOMIN);
			sp.setUrl(Address.DOMIN);
			sp.setText(context.getResources().getString(R.string.app_name) + "软件\n"
					+ Address.DOMIN);
			sp.setImagePath(Address.DOMIN + "favicon.ico");
			sp.setImageUrl(Address.DOMIN + "favicon.ico");

		} else if (isTopic) {
			// Links are the community SNSHOST plus /front/topic/topicInfor/ and the topic id.
			sp.setTitle(topicCourse.getTitle());
			Log.i("lala",com.talrivel.community.utils.Address.SNSHOST + "/front/topic/topicInfor/" +topicCourse.getId()+"-----社区------");
			sp.setTitleUrl(com.talrivel.community.utils.Address.SNSHOST + "/front/topic/topicInfor/" +topicCourse.getId());
			sp.setText( "分享");
			sp.setImagePath(Address.DOMIN + "favicon.ico");
			sp.setImageUrl(Address.DOMIN + "favicon.ico");
			sp.setUrl(com.talrivel.community.utils.Address.SNSHOST + "/front/topic/topicInfor/" +topicCourse.getId());

		} else if (isCrowd) {
			// Title and id come from the nested customer course, the id passed as the customerId
			// query parameter.
			sp.setTitle(crowdCourse.getEntity().getCustomerCourse().getTitle());
			sp.setTitleUrl(Address.CUSTOMERCOURSEINFO + "?customerId="+ crowdCourse.getEntity().getCustomerCourse().getId());
			sp.setText( "分享");
			sp.setImagePath(Address.DOMIN + "favicon.ico");
			sp.setImageUrl(Address.DOMIN + "favicon.ico");
			sp.setUrl(Address.CUSTOMERCOURSEINFO + "?customerId="+ crowdCourse.getEntity().getCustomerCourse().getId());

		}else if(isRankang){
			// The link is COURSERANK followed by userId/courseId/rankType, so 7, 42 and 1 give
			// COURSERANK + "7/42/1".
			sp.setTitle("课程排行");
			sp.setTitleUrl( Address.COURSERANK+ userId + "/"+courseId+"/"+rankType);
			sp.setText( "分享");
			sp.setImagePath(Address.DOMIN + "favicon.ico");
			sp.setImageUrl(Address.DOMIN + "favicon.ico");
			sp.setUrl(Address.COURSERANK + userId + "/"+courseId+"/"+rankType);
		}

		else if (istehui) {
			sp.setTitle(course.getName());
			Log.i("xm", Address.COURSE_SHARE + course.getId());
			// The title link uses TEHUICOURSE_SHARE with id1, while the text still carries the
			// COURSE_SHARE link with the course id.
			sp.setTitleUrl(Address.TEHUICOURSE_SHARE + id1);
			sp.setText(course.getName() + "\n" + Address.COURSE_SHARE + course.getId());
			sp.setImageUrl(Address.IMAGE_NET + course.getMobileLogo());

		} else if (isUrl) {
			sp.setTitle("示例课堂");
			sp.setTitleUrl(shareUrl);
			sp.setImageUrl(Address.DOMIN + "favicon.ico");
			sp.setUrl(shareUrl);
		
		} else if (isPicture) {
			// Only the local image path is set; for the two WeChat positions the share type
			// switches from webpage to image.
			sp.setImagePath(picLocalPath);		
			if (position == 2 || position == 3) {
				sp.setShareType(Platform.SHARE_IMAGE);// 微信分享纯图
			}
		}
		// The listener is registered before share so results reach this object; cancel() then
		// dismisses the dialog at once, and handleMessage still works afterwards because it needs
		// only the stored context.
		plat.setPlatformActionListener(this);
		plat.share(sp);
		cancel();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Each callback wraps its outcome in a Message sent through UIHandler with this as the
		// callback, so handleMessage receives it; arg2 holds the action code.
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = MSG_CANCEL_NOTIFY;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
		Log.i("lala", "oncancel............");
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> arg2) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = MSG_TOAST;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
		Log.i("lala", "onComplete............");
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		// 2 equals MSG_ACTION_CCALLBACK, which handleMessage treats as failure; obj holds the
		// Throwable here, not the platform.
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
		Log.i("lala", "onError............");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Dispatches on arg1 rather than what, since every message above has the same what.
		switch (msg.arg1) {
		case MSG_TOAST:
			Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT)
					.show();
			System.out.println("分享回调成功------------");
			break;
		case MSG_ACTION_CCALLBACK:
			Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT)
					.show();
			break;
		case MSG_CANCEL_NOTIFY:
			Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT)
					.show();
			break;
		}
		return false;
	}
}
