/*
 * Drives the schedule tab of MainActivity1 under Robolectric against TestBackend. It reads the
 * fragment's private rows and day marks by reflection and checks them against the rendered
 * calendar and course cards. openSchedule must run first in each test, because it logs in, opens
 * the tab and sets the activity, fragment and list fields that every helper relies on. Each click,
 * arrow press or pull is followed by settle, so assertions only see state after the app's HTTP
 * calls and the main-looper work they post have finished. The card and day helpers lay the list
 * out again before each lookup, so they see views bound to the current rows.
 */
package com.application.classroom0523.android53classroom.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.TestBackend;
import com.application.classroom0523.android53classroom.activity.ClassDetailActivity;
import com.application.classroom0523.android53classroom.activity.MainActivity1;
import com.application.classroom0523.android53classroom.activity.mysetting.RatingActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.RatingCompleteActivity;
import com.application.classroom0523.android53classroom.fragment.ScheduleFragment;
import com.application.classroom0523.android53classroom.model.CourseDetail;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.PingJia;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.http.OKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The schedule tab (issue 12) for learner 13800000121, whose seeded bookings only these tests
 * touch: course 121 over and signed in, 122 in its sign-in window (code 1202), 123 three days
 * ahead (90 yuan) and 124 four days ahead.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * Set by openSchedule; the helpers below assume it has run.
     */
    private MainActivity1 activity;
    private ScheduleFragment fragment;
    private RecyclerView list;

    /**
     * Reads a private field by reflection; getDeclaredField looks only at the object's own runtime
     * class, so a field declared in a superclass would end in the wrapped RuntimeException.
     */
    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until no request of the app is in flight and nothing is left to run. */
    static void settle() {
        // The app's OkHttpClient is taken from OKManager so that its dispatcher can report calls
        // still running.
        OkHttpClient client = (OkHttpClient) field(OKManager.getInstance(), "client");
        int[] quiet = {0};
        // The condition counts consecutive idle samples and is met on the third; any sample with a
        // running call or pending main-looper work resets the count to zero, so a single idle
        // moment between a finished response and the work it posts does not end the wait.
        TestBackend.waitFor(() -> {
            boolean idle = client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] >= 3;
        });
    }

    /**
     * Logs in as the seeded learner, opens the main screen and taps the third tab; the fragment is
     * looked up by tag only after that tap, and the final settle waits for the month's bookings to
     * load.
     */
    private void openSchedule() {
        TestBackend.login("13800000121", "123456");
        activity = TestBackend.launchMain();
        activity.findViewById(R.id.radiobtn3).performClick();
        fragment = (ScheduleFragment) activity.getSupportFragmentManager().findFragmentByTag("ScheduleFragment");
        list = fragment.getView().findViewById(R.id.my_curriculum);
        settle();
    }

    /**
     * Asserts that performClick returned true, meaning the view had a click listener, before
     * waiting for whatever the click started.
     */
    private void click(View view) {
        assertTrue(view.performClick());
        settle();
    }

    /**
     * Row 0 of infoList is the calendar header, so course rows start at index 1; each call takes a
     * fresh subList view of the fragment's live list.
     */
    @SuppressWarnings("unchecked")
    private List<CourseInfo.ClassInfo> courses() {
        List<CourseInfo.ClassInfo> rows = (List<CourseInfo.ClassInfo>) field(fragment, "infoList");
        return rows.subList(1, rows.size());
    }

    /**
     * Linear search by id among the course rows; returns null when the shown month or day does not
     * list the course.
     */
    private CourseInfo.ClassInfo course(String id) {
        for (CourseInfo.ClassInfo c : courses()) {
            if (c.getId().equals(id)) {
                return c;
            }
        }
        return null;
    }

    /**
     * The fragment's day marks, keyed by the two-digit day taken from course_date (a date ending
     * in -07 gives the key "07"); the tests below expect "1" for a coming course and "2" for a
     * finished one.
     */
    @SuppressWarnings("unchecked")
    private Map<String, String> marks() {
        return (Map<String, String>) field(fragment, "map");
    }

    /** Lays the whole list out, so that every row and the calendar have their views. */
    private void layOut() {
        // EXACTLY specs fix the list's size regardless of its layout params, and layout then binds
        // rows down to 8000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
    }

    /** The card of a listed course. */
    private View card(String id) {
        // Adds one to skip the header row: a course at index 2 of courses() sits at adapter
        // position 3, and an unlisted id gives indexOf(null) = -1, position 0, which fails the
        // assertion.
        layOut();
        int position = courses().indexOf(course(id)) + 1;
        assertTrue(id + " listed", position > 0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String button(String id) {
        // The sign_up view's text names the action the card currently offers.
        return ((TextView) card(id).findViewById(R.id.sign_up)).getText().toString();
    }

    /** The calendar cell of a day of the shown month. */
    private View day(int dayOfMonth) {
        layOut();
        // The calendar grid lives in the header row at adapter position 0; cells that are not
        // clickable are skipped, so a day number printed in a non-clickable cell is never matched.
        ViewGroup grid = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Compared with the unpadded number, so day 7 matches "7" rather than the "07" used as
            // a mark key.
            if (cell.isClickable() && ((TextView) cell.findViewById(R.id.calendar_day)).getText().toString().equals("" + dayOfMonth)) {
                return cell;
            }
        }
        throw new AssertionError("no day " + dayOfMonth);
    }

    private static int dayOf(CourseInfo.ClassInfo c) {
        // Parses the day part after "yyyy-MM-"; a day part of "07" gives 7.
        return Integer.parseInt(c.getCourse_date().substring(8));
    }

    private String shownMonth() {
        // Builds the "year-MM" prefix that a course_date of the shown month starts with; month 3
        // is padded to "03".
        return String.format("%d-%02d", activity.getYear(), activity.getMonth());
    }

    /** Moves the month with the title bar's arrows until the course is listed, as its user looks for it. */
    private CourseInfo.ClassInfo find(String id) {
        // Tries the shown month, then the next, then back to the shown month, then the one before;
        // each press settles, so that month's list is loaded before the next check.
        for (int arrow : new int[]{R.id.ib_toRight, R.id.ib_toLeft, R.id.ib_toLeft}) {
            if (course(id) != null) {
                return course(id);
            }
            click(activity.findViewById(arrow));
        }
        // Reached only after the last arrow press, so the final month is checked here.
        assertNotNull(id + " not in this, the next or the last month", course(id));
        return course(id);
    }

    /** Pull to refresh: the listener SwipeRefreshLayout calls once a finger pulled its spinner far enough. */
    private void pull() {
        // The support library keeps the listener in its private mListener field, and invoking it
        // directly triggers the reload without any touch events.
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        settle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void monthMarksDaysByStatusListsCoursesAndMovesWithTheArrows() {
        openSchedule();
        // The title shows the year and the unpadded month with the 年 and 月 suffixes.
        assertEquals(activity.getYear() + "年" + activity.getMonth() + "月",
                ((TextView) activity.findViewById(R.id.date)).getText().toString());

        CourseInfo.ClassInfo coming = find("124");
        // Course 124 is four days ahead, so its day carries mark "1" and the plain
        // calendar_day_mark background.
        assertEquals("1", marks().get(coming.getCourse_date().substring(8)));
        View comingMark = day(dayOf(coming)).findViewById(R.id.calendar_mark);
        assertEquals(View.VISIBLE, comingMark.getVisibility());
        assertEquals(R.drawable.calendar_day_mark, shadowOf(comingMark.getBackground()).getCreatedFromResId());
        assertEquals("退订", button("124"));
        // While the course is still ahead, its price field shows a countdown with the 倒计时 prefix
        // instead of a price.
        assertTrue(((TextView) card("124").findViewById(R.id.price)).getText().toString().startsWith("倒计时:"));
        // Every listed row must belong to the shown month and have a mark for its day.
        for (CourseInfo.ClassInfo c : courses()) {
            assertTrue(c.getCourse_date(), c.getCourse_date().startsWith(shownMonth()));
            assertTrue(c.getCourse_date(), marks().containsKey(c.getCourse_date().substring(8)));
        }

        CourseInfo.ClassInfo over = find("121");
        // Course 121 is over, so its day carries "2" and the calendar_day_mark_over background.
        assertEquals("2", marks().get(over.getCourse_date().substring(8)));
        View overMark = day(dayOf(over)).findViewById(R.id.calendar_mark);
        assertEquals(View.VISIBLE, overMark.getVisibility());
        assertEquals(R.drawable.calendar_day_mark_over, shadowOf(overMark.getBackground()).getCreatedFromResId());

        String month = shownMonth();
        // Two months back from 121's month holds none of the learner's bookings, so both the rows
        // and the marks must be cleared rather than left over from the previous month.
        click(activity.findViewById(R.id.ib_toLeft));
        click(activity.findViewById(R.id.ib_toLeft));
        assertTrue(courses().isEmpty());
        assertTrue(marks().isEmpty());
        // Two presses forward return to the saved month, whose bookings are loaded again.
        click(activity.findViewById(R.id.ib_toRight));
        click(activity.findViewById(R.id.ib_toRight));
        assertEquals(month, shownMonth());
        assertNotNull(course("121"));
    }

    @Test
    public void tappingADayListsThatDaysCoursesAndPullingListsTheMonthAgain() {
        openSchedule();
        CourseInfo.ClassInfo coming = find("124");
        // Count of the whole month's courses, compared again after the pull.
        int monthCourses = courses().size();

        // Tapping 124's day narrows the list to that day, where it is the only booking.
        click(day(dayOf(coming)));
        assertEquals(1, courses().size());
        assertEquals("124", courses().get(0).getId());

        // Finds the first day number with no mark; the key is zero-padded, while day() is given
        // the plain number.
        int free = 1;
        while (marks().containsKey(String.format("%02d", free))) {
            free++;
        }
        click(day(free));
        assertTrue(courses().isEmpty());

        // A pull reloads the whole month, not just the last tapped day.
        pull();
        assertEquals(monthCourses, courses().size());
    }

    @Test
    public void countdownsGoOnAfterAPull() {
        openSchedule();
        find("124");
        // Switching to the first tab and back before the pull covers the return to the tab as well
        // as the reload.
        activity.findViewById(R.id.radiobtn1).performClick();
        activity.findViewById(R.id.radiobtn3).performClick();
        pull();
        String serverTime = course("124").getServer_time();
        // Two seconds of main-looper time must change the row's server_time, so the countdown
        // keeps ticking on the reloaded rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(serverTime, course("124").getServer_time());
    }

    @Test
    public void signInTakesTheCoursesCodeOnly() {
        openSchedule();
        find("122");
        assertEquals("签到", button("122"));

        // The card is fetched again after each click, since settling can rebind the rows.
        click(card("122").findViewById(R.id.sign_up));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText("0000");
        // "0000" is not the course's code, so the app shows the 签到码错误 toast and the button keeps
        // its 签到 text.
        click(dialog.findViewById(R.id.comfirm));
        assertEquals("签到码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("签到", button("122"));

        click(card("122").findViewById(R.id.sign_up));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText("1202");
        // 1202 is the code seeded for course 122; the result dialog reports success and the card
        // switches to 已签到.
        click(dialog.findViewById(R.id.comfirm));
        assertEquals("签到成功", text(ShadowDialog.getLatestDialog(), R.id.centertxt));
        assertEquals("已签到", button("122"));
    }

    @Test
    public void cancellingFreesTheCourseAndReturnsHalfThePrice() {
        openSchedule();
        CourseInfo.ClassInfo course = find("123");
        // The day key is kept before cancelling, since the course row is gone afterwards.
        String day = course.getCourse_date().substring(8);

        click(card("123").findViewById(R.id.sign_up));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The refund offered is half of the 90 yuan price, formatted with two decimals as ￥45.00.
        assertTrue(text(dialog, R.id.txt2), text(dialog, R.id.txt2).contains("￥45.00"));
        click(dialog.findViewById(R.id.comfirm));

        assertEquals("退订成功", text(ShadowDialog.getLatestDialog(), R.id.centertxt));
        // After cancelling, both the row and its day's mark are removed; no other seeded booking
        // shares that day.
        assertNull(course("123"));
        assertFalse(marks().containsKey(day));
        // The stored user is read after a fresh login; the expected 145.00 equals a 100.00 balance
        // plus the 45.00 refund.
        TestBackend.login("13800000121", "123456");
        assertEquals("145.00", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getPass_balance());
    }

    @Test
    public void ratingAFinishedCourseShowsTheReviewInItsDetail() {
        openSchedule();
        find("121");
        // A finished, unrated course offers 评论, which opens RatingActivity for a result, carrying
        // the course id.
        assertEquals("评论", button("121"));
        click(card("121").findViewById(R.id.sign_up));
        Intent rate = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("121", rate.getStringExtra("course_id"));

        // Robolectric does not route results between activities it builds separately, so each
        // result is handed back below with receiveResult.
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, rate).setup().get();
        click(rating.findViewById(R.id.tb_right_text));
        // Submitting with no rating is refused with a toast.
        assertEquals("请打个分吧", ShadowToast.getTextOfLatestToast());
        ((RatingBar) rating.findViewById(R.id.room_ratingbar)).setRating(4.5f);
        ((EditText) rating.findViewById(R.id.et_content)).setText("清单方法很实用");
        // A 4.5 rating with text is accepted and starts the completion screen for a result.
        click(rating.findViewById(R.id.tb_right_text));

        ShadowActivity.IntentForResult done = shadowOf(rating).getNextStartedActivityForResult();
        RatingCompleteActivity complete = Robolectric.buildActivity(RatingCompleteActivity.class, done.intent).setup().get();
        // The completion screen's back button sets a result that, once delivered, finishes
        // RatingActivity.
        click(complete.findViewById(R.id.tb_back));
        shadowOf(rating).receiveResult(done.intent, shadowOf(complete).getResultCode(), shadowOf(complete).getResultIntent());
        assertTrue(rating.isFinishing());
        // RatingActivity's result then reaches the schedule, and settle waits for what it starts;
        // afterwards the button reads 查看评价.
        shadowOf(activity).receiveResult(rate, shadowOf(rating).getResultCode(), shadowOf(rating).getResultIntent());
        settle();
        assertEquals("查看评价", button("121"));

        click(card("121").findViewById(R.id.sign_up));
        // The detail screen built from that intent loads its rows: row 0 holds the course detail
        // with the new level, and row 1 holds the comment text.
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        @SuppressWarnings("unchecked")
        List<Object> rows = (List<Object>) field(detail, "momentArrayList");
        assertEquals("4.5", ((CourseDetail.CourseDetailInfo) rows.get(0)).getPingjia_level());
        assertEquals("清单方法很实用", ((PingJia) rows.get(1)).getContent());
    }

    /** A card bound again to another state of its course takes that state's button only. */
    @Test
    public void aReboundCardTakesOnlyItsCoursesButton() {
        openSchedule();
        CourseInfo.ClassInfo coming = find("124");
        RecyclerView.ViewHolder holder = list.findContainingViewHolder(card("124"));
        // tuiding_status "2" is the cancelled state: the rebound card shows 已退订 and an empty
        // price, and its button's performClick returns false, so no click listener is left over
        // from the coming state.
        coming.setTuiding_status("2");
        list.getAdapter().bindViewHolder(holder, holder.getAdapterPosition());
        assertEquals("已退订", button("124"));
        assertEquals("", ((TextView) card("124").findViewById(R.id.price)).getText().toString());
        assertFalse(card("124").findViewById(R.id.sign_up).performClick());

        CourseInfo.ClassInfo over = find("121");
        holder = list.findContainingViewHolder(card("121"));
        // course_status 5 with pinglun_status "2" is the rated state; the same holder must now
        // open the detail screen instead of the rating screen.
        over.setCourse_status(5);
        over.setPinglun_status("2");
        list.getAdapter().bindViewHolder(holder, holder.getAdapterPosition());
        assertEquals("查看评价", button("121"));
        click(card("121").findViewById(R.id.sign_up));
        assertEquals(ClassDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
