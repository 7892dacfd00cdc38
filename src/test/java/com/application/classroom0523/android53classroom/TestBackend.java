package com.application.classroom0523.android53classroom;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.activity.MainActivity1;

import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.LoginPresenter;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.utils.ConfigManger;

import java.io.IOException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for the backend replacement that Maven starts from stubs/backend, and for async replies. */
public final class TestBackend {

    private TestBackend() {
    }

    /**
     * Blocks until the replacement listens on 443 (its truststore is written before that), and
     * drops the app's singletons that hold the previous test's context, as a new process would.
     */
    public static void await() {
        for (Class<?> c : new Class<?>[]{ConfigManger.class, SqlDbUser.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    try {
                        f.setAccessible(true);
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        waitFor(() -> {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", 443), 500);
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Logs in through the app's own LoginPresenter, as LoginActivity does, and waits for it. */
    public static void login(String phone, String password) {
        await();
        AtomicBoolean done = new AtomicBoolean();
        ProgressDialogView dialog = new ProgressDialogView() {
            public void showDialog(String msg) {
            }

            public void dismissDialog() {
            }
        };
        new LoginPresenter(() -> done.set(true), dialog).loginRequest(phone, password);
        waitFor(done::get);
    }

    /**
     * The last SMS code the replacement sent to this phone: it writes each one to sms/&lt;mobile&gt;
     * beside the truststore it hands the app's JVM.
     */
    public static String smsCode(String mobile) {
        try {
            return new String(Files.readAllBytes(Paths.get(System.getProperty("javax.net.ssl.trustStore"))
                    .resolveSibling("sms").resolve(mobile)), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the launcher as a user would: the location permission granted, then MainActivity1. */
    public static MainActivity1 launchMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(MainActivity1.class).setup().get();
    }

    /** Logs in, opens the app on its me tab and waits for the user's nickname there. */
    public static MainActivity1 meTab(String phone, String nickName) {
        login(phone, "123456");
        MainActivity1 main = launchMain();
        main.findViewById(R.id.radiobtn4).performClick();
        waitFor(() -> ((TextView) main.findViewById(R.id.nick_name)).getText().toString().equals(nickName));
        return main;
    }

    /** Starts the screen that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Hands a finishing screen's result back to the screen that started it. */
    public static void giveBack(Activity caller, Activity screen) {
        waitFor(screen::isFinishing);
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * A finger pulls the list down from its top and lets go. Robolectric draws no frames, so the
     * spinner's move into place is told its end as drawing would tell it; that end starts onRefresh.
     */
    public static void pullDown(SwipeRefreshLayout swipe) {
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 16; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 50 * i, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 810, 0));
        assertTrue("pulled", swipe.isRefreshing());
        try {
            Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            circle.setAccessible(true);
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(circle.get(swipe));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds: replies reach the app on the main thread. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
