/*
 * Stacks a small grey label above an EditText placed inside this layout and shows the label only
 * while the field holds text. The label is added first in the constructor; the overridden addView
 * then picks up each EditText child as it is added, copies its hint into the label and watches its
 * text.
 */
package com.talrivel.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包住一个EditText：输入框有内容时，把它的提示文字作为小标签浮在输入框上方
 */
public class FloatLabeledEditText extends LinearLayout {
    private TextView label;

    public FloatLabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setTextColor(Color.GRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setVisibility(INVISIBLE);
        // Calls the parent's addView directly, so the label bypasses this class's EditText
        // handling.
        super.addView(label, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            final EditText editText = (EditText) child;
            label.setText(editText.getHint());
            // Sets the starting state from any text already present, since the watcher only
            // reports later changes.
            label.setVisibility(editText.length() > 0 ? VISIBLE : INVISIBLE);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Toggles between VISIBLE and INVISIBLE rather than GONE, so the label keeps
                    // its space and the field does not jump.
                    label.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
                }
            });
        }
    }
}
