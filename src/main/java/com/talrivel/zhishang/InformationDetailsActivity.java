/*
 * Shows one article: a title bar, the article title and time, and its HTML body in a WebView. The
 * article id comes from the intent, and loadData fetches the details and fills the three views on
 * success.
 */
package com.talrivel.zhishang;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityCourse;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.ToastUtil;
import com.talrivel.view.FFTitlebar;

import java.io.Serializable;

import okhttp3.Call;

/**
 * 资讯详情: the article is the extra "entity" (a row of an article list) or, from a banner, the
 * extra "informationId"; its text comes from INFORMATION_DETAILS. "informationTitle" titles the
 * page.
 */
public class InformationDetailsActivity extends NewBaseActivity {

    private TextView titleText;
    private TextView timeText;
    /**
     * These three views stay empty until the details request succeeds.
     */
    private WebView contentView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_information_details;
    }

    @Override
    public void initView() {
        FFTitlebar titlebar = (FFTitlebar) findViewById(R.id.fftitlebar);
        String title = getIntent().getStringExtra("informationTitle");
        // Without a title extra, or with an empty one, the bar shows 资讯详情.
        titlebar.setTitle_text(TextUtils.isEmpty(title) ? "资讯详情" : title);
        titlebar.setOnTitleClickListener(new FFTitlebar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        titleText = (TextView) findViewById(R.id.information_title);
        timeText = (TextView) findViewById(R.id.information_time);
        contentView = (WebView) findViewById(R.id.information_content);
        // MainActivity passes "" as entity, so only an article row counts
        Serializable entity = getIntent().getSerializableExtra("entity");
        // An EntityCourse extra supplies the id; anything else, including the "" string, falls
        // back to the informationId extra, and to 0 when that is also absent.
        int informationId = entity instanceof EntityCourse ? ((EntityCourse) entity).getId()
                : getIntent().getIntExtra("informationId", 0);
        loadData(informationId);
    }

    private void loadData(int informationId) {
        OkHttpUtils.post().url(Address.INFORMATION_DETAILS).addParams("id", informationId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(InformationDetailsActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                // On failure the server message is shown and the views keep their empty state.
                if (!publicEntity.isSuccess()) {
                    ToastUtil.showToast(InformationDetailsActivity.this, publicEntity.getMessage());
                    return;
                }
                EntityPublic article = publicEntity.getEntity();
                titleText.setText(article.getTitle());
                timeText.setText(article.getAddTime());
                // IMAGE_NET is the base URL, so relative image paths inside the HTML are resolved
                // against it.
                contentView.loadDataWithBaseURL(Address.IMAGE_NET, article.getContent(), "text/html", "utf-8", null);
            }
        });
    }
}
