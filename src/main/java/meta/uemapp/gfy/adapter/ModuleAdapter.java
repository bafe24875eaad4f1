/*
 * Shows a grid of function modules, each with an icon, a name and an optional count badge. The
 * icon address is built from the module id, and the badge text comes from the count stored by
 * setNoticeCount. Taps hand the module bound to that row to the listener from
 * setOnItemClickedListener. ModuleListAdapter creates one instance of this adapter per section.
 */
package meta.uemapp.gfy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemModuleBinding;
import meta.uemapp.gfy.model.ModuleModel;
import meta.uemapp.gfy.util.SizeUtils;

public class ModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ModuleModel> mList;
    /**
     * Number shown on the badge. Zero or a negative value hides the badge on every item.
     */
    private long mNoticeCount = 0;

    public ModuleAdapter(Context context, List<ModuleModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        ItemModuleBinding mBinding = ItemModuleBinding.inflate(LayoutInflater.from(mContext), parent ,false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Indexes by the bind position, unlike the other adapters, which use the holder's adapter
        // position.
        ModuleModel module = mList.get(position);
        // The module id is inserted into a fixed URL pattern. The result gets 4 dp rounded corners
        // and is cached on disk both as fetched and as transformed. A failed load shows
        // error_image, not the grey placeholder.
        GlideApp.with(mContext)
                .load(String.format("https://static.example/staticpic/funcicons/skin1/default_icon_func_%s.png", module.getModuleId()))
                .placeholder(R.color.color_eee)
                .error(R.drawable.error_image)
                .transform(new RoundedCorners(SizeUtils.dip2px(mContext, 4)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.mBinding.iv);

        viewHolder.mBinding.tv.setText(module.getModuleName());
        // Only the module whose id equals "1046" gets the badge, and only when the count is
        // positive. For example, a count of 3 shows "3" on that module and nothing on the others.
        if (mNoticeCount > 0 && "1046".equals(module.getModuleId())) {
            viewHolder.mBinding.redDot.setText(String.valueOf(mNoticeCount));
            viewHolder.mBinding.redDot.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text and hiding the badge here stops a recycled holder from keeping a
            // badge from an earlier module.
            viewHolder.mBinding.redDot.setText("");
            viewHolder.mBinding.redDot.setVisibility(View.GONE);
        }

        // The lambda keeps the module from this bind, so the tap reports exactly what the row
        // shows.
        viewHolder.mBinding.getRoot().setOnClickListener(v -> {
            if (mOnItemClickedListener != null) {
                mOnItemClickedListener.onItemClicked(module);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setNoticeCount(long number) {
        mNoticeCount = number;
        // All items rebind, so the badge appears or disappears right away.
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ItemModuleBinding mBinding;
        public ViewHolder(ItemModuleBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickedListener mOnItemClickedListener;

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public interface OnItemClickedListener {
        void onItemClicked(ModuleModel module);
    }
}
