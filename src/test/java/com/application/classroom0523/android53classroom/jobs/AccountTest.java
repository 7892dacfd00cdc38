/*
 * Drives the account screens through Robolectric against the local server TestBackend waits for:
 * LoginActivity, RegisterActivity, ResetPasswordActivity and MainActivity1's me tab. Each test
 * types into EditTexts and clicks views, then waits with TestBackend.waitFor for a toast, a
 * finishing screen or a label set from the server's reply. Results are checked in the app's own
 * stores: the "islogin" flag in ConfigManger and the user row from SqlDbUser. Robolectric does not
 * run screens that a click starts, so the tests take the started intent from the shadow and build
 * that activity themselves, handing results back by hand where needed.
 */
package com.application.classroom0523.android53classroom.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.TestBackend;
import com.application.classroom0523.android53classroom.activity.ClassDetailActivity;
import com.application.classroom0523.android53classroom.activity.LoginActivity;
import com.application.classroom0523.android53classroom.activity.MainActivity1;
import com.application.classroom0523.android53classroom.activity.RegisterActivity;
import com.application.classroom0523.android53classroom.activity.ResetPasswordActivity;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.ConfigManger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: log in, log out, register and reset the password, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() {
        // Runs before every test, so ConfigManger and SqlDbUser are rebuilt on this test's
        // application context rather than a previous one.
        TestBackend.await();
    }

    private static boolean loggedIn() {
        // False both after a logout and after a refused login, as the tests below assert.
        return ConfigManger.getInstance(MyApplication.appContext).getBool("islogin");
    }

    private static UserInfo.UserBean storedUser() {
        // Null when no user row is stored; the logout and wrong-password tests rely on that.
        return SqlDbUser.getInstance(MyApplication.appContext).queryUser();
    }

    private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void logIn(LoginActivity login, String phone, String password) {
        // Both fields are overwritten on every call, so one screen can be reused for several
        // attempts, as the bad-form test does.
        type(login, R.id.usernameet, phone);
        type(login, R.id.passwordet, password);
        // The click only starts the attempt; callers wait for its outcome themselves.
        login.findViewById(R.id.logintv).performClick();
    }

    private static boolean toastIs(String text) {
        // Calling equals on the expected text makes a null latest toast (none shown yet) give
        // false instead of throwing, so it can be polled.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The screen the link opens, started from the intent it sent. */
    private static <T extends Activity> T follow(LoginActivity login, int link, Class<T> screen) {
        login.findViewById(link).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Checks that the link targets the expected screen before its intent is used to build it.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(screen, next);
    }

    /** Phone number, the code the replacement sent to it, a password, submit; waits for the login. */
    private static void verifyAndSubmit(RegisterActivity screen, String phone, String password) {
        type(screen, R.id.phone, phone);
        screen.findViewById(R.id.getcode).performClick();
        // smsCode reads the file the server keeps for this phone, so the sent toast is awaited
        // first; with no file for the phone, smsCode throws.
        TestBackend.waitFor(() -> toastIs("验证码已发送"));
        type(screen, R.id.code, TestBackend.smsCode(phone));
        type(screen, R.id.password, password);
        screen.findViewById(R.id.submit).performClick();
        // Success is shown by the screen closing, not by a toast, so the flag and user row can be
        // checked once this returns.
        TestBackend.waitFor(screen::isFinishing);
    }

    // 1. Log in: the user row and flag are stored, result 2016 goes back, the account is kept.
    @Test
    public void logInStoresTheUserAndReturns2016() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        logIn(login, "13800000001", "123456");
        TestBackend.waitFor(login::isFinishing);

        // The result code is read from the shadow, because no real caller receives it here.
        assertEquals(2016, shadowOf(login).getResultCode());
        assertTrue(loggedIn());
        assertEquals("小明", storedUser().getNick_name());
        // A new LoginActivity shows the phone already filled in, which proves the account number
        // was kept.
        assertEquals("13800000001", text(launch(LoginActivity.class, new Intent()), R.id.usernameet));
    }

    // 2. A screen that needs a login (course detail's pay button) opens LoginActivity for a result,
    // and reloads for the logged-in user when it comes back (the follow state now shows).
    @Test
    public void courseDetailSendsToLoginAndReloadsAfterIt() {
        ClassDetailActivity detail = launch(ClassDetailActivity.class,
                new Intent().putExtra("course_id", "4"));
        // Before login the follow label shows the not-following text; it flips after the reload as
        // 13800000132.
        TestBackend.waitFor(() -> followText(detail).equals("关注"));

        detail.findViewById(R.id.button_pay_money).performClick();
        // Pops the intent together with its request code; passing that same intent to
        // receiveResult lets the shadow match the request and call onActivityResult on the detail
        // screen.
        ShadowActivity.IntentForResult toLogin = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        LoginActivity login = launch(LoginActivity.class, toLogin.intent);
        logIn(login, "13800000132", "123456");
        TestBackend.waitFor(login::isFinishing);
        shadowOf(detail).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        TestBackend.waitFor(() -> followText(detail).equals("取消关注"));
    }

    private static String followText(ClassDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.recycleview);
        // The follow view sits in the list's first child; an empty list or a missing view gives
        // "", so the wait keeps polling instead of throwing.
        View head = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.follow);
        return head == null ? "" : ((TextView) head).getText().toString();
    }

    /** The intent of the next screen of this class that the activity started. */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next;
        do {
            // Skips any intents started before the wanted one; if none matches, the shadow returns
            // null and getComponent throws.
            next = shadowOf(from).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(screen.getName()));
        return next;
    }

    // The me tab, logged out, opens LoginActivity with "home"; its close image brings the course tab back.
    @Test
    public void loggedOutMeTabOpensLoginWhoseCloseGoesBackToCourses() {
        MainActivity1 main = TestBackend.launchMain();
        main.findViewById(R.id.radiobtn4).performClick();
        // started skips any screens MainActivity1 opened before the login.
        LoginActivity login = launch(LoginActivity.class, started(main, LoginActivity.class));
        login.findViewById(R.id.wrongpic).performClick();
        // Runs the work the close click posted, so the tab selection is checked after it has
        // changed.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(login.isFinishing());
        assertEquals(R.id.radiobtn1, ((RadioGroup) main.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
    }

    // 3. Log out from the me tab: flag cleared, user row deleted, LoginActivity with "quit", which
    // after a login opens MainActivity1 again.
    @Test
    public void logOutClearsTheUserAndLoginWithQuitOpensMain() {
        // Logs in through the presenter, not the screen, so the me tab opens with a stored user
        // whose nickname can be awaited.
        TestBackend.login("13800000001", "123456");
        MainActivity1 main = TestBackend.launchMain();
        main.findViewById(R.id.radiobtn4).performClick();
        TestBackend.waitFor(() -> text(main, R.id.nick_name).equals("小明"));

        // No wait follows the click, so the logout must clear the flag and row and finish the
        // screen within the click itself.
        main.findViewById(R.id.bt_quit).performClick();
        assertFalse(loggedIn());
        assertNull(storedUser());
        assertTrue(main.isFinishing());
        Intent toLogin = started(main, LoginActivity.class);
        assertTrue(toLogin.getBooleanExtra("quit", false));

        LoginActivity login = launch(LoginActivity.class, toLogin);
        // With "quit" the close image is gone, so the only way on from this screen is a login,
        // after which it starts MainActivity1.
        assertEquals(View.GONE, login.findViewById(R.id.wrongpic).getVisibility());
        logIn(login, "13800000001", "123456");
        TestBackend.waitFor(login::isFinishing);
        assertEquals(MainActivity1.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    // 4. Register from the login screen's link: SMS code, password; the account logs in with it.
    @Test
    public void registerCreatesTheAccountAndLogsIn() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        RegisterActivity register = follow(login, R.id.phoneregister, RegisterActivity.class);
        // An unused number, so the account is created here; the register screen logs in, and the
        // login screen that opened it finishes as well.
        verifyAndSubmit(register, "13800000133", "pass133");

        assertTrue(loggedIn());
        assertEquals("13800000133", storedUser().getPhone());
        assertTrue(login.isFinishing());
    }

    // 5. Reset the password from the login screen's link: the new one logs in, the old one no longer.
    @Test
    public void resetPasswordLogsInWithTheNewOneOnly() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ResetPasswordActivity reset = follow(login, R.id.forgetusername, ResetPasswordActivity.class);
        // 13800000131 exists with nickname 小林; after the reset the app is logged in as that user.
        verifyAndSubmit(reset, "13800000131", "new131");
        assertTrue(loggedIn());
        assertEquals("小林", storedUser().getNick_name());

        LoginActivity again = launch(LoginActivity.class, new Intent());
        // The old password, 123456, now gets the wrong-credentials toast and the screen stays
        // open.
        logIn(again, "13800000131", "123456");
        TestBackend.waitFor(() -> toastIs("账号或密码错误"));
        assertFalse(again.isFinishing());
    }

    // The form checks stop before anything is sent; a wrong password stores nothing.
    @Test
    public void badFormsSendNothingAndWrongPasswordStoresNothing() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // Each row holds phone, password and the expected toast; the second phone has ten digits,
        // one short of the eleven in the valid numbers.
        String[][] cases = {{"", "123456", "账号不能为空"}, {"1380000000", "123456", "账号格式不正确"},
                {"13800000001", "", "密码不能为空"}};
        for (String[] c : cases) {
            logIn(login, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No dialog appeared during the three attempts, which the test takes as no request having
        // been sent.
        assertNull(ShadowDialog.getLatestDialog());

        // A well-formed but wrong password, so this attempt reaches the server and is refused
        // there.
        logIn(login, "13800000001", "654321");
        TestBackend.waitFor(() -> toastIs("账号或密码错误"));
        assertFalse(loggedIn());
        assertNull(storedUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordEyeShowsAndHidesThePassword() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        EditText password = login.findViewById(R.id.passwordet);
        // The field starts masked; each click on the eye swaps masked and plain, so two clicks
        // return to masked.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.passeyes).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.passeyes).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    // The SMS check and the account request each stop the flow with the server's message.
    @Test
    public void wrongCodeAndTakenNumberAreRefused() {
        RegisterActivity register = launch(RegisterActivity.class, new Intent());
        type(register, R.id.phone, "13800000134");
        register.findViewById(R.id.getcode).performClick();
        TestBackend.waitFor(() -> toastIs("验证码已发送"));
        String code = TestBackend.smsCode("13800000134");
        // Always differs from the sent code: 000000, unless that was the code sent, then 000001.
        type(register, R.id.code, code.equals("000000") ? "000001" : "000000");
        type(register, R.id.password, "pass134");
        register.findViewById(R.id.submit).performClick();
        TestBackend.waitFor(() -> toastIs("验证码错误"));

        RegisterActivity taken = launch(RegisterActivity.class, new Intent());
        // 13800000132 is the account the course-detail test logs in with, so it already exists and
        // the server refuses to create it even with a valid code.
        type(taken, R.id.phone, "13800000132");
        taken.findViewById(R.id.getcode).performClick();
        TestBackend.waitFor(() -> toastIs("验证码已发送"));
        type(taken, R.id.code, TestBackend.smsCode("13800000132"));
        type(taken, R.id.password, "pass132");
        taken.findViewById(R.id.submit).performClick();
        TestBackend.waitFor(() -> toastIs("该手机号已注册"));
        // After both refusals neither screen has closed and nothing is logged in.
        assertFalse(register.isFinishing() || taken.isFinishing() || loggedIn());
    }
}
