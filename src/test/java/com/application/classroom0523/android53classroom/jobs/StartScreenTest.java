/*
 * Drives MainActivity1 under Robolectric against TestBackend, covering its tabs, the back key,
 * location reporting and the permission request, city choice through LocationActivity, the unread
 * badge and the app-update offer. Most tests call TestBackend.await first, while one logs in
 * instead. launch grants the fine-location permission before setup so the start can locate at
 * once; one test builds the activity without it to see the request. chooseCity runs the
 * LocationActivity round trip by hand and hands its result back with receiveResult, and
 * ConfigManger preferences show what a choice stored. Adapter rows are read by reflection, and
 * loadNextPage scrolls a list to its end to get a second page.
 */
package com.application.classroom0523.android53classroom.jobs;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.TestBackend;
import com.application.classroom0523.android53classroom.activity.LocationActivity;
import com.application.classroom0523.android53classroom.activity.LoginActivity;
import com.application.classroom0523.android53classroom.activity.MainActivity1;
import com.application.classroom0523.android53classroom.activity.mysetting.CommentActivity;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.TeacherInfo;
import com.application.classroom0523.android53classroom.utils.ConfigManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the start screen, run from MainActivity1 against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private static ActivityController<MainActivity1> launch() {
        // The permission is granted before setup, which runs onCreate through onResume; without
        // the grant the start asks for it instead, as locationPermissionIsAskedAtStart shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(MainActivity1.class).setup();
    }

    private static MainActivity1 start() {
        MainActivity1 activity = launch().get();
        // Idling the main looper runs the work posted during setup before the caller looks at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ConfigManger config() {
        // The app's own preference store, read to see what a choice or a location report saved.
        return ConfigManger.getInstance(RuntimeEnvironment.getApplication());
    }

    private static boolean shown(MainActivity1 activity, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE are both reported as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean fragmentShown(MainActivity1 activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment counts as shown only when it is found under its tag and is not hidden.
        return fragment != null && !fragment.isHidden();
    }

    private static void click(MainActivity1 activity, int id) {
        // Unlike ScheduleTest's click, this does not check performClick's return and only idles
        // the main looper, so network calls may still be running afterwards.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity1 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens LocationActivity from the title bar's city, lets pick choose, and hands the result back. */
    private static void chooseCity(MainActivity1 activity, Consumer<LocationActivity> pick) {
        // The city label starts LocationActivity for a result; that intent is reused both to build
        // the activity and to match the result.
        activity.getToolbar_city().performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, request).setup().get();
        GridView hot = location.findViewById(R.id.location_hot_grid);
        // The hot-city grid is filled from the backend, so the pick waits for its first item.
        TestBackend.waitFor(() -> hot.getAdapter().getCount() > 0);
        pick.accept(location);
        // A choice must finish LocationActivity; its result is then handed back by hand, since
        // Robolectric delivers no result between activities built separately.
        assertTrue(location.isFinishing());
        shadowOf(activity).receiveResult(request, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
    }

    private static void pickHotCity(LocationActivity location, String city, int area) {
        GridView hot = location.findViewById(R.id.location_hot_grid);
        // Clicks every hot item equal to city, then the area list item at index area; in these
        // tests index 0 chooses the whole city (the title bar shows 上海 and selectarea is empty)
        // and index 1 chooses 浦东新区.
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            if (city.equals(hot.getAdapter().getItem(i))) {
                shadowOf(hot).performItemClick(i);
            }
        }
        shadowOf((ListView) location.findViewById(R.id.location_area_list)).performItemClick(area);
    }

    /** The rows an adapter of the app holds in the named field. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView list, String field) {
        try {
            // The field is looked up on the adapter's runtime class only, so the name must match a
            // field declared there.
            Field rows = list.getAdapter().getClass().getDeclaredField(field);
            rows.setAccessible(true);
            return (List<T>) rows.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static List<CourseInfo.ClassInfo> courses(RecyclerView list) {
        return rows(list, "list");
    }

    private static List<TeacherInfo.TeacherBean> lecturers(RecyclerView list) {
        return rows(list, "teacherInfoList");
    }

    /** Scrolls the list to its end, which asks for the next page, and waits until it has come. */
    private static void loadNextPage(RecyclerView list, BooleanSupplier loaded) {
        // Waits for a first page of at least ten rows before scrolling, so the scroll reaches the
        // end of a full page.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Five seconds of main-looper time let the smooth scroll finish and its scroll callbacks
        // run before the wait for the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The caller's condition decides when the page has arrived; both callers require more than
        // ten rows and a last row whose isFlag is not "0".
        TestBackend.waitFor(loaded);
    }

    /** Each tab shows its fragment and title bar; the schedule's arrows move the month and tell ScheduleFragment. */
    @Test
    public void tabsShowTheirFragmentsAndTitleBars() throws Exception {
        TestBackend.await();
        MainActivity1 activity = start();
        // No one is logged in; the first tab is the course tab, with the segment, city and search
        // controls in the title bar.
        assertTrue(fragmentShown(activity, "CurriculumFragment"));
        assertTrue(shown(activity, R.id.toolbar_segment) && shown(activity, R.id.toolbar_city) && shown(activity, R.id.toolbar_search));

        // The lecturer tab hides the course tab's fragment and segment control and shows its own
        // title.
        click(activity, R.id.radiobtn2);
        assertTrue(fragmentShown(activity, "LecturerFragment") && !fragmentShown(activity, "CurriculumFragment"));
        assertEquals("讲师", text(activity, R.id.second_title));
        assertFalse(shown(activity, R.id.toolbar_segment));

        click(activity, R.id.radiobtn3);
        assertTrue(fragmentShown(activity, "ScheduleFragment") && shown(activity, R.id.calender_layout));
        // Calendar.MONTH counts from 0, hence the +1 in the expected title; add also rolls
        // December over into January of the next year.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        click(activity, R.id.ib_toRight);
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", text(activity, R.id.date));
        // Row 0 of the schedule's infoList is the month header, and its monthhead must follow the
        // arrow to the new month.
        Fragment schedule = activity.getSupportFragmentManager().findFragmentByTag("ScheduleFragment");
        Field rows = schedule.getClass().getDeclaredField("infoList");
        rows.setAccessible(true);
        CourseInfo.ClassInfo head = (CourseInfo.ClassInfo) ((List<?>) rows.get(schedule)).get(0);
        assertEquals(next.get(Calendar.MONTH) + 1, head.getMonthhead());
        // One left press returns to the current month, which getMonth reports counting from 1.
        click(activity, R.id.ib_toLeft);
        assertEquals(activity.getYear() + "年" + activity.getMonth() + "月", text(activity, R.id.date));
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, activity.getMonth());

        // The me tab shows the message icon and its own title.
        click(activity, R.id.radiobtn4);
        assertTrue(fragmentShown(activity, "MySettingFragment") && shown(activity, R.id.xiaoxi));
        assertEquals("我", text(activity, R.id.second_title));
    }

    /** Logged out, the me tab opens LoginActivity with "home"; closing it returns to the course tab. Back twice leaves. */
    @Test
    public void meTabSendsLoggedOutUserToLoginAndBackTwiceLeaves() {
        TestBackend.await();
        MainActivity1 activity = start();
        // With no user logged in, the me tab opens LoginActivity with a home extra instead of
        // showing itself.
        click(activity, R.id.radiobtn4);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.hasExtra("home"));

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Closing login through wrongpic sends the main screen back to the first tab, restoring
        // the course tab's fragment and title bar.
        loginActivity.findViewById(R.id.wrongpic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) activity.findViewById(R.id.radiobtn1)).isChecked());
        assertTrue(fragmentShown(activity, "CurriculumFragment") && !fragmentShown(activity, "MySettingFragment"));
        assertTrue(shown(activity, R.id.toolbar_segment) && !shown(activity, R.id.xiaoxi));

        // The first back press is consumed with a toast and leaves the activity running; a second
        // press, with no looper time passing in between, finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    /** The device's place is stored as reported (city without 市) and the next start shows it; a report without a city fails. */
    @Test
    public void locationIsStoredAndTheNextStartShowsIt() {
        TestBackend.await();
        // The location MainActivity1 reports is read from these system properties; their prior
        // values are saved so the finally block can restore them for other tests.
        String[] keys = {"baidu.location.city", "baidu.location.province", "baidu.location.district", "baidu.location.lat", "baidu.location.lng"};
        String[] saved = new String[keys.length];
        String[] shanghai = {"上海市", "上海市", "浦东新区", "31.2304", "121.4737"};
        for (int i = 0; i < keys.length; i++) {
            saved[i] = System.getProperty(keys[i]);
            System.setProperty(keys[i], shanghai[i]);
        }
        try {
            ActivityController<MainActivity1> first = launch();
            shadowOf(Looper.getMainLooper()).idle();
            // The reported city is stored without its trailing 市, while province and area keep the
            // full names as reported.
            assertEquals("上海", config().getString("city"));
            assertEquals("上海市", config().getString("province"));
            assertEquals("浦东新区", config().getString("area"));
            assertEquals("31.2304", config().getString("latitude"));
            assertEquals("121.4737", config().getString("longitude"));
            // The first activity is torn down so only the second one runs after it starts.
            first.pause().stop().destroy();

            // With no city property, the next start's location fails with a toast; the title bar
            // still shows the stored city, and the stored value is kept.
            System.clearProperty("baidu.location.city");
            MainActivity1 second = start();
            assertEquals("上海", second.getToolbar_city().getText().toString());
            assertEquals("定位失败，请检查网络或GPS是否打开", ShadowToast.getTextOfLatestToast());
            assertEquals("上海", config().getString("city"));
        } finally {
            for (int i = 0; i < keys.length; i++) {
                // A property that was unset is cleared rather than set, since System.setProperty
                // rejects a null value.
                if (saved[i] == null) {
                    System.clearProperty(keys[i]);
                } else {
                    System.setProperty(keys[i], saved[i]);
                }
            }
        }
    }

    /** Without the permission the start asks for it: refused, it offers the settings; granted later, it locates. */
    @Test
    public void locationPermissionIsAskedAtStart() {
        TestBackend.await();
        // Built without granting the permission, so the start requests it and stores no city.
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", config().getString("city"));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The request code is reused to answer the request as the system would.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

        // A refusal shows a framework AlertDialog whose positive button opens the system settings
        // screen; still nothing is located.
        activity.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        android.app.AlertDialog refused = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("", config().getString("city"));

        // The grant goes to the shadow application first so a later permission check passes, and
        // only then is the result delivered; the located city is then 杭州.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("杭州", config().getString("city"));
    }

    /** A hot city's area, chosen in LocationActivity, goes to the title bar and the preferences, and the course list reloads for it. */
    @Test
    public void cityAndAreaChoiceReloadsTheCourseList() {
        TestBackend.await();
        MainActivity1 activity = start();
        RecyclerView list = activity.findViewById(R.id.mFilterContentView);
        // More than one item means the first course page is shown before the city changes.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        chooseCity(activity, location -> {
            // Before the pick, LocationActivity names the located city as the current one.
            assertEquals("当前：杭州", ((TextView) location.findViewById(R.id.location_area_title)).getText().toString());
            pickHotCity(location, "上海", 1);
        });
        // The title bar shows the chosen area, and the preferences keep the city, the area and the
        // city added to the recent list.
        assertEquals("浦东新区", activity.getToolbar_city().getText().toString());
        assertEquals("上海", config().getString("selectcity"));
        assertEquals("浦东新区", config().getString("selectarea"));
        assertEquals("上海", config().getString("recentcity"));

        SwipeRefreshLayout refresh = activity.findViewById(R.id.mySwipeRefreshLayout);
        // One second of looper time starts the reload; the wait ends once the refresh spinner has
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.waitFor(() -> !refresh.isRefreshing());
        List<CourseInfo.ClassInfo> shown = courses(list);
        assertFalse(shown.isEmpty());
        // Every shown course must be in the chosen city and area, so no row of the earlier city
        // survives the reload.
        for (CourseInfo.ClassInfo course : shown) {
            assertEquals("上海", course.getCity());
            assertTrue(course.getAddress(), course.getAddress().contains("浦东新区"));
        }
    }

    /** A city chosen after paging down the course list shows that city's first page. */
    @Test
    public void cityChoiceAfterPagingShowsTheFirstPage() {
        TestBackend.await();
        MainActivity1 activity = start();
        RecyclerView list = activity.findViewById(R.id.mFilterContentView);
        // A second page is appended first, so the city change must start again from page one
        // rather than append to the pages already shown.
        loadNextPage(list, () -> courses(list).size() > 10 && !"0".equals(courses(list).get(courses(list).size() - 1).getIsFlag()));

        chooseCity(activity, location -> pickHotCity(location, "上海", 0));
        SwipeRefreshLayout refresh = activity.findViewById(R.id.mySwipeRefreshLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.waitFor(() -> !refresh.isRefreshing());
        List<CourseInfo.ClassInfo> shown = courses(list);
        assertFalse(shown.isEmpty());
        // Only the first row is checked, and it must already belong to the new city.
        assertEquals("上海", shown.get(0).getCity());
    }

    /** On the lecturer tab, a city chosen after paging down reloads the lecturers of that city from the first page. */
    @Test
    public void cityChoiceOnTheLecturerTabReloadsTheLecturers() {
        TestBackend.await();
        MainActivity1 activity = start();
        click(activity, R.id.radiobtn2);
        View lecturers = activity.getSupportFragmentManager().findFragmentByTag("LecturerFragment").getView();
        // The lecturer tab has its own list with the same id, found through the fragment's view.
        RecyclerView list = lecturers.findViewById(R.id.mFilterContentView);
        loadNextPage(list, () -> lecturers(list).size() > 10 && !"0".equals(lecturers(list).get(lecturers(list).size() - 1).getIsFlag()));

        chooseCity(activity, location -> pickHotCity(location, "上海", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At most ten rows means the list was replaced by a single first page; the chosen city's
        // seeded lecturers include 李老师 and 王老师 but not 张老师.
        TestBackend.waitFor(() -> lecturers(list).size() <= 10);
        List<String> names = new ArrayList<>();
        for (TeacherInfo.TeacherBean teacher : lecturers(list)) {
            names.add(teacher.getNick_name());
        }
        assertTrue(names.toString(), names.contains("李老师") && names.contains("王老师") && !names.contains("张老师"));
    }

    /** Search by an area name, and a whole-city choice; recent cities put the choice first and keep three. */
    @Test
    public void searchWholeCityAndRecentCities() {
        TestBackend.await();
        MainActivity1 activity = start();
        // Three recent cities are stored beforehand, so each choice shows how the list is
        // reordered and trimmed.
        config().setString("recentcity", "北京,上海,南京");

        chooseCity(activity, location -> {
            ((EditText) location.findViewById(R.id.location_search)).setText("西湖");
            ListView results = location.findViewById(R.id.location_search_list);
            assertEquals(1, results.getAdapter().getCount());
            assertEquals("杭州 西湖区", results.getAdapter().getItem(0));
            shadowOf(results).performItemClick(0);
        });
        assertEquals("西湖区", activity.getToolbar_city().getText().toString());
        // The chosen city goes to the front and the oldest entry, 南京, drops out, so the list keeps
        // three.
        assertEquals("杭州,北京,上海", config().getString("recentcity"));

        chooseCity(activity, location -> pickHotCity(location, "上海", 0));
        // With the whole city chosen, the title bar shows the city and selectarea is emptied; 上海,
        // already in the list, moves to the front instead of appearing twice, so 杭州,北京,上海 becomes
        // 上海,杭州,北京.
        assertEquals("上海", activity.getToolbar_city().getText().toString());
        assertEquals("", config().getString("selectarea"));
        assertEquals("上海,杭州,北京", config().getString("recentcity"));
    }

    /** The me tab shows the replacement's count of the user's unread messages; the icon opens comments and hides it. */
    @Test
    public void unreadBadgeCountsMessagesAndOpensComments() {
        // This user has two unread messages at the backend; the badge appears only once their
        // count has arrived, so the test waits for it.
        TestBackend.login("13800000081", "123456");
        MainActivity1 activity = start();
        click(activity, R.id.radiobtn4);
        TestBackend.waitFor(() -> shown(activity, R.id.newscount));
        assertEquals("2", text(activity, R.id.newscount));

        // The message icon starts CommentActivity and hides the badge at once.
        click(activity, R.id.xiaoxi);
        assertEquals(CommentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(shown(activity, R.id.newscount));
    }

    /** A newer version is offered; accepting downloads it with progress, and a file that is not this app is deleted, not installed. */
    @Test
    public void appUpdateDownloadsAndRefusesAForeignPackage() throws Exception {
        TestBackend.await();
        // Mounted external storage is needed for the download target under the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity1 activity = start();
        // The offer appears only after the version check returns, so the test waits for a dialog.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Tasks run one at a time until a new dialog replaces the offer; that dialog carries the
        // download's progress bar.
        while (ShadowDialog.getLatestDialog() == offer) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Dialog progress = ShadowDialog.getLatestDialog();
        ProgressBar bar = progress.findViewById(R.id.app_update_progress);

        File apk = new File(Environment.getExternalStorageDirectory(), "53classroom/download/jiangtang.apk");
        Field url = MainActivity1.class.getDeclaredField("downloadUrl");
        url.setAccessible(true);
        // The expected bytes are fetched separately from the activity's downloadUrl with a new
        // OkHttpClient, so the file can be compared byte for byte.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url((String) url.get(activity)).build()).execute().body().bytes();
        // The download writes on another thread, so the file is polled in real time every 50 ms
        // for up to 30 seconds.
        long end = System.currentTimeMillis() + 30000;
        while (!(apk.exists() && Arrays.equals(served, Files.readAllBytes(apk.toPath())))) {
            assertTrue("no download", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        // Once the progress dialog is dismissed, the bar must have moved, the downloaded file must
        // be gone and no install activity may have been started.
        TestBackend.waitFor(() -> !progress.isShowing());
        assertTrue(bar.getProgress() > 0);
        assertFalse(apk.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A server versionCode that is not above the installed one offers nothing. */
    @Test
    public void noUpdateOfferedWhenTheVersionIsNotNewer() throws Exception {
        TestBackend.await();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Setting the installed versionCode to 2 before the start makes the server's version not
        // newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 2;
        MainActivity1 activity = start();
        Field url = MainActivity1.class.getDeclaredField("downloadUrl");
        url.setAccessible(true);
        // A non-null downloadUrl shows the version response has been handled, so the absence of a
        // dialog afterwards is meaningful.
        TestBackend.waitFor(() -> {
            try {
                return url.get(activity) != null;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
        assertNull(ShadowDialog.getLatestDialog());
    }
}
