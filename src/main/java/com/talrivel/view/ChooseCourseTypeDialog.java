/*
 * Bottom-sheet dialog that lists a course's SKUs as radio buttons, shows the chosen SKU's price
 * and member price, and then either hands the choice back to the host activity or moves on to
 * buying. onCreateView reads the course model and mode from the arguments, then adddata builds the
 * buttons and selects the first SKU. Each button's listener updates the shared selection fields
 * and price labels. onClick reads those fields: in confirm mode it passes the chosen SKU to the
 * host and closes; in purchase mode it opens login, opens ConfirmOrderActivity, or posts a direct
 * sign-up request.
 */
package com.talrivel.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.activity.BannerWebActivity;
import com.talrivel.course.CourseActivity;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.PublicEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ScreenUtils;
import com.talrivel.zhishang.ConfirmOrderActivity;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 选择课程类型界面
 */
public class ChooseCourseTypeDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.buyorcomf)
    Button buyorcomf;
    @BindView(R.id.choose_price)
    TextView choosePrice;
    @BindView(R.id.course_price_plus)
    TextView choosePricePlus;
    @BindView(R.id.course_price_plus_image)
    ImageView coursePlusImage;
    @BindView(R.id.buy_plus)
    RelativeLayout buy_plus;
    /**
     * Application context from the host activity, set in onCreateView and used for dp conversions
     * and failure toasts.
     */
    private Context mContext;
    private Unbinder unbinder;
    private CourseInfoModel courseInfoModel;
    private List<CourseInfoModel.CourseSku> data;
    /**
     * Holds the current SKU: adddata seeds it with the first one and each radio click clears it
     * before adding, so it keeps exactly one entry; this list is what confirm mode hands to the
     * host.
     */
    private List<CourseInfoModel.CourseSku> choosed;
    private int courseId;
    private EntityCourse course;
    /**
     * Mode from the "type" argument: 1 labels the button as purchase and 2 as confirm; onClick
     * acts only when label and mode agree, so any other value, default 0, leaves the button inert.
     */
    private int type;
    private int userId;
    private View mView;
    private CourseActivity listterner;//用于向activity传递 数据
    /**
     * -1 means no SKU chosen, in which case applyVoiceLive omits courseSkuId; adddata replaces it
     * with the first SKU's id.
     */
    private int selectedSkuId = -1;
    /**
     * Price and member price of the chosen SKU; onClick routes to the order page only when both
     * are non-zero.
     */
    private float selectedPrice;
    private float selectedMemberPrice;
    private boolean isPlus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before the dialog is built, so it applies: no title bar and the bottom-dialog
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.choosetype, container, false);
        // Binding fills the @BindView fields from mView, so every view access below must come
        // after it; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mView);
        mContext = ChooseCourseTypeDialog.this.getActivity().getApplicationContext();
        userId = PreferencesUtils.getUserId(getActivity());
        Bundle bundle = getArguments();
        // The arguments must carry a CourseInfoModel under "course"; its course id is kept for the
        // sign-up request.
        courseInfoModel = (CourseInfoModel) bundle.get("course");
        course = courseInfoModel.getCourse();
        courseId = course.getId();
        type = bundle.getInt("type", 0);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("isPlusMembership", Context.MODE_PRIVATE);
        isPlus = sharedPreferences.getBoolean("isPlusMembership", false);

        buy_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // User id 0 means not logged in: the member banner opens login first, otherwise
                // the membership intro page in a web activity.
                if (PreferencesUtils.getUserId(getActivity()) == 0) {//未登录
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), BannerWebActivity.class);
                    intent.putExtra("url", Address.DOMIN + "mobile/member/introduce");
                    startActivity(intent);
                }
            }
        });

        // adddata uses course, type and courseInfoModel plus the bound views, so it must run after
        // all of them are set.
        adddata();
        addonclick();
        return mView;
    }

    private void adddata() {
        // Member price and its badge are hidden unless the course is flagged 1; INVISIBLE keeps
        // their space in the layout.
        if (course.getIsMember() != 1) {
            choosePricePlus.setVisibility(View.INVISIBLE);
            coursePlusImage.setVisibility(View.INVISIBLE);
        }
        if (type == 1) {
            buyorcomf.setText(getResources().getString(R.string.purchase));
        } else if (type == 2) {
            buyorcomf.setText(getResources().getString(R.string.comfirm));

        }//跳转到界面显示刚开始的当前类型
        choosed = new ArrayList<>();
        // The SKU list must hold at least one entry, since the first is read as the default before
        // the loop. Example: SKUs at 99.0/79.0 and 0.0/0.0 start with 99.0 and 79.0 shown and
        // selected.
        data = courseInfoModel.getCourseSkuList();
        selectedPrice = data.get(0).getPrice();
        selectedMemberPrice = data.get(0).getMemberPrice();
        selectedSkuId = data.get(0).getId();
        int i = 0;
        for (CourseInfoModel.CourseSku courseSku : data) {
            // Each button gets its list index as view id, and its click listener looks up the SKU
            // by that index, so ids and list positions stay aligned.
            RadioButton radioButton = new RadioButton(getActivity());
            setRaidBtnAttribute(radioButton, data.get(i).getTitle(), i);
            rg.addView(radioButton);
            // setRaidBtnAttribute runs before addView so the button arrives with LinearLayout
            // params; RadioGroup's params type extends LinearLayout.LayoutParams, so this cast
            // holds and the margins are added on top.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            params.setMargins(ScreenUtils.dp2px(mContext, 25), 0, 0, ScreenUtils.dp2px(mContext, 15));
            radioButton.setLayoutParams(params);
            // Only the first button is checked, matching the default selection fields set above.
            if (i == 0) {
                radioButton.setChecked(true);
                choosed.add(data.get(0));
                choosePrice.setText(Float.toString(data.get(0).getPrice()));//默认选择第一个
                choosePricePlus.setText(Float.toString(data.get(0).getMemberPrice()));
            }
            i++;
        }
    }

    /**
     * Styles one SKU button (selector background and text colours, no radio circle, 10dp side
     * padding, 25dp height) and wires its click to copy SKU number id into the selection fields
     * and price labels.
     */
    @SuppressLint("ResourceType")
    private void setRaidBtnAttribute(RadioButton mRadioButton, String relBean,
                                     final int id) {
        if (mRadioButton == null) {
            return;
        }
        mRadioButton.setBackgroundResource(R.drawable.selector_choosetype);
        //更新radbtn的字体颜色
        mRadioButton.setTextColor(this.getResources().getColorStateList(R.drawable.selector_choosetc));
        //去掉原本的按钮图片
        mRadioButton.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mRadioButton.setId(id);
        mRadioButton.setText(relBean);//设置属性等
        mRadioButton.setPadding(ScreenUtils.dp2px(mContext, 10), 0, ScreenUtils.dp2px(mContext, 10), 0);
        mRadioButton.setGravity(Gravity.CENTER);
        mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps choosed at a single SKU however many buttons are tapped.
                choosed.clear();
                choosed.add(data.get(id));
                choosePrice.setText(Float.toString(data.get(id).getPrice()));//价格的变化
                choosePricePlus.setText(Float.toString(data.get(id).getMemberPrice()));
                selectedPrice = data.get(id).getPrice();
                selectedMemberPrice = data.get(id).getMemberPrice();
                selectedSkuId = data.get(id).getId();
            }
        });
        mRadioButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  //设置大小
                ScreenUtils.dp2px(mContext, 25)));
    }


    private void addonclick() {
        buyorcomf.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window sizing is done here, after the view exists and the dialog has been created.
        init();
    }

    private void init() {
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        int width = d.getWidth();
        // Full display width, 250dp high, anchored at the bottom with the slide animation; the
        // flags assignment replaces any existing window flags with dim-behind alone, at half
        // dimming.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = width;
        p.height = ScreenUtils.dp2px(mContext, 250);
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.5f;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyorcomf:
                // The label set in adddata picks the branch, and type must agree with it as well.
                if (buyorcomf.getText().toString().trim().equals(getResources().getString(R.string.comfirm))) {
                    if (type == 2) {//用于确定不同的操作
                        // Hands the one-entry selection to the host activity, then closes.
                        listterner.setdata(choosed);//将选择的正在学习的放回给activity
                        dismiss();
                    }
                } else if (buyorcomf.getText().toString().trim().equals(getResources().getString(R.string.purchase))) {
                    if (type == 1) {
                        // Reread instead of reusing the value from onCreateView so that a login
                        // made after the dialog opened is seen.
                        userId = PreferencesUtils.getUserId(getActivity());
                        if (userId == 0) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // Both prices non-zero goes to the order page; if either is 0 the
                            // course is joined directly. Example: 99.0 and 79.0 open
                            // ConfirmOrderActivity, while 0.0 and 0.0 call applyVoiceLive.
                            if (selectedMemberPrice != 0 && selectedPrice != 0) {
                                getCheckCourse(courseId, userId);
                            } else {
                                applyVoiceLive();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void applyVoiceLive() {
        // Posts a sign-up for the current user and course, tagged as an APP client, with the
        // chosen SKU when one is set.
        RequestParams params = new RequestParams();
        params.put("cookie_userId", userId);
        params.put("courseId", courseId);
        params.put("clientType", "APP");
        if (selectedSkuId != -1) {
            params.put("courseSkuId", selectedSkuId);
        }

        Log.i("xm", Address.APPLYVOICELIVE + "?" + params);
        AsyncHttpClient client = new AsyncHttpClient();//报名
        client.post(Address.APPLYVOICELIVE, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                Toast.makeText(mContext, "报名失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Only a reply reporting success finishes the host activity, so the user reopens
                // the page.
                if (!TextUtils.isEmpty(responseString)) {
                    // An empty body skips everything. A parse exception is caught and only
                    // printed, while a null result or a false success flag shows the failure
                    // toast.
                    try {
                        PublicEntity result = JSON.parseObject(responseString, PublicEntity.class);
                        if (result == null || !result.isSuccess()) {
                            Toast.makeText(mContext, "报名失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        getActivity().finish();
                        Toast.makeText(getActivity(), "报名成功，请重新进入页面", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getCheckCourse(int courseId, int userId) {//确认课程的操作
        // Passes the whole course model plus the chosen SKU's prices and id to the order page,
        // then closes the dialog.
        Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
        intent.putExtra("course", courseInfoModel);
        intent.putExtra("plusPrice", selectedMemberPrice);//将课程数据封装给确认界面使用
        intent.putExtra("price", selectedPrice);
        intent.putExtra("skuId", selectedSkuId);
        startActivity(intent);
        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement setdata or attaching fails with IllegalArgumentException; the
        // kept reference is typed as CourseActivity and is what confirm mode calls.
        if (!(activity instanceof setdata)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listterner = (CourseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listterner = null;//解除
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    /**
     * Implemented by the host to receive the one-entry SKU list in confirm mode.
     */
    public interface setdata {
        void setdata(List<CourseInfoModel.CourseSku> course);
    }//回调传递数据用  定义接口
}
