/*
 * Public string fields for one request; all start as "" except is_all, start and guanzhu at "0"
 * and limit at "10".
 */
package com.application.classroom0523.android53classroom.model;

public  class TeacherRequestParams {
    public String teacher_id="";//讲师id
    public String user_id="";//用户id
    public String is_all="0";//是否显示全部课程
    /**
     * With limit "10", the third page starts at "20".
     */
    public String start="0";//开始的条数，默认从0开始
    public String limit="10";//条数
    public String order_date="";//搜索虽有课程，时间的格式例如2016-10-10
    public String status="";//是否显示历史课程，不传显示未上课课程，否则显示历史课程（页面中其实是所有的课程，包括最新的和过期的）
    public String category_id="";
    public String se_category_id="";
    public String guanzhu="0";// 是否只显示关注，1是0否
    public String city="";// 城市
    public String area="";// 区
}
