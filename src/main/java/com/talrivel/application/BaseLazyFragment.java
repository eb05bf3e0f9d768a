/*
 * Fragment base that inflates its layout once and caches it in mLayoutView. Only that first pass
 * binds ButterKnife views and calls initView, and later onCreateView calls reuse the cached view.
 * Lazy loading follows hide and show: unhiding sets isVisible and calls lazyLoad through
 * onVisible.
 */
package com.talrivel.application;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseLazyFragment extends Fragment {

    public View mLayoutView;

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    protected abstract void lazyLoad();

    protected boolean isVisible;

    protected void onVisible() {
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isVisible = false;
        } else {
            isVisible = true;
            // Runs on every unhide, not just the first, so lazyLoad may be called many times.
            onVisible();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != mLayoutView) {
            ViewGroup parent = (ViewGroup) mLayoutView.getParent();
            if (null != parent) {
                // A view can have only one parent, so the cached view leaves its old container
                // before it is returned.
                parent.removeView(mLayoutView);
            }
        } else {
            mLayoutView = getCreateView(inflater, container);
            //绑定控件
            ButterKnife.bind(this, mLayoutView);
            initView();
        }
        return mLayoutView;
    }

    private View getCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    public abstract int getLayoutRes();

    public abstract void initView();
}
