package com.contrarywind.interfaces;

/**
 * Stand-in for the unserved com.contrarywind wheelview library: an item that names its own label on a
 * WheelView. Items that do not implement it are shown by toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
