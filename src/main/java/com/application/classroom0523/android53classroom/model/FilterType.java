/*
 * Public fields: a category id, a description and child entries as string-to-string maps.
 */
package com.application.classroom0523.android53classroom.model;

import java.util.List;
import java.util.Map;

public  class FilterType {
    public String category_id;
    public String desc;
    public List<Map<String,String>> child;
}
