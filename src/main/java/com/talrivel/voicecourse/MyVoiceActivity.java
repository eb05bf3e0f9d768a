/*
 * Shows a screen with a back button and two tabs, each backed by a fragment in a swipeable pager.
 * onCreate sets the layout, looks up the views and builds the pager in initView, then wires the
 * back button, which closes the activity.
 */
package com.talrivel.voicecourse;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talrivel.adapter.CompanyFreeAdaper;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

public class MyVoiceActivity extends FragmentActivity implements View.OnClickListener{
    private ImageView back_layout;
    private TabLayout courseTab;
    private ViewPager courseViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_voice_all_list);
        ButterKnife.bind(this);
        initView();
        addOnClick();
        super.onCreate(savedInstanceState);
    }

    public void addOnClick(){
        back_layout.setOnClickListener(this);
    }

    /**
     * Must run before addOnClick, since back_layout stays null until it is found here. The
     * fragment at index 0 goes with tab title 0 and the one at index 1 with title 1, so the two
     * lists must stay in the same order.
     */
    public void initView(){
        back_layout=findViewById(R.id.voiceLive_back);
        courseTab=findViewById(R.id.voice_list_tab);
        courseViewPager=findViewById(R.id.course_view_pager);
        courseTab.setTabMode(TabLayout.MODE_FIXED);
        fragmentList.add(VoiceAudioFragment.newInstance(1));
        fragmentList.add(VoiceLiveFragment.newInstance(1));

        List<String>tabList=new ArrayList<>();
        tabList.add("语音录播");
        tabList.add("语音直播");
        CompanyFreeAdaper adaper=new CompanyFreeAdaper(getSupportFragmentManager(),fragmentList,tabList);
        courseViewPager.setAdapter(adaper);
        // TabLayout builds its tabs from the pager's adapter, so this call has to come after
        // setAdapter.
        courseTab.setupWithViewPager(courseViewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.voiceLive_back:
                finish();
                break;
        }
    }
}
