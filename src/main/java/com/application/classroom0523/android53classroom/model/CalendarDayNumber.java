/*
 * Pairs a day label, kept as a String, with a boolean flag that only its setter changes.
 */
package com.application.classroom0523.android53classroom.model;

public class CalendarDayNumber {

    private String dayNumber;
    /**
     * Starts false, so a new instance reads as unflagged until set.
     */
    private boolean selectTvChangeColorPostion = false;

    public String getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(String dayNumber) {
        this.dayNumber = dayNumber;
    }

    public boolean isSelectTvChangeColorPostion() {
        return selectTvChangeColorPostion;
    }

    public void setSelectTvChangeColorPostion(boolean selectTvChangeColorPostion) {
        this.selectTvChangeColorPostion = selectTvChangeColorPostion;
    }
}
