/*
 * Renders home config entries as data-bound item_unit rows whose pictures have rounded corners.
 * Each bind sets the entry as the binding's model, loads the app domain plus banner path through
 * Glide with a 10 dp corner transform, and hooks row taps to the optional listener. setList and
 * setListener can be called at any time, and setList redraws every row.
 */
package meta.uemapp.gfy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemUnitBinding;
import meta.uemapp.gfy.model.HomeConfigModel;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.SizeUtils;

public class HomeUnitAdapter extends RecyclerView.Adapter<HomeUnitAdapter.ViewHolder> {
    /**
     * Needed only to turn the 10 dp corner radius into pixels for the transform.
     */
    private Context mContext;
    /**
     * Held by reference; getItemCount requires it to be non-null.
     */
    private List<HomeConfigModel.HomeConfigInfo> mList;
    private OnHomeItemClickedListener mListener;

    public HomeUnitAdapter(Context context, List<HomeConfigModel.HomeConfigInfo> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public HomeUnitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemUnitBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_unit, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the holder's adapter position to pick the entry shown in this row.
        final HomeConfigModel.HomeConfigInfo info = mList.get(holder.getAdapterPosition());
        holder.mBinding.setModel(info);

        // Placeholder and error both show a grey colour. The corner radius is converted from 10 dp
        // to pixels on every bind through SizeUtils.dip2px.
        GlideApp.with(holder.mBinding.image)
                .load(AppUtil.getDomain() + info.getBannerUrl())
                .placeholder(R.color.color_eee)
                .error(R.color.color_eee)
                .transform(new RoundedCorners(SizeUtils.dip2px(mContext, 10)))
                .into(holder.mBinding.image);

        holder.mBinding.getRoot().setOnClickListener(v -> {
            // Taps before a listener is set are dropped.
            if (mListener != null) {
                mListener.onClick(info);
            }
        });

        // Runs the model binding at once, so the row's views hold this entry before it is drawn.
        holder.mBinding.executePendingBindings();
    }

    public void setList(List<HomeConfigModel.HomeConfigInfo> list) {
        mList = list;
        // Every row rebinds, which also reapplies the rounded transform.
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
        public ItemUnitBinding mBinding;
        public ViewHolder(ItemUnitBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
