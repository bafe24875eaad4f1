/*
 * Fills each item_good row with a product's name, sale price, struck-through market price and
 * rounded image. The quick adapter inflates the layout passed to its constructor and calls convert
 * once for each bound row.
 */
package meta.uemapp.gfy.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.GoodModel;
import meta.uemapp.gfy.util.GlideRoundTransform;

public class GoodAdapter extends BaseQuickAdapter<GoodModel, BaseViewHolder> {

    public GoodAdapter(List<GoodModel> data){
        super(R.layout.item_good,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GoodModel item) {
        helper.setText(R.id.good_name,item.getName());
        // The price values are appended after the ￥ sign as they are, with no number formatting.
        helper.setText(R.id.good_price,"￥"+item.getPriceSale());
        TextView oldPrice = (TextView) helper.getView(R.id.good_old_price);
        // OR keeps the view's other paint flags. Doing it again when a recycled row is rebound
        // leaves the flags unchanged.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        oldPrice.setText("￥"+item.getMarketPrice());
        ImageView goodImage = (ImageView) helper.getView(R.id.good_image);
        // Loads with the adapter's context. Both placeholder and error show color_eee, and the
        // image gets a rounded transform with radius argument 10.
        GlideApp.with(mContext).load(item.getImage())
                .placeholder(R.color.color_eee)
                .error(R.color.color_eee)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideRoundTransform(mContext,10))
                .into(goodImage);
    }
}
