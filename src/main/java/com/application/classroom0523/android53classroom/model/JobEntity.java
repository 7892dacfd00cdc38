/*
 * Two public string fields; toString prints both in quotes, showing null for an unset field.
 */
package com.application.classroom0523.android53classroom.model;

public  class JobEntity {
    public String job_name;
    public String job_num;

    @Override
    public String toString() {
        return "JobEntity{" +
                "job_name='" + job_name + '\'' +
                ", job_num='" + job_num + '\'' +
                '}';
    }
}
