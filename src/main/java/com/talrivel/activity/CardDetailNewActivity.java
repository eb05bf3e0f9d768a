/*
 * Shows a course card's background image, then fetches the card's record and its list of codes
 * from the server and fills a list with each code's redeem state. onCreate looks up the views,
 * reads the card id and image path from the Intent, wires the back button and only then starts the
 * request, so the id is set before it is posted. The response callback parses the JSON with
 * fastjson and appends the codes to the data list that the adapter shares. It creates the adapter
 * on first use and otherwise notifies it.
 */
package com.talrivel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.talrivel.entity.CardCodeList;
import com.talrivel.entity.CardInfo;
import com.talrivel.entity.CardRecord;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.zhishang.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CardDetailNewActivity extends Activity {

    private LinearLayout mBackLayout;
    private TextView mTitleText;
    private ListView mCardlist;
    /**
     * Backing list shared by reference with commonAdapter; each successful response appends to it
     * and nothing clears it.
     */
    private List<CardCodeList> data = new ArrayList<>();
    /**
     * Created lazily on the first successful response, so until then it is null and the ListView
     * has no adapter.
     */
    private CommonAdapter<CardCodeList> commonAdapter;
    private int id;
    private TextView mBuyTime;
    private ImageView card_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail_new);
        mCardlist = (ListView) findViewById(R.id.cardlist);
        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mBuyTime = (TextView) findViewById(R.id.buy_time);
        card_bg = (ImageView) findViewById(R.id.card_bg);
        // Order matters: getIntentMessage sets id, which doNet then posts.
        getIntentMessage();
        addonclick();
        doNet();
    }

    private void addonclick() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getIntentMessage() {
        mTitleText.setText("我的课程卡");
        // Defaults to 0 when the extra is absent, and 0 is then sent to the server.
        id = getIntent().getIntExtra("id", 0);
        String image = getIntent().getStringExtra("image");
        // A null image path gives Glide a null model, which shows the fallback card background.
        Glide.with(this)
                .load(image == null ? null : Address.IMAGE_NET + image)
                .fallback(R.drawable.tao_card_bg)
                .into(card_bg);
    }

    private void doNet() {
        // Posts the card id as the "id" parameter to Address.STUDYCARD_INFO and handles the reply
        // in the anonymous StringCallback.
        OkHttpUtils.post().url(Address.STUDYCARD_INFO)
                .addParams("id", id)
                .build().execute(new StringCallback() {
            // Errors are ignored, so a failed request leaves the list empty and the purchase time
            // unset.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // Empty bodies are skipped; any exception from parsing or from missing fields
                // further in is caught below and only printed.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        CardInfo cardInfo = JSON.parseObject(response, CardInfo.class);
                        // Status is compared as the string "1"; any other value leaves the screen
                        // unchanged.
                        if (cardInfo.getStatus().equals("1")) {
                            CardRecord cardRecord = cardInfo.getResult().getCardRecord();
                            if (cardRecord != null) {
                                // Puts the record's createTime into the purchase-time label
                                // through the %s placeholder.
                                mBuyTime.setText(String.format("购卡时间：%s", cardRecord.getCreateTime()));
                            }
                            List<CardCodeList> cardCodeList = cardInfo.getResult().getCardCodeList();
                            // Appends, so the list grows with each response; the adapter reads
                            // this same list.
                            data.addAll(cardCodeList);
                            if (data != null) {
                                if (commonAdapter == null) {
                                    // Each row shows the code. For a used code (isStatus true) it
                                    // shows the use time and the status text in gray; an unused
                                    // code shows "-" for the time and the other status text in
                                    // black.
                                    commonAdapter = new CommonAdapter<CardCodeList>(CardDetailNewActivity.this, R.layout.card_detail_new_item, data) {
                                        @Override
                                        protected void convert(ViewHolder viewHolder, CardCodeList item, int position) {
                                            viewHolder.setText(R.id.code, item.getCode());
                                            if (item.isStatus()) {
                                                viewHolder.setText(R.id.time, item.getUseTime());
                                                viewHolder.setText(R.id.status, "已兑换");
                                                viewHolder.setTextColor(R.id.status, getResources().getColor(R.color.gray));
                                            } else {
                                                viewHolder.setText(R.id.time, "-");
                                                viewHolder.setText(R.id.status, "未兑换");
                                                viewHolder.setTextColor(R.id.status, getResources().getColor(R.color.black));
                                            }
                                        }
                                    };
                                    mCardlist.setAdapter(commonAdapter);
                                } else {
                                    commonAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
