/*
 * Shows one course card's details, passed in through the launching Intent, and opens the card's
 * course list. onCreate sets the layout, binds the annotated views, fills them from the extras and
 * then wires the clicks. The card id read from the extras is kept in a field so the check button
 * can forward it to OpenedCourseActivity.
 */
package com.talrivel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talrivel.utils.Address;
import com.talrivel.zhishang.R;

public class CardDetailActivity extends Activity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.cardnumber)
    TextView cardnumber;
    @BindView(R.id.buytime)
    TextView buytime;
    @BindView(R.id.activetime)
    TextView activetime;
    @BindView(R.id.usedtime)
    TextView usedtime;
    @BindView(R.id.active)
    TextView active;
    @BindView(R.id.actived)
    TextView actived;
    @BindView(R.id.activity_card_detail)
    LinearLayout activityCardDetail;
    @BindView(R.id.checkcr)
    Button checkcr;
    @BindView(R.id.card_bg)
    ImageView card_bg;
    /**
     * Card id from the "id" extra, 0 when absent; the check-button listener reads it at click
     * time.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        // Must run after setContentView and before getIntentMessage, because the bound fields stay
        // null until this call.
        ButterKnife.bind(this);
        getIntentMessage();
        addonclick();
    }

    private void addonclick() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        checkcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the stored id under the same "id" key this screen was opened with.
                Intent intent = new Intent();
                intent.setClass(CardDetailActivity.this, OpenedCourseActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    private void getIntentMessage() {
        titleText.setText("我的课程卡");
        String name = getIntent().getStringExtra("name");
        String bianhao = getIntent().getStringExtra("bianhao");
        String buytime1 = getIntent().getStringExtra("buytime");
        String activetime1 = getIntent().getStringExtra("activetime");
        String image = getIntent().getStringExtra("image");
        // Missing int extras default to 0, so the labels then read "0天" or "0次"; the course count
        // is read from the "coursename" key.
        int remaindays = getIntent().getIntExtra("remaindays", 0);
        int coursenum = getIntent().getIntExtra("coursename", 0);
        int usecoursenum = getIntent().getIntExtra("usecoursenum", 0);
        id = getIntent().getIntExtra("id", 0);
        cardnumber.setText(bianhao);
        buytime.setText(buytime1);
        activetime.setText(activetime1);
        // Appends a unit suffix to the number, e.g. remaindays 30 becomes "30天".
        usedtime.setText(remaindays + "天");
        active.setText(coursenum + "次");
        actived.setText(usecoursenum + "次");
        // With no image extra the model is null and Glide shows the fallback drawable; otherwise
        // the extra is used as a path appended to Address.IMAGE_NET.
        Glide.with(this)
                .load(image == null ? null : Address.IMAGE_NET + image)
                .fallback(R.drawable.ge_card_bg)
                .into(card_bg);
    }
}
