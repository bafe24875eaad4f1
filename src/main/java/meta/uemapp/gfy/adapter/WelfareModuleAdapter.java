/*
 * Shows welfare modules as icon and name tiles in a RecyclerView and opens a page in WebActivity
 * when a tile is tapped. Both the icon source and the target page follow the same three-way split
 * on the model: isWelfare first, then isAdd, otherwise a default branch. Icons are loaded with
 * Glide and cached on disk. The click builds its URL by adding query values through
 * StringHelper.urlSetValue.
 */
package meta.uemapp.gfy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import meta.mhelper.StringHelper;
import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.databinding.ItemModuleBinding;
import meta.uemapp.gfy.model.WelfareModuleInfo;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.SizeUtils;

public class WelfareModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Must be non-null, since getItemCount reads it without a check; setData replaces it and
     * rebinds every tile.
     */
    private List<WelfareModuleInfo> mList;

    public WelfareModuleAdapter(Context context, List<WelfareModuleInfo> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        ItemModuleBinding binding = ItemModuleBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final WelfareModuleInfo model = mList.get(position);
        // Welfare modules fill their type id into the func icon template, so type id 7 gives
        // default_icon_func_7.png. Added modules join AppUtil.getDomain() with their own icon
        // path. The rest use the bf template, which leaves an underscore before ".png".
        GlideApp.with(mContext)
                .load(model.isWelfare() ?
                        String.format("https://app.benefits.example/staticpic/funcicons/skin1/default_icon_func_%s.png", model.getWelfareTypeId()) :
                        model.isAdd() ? AppUtil.getDomain() + model.getIconImg() :
                                String.format("https://app.benefits.example/staticpic/funcicons/skin1/default_icon_bf_%s_.png", model.getWelfareTypeId()))
                .placeholder(R.color.color_eee)
                .error(R.drawable.error_image)
                .transform(new RoundedCorners(SizeUtils.dip2px(mContext, 4)))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.mBinding.iv);
        viewHolder.mBinding.tv.setText(model.getWelfareTypeName());
        viewHolder.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlString;
                // Welfare modules open their own URL path with the type name set as the title
                // value, and never get the param value.
                if (model.isWelfare()) {
                    urlString = "https://app.benefits.example/" + model.getWelfareUrl();
                    urlString = StringHelper.urlSetValue(urlString, "title", model.getWelfareTypeName());
                } else {
                    // Added modules open the NewMarray form and the others the Marray form; both
                    // carry WelfareTypeId.
                    if (model.isAdd()) {
                        urlString = "https://app.benefits.example/" + "BenifitForm/NewMarray.aspx";
                        urlString = StringHelper.urlSetValue(urlString, "WelfareTypeId", String.valueOf(model.getWelfareTypeId()));
                    } else {
                        urlString = "https://app.benefits.example/" + "BenifitForm/Marray.aspx";
                        urlString = StringHelper.urlSetValue(urlString, "WelfareTypeId", String.valueOf(model.getWelfareTypeId()));
                    }

                    // param is attached only when it is neither null nor empty.
                    if (!TextUtils.isEmpty(model.getParam())) {
                        urlString = StringHelper.urlSetValue(urlString, "param", model.getParam());
                    }
                }

                WebActivity.start(mContext, urlString);
            }
        });
    }

    public void setData(List<WelfareModuleInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Not static, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ItemModuleBinding mBinding;

        public ViewHolder(ItemModuleBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
