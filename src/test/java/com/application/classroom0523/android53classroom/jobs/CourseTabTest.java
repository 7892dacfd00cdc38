/*
 * Robolectric tests that drive the course tab of MainActivity1, the search screen and the course
 * detail by simulated taps, then read the results back from the adapters through reflection on
 * each adapter's private "list" field. Each test first calls TestBackend.await or
 * TestBackend.login, and only then builds an activity, mostly through start. The main looper is
 * moved on by hand: pass advances its clock, scrollToEnd steps it until a fling settles, and
 * awaitList waits for the swipe spinner to stop. Paging is traced through ids, where the loading
 * row at the end of a page shows as "footer" until the next page replaces it.
 */
package com.application.classroom0523.android53classroom.jobs;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.TestBackend;
import com.application.classroom0523.android53classroom.activity.ClassDetailActivity;
import com.application.classroom0523.android53classroom.activity.LoginActivity;
import com.application.classroom0523.android53classroom.activity.LocationActivity;
import com.application.classroom0523.android53classroom.activity.MainActivity1;
import com.application.classroom0523.android53classroom.activity.PicsShowActivity;
import com.application.classroom0523.android53classroom.activity.SearchActivity;
import com.application.classroom0523.android53classroom.model.BaseCourseModel;
import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.presenter.ClassPresenter;
import com.baiiu.filter.DropDownMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the course tab (issue 9), run from the start against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {
    /** The start: MainActivity1 with the location granted, its course list loaded. */
    private static MainActivity1 start() {
        // The next line can only read the list after launchMain has built the activity and its
        // views.
        MainActivity1 activity = TestBackend.launchMain();
        RecyclerView list = activity.findViewById(R.id.mFilterContentView);
        // getAdapter() is checked for null first because the list may not have an adapter yet when
        // waiting starts. The count must exceed one rather than be positive.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return activity;
    }

    /**
     * courses returns the adapter's own list object, not a copy, so later changes to its entries
     * reach the data the cards were bound from; aCourseWithoutPicturesIsSharedAllTheSame relies on
     * this.
     */
    @SuppressWarnings("unchecked")
    static List<CourseInfo.ClassInfo> courses(RecyclerView list) {
        try {
            // getDeclaredField looks only at the adapter's runtime class, not its superclasses.
            // Both the course list and the search results are read this way, so each of their
            // adapters must declare a field named "list".
            Field field = list.getAdapter().getClass().getDeclaredField("list");
            field.setAccessible(true);
            return (List<CourseInfo.ClassInfo>) field.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            // A missing field or a failed access fails the test as an unchecked exception, so
            // callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * ids maps every entry to its course id when its flag is "1" and to "footer" otherwise. For
     * example, a first page of ten courses plus the loading row gives eleven entries, and the last
     * is "footer".
     */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (CourseInfo.ClassInfo c : courses(list)) {
            ids.add(c.getIsFlag().equals("1") ? c.getId() : "footer");
        }
        return ids;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lets time pass on the main looper (delayed posts, scrolling). */
    private static void pass(long millis) {
        // idleFor moves the paused looper's clock forward and runs every task that becomes due,
        // including delayed posts and scroll animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Scrolls a list to its end as a fling would, and lets it come to rest. */
    private static void scrollToEnd(RecyclerView list) {
        // The target is the last adapter position, which after a page has loaded is the loading
        // row, so the scroll reaches the footer that triggers the next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // The do-while always takes at least one 100 ms step, so a scroll that only starts on the
        // next frame is not mistaken for an idle list.
        do {
            pass(100);
        } while (list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The course list's reply after a change: the spinner stops when it is in. */
    private static void awaitList(MainActivity1 activity) {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.mySwipeRefreshLayout);
        // The second passes first so that delayed posts which start the refresh run before the
        // spinner is checked; checking at once could see it not yet started and return before the
        // reply.
        pass(1000);
        TestBackend.waitFor(() -> !swipe.isRefreshing());
    }

    /** The menu's tab at position. */
    private static TextView tab(DropDownMenu menu, int position) {
        List<TextView> tabs = new ArrayList<>();
        // Only children that are ViewGroups count as tabs, and each tab's label is its first
        // child, so the position counts tabs and skips any other views in the row. The tests use 0
        // for the category, 1 for the place and 2 for "关注优先". A position past the last tab throws
        // IndexOutOfBoundsException.
        ViewGroup row = menu.getFixedTabIndicator();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof ViewGroup) {
                tabs.add((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(0));
            }
        }
        return tabs.get(position);
    }

    /** Taps the row of a filter list that shows text. */
    private static void pick(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The match is by equals on the adapter's items, so they must be the shown strings
            // themselves. The first matching row is clicked and the loop stops there.
            if (text.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Job 1: the cards of the title bar's city, paging at the footer until no more, pull to refresh. */
    @Test
    public void courseListPagesAndRefreshes() throws Exception {
        // The first page holds ten entries and no loading row yet; every course comes from 杭州, the
        // city the title bar starts with.
        TestBackend.await();
        MainActivity1 activity = start();
        RecyclerView list = activity.findViewById(R.id.mFilterContentView);
        List<String> page0 = ids(list);
        assertEquals(10, page0.size());
        CourseInfo.ClassInfo first = courses(list).get(0);
        View card = list.getLayoutManager().findViewByPosition(0);
        assertEquals(first.getCourse_name(), text(card, R.id.curriculum_title));
        assertEquals("讲师: " + first.getNick_name(), text(card, R.id.lecturer));
        assertEquals("地点: " + first.getAddress(), text(card, R.id.location));
        for (CourseInfo.ClassInfo c : courses(list)) {
            assertTrue(c.getCity(), c.getCity().startsWith("杭州"));
        }

        // After the scroll, the eleventh entry (index 10) is the loading row, then two seconds let
        // the delayed page load fire.
        scrollToEnd(list);
        assertEquals("footer", ids(list).get(10));
        pass(2000);
        TestBackend.waitFor(() -> !ids(list).contains("footer"));
        List<String> pages = ids(list);
        assertTrue(pages.size() > 10);
        // The first ten entries stay as they were, which shows that a new page is appended rather
        // than replacing the list.
        assertEquals(page0, pages.subList(0, 10));

        // Each round loads one more page. The latest toast is never reset, so the loop ends on the
        // first round after the end-of-data toast has appeared.
        do {
            scrollToEnd(list);
            pass(2000);
            TestBackend.waitFor(() -> !ids(list).contains("footer"));
        } while (!"没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        List<String> all = ids(list);

        // The list is moved back to the top before the pull. The refresh must bring back exactly
        // the first ten entries that the paged list began with.
        list.scrollToPosition(0);
        pass(100);
        TestBackend.pullDown(activity.findViewById(R.id.mySwipeRefreshLayout));
        TestBackend.waitFor(() -> ids(list).size() == 10);
        assertEquals(all.subList(0, 10), ids(list));
    }

    /** Job 2: category, place and "关注优先" through the drop-down menu. */
    @Test
    public void filtersShowOnlyTheMatchingCourses() {
        // A login is needed because "关注优先" without one opens the login screen, as
        // followFirstNeedsLogin shows.
        TestBackend.login("13800000091", "123456");
        MainActivity1 activity = start();
        RecyclerView list = activity.findViewById(R.id.mFilterContentView);
        DropDownMenu menu = activity.findViewById(R.id.curriculum_drop_down_menu);
        // The tabs are tapped only once the tab row is visible, after the filter data has arrived.
        TestBackend.waitFor(() -> menu.getFixedTabIndicator().getVisibility() == View.VISIBLE);
        List<String> byTime = ids(list);

        // The third tab toggles: getPos2Selected reads 1 while "关注优先" is on and 0 after a second
        // tap.
        tab(menu, 2).performClick();
        awaitList(activity);
        assertEquals(1, menu.getFixedTabIndicator().getPos2Selected());
        List<CourseInfo.ClassInfo> followed = courses(list);
        assertEquals("张老师", followed.get(0).getNick_name());
        // others turns true at the first course not by 张老师, and any later 张老师 course then fails
        // the assertion. For example, 张, 张, 李, 王 passes, while 张, 李, 张 fails at the third entry.
        boolean others = false;
        for (CourseInfo.ClassInfo c : followed) {
            others |= !c.getNick_name().equals("张老师");
            assertFalse("followed lecturer's course after others", others && c.getNick_name().equals("张老师"));
        }
        tab(menu, 2).performClick();
        awaitList(activity);
        assertEquals(0, menu.getFixedTabIndicator().getPos2Selected());
        // Turning the filter off must bring back the same ids in the same order as before it was
        // turned on.
        assertEquals(byTime, ids(list));

        // The category filter has two levels: the left list picks the group and the right list
        // picks the item, and the tab then shows the item's text.
        tab(menu, 0).performClick();
        pick(activity.findViewById(R.id.drop_menu_left), "语言学习");
        pick(activity.findViewById(R.id.drop_menu_right), "英语");
        awaitList(activity);
        assertEquals("英语", tab(menu, 0).getText().toString());
        assertFalse(courses(list).isEmpty());
        for (CourseInfo.ClassInfo c : courses(list)) {
            assertEquals("商务英语口语", c.getCourse_name());
        }

        tab(menu, 1).performClick();
        // The place tab has one list; the place filter combines with the category filter chosen
        // before, so both conditions hold for every card.
        pick(activity.findViewById(R.id.drop_menu_list), "滨江科技教室");
        awaitList(activity);
        assertEquals("滨江科技教室", tab(menu, 1).getText().toString());
        assertFalse(courses(list).isEmpty());
        for (CourseInfo.ClassInfo c : courses(list)) {
            assertEquals("商务英语口语", c.getCourse_name());
            assertEquals("滨江科技教室", c.getPlace_name());
        }
    }

    /** A city named with its 市 suffix, as location services give it, still filters the courses. */
    @Test
    @SuppressWarnings("unchecked")
    public void cityWithItsSuffixFiltersTheCourses() {
        TestBackend.await();
        // The request goes through ClassPresenter directly, without the UI. A limit of "100" asks
        // for many courses in a single reply.
        ClassRequestParams params = new ClassRequestParams();
        params.city = "杭州市";
        params.limit = "100";
        List<CourseInfo.ClassInfo> got = new ArrayList<>();
        // The callback ignores the type and collects the data; the wait ends on the first
        // non-empty reply, so a reply with no courses would never end it.
        new ClassPresenter((type, data) -> got.addAll((List<CourseInfo.ClassInfo>) data)).getCourseRequest(params);
        TestBackend.waitFor(() -> !got.isEmpty());
        for (CourseInfo.ClassInfo c : got) {
            // The request names 杭州市, yet each course must carry the city as exactly "杭州", without
            // the suffix.
            assertEquals("杭州", c.getCity());
        }
    }

    /** Scrolls to the footer and waits for the next page. */
    private static void pageOnce(RecyclerView list) {
        // The count before the scroll lets the wait require more entries than before as well as no
        // loading row, so a page that has not arrived yet is not taken as done.
        int before = ids(list).size();
        scrollToEnd(list);
        pass(2000);
        TestBackend.waitFor(() -> ids(list).size() > before && !ids(list).contains("footer"));
    }

    /** Picks a city and area in the title bar, as LocationActivity gives them back. */
    static void pickCity(MainActivity1 activity, String city, String area) {
        activity.findViewById(R.id.toolbar_city).performClick();
        // LocationActivity is not run. Its answer is handed back through receiveResult, whose
        // second argument is the result code; Robolectric matches the started intent to find the
        // request code.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, MainActivity1.LOCATIONRESULT,
                new Intent().putExtra("city", city).putExtra("area", area));
    }

    /** Picks a city and area, then waits for the course list. */
    private static void locate(MainActivity1 activity, String city, String area) {
        pickCity(activity, city, area);
        awaitList(activity);
    }

    /** Job 2: after paging, "关注优先", a new area and a city without courses each show their own first page. */
    @Test
    public void filtersAfterPagingShowTheirFirstPage() {
        TestBackend.login("13800000091", "123456");
        MainActivity1 activity = start();
        RecyclerView list = activity.findViewById(R.id.mFilterContentView);
        DropDownMenu menu = activity.findViewById(R.id.curriculum_drop_down_menu);
        TestBackend.waitFor(() -> menu.getFixedTabIndicator().getVisibility() == View.VISIBLE);
        // After one extra page, "关注优先" must show exactly ten courses, its first page, and not a
        // longer list with earlier pages kept.
        pageOnce(list);
        tab(menu, 2).performClick();
        awaitList(activity);
        assertEquals(10, courses(list).size());
        assertEquals("张老师", courses(list).get(0).getNick_name());

        pageOnce(list);
        // Choosing an area narrows the list: every address must start with the city and the area
        // together.
        locate(activity, "杭州", "滨江区");
        assertFalse(courses(list).isEmpty());
        for (CourseInfo.ClassInfo c : courses(list)) {
            assertTrue(c.getAddress(), c.getAddress().startsWith("杭州市滨江区"));
        }

        // A city with no courses shows the empty view of the fragment tagged "CurriculumFragment".
        // Then 100 ms let the list drop its old cards so it has no children.
        locate(activity, "广州", "天河区");
        View tab = activity.getSupportFragmentManager().findFragmentByTag("CurriculumFragment").getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.emptyView).getVisibility());
        pass(100);
        assertEquals(0, list.getChildCount());
    }

    /** "关注优先" without a login opens the login screen and stays off. */
    @Test
    public void followFirstNeedsLogin() {
        TestBackend.await();
        MainActivity1 activity = start();
        DropDownMenu menu = activity.findViewById(R.id.curriculum_drop_down_menu);
        TestBackend.waitFor(() -> menu.getFixedTabIndicator().getVisibility() == View.VISIBLE);
        // Without a login, the tap starts LoginActivity and the filter stays off, with
        // getPos2Selected still 0.
        tab(menu, 2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, menu.getFixedTabIndicator().getPos2Selected());
    }

    /** Job 3: the title bar's segment switches between all and trial courses, also after an area choice. */
    @Test
    public void segmentSwitchesToTrialCoursesAndBack() {
        TestBackend.await();
        MainActivity1 activity = start();
        RecyclerView list = activity.findViewById(R.id.mFilterContentView);
        // The default city gives addresses beginning "杭州市". After returning to all courses the
        // list shows a first page of ten again.
        switchSegment(activity, list, "杭州市");
        assertEquals(10, courses(list).size());

        // After an area choice the segment must keep the area, so the address prefix grows to
        // "杭州市滨江区".
        locate(activity, "杭州", "滨江区");
        switchSegment(activity, list, "杭州市滨江区");
    }

    /** Taps trial, then all: trial courses only, then others too, every one at an address in place. */
    private static void switchSegment(MainActivity1 activity, RecyclerView list, String place) {
        // With trial selected, every course must have is_audition 1, and the first card's price
        // label must mark it as a trial.
        activity.findViewById(R.id.try_courses).performClick();
        awaitList(activity);
        assertFalse(courses(list).isEmpty());
        for (CourseInfo.ClassInfo c : courses(list)) {
            assertEquals(1, c.getIs_audition());
            assertTrue(c.getAddress(), c.getAddress().startsWith(place));
        }
        assertTrue(text(list.getLayoutManager().findViewByPosition(0), R.id.price).startsWith("费用(试听)"));

        activity.findViewById(R.id.all_courses).performClick();
        awaitList(activity);
        // nonTrial turns true at the first course with is_audition other than 1, so "all" must
        // show at least one course that is not a trial, while every course still matches the
        // place.
        boolean nonTrial = false;
        for (CourseInfo.ClassInfo c : courses(list)) {
            nonTrial |= c.getIs_audition() != 1;
            assertTrue(c.getAddress(), c.getAddress().startsWith(place));
        }
        assertTrue(nonTrial);
    }

    /** Opens the search from the title bar's search icon. */
    private static SearchActivity openSearch(MainActivity1 main) {
        // The search icon only records a started intent; the test builds SearchActivity from that
        // intent itself.
        main.findViewById(R.id.toolbar_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Types the keyword, picks the kind (0 for the preset one) and searches; the result cards. */
    private static List<CourseInfo.ClassInfo> search(SearchActivity search, int kind, String keyword) {
        RecyclerView results = search.findViewById(R.id.search_reult_recycle_view);
        // The adapter in place before the search is kept, so the wait can detect the reply by a
        // new adapter being set; the helper relies on each search installing a new one.
        RecyclerView.Adapter<?> before = results.getAdapter();
        ((EditText) search.findViewById(R.id.search_edit_text)).setText(keyword);
        // Resource ids are never 0, so 0 can stand for leaving the preset kind untouched.
        if (kind != 0) {
            search.findViewById(kind).performClick();
        }
        search.findViewById(R.id.search).performClick();
        TestBackend.waitFor(() -> results.getAdapter() != before);
        shadowOf(Looper.getMainLooper()).idle();
        return courses(results);
    }

    /** Job 4: courses, lecturers or classrooms by keyword; the cards or the no-result image. */
    @Test
    public void searchFindsCoursesLecturersAndClassrooms() {
        TestBackend.await();
        SearchActivity search = openSearch(start());
        View noResult = search.findViewById(R.id.no_result_img);

        // A course matches the keyword in its name or in its kj_content, so each card's two texts
        // are joined before the check.
        List<CourseInfo.ClassInfo> found = search(search, R.id.curriculum_text_view, "英语");
        assertFalse(found.isEmpty());
        for (CourseInfo.ClassInfo c : found) {
            assertTrue(c.getCourse_name(), (c.getCourse_name() + c.getKj_content()).contains("英语"));
        }
        assertEquals(View.GONE, noResult.getVisibility());

        found = search(search, R.id.teacher_text_view, "李老师");
        assertFalse(found.isEmpty());
        for (CourseInfo.ClassInfo c : found) {
            assertEquals("李老师", c.getNick_name());
        }

        // A classroom matches by its place name or its address, and the first card must show the
        // first result's course name.
        found = search(search, R.id.room_text_view, "海淀");
        assertFalse(found.isEmpty());
        for (CourseInfo.ClassInfo c : found) {
            assertTrue(c.getAddress(), (c.getPlace_name() + c.getAddress()).contains("海淀"));
        }
        RecyclerView results = search.findViewById(R.id.search_reult_recycle_view);
        assertEquals(found.get(0).getCourse_name(), text(results.getLayoutManager().findViewByPosition(0), R.id.curriculum_title));

        // A keyword with no match gives an empty list and shows the no-result image, which an
        // earlier search had hidden.
        assertTrue(search(search, R.id.curriculum_text_view, "没有这门课").isEmpty());
        assertEquals(View.VISIBLE, noResult.getVisibility());
    }

    /** Search history: the last five keywords, newest first; a tap fills the box; clearing empties it. */
    @Test
    public void searchKeepsTheLastFiveKeywords() {
        TestBackend.await();
        MainActivity1 main = start();
        SearchActivity search = openSearch(main);
        // Seven searches, with 英语 twice. Newest first without repeats gives 英语, 滨江, 王老师, 产品,
        // Excel, Java, and keeping five drops Java, the oldest.
        for (String keyword : Arrays.asList("Java", "英语", "Excel", "产品", "王老师", "滨江", "英语")) {
            search(search, 0, keyword);
        }
        EditText box = search.findViewById(R.id.search_edit_text);
        // Emptying the box is what brings the history layout back into view.
        box.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_layout).getVisibility());
        RecyclerView history = search.findViewById(R.id.history_search_recycle_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < history.getAdapter().getItemCount(); i++) {
            // findViewByPosition needs every history row laid out; the five rows fit the screen.
            shown.add(text(history.getLayoutManager().findViewByPosition(i), R.id.history_content));
        }
        assertEquals(Arrays.asList("英语", "滨江", "王老师", "产品", "Excel"), shown);

        // Row 2 of the list above is 王老师, so a tap there must fill the box with that keyword.
        history.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals("王老师", box.getText().toString());

        search.findViewById(R.id.delete_history).performClick();
        assertEquals(View.GONE, history.getVisibility());
        // A fresh search screen also shows no entries and hides the delete button, so clearing
        // reaches past the screen where it happened.
        SearchActivity again = openSearch(main);
        RecyclerView none = again.findViewById(R.id.history_search_recycle_view);
        assertEquals(0, none.getAdapter().getItemCount());
        assertEquals(View.GONE, again.findViewById(R.id.delete_history).getVisibility());

        // On the screen where the history was deleted, the next keyword shows once the box is cleared.
        search(search, 0, "Java");
        box.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(1, history.getAdapter().getItemCount());
    }

    /** Opens the detail of the list's first course, as a tap on its card does. */
    private static ClassDetailActivity openFirstCard(MainActivity1 main) {
        RecyclerView list = main.findViewById(R.id.mFilterContentView);
        // The tap goes to the card view inside the item, which opens the detail; the started
        // intent is checked and then built as an activity by hand.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.card_view_curriculum).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
    }

    /** The detail's course row, once loaded. */
    private static View header(ClassDetailActivity detail) {
        RecyclerView rows = detail.findViewById(R.id.recycleview);
        // The wait needs row 0 to hold course_title, the course row. The view is looked up again
        // on each call because rows can be rebound, which is why the tests call header again after
        // each change.
        TestBackend.waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.course_title) != null);
        return rows.getChildAt(0);
    }

    /** Job 5: course detail from a card: info, pictures, place photo, follow after login. */
    @Test
    public void courseDetailShowsTheCourseAndFollowsItsLecturer() {
        TestBackend.await();
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Navigate");
        // A made-up activity with a geo ACTION_VIEW filter is registered in the shadow package
        // manager, so a geo intent has an activity to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, geo);
        MainActivity1 main = start();
        CourseInfo.ClassInfo course = courses((RecyclerView) main.findViewById(R.id.mFilterContentView)).get(0);
        ClassDetailActivity detail = openFirstCard(main);
        View header = header(detail);
        assertEquals(course.getCourse_name(), text(header, R.id.course_title));
        assertEquals(course.getNick_name(), text(header, R.id.lecturer_name));
        assertEquals(course.getPlace_name(), text(header, R.id.tv_place_intro));

        RecyclerView pictures = header.findViewById(R.id.abstract_pic);
        // The last picture is tapped, and the viewer must open its pager at that same index.
        int last = pictures.getAdapter().getItemCount() - 1;
        pictures.getLayoutManager().findViewByPosition(last).findViewById(R.id.image_button_pic).performClick();
        Intent shown = shadowOf(detail).getNextStartedActivity();
        assertEquals(PicsShowActivity.class.getName(), shown.getComponent().getClassName());
        PicsShowActivity viewer = Robolectric.buildActivity(PicsShowActivity.class, shown).setup().get();
        assertEquals(last, ((ViewPager) viewer.findViewById(R.id.pics_pager)).getCurrentItem());

        ((ViewPager) header.findViewById(R.id.viewpager_location)).getChildAt(0).performClick();
        Intent navigation = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertTrue(navigation.getDataString(), navigation.getData().getQuery().contains(course.getAddress()));

        // Without a login, follow starts LoginActivity for a result. The test logs in and then
        // returns that result with 2016 as the result code.
        header.findViewById(R.id.follow).performClick();
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        TestBackend.login("13800000092", "123456");
        shadowOf(detail).receiveResult(login.intent, 2016, new Intent());
        // The latest dialog is taken right after the result, so the wait follows the loading
        // dialog the result opened; the follow button must still read 关注 once it closes.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.waitFor(() -> !loading.isShowing());
        assertEquals("关注", text(header(detail), R.id.follow));

        // Two taps toggle the follow: first to 取消关注 with the 关注成功 toast, then back to 关注.
        header(detail).findViewById(R.id.follow).performClick();
        TestBackend.waitFor(() -> "取消关注".equals(text(header(detail), R.id.follow)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        header(detail).findViewById(R.id.follow).performClick();
        TestBackend.waitFor(() -> "关注".equals(text(header(detail), R.id.follow)));
    }

    /** A follow answered while the course row is scrolled away (a short screen) shows when it is back. */
    @Test
    @Config(qualifiers = "h300dp")
    public void followAnsweredWhileScrolledShowsOnTheCourseRow() {
        TestBackend.login("13800000005", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                .putExtra("course_id", "1").putExtra("issignup", false);
        // With a 300dp-high screen and three rows, scrolling to position 2 moves the course row
        // away, so each follow reply arrives while that row is not shown.
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recycleview);
        TestBackend.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // The first pass follows and the second unfollows. The toast is reset each time so the
        // wait sees only that pass's reply before the list scrolls back.
        for (String want : Arrays.asList("取消关注", "关注")) {
            ShadowToast.reset();
            header(detail).findViewById(R.id.follow).performClick();
            rows.scrollToPosition(2);
            TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            rows.scrollToPosition(0);
            assertEquals(want, text(header(detail), R.id.follow));
        }
    }

    /** Reviews come page by page as the detail is scrolled, until there are no more. */
    @Test
    public void courseReviewsArePaged() {
        TestBackend.await();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                .putExtra("course_id", "1").putExtra("issignup", false);
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        header(detail);
        RecyclerView rows = detail.findViewById(R.id.recycleview);
        // Three rows at first; scrolling to the end must give the end-of-data toast and no fourth
        // row.
        TestBackend.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        scrollToEnd(rows);
        TestBackend.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows.getAdapter().getItemCount());
        // The third row is scrolled into view and the looper idled so that findViewByPosition
        // finds it laid out.
        rows.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("节奏稍快，总体不错。", text(rows.getLayoutManager().findViewByPosition(2), R.id.content));
    }

    /** The share button of a card asks for a login first, then opens the share dialog with the course's link. */
    @Test
    public void shareNeedsLoginAndSharesTheCourseLink() {
        TestBackend.await();
        MainActivity1 main = start();
        RecyclerView list = main.findViewById(R.id.mFilterContentView);
        // Without a login, the share button starts LoginActivity instead of sharing.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.share).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestBackend.login("13800000091", "123456");
        CourseInfo.ClassInfo course = courses(list).get(0);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.share).performClick();
        // After login, the share opens a chooser whose wrapped send intent carries text ending in
        // the course's id path.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/course_id/" + course.getId()));
    }

    /** A course whose slide pictures are missing or none is shared all the same. */
    @Test
    public void aCourseWithoutPicturesIsSharedAllTheSame() {
        TestBackend.await();
        MainActivity1 main = start();
        // The login comes after start, so the list is the one loaded without a login.
        TestBackend.login("13800000091", "123456");
        RecyclerView list = main.findViewById(R.id.mFilterContentView);
        CourseInfo.ClassInfo course = courses(list).get(0);
        // The explicit type argument lets asList hold a null element; the first pass tries null
        // pictures, the second an empty list.
        for (List<BaseCourseModel.PptUrlBean> pictures : Arrays.<List<BaseCourseModel.PptUrlBean>>asList(null, new ArrayList<>())) {
            // The entry is changed inside the adapter's own list, without a rebind; each share
            // must still end its text with the course's id path.
            course.setPpt_url(pictures);
            list.getLayoutManager().findViewByPosition(0).findViewById(R.id.share).performClick();
            Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/course_id/" + course.getId()));
        }
    }
}
