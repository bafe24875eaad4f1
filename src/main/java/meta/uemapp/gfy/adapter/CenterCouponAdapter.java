/*
 * Shows coupons in a RecyclerView. Each row is a data-bound item_center_coupon layout whose model
 * is the coupon info, and whose amount text is built by generateAmount. Tapping a row opens a
 * WebActivity on the coupon detail page, with the coupon's id set as the id query value. setList
 * replaces the list reference and redraws every row.
 */
package meta.uemapp.gfy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

import meta.mhelper.StringHelper;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.databinding.ItemCenterCouponBinding;
import meta.uemapp.gfy.model.CenterCouponModel;
import meta.uemapp.gfy.util.SizeUtils;

public class CenterCouponAdapter extends RecyclerView.Adapter<CenterCouponAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder always read the caller's
     * current list.
     */
    private List<CenterCouponModel.CenterCouponInfo> mList;
    private Context mContext;
    public CenterCouponAdapter(Context context, List<CenterCouponModel.CenterCouponInfo> list){
        mContext = context;
        mList = list;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCenterCouponBinding itemCenterCouponBinding =  DataBindingUtil.inflate(LayoutInflater.from( parent.getContext()), R.layout.item_center_coupon, parent, false);
        return new ViewHolder(itemCenterCouponBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CenterCouponModel.CenterCouponInfo info= mList.get(holder.getAdapterPosition());
        holder.mBinding.setModel(info);
        // getBalance returns a boxed number, and doubleValue turns it into the double that
        // generateAmount formats.
        holder.mBinding.couponAmount.setText(generateAmount(info.getBalance().doubleValue()));

        // The lambda captures this row's info and is set again on every bind, so a recycled row
        // opens its current coupon.
        holder.mBinding.getRoot().setOnClickListener(v -> {
            WebActivity.start(mContext, StringHelper.urlSetValue("https://portal.example/MyCenter2/Coupon/CouponDetail", "id", info.getCouponId()));
        });
        // Applies the binding now rather than on the next frame, so the row shows the new model
        // before it is measured and drawn.
        holder.mBinding.executePendingBindings();
    }

    public void setList(List<CenterCouponModel.CenterCouponInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 优惠券价格 由货币符号和数字构成,数字需要放大显示
     * @param preAmount 金额
     * @return 返回处理金额格式
     */
    public SpannableString generateAmount(double preAmount){
        // "0.##" drops trailing zeros and keeps at most two decimals: 12.0 gives "12", 12.5 gives
        // "12.5" and 3.456 gives "3.46".
        DecimalFormat df =  new DecimalFormat("0.##");//格式化小数
        String strAmount = df.format(preAmount);
        String formatAmount = String.format(mContext.getString(R.string.amount),strAmount);
        SpannableString mSpannableString = new SpannableString(formatAmount);
        // Character 0 gets bold 10sp and characters 1 to the end get bold 18sp. For the digits to
        // be the large part, the amount string resource must put exactly one character before the
        // number. For a six-character result, range 0..1 is small and 1..6 is large.
        mSpannableString.setSpan(new TextAppearanceSpan(null, Typeface.BOLD,SizeUtils.sp2px(mContext,10),null,null), 0,1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannableString.setSpan(new TextAppearanceSpan(null, Typeface.BOLD,SizeUtils.sp2px(mContext,18),null,null), 1,formatAmount.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return mSpannableString;
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ItemCenterCouponBinding mBinding;
        public ViewHolder(ItemCenterCouponBinding binding){
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
