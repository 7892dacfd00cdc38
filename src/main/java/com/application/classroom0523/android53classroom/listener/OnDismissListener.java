/*
 * Callback that receives one untyped Object, so each implementation casts it itself.
 */
package com.application.classroom0523.android53classroom.listener;

public interface OnDismissListener {
    void onDismiss(Object object);
}
