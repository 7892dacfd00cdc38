package com.application.classroom0523.android53classroom.adapter.PickerAdapter;

/**
 * WheelPicker Adapter Interface
 */
public interface WheelAdapter<T>{

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item
     */
    T getItem(int index);

    /**
     * Gets index of item text
     * @param o the item text to find
     * @return index of item
     */
    int indexOf(T o);

}
