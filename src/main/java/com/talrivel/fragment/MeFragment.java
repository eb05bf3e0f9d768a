/*
 * Builds the "Me" profile screen and routes its entries to other screens. initView registers this
 * fragment as the click listener for every entry and checks for a new system letter. onResume
 * redraws the header from the stored user id and plus-membership flag each time the screen
 * returns. onClick sends logged-out users to login for most entries, and the quit dialog clears
 * the stored user and resets the header. The userId field is refreshed in onResume and onClick,
 * and enterMyCoupon reads it.
 */
package com.talrivel.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.talrivel.activity.BannerWebActivity;
import com.talrivel.activity.MyDownLoadActivity;
import com.talrivel.activity.MyStudyActivity;
import com.talrivel.activity.StudyCardListActivity;
import com.talrivel.application.BaseLazyFragment;
import com.talrivel.application.DemoApplication;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.entity.UserModel;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.live.MyLiveActivity;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.voicecourse.MyVoiceActivity;
import com.talrivel.zhishang.AvailableCouponActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.MyAccountActivity;
import com.talrivel.zhishang.MyCollectionActivity;
import com.talrivel.zhishang.MyCrowdActivity;
import com.talrivel.zhishang.MyOrderActivity;
import com.talrivel.zhishang.MyZhengShuActivity;
import com.talrivel.zhishang.OpinionFeedbackActivity;
import com.talrivel.zhishang.PersonalInformationActivity;
import com.talrivel.zhishang.PersonalResume;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.SystemAcmActivity;
import com.talrivel.zhishang.SystemSettingActivity;
import com.talrivel.zhishang.TicketMangerActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;

/**
 * 描述:“我”fragment
 */
public class MeFragment extends BaseLazyFragment implements View.OnClickListener {
	/**
	 * Shared instance handed out by getInstance; it lives in a static field, so it is kept for as
	 * long as the class is loaded.
	 */
	private static MeFragment meFragment;
	/**
	 * Plus badge; switched between price_plus and price_plus_no according to login state and the
	 * stored membership flag.
	 */
	@BindView(R.id.isPlus_image)
	ImageView isPlus_image;
	/**背景颜色*/
	@BindView(R.id.me_top_bg)
	ImageView meTopBg;
	/** 未登陆 */
	@BindView(R.id.user_name1)
	TextView userName1;
	/** 未登陆 */
	@BindView(R.id.prompt_image)
	ImageView promptImage;
	/** 头像 */
	@BindView(R.id.user_image)
	CircleImageView userImage;
	/** 退出登陆 */
	@BindView(R.id.exit_login1)
	TextView exitLogin1;
	/**
	 * Set in initView and used in onResume to load the avatar, so initView must run before the
	 * first onResume.
	 */
	private ImageLoader imageLoader;
	/** 按钮 */
	@BindView(R.id.user_login)
	LinearLayout userLogin;
	/**
	 * Settings entry; opens SystemSettingActivity without any login check.
	 */
	@BindView(R.id.me_setting)
	ImageButton meSetting;
	/**
	 * Opens the membership introduction web page for logged-in users and the login screen
	 * otherwise.
	 */
	@BindView(R.id.enter_plus)
	ImageButton enterPlusBtn;
	@BindView(R.id.me_idea)
	ImageButton meIdea;
	/** 我的学习卡 */
	@BindView(R.id.me_mystudycard)
	LinearLayout meMystudycard;
	/** 我的优惠券 */
	@BindView(R.id.me_myCoupon)
	LinearLayout meMyCoupon;
	/** 我的点播 */
	@BindView(R.id.me_play)
	LinearLayout mePlay;
	/** 我的直播 */
	@BindView(R.id.me_live)
	LinearLayout meLive;
	/** 我的套餐 */
	@BindView(R.id.me_combo)
	LinearLayout meCombo;
	/** 我的语音课程 */
	@BindView(R.id.me_zhongchou)
	LinearLayout meZhongchou;
	/** 我的下载 */
	@BindView(R.id.me_download)
	LinearLayout meDownload;
	/** 充值账户 */
	@BindView(R.id.me_zhanghu)
	LinearLayout meZhanghu;
	/** 我的收藏 */
	@BindView(R.id.me_collect)
	LinearLayout meCollect;
	/** 我的证书 */
	@BindView(R.id.me_zhengshu)
	LinearLayout meZhengshu;
	/** 我的发票 */
	@BindView(R.id.ticket)
	LinearLayout ticket;
	/** 我的订单 */
	@BindView(R.id.me_order)
	LinearLayout meOrder;
	/** 学习统计 */
	@BindView(R.id.me_studytotal)
	LinearLayout meStudytotal;
	/** 我的众筹 */
	@BindView(R.id.me_mycrowdfund)
	LinearLayout meCrowdfund;
	/** 意见反馈 */
	@BindView(R.id.me_ideaback)
	LinearLayout meIdeaback;
    /**
     * New-letter marker; checkNotication makes it visible only when the newest letter's add time
     * differs from the one stored.
     */
    @BindView(R.id.new_notification)
    TextView new_notification;
	/**
	 * Cached user id, where 0 means not logged in; refreshed in onResume and onClick, set to 0 on
	 * logout, and sent by enterMyCoupon.
	 */
	private int userId;
	private boolean isInited;
	/**
	 * Held in a field so the confirm and cancel listeners built in showQuitDiaLog can close the
	 * same dialog.
	 */
	private Dialog dialog;

