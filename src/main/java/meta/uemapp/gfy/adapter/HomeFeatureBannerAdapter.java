/*
 * Shows home config entries as banner pages. The banner library hands each page's holder and entry
 * to bindData, which loads the image from the app domain plus the entry's banner path into the
 * page view. Page taps go to the listener passed to the constructor.
 */
package meta.uemapp.gfy.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.HomeConfigModel;
import meta.uemapp.gfy.util.AppUtil;

public class HomeFeatureBannerAdapter extends BaseBannerAdapter<HomeConfigModel.HomeConfigInfo> {
    private Context mContext;
    private OnHomeItemClickedListener mListener;

    public HomeFeatureBannerAdapter(Context context, OnHomeItemClickedListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void bindData(BaseViewHolder<HomeConfigModel.HomeConfigInfo> holder, HomeConfigModel.HomeConfigInfo data, int position, int pageSize) {
        // The cast requires the root view of item_home_feature_product to be an ImageView.
        ImageView itemView = (ImageView) holder.itemView;
        GlideApp.with(mContext)
                .load(AppUtil.getDomain() + data.getBannerUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.color.color_eee)
                .error(R.color.color_eee)
                .into(itemView);
        // The listener is called with no null check, so the constructor must receive a non-null
        // one.
        holder.itemView.setOnClickListener(v -> {
            mListener.onClick(data);
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_feature_product;
    }
}
