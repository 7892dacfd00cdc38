package com.application.classroom0523.android53classroom.model;

/**
 * One row of the history course list; only its title is shown.
 */
public class Course {

    private String coursetitle;

    public String getCoursetitle() {
        return coursetitle;
    }

    public void setCoursetitle(String coursetitle) {
        this.coursetitle = coursetitle;
    }
}
