/*
 * Checks the local user cache in one pass under Robolectric, with the app context. A user with id
 * 7 is inserted and read back field by field. It is then inserted again with a new nickname, and
 * queryUser must return that nickname. Finally it is deleted, after which queryUser must return
 * null.
 */
package com.application.classroom0523.android53classroom.model.db;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.utils.ConfigManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The user cache as MySettingFragment uses it: insert, read back, update in place, delete. */
@RunWith(RobolectricTestRunner.class)
public class SqlDbUserTest {

    @Test
    public void insertQueryUpdateDelete() {
        SqlDbUser db = SqlDbUser.getInstance(MyApplication.appContext);
        // The login id kept in ConfigManger is set to "7", the same id the user below carries,
        // before the cache is touched.
        ConfigManger.getInstance(MyApplication.appContext).setString("eiisysuserid", "7");
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setUser_id("7");
        user.setNick_name("小明");
        user.setPass_balance("100");
        user.setTeacher_auth_state(2);
        db.insert(user);

        UserInfo.UserBean read = db.queryUser();
        assertEquals("小明", read.getNick_name());
        assertEquals("100", read.getPass_balance());
        // The boxed expected value makes assertEquals compare with equals, so the cached state
        // must come back as an Integer equal to 2.
        assertEquals(Integer.valueOf(2), read.getTeacher_auth_state());

        user.setNick_name("小红");
        db.insert(user);
        assertEquals("小红", db.queryUser().getNick_name());

        db.delete("7");
        assertNull(db.queryUser());
    }
}
