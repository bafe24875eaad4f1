/*
 * Renders home config entries as data-bound item_shop rows. Binding puts the entry into the
 * layout's model, loads the app domain plus banner path into the row image with a grey placeholder
 * and error colour, and forwards row taps to whichever listener setListener last stored. setList
 * replaces the backing list and refreshes all rows at once.
 */
package meta.uemapp.gfy.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemShopBinding;
import meta.uemapp.gfy.model.HomeConfigModel;
import meta.uemapp.gfy.util.AppUtil;

public class HomeShopAdapter extends RecyclerView.Adapter<HomeShopAdapter.ViewHolder> {
    /**
     * Stored as given; it must stay non-null because getItemCount reads its size.
     */
    private List<HomeConfigModel.HomeConfigInfo> mList;

    private OnHomeItemClickedListener mListener;

    public HomeShopAdapter(List<HomeConfigModel.HomeConfigInfo> list) {
        mList = list;
    }

    @Override
    public HomeShopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemShopBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_shop, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's adapter position selects the entry, so the model and the image come from
        // the same item.
        final HomeConfigModel.HomeConfigInfo info = mList.get(holder.getAdapterPosition());
        holder.mBinding.setModel(info);

        // Glide bound to the view cancels any load still pending for this recycled holder.
        GlideApp.with(holder.mBinding.image)
                .load(AppUtil.getDomain() + info.getBannerUrl())
                .placeholder(R.color.color_eee)
                .error(R.color.color_eee)
                .into(holder.mBinding.image);

        holder.mBinding.getRoot().setOnClickListener(v -> {
            // No listener set means taps are ignored.
            if (mListener != null) {
                mListener.onClick(info);
            }
        });

        // Forces the pending binding to run immediately, so text and model match before layout.
        holder.mBinding.executePendingBindings();
    }

    public void setList(List<HomeConfigModel.HomeConfigInfo> list) {
        mList = list;
        // The whole list is redrawn because no changed range is known.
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
        public ItemShopBinding mBinding;
        public ViewHolder(ItemShopBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
