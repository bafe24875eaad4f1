package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved com.contrarywind wheelview library: a vertical wheel of text items with the
 * chosen one in the middle row between two lines. Dragging moves the items and on release the wheel
 * settles on the nearest one; a tap on a row above or below the middle picks that row. A pick made by
 * the user is reported to the OnItemSelectedListener; setCurrentItem is not reported.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Object> mItems = new ArrayList<>();
    private float mLineSpacingMultiplier = 1.6f;
    private int mCurrentItem;
    private float mDownY;
    private float mOffset;
    private boolean mMoved;
    private OnItemSelectedListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mLinePaint.setColor(0xFFD5D5D5);
    }

    /**
     * Takes a plain list and copies it. The library's wheel is given its items through setAdapter
     * with a WheelAdapter instead.
     */
    public void setItems(List<?> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, mItems.size() - 1));
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return mItems.size();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        mCurrentItem = Math.max(0, Math.min(index, mItems.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * The size is converted as sp, so it follows the system font scale, and any value is taken.
     * The library's setTextSize multiplies by screen density and ignores sizes that are not above
     * zero.
     */
    public void setTextSize(float sizeSp) {
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        mLineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Without font metrics (no real fonts), the text size stands for the line height.
        return Math.max(fm.descent - fm.ascent, mTextPaint.getTextSize()) * mLineSpacingMultiplier;
    }

    private String label(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) Math.ceil(itemHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int rows = (int) Math.ceil(getHeight() / itemHeight / 2) + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= mItems.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + mOffset;
            boolean middle = Math.abs(y - centerY) < itemHeight / 2;
            mTextPaint.setColor(middle ? 0xFF2A2A2A : 0xFFA8A8A8);
            canvas.drawText(label(mItems.get(index)), centerX, y + baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mMoved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset = event.getY() - mDownY;
                mMoved = mMoved || Math.abs(mOffset) > itemHeight / 4;
                invalidate();
                return true;
            // Release jumps straight to the new item, with no fling. The library's wheel keeps
            // scrolling with the speed of the release before it settles.
            case MotionEvent.ACTION_UP:
                int steps = mMoved
                        ? -Math.round(mOffset / itemHeight)
                        : Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                select(mCurrentItem + steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(int index) {
        int old = mCurrentItem;
        setCurrentItem(index);
        if (mCurrentItem != old && mListener != null) {
            mListener.onItemSelected(mCurrentItem);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
