/*
 * Lists home brand entries as images. Each image is loaded from the app domain plus the entry's
 * banner path, with rounded corners and a brand placeholder. A tap passes the entry to the shared
 * OnHomeItemClickedListener, and setList swaps the list and redraws every row. The binding's
 * generated inflate method is used, and rows set no binding variables, only the image and the
 * click.
 */
package meta.uemapp.gfy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemBrandBinding;
import meta.uemapp.gfy.model.HomeConfigModel;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.SizeUtils;

public class HomeBrandAdapter extends RecyclerView.Adapter<HomeBrandAdapter.ViewHolder> {
    private OnHomeItemClickedListener mListener;
    private List<HomeConfigModel.HomeConfigInfo> mList;
    private Context mContext;
    public HomeBrandAdapter(Context context, List<HomeConfigModel.HomeConfigInfo> list){
        mContext = context;
        mList = list;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's XML layout_width and height
        // are kept. The theme comes from mContext.
        ItemBrandBinding binding =  ItemBrandBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeConfigModel.HomeConfigInfo info= mList.get(holder.getAdapterPosition());
        // Glide is bound to the image view, so the request follows that view's lifecycle, and a
        // new load into a recycled view replaces the previous one.
        GlideApp.with(holder.mBinding.image)
                .load(AppUtil.getDomain()+info.getBannerUrl())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.brand_placeholder)
                .error(R.drawable.brand_placeholder)
                .transform(new RoundedCorners(SizeUtils.dip2px(mContext,10)))
                .into(holder.mBinding.image);

        // The listener is read when the tap happens, so a setListener call after binding still
        // takes effect. A null listener makes the tap do nothing.
        holder.mBinding.getRoot().setOnClickListener(v -> {
            if(mListener!=null){
                mListener.onClick(info);
            }
        });
    }
    /**
     * Replaces the reference and redraws every row; from then on the adapter reads the caller's
     * list directly.
     */
    public void setList(List<HomeConfigModel.HomeConfigInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemBrandBinding mBinding;
        public ViewHolder(ItemBrandBinding binding){
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public void setListener(OnHomeItemClickedListener listener) {
        mListener = listener;
    }

}
