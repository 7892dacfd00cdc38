package com.application.classroom0523.android53classroom.model;

import java.util.ArrayList;

/**
 * The search history, stored as JSON in preferences: the latest keywords, newest first.
 */
public class SearchResult {

    private ArrayList<String> search;

    public ArrayList<String> getSearch() {
        return search;
    }

    public void setSearch(ArrayList<String> search) {
        this.search = search;
    }
}
