/*
 * Shows category names as a single-choice list. mSelectPosition holds the chosen row, or -1 for
 * none. Binding marks the matching row's text view selected, and a tap moves the selection,
 * redraws all rows, and then reports the position to the listener. setSelectPosition sets the
 * choice from outside, and getSelectItem maps it back to its entry.
 */
package meta.uemapp.gfy.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemMallSortBinding;
import meta.uemapp.gfy.model.HomeMallSortModel;

public class MallSortAdapter extends RecyclerView.Adapter<MallSortAdapter.ViewHolder> {
    private List<HomeMallSortModel.MallSortInfo> mList;
    private OnItemClickedListener mListener;

    /**
     * -1 means nothing is chosen. No row index equals it, so no row is drawn selected.
     */
    private int mSelectPosition = -1;

    public MallSortAdapter(List<HomeMallSortModel.MallSortInfo> list) {
        mList = list;
    }

    @Override
    public MallSortAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMallSortBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_mall_sort, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeMallSortModel.MallSortInfo info = mList.get(holder.getAdapterPosition());
        holder.mBinding.setContent(info.getCatName());
        // Every row sets its selected flag explicitly, so a recycled holder never keeps an old
        // highlight.
        holder.mBinding.content.setSelected(mSelectPosition == position);

        holder.mBinding.getRoot().setOnClickListener(v -> {
            // Selection moves to the tapped row whenever the holder still has a valid position,
            // including when nothing was selected before.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mSelectPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }

            // Reports mSelectPosition, so when the holder had no position the listener receives
            // the previous choice, or -1 if there was none.
            if (mListener != null) {
                mListener.onClick(mSelectPosition);
            }
        });

        holder.mBinding.executePendingBindings();
    }

    public HomeMallSortModel.MallSortInfo getSelectItem() {
        // Returns null for -1 or for an index past the end. For example, a choice of 5 after
        // setList leaves 3 entries gives null.
        if (mSelectPosition < 0 || mSelectPosition >= mList.size())
            return null;
        return mList.get(mSelectPosition);
    }

    public void setSelectPosition(int position) {
        // Not range-checked here; getSelectItem checks the range when the choice is read.
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    public void setList(List<HomeMallSortModel.MallSortInfo> list) {
        mList = list;
        // An old selection index stays as it is after the list is replaced.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemMallSortBinding mBinding;
        public ViewHolder(ItemMallSortBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public interface OnItemClickedListener {
        void onClick(int position);
    }
}
