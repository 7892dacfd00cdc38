package com.application.classroom0523.android53classroom.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.TestBackend;
import com.application.classroom0523.android53classroom.activity.ClassDetailActivity;
import com.application.classroom0523.android53classroom.activity.MainActivity1;
import com.application.classroom0523.android53classroom.activity.PayActivity;
import com.application.classroom0523.android53classroom.activity.SeatActivity;
import com.application.classroom0523.android53classroom.activity.SeeSeatActivity;
import com.application.classroom0523.android53classroom.activity.TeacherInfoActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.bill.MyBillActivity;
import com.application.classroom0523.android53classroom.fragment.ScheduleFragment;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.utils.ConfigManger;
import com.application.classroom0523.android53classroom.utils.common.Constants;
import com.qfdqc.views.seattable.SeatTable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking as a logged-in learner: the seat grid, the order, paying from the balance, seeing the seat.
 * Seeded for these tests only: lecturer 101 with courses 101 (80元, free), 102 (60元, seats 2|3 of
 * learner 102 and 1|1 of learner 103 sold) and 103 (50元, seat 1|2 of learner 104 sold) in a 3 x 4
 * room in 南京; learners 13800000102 to 105 (balance 100, 103 has 20).
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @After
    public void tearDown() {
        Constants.ISPAY = false;
    }

    /** The next activity the app started, from an activity or the application context. */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The course detail as a course card opens it, with its ￥ button loaded. */
    private static ClassDetailActivity detail(String courseId, boolean signedUp) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                .putExtra("course_id", courseId).putExtra("issignup", signedUp);
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> ((Button) detail.findViewById(R.id.button_pay_money)).getText().toString().startsWith("￥"));
        return detail;
    }

    /** Opens the screen the intent names and waits until its seat grid has come from the server. */
    private static <T extends Activity> T withSeats(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestBackend.waitFor(() -> activity.findViewById(R.id.seatView) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the seat at row, column (from 0) as a finger would. */
    private static void tap(SeatTable table, int row, int column) throws Exception {
        Method layout = SeatTable.class.getDeclaredMethod("layoutGrid");
        layout.setAccessible(true);
        layout.invoke(table);
        float size = get(table, "seatSize"), gap = get(table, "gap");
        float x = get(table, "gridLeft") + column * (size + gap) + gap / 2 + size / 2;
        float y = get(table, "gridTop") + row * (size + gap) + size / 2;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        table.dispatchTouchEvent(down);
        table.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private static float get(SeatTable table, String name) throws Exception {
        Field f = SeatTable.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(table);
    }

    private static SeatTable.SeatChecker checker(SeatTable table) throws Exception {
        Field f = SeatTable.class.getDeclaredField("seatChecker");
        f.setAccessible(true);
        return (SeatTable.SeatChecker) f.get(table);
    }

    private static boolean chosen(SeatTable table, int row, int column) throws Exception {
        Method m = SeatTable.class.getDeclaredMethod("isChecked", int.class, int.class);
        m.setAccessible(true);
        return (Boolean) m.invoke(table, row, column);
    }

    /** Taps 确认选座 and opens the PayActivity it starts, with the balance loaded. */
    private static PayActivity order(SeatActivity seats) {
        seats.findViewById(R.id.button_pay).performClick();
        Intent[] pay = new Intent[1];
        TestBackend.waitFor(() -> (pay[0] = next()) != null);
        assertEquals(PayActivity.class.getName(), pay[0].getComponent().getClassName());
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, pay[0]).setup().get();
        TestBackend.waitFor(() -> text(activity, R.id.pay_balance).startsWith("账户余额"));
        return activity;
    }

    /** Taps 确认支付 and waits for the server's answer. */
    private static String pay(PayActivity pay) {
        ShadowToast.reset();
        pay.findViewById(R.id.pay_button).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The seat grid of a course as anyone opening SeatActivity for it gets it. */
    private static SeatTable.SeatChecker grid(String courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeatActivity.class).putExtra("course_id", courseId);
        return checker(withSeats(SeatActivity.class, intent).findViewById(R.id.seatView));
    }

    /**
     * Job 1: from the course detail, a sold seat can't be chosen, a seat tapped twice is no longer
     * chosen and not ordered, a new seat replaces the one chosen before, and the order holds the seat
     * that shows chosen: once paid, that seat is sold.
     */
    @Test
    public void chooseASeatAndOrderIt() throws Exception {
        TestBackend.login("13800000104", "123456");
        ClassDetailActivity detail = detail("102", false);
        detail.findViewById(R.id.button_pay_money).performClick();
        SeatActivity seats = withSeats(SeatActivity.class, next());
        assertEquals("演讲与口才", text(seats, R.id.tv_classname));
        SeatTable table = seats.findViewById(R.id.seatView);
        tap(table, 1, 2);
        assertFalse(chosen(table, 1, 2));
        tap(table, 0, 3);
        tap(table, 0, 3);
        assertFalse(chosen(table, 0, 3));
        seats.findViewById(R.id.button_pay).performClick();
        assertEquals("请选择座位", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        tap(table, 0, 1);
        tap(table, 2, 3);
        assertFalse(chosen(table, 0, 1));
        assertTrue(chosen(table, 2, 3));
        PayActivity pay = order(seats);
        assertEquals("支付金额：60元", text(pay, R.id.pay_money));
        assertEquals("支付成功", pay(pay));
        SeatTable.SeatChecker sold = grid("102");
        assertTrue(sold.isSold(2, 3));
        assertFalse(sold.isSold(0, 3));
    }

    /**
     * Job 2: from a course card on the course tab (南京), order and pay from the balance; the screens
     * close, Constants.ISPAY is set, and back on the course tab the list reloads with the card signed up.
     */
    @Test
    public void payFromTheBalanceAndTheCourseListReloads() throws Exception {
        TestBackend.login("13800000102", "123456");
        ConfigManger.getInstance(MyApplication.appContext).setString("city", "南京");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity1> main = Robolectric.buildActivity(MainActivity1.class).setup();
        RecyclerView list = main.get().findViewById(R.id.mFilterContentView);
        TestBackend.waitFor(() -> card(list, "101") != null);
        Button signUp = card(list, "101").findViewById(R.id.sign_up);
        assertEquals("报名参加", signUp.getText().toString());
        signUp.performClick();
        main.pause().stop();

        SeatActivity seats = withSeats(SeatActivity.class, next());
        tap(seats.findViewById(R.id.seatView), 0, 0);
        PayActivity pay = order(seats);
        assertEquals("账户余额：100.00元", text(pay, R.id.pay_balance));
        assertEquals("支付成功", pay(pay));
        assertTrue(pay.isFinishing());
        assertTrue(seats.isFinishing());
        assertTrue(Constants.ISPAY);

        main.restart().resume();
        TestBackend.waitFor(() -> !Constants.ISPAY && card(list, "101") != null
                && "已报名".equals(((Button) card(list, "101").findViewById(R.id.sign_up)).getText().toString()));
        assertTrue(grid("101").isSold(0, 0));
    }

    /** The card of a course in a list of course cards, once laid out. */
    private static View card(RecyclerView list, String courseId) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.findViewById(R.id.sign_up) != null) {
                try {
                    Field f = holder.getClass().getDeclaredField("course_id");
                    f.setAccessible(true);
                    if (courseId.equals(f.get(holder))) {
                        return holder.itemView;
                    }
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return null;
    }

    /** Job 2, too little balance: the replacement refuses with its message, and nothing changes. */
    @Test
    public void tooLittleBalanceIsRefused() throws Exception {
        TestBackend.login("13800000103", "123456");
        detail("103", false).findViewById(R.id.button_pay_money).performClick();
        SeatActivity seats = withSeats(SeatActivity.class, next());
        tap(seats.findViewById(R.id.seatView), 2, 0);
        PayActivity pay = order(seats);
        assertEquals("账户余额：20.00元", text(pay, R.id.pay_balance));
        assertEquals("余额不足，当前余额20.00元", pay(pay));
        assertFalse(pay.isFinishing());
        assertFalse(seats.isFinishing());
        assertFalse(Constants.ISPAY);
        assertFalse(grid("103").isSold(2, 0));
    }

    /** Job 3: from the detail of a course the learner signed up for, the grid shows the sold seats and the own seat chosen. */
    @Test
    public void seeMySeatFromTheCourseDetail() throws Exception {
        TestBackend.login("13800000102", "123456");
        ClassDetailActivity detail = detail("102", true);
        View see = detail.findViewById(R.id.seeseatinfo);
        assertEquals(View.VISIBLE, see.getVisibility());
        see.performClick();
        SeeSeatActivity seats = withSeats(SeeSeatActivity.class, next());
        assertEquals("演讲与口才", text(seats, R.id.tv_classname));
        SeatTable table = seats.findViewById(R.id.seatView);
        assertTrue(checker(table).isSold(0, 0));
        assertFalse(checker(table).isSold(1, 2));
        assertTrue(chosen(table, 1, 2));
        tap(table, 0, 1);
        assertFalse(chosen(table, 0, 1));
    }

    /**
     * Job 4: after paying, the course shows signed up on its card on the lecturer's page, is in the
     * learner's schedule for its month, and the order is in My bills.
     */
    @Test
    public void paidCourseShowsOnItsCardInTheScheduleAndTheBills() throws Exception {
        TestBackend.login("13800000105", "123456");
        detail("101", false).findViewById(R.id.button_pay_money).performClick();
        SeatActivity seats = withSeats(SeatActivity.class, next());
        int month = Integer.parseInt(text(seats, R.id.tv_time).substring(0, 2));
        tap(seats.findViewById(R.id.seatView), 1, 1);
        assertEquals("支付成功", pay(order(seats)));

        Intent lecturer = new Intent(RuntimeEnvironment.getApplication(), TeacherInfoActivity.class).putExtra("teacher_id", "101");
        RecyclerView cards = Robolectric.buildActivity(TeacherInfoActivity.class, lecturer).setup().get().findViewById(R.id.rv_course);
        TestBackend.waitFor(() -> card(cards, "101") != null);
        assertEquals("已报名", ((Button) card(cards, "101").findViewById(R.id.sign_up)).getText().toString());

        MainActivity1 main = TestBackend.launchMain();
        ((RadioButton) main.findViewById(R.id.radiobtn3)).setChecked(true);
        if (main.getMonth() != month) {
            main.findViewById(R.id.ib_toRight).performClick();
        }
        ScheduleFragment schedule = (ScheduleFragment) main.getSupportFragmentManager().findFragmentByTag("ScheduleFragment");
        TestBackend.waitFor(() -> rows(schedule).contains("101"));

        RecyclerView bills = Robolectric.buildActivity(MyBillActivity.class).setup().get().findViewById(R.id.bill_list);
        TestBackend.waitFor(() -> bills.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        View bill = bills.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("演讲与口才", ((TextView) bill.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("-80元", ((TextView) bill.findViewById(R.id.money)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static List<String> rows(ScheduleFragment schedule) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Field f = ScheduleFragment.class.getDeclaredField("infoList");
            f.setAccessible(true);
            List<String> ids = new ArrayList<>();
            for (CourseInfo.ClassInfo row : (List<CourseInfo.ClassInfo>) f.get(schedule)) {
                if (row != null && row.getId() != null) {
                    ids.add(row.getId());
                }
            }
            return ids;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
