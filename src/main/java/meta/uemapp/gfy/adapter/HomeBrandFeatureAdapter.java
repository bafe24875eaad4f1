/*
 * Turns each banner page into a five-column grid of home entries. bindData casts the page view to
 * a RecyclerView and gives it a new HomeCaringAdapter that shares this adapter's listener. The
 * root of the page layout must therefore be a RecyclerView.
 */
package meta.uemapp.gfy.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.HomeConfigModel;

public class HomeBrandFeatureAdapter extends BaseBannerAdapter<List<HomeConfigModel.HomeConfigInfo>> {

    private OnHomeItemClickedListener mListener;
    private Context mContext;

    public HomeBrandFeatureAdapter(Context context, OnHomeItemClickedListener listener) {
        mContext = context;
        mListener = listener;
    }
    @Override
    protected void bindData(BaseViewHolder<List<HomeConfigModel.HomeConfigInfo>> holder, List<HomeConfigModel.HomeConfigInfo> data, int position, int pageSize) {
        RecyclerView rec = (RecyclerView) holder.itemView;
        // A new layout manager and adapter are made on every bind, so a recycled page never keeps
        // the previous page's items.
        rec.setLayoutManager(new GridLayoutManager(mContext,5));
        HomeCaringAdapter adapter = new HomeCaringAdapter(data);
        adapter.setListener(mListener);
        rec.setAdapter(adapter);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_brand_feature;
    }
}
