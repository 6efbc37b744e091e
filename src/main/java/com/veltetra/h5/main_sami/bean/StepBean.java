/*
 * One step record: a day string plus an int number and an int state, read only through getters.
 */
package com.veltetra.h5.main_sami.bean;

public class StepBean {

    private String day;
    private int number;
    private int state;

    public String getDay() {
        return day;
    }

    public int getNumber() {
        return number;
    }

    public int getState() {
        return state;
    }
}
