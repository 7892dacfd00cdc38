/*
 * Drives LoginPresenter and OKManager against the backend replacement under Robolectric. Each test
 * waits for the asynchronous reply with TestBackend.waitFor before it asserts anything. setUp
 * calls TestBackend.await before every test. The shared dialog view records the first
 * dismissDialog in done, and the failure test uses that as its sign that the request has finished;
 * the success test waits for the LoginView callback instead. The last test sends one request the
 * backend rejects and one to a local port, and both must end in onRequestError.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.TestBackend;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.http.OKManager;
import com.application.classroom0523.android53classroom.utils.ConfigManger;
import com.application.classroom0523.android53classroom.views.LoginView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login through the backend replacement, and OKManager's error paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    private final AtomicReference<String> done = new AtomicReference<>();
    private final ProgressDialogView dialog = new ProgressDialogView() {
        public void showDialog(String msg) {
        }

        public void dismissDialog() {
            // compareAndSet keeps only the first outcome. A dismissal never overwrites "success"
            // written by a login callback, and a second dismissal changes nothing.
            done.compareAndSet(null, "dismissed");
        }
    };

    @Before
    public void setUp() {
        TestBackend.await();
    }

    private ConfigManger config() {
        return ConfigManger.getInstance(MyApplication.appContext);
    }

    @Test
    public void rightPasswordLogsInAndCachesTheUser() {
        AtomicReference<Boolean> success = new AtomicReference<>(false);
        LoginView view = () -> success.set(true);
        new LoginPresenter(view, dialog).loginRequest("13800000001", "123456");
        // Nothing is asserted until the LoginView callback has run, because the reply arrives on
        // another thread.
        TestBackend.waitFor(success::get);

        assertTrue(config().getBool("islogin"));
        // eiisysuserid is the same key SqlDbUserTest sets. Here it must hold the id the backend
        // returned for this account.
        assertEquals("1", config().getString("eiisysuserid"));
        assertEquals("小明", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getNick_name());
    }

    @Test
    public void wrongPasswordFailsWithoutLoginFlag() {
        // The view writes "success" into done. If a wrong password logged in, done would read
        // "success" and the assertion below would fail.
        new LoginPresenter(() -> done.set("success"), dialog).loginRequest("13800000001", "654321");
        TestBackend.waitFor(() -> done.get() != null);

        assertEquals("dismissed", done.get());
        assertFalse(config().getBool("islogin"));
        // ShadowToast returns the text of the last toast Robolectric recorded, which must be the
        // message the backend's login check sends on failure.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorReplyAndUnreachableServerReachOnRequestError() {
        AtomicReference<String> error = new AtomicReference<>();
        OKManager.Func4 callBack = new OKManager.Func4() {
            public void onRequestSuccess(JSONObject result) {
                error.set("success");
            }

            public void onRequestError(String cause) {
                error.set(cause);
            }
        };
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("cmd", "login");
        params.put("account", "19999999999");
        params.put("password", "x");
        OKManager.getInstance().sendStringBy71PostMethod("https://backend.example/saas", params, callBack);
        TestBackend.waitFor(() -> error.get() != null);
        // The cause doubles as the assertion message, so a failure prints it. Any non-empty cause
        // other than "success" passes, so the exact server text is not pinned.
        assertTrue(error.get(), !error.get().equals("success") && !error.get().isEmpty());

        // The reference is reset so the wait below sees only the second reply, not the cause left
        // from the first request.
        error.set(null);
        // No server is expected at this local port. The connection failure must reach
        // onRequestError with OKManager's fixed network-error text.
        OKManager.getInstance().getRequest("http://127.0.0.1:9/", callBack);
        TestBackend.waitFor(() -> error.get() != null);
        assertEquals("网络有误,请检查网络", error.get());
    }
}
