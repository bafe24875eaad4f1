/*
 * Lists companies with a checkbox marking one of them. mCheckedPosition, which starts at the first
 * row, decides which checkbox is ticked at bind time. A tap on a row's companyChk view stores that
 * row's position and passes its info to the listener.
 */
package meta.uemapp.gfy.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemNormalCompanyBinding;
import meta.uemapp.gfy.model.NormalCompanyInfo;

public class NormalCompanyAdapter extends RecyclerView.Adapter<NormalCompanyAdapter.ViewHolder> {
    private List<NormalCompanyInfo> mList;
    /**
     * Public and starting at 0, so the first company shows as checked until another is chosen.
     * Callers can read or set it directly.
     */
    public int mCheckedPosition = 0;
    private OnItemClickedListener mListener;

    public NormalCompanyAdapter(List<NormalCompanyInfo> list) {
        mList = list;
    }

    @Override
    public NormalCompanyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemNormalCompanyBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_normal_company, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NormalCompanyInfo info = mList.get(holder.getAdapterPosition());
        holder.mBinding.setInfo(info);
        // Every row sets its checked state, so a recycled holder never keeps a stale tick.
        holder.mBinding.chk.setChecked(mCheckedPosition == holder.getAdapterPosition());
        // Disabling the checkbox stops the user toggling it directly, so the tick follows only
        // mCheckedPosition.
        holder.mBinding.chk.setEnabled(false);
        holder.mBinding.companyChk.setOnClickListener(v -> {
            // Only records the position; the ticks on screen change when rows are next bound.
            mCheckedPosition = holder.getAdapterPosition();
            if (mListener != null) {
                mListener.onClick(info);
            }
        });

        // Applies the info binding immediately, so the row shows this company before layout.
        holder.mBinding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemNormalCompanyBinding mBinding;
        public ViewHolder(ItemNormalCompanyBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public interface OnItemClickedListener {
        void onClick(NormalCompanyInfo info);
    }
}
