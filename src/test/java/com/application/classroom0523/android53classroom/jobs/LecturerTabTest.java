/*
 * Drives the app's lecturer tab end to end under Robolectric against TestBackend. Each test opens
 * the main activity, switches to the lecturer fragment and waits until its first page has loaded.
 * Helpers read the list adapter's backing list by reflection, turn its rows into lecturer names,
 * and scroll a row into view to inspect its card. Loads finish only while the main looper is
 * idled, so every check that depends on a load goes through waitUntil. Started activities are
 * taken from the shadow's queue and, where a test needs the next screen, built anew from the
 * captured intent.
 */
package com.application.classroom0523.android53classroom.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.TestBackend;
import com.application.classroom0523.android53classroom.activity.ClassDetailActivity;
import com.application.classroom0523.android53classroom.activity.HistoryCourseActivity;
import com.application.classroom0523.android53classroom.activity.LocationActivity;
import com.application.classroom0523.android53classroom.activity.LoginActivity;
import com.application.classroom0523.android53classroom.activity.MainActivity1;
import com.application.classroom0523.android53classroom.activity.SeatActivity;
import com.application.classroom0523.android53classroom.activity.TeacherInfoActivity;
import com.application.classroom0523.android53classroom.fragment.LecturerFragment;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.TeacherInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lecturer tab from the start: list, filters, follow, lecturer page and past courses. */
@RunWith(RobolectricTestRunner.class)
public class LecturerTabTest {
    /** Learner of these tests only; seeded following 张老师. Tests put back the follows they change. */
    private static final String LEARNER = "13800000110";

