/*
 * Shows CompanyInfo rows, each with a check box; mCheckedPosition decides which box is ticked.
 * Tapping a row's companyChk area records that row's position and passes its info to the listener.
 * The click, setCheckedPosition and setList do not call a notify method, so rows redraw only when
 * the caller notifies the adapter.
 */
package meta.uemapp.gfy.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemCompanyBinding;
import meta.uemapp.gfy.model.CompanyInfo;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {
    private OnCompanyCheckedListener mListener;
    private List<CompanyInfo> mList;
    /**
     * Starts at 0, so the first row is ticked before any tap.
     */
    private int mCheckedPosition = 0;
    public CompanyAdapter(List<CompanyInfo> list){
        mList = list;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCompanyBinding itemCompanyBinding =  DataBindingUtil.inflate(LayoutInflater.from( parent.getContext()), R.layout.item_company, parent, false);
        return new ViewHolder(itemCompanyBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final CompanyInfo info= mList.get(position);
        holder.mBinding.setInfo(info);
        holder.mBinding.chk.setChecked(mCheckedPosition == position);
        // Disabled so a tap on the box itself cannot toggle it; the box only changes when the row
        // is rebound from mCheckedPosition.
        holder.mBinding.chk.setEnabled(false);
        holder.mBinding.companyChk.setOnClickListener(v -> {
            // Read at click time because the row may have moved since it was bound. A stored
            // NO_POSITION (-1) matches no row, so nothing is ticked.
            mCheckedPosition = holder.getAdapterPosition();
            if(mListener!=null){
                mListener.onCompanyChecked(info);
            }
        });
        holder.mBinding.executePendingBindings();
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
    public void setCheckedPosition(int position) {
        mCheckedPosition = position;
    }
    public void setList(List<CompanyInfo> list) {
        mList = list;
    }
    public void setListener(OnCompanyCheckedListener listener) {
        mListener = listener;
    }

    public interface OnCompanyCheckedListener{
        void onCompanyChecked(CompanyInfo info);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ItemCompanyBinding mBinding;
        public ViewHolder(ItemCompanyBinding binding){
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
