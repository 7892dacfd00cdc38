/*
 * Launches MainActivity1 through TestBackend and checks that the course tab's list is filled from
 * the server with one page of courses, all in the city of the checked prefix. The adapter keeps
 * its items private, so courses reads them by reflection.
 */
package com.application.classroom0523.android53classroom.activity;

import android.support.v7.widget.RecyclerView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.TestBackend;
import com.application.classroom0523.android53classroom.model.CourseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {

    @SuppressWarnings("unchecked")
    static List<CourseInfo.ClassInfo> courses(RecyclerView list) throws Exception {
        // getDeclaredField only sees fields declared on the adapter's own class, so a field named
        // "list" in a superclass would throw NoSuchFieldException.
        Field field = list.getAdapter().getClass().getDeclaredField("list");
        field.setAccessible(true);
        return (List<CourseInfo.ClassInfo>) field.get(list.getAdapter());
    }

    /** Launched as the start launches it, the course tab lists the replacement's first page for the city. */
    @Test
    public void startShowsTheCoursesOfTheCity() throws Exception {
        // Must run before the launch: it resets the app's singletons and blocks until port 443
        // accepts connections.
        TestBackend.await();
        MainActivity1 activity = TestBackend.launchMain();
        RecyclerView list = activity.findViewById(R.id.mFilterContentView);
        // waitFor pumps the main looper, so the reply reaches the adapter, and fails after 60
        // seconds.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        List<CourseInfo.ClassInfo> courses = courses(list);
        // Exactly 10 items.
        assertEquals(10, courses.size());
        for (CourseInfo.ClassInfo course : courses) {
            // The city is the failure message, so a failing run shows which entry broke the rule.
            assertTrue(course.getCity(), course.getCity().startsWith("杭州"));
        }
    }
}
