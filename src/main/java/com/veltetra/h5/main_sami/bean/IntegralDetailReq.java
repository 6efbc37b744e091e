/*
 * Details of one points item: ret, msg and a datas object with id, name, photo, detail text,
 * integral and type, all as strings.
 */
package com.veltetra.h5.main_sami.bean;

public class IntegralDetailReq {

    private int ret;
    private String msg;
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String id;
        private String name;
        private String photo;
        private String detail;
        /**
         * A string rather than a number, so it must be parsed before it is compared with a points
         * balance.
         */
        private String integral;
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getDetail() {
            return detail;
        }

        public String getIntegral() {
            return integral;
        }

        public String getType() {
            return type;
        }
    }
}
