/*
 * Coupon picker screen. It reads a course id, a sku id and a PLUS flag from the intent and posts
 * them to the coupon endpoint. It then splits the reply's "yesList" and "noList" into two
 * CouponFragment tabs. When the PLUS flag is set, three fixed PLUS gift coupons are added to the
 * usable list. Picking a usable coupon or tapping the no-coupon button ends the activity with
 * result code 3 and an EntityPublic under "data". The tabs exist only after a parsed response, so
 * the pager stays empty while loading or after a failure.
 */
package com.talrivel.zhishang;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.talrivel.adapter.CompanyFreeAdaper;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.builder.PostFormBuilder;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.PreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponListActivity extends NewBaseActivity {
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.back_layout)
    LinearLayout back_layout;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noUseCoupon)
    TextView noUseCoupon;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * courseId and skuId fall back to 0 when the intent lacks them.
     */
    private int courseId;
    private int skuId;
    /**
     * Drives both the member request parameter and whether the PLUS gift coupons are added.
     */
    private boolean isSelectPlus;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initView() {
        title_text.setText("优惠券");
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        courseId = getIntent().getIntExtra("courseId", 0);
        skuId = getIntent().getIntExtra("skuId", 0);
        isSelectPlus = getIntent().getBooleanExtra("isSelectPlus", false);

        // 不使用优惠券
        noUseCoupon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type 0 marks "no coupon", while the added gifts use type 2. This path leaves the
                // saved "selectCouponCode" untouched, so the previously chosen coupon stays
                // highlighted next time.
                EntityPublic ep = new EntityPublic();
                ep.setType(0);
                Intent intent = new Intent();
                intent.putExtra("data", ep);
                setResult(3, intent);
                finish();
            }
        });
        // Runs after the extras are read, because the request parameters depend on them.
        getCoupon();
    }

    /**
     * 获取优惠券
     */
    private void getCoupon() {
        // member is sent as 1 when PLUS is selected and 0 otherwise.
        PostFormBuilder builder = OkHttpUtils.post().url(Address.GET_COUPON).addParams("userId", PreferencesUtils.getUserId(this))
                .addParams("courseId", courseId).addParams("member", isSelectPlus ? 1 : 0);
        // A skuId of 0 means none, so the parameter is left out.
        if (skuId != 0) {
            builder.addParams("skuId", skuId);
        }
        builder.build().execute(new StringCallback() {
            // On a request failure no tabs are built, so the pager stays empty and a message is
            // shown.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(CouponListActivity.this, "优惠券加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body builds nothing and shows no message, unlike the onError path.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // A missing "result", "yesList" or "noList" key throws JSONException and
                        // ends up in the catch below, with the pager left empty.
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("result");
                        String yesList = jsonObject.getString("yesList");
                        String noList = jsonObject.getString("noList");
                        List<EntityPublic> yesCouponList = JSON.parseArray(yesList, EntityPublic.class);
                        List<EntityPublic> noCouponList = JSON.parseArray(noList, EntityPublic.class);

                        // Appends three gifts after the server's coupons: codes "2", "3" and "1"
                        // with matching ids, worth 30, 30 and 60, each with limit amount 0.
                        // Picking the 60 gift stores code "1", which CouponFragment highlights on
                        // a later visit with PLUS selected.
                        if (isSelectPlus) {
                            EntityPublic entityPublic = new EntityPublic();
                            entityPublic.setAmount("30");
                            entityPublic.setTitle("PLUS开卡礼30元");
                            entityPublic.setLimitAmount(0);
                            entityPublic.setEndTime("即日起1年内有效");
                            entityPublic.setId(2);
                            entityPublic.setType(2);
                            entityPublic.setCouponCode("2");
                            yesCouponList.add(entityPublic);

                            EntityPublic entityPublic2 = new EntityPublic();
                            entityPublic2.setAmount("30");
                            entityPublic2.setTitle("PLUS开卡礼30元");
                            entityPublic2.setLimitAmount(0);
                            entityPublic2.setEndTime("即日起1年内有效");
                            entityPublic2.setId(3);
                            entityPublic2.setType(2);
                            entityPublic2.setCouponCode("3");
                            yesCouponList.add(entityPublic2);

                            EntityPublic entityPublic1 = new EntityPublic();
                            entityPublic1.setAmount("60");
                            entityPublic1.setTitle("PLUS开卡礼60元");
                            entityPublic1.setLimitAmount(0);
                            entityPublic1.setType(2);
                            entityPublic1.setCouponCode("1");
                            entityPublic1.setEndTime("即日起1年内有效");
                            entityPublic1.setId(1);
                            yesCouponList.add(entityPublic1);
                        }

                        List<Fragment> fragments = new ArrayList<>();

                        // Status 0 makes this tab selectable; the unusable tab below gets status 1
                        // and ignores taps.
                        CouponFragment yesFragment = CouponFragment.getInstance(0);
                        Bundle bundle = new Bundle();
                        // Handed over as an argument so the fragment can read it in initView.
                        bundle.putSerializable("data", (Serializable) yesCouponList);
                        yesFragment.setArguments(bundle);
                        fragments.add(yesFragment);

                        CouponFragment noFragment = CouponFragment.getInstance(1);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("data", (Serializable) noCouponList);
                        noFragment.setArguments(bundle1);
                        fragments.add(noFragment);

                        List<String> titles = new ArrayList<>();
                        titles.add("可使用");
                        titles.add("不可使用");

                        // The titles are given in the same order as the fragments, so "可使用" labels
                        // the selectable tab.
                        CompanyFreeAdaper adaper = new CompanyFreeAdaper(getSupportFragmentManager(), fragments, titles);
                        viewPager.setAdapter(adaper);
                        // Builds the tabs from the adapter just set, so it must follow setAdapter.
                        tabLayout.setupWithViewPager(viewPager);

                    } catch (JSONException e) {
                        // A parse failure is only logged; the user sees no message and no tabs.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
