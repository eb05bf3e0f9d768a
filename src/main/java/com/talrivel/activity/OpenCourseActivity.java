/*
 * Shows two tabs for the id passed in the intent, not yet opened and opened, each backed by its
 * own fragment in a ViewPager. initView reads the id, sets the title and back button, and builds
 * the pager through putdata before it registers with EventBus. onDestroy unregisters. When a
 * MessageWrap with the text refreshStudyCard arrives on the main thread, both fragments reload
 * with the stored id. getId exposes that same id.
 */
package com.talrivel.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talrivel.adapter.CompanyFreeAdaper;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.MessageWrap;
import com.talrivel.fragment.OpenedFragment;
import com.talrivel.fragment.UnOpenFragment;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @类描述： 开通课程页面控制类
 *
 */

public class OpenCourseActivity extends NewBaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.octab)
    TabLayout octab;
    @BindView(R.id.ocvp)
    ViewPager ocvp;
    private int id;
    UnOpenFragment unOpenFragment;
    OpenedFragment openedFragment;

    @Override
    public void initView() {
        // Defaults to 0 when the intent carries no id extra.
        id = getIntent().getIntExtra("id", 0);
        titleText.setText("开通课程");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // putdata runs before registration, so both fragment fields used by handleEvent are
        // already assigned when an event can arrive.
        putdata();
        EventBus.getDefault().register(this);
    }

    private void putdata() {
        ArrayList<Fragment> fraglist = new ArrayList<>();
        //设置tab为固定模式
        octab.setTabMode(TabLayout.MODE_FIXED);
        unOpenFragment = new UnOpenFragment();
        fraglist.add(unOpenFragment);
        openedFragment = new OpenedFragment();
        fraglist.add(openedFragment);
        // Titles pair with fraglist by position: index 0 is the unopened tab and index 1 the
        // opened tab.
        List<String> list = new ArrayList<>();
        list.add("未开通");
        list.add("已开通");
        CompanyFreeAdaper adapter = new CompanyFreeAdaper(getSupportFragmentManager(), fraglist, list);
        ocvp.setAdapter(adapter);
        //讲tab和vp连接起来
        octab.setupWithViewPager(ocvp);
    }

    public int getId() {
        return id;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_open_course;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageWrap messageWrap) {
        // Only this exact message text triggers a reload; any other message is ignored.
        if (messageWrap.message.equals("refreshStudyCard")){
            unOpenFragment.putdata(id);
            openedFragment.putdata(id);
        }

    }

}
