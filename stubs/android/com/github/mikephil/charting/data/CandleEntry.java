/*
 * Stand-in for MPAndroidChart's old 1.x API (com.github.mikephil.charting, not served by any
 * registry): an entry that also carries a high value (the app only reads getHigh).
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float high;

    /** An entry at xIndex whose value is its high. */
    public CandleEntry(int xIndex, float high) {
        super(high, xIndex);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
