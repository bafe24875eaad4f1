package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the unserved com.bigkoo.pickerview library: told the chosen positions of the picker's
 * columns when a choice is confirmed.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
