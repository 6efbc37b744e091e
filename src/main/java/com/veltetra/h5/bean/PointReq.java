/*
 * Models the points-shop answer: datas holds the myPoint total, a page of gift RowsBean entries
 * and a list of PointFilterConfigBean ranges. Gift rows are read-only, while filter entries have
 * setters, so a range can be marked selected or have its bounds rewritten in place. Those setters
 * change elements of the list that datas holds, so every holder of the same datas sees the change.
 */
package com.veltetra.h5.bean;

import java.util.List;

/**
 * The points shop: the user's points, the gift rows of one page and the point range filters.
 */
public class PointReq {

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
         * An int, so it reads 0 both when the user has no points and when the answer leaves it
         * out.
         */
        private int myPoint;
        private List<RowsBean> rows;
        private List<PointFilterConfigBean> pointFilterConfig;

        public int getMyPoint() {
            return myPoint;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public List<PointFilterConfigBean> getPointFilterConfig() {
            return pointFilterConfig;
        }

        public static class RowsBean {

            private int giftId;
            private String name;
            private String photo;
            private int integral;
            private int stock;
            private int maxNum;
            private int exchangeNum;
            /**
             * Only a getter exists and nothing here sets it, so it stays false unless the answer
             * carries it.
             */
            private boolean loadFinish;

            public int getGiftId() {
                return giftId;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }

            public int getIntegral() {
                return integral;
            }

            public int getStock() {
                return stock;
            }

            public int getMaxNum() {
                return maxNum;
            }

            public int getExchangeNum() {
                return exchangeNum;
            }

            public boolean isLoadFinish() {
                return loadFinish;
            }
        }

        public static class PointFilterConfigBean {

            /**
             * A start of -1 stands for "all"; an end of 0 for no upper bound.
             */
            private int start;
            /**
             * Worked under the rule above: start 100 with end 0 covers 100 and up, and start 500
             * with end 1000 covers that closed band.
             */
            private int end;
            /**
             * Unlike the gift rows, this has a setter; it defaults to false, so no range reads as
             * selected until one is set.
             */
            private boolean select;

            public int getStart() {
                return start;
            }

            /**
             * These setters change only this entry; making one range the selected one means
             * clearing select on the others too.
             */
            public void setStart(int start) {
                this.start = start;
            }

            public int getEnd() {
                return end;
            }

            public void setEnd(int end) {
                this.end = end;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
