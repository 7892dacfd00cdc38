/*
 * Carries request parameters as public mutable String fields, each defaulting to "". The existing
 * comments group the fields by the request they serve. Callers set only the fields a given request
 * uses and leave the rest empty.
 */
package com.application.classroom0523.android53classroom.model;

/**
 * 结构统一
 */

public class UserRequestParams {
    // 用户修改信息
    public String user_id = "";
    public String image_url = "";
    public String nick_name = "";
    public String company_name = "";
    public String city = "";
    public String introduce = "";
    public String work_start = "";

    public String work_end = "";

    public String ca_first_id = "";
    public String ca_second_id = "";

    // 老师认证

    public String real_name = "";
    public String idcard_url = "";
    public String is_all = "";
    public String start = "";
    public String limit = "";
    public String order_id = "";


    // 老师列表
    public String teacher_id = "";

    //1.用户报名——  teacher_id/ user_id/bond_money
    public String bond_money = "";
    //2.用户陪同

    public String kj_name = "";
    public String kj_content = "";
    public String kj_url = "";
    /**
     * Five numbered image fields, not an array, so each is its own named parameter and stays ""
     * when unused.
     */
    public String image_url1 = "";
    public String image_url2 = "";
    public String image_url3 = "";
    public String image_url4 = "";
    public String image_url5 = "";
    public String kejian_id = "";
    public String place_id = "";
    public String course_date = "";
    public String course_str = "";
    // 3.老师发布讲课费
    public String money = "";
    public String remark = "";


    public String course_id = "";
    public String star_level = "";
    public String content = "";


}
