/*
 * Drives the lecturer's flows end to end under Robolectric: applying to teach, paying the deposit,
 * reviewing and adding courseware, and applying to open courses. Each test starts from a logged-in
 * account through TestBackend.meTab or login, clicks the real views, and reads the Intent each
 * click started from the caller's shadow. It then turns that Intent into the next screen with
 * TestBackend.launch, and hands a finished screen back to its caller with TestBackend.giveBack.
 * Replies that arrive later are awaited with TestBackend.waitFor on a view condition. Several
 * tests read the user stored in SqlDbUser afterwards to check what the flow saved.
 */
package com.application.classroom0523.android53classroom.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.TestBackend;
import com.application.classroom0523.android53classroom.activity.ClassDetailActivity;
import com.application.classroom0523.android53classroom.activity.MainActivity1;
import com.application.classroom0523.android53classroom.activity.PayActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.AgreeActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.CityActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.SubmitCheckActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher.ApplyTeacherActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher.ApplyTeacherCheckActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher.ChooseZhuanYe2Activity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher.ChooseZhuanYeActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher.PayMoneyActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher.WriteInforActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.AddCourseActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.ApplyCourseActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.ApplyCourseOkActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.ChooseTimeActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.ChooseTimeOkActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.CourseApplyInfoActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.CourseManageActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.CoursewareActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.ListFiledActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.Published1Activity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.StartCoureMainActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.UploadCourseActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.worktime.WorkTimeActivity;
import com.application.classroom0523.android53classroom.model.KeJian;
import com.application.classroom0523.android53classroom.model.PlacePaike;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.views.Picker.WheelView;
import com.rentario.piclibrary.imageloager.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 15: the lecturer's side (apply, deposit, courseware, open and manage courses), through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class LecturerSideTest {
    @Before
    public void setUp() {
        // Runs before every test, so no test body starts until TestBackend.await has returned.
        TestBackend.await();
    }

    private static String text(Activity screen, int id) {
        // The cast also covers EditText, which extends TextView. A missing id or a non-text view
        // fails here with an exception rather than an assertion.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's TextWatchers just as typing would, which is what updates the
     * character counter checked in the courseware test.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean toastIs(String text) {
        // Calling equals on the expected text makes a missing toast (null) count as false instead
        // of throwing.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Taps the me tab's item 7, checks its title and launches the screen it starts. */
    private static <T extends Activity> T item7(MainActivity1 main, String title) {
        // The me tab's list is read through its adapter, so the row at position 7 is built whether
        // or not the list has laid it out.
        ListView items = main.findViewById(R.id.lv_info_item);
        View row = items.getAdapter().getView(7, null, items);
        // The same position carries a different title by role: a learner sees the apply-to-teach
        // entry and a lecturer sees the hub entry, so the title check shows which branch the
        // screen took.
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_item_text)).getText().toString());
        // Position and id are both 7, so a listener keyed on either one gets the same row.
        items.performItemClick(row, 7, 7);
        // getNextStartedActivity removes the Intent from the shadow's queue, so a later check sees
        // only screens started after this tap.
        return TestBackend.launch(shadowOf(main).getNextStartedActivity());
    }

    /** The next screen the caller started (for a result or not), checked to be of that class. */
    private static Intent started(Activity caller, Class<?> screen) {
        // The Intent is consumed here, so consecutive calls walk the started screens in order. If
        // nothing was started, the call returns null and the next line throws.
        Intent next = shadowOf(caller).getNextStartedActivity();
        // Compares the component's class name with the expected class, whatever flags or extras
        // the Intent carries.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void tapItem(ListView list, int position) {
        // Position and id are passed as the same index, as in item7.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static UserInfo.UserBean storedUser() {
        // Reads the account row that the app keeps in its local database, which is where the app
        // stores what the forms saved.
        return SqlDbUser.getInstance(RuntimeEnvironment.getApplication()).queryUser();
    }

    /** The child row of an expanded group, as the list shows it. */
    private static View child(ExpandableListView list, int group, int child) {
        // isLastChild is false and there is no view to recycle, so the adapter inflates a fresh
        // child row from its current data.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    private static String childText(ExpandableListView list, int group, int child, int id) {
        return ((TextView) child(list, group, child).findViewById(id)).getText().toString();
    }

    private static void tapChild(ExpandableListView list, int group, int child) {
        // ExpandableListView.performItemClick decodes a flat position back to group and child, so
        // the packed child position is converted to the flat one first. This only resolves while
        // the group is expanded.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // The child index goes in as the id argument. The view passed is a freshly built row, not
        // the one on screen.
        list.performItemClick(child(list, group, child), flat, child);
    }

    /** The lecturer's hub, opened from the me tab's item 7. */
    private static StartCoureMainActivity hub() {
        // Opens the me tab for an account expected to be a lecturer and requires item 7 to carry
        // the hub's title.
        return item7(TestBackend.meTab("13900000152", "林老师"), "讲师开课");
    }

    /** The row of the laid out list at that position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list is
        // scrolled first.
        list.scrollToPosition(position);
        // Idling the main looper lets RecyclerView run the pending layout. Without it the holder
        // lookup can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** ChooseTimeActivity for the place, on the first day of next month, which has no past slots. */
    private static ChooseTimeActivity nextMonth(Intent intent) {
        // The same Intent can be launched twice, which is how the course test reopens the slot
        // screen for the same place.
        ChooseTimeActivity time = TestBackend.launch(intent);
        ListView slots = time.findViewById(R.id.listview);
        // The screen is expected to show four slots for its starting day before paging, so the
        // click below doesn't race the first reply.
        TestBackend.waitFor(() -> slots.getAdapter().getCount() == 4);
        time.findViewById(R.id.next).performClick();
        // Setting the day to 1 before adding a month always gives the first of next month, with no
        // end-of-month clamping. toString gives the yyyy-MM-dd form compared with getPaike_time.
        String first = LocalDate.now().withDayOfMonth(1).plusMonths(1).toString();
        // Waiting until slot 0 belongs to that day confirms the list now holds the new day's reply
        // and not the old one.
        TestBackend.waitFor(() -> ((PlacePaike) slots.getAdapter().getItem(0)).getPaike_time().equals(first));
        return time;
    }

    // 1. Apply to teach: item 7 → ApplyTeacherActivity → WriteInforActivity; category in two steps,
    // company, work start, cities, introduction and the agreement, saved with updateUserInfo.
    @Test
    public void applyToTeachSavesTheForm() {
        // Logs in as a learner; the form below is expected to be prefilled from that account's
        // stored company, work start and city.
        MainActivity1 main = TestBackend.meTab("13800000151", "小海");
        ApplyTeacherActivity apply = item7(main, "申请讲师");
        apply.findViewById(R.id.applyteacher).performClick();
        WriteInforActivity form = TestBackend.launch(started(apply, WriteInforActivity.class));
        assertEquals("宁波某外贸公司", text(form, R.id.ompany_name));
        assertEquals("2016-05", text(form, R.id.worktime));
        assertEquals("宁波", text(form, R.id.city));

        form.findViewById(R.id.item1).performClick();
        ChooseZhuanYeActivity first = TestBackend.launch(started(form, ChooseZhuanYeActivity.class));
        ListView categories = first.findViewById(R.id.listview);
        // Waits for the three top categories to arrive before tapping the third one.
        TestBackend.waitFor(() -> categories.getAdapter().getCount() == 3);
        tapItem(categories, 2);
        ChooseZhuanYe2Activity second = TestBackend.launch(started(first, ChooseZhuanYe2Activity.class));
        tapItem(second.findViewById(R.id.listview), 0);
        // Results are handed back innermost first: the second-level pick reaches the first screen,
        // which then reports to the form.
        TestBackend.giveBack(first, second);
        TestBackend.giveBack(form, first);
        assertEquals("英语", text(form, R.id.ca));

        type(form, R.id.ompany_name, "宁波外语培训中心");

        form.findViewById(R.id.item3).performClick();
        WorkTimeActivity work = TestBackend.launch(started(form, WorkTimeActivity.class));
        work.findViewById(R.id.rel1).performClick();
        // The picker lives in a dialog, so the dialog's root view is used to reach both the wheel
        // and its submit button.
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.picker_year).getRootView();
        WheelView years = picker.findViewById(R.id.picker_year);
        // Moves the year wheel two entries back from where it opened.
        years.setCurrentItem(years.getCurrentItem() - 2);
        picker.findViewById(R.id.picker_submit).performClick();
        // The chosen start is read back from the screen rather than hard-coded, so the check
        // doesn't depend on today's year.
        String start = text(work, R.id.tv_start_time);
        work.findViewById(R.id.tb_right_text).performClick();
        TestBackend.giveBack(form, work);
        assertEquals(start, text(form, R.id.worktime));

        form.findViewById(R.id.item4).performClick();
        CityActivity cities = TestBackend.launch(started(form, CityActivity.class));
        ListView all = cities.findViewById(R.id.city_listview);
        TestBackend.waitFor(() -> all.getAdapter().getCount() == 3);
        // Matches the city by its name, not its position, so the order of the three cities doesn't
        // matter.
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            View item = all.getAdapter().getView(i, null, all);
            if (((TextView) item.findViewById(R.id.city_name)).getText().toString().equals("杭州")) {
                all.performItemClick(item, i, i);
            }
        }
        cities.findViewById(R.id.tb_right_text).performClick();
        TestBackend.giveBack(form, cities);
        // The prefilled city stays selected and the new one is appended. The form shows them
        // joined by a space, while the stored value uses a full-width comma.
        assertEquals("宁波 杭州", text(form, R.id.city));

        type(form, R.id.introduce, "十年外贸英语经验。");
        form.findViewById(R.id.goxieyi).performClick();
        // The agreement link only starts AgreeActivity; consuming that Intent here keeps it from
        // being mistaken for the result of the next tap.
        started(form, AgreeActivity.class);
        // With the box still unchecked, next must be refused with a toast and start nothing.
        form.findViewById(R.id.next).performClick();
        assertTrue(toastIs("请同意Lumora讲堂讲师协议"));
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        form.findViewById(R.id.next).performClick();
        // Saving is asynchronous, so the test peeks without consuming until a screen has started,
        // then checks which one it was.
        TestBackend.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        started(form, PayMoneyActivity.class);

        // Reopens the me tab for the same account before the stored user is read back.
        TestBackend.meTab("13800000151", "小海");
        UserInfo.UserBean saved = storedUser();
        assertEquals("英语", saved.getCategory_name());
        assertEquals("宁波外语培训中心", saved.getCompany_name());
        // Only the year-month prefix is compared, because the stored work start carries more than
        // the yyyy-MM shown on the form.
        assertEquals(start, saved.getWork_start().substring(0, 7));
        assertEquals("宁波，杭州", saved.getCity());
        assertEquals("十年外贸英语经验。", saved.getIntroduce());
    }

    // 1. The form sent as it was filled in keeps the stored category and counts the years since
    // the work start shown; the user handed on to the real-name check carries both.
    @Test
    public void applyFormKeepsTheCategoryAndCountsWorkYears() {
        TestBackend.login("13900000122", "123456");
        UserInfo.UserBean unchecked = storedUser();
        // Clearing is_auth and storing the user again makes the account look unchecked, so next is
        // expected to lead to the real-name check instead of the deposit.
        unchecked.setIs_auth("");
        SqlDbUser.getInstance(RuntimeEnvironment.getApplication()).insert(unchecked);
        WriteInforActivity form = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), WriteInforActivity.class));
        // The form shows the stored work start without being edited; it is sent as filled in.
        assertEquals("2016-03", text(form, R.id.worktime));
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        form.findViewById(R.id.next).performClick();
        TestBackend.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The user handed on travels as a Serializable extra named user.
        UserInfo.UserBean sent = (UserInfo.UserBean) started(form, SubmitCheckActivity.class).getSerializableExtra("user");
        assertEquals("2", sent.getCa_first_id());
        assertEquals("22", sent.getCa_second_id());
        // Period.getYears counts whole years only, so the expected work years are the full years
        // from the first of the start month to today, with leftover months and days dropped.
        assertEquals("" + Period.between(LocalDate.of(2016, 3, 1), LocalDate.now()).getYears(), sent.getWork_year());
    }

    // 1. ApplyTeacherActivity's routing: a refused real-name check goes back to it, a learner who
    // never applied gets the form.
    @Test
    public void applyRoutesByAuthAndApplicationState() {
        // An account whose real-name check was refused: applying again is expected to send it back
        // to SubmitCheckActivity.
        TestBackend.login("13800000006", "123456");
        ApplyTeacherActivity refused = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyTeacherActivity.class));
        refused.findViewById(R.id.applyteacher).performClick();
        started(refused, SubmitCheckActivity.class);

        // An account that never applied: the same button is expected to open the form instead.
        TestBackend.login("13800000141", "123456");
        ApplyTeacherActivity never = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyTeacherActivity.class));
        never.findViewById(R.id.applyteacher).performClick();
        started(never, WriteInforActivity.class);
    }

    // 2. Deposit: PayMoneyActivity orders it, PayActivity pays it from the balance; the application
    // then shows as under review, and the replacement keeps it so.
    @Test
    public void depositPutsTheApplicationUnderReview() {
        TestBackend.login("13800000155", "123456");
        PayMoneyActivity order = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), PayMoneyActivity.class));
        // Placing the order is asynchronous; the pay screen starts only after the reply.
        order.findViewById(R.id.pay).performClick();
        TestBackend.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        PayActivity pay = TestBackend.launch(started(order, PayActivity.class));
        // Waits for the balance to load before paying; 2500.00 against a 2000 deposit leaves
        // enough.
        TestBackend.waitFor(() -> text(pay, R.id.pay_balance).equals("账户余额：2500.00元"));
        assertEquals("支付金额：2000元", text(pay, R.id.pay_money));
        pay.findViewById(R.id.pay_button).performClick();
        // The pay screen finishing is the signal that payment went through.
        TestBackend.waitFor(pay::isFinishing);
        assertTrue(toastIs("支付成功"));
        TestBackend.launch(started(pay, ApplyTeacherCheckActivity.class));

        MainActivity1 main = TestBackend.meTab("13800000155", "小舟");
        // The stored balance after payment is 2500.00 − 2000 = 500.00.
        assertEquals("500.00", storedUser().getPass_balance());
        ApplyTeacherActivity apply = item7(main, "申请讲师");
        apply.findViewById(R.id.applyteacher).performClick();
        // Once the deposit is paid, applying again goes straight to the review screen instead of
        // the form.
        started(apply, ApplyTeacherCheckActivity.class);
    }

    // 2. A balance below the deposit is refused with the replacement's reason; the state stays.
    @Test
    public void depositBeyondTheBalanceIsRefused() {
        TestBackend.login("13800000151", "123456");
        PayMoneyActivity order = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), PayMoneyActivity.class));
        order.findViewById(R.id.pay).performClick();
        TestBackend.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        PayActivity pay = TestBackend.launch(started(order, PayActivity.class));
        pay.findViewById(R.id.pay_button).performClick();
        // This account's balance of 100.00 is below the 2000 deposit, and the toast reports it.
        TestBackend.waitFor(() -> toastIs("余额不足，当前余额100.00元"));
        // A refused payment keeps the pay screen open.
        assertFalse(pay.isFinishing());
        // Logs in again so the state read next is what the account has after the refusal.
        TestBackend.login("13800000151", "123456");
        // teacher_auth_state is expected still to be 3 after the refused payment.
        assertEquals(Integer.valueOf(3), storedUser().getTeacher_auth_state());
    }

    // 3. Lecturer hub: item 7 of a lecturer opens StartCoureMainActivity, which opens courseware and
    // course management.
    @Test
    public void lecturerHubOpensCoursewareAndCourses() {
        StartCoureMainActivity hub = hub();
        // item1 and item2 each start one screen; each started call consumes its Intent, so the
        // second check sees only the second tap.
        hub.findViewById(R.id.item1).performClick();
        started(hub, CoursewareActivity.class);
        hub.findViewById(R.id.item2).performClick();
        started(hub, CourseManageActivity.class);
    }

    // 4. Courseware: listed by state, a pending one sent for review, a new one written, its pictures
    // picked and uploaded, and then listed as pending.
    @Test
    public void coursewareIsSentForReviewAndAdded() throws IOException {
        StartCoureMainActivity hub = hub();
        hub.findViewById(R.id.item1).performClick();
        // The controller is kept so the test can later cycle the screen through pause, stop,
        // restart and resume to make it reload.
        ActivityController<CoursewareActivity> controller = Robolectric.buildActivity(CoursewareActivity.class,
                started(hub, CoursewareActivity.class)).setup();
        CoursewareActivity wares = controller.get();
        ExpandableListView list = wares.findViewById(R.id.ep_listView);
        // The adapter is set only once the reply arrives, so its presence marks the first load.
        TestBackend.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals("Python入门", childText(list, 0, 0, R.id.kj_name));
        // Group 1 shows a placeholder row when it has no courseware.
        assertEquals("暂无试讲课件", childText(list, 1, 0, R.id.kj_name));
        assertEquals("数据分析", childText(list, 2, 0, R.id.kj_name));
        // The last child of group 2 is the add row, tapped below to write a new courseware.
        assertEquals("添加课件", childText(list, 2, 1, R.id.kj_name));

        child(list, 2, 0).findViewById(R.id.go_check).performClick();
        // Sending for review updates the row's state text once the reply arrives.
        TestBackend.waitFor(() -> "审核中...".equals(childText(list, 2, 0, R.id.course_state)));

        tapChild(list, 2, 1);
        AddCourseActivity add = TestBackend.launch(started(wares, AddCourseActivity.class));
        // An empty name is refused before anything else is checked.
        add.findViewById(R.id.btn_commit).performClick();
        assertTrue(toastIs("课件名字不能为空"));
        type(add, R.id.title_content, "数据可视化");
        // A zero-filled array of 201 chars with every char replaced gives 201 copies of one
        // character, one over the limit.
        type(add, R.id.edt_content, new String(new char[201]).replace('\0', '图'));
        // The counter shows typed length over the limit, updated by the watcher that setText
        // fires.
        assertEquals("201/200", text(add, R.id.tv_num));
        add.findViewById(R.id.btn_commit).performClick();
        assertTrue(toastIs("你输入的课程简介超过了字数限制"));
        type(add, R.id.edt_content, "用图表讲清楚数据。");
        add.findViewById(R.id.btn_commit).performClick();
        Published1Activity publish = TestBackend.launch(started(add, Published1Activity.class));

        RecyclerView pics = publish.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        // The tile at position 0 opens the picture picker.
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        Intent gallery = started(publish, GalleryActivity.class);
        // The picker is started with extras type 2 and size 5.
        assertEquals(2, gallery.getIntExtra("type", 0));
        assertEquals(5, gallery.getIntExtra("size", 0));
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"chart1.png", "chart2.png"}) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // Two real 40×30 PNG files are written to the cache dir, so the returned paths point
            // at readable images.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
            paths.add(f.getAbsolutePath());
        }
        // Feeds the picker's result straight to the screen as if the gallery had returned
        // RESULT_OK with those paths.
        shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("path", paths));
        shadowOf(Looper.getMainLooper()).idle();
        // With two pictures picked the grid holds three items.
        assertEquals(3, pics.getAdapter().getItemCount());
        // The holder at position 2 is bound with item 0's data before its image is tapped.
        RecyclerView.ViewHolder tile = pics.findViewHolderForAdapterPosition(2);
        pics.getAdapter().bindViewHolder(tile, 0);
        tile.itemView.findViewById(R.id.imageView).performClick();
        // getNextStartedActivity returns null when nothing was started, so that tap must start no
        // screen.
        assertNull(shadowOf(publish).getNextStartedActivity());
        publish.findViewById(R.id.btn_commit).performClick();
        // Committing uploads the pictures and saves the courseware; the publish screen finishing
        // marks the end, and the add screen must have finished too.
        TestBackend.waitFor(publish::isFinishing);
        assertTrue(add.isFinishing());
        ApplyCourseOkActivity ok = TestBackend.launch(started(publish, ApplyCourseOkActivity.class));
        assertEquals("课件已提交", text(ok, R.id.okmsg));
        ok.findViewById(R.id.okbtn).performClick();
        assertTrue(ok.isFinishing());

        // Cycling the lifecycle makes the screen fetch its list again without rebuilding the
        // activity.
        controller.pause().stop().restart().resume();
        // Three children in group 2 means the new courseware arrived ahead of the add row, at
        // index 1.
        TestBackend.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(2) == 3);
        assertEquals("数据可视化", childText(list, 2, 1, R.id.kj_name));
        String url = ((KeJian) list.getExpandableListAdapter().getChild(2, 1)).getKj_url();
        // The stored url must name an uploaded png by the pattern the test backend serves; the url
        // itself is the failure message.
        assertTrue(url, url.matches("http://files\\.example/up\\d+\\.png"));
        assertEquals(View.VISIBLE, child(list, 2, 1).findViewById(R.id.go_check).getVisibility());
        // The courseware sent for review earlier still reads as under review after the reload.
        assertEquals("审核中...", childText(list, 2, 0, R.id.course_state));
    }

    // 5. Open a course: CourseManageActivity → CourseApplyInfoActivity with courseware, place, a
    // free slot and the fee → ChooseTimeOkActivity; the application then shows under 申请开课 and
    // its slot is refused to the next application.
    @Test
    public void courseApplicationIsListedAndUsesItsSlot() {
        StartCoureMainActivity hub = hub();
        hub.findViewById(R.id.item2).performClick();
        ActivityController<CourseManageActivity> controller = Robolectric.buildActivity(CourseManageActivity.class,
                started(hub, CourseManageActivity.class)).setup();
        CourseManageActivity manage = controller.get();
        ExpandableListView courses = manage.findViewById(R.id.expandablelistview);
        TestBackend.waitFor(() -> courses.getExpandableListAdapter() != null);
        // Before the new application, group 0 holds a single row, which is tapped below to start a
        // new application.
        assertEquals(1, courses.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("Python入门", childText(courses, 1, 0, R.id.tv_title));

        tapChild(courses, 0, 0);
        CourseApplyInfoActivity form = TestBackend.launch(started(manage, CourseApplyInfoActivity.class));
        ListView wares = form.findViewById(R.id.listview);
        // The form loads the lecturer's courseware asynchronously; one entry is expected.
        TestBackend.waitFor(() -> wares.getAdapter().getCount() == 1);
        assertEquals("变量、循环与函数。", text(form, R.id.ke_content));
        // Choosing a time before a place is refused with a toast.
        form.findViewById(R.id.choosetime).performClick();
        assertTrue(toastIs("请先选择场地"));

        form.findViewById(R.id.chooseitem2).performClick();
        ListFiledActivity places = TestBackend.launch(started(form, ListFiledActivity.class));
        RecyclerView placeList = places.findViewById(R.id.choose_recycleview);
        TestBackend.waitFor(() -> placeList.getAdapter().getItemCount() > 1);
        // The lecturer's own place is expected as the last row of the list.
        int mine = placeList.getAdapter().getItemCount() - 1;
        // The row helper scrolls first, because the last row may not be laid out yet.
        View row = row(placeList, mine);
        assertEquals("三江学习室", ((TextView) row.findViewById(R.id.place_name)).getText().toString());
        row.performClick();
        places.findViewById(R.id.queding).performClick();
        TestBackend.giveBack(form, places);
        assertEquals("三江学习室", text(form, R.id.placename));

        // With a place but no time, submit is refused.
        form.findViewById(R.id.submit).performClick();
        assertTrue(toastIs("请选择时间"));
        form.findViewById(R.id.choosetime).performClick();
        Intent toTime = started(form, ChooseTimeActivity.class);
        ChooseTimeActivity time = nextMonth(toTime);
        // Confirming with no slot tapped is refused.
        time.findViewById(R.id.comfirm).performClick();
        assertTrue(toastIs("请选择时间段"));
        // Slot index 1 is the 13:00-15:00 slot, which the form shows after the date separated by a
        // space.
        tapItem(time.findViewById(R.id.listview), 1);
        time.findViewById(R.id.comfirm).performClick();
        TestBackend.giveBack(form, time);
        LocalDate first = LocalDate.now().withDayOfMonth(1).plusMonths(1);
        assertEquals(first + " 13:00-15:00", text(form, R.id.time));

        // A fee with a fraction is refused; only whole numbers pass.
        type(form, R.id.moneyet, "12.5");
        form.findViewById(R.id.submit).performClick();
        assertTrue(toastIs("请输入整形数字"));
        type(form, R.id.moneyet, "90");
        form.findViewById(R.id.submit).performClick();
        // A valid submit finishes the form and starts the confirmation screen.
        TestBackend.waitFor(form::isFinishing);
        ChooseTimeOkActivity ok = TestBackend.launch(started(form, ChooseTimeOkActivity.class));
        assertEquals("开课申请已提交", text(ok, R.id.okmsg));

        controller.pause().stop().restart().resume();
        // Both conditions are checked: two groups, and group 0 now holding the add row plus the
        // new application.
        TestBackend.waitFor(() -> courses.getExpandableListAdapter().getGroupCount() == 2
                && courses.getExpandableListAdapter().getChildrenCount(0) == 2);
        assertEquals("Python入门", childText(courses, 0, 1, R.id.tv_title));
        // The new application sits at index 1 of group 0 and reads as under review.
        assertEquals("审核中...", childText(courses, 0, 1, R.id.description));

        // Reopens the slot screen with the same Intent, so the same place and day; slot 1 is now
        // taken and tapping it is refused.
        ChooseTimeActivity again = nextMonth(toTime);
        tapItem(again.findViewById(R.id.listview), 1);
        assertTrue(toastIs("请选择其他时间段"));
    }

    // 5. Another place after a time drops that time, which was the old place's slot.
    @Test
    public void anotherPlaceDropsTheTimeOfTheOldOne() {
        TestBackend.login("13900000152", "123456");
        // Opened directly with an empty Intent; the form still loads the lecturer's courseware.
        CourseApplyInfoActivity form = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), CourseApplyInfoActivity.class));
        ListView wares = form.findViewById(R.id.listview);
        TestBackend.waitFor(() -> wares.getAdapter().getCount() == 1);
        form.findViewById(R.id.chooseitem2).performClick();
        ListFiledActivity places = TestBackend.launch(started(form, ListFiledActivity.class));
        RecyclerView placeList = places.findViewById(R.id.choose_recycleview);
        TestBackend.waitFor(() -> placeList.getAdapter().getItemCount() > 1);
        // Picks the lecturer's own place, then a slot on the first of next month for it.
        row(placeList, placeList.getAdapter().getItemCount() - 1).performClick();
        places.findViewById(R.id.queding).performClick();
        TestBackend.giveBack(form, places);
        form.findViewById(R.id.choosetime).performClick();
        ChooseTimeActivity time = nextMonth(started(form, ChooseTimeActivity.class));
        tapItem(time.findViewById(R.id.listview), 1);
        time.findViewById(R.id.comfirm).performClick();
        TestBackend.giveBack(form, time);

        form.findViewById(R.id.chooseitem2).performClick();
        ListFiledActivity other = TestBackend.launch(started(form, ListFiledActivity.class));
        RecyclerView otherList = other.findViewById(R.id.choose_recycleview);
        TestBackend.waitFor(() -> otherList.getAdapter().getItemCount() > 1);
        // Confirms the place list again without tapping a row, and the result is handed back as a
        // change of place.
        other.findViewById(R.id.queding).performClick();
        TestBackend.giveBack(form, other);
        // The time field returns to its prompt, so the old place's slot is dropped.
        assertEquals("请选择时间", text(form, R.id.time));
        type(form, R.id.moneyet, "90");
        form.findViewById(R.id.submit).performClick();
        // Submit is refused for the missing time even though a fee is filled in, and the form
        // stays open.
        assertTrue(toastIs("请选择时间"));
        assertFalse(form.isFinishing());
    }

    // 5. Back on course management, a tap before the new list arrives reads the rows still shown.
    @Test
    public void courseListTapOnReturnBeforeTheReply() {
        TestBackend.login("13900000152", "123456");
        ActivityController<CourseManageActivity> controller = Robolectric.buildActivity(CourseManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseManageActivity.class)).setup();
        ExpandableListView courses = controller.get().findViewById(R.id.expandablelistview);
        TestBackend.waitFor(() -> courses.getExpandableListAdapter() != null);
        // The history row and its flat position are captured before the reload, as the list showed
        // them.
        View history = child(courses, 1, 0);
        int flat = courses.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        // The restart sends a new request for the list.
        controller.pause().stop().restart().resume();
        // The tap comes right after the restart, with no wait, so it lands before the new reply;
        // the screen must still resolve it from the rows it shows.
        courses.performItemClick(history, flat, 0);
        // Tapping a history row opens the course detail.
        started(controller.get(), ClassDetailActivity.class);
    }

    // 5. A past course opens its detail, whose button applies again with that courseware.
    @Test
    public void pastCourseAppliesAgain() {
        StartCoureMainActivity hub = hub();
        hub.findViewById(R.id.item2).performClick();
        // Launched directly: this test never reloads the list, so no controller is kept.
        CourseManageActivity manage = TestBackend.launch(started(hub, CourseManageActivity.class));
        ExpandableListView courses = manage.findViewById(R.id.expandablelistview);
        TestBackend.waitFor(() -> courses.getExpandableListAdapter() != null);
        tapChild(courses, 1, 0);
        ClassDetailActivity detail = TestBackend.launch(started(manage, ClassDetailActivity.class));
        // Waits for the detail to load and for its button to read as an apply-again button.
        TestBackend.waitFor(() -> text(detail, R.id.button_pay_money).equals("重新开课申请"));
        detail.findViewById(R.id.button_pay_money).performClick();
        CourseApplyInfoActivity form = TestBackend.launch(started(detail, CourseApplyInfoActivity.class));
        ListView wares = form.findViewById(R.id.listview);
        // The form opened from the detail is already filled with that course's single courseware
        // and its content, with no wait, unlike the form opened from course management.
        assertEquals(1, wares.getAdapter().getCount());
        assertEquals("Python入门", ((KeJian) wares.getAdapter().getItem(0)).getKj_name());
        assertEquals("变量、循环与函数。", text(form, R.id.ke_content));
    }

    // 6. UploadCourseActivity leads to ApplyCourseActivity, which leads to course management.
    @Test
    public void uploadAndApplyCourseScreensLeadOn() {
        TestBackend.login("13900000152", "123456");
        UploadCourseActivity upload = TestBackend.launch(new Intent(RuntimeEnvironment.getApplication(), UploadCourseActivity.class));
        // Each screen's commit button just starts the next screen in this chain.
        upload.findViewById(R.id.btn_commit).performClick();
        ApplyCourseActivity apply = TestBackend.launch(started(upload, ApplyCourseActivity.class));
        apply.findViewById(R.id.btn_commit).performClick();
        CourseManageActivity manage = TestBackend.launch(started(apply, CourseManageActivity.class));
        ExpandableListView courses = manage.findViewById(R.id.expandablelistview);
        TestBackend.waitFor(() -> courses.getExpandableListAdapter() != null);
        // After the chain, the first row of group 0 is the row for adding a new application.
        assertEquals("添加开课申请单", childText(courses, 0, 0, R.id.tv_title));
    }
}
