package com.baiiu.filter.interfaces;

import java.util.Map;

/**
 * Part of the drop-down filter menu module (com.baiiu.filter) that the project carries in part.
 * The menu adapter calls it when the user has picked an entry in one of its filter views; the
 * screen then closes the menu, shows the entry's "left_text" on the tab and reloads its list.
 */
public interface OnFilterDoneListener {

    /**
     * A place was picked; the map is the place's row ("place_id", "left_text").
     */
    void onPlaceDone(Map<String, String> map);

    /**
     * A category entry was picked; desc is the top-level category's name and the map the entry
     * ("category_id", "subcategory_id", "left_text").
     */
    void onCategoryDone(String desc, Map<String, String> map);
}
