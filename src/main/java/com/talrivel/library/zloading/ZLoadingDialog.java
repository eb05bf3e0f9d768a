/*
 * Shows a full-screen, non-cancelable dialog with a spinning shape in its middle. The setters only
 * store type, color and background. show() reads them to build a fresh dialog each time, so
 * changes made after show() take effect on the next show(). The inner view redraws itself frame
 * after frame, turning a further 6 degrees each time, while it is being drawn.
 */
package com.talrivel.library.zloading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 加载对话框：半透明背景中间一个旋转的加载图形。先设置样式和颜色，再 show() / dismiss()。
 */
public class ZLoadingDialog {
    private final Context context;
    private Z_TYPE type = Z_TYPE.STAR_LOADING;
    private int loadingColor = Color.WHITE;
    private int backgroundColor = Color.TRANSPARENT;
    private Dialog dialog;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.loadingColor = color;
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public void show() {
        // Closing any dialog this object already shows keeps repeated show() calls from stacking
        // dialogs.
        dismiss();
        // 48 dp in pixels, e.g. 96 px on a screen with density 2; the shape is drawn within this
        // square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        root.addView(new LoadingView(context), new FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // The back key doesn't close it; only dismiss() does.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window at full size lets the root's background color cover the whole
            // screen around the shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Also runs when nothing is showing; the field is cleared either way, so the next show()
        // starts from scratch.
        dialog = null;
    }

    /**
     * 按样式绘制的加载图形，每帧转动6度
     */
    private class LoadingView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private float degrees;

        LoadingView(Context context) {
            super(context);
            // The color is taken once, when show() builds this view.
            paint.setColor(loadingColor);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float outer = Math.min(cx, cy);
            path.reset();
            switch (type) {
                case STAR_LOADING:
                    // Five outer and five inner points, alternating, make the star.
                    for (int i = 0; i < 10; i++) {
                        // Even points lie on the outer radius, odd ones at 40% of it; the angle
                        // steps 36° from -90°, so i = 0 sits straight above the center.
                        float r = i % 2 == 0 ? outer : outer * 0.4f;
                        double angle = Math.toRadians(-90 + i * 36);
                        float x = cx + (float) (r * Math.cos(angle));
                        float y = cy + (float) (r * Math.sin(angle));
                        if (i == 0) {
                            path.moveTo(x, y);
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                    path.close();
                    break;
            }
            canvas.save();
            canvas.rotate(degrees, cx, cy);
            canvas.drawPath(path, paint);
            canvas.restore();
            // Kept below 360 by the modulo; at 6° per frame one turn takes 60 frames, at least 60
            // × 16 ms = 0.96 s.
            degrees = (degrees + 6) % 360;
            // Scheduling the next draw from inside onDraw keeps the animation going for as long as
            // the view is drawn.
            postInvalidateDelayed(16);
        }
    }
}
