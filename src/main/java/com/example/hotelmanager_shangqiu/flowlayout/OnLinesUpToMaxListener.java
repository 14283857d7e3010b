package com.example.hotelmanager_shangqiu.flowlayout;

/**
 * Told when a TagFlowLayout's tags reach its line limit (setMinLines).
 */
public interface OnLinesUpToMaxListener {
    /** The shown lines have reached the limit maxlines. */
    void onlinesUptoMax(int maxlines);

    /** The tags need more lines than the limit; called only the first time this happens. */
    void onlinesGreaterThanMaxFisrt(int maxlines);
}
