/*
 * Lists strings as single-choice rows. A tap stores the row's adapter position in mSelectPosition,
 * rebinds all rows so only that row shows as selected, and passes the row's string to the
 * OnItemClickedListener. setList replaces the strings without resetting the selection.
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

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private List<String> mList;

    public SearchAdapter(List<String> list) {
        mList = list;
    }

    @NonNull
    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSearchBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchAdapter.ViewHolder holder, int position) {
        // Reads the string at the holder's current adapter position, while the selected state
        // below is compared with the bound position.
        final String s = mList.get(holder.getAdapterPosition());
        holder.mBinding.setContent(s);
        holder.mBinding.content.setSelected(mSelectPosition == position);
        holder.mBinding.getRoot().setOnClickListener(v -> {
            // NO_POSITION comes back while the row is being removed or the data is being
            // refreshed; the selection then stays as it was, but the listener still gets the
            // string.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mSelectPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
            if (mListener != null) {
                mListener.onClick(s);
            }
        });
        holder.mBinding.executePendingBindings();
    }

    /**
     * -1 means no row is selected, since no position equals it.
     */
    private int mSelectPosition = -1;

    /**
     * mSelectPosition is kept, so the row at the same index in the new list shows as selected.
     */
    public void setList(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemSearchBinding mBinding;

        public ViewHolder(ItemSearchBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private OnItemClickedListener mListener;

    public void setListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    public interface OnItemClickedListener {
        void onClick(String content);
    }
}
