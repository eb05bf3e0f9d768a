/*
 * Builds the account screen: a three-column grid of eight shortcut tiles, plus a header with
 * avatar, nickname, membership badge and three counters. initView wires the grid and the header
 * taps once. onResume calls loadData every time the screen comes back, so the header follows the
 * stored login state. A stored user id of 0 means nobody is logged in, and most taps then open
 * LoginActivity instead of their target. For a logged-in user, loadData fills the header from the
 * saved login info, then asks the server for the order count, balance and coupon count.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.talrivel.activity.BannerWebActivity;
import com.talrivel.activity.StudyCardListActivity;
import com.talrivel.application.NewBaseFragment;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.UserModel;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.listener.RecyclerItemClickListener;
import com.talrivel.utils.Address;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ResourceUtils;
import com.talrivel.view.CircleImageView;
import com.talrivel.zhishang.AddressManageActivity;
import com.talrivel.zhishang.AvailableCouponActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.MyAccountActivity;
import com.talrivel.zhishang.MyCollectionActivity;
import com.talrivel.zhishang.MyCrowdActivity;
import com.talrivel.zhishang.MyOrderActivity;
import com.talrivel.zhishang.MyZhengShuActivity;
import com.talrivel.zhishang.PersonalInformationActivity;
import com.talrivel.zhishang.R;
import com.talrivel.zhishang.SystemAcmActivity;
import com.talrivel.zhishang.SystemSettingActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class NewMeFragment extends NewBaseFragment implements View.OnClickListener {
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.plus_logo)
    ImageView plus_logo;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.open_plus)
    ImageView open_plus;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.news)
    ImageView news;
    @BindView(R.id.plus_bg)
    ImageView plus_bg;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Counter labels: loadData writes the order count here, the account balance into rank2 and the
     * coupon count into rank3. All three are reset to 0 when logged out.
     */
    @BindView(R.id.rank1)
    TextView rank1;
    @BindView(R.id.rank2)
    TextView rank2;
    @BindView(R.id.rank3)
    TextView rank3;
    /**
     * Header shortcut rows. Each one checks login in onClick before opening its screen, and
     * my_coupon asks the server for coupons before any screen opens.
     */
    @BindView(R.id.my_account)
    LinearLayout my_account;
    @BindView(R.id.my_order)
    LinearLayout my_order;
    @BindView(R.id.my_coupon)
    LinearLayout my_coupon;
    private int lastUserId=-1;
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_new_me;
    }

    @Override
    protected void managerArguments() {

    }

    @Override
    public void initView() {
        // Three columns over eight tiles gives rows of 3, 3 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The icon list and nameArray are parallel: index n in each describes tile n, and
        // onItemClick switches on that same index. Reordering one list without the others
        // mislabels or misroutes tiles.
        final List<Integer> imageArray = new ArrayList<Integer>() {
            {
                add(R.mipmap.me_crowdfund);
                add(R.mipmap.me_study_card);
                add(R.mipmap.me_certificate);
                add(R.mipmap.me_collect);
                add(R.mipmap.me_address_manager);
                add(R.mipmap.me_feedback);
                add(R.mipmap.me_center);
                add(R.mipmap.me_set);
            }
        };
        final List<String> nameArray = new ArrayList<String>() {
            {
                add("我的众筹");
                add("我的学习卡");
                add("我的证书");
                add("我的收藏");
                add("地址管理");
                add("帮助与反馈");
                add("个人中心");
                add("系统设置");
            }
        };
        // The adapter's data is imageArray, so its size of eight sets the tile count. convert
        // reads the label by position from nameArray, which must be at least as long.
        CommonAdapter<Integer> commonAdapter = new CommonAdapter<Integer>(getActivity(), R.layout.item_me_button, imageArray) {
            @Override
            protected void convert(ViewHolder holder, Integer s, final int position) {
                holder.setText(R.id.title, nameArray.get(position));
                holder.setBackgroundRes(R.id.image, imageArray.get(position));
            }
        };
        recyclerView.setAdapter(commonAdapter);
        // Tile taps come from a touch listener on the whole RecyclerView. The position it reports
        // is the adapter index that the switch below uses.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
               // Tile 5, help and feedback, is handled before the login check. It therefore opens
               // the feedback web page even for a logged-out user, at Address.DOMIN plus a fixed
               // path.
               if(position==5){
                    MobclickAgent.onEvent(getActivity(), "suggestions");
                    intent.setClass(getActivity(), BannerWebActivity.class);
                    intent.putExtra("url", Address.DOMIN+"mobile/feedback");
                    startActivity(intent);
                    return;
                }
                // A user id of 0 is read as not logged in, so every remaining tile opens the login
                // screen instead of its own.
                if (PreferencesUtils.getUserId(getActivity()) == 0) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                  // Positions follow the lists above; for example, position 2 is the certificate
                  // tile and opens MyZhengShuActivity. Case 5 never gets here because it returned
                  // earlier, and positions 6 and 7 send no analytics event.
                  switch (position){
                      case 0:
                          MobclickAgent.onEvent(getActivity(), "myCrowd");
                          intent.setClass(getActivity(), MyCrowdActivity.class);
                          startActivity(intent);
                          break;
                      case 1:
                          MobclickAgent.onEvent(getActivity(), "myStudyCard");
                          intent.setClass(getActivity(), StudyCardListActivity.class);
                          startActivity(intent);
                          break;
                      case 2:
                          MobclickAgent.onEvent(getActivity(), "myZhengshu");
                          intent.setClass(getActivity(), MyZhengShuActivity.class);
                          startActivity(intent);
                          break;
                      case 3:
                          MobclickAgent.onEvent(getActivity(), "myCollect");
                          intent.setClass(getActivity(), MyCollectionActivity.class);
                          startActivity(intent);
                          break;
                      case 4:
                          MobclickAgent.onEvent(getActivity(), "account_manager");
                          intent.setClass(getActivity(), AddressManageActivity.class);
                          startActivity(intent);
                          break;
                      case 6:
                          intent.setClass(getActivity(), PersonalInformationActivity.class);
                          startActivity(intent);
                          break;
                      case 7:
                          intent.setClass(getActivity(), SystemSettingActivity.class);
                          startActivity(intent);
                          break;
                  }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // All eight header views share this fragment's onClick, which tells them apart by view id.
        avatar.setOnClickListener(this);
        nickName.setOnClickListener(this);
        setting.setOnClickListener(this);
        news.setOnClickListener(this);
        open_plus.setOnClickListener(this);
        my_account.setOnClickListener(this);
        my_order.setOnClickListener(this);
        my_coupon.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Reloading on each resume lets the header pick up a login, logout or profile change made
        // on another screen.
        super.onResume();
        loadData();
    }

    /**
     * Fills the header in two steps: first from local state, then the counters from the network
     * for a logged-in user. When logged out, every header view is reset to its logged-out look, so
     * nothing from an earlier user stays on screen.
     */
    private void loadData() {
        int userId = PreferencesUtils.getUserId(getActivity());
        if (userId == 0) {
            // Loads the bare image base address, with the placeholder drawable shown while it
            // loads.
            Glide.with(getActivity()).load("" + Address.IMAGE_NET).asBitmap().placeholder(R.mipmap.placeholder).into(this.avatar);
            nickName.setText("未登录");
            plus_bg.setBackground(ResourceUtils.getDrawable(getActivity(), R.mipmap.me_no_plus_bg));
            plus_logo.setVisibility(View.GONE);
            open_plus.setBackground(ResourceUtils.getDrawable(getActivity(), R.mipmap.me_no_plus_open));
            rank1.setText("0");
            rank2.setText("0");
            rank3.setText("0");
        } else {
            // Login info comes from preferences, so avatar, nickname and badge appear before any
            // network call. The avatar URL is the image base address joined with the stored avatar
            // path.
            UserModel loginInfo = PreferencesUtils.getLoginInfo(getActivity());
            Glide.with(getActivity()).load(Address.IMAGE_NET + loginInfo.getAvatar()).asBitmap().placeholder(R.mipmap.placeholder).into(this.avatar);
            nickName.setText(loginInfo.getNickname());
            // Plus members get the plus background, a visible badge and the plus button art;
            // everyone else gets the non-plus forms. Both branches set all three views, because
            // the same views are reused across resumes and logins.
            if (loginInfo.isPlus()) {
                plus_bg.setBackground(ResourceUtils.getDrawable(getActivity(), R.mipmap.me_plus_bg));
                plus_logo.setVisibility(View.VISIBLE);
                open_plus.setBackground(ResourceUtils.getDrawable(getActivity(), R.mipmap.me_plus_open));
            } else {
                plus_bg.setBackground(ResourceUtils.getDrawable(getActivity(), R.mipmap.me_no_plus_bg));
                plus_logo.setVisibility(View.GONE);
                open_plus.setBackground(ResourceUtils.getDrawable(getActivity(), R.mipmap.me_no_plus_open));
            }

            // Sends the user id as a parameter to Address.MINE. Only a complete response updates
            // rank1 to rank3.
            OkHttpUtils.get().url(Address.MINE).addParams("userId", userId).build().execute(new StringCallback() {
                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    // The body must be a JSON object with a "result" object inside. If result or
                    // any of the three fields is missing, the method returns without touching the
                    // counters, which also avoids unboxing a null Integer or Float below.
                    JSONObject result = JSON.parseObject(response);
                    JSONObject jsonObject = result == null ? null : result.getJSONObject("result");
                    if (jsonObject == null || jsonObject.getInteger("orderNum") == null
                            || jsonObject.getInteger("couponNum") == null || jsonObject.getFloat("userAccount") == null) {
                        return;
                    }
                    // Example: result {orderNum: 3, couponNum: 2, userAccount: 12.5} shows 3, 12.5
                    // and 2 in rank1, rank2 and rank3. The balance goes through float-to-string
                    // conversion, so a value of 12 is shown as 12.0.
                    int orderNum = jsonObject.getInteger("orderNum");
                    int couponNum = jsonObject.getInteger("couponNum");
                    float userAccount = jsonObject.getFloat("userAccount");
                    rank1.setText(orderNum + "");
                    rank2.setText(userAccount + "");
                    rank3.setText("" + couponNum);
                }
            });
        }
    }

    /**
     * The settings icon opens its screen without a login check, and open_plus chooses its page
     * from the stored membership flag. Every other header control sends a logged-out user to
     * LoginActivity.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Avatar and nickname share one branch: the profile screen when logged in, the login
            // screen otherwise.
            case R.id.avatar:
            case R.id.nickName:
                if (PreferencesUtils.getUserId(getActivity()) == 0) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), PersonalInformationActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.open_plus:
                String url="";
                 // Plus members go to the member centre page and everyone else to the membership
                 // introduction page, both shown in BannerWebActivity.
                 if(PreferencesUtils.getLoginInfo(getActivity()).isPlus()){
                     url= Address.DOMIN+"mobile/uc/member";
                 }else {
                     url= Address.DOMIN + "mobile/member/introduce";
                 }
                intent.setClass(getActivity(), BannerWebActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
                break;
            case R.id.setting:
                intent.setClass(getActivity(), SystemSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.news:
                if (PreferencesUtils.getUserId(getActivity()) == 0) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), SystemAcmActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_account:
                MobclickAgent.onEvent(getActivity(), "myAccount");
                if (PreferencesUtils.getUserId(getActivity()) == 0) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MyAccountActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_order:
                MobclickAgent.onEvent(getActivity(), "myOrder");
                if (PreferencesUtils.getUserId(getActivity()) == 0) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MyOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_coupon:
                MobclickAgent.onEvent(getActivity(), "my_coupon");
                if (PreferencesUtils.getUserId(getActivity()) == 0) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The coupon screen opens only after the server replies, from enterMyCoupon,
                    // not directly here.
                    enterMyCoupon();
                }
                break;
        }
    }

    /**
     * Posts the user id to Address.GET_MY_COUPON. When the reply parses into an EntityPublic whose
     * isSuccess is true, it opens AvailableCouponActivity with that object as the "entity" extra
     * and isFromMe set to true. An empty body or an unsuccessful reply opens nothing, and
     * exceptions thrown while parsing or launching are caught and printed.
     */
    private void enterMyCoupon() {
        OkHttpUtils.postClear().url(Address.GET_MY_COUPON).addParams("userId", PreferencesUtils.getUserId(getActivity())).build().execute(new StringCallback() {


            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        EntityPublic ep =  JSON.parseObject(response, EntityPublic.class);
                        ep.getMessage();
                        if(ep.isSuccess()){
                            ep.getEntity();
                            Intent intent =new Intent();
                            intent.setClass(getActivity(),AvailableCouponActivity.class);
                            intent.putExtra("isFromMe",true);
                            intent.putExtra("entity",ep);
                            // Request code 1 marks this launch in the result delivered back to the
                            // fragment.
                            startActivityForResult(intent,1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
