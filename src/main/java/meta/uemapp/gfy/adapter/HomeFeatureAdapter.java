/*
 * Shows home feature entries in data-bound item_feature rows. Each row binds the entry as its
 * model and loads the image from the app domain plus the banner path, with 10dp rounded corners. A
 * tap passes the entry to the shared OnHomeItemClickedListener, and setList swaps the list and
 * redraws every row.
 */
package meta.uemapp.gfy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemFeatureBinding;
import meta.uemapp.gfy.model.HomeConfigModel;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.SizeUtils;

public class HomeFeatureAdapter extends RecyclerView.Adapter<HomeFeatureAdapter.ViewHolder> {
    private OnHomeItemClickedListener mListener;
    /**
     * Read directly on each bind, so a caller that changes this list must call setList or a notify
     * method.
     */
    private List<HomeConfigModel.HomeConfigInfo> mList;
    private Context mContext;
    /**
     * The context is used only to convert dp to pixels for the corner radius.
     */
    public HomeFeatureAdapter(Context context, List<HomeConfigModel.HomeConfigInfo> list){
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFeatureBinding itemFeatureBinding =  DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_feature, parent, false);
        return new ViewHolder(itemFeatureBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeConfigModel.HomeConfigInfo info= mList.get(holder.getAdapterPosition());
        holder.mBinding.setModel(info);
        // The banner path always gets the domain in front, with no "http" check. RoundedCorners
        // takes pixels, so 10dp at density 2 becomes 20px.
        GlideApp.with(holder.mBinding.image).load(AppUtil.getDomain()+info.getBannerUrl())
                .placeholder(R.color.color_eee)
                .error(R.color.color_eee)
                .transform(new RoundedCorners(SizeUtils.dip2px(mContext,10)))
                .into(holder.mBinding.image);

        // Reads the listener when the tap happens; if it is null, the tap does nothing.
        holder.mBinding.getRoot().setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(info);
            }
        });
        // Applies the model binding immediately, so a recycled row does not show the previous
        // entry for a frame.
        holder.mBinding.executePendingBindings();
    }

    public void setList(List<HomeConfigModel.HomeConfigInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemFeatureBinding mBinding;
        public ViewHolder(ItemFeatureBinding binding){
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public void setListener(OnHomeItemClickedListener listener) {
        mListener = listener;
    }

}
