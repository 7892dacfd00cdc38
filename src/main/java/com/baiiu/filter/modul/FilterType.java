/*
 * A data holder that pairs a filter type name with its list of string-map options.
 */
package com.baiiu.filter.modul;

import java.util.List;
import java.util.Map;

/**
 * 数据源的 Bean文件
 */

public class FilterType {

    public String desc;  //筛选的类型名称
    public List<Map<String, String>> child;
}
