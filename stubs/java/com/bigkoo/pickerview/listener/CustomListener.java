package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the unserved com.bigkoo.pickerview library: handed the root of the picker's own layout
 * once it is inflated, so the caller can wire its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
