/*
 * Lists ChannelSearchModel names as single-choice rows. mSelectPosition marks the highlighted row;
 * a tap moves it and tells the listener, and getSelectItem returns the model at that index. Each
 * selection change redraws the whole list, which clears the old highlight and shows the new one.
 */
package meta.uemapp.gfy.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemSearchBinding;
import meta.uemapp.gfy.model.ChannelSearchModel;

public class ChannelSearchAdapter extends RecyclerView.Adapter<ChannelSearchAdapter.ViewHolder> {
    private List<ChannelSearchModel> mList;
    private OnItemClickedListener mListener;
    /**
     * -1 means nothing is selected. getSelectItem returns null for it, and for any index past the
     * end of the current list.
     */
    private int mSelectPosition = -1;
    public interface OnItemClickedListener{
        void onClick(ChannelSearchModel module);
    }
    public ChannelSearchAdapter(List<ChannelSearchModel> list){
        mList = list;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSearchBinding itemSearchBinding =  DataBindingUtil.inflate(LayoutInflater.from( parent.getContext()), R.layout.item_search, parent, false);
        return new ViewHolder(itemSearchBinding);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChannelSearchModel info= mList.get(holder.getAdapterPosition());
        holder.mBinding.setContent(info.getName());
        // Compared against position, so only the row at the stored index is selected and every
        // other row is reset. This also clears stale selected state on recycled views.
        holder.mBinding.content.setSelected(mSelectPosition == position);
        holder.mBinding.getRoot().setOnClickListener(v -> {
            // The highlight moves to the tapped row, also when nothing was selected before.
            if(holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mSelectPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
            // The listener fires even when the position check fails, and it gets the info captured
            // at bind time.
            if(mListener!=null){
                mListener.onClick(info);
            }
        });
        holder.mBinding.executePendingBindings();
    }

    public ChannelSearchModel getSelectItem(){
        // The bounds check matters because setList can shrink the list without resetting the
        // index. For example, index 5 with a 3-item list returns null.
        if(mSelectPosition<0 || mSelectPosition>=mList.size()){
            return null;
        }
        return mList.get(mSelectPosition);
    }

    /**
     * Takes any int without a range check; getSelectItem later treats an out-of-range value as no
     * selection.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public void setList(List<ChannelSearchModel> list){
        mList = list;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemSearchBinding mBinding;
        public ViewHolder(ItemSearchBinding binding){
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public void setListener(OnItemClickedListener listener) {
        mListener = listener;
    }

}
