/*
 * Response whose datas object describes one stored image: its imgUrl plus width and height.
 */
package com.veltetra.h5.main_find.bean;

public class UploadSuccessReq {

    private DatasBean datas;
    private String msg;
    private int ret;

    public DatasBean getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DatasBean {

        /**
         * Width and height are 0 when never set, so a caller dividing one by the other must check
         * for zero first.
         */
        private int height;
        private String imgUrl;
        private int width;

        public int getHeight() {
            return height;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getWidth() {
            return width;
        }
    }
}
