package com.application.classroom0523.android53classroom;

import android.os.Looper;

import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.LoginPresenter;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.utils.ConfigManger;

import java.io.IOException;
import java.lang.reflect.Field;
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
