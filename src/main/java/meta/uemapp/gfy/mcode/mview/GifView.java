/*
 * Decodes an animation from the view's android:src raw resource once, in the constructor, then
 * draws it scaled to the measured width and keeps redrawing it so it plays. onMeasure sets the
 * shared scale that onDraw applies, so scale stays at 1.0 until a measure pass has run with a
 * movie. movieStart holds the uptime of the first drawn frame, and 0 means playback has not begun.
 */
package meta.uemapp.gfy.mcode.mview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {
    private Movie movie;
    private long movieStart;
    float scale = 1.0f;


    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attribute default of 0 means no source was given: movie stays null, the view
        // measures to its suggested minimum size, and nothing is drawn.
        int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (resId > 0) {
            InputStream is = getResources().openRawResource(resId);
            try {
                this.movie = Movie.decodeStream(is);
            } finally {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            //长宽进行缩放
            //为了不失真，通常宽高都需要获取到原始图片大小，然后进行计算宽高
            int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Height follows the movie's aspect ratio; for example, a spec width of 1080 with a
            // 360×240 movie gives scale 3.0 and height 720.
            scale = (float) measureWidth / (float) movie.width();
            int measureHeight = (int) (movieHeight * scale);
            setMeasuredDimension(measureWidth, measureHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            /* 获取开机到现在的毫秒数 */
            long now = SystemClock.uptimeMillis();
            /* 判断是否是第一次进入 */
            if (movieStart == 0) {
                movieStart = now;
            }
            /* 获取gif动画的总时长 */
            int duration = movie.duration();
            // Elapsed time is halved, so playback runs at half speed, and is wrapped by the
            // duration to loop; 5000 ms elapsed with a 1000 ms duration gives 2500 % 1000 = 500.
            int relTime = (int) (((now - movieStart) / 2.0f) % duration);
            movie.setTime(relTime);
            canvas.scale(scale, scale);
            movie.draw(canvas, 0, 0);
            // Schedules the next draw straight away, so the frame keeps advancing while the view
            // is shown.
            invalidate();
        }
        super.onDraw(canvas);
    }
}
