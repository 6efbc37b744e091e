/*
 * Holds rows of items awaiting evaluation, each row with a nickname, a head image and a list of
 * ItemsBean. The outer beans are read-only. ItemsBean is also written to: remark, quality and
 * originality through setters, and photos through addPhoto and removePhoto, which keep every path
 * in one comma-joined String. Removing by index therefore depends on the order in which paths were
 * added.
 */
package com.veltetra.h5.main_my.my_stockpile.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WaitEvaluationReq {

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

            private String nickname;
            private String headimg;
            private List<ItemsBean> items;

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * Serializable: WaitEvaluationAdapter hands the items list to CommentSystemActivity in a Bundle.
             */
            public static class ItemsBean implements Serializable {

                private int disItemId;
                private String icon;
                private String itemName;
                private String itemPrice;
                private String num;
                private String remark;
                /**
                 * Written through setters only; nothing in this class reads quality or originality
                 * back.
                 */
                private int quality;
                private int originality;
                /**
                 * Server paths of the item's uploaded pictures, comma-joined in the order of its grid.
                 */
                private String photos;

                public String getIcon() {
                    return icon;
                }

                public String getItemName() {
                    return itemName;
                }

                public String getItemPrice() {
                    return itemPrice;
                }

                public String getNum() {
                    return num;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setQuality(int quality) {
                    this.quality = quality;
                }

                public void setOriginality(int originality) {
                    this.originality = originality;
                }

                public void addPhoto(String path) {
                    // The first path becomes the whole String and later ones are appended after a
                    // comma; adding "a" then "b" gives "a,b". Paths must not contain commas, since
                    // removePhoto splits on them.
                    photos = TextUtils.isEmpty(photos) ? path : photos + "," + path;
                }

                public void removePhoto(int index) {
                    // Copied into an ArrayList because the list from Arrays.asList is fixed-size
                    // and its remove would throw; photos must be non-null here.
                    List<String> paths = new ArrayList<>(Arrays.asList(photos.split(",")));
                    // index must lie between 0 and the path count minus one; "a,b,c" with index 1
                    // leaves a and c.
                    paths.remove(index);
                    // Removing the only path leaves "", which addPhoto treats as empty and
                    // replaces outright with the next path.
                    photos = TextUtils.join(",", paths);
                }
            }
        }
    }
}
