/*
 * A bottom sheet dialog that opens fully expanded on each show and is set back to collapsed once
 * it closes. The constructor makes the window resize for the soft keyboard, keeps the keyboard
 * hidden at first, and can make the status bar translucent. setContentView must be called before
 * show, because it looks up the sheet's behavior from the content's parent, and show only expands
 * the sheet when that lookup found one. Swiping the sheet fully away dismisses the dialog.
 */
package com.talrivel.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹出dialog
 */
public class BottomDialog extends BottomSheetDialog {

    /**
     * Null until setContentView runs, and still null if the parent has no behavior, so every use
     * checks for null first.
     */
    private BottomSheetBehavior behavior;

    public BottomDialog(@NonNull Context context, int themeId, boolean translucentStatus) {
        super(context, themeId);
        Window window = getWindow();
        if (window != null) {
            // 键盘弹出时调整布局大小，默认隐藏键盘
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            if (translucentStatus) {
                // 半透明状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        initialize(contentView);
        // 设置每次弹窗都是折叠状态
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != behavior) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        if (null != behavior) {
            // Set after super.show so the sheet opens at full height instead of stopping at its
            // peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
    private void initialize(View contentView) {

        // super.setContentView must already have placed contentView inside the sheet container;
        // the cast requires that container's layout params to be CoordinatorLayout ones.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((ViewGroup) contentView.getParent()).getLayoutParams();
        behavior = (BottomSheetBehavior) layoutParams.getBehavior();
        if (null == behavior) {
            return;
        }
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A hidden sheet is closed, then reset to collapsed so a later show does not start
                // from the hidden state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }
}
