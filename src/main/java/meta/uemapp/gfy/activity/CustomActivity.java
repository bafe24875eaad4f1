/*
 * Takes a link typed into a text field and opens it in WebActivity when the button is tapped, or
 * shows a toast if the field is empty.
 */
package meta.uemapp.gfy.activity;

import android.os.Bundle;
import android.text.TextUtils;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.ActivityCustomBinding;

public class CustomActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCustomBinding binding = ActivityCustomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btn.setOnClickListener(v -> {
            String url = binding.content.getText().toString();
            // Only emptiness is checked; any other text is passed through as the URL.
            if (TextUtils.isEmpty(url)) {
                AppGlobal.toast("链接为空");
            } else {
                WebActivity.start(mContext, url);
            }
        });
    }
}
