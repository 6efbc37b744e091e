/*
 * Response model for the hot list of the follow page: ret, then datas.content, where each item has
 * an id, artType, title, body text, photo path and video frame path. Every member has a getter and
 * none has a setter, so an item is only read after it is filled.
 */
package com.veltetra.h5.main_attention.bean;

import java.util.List;

/**
 * The hot articles and posts shown on the follow page.
 */
public class MiquanHomeHotReq {

    private int ret;
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private int id;
            private String artType;
            private String title;
            /**
             * The text of one item, not to be confused with the DatasBean list that has the same
             * name.
             */
            private String content;
            private String photo;
            private String videoImage;

            public int getId() {
                return id;
            }

            public String getArtType() {
                return artType;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getPhoto() {
                return photo;
            }

            public String getVideoImage() {
                return videoImage;
            }
        }
    }
}
