package com.example.hotelmanager_shangqiu.flowlayout;

/**
 * Told when the number of lines a TagFlowLayout shows changes.
 */
public interface OnLinesChangeListener {
    void onlinesChanged(int lines);
}
