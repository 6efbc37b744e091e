/*
 * Task list answer: ret, msg and datas.rows. Each row describes a task with name, description,
 * icon, photo, link, openType and type as strings, plus two int status fields. Values come only
 * from parsing, since there are no setters.
 */
package com.veltetra.h5.main_sami.bean;

import java.util.List;

public class GetTaskListReq {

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

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String name;
            private String description;
            private String icon;
            private String photo;
            /**
             * Kept exactly as received; nothing here checks or completes it.
             */
            private String link;
            private String openType;
            private String type;
            /**
             * isFinish and finishStatus are ints that stay 0 when the JSON omits them, so a
             * missing status reads the same as a 0 sent by the server.
             */
            private int isFinish;
            private int finishStatus;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getIcon() {
                return icon;
            }

            public String getPhoto() {
                return photo;
            }

            public String getLink() {
                return link;
            }

            public String getOpenType() {
                return openType;
            }

            public String getType() {
                return type;
            }

            public int getIsFinish() {
                return isFinish;
            }

            public int getFinishStatus() {
                return finishStatus;
            }
        }
    }
}
