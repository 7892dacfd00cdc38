/*
 * Keeps one shared access object for the local user table, built lazily around a single
 * DatabaseHelper. queryUser loads the row for the current user id, which it takes from
 * ConfigManger. insert saves one bean as an upsert, and the list form runs many inserts inside one
 * transaction. delete removes a row by id. All public methods are synchronized on the single
 * instance, so their database work is serialized.
 */
package com.application.classroom0523.android53classroom.model.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.utils.ConfigManger;

import java.util.List;

public class SqlDbUser {
    /**
     * Static singleton and helper shared across the process, set by the first getInstance call.
     */
    private static SqlDbUser sqlDbUser;
    private static DatabaseHelper sqlDbOpenHelper;
    private static Context context;
    private static final String TAG = "SqlDbUser";

    private SqlDbUser(Context context) {
        sqlDbOpenHelper = new DatabaseHelper(context);
    }

    /**
     * The first call builds the helper with the given context. Later calls reuse that helper and
     * only replace the stored static context.
     */
    public static SqlDbUser getInstance(Context context) {
        if (sqlDbUser == null) {
            sqlDbUser = new SqlDbUser(context);
        }
        SqlDbUser.context = context;
        return sqlDbUser;
    }

    //查询实体对象
    public synchronized UserInfo.UserBean queryUser() {
        // Returns null both when no row matches and when any exception occurs, so callers cannot
        // tell the two apart.
        UserInfo.UserBean user = null;
        SQLiteDatabase db = sqlDbOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // The user id comes from the stored setting "eiisysuserid". Only the first matching
            // row is read.
            cursor = db.rawQuery(Sql.query_user_byid, new String[]{ConfigManger.getInstance(MyApplication.appContext).getString("eiisysuserid")});
            // 如果结果集有值就取出来
            if (cursor.moveToNext()) {
                // Only the columns copied below are set. Any other field, such as province, keeps
                // the bean's default.
                user = new UserInfo.UserBean();
                user.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                user.setNick_name(cursor.getString(cursor.getColumnIndex("nick_name")));
                user.setIs_teacher(cursor.getString(cursor.getColumnIndex("is_teacher")));
                user.setIntroduce(cursor.getString(cursor.getColumnIndex("introduce")));
                user.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                user.setCompany_name(cursor.getString(cursor.getColumnIndex("company_name")));
                user.setCity(cursor.getString(cursor.getColumnIndex("city")));
                user.setImage_url(cursor.getString(cursor.getColumnIndex("image_url")));
                user.setWork_start(cursor.getString(cursor.getColumnIndex("work_start")));
                user.setWork_end(cursor.getString(cursor.getColumnIndex("work_end")));
                user.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                user.setIs_auth(cursor.getString(cursor.getColumnIndex("is_auth")));
                user.setWork_year(cursor.getString(cursor.getColumnIndex("work_year")));
                user.setCa_first_id(cursor.getString(cursor.getColumnIndex("ca_first_id")));
                user.setUser_phone(cursor.getString(cursor.getColumnIndex("user_phone")));
                user.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                user.setCa_second_id(cursor.getString(cursor.getColumnIndex("ca_second_id")));
                user.setPass_balance(cursor.getString(cursor.getColumnIndex("pass_balance")));
                user.setTeacher_auth_state(cursor.getInt(cursor.getColumnIndex("teacher_auth_state"))); // int
            }
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        } finally {
            // 结果集关闭
            if (cursor != null)
                cursor.close();
        }
        return user;
    }

    // 插入 如果已经有了就更新 没有就插入
    public synchronized boolean insert(UserInfo.UserBean user) {
        // Returns false only when this method itself throws. Whether the row exists is decided by
        // _select on user_id.
        boolean result = true;
        SQLiteDatabase db = sqlDbOpenHelper.getWritableDatabase();
        try {
            // _select and _update are synchronized on the same instance. Java monitors are
            // reentrant, so these nested calls do not block.
            if (_select(user)) {
                // _update logs and swallows its own errors, so insert returns true on this path
                // whatever the update did.
                _update(user);
            } else {
                db.execSQL(Sql.insert_user, new Object[]{
                        user.getUser_id(), user.getNick_name(), user.getNick_name(), user.getIs_teacher(),
                        user.getIntroduce(), user.getLevel(), user.getCompany_name(),
                        user.getProvince(), user.getCity(), user.getImage_url(),
                        user.getWork_start(), user.getWork_end(), user.getUser_phone(),
                        user.getIs_auth(), user.getCategory_name(), user.getWork_year(),
                        user.getCa_first_id(), user.getCa_second_id(), user.getPhone(),
                        user.getPass_balance(), user.getTeacher_auth_state()
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "insert: user " + e.toString());
            result = false;
        }
        return result;
    }

    // 查询
    public synchronized boolean _select(UserInfo.UserBean user) {
        // Returns false for no row and also for any error, such as a bad bind value, which is only
        // logged.
        boolean result = false;
        SQLiteDatabase db = sqlDbOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(Sql.query_user_byid, new String[]{user.getUser_id()});
            // moveToFirst is true when at least one row matched.
            result = cursor.moveToFirst();
        } catch (Exception e) {
            Log.e(TAG, "_select " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    // 更新
    public synchronized boolean _update(UserInfo.UserBean user) {
        boolean result = true;
        SQLiteDatabase db = sqlDbOpenHelper.getWritableDatabase();
        try {
            // Values follow update_user_byid: 20 SET values, then user_id for the WHERE clause.
            // The trailing comma is legal in a Java array initializer.
            db.execSQL(Sql.update_user_byid, new Object[]{
                    user.getNick_name(), user.getNick_name(), user.getIs_teacher(),
                    user.getIntroduce(), user.getLevel(), user.getCompany_name(),
                    user.getProvince(), user.getCity(), user.getImage_url(),
                    user.getWork_start(), user.getWork_end(), user.getUser_phone(),
                    user.getIs_auth(), user.getCategory_name(), user.getWork_year(),
                    user.getCa_first_id(), user.getCa_second_id(), user.getPhone(),
                    user.getPass_balance(), user.getTeacher_auth_state(),
                    user.getUser_id(),
            });
        } catch (Exception e) {
            Log.e(TAG, "_update " + e.toString());
            result = false;
        }
        return result;
    }

    // 批量插入
    public synchronized boolean insert(List<UserInfo.UserBean> users) {
        // SQLiteOpenHelper returns the same open database to the nested insert calls, so every row
        // joins this one transaction.
        SQLiteDatabase db = sqlDbOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (UserInfo.UserBean user : users) {
                // Each insert catches its own exceptions, so one failing user does not roll back
                // the batch. An empty list commits an empty transaction and returns true.
                insert(user);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "insert: List<Relation> " + e.toString());
            return false;
        } finally {
            // endTransaction commits if setTransactionSuccessful ran and otherwise rolls back.
            // Closing afterwards shuts the helper's shared connection, and the next
            // getWritableDatabase reopens it.
            db.endTransaction();
            if (db != null) {
                db.close();
            }
        }
    }

    // 删除学员
    public synchronized void delete(String user_id) {
        // The delete runs in its own transaction, so it commits only after execSQL succeeds. A
        // failure is logged and the row stays.
        SQLiteDatabase db = sqlDbOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            String sql = "delete from user where user_id=?";
            db.execSQL(sql, new Object[]{user_id});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "insert: List<Relation> " + e.toString());
        } finally {
            // Ends the transaction but leaves the database open, unlike the batch insert.
            if (db != null) {
                db.endTransaction();
            }
        }
    }

}