	/**
	 * Switches the app to enterprise mode through changeUserStatus; addOnClick registers it but
	 * leaves it invisible.
	 */
	@BindView(R.id.change_user_status)
	Button change_user_status;

	/**
	 * Creates the fragment on the first call and returns that same object on every later call.
	 */
	public static MeFragment getInstance() {// 单例原则
		if (meFragment == null) {
			meFragment = new MeFragment();
		}
		return meFragment;
	}

	@Override
	public int getLayoutRes() {
		// Layout resource for this fragment's view; the ids bound above come from it.
		return R.layout.fragment_me;
	}

	@Override
	public void initView() {
		// Runs once the bound views are available. When the stored "isReview" flag is true, the
		// live entry is hidden, so it can never be tapped.
		isInited = true;
		imageLoader = ImageLoader.getInstance();
		if (PreferencesUtils.getBoolean(getActivity(), "isReview")) {
			meLive.setVisibility(View.GONE);
		} 
		addOnClick();
        checkNotication();
	}

    /**
     * Returns at once when the stored user id is 0. Otherwise it asks for page 1 of the
     * announcement letters and compares the first letter's add time with the one saved under
     * "lastletter". For example, with "A" stored and "B" returned, it saves "B" and shows the
     * marker; on the next check "B" matches and nothing changes. Parse errors are caught and
     * ignored, and request errors do nothing.
     */
    private void checkNotication() {

        if (PreferencesUtils.getUserId(getActivity())==0){
            return;
        }
        OkHttpUtils.post()
                .url(Address.SYSTEM_ANNOUNCEMENT)
                .addParams("userId", PreferencesUtils.getUserId(getActivity()))
                .addParams("page.currentPage", "1")
                .build().execute(new com.talrivel.library.okhttp.callback.StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // An empty body is skipped, so the marker keeps its current visibility.
                if (!TextUtils.isEmpty(response)){
                    try {
                        PublicEntity entity = JSON.parseObject(response, PublicEntity.class);
                        if(entity.isSuccess()){
                            final List<EntityPublic> letterList = entity.getEntity().getLetterList();
                            // With no letters there is nothing to compare, so nothing is stored.
                            if (letterList.size()>0){
                                // Matching add time means this letter was already noticed; the
                                // marker is left as it is.
                                if (PreferencesUtils.getString(getActivity(),"lastletter").equals(letterList.get(0).getAddTime()))
                                {

                                }else {
                                    // The time is saved before the marker is shown, so the same
                                    // letter triggers the marker only once.
                                    PreferencesUtils.putString(getActivity(),"lastletter",letterList.get(0).getAddTime());
                                    new_notification.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    // 点击事件
	private void addOnClick() {
		// Every entry shares this fragment as listener, and onClick tells them apart by view id.
		userLogin.setOnClickListener(this);
		meSetting.setOnClickListener(this);
		enterPlusBtn.setOnClickListener(this);
		meIdea.setOnClickListener(this);
		mePlay.setOnClickListener(this);
		meLive.setOnClickListener(this);
		meCombo.setOnClickListener(this);
		meZhongchou.setOnClickListener(this);
		meDownload.setOnClickListener(this);
		meZhanghu.setOnClickListener(this);
		meCollect.setOnClickListener(this);
		meZhengshu.setOnClickListener(this);
		ticket.setOnClickListener(this);
		meOrder.setOnClickListener(this);
		meStudytotal.setOnClickListener(this);
		meCrowdfund.setOnClickListener(this);
		meIdeaback.setOnClickListener(this);
		exitLogin1.setOnClickListener(this);
		meMystudycard.setOnClickListener(this);
		meMyCoupon.setOnClickListener(this);

		change_user_status.setOnClickListener(this);

		// INVISIBLE keeps the button's layout space but it is not shown, so the listener set just
		// above is never reached by a tap.
		change_user_status.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onResume() {
		// Redraws the header on every resume, so a login or logout done in another screen shows up
		// here.
		super.onResume();
		userId = PreferencesUtils.getUserId(getActivity());
		// Logged-out look: no exit entry, default background and avatar, the "未登录" text and the
		// non-plus badge.
		if (PreferencesUtils.getUserId(getActivity()) == 0) {// 未登录状态
			exitLogin1.setVisibility(View.GONE);
			meTopBg.setBackgroundResource(R.drawable.my_image_bg_a);
			userName1.setText("未登录");
			userImage.setImageResource(R.drawable.head_bg);
			isPlus_image.setBackgroundResource(R.drawable.price_plus_no);
		} else {
			exitLogin1.setVisibility(View.VISIBLE);
			// The plus flag is read from its own preferences file "isPlusMembership" under the
			// same key, defaulting to false, and it picks both the header background and the
			// badge.
			if (getActivity().getSharedPreferences("isPlusMembership", Context.MODE_PRIVATE).getBoolean("isPlusMembership", false)) {
				meTopBg.setBackgroundResource(R.drawable.me_top_background_plus);
				isPlus_image.setBackgroundResource(R.drawable.price_plus);
			} else {
				meTopBg.setBackgroundResource(R.drawable.my_image_bg_a);
				isPlus_image.setBackgroundResource(R.drawable.price_plus_no);
			}
			// The nickname and avatar come from the stored login info; the avatar path is appended
			// to Address.IMAGE_NET to form the image address.
			UserModel loginInfo = PreferencesUtils.getLoginInfo(getActivity());
			userName1.setText(loginInfo.getNickname());
			imageLoader.displayImage(Address.IMAGE_NET + loginInfo.getAvatar(), userImage,
					HttpUtils.getUserHeadDisPlay());
		}
	}

	@Override
	public void onClick(View v) {
		// The id is refreshed first so that enterMyCoupon, called below, sends the current user.
		// Analytics events are sent before the login check, so taps are counted even when the user
		// is logged out.
		userId = PreferencesUtils.getUserId(getActivity());
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.user_login:// 点击头像
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), PersonalInformationActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.me_setting:// 点击设置按钮
				intent.setClass(getActivity(), SystemSettingActivity.class);
				startActivity(intent);
				break;
			// For a logged-in user this passes DOMIN + "mobile/member/introduce" as the "url"
			// extra to the web screen.
			case R.id.enter_plus://点击开通plus
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), BannerWebActivity.class);
					intent.putExtra("url", Address.DOMIN + "mobile/member/introduce");
					startActivity(intent);				}
				break;
			case R.id.me_idea:// 点击私信
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), SystemAcmActivity.class);
					startActivity(intent);
				}
				break;
			// Logout always asks for confirmation through showQuitDiaLog and never acts directly.
			case R.id.exit_login1://退出登录
				showQuitDiaLog();
				break;
			case R.id.me_collect:// 我的收藏
				MobclickAgent.onEvent(getActivity(), "myCollect");
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), MyCollectionActivity.class);
					startActivity(intent);
				}
				break; 
			// This entry reports the same analytics event name, "myCombo", as the combo entry
			// below.
			case R.id.me_zhongchou://我的语音课程
				MobclickAgent.onEvent(getActivity(), "myCombo");
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), MyVoiceActivity.class);
					startActivity(intent);
				}
				break;
			// Opens MyStudyActivity with tag 1; the combo entry opens the same activity with tag
			// 2.
			case R.id.me_play:// 我的点播
				MobclickAgent.onEvent(getActivity(), "myCourse");
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), MyStudyActivity.class);
					intent.putExtra("tag", 1);
					startActivity(intent);
				}
				break;
			case R.id.me_download:// 我的下载
				MobclickAgent.onEvent(getActivity(), "myDownload");
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), MyDownLoadActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.me_live:// 我的直播
				MobclickAgent.onEvent(getActivity(), "myLive");
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), MyLiveActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.me_mycrowdfund://点击众筹
                MobclickAgent.onEvent(getActivity(), "myCrowd");
                if (PreferencesUtils.getUserId(getActivity()) == 0) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MyCrowdActivity.class);
                    startActivity(intent);
                }
				break;
			case R.id.me_combo:// 我的套餐
				MobclickAgent.onEvent(getActivity(), "myCombo");
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), MyStudyActivity.class);
					intent.putExtra("tag", 2);
					startActivity(intent);
				}
				break;
			case R.id.me_zhanghu:// 充值账户
				MobclickAgent.onEvent(getActivity(), "myAccount");
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), MyAccountActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.me_zhengshu://我的证书
				MobclickAgent.onEvent(getActivity(), "myZhengshu");
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), MyZhengShuActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.me_order:// 我的订单
				MobclickAgent.onEvent(getActivity(), "myOrder");
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), MyOrderActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.me_studytotal:// 学习统计
				MobclickAgent.onEvent(getActivity(), "studyStatistics");
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), PersonalResume.class);
					startActivity(intent);
				}
				break;
			case R.id.me_mystudycard:// 我的学习卡
				MobclickAgent.onEvent(getActivity(), "myStudyCard");
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), StudyCardListActivity.class);
					startActivity(intent);
				}
				break;
			// Instead of opening a screen directly, this fetches the coupon data first;
			// enterMyCoupon opens the screen only when that request succeeds.
			case R.id.me_myCoupon:// 我的优惠券
				MobclickAgent.onEvent(getActivity(), "my_coupon");
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					enterMyCoupon();
				}
				break;
			// The invoice entry reports its analytics event as "account_manager".
			case R.id.ticket://我的发票
				MobclickAgent.onEvent(getActivity(), "account_manager");
				if (PreferencesUtils.getUserId(getActivity()) == 0) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), TicketMangerActivity.class);
					startActivity(intent);
				}
				break;
			// Feedback opens without a login check.
			case R.id.me_ideaback://意见反馈
				MobclickAgent.onEvent(getActivity(), "suggestions");
				intent.setClass(getActivity(), OpinionFeedbackActivity.class);
				startActivity(intent);
				break;
			// Reached only if the button is made visible, since addOnClick hides it.
			case R.id.change_user_status:
				changeUserStatus();
				break;
		}

	}

	/**
	 * Stores "isEnterprise" as true and asks the main activity held by DemoApplication to rebuild
	 * its tabs, so it depends on that activity being registered there.
	 */
	private void changeUserStatus() {
		PreferencesUtils.putBoolean(getActivity(), "isEnterprise", true);
		DemoApplication.getInstance().getsMainActivity().initTabLayout();
	}
	private void enterMyCoupon() {
		// Posts the cached userId to the coupon endpoint. On a successful parse, the whole
		// EntityPublic is passed as the "entity" extra with "isFromMe" set to true, and the coupon
		// screen starts for a result with request code 1. An empty body, a parse exception
		// (printed) or isSuccess false all leave the user on this screen, and onError does nothing
		// either.
		OkHttpUtils.postClear()
				.url(Address.GET_MY_COUPON)
				.addParams("userId", String.valueOf(userId))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onResponse(String response, int i) {
						if (!TextUtils.isEmpty(response)) {
							try {
								EntityPublic ep = JSON.parseObject(response,
										EntityPublic.class);
								ep.getMessage();
								if (ep.isSuccess()) {
									ep.getEntity();
									Intent intent = new Intent();
									intent.setClass(getActivity(),
											AvailableCouponActivity.class);
									intent.putExtra("isFromMe", true);
									// The parsed object is passed as it is; this compiles only
									// because EntityPublic is Serializable or Parcelable.
									intent.putExtra("entity", ep);
									startActivityForResult(intent, 1);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {

					}
				});
	}

	@Override
	protected void lazyLoad() {
	}
	/**
	 * Shows a confirm dialog two thirds of the screen wide. The integer division runs first: a
	 * 1080-pixel display gives 1080/3*2 = 720, and 1000 gives 333*2 = 666. The dialog is not
	 * cancelable, so only its two buttons close it.
	 */
	public void showQuitDiaLog() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.dialog_show, null);
		WindowManager m = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		int mWidth = m.getDefaultDisplay().getWidth() / 3 * 2;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = mWidth;
		view.setLayoutParams(layoutParams);
		dialog = new Dialog(getActivity(), R.style.custom_dialog);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		TextView textView = (TextView) view.findViewById(R.id.texttitles);
		textView.setText("确定退出 ?");
		((LinearLayout) view.findViewById(R.id.dialog_linear_sure))
				.setOnClickListener(new View.OnClickListener() {
					private Animation animation;

					@Override
					public void onClick(View v) {
						// Confirm slides the exit entry out before hiding it. It then clears the
						// plus flag and the stored "user" entry and redraws the header in the
						// logged-out look, matching what onResume shows for user id 0.
						animation = AnimationUtils.loadAnimation(getActivity(),
								R.anim.slide_down_out);
						exitLogin1.setAnimation(animation);
						exitLogin1.setVisibility(View.GONE);
						getActivity().getSharedPreferences("isPlusMembership", Context.MODE_PRIVATE).edit().putBoolean("isPlusMembership", false).apply();
						PreferencesUtils.removeName(getActivity(), "user");
						// Keeps the cached id in step with the cleared login until the next
						// onResume or onClick reads it again.
						userId = 0;
						userImage.setImageResource(R.drawable.head_bg);
						promptImage.setVisibility(View.GONE);
						userName1.setText("未登录");
						meTopBg.setBackgroundResource(R.drawable.my_image_bg_a);
						isPlus_image.setBackgroundResource(R.drawable.price_plus_no);
						dialog.cancel();
					}
				});
		((LinearLayout) view.findViewById(R.id.dialog_linear_cancle))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel only closes the dialog and leaves the login untouched.
						dialog.cancel();
					}
				});
	}
}
