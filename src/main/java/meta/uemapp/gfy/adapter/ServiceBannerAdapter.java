/*
 * Feeds ServiceBannerModel pages to the bannerview library's banner, using the item_service_banner
 * layout for every page. bindData styles the image according to the banner type fixed at
 * construction, loads it with Glide using disk caching, and makes a tap open the model's URL in
 * WebActivity.
 */
package meta.uemapp.gfy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.model.ServiceBannerModel;
import meta.uemapp.gfy.util.SizeUtils;

public class ServiceBannerAdapter extends BaseBannerAdapter<ServiceBannerModel> {
    private Context mContext;
    /**
     * 0 selects the inset, rounded style; any other value shows the image edge to edge with no
     * rounding.
     */
    private int mBannerType = 0;

    public ServiceBannerAdapter(Context context, int bannerType) {
        mContext = context;
        mBannerType = bannerType;
    }

    @Override
    protected void bindData(BaseViewHolder<ServiceBannerModel> holder, ServiceBannerModel data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.image);
        if (mBannerType == 0) {
            // Assumes the image's parent in item_service_banner is a LinearLayout; with another
            // parent this cast fails.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // The same value serves as both the left and right margin and the corner radius.
            int offset = SizeUtils.dip2px(mContext, 10);
            layoutParams.setMargins(offset, 0, offset, 0);
            imageView.setLayoutParams(layoutParams);
            GlideApp.with(mContext).load(data.getImagePath()).error(R.drawable.brand_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .transform(new RoundedCorners(offset))
                    .into(imageView);
        } else {
            // Uses color_eee both while loading and on failure, and sets no margins.
            GlideApp.with(mContext).load(data.getImagePath()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.color.color_eee).error(R.color.color_eee).into(imageView);
        }

        imageView.setOnClickListener(view -> WebActivity.start(mContext, data.getUrl()));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_service_banner;
    }
}
