/*
 * Draws a rounded horizontal progress bar with a ring marker at the current progress and an
 * optional "!" inside the ring. onMeasure stores the measured width as the bar length. onDraw then
 * turns currentProgress/maxProgress into the marker's x and draws bar, ring and text in that
 * order, so the ring sits on top of the fill. The chained setters only change fields or paint
 * colours, which show on the next draw.
 */
package com.talrivel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义的自定义进度条
 */

public class CustomBudgetProgress extends View {


    private final String TAG = "CustomBudgetProgress";
    /**
     * These colour fields only seed the paints in init; the public setters recolour the paints
     * directly.
     */
    private int backGroundColor = Color.GRAY;//背景颜色  paintBackGround
    private int barColor = Color.RED;//当前动态的颜色条的颜色   paintProgress
    private int strokeColor = Color.RED;//背景拼边 颜色    paintBackgroundStroke
    /**
     * The half-width bounds the marker position in onDraw; the half-height is the ring's radius.
     */
    private int halfCircleWidth = 13;//当前的圆的宽  paintCircleStroke
    private int halfCircleHeight = 13;//圆的高
    private int roundX = 15;  //圆弧的情况
    private int roundY = 15;
    private int currentProgress = 0;//当前已经进行的统计位置
    private int maxProgress = 100;//总的   进度条
    private int progressWidth = 100;//进度条当前宽
    private int progressHeight = 18;//高
    /**
     * Inset for the inner background and fill, leaving a border of this width in stroke colour; it
     * is also the ring thickness (outer radius 13, inner 10).
     */
    private int backgroundStrokeWidth = 3;//背景粗的边框
    private boolean isShowText = false;//设置当前的文字的显示情况  叹号是否显示
    private int textSize = 40;//文字大小
    private int x;//里面的圆圈   确定画圆的坐标
    private Paint paintBackgroundStroke, paintBackGround, paintProgress, paintCircleBg,//圆里面的背景
            paintCircleStroke, paintText;//进度条的字体  设置 绘画类型  获取的笔（）调用 方法   画
    private int y;
    private RectF rectFBG = new RectF();//背景的矩阵
    private RectF rectFBG2 = new RectF();//里面进度条的背景
    private RectF rectFPB = new RectF();//动态的进度条


    public CustomBudgetProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomBudgetProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomBudgetProgress(Context context) {
        super(context);
        init();
    }

    private void init() {
        //初始化
        paintBackgroundStroke = new Paint();
        paintBackGround = new Paint();
        paintProgress = new Paint();
        paintCircleBg = new Paint();
        paintCircleStroke = new Paint();
        paintText = new Paint();

        paintCircleBg.setColor(Color.WHITE);
        paintBackgroundStroke.setColor(strokeColor);
        paintProgress.setColor(barColor);
        paintCircleStroke.setColor(barColor);
        paintText.setColor(barColor);
        paintBackGround.setColor(backGroundColor);
        paintText.setAntiAlias(true);
        paintText.setTextSize(textSize);//进度的情况条文字的设置

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Marker x is the progress share of (progressWidth - halfCircleWidth) in integer maths,
        // clamped to [halfCircleWidth, progressWidth - halfCircleWidth]; maxProgress must be
        // non-zero. Example at width 300: 50/100 gives 287*50/100 = 143, 2/100 gives 5, raised to
        // 13, and 120/100 gives 344, cut to 287.
        if ((progressWidth - halfCircleWidth) * currentProgress / maxProgress < halfCircleWidth) {
            x = halfCircleWidth;//  得到当前进度的情况   判断圆的位置
        } else if ((progressWidth - halfCircleWidth) * currentProgress / maxProgress > progressWidth - halfCircleWidth) {
            x = progressWidth - halfCircleWidth;

        } else {
            x = (progressWidth - halfCircleWidth) * currentProgress / maxProgress;//圆心的坐标
        }

        // The bar is centred vertically whatever the view height.
        y = getHeight() / 2;
        drawBar(canvas);//画进度条
        drawCircle(canvas);//画圆点
        if (isShowText) {
            drawText(canvas);//画进度里的文字
        }
    }

    private void drawBar(Canvas canvas) {//画背景
        // With view height 26 and bar height 18, y is 13, so the outer rect spans 4 to 22 and the
        // inner one 7 to 19, from 3 to width-3.
        rectFBG.set(0, y - progressHeight / 2, progressWidth, y + progressHeight / 2);//画外层的背景  坐标系  左上右下
        canvas.drawRoundRect(rectFBG, roundX, roundY, paintBackgroundStroke);//圆角   最外层矩阵背景形
        rectFBG2.set(backgroundStrokeWidth, y - progressHeight / 2 + backgroundStrokeWidth,
                progressWidth - backgroundStrokeWidth, y + progressHeight / 2 - backgroundStrokeWidth);//画内层的背景  左上，右下  因为有圆心的四个边不能
        canvas.drawRoundRect(rectFBG2, roundX, roundY, paintBackGround);//矩阵背景图
        // The fill runs from the inner left edge to the marker centre, so the ring covers its
        // right end.
        rectFPB.set(backgroundStrokeWidth, y - progressHeight / 2+ backgroundStrokeWidth, x,
                y + progressHeight / 2- backgroundStrokeWidth);//动态进度条
        canvas.drawRoundRect(rectFPB, roundX, roundY, paintProgress);//动态的颜色进度条
    }

    private void drawCircle(Canvas canvas) {//圆的绘制
        canvas.drawCircle(x, getHeight() / 2, halfCircleHeight, paintCircleStroke);//在当前进度的位置画圆
        canvas.drawCircle(x, getHeight() / 2, halfCircleHeight - backgroundStrokeWidth, paintCircleBg);//画圆形的白色背景
    }

    private void drawText(Canvas canvas) {//文字绘制
        // The "!" starts 5px left of the marker centre, with its baseline 3px below the middle (13
        // - 10).
        canvas.drawText("!", x - 5, getHeight() / 2 + halfCircleHeight - 10, paintText);//输出叹号
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // WRAP_CONTENT shrinks a side to the marker's 26px diameter; other modes take the spec
        // size. getLayoutParams must be set, as it is once the view sits in a parent.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            w = halfCircleWidth * 2;
        }
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            h = halfCircleHeight * 2;
        }
        // The bar length follows the measured width, which onDraw uses for the marker clamp.
        progressWidth = w;
        setMeasuredDimension(w, h);

    }

    //设置动态进度条颜色
    public CustomBudgetProgress setProgressColor(int color) {
        paintProgress.setColor(color);
        paintCircleStroke.setColor(color);
        paintText.setColor(color);
        return this;
    }

    //设置进度条背景颜色
    public CustomBudgetProgress setBgColor(int color) {
        paintBackGround.setColor(color);
        return this;
    }

    //设置进度条背景框线颜色
    public CustomBudgetProgress setStrokeColor(int color) {
        paintBackgroundStroke.setColor(color);
        return this;
    }

    //设置进度条最大值
    public CustomBudgetProgress setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        return this;
    }

    //设置当前进度值
    public CustomBudgetProgress setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        return this;
    }

    //是否显示中间的警告
    public CustomBudgetProgress isShowText(boolean boo) {
        this.isShowText = boo;
        return this;
    }
}
