/*
 * Binds NoticeMoreModel entries to a single row type in a RecyclerView, with rows mapping one to
 * one onto mList positions. Each row gets a rounded image, icon-font date and arrow glyphs, and a
 * container filled at bind time with label and value text pairs from the model's content list.
 * Taps go to the OnItemClickedListener given to setListener, and setList swaps the data and
 * rebinds every row.
 */
package meta.uemapp.gfy.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.ItemMoreNoticeBinding;
import meta.uemapp.gfy.model.NoticeContentInfo;
import meta.uemapp.gfy.model.NoticeMoreModel;
import meta.uemapp.gfy.util.IconFontUtil;
import meta.uemapp.gfy.util.SizeUtils;

public class NoticeMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Must be non-null, since getItemCount and onBindViewHolder read it without a check.
     */
    private List<NoticeMoreModel> mList;

    public NoticeMoreAdapter(Context context, List<NoticeMoreModel> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        ItemMoreNoticeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_more_notice, parent, false);
        viewHolder = new ViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final NoticeMoreModel model = mList.get(position);
        viewHolder.mBinding.setModel(model);
        // The image path is appended to the fixed site base. color_eee shows while loading,
        // notice_0 shows on failure, and the corners are rounded by SizeUtils.dip2px(mContext, 4).
        GlideApp.with(mContext).load("https://app.benefits.example/" + model.getImage()).placeholder(R.color.color_eee).error(R.mipmap.notice_0).transform(new RoundedCorners(SizeUtils.dip2px(mContext, 4))).into(viewHolder.mBinding.image);
        // Each icon text is followed by its IconFontUtil typeface, so the two calls belong
        // together.
        viewHolder.mBinding.time.setText(IconFontUtil.get("aui-icon-date"));
        viewHolder.mBinding.time.setTypeface(IconFontUtil.getTTF(mContext));
        viewHolder.mBinding.arrow.setText(IconFontUtil.get("aui-icon-right"));
        viewHolder.mBinding.arrow.setTypeface(IconFontUtil.getTTF(mContext));
        viewHolder.mBinding.getRoot().setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClick(model);
            }
        });

        List<NoticeContentInfo> content = model.getContent();

        // Recycled rows may still hold the previous item's content views
        viewHolder.mBinding.content.removeAllViews();
        // A null or empty list leaves the cleared container with no children.
        if (content != null && content.size() != 0) {
            for (NoticeContentInfo contentInfo : content) {
                TextView tvTitle = new TextView(mContext);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tvTitle.setTextColor(mContext.getColor(R.color.color_888));
                // Each entry adds two TextViews, a "title: " label and then its value, both 10sp
                // in color_888.
                tvTitle.setText(String.format("%s: ", contentInfo.getTitle()));

                // Only the first label skips the padding. With two entries, the first label sees 0
                // children; the second sees 2 and gets SizeUtils.dip2px(mContext, 5) of left
                // padding.
                if (viewHolder.mBinding.content.getChildCount() != 0) {
                    tvTitle.setPadding(SizeUtils.dip2px(mContext, 5), 0, 0, 0);
                }

                TextView tvTextView = new TextView(mContext);
                tvTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tvTextView.setTextColor(mContext.getColor(R.color.color_888));
                tvTextView.setText(contentInfo.getText());
                viewHolder.mBinding.content.addView(tvTitle);
                viewHolder.mBinding.content.addView(tvTextView);
            }
        }

        // Runs the pending setModel binding now, so the row shows the new model before it is
        // drawn.
        viewHolder.mBinding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private OnItemClickedListener mListener;

    public void setListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    public void setList(List<NoticeMoreModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemMoreNoticeBinding mBinding;

        public ViewHolder(ItemMoreNoticeBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public interface OnItemClickedListener {
        void onClick(NoticeMoreModel model);
    }
}
