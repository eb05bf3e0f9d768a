/*
 * Activity that shows the activity_ep_all layout, the same one EPAllFrament uses, and sets nothing
 * up in initView.
 */
package com.talrivel.enterprise.homepage;

import com.talrivel.application.NewBaseActivity;
import com.talrivel.zhishang.R;

public class EPAllActivity extends NewBaseActivity
{

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ep_all;
    }

    @Override
    public void initView() {

    }
}
