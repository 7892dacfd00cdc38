/*
 * Serializable record of one kejian item, with its id, teacher id, names, texts, review statuses
 * and remarks, times, a day count, an end flag and a local selection flag, each behind a getter
 * and setter with no checks. The statuses and times are strings, so callers compare them as text.
 */
package com.application.classroom0523.android53classroom.model;

import java.io.Serializable;

public class KeJian implements Serializable{
    private String id;
    /**
     * The status values are strings, so tests must use equals with "0", "1" or "2" rather than int
     * comparison; a null status matches none of them.
     */
    private String zhengshi_status;//课件状态 0待审核，1审核通过，2审核未通过
    private String zhengshi_remark;//课件审核备注
    private String shijiang_remark;//试讲审核备注
    private String shijiang_status;//1试讲审核通过 2试讲审核未通过 0试讲待审核
    private String teacher_id;  //教师id
    private String kj_url;//课件图片的路径
    private String kj_name;//课件名字
    private String kj_content;//课件内容描述
    private String add_time;//创建课件的时间
    /**
     * end_time is a String and over_endtime a separate int; nothing here derives one from the
     * other, so each must be set on its own.
     */
    private String end_time;//截止时间
    /**
     * An int defaulting to 0, so an unset value reads the same as zero days.
     */
    private int over_endtime;//截止时间到截至投稿还剩几天
    /**
     * Typed Object, so any value may be stored; for the whole KeJian to serialize, the stored
     * value must itself be Serializable.
     */
    private Object update_time; // 修改课件的时间
    private String is_over;// 是否结束 0,否，1是
    /**
     * A boolean defaulting to false, unlike is_over, which is a String holding "0" or "1".
     */
    private boolean is_select;//是否选中
    public String getShijiang_remark() {
        return shijiang_remark;
    }

    public void setShijiang_remark(String shijiang_remark) {
        this.shijiang_remark = shijiang_remark;
    }

    public String getZhengshi_remark() {
        return zhengshi_remark;
    }

    public void setZhengshi_remark(String zhengshi_remark) {
        this.zhengshi_remark = zhengshi_remark;
    }

    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public String getShijiang_status() {
        return shijiang_status;
    }

    public void setShijiang_status(String shijiang_status) {
        this.shijiang_status = shijiang_status;
    }

    public String getIs_over() {
        return is_over;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOver_endtime() {
        return over_endtime;
    }

    public void setOver_endtime(int over_endtime) {
        this.over_endtime = over_endtime;
    }

    public Object getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Object update_time) {
        this.update_time = update_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getZhengshi_status() {
        return zhengshi_status;
    }

    public void setZhengshi_status(String zhengshi_status) {
        this.zhengshi_status = zhengshi_status;
    }


    public String getKj_url() {
        return kj_url;
    }

    public void setKj_url(String kj_url) {
        this.kj_url = kj_url;
    }

    public String getKj_name() {
        return kj_name;
    }

    public void setKj_name(String kj_name) {
        this.kj_name = kj_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getKj_content() {
        return kj_content;
    }

    public void setKj_content(String kj_content) {
        this.kj_content = kj_content;
    }
}
