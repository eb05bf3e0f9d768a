/*
 * Gives RadioButtons radio-group behaviour inside a RelativeLayout. Each direct RadioButton child
 * gets a shared listener when added; when one becomes checked, that listener unchecks the others
 * and then forwards every change to the single outside listener. Buttons nested deeper are not
 * tracked.
 */
package com.talrivel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

/**
 * 子按钮可以按RelativeLayout规则摆放的单选组：直接子级里的RadioButton同一时间只有一个选中
 */
public class RelativeRadioGroup extends RelativeLayout {
    private CompoundButton.OnCheckedChangeListener listener;

    /** 每个按钮选中时取消其他按钮，再把变化转给外部监听 */
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecking another button calls this listener again with false, which skips the loop
            // but is still forwarded, so the outside listener hears both the new check and the old
            // uncheck.
            if (isChecked) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child != button && child instanceof RadioButton) {
                        ((RadioButton) child).setChecked(false);
                    }
                }
            }
            if (listener != null) {
                listener.onCheckedChanged(button, isChecked);
            }
        }
    };

    public RelativeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // This replaces any listener the button already had, so one set on the button directly no
        // longer fires.
        if (child instanceof RadioButton) {
            ((RadioButton) child).setOnCheckedChangeListener(childListener);
        }
    }

    /**
     * Receives each checked change, including the false calls made while other buttons are
     * unchecked.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 取消所有按钮的选中
     */
    public void clearCheck() {
        // Each uncheck passes through the shared listener, so the outside listener hears false for
        // whichever button was checked.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(false);
            }
        }
    }
}
