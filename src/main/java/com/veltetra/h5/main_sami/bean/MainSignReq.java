package com.veltetra.h5.main_sami.bean;

/**
 * One day cell of the seven-day sign strip; built by the screens, not parsed.
 */
public class MainSignReq {

    private String week;
    private String signDay;
    private boolean intradaySign;
    private boolean sign;

    public MainSignReq(String week, String signDay, boolean intradaySign, boolean sign) {
        this.week = week;
        this.signDay = signDay;
        this.intradaySign = intradaySign;
        this.sign = sign;
    }

    public String getWeek() {
        return week;
    }

    public String getSignDay() {
        return signDay;
    }

    public boolean isIntradaySign() {
        return intradaySign;
    }

    public boolean isSign() {
        return sign;
    }
}
