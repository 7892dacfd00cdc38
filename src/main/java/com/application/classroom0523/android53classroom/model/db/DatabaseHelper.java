/*
 * Opens the local SQLite file for the app and creates the single user table whose column order Sql
 * and SqlDbUser depend on.
 */
package com.application.classroom0523.android53classroom.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "classroom.db";
    /**
     * onCreate runs only when the database file does not exist yet, and onUpgrade is empty.
     * Raising this number therefore leaves the schema of an existing file as it is.
     */
    private static final int version = 2;
    private String province;
    private String city;
    private String image_url;
    private String nick_name;
    private String real_name;

    private String sex;
    private String email;
    private int user_id;
    private String country;
    private String auth_status;
    private String birth_time;
    private String phone;
    private String taobao_account;

    /**
     * Building the helper opens nothing. The file is created or opened on the first
     * getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint on user_id. One row per user depends
        // on SqlDbUser.insert checking for an existing row before it inserts.
        String sql = "create table user(user_id varchar(50) not null , nick_name varchar(60) ,real_name varchar(50)," +
                "is_teacher varchar(2),introduce varchar(255),level varchar(50),company_name varchar(50)," +
                "province varchar(10),city varchar(15)," +
                "image_url varchar(255),work_start varchar(100),work_end varchar(100)," +
                "user_phone varchar(20),is_auth varchar(2),category_name varchar(50),work_year varchar(20)," +
                "ca_first_id varchar(50),ca_second_id varchar(50)," +
                "phone varchar(20),pass_balance varchar(20),teacher_auth_state int);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
