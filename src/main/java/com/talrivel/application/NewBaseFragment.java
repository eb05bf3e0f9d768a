package com.talrivel.application;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类: inflates getLayoutRes once, binds it with ButterKnife, reads the arguments
 * (managerArguments) and calls initView. The layout is kept and returned again when the view is
 * created anew, without a second initView.
 */
public abstract class NewBaseFragment extends Fragment {

    public View mLayoutView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != mLayoutView) {
            // A View can have only one parent.
            ViewGroup parent = (ViewGroup) mLayoutView.getParent();
            if (null != parent) {
                parent.removeView(mLayoutView);
            }
        } else {
            managerArguments();
            mLayoutView = inflater.inflate(getLayoutRes(), container, false);
            //绑定控件
            ButterKnife.bind(this, mLayoutView);
            initView();
        }
        return mLayoutView;
    }

    /**
     * 处理传入的参数 (getArguments), before the layout is made.
     */
    protected abstract void managerArguments();

    public abstract int getLayoutRes();

    public abstract void initView();
}
