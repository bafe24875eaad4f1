/*
 * Lets the user pick one company from a list shown in a full-screen RecyclerView and returns the
 * pick through OnConfirmListener when the confirm button is tapped. init scans the list once for
 * the entry flagged as selected, which seeds both the adapter's checked position and the value
 * confirm would return. Each tap in the adapter then replaces that value. The listener must be set
 * with setListener before confirm is tapped, or the tap does nothing.
 */
package meta.uemapp.gfy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.adapter.NormalCompanyAdapter;
import meta.uemapp.gfy.databinding.DialogNormalCompanyBinding;
import meta.uemapp.gfy.model.NormalCompanyInfo;

public class NormalCompanyDialog extends AlertDialog {
    Context mContext;
    List<NormalCompanyInfo> mList;
    /**
     * Current choice passed to onConfirm; null until a flagged entry or an adapter tap supplies
     * one.
     */
    NormalCompanyInfo mNormalCompanyInfo;
    int mPositionInit;
    OnConfirmListener mListener;

    public NormalCompanyDialog(Context context, List<NormalCompanyInfo> mList) {
        super(context);
        init(context, mList);
    }

    public NormalCompanyDialog(Context context, int themeResId, List<NormalCompanyInfo> mList) {
        super(context, themeResId);
        init(context, mList);
    }

    public NormalCompanyDialog(Context context, boolean cancelable, OnCancelListener cancelListener, List<NormalCompanyInfo> mList) {
        super(context, cancelable, cancelListener);
        init(context, mList);
    }

    /**
     * If several entries are flagged, the last one wins: with flags at indexes 1 and 3, the dialog
     * starts on index 3. With none flagged, the position stays 0 and the choice stays null. The
     * list must not be null.
     */
    public void init(Context mContext, List<NormalCompanyInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                mNormalCompanyInfo = mList.get(i);
                mPositionInit = i;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogNormalCompanyBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_normal_company, null, false);

        setContentView(binding.getRoot());

        binding.rv.setLayoutManager(new LinearLayoutManager(mContext));
        NormalCompanyAdapter adapter = new NormalCompanyAdapter(mList);
        adapter.mCheckedPosition = mPositionInit;
        // The update is posted to the RecyclerView, so notifyDataSetChanged runs later on the
        // message queue rather than inside the adapter's own callback; then the new choice is
        // stored and pending bindings are flushed.
        adapter.setListener(info -> {
            binding.rv.post(() -> {
                adapter.notifyDataSetChanged();
                mNormalCompanyInfo = info;
                binding.executePendingBindings();
            });
        });
        binding.rv.setAdapter(adapter);

        binding.confirmBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm(mNormalCompanyInfo);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    public void setListener(OnConfirmListener listener) {
        mListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(NormalCompanyInfo info);

    }
}
