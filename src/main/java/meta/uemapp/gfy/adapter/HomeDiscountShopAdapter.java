/*
 * Shows home discount shop entries as images in item_discount_shop rows, where the last row's
 * image is wider than the others. Each bind resizes the image, resolves the banner URL and loads
 * it with Glide; a tap passes the entry to the shared listener. setList swaps the list and redraws
 * every row, which also resizes the row that becomes last.
 */
package meta.uemapp.gfy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemDiscountShopBinding;
import meta.uemapp.gfy.model.HomeConfigModel;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.SizeUtils;

public class HomeDiscountShopAdapter extends RecyclerView.Adapter<HomeDiscountShopAdapter.ViewHolder> {
    private OnHomeItemClickedListener mListener;
    private List<HomeConfigModel.HomeConfigInfo> mList;
    private Context mContext;

    public HomeDiscountShopAdapter(Context context, List<HomeConfigModel.HomeConfigInfo> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDiscountShopBinding itemDiscountShopBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_discount_shop, parent, false);
        return new ViewHolder(itemDiscountShopBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeConfigModel.HomeConfigInfo info = mList.get(holder.getAdapterPosition());
        holder.mBinding.setModel(info);
        // The view's own params object is edited and set back. The width must therefore be set on
        // every bind, or a recycled former last row would keep its 65dp width.
        ViewGroup.LayoutParams params = holder.mBinding.image.getLayoutParams();
        // Only the last index gets 65 by 65dp; every other row is 53dp wide by 65dp high. With 4
        // entries, index 3 is 65 wide and indexes 0 to 2 are 53 wide.
        if (holder.getAdapterPosition() == mList.size() - 1) {
            params.width = SizeUtils.dip2px(mContext, 65);
        } else {
            params.width = SizeUtils.dip2px(mContext, 53);
        }
        params.height = SizeUtils.dip2px(mContext, 65);

        // Setting the params back makes the view request a new layout at the changed size.
        holder.mBinding.image.setLayoutParams(params);
        String url = info.getBannerUrl();
        // A path starting with "http" is used as it is (this also matches "https"). Any other path
        // gets the app domain in front, so "img/a.png" becomes the domain followed by "img/a.png".
        if (!info.getBannerUrl().startsWith("http")) {
            url = AppUtil.getDomain() + info.getBannerUrl();
        }
        GlideApp.with(holder.mBinding.image).load(url)
                .placeholder(R.color.color_eee)
                .error(R.color.color_eee)
                .into(holder.mBinding.image);

        // The listener is read at tap time; a null listener means the tap does nothing.
        holder.mBinding.getRoot().setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(info);
            }
        });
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
        public ItemDiscountShopBinding mBinding;

        public ViewHolder(ItemDiscountShopBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public void setListener(OnHomeItemClickedListener listener) {
        mListener = listener;
    }

}
