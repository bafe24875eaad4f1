/*
 * A tab item for the main page. It inflates its layout into itself and holds the generated
 * binding, which every setter uses. setIcon picks how the icon shows. Names ending in "4" or "3"
 * map to bundled drawables shown in the image view. Any other name becomes an icon-font glyph in
 * the text icon. Other setters set label text, selection styling and a red-dot badge.
 */
package meta.uemapp.gfy.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemTabBinding;
import meta.uemapp.gfy.util.IconFontUtil;

/**
 * 绑定主页面Tab
 */
public class MyTabView extends LinearLayout {
    /**
     * Set in init(), which every constructor calls, so setters can use it right after
     * construction.
     */
    private ItemTabBinding mBinding;

    public MyTabView(Context context) {
        super(context);
        init();
    }

    public MyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // attachToParent is true, so the layout's views become children of this LinearLayout.
        mBinding = ItemTabBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void setIcon(String text, Typeface typeface) {
        // A name that ends in "4" or "3" but matches no case still shows the image view, and its
        // previous drawable stays in place. A null name falls through to the icon-font branch.
        if (text != null && text.endsWith("4")) {
            mBinding.itemImage.setVisibility(VISIBLE);
            mBinding.itemIcon.setVisibility(GONE);
            switch (text) {
                case "aui-icon-appmain-home4":
                    mBinding.itemImage.setImageResource(R.drawable.tab_home_vf);
                    break;
                case "aui-icon-appmain-service4":
                    mBinding.itemImage.setImageResource(R.drawable.tab_service_vf);
                    break;
                case "aui-icon-appmain-shop4":
                    mBinding.itemImage.setImageResource(R.drawable.tab_mall_vf);
                    break;
                case "aui-icon-appmain-my4":
                    mBinding.itemImage.setImageResource(R.drawable.tab_mine_vf);
                    break;
                case "aui-icon-appmain-notice4":
                    mBinding.itemImage.setImageResource(R.drawable.tab_dynamic_vf);
                    break;
            }

        } else if (text != null && text.endsWith("3")) {
            mBinding.itemImage.setVisibility(VISIBLE);
            mBinding.itemIcon.setVisibility(GONE);
            switch (text) {
                case "aui-icon-appmain-home3":
                    mBinding.itemImage.setImageResource(R.drawable.tab_home_vh);
                    break;
                case "aui-icon-appmain-service3":
                    mBinding.itemImage.setImageResource(R.drawable.tab_service_vh);
                    break;
                case "aui-icon-appmain-shop3":
                    mBinding.itemImage.setImageResource(R.drawable.tab_mall_vh);
                    break;
                case "aui-icon-appmain-my3":
                    mBinding.itemImage.setImageResource(R.drawable.tab_mine_vh);
                    break;
                case "aui-icon-appmain-notice3":
                    mBinding.itemImage.setImageResource(R.drawable.tab_dynamic_vh);
                    break;
            }
        } else {
            mBinding.itemImage.setVisibility(GONE);
            mBinding.itemIcon.setVisibility(VISIBLE);
            mBinding.itemIcon.setText(IconFontUtil.get(text));
            mBinding.itemIcon.setTypeface(typeface);
        }
    }

    /**
     * Writes the text directly, with no IconFontUtil lookup and no change to visibility. If an
     * earlier setIcon call showed the image view, this glyph stays hidden.
     */
    public void setIcon(String text, Typeface typeface, float size) {
        mBinding.itemIcon.setText(text);
        mBinding.itemIcon.setTypeface(typeface);
        mBinding.itemIcon.setTextSize(size);
    }

    public void setItemText(String text, Typeface typeface) {
        mBinding.itemText.setText(text);
        mBinding.itemText.setTypeface(typeface);
    }

    public void setItemText(String text, float size) {
        mBinding.itemText.setText(text);
        // The one-argument setTextSize reads the size in sp.
        mBinding.itemText.setTextSize(size);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selection is passed to the icon and label so that their own selected-state styling
        // applies.
        mBinding.itemIcon.setSelected(selected);
        mBinding.itemText.setSelected(selected);
        // Bolds the label through its paint for the selected tab and turns bold off otherwise.
        mBinding.itemText.getPaint().setFakeBoldText(selected);
    }

    public void setRedDotVisible(boolean isShow) {
        // INVISIBLE rather than GONE, so the dot's space stays reserved and the layout does not
        // shift.
        mBinding.redDot.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }
}
