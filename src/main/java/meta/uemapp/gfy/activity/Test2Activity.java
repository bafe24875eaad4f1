/*
 * Shows a screen built in code with only the text "Test2" at 30sp, without a layout file.
 */
package meta.uemapp.gfy.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

public class Test2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(mContext);
        textView.setText("Test2");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        setContentView(textView);
    }
}
