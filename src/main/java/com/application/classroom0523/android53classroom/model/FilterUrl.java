package com.application.classroom0523.android53classroom.model;

/**
 * The choices made in the drop-down filter menu (com.baiiu.filter) of the course and lecturer
 * lists, kept in one shared instance so the menu can show them again when it is reopened. The
 * fragments call clear() when they are destroyed.
 */
public class FilterUrl {

    private static FilterUrl sInstance;

    /**
     * Tab of the menu that was chosen last, and the title shown on it.
     */
    public int position = -1;
    public String positionTitle;
    /**
     * Row chosen in a single list (the places).
     */
    public int singleListPosition = -1;
    /**
     * Rows chosen in a double list (category left, subcategory right).
     */
    public int doubleListLeft = -1;
    public int doubleListRight = -1;

    private FilterUrl() {
    }

    public static synchronized FilterUrl instance() {
        if (sInstance == null) {
            sInstance = new FilterUrl();
        }
        return sInstance;
    }

    /**
     * Forgets every choice.
     */
    public void clear() {
        position = -1;
        positionTitle = null;
        singleListPosition = -1;
        doubleListLeft = -1;
        doubleListRight = -1;
    }
}
