/*
 * Renders home config entries as data-bound item_public rows, each with a Glide-loaded picture.
 * onBindViewHolder sets the entry as the binding's model, loads the app domain plus the entry's
 * banner path, and wires row taps to an optional listener supplied through setListener. setList
 * swaps in a whole new list and redraws every row.
 */
package meta.uemapp.gfy.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemPublicBinding;
import meta.uemapp.gfy.model.HomeConfigModel;
import meta.uemapp.gfy.util.AppUtil;

public class HomePublicAdapter extends RecyclerView.Adapter<HomePublicAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied. getItemCount calls size on it, so it must never be null.
     */
    private List<HomeConfigModel.HomeConfigInfo> mList;
    private OnHomeItemClickedListener mListener;

    public HomePublicAdapter(List<HomeConfigModel.HomeConfigInfo> list) {
        mList = list;
    }

    @Override
    public HomePublicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPublicBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_public, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the entry at the holder's current adapter position, which equals the position
        // argument during an ordinary bind.
        final HomeConfigModel.HomeConfigInfo info = mList.get(holder.getAdapterPosition());
        holder.mBinding.setModel(info);

        // Tying the request to the image view means a recycled row's earlier load is replaced by
        // this one rather than finishing on top of it.
        GlideApp.with(holder.mBinding.image)
                .load(AppUtil.getDomain() + info.getBannerUrl())
                .placeholder(R.color.color_eee)
                .error(R.color.color_eee)
                .into(holder.mBinding.image);

        holder.mBinding.getRoot().setOnClickListener(v -> {
            // A tap before setListener has been called does nothing.
            if (mListener != null) {
                mListener.onClick(info);
            }
        });

        // Applies the model binding now instead of on the next frame, so the row is measured with
        // this entry's content.
        holder.mBinding.executePendingBindings();
    }

    public void setList(List<HomeConfigModel.HomeConfigInfo> list) {
        mList = list;
        // With no per-item diff, every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListener(OnHomeItemClickedListener listener) {
        mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemPublicBinding mBinding;
        public ViewHolder(ItemPublicBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
