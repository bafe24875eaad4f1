/*
 * Binds each NoticeModel to one banner page built from item_banner. The page shows the title, the
 * content text and an image that Glide loads from the portal host plus the model's title image
 * name. The banner library calls getLayoutId to inflate pages and bindData for each page it shows.
 */
package meta.uemapp.gfy.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.NoticeModel;

public class BannerAdapter extends BaseBannerAdapter<NoticeModel> {
    @Override
    protected void bindData(BaseViewHolder<NoticeModel> baseViewHolder, NoticeModel data, int position, int pageSize) {
        baseViewHolder.setText(R.id.title, data.getTitle());
        baseViewHolder.setText(R.id.content, data.getContentView());
        // TextUtils.isEmpty covers both null and "", and GONE (not INVISIBLE) removes the view
        // from layout, so a notice without content takes no space.
        baseViewHolder.setVisibility(R.id.content, TextUtils.isEmpty(data.getContentView()) ? View.GONE : View.VISIBLE);
        ImageView bannerImageView = baseViewHolder.findViewById(R.id.banner_iv);
        // If the load fails, the image view shows the notice_1 mipmap instead.
        GlideApp.with(bannerImageView)
                .load("https://portal.example/" + data.getTitleImageName())
                .error(R.mipmap.notice_1)
                .into(bannerImageView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }
}
