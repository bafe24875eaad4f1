/*
 * Draws a horizontal progress bar: a rounded pale track across the view's vertical centre, a
 * gradient stroke from the track's left end to the current position, and a white percentage label.
 * Layout and progress share four fields. onSizeChanged sets the track ends, inset 14dp from each
 * side, and the fill end. updateProgress moves the fill end and requests a redraw. onDraw only
 * reads these fields.
 */
package meta.uemapp.gfy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import meta.uemapp.gfy.util.SizeUtils;

public class CustomProgressBar extends View {
    private Paint mBgtPaint;
    private Paint mProgressPaint;
    private Paint mTextPaint;
    /**
     * Fixed at a 14dp inset, which matches the stroke width; the round cap then extends past this
     * point.
     */
    private int startX; //圆心画个线条开始x坐标
    private int endX; //圆心画个线条结束x坐标
    /**
     * Pixel x where the filled stroke ends; always derived from currentProgress and the
     * startX–endX span.
     */
    private int currentX; //进度变化x坐标
    private int currentProgress = 0; //当前进度

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init() {
        mBgtPaint = new Paint();
        mBgtPaint.setAntiAlias(true);
        mBgtPaint.setStyle(Paint.Style.STROKE);
        mBgtPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgtPaint.setColor(Color.parseColor("#FFE9D7"));
        mBgtPaint.setStrokeWidth(SizeUtils.dip2px(getContext(), 14));

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(SizeUtils.dip2px(getContext(), 14));

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(SizeUtils.sp2px(getContext(), 10));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#FFFFFF"));
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        startX = SizeUtils.dip2px(getContext(), 14);
        endX = getWidth() - SizeUtils.dip2px(getContext(), 14);
        // Recomputed here because updateProgress may run before layout, while startX and endX are
        // still 0, which would leave currentX at 0.
        currentX = startX + (int) ((double) currentProgress * 1d / 100d * (endX - startX));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(startX, getHeight() / 2, endX, getHeight() / 2, mBgtPaint);

        // A new gradient is built on each draw because its end point follows currentX; CLAMP holds
        // the end colour past that point.
        mProgressPaint.setShader(new LinearGradient(0, getHeight() / 2, currentX, getHeight() / 2, Color.parseColor("#FF9867"), Color.parseColor("#F35C3C"), Shader.TileMode.CLAMP));
        canvas.drawLine(startX, getHeight() / 2, currentX, getHeight() / 2, mProgressPaint);
        // Clearing the shader keeps it off any later use of this paint.
        mProgressPaint.setShader(null);

        // 绘制当前进度文本
        String text = currentProgress + "%";
        Rect r = new Rect();
        Log.i("progress","left:"+r.left+"--right:"+r.right);
        mTextPaint.getTextBounds(text, 0, text.length(), r);
        int w = r.right - r.left;//文字宽度
        // The label is drawn only when the fill reaches past 1.2 times the text width; with a
        // 20px-wide label, currentX must exceed 24 (20*6/5 in integer arithmetic).
        if (currentX - w*6/5 > 0) {
            canvas.drawText(text, currentX - (r.left + r.right)/5, getHeight() / 2f - (r.top + r.bottom) / 2, mTextPaint);
        }
    }

    //更新进度
    public void updateProgress(int progress) {
        // Values above 100 are ignored without any redraw. For example, with startX 42, endX 1038
        // and progress 50, currentX becomes 42 + 0.5 * 996 = 540.
        if (progress <= 100) {
            this.currentX = startX + (int) ((double) progress * 1d / 100d * (endX - startX));
            currentProgress = progress;
            invalidate();
        }
    }
}
