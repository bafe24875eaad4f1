/*
 * Shows home entries as an icon with a label in item_caring rows. The icon comes from the app
 * domain plus the entry's banner path, and a tap passes the entry to the listener.
 * HomeBrandFeatureAdapter uses it for each page grid and sets the listener before attaching it.
 * setList swaps the list and redraws all rows.
 */
package meta.uemapp.gfy.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemCaringBinding;
import meta.uemapp.gfy.model.HomeConfigModel;
import meta.uemapp.gfy.util.AppUtil;

public class HomeCaringAdapter extends RecyclerView.Adapter<HomeCaringAdapter.ViewHolder> {
    private OnHomeItemClickedListener mListener;
    private List<HomeConfigModel.HomeConfigInfo> mList;

    public HomeCaringAdapter(List<HomeConfigModel.HomeConfigInfo> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCaringBinding itemSearchBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_caring, parent, false);
        return new ViewHolder(itemSearchBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeConfigModel.HomeConfigInfo info = mList.get(holder.getAdapterPosition());
        holder.mBinding.setModel(info);
        // A null or empty name becomes "", so a recycled row never keeps the previous label. A
        // non-empty name is trimmed, so "  Help  " shows as "Help".
        if(!TextUtils.isEmpty(info.getModuleName())){
            holder.mBinding.caringTv.setText(info.getModuleName().trim());
        } else {
            holder.mBinding.caringTv.setText("");
        }
        // No corner transform here. color_eee shows while the image loads and also if the load
        // fails.
        GlideApp.with(holder.mBinding.caringIv)
                .load(AppUtil.getDomain() + info.getBannerUrl())
                .placeholder(R.color.color_eee)
                .error(R.color.color_eee)
                .into(holder.mBinding.caringIv);

        // The entry captured at bind time goes to the listener, which is read at tap time; a null
        // listener makes the tap a no-op.
        holder.mBinding.getRoot().setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(info);
            }
        });
        // Applies the model binding at once, so a recycled row does not briefly show the old
        // entry.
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
        public ItemCaringBinding mBinding;

        public ViewHolder(ItemCaringBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public void setListener(OnHomeItemClickedListener listener) {
        mListener = listener;
    }

}
