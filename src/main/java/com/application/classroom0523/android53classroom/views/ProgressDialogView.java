package com.application.classroom0523.android53classroom.views;

/**
 * A loading dialog that presenters show while a request runs; BaseActivity and BaseFragment
 * implement it.
 */
public interface ProgressDialogView {
    void showDialog(String msg);

    void dismissDialog();
}
