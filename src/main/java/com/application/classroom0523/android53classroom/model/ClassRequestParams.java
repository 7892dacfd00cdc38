package com.application.classroom0523.android53classroom.model;

public  class ClassRequestParams {
    public String  province="";//  省份
    public String  city="";//  城市
    public String  area="";//县、区
    public String  user_id="" ;//用户id
    public String  teacher_id="";//老师id
    public String  place_id="";//机构id
    public String  is_try="";//是否是体验课
    public String  is_all="";//是否显示全部课程，true代表需要显示全部课程，不传代表只显示当前登录用户自己预约和购买的课程。
    /**
     * start and limit page the results. The defaults fetch rows 0 to 9, and the next page of 10
     * starts at "10".
     */
    public String  start="0";// 开始的条数，默认从0开始
    public String  limit="10";// string 是 条数
    public String  keyword="";// string 是 关键词
    public String  course_id="";// 课程id
    public String  xy_num="";// 选座信息
    public String  search_type="";//搜索类型
    public String  category_id="";//课程搜索   一级分类id
    public String  subcategory_id="";// 课程搜索   二级分类id
    public String  guanzhu="0";// 等于1时过滤老师和机构
    /**
     * Unlike the other fields this one is an int, and it defaults to 0.
     */
    public int historyFlag=0;//历史课程
}