    /**
     * Set only by openLecturerTab, so rows, names and card need it called first in each test.
     */
    private MainActivity1 main;
    private View tab;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestBackend.await();
    }

    /** The start, then the lecturer tab, waiting for its first page. */
    private void openLecturerTab() {
        main = TestBackend.launchMain();
        // The click switches to the lecturer fragment, which is then found by its tag; the cast
        // fails if another fragment carries that tag.
        main.findViewById(R.id.radiobtn2).performClick();
        LecturerFragment fragment = (LecturerFragment) main.getSupportFragmentManager().findFragmentByTag("LecturerFragment");
        tab = fragment.getView();
        list = tab.findViewById(R.id.mFilterContentView);
        // Both parts matter: a non-empty list shows the first page arrived, and the indicator
        // being off shows its load has ended, so later counts don't race it.
        waitUntil(() -> names().size() > 0 && !refreshing(tab));
    }

    /** Runs the main looper, moving its clock on, until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) {
        TestBackend.waitFor(() -> {
            // Each poll moves the main looper's clock on by 20 ms and runs whatever became due, so
            // posted callbacks and delayed UI work progress; the condition is read after the idle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static boolean refreshing(View screen) {
        return ((SwipeRefreshLayout) screen.findViewById(R.id.mySwipeRefreshLayout)).isRefreshing();
    }

    @SuppressWarnings("unchecked")
    private List<TeacherInfo.TeacherBean> rows() {
        try {
            // The adapter's private field teacherInfoList is read by reflection. Renaming that
            // field breaks every helper built on rows.
            Field field = list.getAdapter().getClass().getDeclaredField("teacherInfoList");
            field.setAccessible(true);
            return (List<TeacherInfo.TeacherBean>) field.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, so callers and the lambdas given to waitUntil
            // need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** The lecturers the list holds, in order (the loading row left out). */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (TeacherInfo.TeacherBean row : rows()) {
            // Only rows whose flag is "1" count as lecturers. Other rows, such as the loading row
            // added while a page is on its way, are skipped, so rows() is one longer than names()
            // while a page is pending: 11 against 10.
            if ("1".equals(row.getIsFlag())) {
                names.add(row.getNick_name());
            }
        }
        return names;
    }

    /** The card of that lecturer as the list shows it, scrolled into view; null while the list lays out anew. */
    private View card(String name) {
        // The index in names equals the adapter position only because the loading row sits after
        // the lecturers; the assert message lists the names when the lookup fails.
        int at = names().indexOf(name);
        assertTrue(name + " in " + names(), at >= 0);
        list.scrollToPosition(at);
        // The 50 ms idle lets the scroll lay the row out before its holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(at);
        return holder == null ? null : holder.itemView;
    }

    private String followText(String name) {
        View card = card(name);
        // A null card gives null here, so a waitUntil condition comparing this text simply polls
        // again instead of throwing.
        return card == null ? null : ((TextView) card.findViewById(R.id.lecture_follow)).getText().toString();
    }

    /** The text view with that text under root. */
    private static TextView text(View root, String text) {
        // Depth first, root before its children, children in order; the first exact match on
        // getText().toString() wins, and null means none under root.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent started(Activity from, Class<?> to) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each launch can be
        // checked once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Job 1: ten lecturers a page, more as the list is scrolled to its end, and a pull starts again at page one. */
    @Test
    public void listPagesToTheEndAndPullStartsAgain() {
        openLecturerTab();
        // The first page holds exactly ten lecturers.
        assertEquals(10, names().size());

        // Pages until a toast appears; the first toast is expected to be the end-of-data message.
        // The pages < 5 assert makes endless paging fail instead of hanging.
        for (int pages = 0; ShadowToast.getTextOfLatestToast() == null; pages++) {
            assertTrue(pages < 5);
            int before = names().size();
            // The last adapter item counts the loading row too, so scrolling there reaches the
            // very end and asks for the next page.
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            // before is a local so the lambda captures an effectively final count.
            waitUntil(() -> names().size() > before || ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        List<String> all = names();
        // Equal sizes mean no loading row is left at the end, and the set of names shows no
        // lecturer came twice across pages.
        assertEquals(all.size(), rows().size());
        assertEquals(all.size(), new HashSet<>(all).size());
        assertTrue(all.containsAll(Arrays.asList("王老师", "李老师", "张老师", "赵老师", "陈老师")));

        // The list goes back to its top first, since a SwipeRefreshLayout starts a refresh only
        // when its child cannot scroll further up.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TestBackend.pullDown(tab.findViewById(R.id.mySwipeRefreshLayout));
        waitUntil(() -> names().size() == 10 && !refreshing(tab));
        // After the pull the list again holds page one, in the same order as the first ten
        // collected.
        assertEquals(all.subList(0, 10), names());
    }

    /** Scrolls to the end and waits for the next page. */
    private void pageOnce() {
        int before = names().size();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Waiting also for rows to equal names means the loading row is gone before the caller
        // goes on.
        waitUntil(() -> names().size() > before && rows().size() == names().size());
    }

    /** A finger drags the list up by half its height and lets go without a fling. */
    private void dragUp() {
        long t = SystemClock.uptimeMillis();
        // For a list 800 px high the finger starts at y 600 and ends at 200, moving 40 px each of
        // ten steps 20 ms apart.
        float x = list.getWidth() / 2f, y = list.getHeight() * 3 / 4f, to = list.getHeight() / 4f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - (y - to) * i / 10, 0));
        }
        // The final move repeats the end point 800 ms after the last step, so the measured speed
        // is near zero and the UP starts no fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** Job 1: the list dragged to its end again while the next page is on its way keeps one loading row and gets that page once. */
    @Test
    public void scrollingAgainWhileAPageLoadsAsksForItOnce() {
        openLecturerTab();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Eleven rows means the loading row was added while the names are still ten.
        waitUntil(() -> rows().size() == 11);
        // The assert after this second of idling shows the page has not arrived yet, so the drag
        // below lands while its request is in flight.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(10, names().size());
        dragUp();
        // The second drag to the end must not add another loading row.
        assertEquals(11, rows().size());

        waitUntil(() -> names().size() > 10 && !refreshing(tab));
        // The extra two seconds give any duplicate request time to arrive; equal sizes and no
        // repeated names then show the page was added once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(names().size(), rows().size());
        assertEquals(names().size(), new HashSet<>(names()).size());
    }

    /** Job 1: after paging, "关注优先", a new city and a city without lecturers each show their own first page. */
    @Test
    public void filtersAfterPagingShowTheirFirstPage() {
        // Logging in first lets "关注优先" apply instead of opening the login screen.
        TestBackend.login(LEARNER, "123456");
        openLecturerTab();
        pageOnce();
        int paged = names().size();
        // The filter bar's texts may show only after a later layout, so the label is awaited.
        waitUntil(() -> text(tab, "关注优先") != null);
        text(tab, "关注优先").performClick();
        // paged is the count after two pages; a different count shows the filter replaced the list
        // instead of appending to it.
        waitUntil(() -> names().size() != paged && !refreshing(tab));
        assertEquals(10, names().size());
        // The lecturer the learner is seeded following comes first.
        assertEquals("张老师", names().get(0));

        // Paging again before the city pick checks that the city filter also starts over at page
        // one.
        pageOnce();
        CourseTabTest.pickCity(main, "上海", "浦东新区");
        waitUntil(() -> !names().contains("王老师") && !refreshing(tab));
        assertTrue(names().toString(), names().contains("李老师"));

        CourseTabTest.pickCity(main, "广州", "天河区");
        // The empty view showing, with no child views left in the list afterwards, shows no
        // earlier cards linger.
        waitUntil(() -> tab.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE && !refreshing(tab));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, list.getChildCount());
    }

    /** Job 1: the title bar's city and area, picked on the lecturer tab, filter the lecturers. */
    @Test
    public void titleBarCityAndAreaFilterTheList() {
        openLecturerTab();
        TextView city = main.findViewById(R.id.toolbar_city);
        assertTrue(city.isShown());
        city.performClick();
        // The tap must start LocationActivity; its intent is kept so a result can be delivered for
        // it.
        Intent pick = started(main, LocationActivity.class);

        // Delivers the pick to main with request code MainActivity1.LOCATIONRESULT, as the
        // location screen would on return.
        shadowOf(main).receiveResult(pick, MainActivity1.LOCATIONRESULT,
                new Intent().putExtra("city", "上海").putExtra("area", "浦东新区"));
        // The title bar shows the area, not the city.
        assertEquals("浦东新区", city.getText().toString());
        waitUntil(() -> !names().contains("王老师") && !refreshing(tab));
        assertTrue(names().contains("李老师"));
        for (String name : names()) {
            // Each card's city text must mention the chosen city.
            String cities = ((TextView) card(name).findViewById(R.id.city_value_text)).getText().toString();
            assertTrue(name + " " + cities, cities.contains("上海"));
        }
    }

    /** Job 1: a sub-category picked in the drop-down menu leaves its lecturers only. */
    @Test
    public void categoryFilterShowsThatCategorysLecturers() {
        openLecturerTab();
        waitUntil(() -> text(tab, "全部分类") != null);
        text(tab, "全部分类").performClick();
        ListView left = tab.findViewById(R.id.drop_menu_left);
        ListView right = tab.findViewById(R.id.drop_menu_right);
        assertTrue(left.isShown());
        // getView builds a fresh row view for position 1, which is then clicked with position 1
        // and id 1.
        left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
        // Picking on the left fills the right list; its second item is the sub-category expected.
        assertEquals("沟通表达", right.getAdapter().getItem(1));
        right.performItemClick(right.getAdapter().getView(1, null, right), 1, 1);

        // Picking the sub-category closes the menu and puts its name on the filter bar.
        assertFalse(left.isShown());
        assertNotNull(text(tab, "沟通表达"));
        waitUntil(() -> names().contains("赵老师") && !refreshing(tab));
        assertTrue(names().containsAll(Arrays.asList("赵老师", "周老师", "冯老师")));
        for (String name : names()) {
            assertEquals(name, "沟通表达", ((TextView) card(name).findViewById(R.id.major_value_text)).getText().toString());
        }
    }

    /** Job 1: "关注优先" puts a logged-in learner's lecturers first, and off again restores the order; logged out it asks to log in. */
    @Test
    public void followFirstForALoggedInLearner() {
        openLecturerTab();
        // The unfiltered order is kept so turning the filter off can be compared with it.
        List<String> plain = names();
        waitUntil(() -> text(tab, "关注优先") != null);
        TextView followFirst = text(tab, "关注优先");
        followFirst.performClick();
        // Logged out, the tap only starts LoginActivity, and the label keeps the colour it has
        // while off.
        started(main, LoginActivity.class);
        assertEquals(0xff666666, followFirst.getCurrentTextColor());

        TestBackend.login(LEARNER, "123456");
        followFirst.performClick();
        waitUntil(() -> names().get(0).equals("张老师") && !refreshing(tab));
        // The label's colour while the filter is on.
        assertEquals(0xff7FBE26, followFirst.getCurrentTextColor());

        followFirst.performClick();
        // The second tap turns the filter off, and the order must match the unfiltered one
        // exactly.
        waitUntil(() -> names().equals(plain) && !refreshing(tab));
    }

    /** Job 2: follow and unfollow from the list; logged out the button asks to log in first and the list reloads for the learner. */
    @Test
    public void followAndUnfollowFromTheList() {
        openLecturerTab();
        // Logged out, even the lecturer the learner follows shows the follow label.
        assertEquals("关注", followText("张老师"));
        card("李老师").findViewById(R.id.lecture_follow).performClick();
        // The follow tap starts login for a result; the captured intent is used below to return
        // it.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        TestBackend.login(LEARNER, "123456");
        // Returning from login with request code 2016 reloads the list, so the followed lecturer
        // then shows the unfollow label.
        shadowOf(main).receiveResult(login.intent, 2016, new Intent());
        waitUntil(() -> "取消关注".equals(followText("张老师")) && !refreshing(tab));

        assertEquals("关注", followText("李老师"));
        card("李老师").findViewById(R.id.lecture_follow).performClick();
        // Following changes the button in place and shows a toast; the pull below shows the
        // backend kept the follow.
        waitUntil(() -> "取消关注".equals(followText("李老师")));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        list.scrollToPosition(0);
        TestBackend.pullDown(tab.findViewById(R.id.mySwipeRefreshLayout));
        waitUntil(() -> !refreshing(tab));
        assertEquals("取消关注", followText("李老师"));

        // Unfollowing here puts back the learner's follows as seeded, which later tests rely on.
        card("李老师").findViewById(R.id.lecture_follow).performClick();
        waitUntil(() -> "关注".equals(followText("李老师")));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        list.scrollToPosition(0);
        TestBackend.pullDown(tab.findViewById(R.id.mySwipeRefreshLayout));
        waitUntil(() -> !refreshing(tab));
        assertEquals("关注", followText("李老师"));
    }

    /** Job 3: a card opens the lecturer's page: details, courses, follow, share, course detail and seats. */
    @Test
    public void lecturerPageFromACard() {
        TestBackend.login(LEARNER, "123456");
        openLecturerTab();
        card("王老师").performClick();
        Intent open = started(main, TeacherInfoActivity.class);
        // The card passes its lecturer's id in the teacher_id extra.
        assertEquals("2", open.getStringExtra("teacher_id"));

        // Robolectric doesn't start the activity from main's intent, so the page is built from it
        // here.
        TeacherInfoActivity page = Robolectric.buildActivity(TeacherInfoActivity.class, open).setup().get();
        RecyclerView courses = page.findViewById(R.id.rv_course);
        // Waits for both the course list and the name so neither check below races its load.
        waitUntil(() -> courses.getAdapter().getItemCount() > 0 && ((TextView) page.findViewById(R.id.lecturer_name)).length() > 0);
        assertEquals("王老师", ((TextView) page.findViewById(R.id.lecturer_name)).getText().toString());
        assertEquals("杭州 上海", ((TextView) page.findViewById(R.id.tv_residence)).getText().toString());
        View first = courses.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("讲师: 王老师", ((TextView) first.findViewById(R.id.lecturer)).getText().toString());

        ImageView follow = page.findViewById(R.id.tb_right_image2);
        // getCreatedFromResId tells which drawable resource the icon was set from, standing for
        // the follow state.
        assertEquals(R.drawable.noguanzhu, shadowOf(follow.getDrawable()).getCreatedFromResId());
        follow.performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.guanzhu, shadowOf(follow.getDrawable()).getCreatedFromResId());
        // A fresh page from the same intent shows the follow state comes from the backend, not
        // from the first page object.
        TeacherInfoActivity again = Robolectric.buildActivity(TeacherInfoActivity.class, open).setup().get();
        ImageView kept = again.findViewById(R.id.tb_right_image2);
        waitUntil(() -> ((TextView) again.findViewById(R.id.lecturer_name)).length() > 0);
        assertEquals(R.drawable.guanzhu, shadowOf(kept.getDrawable()).getCreatedFromResId());
        // Unfollowing puts back the learner's follows as seeded.
        kept.performClick();
        waitUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.noguanzhu, shadowOf(kept.getDrawable()).getCreatedFromResId());

        page.findViewById(R.id.tb_right_image1).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent; its text must name the lecturer and end with the
        // lecturer's user id path.
        String shared = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("王老师") && shared.endsWith("/user_id/2"));

        // first is the course row captured from the page's list above.
        first.findViewById(R.id.card_view_curriculum).performClick();
        Intent detail = started(page, ClassDetailActivity.class);
        // The default is true, so false shows the page set issignup to false itself.
        assertFalse(detail.getBooleanExtra("issignup", true));
        String courseId = detail.getStringExtra("course_id");
        first.findViewById(R.id.sign_up).performClick();
        // The seat screen gets the same course id as the detail screen.
        assertEquals(courseId, started(page, SeatActivity.class).getStringExtra("course_id"));
    }

    /** Job 3: share waits for the lecturer's details; a page whose details failed shares nothing. */
    @Test
    public void shareWithoutTheLecturersDetailsDoesNothing() {
        TestBackend.login(LEARNER, "123456");
        // No lecturer has id 999, so the page's details load fails with a toast.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeacherInfoActivity.class).putExtra("teacher_id", "999");
        TeacherInfoActivity page = Robolectric.buildActivity(TeacherInfoActivity.class, open).setup().get();
        waitUntil(() -> "讲师不存在".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.tb_right_image1).performClick();
        // Null means the share tap started nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** Job 4: a lecturer's past courses, newest first, refreshed by a pull, a card opening the course detail. */
    @Test
    public void pastCoursesOfALecturer() {
        openLecturerTab();
        card("王老师").findViewById(R.id.history_curriculum).performClick();
        Intent open = started(main, HistoryCourseActivity.class);
        assertEquals("2", open.getStringExtra("teacher_id"));

        HistoryCourseActivity past = Robolectric.buildActivity(HistoryCourseActivity.class, open).setup().get();
        RecyclerView courses = past.findViewById(R.id.recycler_view);
        // The decor view serves as root because refreshing looks up the swipe layout by id beneath
        // it.
        View screen = past.getWindow().getDecorView();
        waitUntil(() -> courses.getAdapter().getItemCount() > 0 && !refreshing(screen));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < courses.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view and laid out before its holder is read; every course
            // must name this lecturer.
            courses.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View card = courses.findViewHolderForAdapterPosition(i).itemView;
            titles.add(((TextView) card.findViewById(R.id.curriculum_title)).getText().toString());
            assertEquals("讲师: 王老师", ((TextView) card.findViewById(R.id.lecturer)).getText().toString());
        }
        // The newer course must come before the older one; the first check makes a missing title
        // fail rather than compare -1.
        assertTrue(titles.toString(), titles.indexOf("产品思维") >= 0 && titles.indexOf("产品思维") < titles.indexOf("Java入门实战"));

        courses.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TestBackend.pullDown(screen.findViewById(R.id.mySwipeRefreshLayout));
        waitUntil(() -> !refreshing(screen));
        // A pull keeps the same number of past courses.
        assertEquals(titles.size(), courses.getAdapter().getItemCount());

        courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view_curriculum).performClick();
        Intent detail = started(past, ClassDetailActivity.class);
        // The default is false, so true shows this screen sets issignup itself, the opposite of
        // the lecturer page.
        assertTrue(detail.getBooleanExtra("issignup", false));
        assertFalse(detail.getStringExtra("course_id").isEmpty());
    }

    /** A course with no slide pictures or no join count, on a lecturer's page or among the past courses. */
    @Test
    public void coursesWithoutPicturesOrCounts() {
        TestBackend.login(LEARNER, "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeacherInfoActivity.class).putExtra("teacher_id", "2");
        TeacherInfoActivity page = Robolectric.buildActivity(TeacherInfoActivity.class, open).setup().get();
        RecyclerView courses = page.findViewById(R.id.rv_course);
        waitUntil(() -> courses.getAdapter().getItemCount() > 0);
        // CourseTabTest.courses gives the adapter's course list; the first course loses its
        // pictures and its share must still open a chooser.
        CourseTabTest.courses(courses).get(0).setPpt_url(new ArrayList<>());
        courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());

        // The same intent serves the past-courses screen, which reads the same teacher_id.
        HistoryCourseActivity past = Robolectric.buildActivity(HistoryCourseActivity.class, open).setup().get();
        RecyclerView pastCourses = past.findViewById(R.id.recycler_view);
        // At least two courses are needed because the second one is altered below.
        waitUntil(() -> pastCourses.getAdapter().getItemCount() > 1 && !refreshing(past.getWindow().getDecorView()));
        RecyclerView.ViewHolder holder = pastCourses.findViewHolderForAdapterPosition(0);
        // Before any change the first row shows a join count.
        assertTrue(((TextView) holder.itemView.findViewById(R.id.attending_numbers)).length() > 0);
        CourseTabTest.courses(pastCourses).get(1).setJoin_num(null);
        CourseTabTest.courses(pastCourses).get(1).setPpt_url(new ArrayList<>());
        // Binding position 1 into the first row's holder makes that view show the altered course,
        // so with no join count both the count and the remaining places are empty.
        pastCourses.getAdapter().bindViewHolder(holder, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.attending_numbers)).getText().toString());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.remaining_quota)).getText().toString());
        holder.itemView.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(past).getNextStartedActivity().getAction());
    }
}

