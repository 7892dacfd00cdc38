package com.application.classroom0523.android53classroom.activity;

/**
 * 重置密码 (LoginActivity's forgetusername link): RegisterActivity's screen and flow, with cmd
 * "resetPassword": the number's SMS code is checked, the new password set, then it logs in.
 */
public class ResetPasswordActivity extends RegisterActivity {

    @Override
    protected String cmd() {
        return "resetPassword";
    }

    @Override
    protected String title() {
        return "重置密码";
    }
}
