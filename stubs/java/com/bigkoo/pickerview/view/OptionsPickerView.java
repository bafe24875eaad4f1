package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Stand-in for the unserved com.bigkoo.pickerview library: a one- or two-level option picker. It
 * inflates the layout given to OptionsPickerBuilder.setLayoutRes, hands its root to the custom
 * listener, and finds in it the WheelViews with the ids options1, options2 and options3 (looked up by
 * name in the layout's own package). The first wheel shows the first-level items, the second the list
 * belonging to the first wheel's item; the third wheel is hidden (no third level is used). Each turn
 * of a wheel goes to the select-change listener. The layout's own buttons confirm or close it, so the
 * builder's select listener is not called here. Shown as a dialog at the bottom of the screen, or
 * else laid over the activity with the layout at the bottom.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder mBuilder;
    private final FrameLayout mContainer;
    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private Dialog mDialog;
    private List<List<T>> mOptions2Items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mContainer = new FrameLayout(context);
        View root = LayoutInflater.from(context).inflate(builder.layoutRes, mContainer, false);
        ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity = Gravity.BOTTOM;
        mContainer.addView(root);
        Resources res = context.getResources();
        String pkg = res.getResourcePackageName(builder.layoutRes);
        mWheel1 = root.findViewById(res.getIdentifier("options1", "id", pkg));
        mWheel2 = root.findViewById(res.getIdentifier("options2", "id", pkg));
        WheelView wheel3 = root.findViewById(res.getIdentifier("options3", "id", pkg));
        wheel3.setVisibility(View.GONE);
        for (WheelView wheel : new WheelView[]{mWheel1, mWheel2}) {
            wheel.setTextSize(builder.textSizeContent);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
        }
        mWheel1.setOnItemSelectedListener(index -> {
            if (mOptions2Items != null) {
                int second = builder.restoreItem ? 0 : mWheel2.getCurrentItem();
                mWheel2.setItems(index < mOptions2Items.size() ? mOptions2Items.get(index) : null);
                mWheel2.setCurrentItem(second);
            }
            notifyChanged();
        });
        mWheel2.setOnItemSelectedListener(index -> notifyChanged());
        if (builder.customListener != null) {
            builder.customListener.customLayout(root);
        }
        if (builder.isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mContainer);
            mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void notifyChanged() {
        if (mBuilder.optionsSelectChangeListener != null) {
            mBuilder.optionsSelectChangeListener.onOptionsSelectChanged(mWheel1.getCurrentItem(), mWheel2.getCurrentItem(), 0);
        }
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions2Items = options2Items;
        mWheel1.setItems(options1Items);
        mWheel1.setCurrentItem(0);
        if (options2Items == null) {
            mWheel2.setVisibility(View.GONE);
        } else {
            mWheel2.setVisibility(View.VISIBLE);
            mWheel2.setItems(options2Items.isEmpty() ? null : options2Items.get(0));
            mWheel2.setCurrentItem(0);
        }
    }

    public boolean isDialog() {
        return mBuilder.isDialog;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (mContainer.getParent() == null) {
            ViewGroup decor = (ViewGroup) ((Activity) mBuilder.context).getWindow().getDecorView();
            decor.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mContainer.getParent() != null) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
    }
}
