/*
 * Drives the me tab and the screens it opens under Robolectric. Each test checks what a screen
 * shows and what reaches the local user store after edits, phone changes, real-name checks, bills,
 * messages and feedback. Most tests start from TestBackend.meTab or TestBackend.login. They move
 * between screens by taking the intent the current screen recorded, launching it with
 * TestBackend.launch, and handing results back with TestBackend.giveBack. Recorded intents are
 * taken from each shadow in turn, so each step must take its intent before the next click records
 * another. Work that reaches the backend is awaited through TestBackend.waitFor conditions on
 * views, toasts or finishing state, while local checks are asserted right after the click.
 */
package com.application.classroom0523.android53classroom.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.TestBackend;
import com.application.classroom0523.android53classroom.activity.LoginActivity;
import com.application.classroom0523.android53classroom.activity.MainActivity1;
import com.application.classroom0523.android53classroom.activity.mysetting.AboutActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.AgreeActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.CityActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.CommentActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.FeedBackActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.OrganizationActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.PersonalIntroduceActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.bill.BillDetailActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.bill.MyBillActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.AuthResultActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.NickNameActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.PersonInfoActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.SubmitCheckActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.SubmitCheckOkActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.UpdateTel1Activity;
import com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.UpdateTel2Activity;
import com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.UpdateTelCompleteActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.worktime.WorkTimeActivity;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.SubmitCheckPresenter;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.Picker.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Issue 14: the jobs of the me tab, through the app's screens against the replacement. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    @Before
    public void setUp() {
        // Runs before every test, so each test starts only after TestBackend.await returns; the
        // refused-upload test calls it once more itself.
        TestBackend.await();
    }

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if the screen has no view with that id.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The content column of the me tab's list row. */
    private static String row(MainActivity1 main, int position) {
        ListView items = main.findViewById(R.id.lv_info_item);
        // Builds a fresh row for the position with no recycled view, so the text comes from the
        // adapter's current data even when the row is not laid out on screen. Positions count from
        // zero: 2 is the company row in the tests below.
        View row = items.getAdapter().getView(position, null, items);
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    /** Taps a row of the me tab's list and launches the screen it starts for a result. */
    private static <T extends Activity> T tapRow(MainActivity1 main, int position, Class<T> screen) {
        ListView items = main.findViewById(R.id.lv_info_item);
        // The click carries a view built for this call, not one attached to the list, and passes
        // the position as the row id too.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        // started takes the intent this tap recorded. A row that starts its screen without asking
        // for a result leaves nothing to take, and started then fails with NullPointerException.
        return TestBackend.launch(started(main, screen));
    }

    /** The next screen the caller started for a result, checked to be of that class. */
    private static Intent started(Activity caller, Class<?> screen) {
        // Takes the next recorded for-result start from the caller's shadow, so two calls return
        // two different intents; when nothing was started, next is null and the following line
        // throws.
        ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        // Compares fully qualified class names, so the screen must match in package as well as in
        // name.
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next.intent;
    }

    private static void save(Activity screen) {
        // Each edit screen here saves from the toolbar's right-hand text view; performClick runs
        // that listener synchronously on the test thread.
        screen.findViewById(R.id.tb_right_text).performClick();
    }

    /** A small PNG at the path, as the camera or the crop screen would leave it. */
    private static File png(File file) throws IOException {
        // Creates missing folders such as DCIM under external storage; the result of mkdirs is
        // ignored, so a folder that already exists is fine.
        file.getParentFile().mkdirs();
        // Writes a 40 by 40 RGB image as PNG, replacing any file already at that path.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The first view of that type in the tree. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Class<V> type) {
        // Checks the root first, so asking for the root's own class returns the root itself.
        if (type.isInstance(root)) {
            return (V) root;
        }
        // Searches depth first, in child order. The loop condition repeats the ViewGroup test on
        // every pass, so a leaf runs no iterations. A match in an earlier subtree wins over any
        // later sibling.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // Returns null when nothing in the tree matches; callers use the result at once, so a
        // missing view surfaces as NullPointerException.
        return null;
    }

    // 1. The me tab shows the user from getUserInfo: learner, and a lecturer's rank and deposit.
    @Test
    public void meTabShowsTheUser() {
        // Opens the me tab for a learner account. Rows are read by position: 2 is the company, 3
        // the cities joined by one space, 4 the work start as year-month, and 5 a filled marker
        // for the introduction rather than its text.
        MainActivity1 main = TestBackend.meTab("13800000141", "小周");
        assertEquals("学员", text(main, R.id.is_teacher));
        // A learner has no deposit, so the deposit line is removed from layout (GONE), not merely
        // hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_insurance).getVisibility());
        assertEquals("杭州某设计公司", row(main, 2));
        assertEquals("杭州 上海", row(main, 3));
        assertEquals("2019-04", row(main, 4));
        assertEquals("已填写", row(main, 5));

        // A lecturer shows a rank in the same view that reads as learner above, and the deposit
        // line shows the amount after a fixed label.
        MainActivity1 lecturer = TestBackend.meTab("13900000004", "张老师");
        assertEquals("初级讲师", text(lecturer, R.id.is_teacher));
        assertEquals("保证金: 2000", text(lecturer, R.id.tv_insurance));
    }

    // 2a. PersonInfoActivity: a new nickname, then a new avatar picked from the gallery, cropped and
    // uploaded; each goes back to the me tab and is read back after a restart.
    @Test
    public void personInfoSavesNicknameAndAvatar() throws IOException {
        MainActivity1 main = TestBackend.meTab("13800000145", "小陈");
        // The profile header opens PersonInfoActivity for a result, which carries the new nickname
        // back to the me tab.
        main.findViewById(R.id.layout_info).performClick();
        PersonInfoActivity info = TestBackend.launch(started(main, PersonInfoActivity.class));
        info.findViewById(R.id.nickname).performClick();
        NickNameActivity nick = TestBackend.launch(started(info, NickNameActivity.class));
        // The spaces around the name are typed on purpose; the value shown after saving has them
        // trimmed.
        type(nick, R.id.name, " 陈同学 ");
        nick.findViewById(R.id.save).performClick();
        // Hands the nickname screen's result to the profile, whose nickname row then shows the
        // trimmed name.
        TestBackend.giveBack(info, nick);
        assertEquals("陈同学", text(info, R.id.item2value));
        // Finishing the profile and then calling giveBack mirrors leaving it with back; the me tab
        // header then shows the new nickname.
        info.finish();
        TestBackend.giveBack(main, info);
        assertEquals("陈同学", text(main, R.id.nick_name));

        main.findViewById(R.id.layout_info).performClick();
        // A second profile screen is opened because the first one has finished.
        PersonInfoActivity again = TestBackend.launch(started(main, PersonInfoActivity.class));
        again.findViewById(R.id.headPhoto).performClick();
        // The avatar tap shows a popup window rather than a dialog, so its buttons are reached
        // through the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choosepic).performClick();
        Intent gallery = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A gallery result carrying a media content URI makes the profile start a crop of that
        // picture next.
        shadowOf(again).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The file must exist before the crop result arrives. The result intent is empty, so the
        // cropped picture is read from small.png in external storage.
        png(new File(Environment.getExternalStorageDirectory(), "small.png"));
        shadowOf(again).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // After the upload, the profile sets result code 10001 with the new address as image_url;
        // the upload completes later, so the test waits for that code.
        TestBackend.waitFor(() -> shadowOf(again).getResultCode() == 10001);
        String url = shadowOf(again).getResultIntent().getStringExtra("image_url");
        // The address must come from the test image host and end in up, digits and .png, for
        // example up17.png; the address doubles as the failure message.
        assertTrue(url, url.matches("http://files\\.example/up\\d+\\.png"));
        again.finish();
        TestBackend.giveBack(main, again);
        // Returning to the me tab stores the new address in the local user record.
        assertEquals(url, SqlDbUser.getInstance(main).queryUser().getImage_url());

        // Signing in again, now under the new nickname, must keep the stored avatar address.
        TestBackend.meTab("13800000145", "陈同学");
        assertEquals(url, SqlDbUser.getInstance(main).queryUser().getImage_url());
    }

    // 2a. A photo as the avatar needs the camera permission: it is asked for, and a refusal offers
    // the settings. (The camera itself can't start here: Robolectric has no media provider for the
    // file:// output the intent carries.)
    @Test
    public void avatarFromTheCameraAsksForThePermission() {
        TestBackend.login("13800000145", "123456");
        // Opens the profile straight from an intent carrying the signed-in user from the local
        // store, without the me tab.
        PersonInfoActivity info = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)
                .putExtra("user", SqlDbUser.getInstance(RuntimeEnvironment.getApplication()).queryUser()));
        info.findViewById(R.id.headPhoto).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.takephoto).performClick();
        // The take-photo button first asks for permissions. Only the first requested permission is
        // checked, and it must be CAMERA.
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Calls the permission callback directly with the screen's own request code and a denial,
        // as the system would after the prompt.
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal brings up an alert whose title offers to open the settings.
        assertEquals("你未授予相机权限，是否前往设置中心", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    // 2a. PersonInfoActivity reloads the user: a real-name check never sent shows as such; the
    // avatar's crop asks for a square picture, as its crop frame is.
    @Test
    public void personInfoShowsACheckNeverSentAndCropsSquare() {
        TestBackend.login("13800000005", "123456");
        // The intent carries a copy of the stored user with a nickname changed locally. Seeing the
        // account's real nickname therefore shows that the screen reloads from the backend rather
        // than showing the extra's value.
        UserInfo.UserBean stale = SqlDbUser.getInstance(RuntimeEnvironment.getApplication()).queryUser();
        stale.setNick_name("旧昵称");
        PersonInfoActivity info = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("user", stale));
        TestBackend.waitFor(() -> text(info, R.id.item2value).equals("小红"));
        // This account never sent a real-name check, which has its own label, distinct from the
        // pending one in the check test.
        assertEquals("未提交认证审核", text(info, R.id.item4value));

        info.findViewById(R.id.headPhoto).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choosepic).performClick();
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // getIntExtra returns 0 for a missing key. The crop must ask for a square: aspectX equal
        // to aspectY and outputX equal to outputY.
        assertEquals(crop.getIntExtra("aspectX", 0), crop.getIntExtra("aspectY", 0));
        assertEquals(crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0));
    }

    // 2b. The list's edits: company, cities, work start and introduction, each shown on return and
    // read back after a restart.
    @Test
    public void listEditsAreShownAndReadBack() {
        MainActivity1 main = TestBackend.meTab("13800000142", "小吴");

        // Row 2 opens the company editor. Typing replaces the field, and saving from the toolbar
        // returns the new name to the me tab.
        OrganizationActivity company = tapRow(main, 2, OrganizationActivity.class);
        type(company, R.id.tv_company, "西湖某文化公司");
        save(company);
        TestBackend.giveBack(main, company);
        assertEquals("西湖某文化公司", row(main, 2));

        CityActivity cities = tapRow(main, 3, CityActivity.class);
        RecyclerView chosen = cities.findViewById(R.id.choose_recycleview);
        // The chosen-cities strip starts with this account's two cities. The full list comes from
        // the backend, hence the wait for its three entries.
        assertEquals(2, chosen.getAdapter().getItemCount());
        ListView all = cities.findViewById(R.id.city_listview);
        TestBackend.waitFor(() -> all.getAdapter().getCount() == 3);
        // Taps each named city wherever it appears in the full list, building a fresh item view
        // per position to read its name. After both taps, the assertions expect two chosen cities
        // still and an unchanged row.
        for (String name : new String[]{"上海", "北京"}) {
            for (int i = 0; i < all.getAdapter().getCount(); i++) {
                View item = all.getAdapter().getView(i, null, all);
                if (((TextView) item.findViewById(R.id.city_name)).getText().toString().equals(name)) {
                    all.performItemClick(item, i, i);
                }
            }
        }
        assertEquals(2, chosen.getAdapter().getItemCount());
        save(cities);
        TestBackend.giveBack(main, cities);
        assertEquals("杭州 上海", row(main, 3));

        WorkTimeActivity work = tapRow(main, 4, WorkTimeActivity.class);
        // The start time shows as year-month, and this account begins at 2020-09.
        assertEquals("2020-09", text(work, R.id.tv_start_time));
        work.findViewById(R.id.rel1).performClick();
        // The picker sits in the latest dialog; its root view is taken so the year, month and
        // submit views can all be found from one place.
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.picker_year).getRootView();
        WheelView years = picker.findViewById(R.id.picker_year);
        // The year wheel steps one year per item, so moving back three items from 2020 gives 2017.
        // Month items count from zero, so item 2 is March, which gives 2017-03.
        years.setCurrentItem(years.getCurrentItem() - 3);
        ((WheelView) picker.findViewById(R.id.picker_month)).setCurrentItem(2);
        picker.findViewById(R.id.picker_submit).performClick();
        assertEquals("2017-03", text(work, R.id.tv_start_time));
        save(work);
        TestBackend.giveBack(main, work);
        assertEquals("2017-03", row(main, 4));

        PersonalIntroduceActivity intro = tapRow(main, 5, PersonalIntroduceActivity.class);
        type(intro, R.id.edt_content, "喜欢旅行，也爱学英语。");
        // The counter shows the characters left: the typed text has 11 characters, so 500 - 11 =
        // 489.
        assertEquals("489/500", text(intro, R.id.tv_num));
        // The introduction saves from its own commit button rather than from the toolbar.
        intro.findViewById(R.id.btn_commit).performClick();
        TestBackend.giveBack(main, intro);
        assertEquals("已填写", row(main, 5));

        // Signing in again reloads from the backend, so each edit must have been sent and not only
        // shown.
        MainActivity1 again = TestBackend.meTab("13800000142", "小吴");
        assertEquals("西湖某文化公司", row(again, 2));
        assertEquals("杭州 上海", row(again, 3));
        assertEquals("2017-03", row(again, 4));
        // Row 5 shows only that an introduction exists, so its text is checked in the local store
        // instead.
        assertEquals("喜欢旅行，也爱学英语。", SqlDbUser.getInstance(again).queryUser().getIntroduce());
    }

    // 3. Phone change: a code to the current number, then the new number and its code, saved with
    // updateUserInfo; the complete screen logs out and the new number logs in.
    @Test
    public void phoneChangeLogsInWithTheNewNumber() {
        MainActivity1 main = TestBackend.meTab("13800000143", "小郑");
        main.findViewById(R.id.layout_info).performClick();
        PersonInfoActivity info = TestBackend.launch(started(main, PersonInfoActivity.class));
        info.findViewById(R.id.phone).performClick();
        UpdateTel1Activity tel1 = TestBackend.launch(started(info, UpdateTel1Activity.class));
        // The current number is masked: the first three and last four digits are kept, and the
        // middle four become asterisks.
        assertEquals("138****0143", text(tel1, R.id.phone));
        tel1.findViewById(R.id.getcode).performClick();
        // Sending the code is confirmed only by a toast, so the wait watches the latest toast
        // text.
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // smsCode gives the code the test backend last sent to that number.
        type(tel1, R.id.code, TestBackend.smsCode("13800000143"));
        tel1.findViewById(R.id.next).performClick();
        // The next screen starts only once the code is accepted. The wait only peeks, leaving the
        // intent for started to take.
        TestBackend.waitFor(() -> shadowOf(tel1).peekNextStartedActivityForResult() != null);

        UpdateTel2Activity tel2 = TestBackend.launch(started(tel1, UpdateTel2Activity.class));
        type(tel2, R.id.phone, "13800000153");
        tel2.findViewById(R.id.getcode).performClick();
        // The code field becomes visible only after a code has been sent to the new number.
        TestBackend.waitFor(() -> tel2.findViewById(R.id.coderelativelayout).getVisibility() == View.VISIBLE);
        type(tel2, R.id.code, TestBackend.smsCode("13800000153"));
        tel2.findViewById(R.id.comfirm).performClick();
        TestBackend.waitFor(() -> shadowOf(tel2).peekNextStartedActivityForResult() != null);

        UpdateTelCompleteActivity complete = TestBackend.launch(started(tel2, UpdateTelCompleteActivity.class));
        // The message gives the new number after a line break, masked the same way.
        assertEquals("修改成功，绑定手机\n已变更为138****0153", text(complete, R.id.tv));
        complete.findViewById(R.id.complete).performClick();
        // Completing finishes the main screen and starts the login screen.
        assertTrue(main.isFinishing());
        // The login screen is started without asking for a result, so it is read from the plain
        // started-activity queue.
        Intent toLogin = shadowOf(complete).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = TestBackend.launch(toLogin);
        type(login, R.id.usernameet, "13800000153");
        type(login, R.id.passwordet, "123456");
        login.findViewById(R.id.logintv).performClick();
        // A successful login finishes the login screen; the stored user then keeps the old
        // nickname with the new number.
        TestBackend.waitFor(login::isFinishing);
        assertEquals("小郑", SqlDbUser.getInstance(login).queryUser().getNick_name());
        assertEquals("13800000153", SqlDbUser.getInstance(login).queryUser().getPhone());
    }

    // 4. Real-name check: name, ID number and ID photo, uploaded and sent for review; then the
    // confirmation screen, and after a restart the profile shows it under review.
    @Test
    public void realNameCheckIsSentForReview() throws IOException {
        MainActivity1 main = TestBackend.meTab("13800000144", "小王");
        main.findViewById(R.id.layout_info).performClick();
        PersonInfoActivity info = TestBackend.launch(started(main, PersonInfoActivity.class));
        info.findViewById(R.id.authentication).performClick();
        // Unlike the profile's other rows, this row starts the check screen without asking for a
        // result.
        SubmitCheckActivity check = TestBackend.launch(shadowOf(info).getNextStartedActivity());

        type(check, R.id.real_name, "王小二");
        // An 18-character ID number ending in X is used.
        type(check, R.id.idcard, "33010219950505123X");
        check.findViewById(R.id.idcard_pic).performClick();
        Intent gallery = shadowOf(check).getNextStartedActivityForResult().intent;
        // The picked picture is a file URI to a real PNG, so the screen has an actual file to
        // upload.
        Uri picked = Uri.fromFile(png(new File(Environment.getExternalStorageDirectory(), "DCIM/idcard.png")));
        shadowOf(check).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        check.findViewById(R.id.submit).performClick();
        // Submitting uploads the picture and sends the check; the screen finishes and starts the
        // confirmation screen.
        TestBackend.waitFor(check::isFinishing);
        assertEquals(SubmitCheckOkActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());

        MainActivity1 again = TestBackend.meTab("13800000144", "小王");
        again.findViewById(R.id.layout_info).performClick();
        PersonInfoActivity reread = TestBackend.launch(started(again, PersonInfoActivity.class));
        // After a new sign-in, the profile reloads the check state and shows it as pending.
        TestBackend.waitFor(() -> text(reread, R.id.item4value).equals("待审核"));
        reread.findViewById(R.id.authentication).performClick();
        // With a pending check, the same row opens the confirmation screen instead of the form.
        assertEquals(SubmitCheckOkActivity.class.getName(), shadowOf(reread).getNextStartedActivity().getComponent().getClassName());
    }

    // 4. An ID photo upload that the image server refuses (its token is stale) closes the dialog
    // and says why.
    @Test
    public void refusedIdPhotoUploadClosesTheDialog() throws IOException {
        // Called again although setUp already did; this test drives the presenter directly, with
        // no screen.
        TestBackend.await();
        // A one-element array lets the anonymous class change the flag, because captured locals
        // must be effectively final.
        boolean[] showing = {false};
        // Records only whether the dialog is showing; no view is involved.
        ProgressDialogView dialog = new ProgressDialogView() {
            public void showDialog(String msg) {
                showing[0] = true;
            }

            public void dismissDialog() {
                showing[0] = false;
            }
        };
        // The second argument fails the test if the check is ever sent. The token the image server
        // refuses comes first, followed by the name, the ID number and the picture.
        new SubmitCheckPresenter(dialog, () -> fail("sent for review")).uploadPic("stale", "王小二", "33010219950505123X",
                png(new File(Environment.getExternalStorageDirectory(), "DCIM/idcard.png")));
        // showDialog has run by the time uploadPic returns, so the flag is already set.
        assertTrue(showing[0]);
        // The refusal arrives later; it must dismiss the dialog and toast the reason.
        TestBackend.waitFor(() -> !showing[0]);
        assertEquals("上传凭证无效", ShadowToast.getTextOfLatestToast());
    }

    // 4. AuthResultActivity from getUserAuthInfo: a refused check with its reason and the reapply
    // link, a passed one without them.
    @Test
    public void authResultShowsRefusalWithReasonAndReapplyLink() {
        MainActivity1 main = TestBackend.meTab("13800000006", "小刚");
        main.findViewById(R.id.layout_info).performClick();
        PersonInfoActivity info = TestBackend.launch(started(main, PersonInfoActivity.class));
        info.findViewById(R.id.authentication).performClick();
        // For an account whose check was refused, the row opens the result screen rather than the
        // form.
        AuthResultActivity refused = TestBackend.launch(shadowOf(info).getNextStartedActivity());
        // Waits for the real name from the backend before checking the status and the reason.
        TestBackend.waitFor(() -> text(refused, R.id.name).equals("刘小刚"));
        assertEquals("审核不通过", text(refused, R.id.authtv));
        assertEquals("身份证照片不清晰", text(refused, R.id.reason));
        // The reapply row is visible on refusal, and its link opens the check form again.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.item5rel).getVisibility());
        refused.findViewById(R.id.shenqing).performClick();
        assertEquals(SubmitCheckActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());

        TestBackend.login("13800000001", "123456");
        // Launched directly with auth set to true, for another account whose check passed.
        AuthResultActivity passed = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), AuthResultActivity.class).putExtra("auth", true));
        TestBackend.waitFor(() -> text(passed, R.id.name).equals("陈小明"));
        assertEquals("审核通过", text(passed, R.id.authtv));
        // A passed check leaves the reason empty and removes the reapply row from layout.
        assertEquals("", text(passed, R.id.reason));
        assertEquals(View.GONE, passed.findViewById(R.id.item5rel).getVisibility());
    }

    // 5. My bills: the first page of ten, the rest on scrolling to the end, and an order's detail.
    @Test
    public void billsArePagedAndShowTheirDetail() {
        MainActivity1 main = TestBackend.meTab("13800000141", "小周");
        ListView items = main.findViewById(R.id.lv_info_item);
        // Row 0 opens the bills with a plain start, so the intent is taken from the plain queue.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        MyBillActivity bills = TestBackend.launch(shadowOf(main).getNextStartedActivity());
        RecyclerView list = bills.findViewById(R.id.bill_list);
        // The first page holds ten bills.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling far past the end loads the next page, which adds two bills for 12 in all. A
        // second scroll past the end leaves 12, so no further page is added.
        list.scrollBy(0, 10000);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 10000);
        assertEquals(12, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        // Idling the main looper lets the list lay out after the jump, so the holder for position
        // 0 exists.
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("+30.00元", ((TextView) first.findViewById(R.id.money)).getText().toString());
        // Tapping the bill area of the first row opens its detail, which loads later into one text
        // view holding course, amount, original price and note.
        first.findViewById(R.id.bill).performClick();
        BillDetailActivity detail = TestBackend.launch(shadowOf(bills).getNextStartedActivity());
        TestBackend.waitFor(() -> !text(detail, R.id.bill_detail_text).isEmpty());
        String shown = text(detail, R.id.bill_detail_text);
        assertTrue(shown, shown.contains("课程：产品思维") && shown.contains("金额：+30.00元")
                && shown.contains("原价：60元") && shown.contains("备注：退订退还一半费用"));
    }

    // 6. Messages from the me tab's icon: pages of ten, load more, no more, pull to refresh.
    @Test
    public void messagesLoadMoreAndRefresh() throws Exception {
        MainActivity1 main = TestBackend.meTab("13800000141", "小周");
        // The message icon opens the comment list with a plain start.
        main.findViewById(R.id.xiaoxi).performClick();
        CommentActivity comments = TestBackend.launch(shadowOf(main).getNextStartedActivity());
        View pull = comments.findViewById(R.id.pullLoadMoreRecyclerView);
        // The pull-to-load widget holds a RecyclerView and a SwipeRefreshLayout inside its own
        // tree, and find reaches both.
        RecyclerView list = find(pull, RecyclerView.class);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 10000);
        // Pages hold ten messages, and the end scroll loads a second page of two, 12 in all.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Scrolling up and back down reaches the end again, which asks for another page and brings
        // the no-more toast.
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        TestBackend.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        list.scrollBy(0, -10000);
        // Pulling down at the top refreshes the list back to the first page: 10 items, not 12 +
        // 10.
        TestBackend.pullDown(find(pull, SwipeRefreshLayout.class));
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    // 6. A user without messages sees the empty view.
    @Test
    public void noMessagesShowTheEmptyView() {
        TestBackend.login("13800000144", "123456");
        CommentActivity comments = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class));
        View pull = comments.findViewById(R.id.pullLoadMoreRecyclerView);
        ArrayList<View> empty = new ArrayList<>();
        TestBackend.waitFor(() -> {
            // findViewsWithText appends matches, so the list is cleared on each poll.
            empty.clear();
            pull.findViewsWithText(empty, "暂无消息", View.FIND_VIEWS_WITH_TEXT);
            // isShown also needs every ancestor to be visible, so a present but hidden empty view
            // does not count.
            return !empty.isEmpty() && empty.get(0).isShown();
        });
        // The list itself stays empty.
        assertEquals(0, find(pull, RecyclerView.class).getAdapter().getItemCount());
    }

    // 7. Feedback is sent and closes the screen; About shows the version and opens the agreement.
    @Test
    public void feedbackAboutAndAgreement() {
        MainActivity1 main = TestBackend.meTab("13800000144", "小王");
        ListView items = main.findViewById(R.id.lv_info_item);
        // Row 9 opens feedback and row 10 opens About, both with plain starts.
        items.performItemClick(items.getAdapter().getView(9, null, items), 9, 9);
        FeedBackActivity feedback = TestBackend.launch(shadowOf(main).getNextStartedActivity());
        type(feedback, R.id.remark, "希望增加夜间课程。");
        // Nine characters are typed, so 500 - 9 = 491 remain.
        assertEquals("您还可以输入491/500", text(feedback, R.id.maxfont));
        feedback.findViewById(R.id.submit).performClick();
        // Sending finishes the screen and shows a success toast.
        TestBackend.waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

        items.performItemClick(items.getAdapter().getView(10, null, items), 10, 10);
        AboutActivity about = TestBackend.launch(shadowOf(main).getNextStartedActivity());
        assertEquals("V1.0", text(about, R.id.versionName));
        about.findViewById(R.id.agreement).performClick();
        AgreeActivity agree = TestBackend.launch(shadowOf(about).getNextStartedActivity());
        // The agreement's WebView loads a page bundled in the app's assets.
        assertEquals("file:///android_asset/xieyi.html", shadowOf((WebView) agree.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // The edit forms refuse a blank name, company or feedback and feedback over 500 characters
    // before sending; the replacement refuses a nickname over 20; the screen stays open each time.
    @Test
    public void editFormsRefuseBadInput() {
        TestBackend.login("13800000145", "123456");
        NickNameActivity nick = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), NickNameActivity.class).putExtra("nick_name", "小陈"));
        type(nick, R.id.name, "  ");
        // Spaces alone count as blank, and the refusal shows at once, before anything is sent.
        nick.findViewById(R.id.save).performClick();
        assertEquals("昵称为空", ShadowToast.getTextOfLatestToast());
        // 21 characters is one over the limit of 20. This name passes the screen's own check, so
        // its refusal arrives later, hence the wait.
        type(nick, R.id.name, "一二三四五六七八九十一二三四五六七八九十一");
        nick.findViewById(R.id.save).performClick();
        TestBackend.waitFor(() -> "昵称应为1到20个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(nick.isFinishing());

        OrganizationActivity company = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), OrganizationActivity.class).putExtra("company_name", ""));
        // An empty company is refused as soon as the toolbar save is clicked.
        save(company);
        assertEquals("就职公司为空", ShadowToast.getTextOfLatestToast());

        PersonalIntroduceActivity intro = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalIntroduceActivity.class).putExtra("introduce", ""));
        // 600 characters are typed into a field that keeps only 500; the counter then shows none
        // left.
        type(intro, R.id.edt_content, new String(new char[600]).replace('\0', '学'));
        assertEquals(500, text(intro, R.id.edt_content).length());
        assertEquals("0/500", text(intro, R.id.tv_num));

        FeedBackActivity feedback = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
        // 501 characters is one over 500 and is refused at once, without closing the screen.
        type(feedback, R.id.remark, new String(new char[501]).replace('\0', '好'));
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("你输入的字太多了", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    // 3. Phone change: the resend label counts down again from 60, one a second; a wrong code for
    // the new number is refused and its dialog closes.
    @Test
    public void phoneChangeResendCountsSecondsAndAWrongCodeClosesTheDialog() {
        TestBackend.login("13800000005", "123456");
        UpdateTel1Activity tel1 = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), UpdateTel1Activity.class));
        tel1.findViewById(R.id.getcode).performClick();
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Idling the main looper for 60 seconds runs the whole countdown, after which the label
        // offers to resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", text(tel1, R.id.timemsg));
        // Counting toasts before the tap tells a new confirmation toast apart from the earlier one
        // with the same text.
        int shown = ShadowToast.shownToastCount();
        tel1.findViewById(R.id.timemsg).performClick();
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // One more second moves the restarted countdown from 60 to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新发送", text(tel1, R.id.timemsg));

        UpdateTel2Activity tel2 = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), UpdateTel2Activity.class));
        type(tel2, R.id.phone, "13800000165");
        tel2.findViewById(R.id.getcode).performClick();
        TestBackend.waitFor(() -> tel2.findViewById(R.id.coderelativelayout).getVisibility() == View.VISIBLE);
        type(tel2, R.id.code, wrongCode("13800000165"));
        tel2.findViewById(R.id.comfirm).performClick();
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code for the new number closes the progress dialog as well as showing the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The code last sent to the phone, with its first digit changed. */
    private static String wrongCode(String phone) {
        String code = TestBackend.smsCode(phone);
        // Changing the first digit always gives a different code: a leading 9 becomes 0 and any
        // other digit becomes 9, so 4821 becomes 9821 and 9821 becomes 0821. An empty code would
        // throw.
        return (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
    }

    // Phone change refuses a wrong code for the current number, and a new number already in use.
    @Test
    public void phoneChangeRefusesAWrongCodeAndATakenNumber() {
        TestBackend.login("13800000144", "123456");
        UpdateTel1Activity tel1 = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), UpdateTel1Activity.class));
        tel1.findViewById(R.id.getcode).performClick();
        TestBackend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(tel1, R.id.code, wrongCode("13800000144"));
        tel1.findViewById(R.id.next).performClick();
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no next screen.
        assertNull(shadowOf(tel1).getNextStartedActivity());

        UpdateTel2Activity tel2 = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), UpdateTel2Activity.class));
        // This number belongs to another account, so even a valid code for it is refused.
        type(tel2, R.id.phone, "13800000141");
        tel2.findViewById(R.id.getcode).performClick();
        TestBackend.waitFor(() -> tel2.findViewById(R.id.coderelativelayout).getVisibility() == View.VISIBLE);
        type(tel2, R.id.code, TestBackend.smsCode("13800000141"));
        tel2.findViewById(R.id.comfirm).performClick();
        TestBackend.waitFor(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(tel2).getNextStartedActivity());
        // After the refusal, the local user keeps the old number.
        assertEquals("13800000144", SqlDbUser.getInstance(tel2).queryUser().getPhone());
    }
}
