/*
 * Callback that reports a chosen item by its int position only.
 */
package com.application.classroom0523.android53classroom.listener;

public interface OnItemSelectedListener {
     void onItemSelected(int position);
}
