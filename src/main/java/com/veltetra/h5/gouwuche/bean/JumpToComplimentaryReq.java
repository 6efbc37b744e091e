/*
 * Plain mutable data holder with no logic: an int status ret and text msg sit beside datas, which
 * pairs a PageBean of paging figures with a list of RowsBean entries, each describing one gift
 * item with its product, time window, stock, image and two flags. Every setter stores its argument
 * as given and every getter returns the stored value, so the object is filled field by field and
 * read back unchanged.
 */
package com.veltetra.h5.gouwuche.bean;

import java.util.List;

public class JumpToComplimentaryReq {

    /**
     * Null until setDatas is called; on a fresh instance ret defaults to 0 and msg to null.
     */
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

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Groups the paging figures with the rows of the current page; both fields start null.
     */
    public static class DatasBean {

        private PageBean page;
        private List<RowsBean> rows;

        public PageBean getPage() {
            return page;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list show
         * through getRows.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class PageBean {

            /**
             * pageSize and page are held as text while totalCount and pageCount are ints, so any
             * arithmetic on the page position needs a parse first.
             */
            private String pageSize;
            private String page;
            private int totalCount;
            private int pageCount;

            public String getPageSize() {
                return pageSize;
            }

            public String getPage() {
                return page;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public int getPageCount() {
                return pageCount;
            }

            public void setPageSize(String pageSize) {
                this.pageSize = pageSize;
            }

            public void setPage(String page) {
                this.page = page;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }
        }

        /**
         * One gift entry; every field is text except the two flags, which default to false.
         */
        public static class RowsBean {

            private String productId;
            private String startTime;
            private String endTime;
            /**
             * Stock is text, so a quantity check such as comparing against 0 must parse it first.
             */
            private String stock;
            private String name;
            private String photo;
            private String giftId;
            private String type;
            /**
             * The accessors are getIsClickable and setIsClickable, which keep the Is prefix of the
             * field instead of the isClickable form usual for booleans.
             */
            private boolean isClickable;
            /**
             * Starts false and changes only through setIsSelect, independent of isClickable.
             */
            private boolean isSelect;

            public String getProductId() {
                return productId;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getStock() {
                return stock;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }

            public String getGiftId() {
                return giftId;
            }

            public String getType() {
                return type;
            }

            public boolean getIsClickable() {
                return isClickable;
            }

            public boolean getIsSelect() {
                return isSelect;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setGiftId(String giftId) {
                this.giftId = giftId;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setIsClickable(boolean isClickable) {
                this.isClickable = isClickable;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
