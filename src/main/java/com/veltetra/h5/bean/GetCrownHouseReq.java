/*
 * Carries a status code and one DatasBean with the entry's name, photo, start time, route, remark
 * and open type, all read-only through getters. datas may be null, and startTime stays text
 * because nothing here parses it.
 */
package com.veltetra.h5.bean;

/**
 * The crown-house red packet: its icon, name, start time and where a tap leads.
 */
public class GetCrownHouseReq {

    private int ret;
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String name;
        private String photo;
        private String startTime;
        /**
         * route and openType are plain Strings; this class maps no openType to an action.
         */
        private String route;
        private String remark;
        private String openType;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getRoute() {
            return route;
        }

        public String getRemark() {
            return remark;
        }

        public String getOpenType() {
            return openType;
        }
    }
}
