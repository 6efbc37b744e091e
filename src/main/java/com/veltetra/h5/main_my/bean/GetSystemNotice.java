/*
 * Wraps a ret code, msg text and a datas object whose rows list holds entries. Each row carries
 * operation and showFormat strings, a content block, and up to four typed data objects keyed by
 * id. Nothing here says which of them is filled for a given row, so each getter can return null.
 * Fields have no setters and start as null or 0.
 */
package com.veltetra.h5.main_my.bean;

import java.util.List;

public class GetSystemNotice {

    private int ret;
    private String msg;
    /**
     * Null unless filled, so getDatas().getRows() needs a null check at each step.
     */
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

        /**
         * The four data objects sit side by side. Reading one without a null check assumes the row
         * was filled that way.
         */
        public static class RowsBean {

            private String operation;
            private String showFormat;
            /**
             * Spelled odbjectId in both the field and getOdbjectId; change both together or
             * neither.
             */
            private String odbjectId;
            private ContentBean content;
            private ArticleDataBean articleData;
            private WenwenDataBean wenwenData;
            private TopicDataBean topicData;
            private ProductDataBean productData;

            public String getOperation() {
                return operation;
            }

            public String getShowFormat() {
                return showFormat;
            }

            public String getOdbjectId() {
                return odbjectId;
            }

            public ContentBean getContent() {
                return content;
            }

            public ArticleDataBean getArticleData() {
                return articleData;
            }

            public WenwenDataBean getWenwenData() {
                return wenwenData;
            }

            public TopicDataBean getTopicData() {
                return topicData;
            }

            public ProductDataBean getProductData() {
                return productData;
            }

            /**
             * link is a plain String, and nothing here checks its form or whether it is present.
             */
            public static class ContentBean {

                private String title;
                private String msg;
                private String link;

                public String getTitle() {
                    return title;
                }

                public String getMsg() {
                    return msg;
                }

                public String getLink() {
                    return link;
                }
            }

            /**
             * As in the other id holders, id is a String, so comparing it with int ids elsewhere
             * needs a parse.
             */
            public static class ArticleDataBean {

                private String id;
                private String artType;

                public String getId() {
                    return id;
                }

                public String getArtType() {
                    return artType;
                }
            }

            public static class WenwenDataBean {

                private String id;

                public String getId() {
                    return id;
                }
            }

            public static class TopicDataBean {

                private String id;

                public String getId() {
                    return id;
                }
            }

            public static class ProductDataBean {

                private String id;
                private String productType;
                private String groupType;
                /**
                 * An int, so a missing value reads as 0, unlike the String ids beside it, which
                 * read as null.
                 */
                private int blinboxId;

                public String getId() {
                    return id;
                }

                public String getProductType() {
                    return productType;
                }

                public String getGroupType() {
                    return groupType;
                }

                public int getBlinboxId() {
                    return blinboxId;
                }
            }
        }
    }
}
