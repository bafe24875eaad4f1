/*
 * Shows module sections, one row per inner list, each row holding a four-column grid driven by a
 * fresh ModuleAdapter. The title comes from the first module's section. The notice count and click
 * listener held here are handed to each row's adapter at bind time. setData and setNoticeCount
 * rebind every row, so the change reaches all the grids.
 */
package meta.uemapp.gfy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemModuleListBinding;
import meta.uemapp.gfy.model.ModuleModel;

public class ModuleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each inner list is one section, and outer order is row order.
     */
    private List<List<ModuleModel>> mNestedList;
    private Context mContext;
    private ModuleAdapter.OnItemClickedListener mListener;

    private long mNoticeCount = 0;

    public ModuleListAdapter(Context context, List<List<ModuleModel>> map) {
        mContext = context;
        mNestedList = map;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemModuleListBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_module_list, parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final List<ModuleModel> moduleList = mNestedList.get(position);
        // An empty or null section leaves the title untouched.
        if (moduleList != null && moduleList.size() != 0) {
            // If the first module's section text is empty, the fixed title string is used instead.
            viewHolder.mBinding.setTitle(TextUtils.isEmpty(moduleList.get(0).getSection())? "会员活动" : moduleList.get(0).getSection());
        }

        // A new adapter and layout manager are created on every bind, so a rebind throws away the
        // grid's previous adapter.
        ModuleAdapter moduleAdapter = new ModuleAdapter(mContext, moduleList);
        // Only positive counts are passed down. A child adapter starts at 0, so skipping zero
        // leaves the badge hidden.
        if (mNoticeCount > 0) {
            moduleAdapter.setNoticeCount(mNoticeCount);
        }

        // A listener set after a row is bound reaches that grid only on its next bind.
        if (mListener != null) {
            moduleAdapter.setOnItemClickedListener(mListener);
        }

        viewHolder.mBinding.gv.setLayoutManager(new GridLayoutManager(mContext, 4));
        viewHolder.mBinding.gv.setAdapter(moduleAdapter);
    }

    @Override
    public int getItemCount() {
        return mNestedList.size();
    }

    public void setListener(ModuleAdapter.OnItemClickedListener listener) {
        // Stored without a refresh; the grids pick it up when setData or setNoticeCount rebinds
        // them.
        mListener = listener;
    }

    public void setData(List<List<ModuleModel>> nestedList) {
        mNestedList = nestedList;
        notifyDataSetChanged();
    }

    public void setNoticeCount(long noticeCount){
        mNoticeCount = noticeCount;
        // The rebind recreates each grid's adapter with the new count.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemModuleListBinding mBinding;
        public ViewHolder(ItemModuleListBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
