package com.talrivel.application;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.talrivel.utils.StatusBarUtils;
import com.talrivel.zhishang.R;

/**
 * 首页基类
 */
public abstract class NewBaseActivity extends FragmentActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
		//更改系统状态栏.
		StatusBarUtils.setWindowStatusBarColor(this, R.color.white);

		View inflate = LayoutInflater.from(this).inflate(getContentViewId(), null);
		inflate.setFitsSystemWindows(true);
    	// setContentView shows the inflated view. ButterKnife.bind must come after it, and
    	// initView after that, so bound fields are set.
    	setContentView(inflate);
        ButterKnife.bind(this);

        initView();
    }

    protected abstract int getContentViewId();

    public abstract void initView();
}
