/*
 * Two public string fields, a name and a distance; toString shows both in quotes and prints null
 * for any field not set.
 */
package com.application.classroom0523.android53classroom.model;

public  class LocationEntity {
    public String location_name;
    public String location_distance;

    @Override
    public String toString() {
        return "LocationEntity{" +
                "location_name='" + location_name + '\'' +
                ", location_distance='" + location_distance + '\'' +
                '}';
    }
}
