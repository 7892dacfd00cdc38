package com.application.classroom0523.android53classroom.model;

/**
 * A city or an area. The server's city list and the bundled assets city.txt and area.txt fill it
 * by Gson ("name", "CityID"); in area.txt CityID is the id of the city the area belongs to.
 * subName and select are set by the app, never by the data.
 */
public class City {

    private String name;
    private int CityID;
    /**
     * The matching area's name when a search hit an area of this city.
     */
    private String subName;
    /**
     * Whether the city is ticked in the city chooser. Starts false.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
