/*
 * Shows NoticeModel rows in a RecyclerView, with one optional header row placed before them that
 * exists only while a non-empty title is set through setHeadView. getItemViewType marks position 0
 * as HEAD_TYPE when a header exists, and onCreateViewHolder inflates the matching binding.
 * onBindViewHolder shifts item positions back by headerCount() before reading mList. Each item row
 * loads its image with Glide, sets icon text and typefaces, and reports taps to the
 * OnItemClickedListener given to setListener, after which every row is rebound.
 */
package meta.uemapp.gfy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.HeaderNoticeBinding;
import meta.uemapp.gfy.databinding.ItemNoticeBinding;
import meta.uemapp.gfy.model.NoticeModel;
import meta.uemapp.gfy.util.IconFontUtil;
import meta.uemapp.gfy.util.SizeUtils;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Must be non-null, since getItemCount and onBindViewHolder read it without a check; setList
     * replaces it and refreshes the rows.
     */
    private List<NoticeModel> mList;

    private String mTitle;
    private View.OnClickListener mHeaderClickListener;

    public NoticeAdapter(Context context, List<NoticeModel> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than HEAD_TYPE gets an item row; items report the default type from
        // getItemViewType.
        if (viewType != HEAD_TYPE) {
            ItemNoticeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_notice, parent, false);
            viewHolder = new ViewHolder(binding);
        } else {
            HeaderNoticeBinding binding = HeaderNoticeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new HeaderViewHolder(binding);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            if (mHeaderClickListener != null) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.mBinding.headerTitle.setText(mTitle);
                headerHolder.mBinding.headerMore.setOnClickListener(mHeaderClickListener);
            }
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Positions count the header, so with a title set and three notices getItemCount is 4,
            // and position 1 reads index 1 - 1 = 0.
            final NoticeModel model = mList.get(position - headerCount());
            viewHolder.mBinding.setModel(model);
            // The image name is appended to the fixed site base. color_eee shows while loading,
            // notice_0 shows on failure, and the corners are rounded by SizeUtils.dip2px(mContext,
            // 4).
            GlideApp.with(mContext).load("https://app.benefits.example/" + model.getTitleImageName()).placeholder(R.color.color_eee).error(R.mipmap.notice_0).transform(new RoundedCorners(SizeUtils.dip2px(mContext, 4))).into(viewHolder.mBinding.image);
            // Each text from IconFontUtil.get is followed by the typeface it is drawn in, so each
            // text call and its typeface call belong together.
            viewHolder.mBinding.accessCount.setText(IconFontUtil.get("icon-gongkai"));
            viewHolder.mBinding.accessCount.setTypeface(IconFontUtil.getWoffTTF(mContext));
            viewHolder.mBinding.time.setText(IconFontUtil.get("aui-icon-date"));
            viewHolder.mBinding.time.setTypeface(IconFontUtil.getTTF(mContext));
            viewHolder.mBinding.getRoot().setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClick(model);
                    // Rebinds every row after the listener runs; a tap does nothing when no
                    // listener is set.
                    notifyDataSetChanged();
                }
            });
            viewHolder.mBinding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0)
            return HEAD_TYPE;

        // The base adapter returns 0 here, which differs from HEAD_TYPE (2), so item rows and the
        // header never share a type.
        return super.getItemViewType(position);
    }

    public int headerCount() {
        return hasHeader() ? 1 : 0;
    }

    public boolean hasHeader() {
        // TextUtils.isEmpty treats both null and "" as empty, so either value removes the header
        // and the position offset.
        return !TextUtils.isEmpty(mTitle);
    }

    /**
     * Does not notify the adapter; the header appears or changes only on the next refresh, such as
     * a setList call.
     */
    public void setHeadView(String title, View.OnClickListener listener) {
        mTitle = title;
        mHeaderClickListener = listener;
    }

    private OnItemClickedListener mListener;

    public void setListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    public void setList(List<NoticeModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemNoticeBinding mBinding;

        public ViewHolder(ItemNoticeBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderNoticeBinding mBinding;

        public HeaderViewHolder(HeaderNoticeBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }

    /**
     * Kept different from the default type 0 that item rows report.
     */
    public static final int HEAD_TYPE = 2;

    public interface OnItemClickedListener {
        void onClick(NoticeModel model);
    }
}
