/*
 * Maps wheel indexes to consecutive integers starting at minValue and back again, with bounds
 * checks in both directions.
 */
package com.application.classroom0523.android53classroom.adapter.PickerAdapter;

/**
 * The whole numbers from minValue to maxValue, both included, for a WheelView (years, months).
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Example: 2015 to 2020 gives 6 items, and a min above the max gives 0 instead of a
        // negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return null;
    }

    @Override
    public int indexOf(Integer o) {
        if (o == null || o < minValue || o > maxValue) {
            return -1;
        }
        // Inverse of getItem: with min 2015, indexOf(2018) is 3, and getItem(3) is 2018.
        return o - minValue;
    }
}
