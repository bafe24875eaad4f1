package com.bigkoo.pickerview.listener;

/**
 * Stand-in for the unserved com.bigkoo.pickerview library: told the positions of the picker's columns
 * each time the user turns one of its wheels.
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
