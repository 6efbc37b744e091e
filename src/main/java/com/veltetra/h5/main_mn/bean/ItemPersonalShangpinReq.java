/*
 * Gson target for one page of a user's products. Each row carries display data (title, photo,
 * price, stock total), type codes and optional blinbox data, and every field has only a getter.
 * ret and msg give the status, and datas.content lists the rows.
 */
package com.veltetra.h5.main_mn.bean;

import java.util.List;

/**
 * A page of a user's products.
 */
public class ItemPersonalShangpinReq {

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

        /**
         * Null when the JSON has no content array.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private int id;
            private String title;
            private String photo;
            /**
             * Prices are read into doubles as the JSON gives them; no rounding is done here.
             */
            private double price;
            private int total;
            /**
             * groupType and productType are integer codes kept exactly as the server sends them.
             */
            private int groupType;
            private int productType;
            /**
             * The blinbox fields are 0 on rows whose JSON leaves them out, because Gson keeps
             * primitive defaults.
             */
            private int blinboxId;
            private double blinboxPrice;
            private int blinboxState;
            /**
             * startTime and endTime stay as the server's strings; nothing here parses them into
             * times.
             */
            private String startTime;
            private String endTime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPhoto() {
                return photo;
            }

            public double getPrice() {
                return price;
            }

            public int getTotal() {
                return total;
            }

            public int getGroupType() {
                return groupType;
            }

            public int getProductType() {
                return productType;
            }

            public int getBlinboxId() {
                return blinboxId;
            }

            public double getBlinboxPrice() {
                return blinboxPrice;
            }

            public int getBlinboxState() {
                return blinboxState;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
