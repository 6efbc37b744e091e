/*
 * Holds a four-level tree of JSON items that Gson fills by reflection: the top list holds
 * DatasBean nodes, each DatasBean holds ChildrenBeanXX nodes, those hold ChildrenBeanX nodes, and
 * those hold ChildrenBean leaves whose own children stay untyped. Every level repeats much the
 * same item keys (id, parentId, parentIds, itemName, itemValue, showName, creator, createTime,
 * updateTime). The three upper levels map those keys onto prefixed fields through @SerializedName,
 * while the leaf level uses the key names directly. The booleans isSelectMain, nameIsChecked,
 * isChecked and isSelect carry no annotation, so Gson binds them under their own field names and
 * leaves them false when the JSON lacks those keys. Their setters let other code change them after
 * parsing. Every getter and setter only reads or writes its field, with no copying or checks.
 */
package com.veltetra.h5.main_attention.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  侧边栏请求
 */
public class RightMeauReq {

    /**
     * Top-level list of nodes. It stays null if the JSON has no datas key, so callers must
     * null-check it before iterating.
     */
    private List<DatasBean> datas;

    /**
     * Returns the stored list itself, so changes made through it change this request object.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * Stores the caller's list reference as is, without a copy or a null check, so later changes
     * by the caller show through here.
     */
    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean {@SerializedName("children")
    private List<ChildrenBeanXX> db_children;
        /**
         * Time stamps at every level are kept as raw strings; nothing here parses them or applies
         * a time zone.
         */
        @SerializedName("createTime")
        private String db_createTime;
        /**
         * Not annotated and not transient, so Gson maps it to a JSON key literally named
         * isSelectMain, both when parsing and when serializing. If the input lacks that key, it
         * stays false.
         */
        private boolean isSelectMain;
        @SerializedName("creator")
        private String db_creator;
        /**
         * Gson places each node by the nesting of the children arrays, not by id or parentId.
         * These values can therefore disagree with the actual tree shape without any error here.
         */
        @SerializedName("id")
        private String db_id;
        @SerializedName("itemName")
        private String db_itemName;
        @SerializedName("itemValue")
        private String db_itemValue;
        @SerializedName("parentId")
        private String db_parentId;
        @SerializedName("parentIds")
        private String db_parentIds;
        @SerializedName("remark")
        private String db_remark;
        @SerializedName("showName")
        private String db_showName;
        @SerializedName("updateTime")
        private String db_updateTime;

        /**
         * Returns the parsed list itself, or null when the children key was missing, so callers
         * must check it before looping.
         */
        public List<ChildrenBeanXX> getDb_children() {
            return db_children;
        }

        public String getDb_createTime() {
            return db_createTime;
        }

        public String getDb_creator() {
            return db_creator;
        }

        public String getDb_id() {
            return db_id;
        }

        public String getDb_itemName() {
            return db_itemName;
        }

        public String getDb_itemValue() {
            return db_itemValue;
        }

        public String getDb_parentId() {
            return db_parentId;
        }

        public String getDb_parentIds() {
            return db_parentIds;
        }

        public String getDb_remark() {
            return db_remark;
        }

        public String getDb_showName() {
            return db_showName;
        }

        public String getDb_updateTime() {
            return db_updateTime;
        }

        /**
         * Stores the given list without copying; passing null clears this level's children.
         */
        public void setDb_children(List<ChildrenBeanXX> db_children) {
            this.db_children = db_children;
        }

        public void setDb_createTime(String db_createTime) {
            this.db_createTime = db_createTime;
        }

        public void setDb_creator(String db_creator) {
            this.db_creator = db_creator;
        }

        public void setDb_id(String db_id) {
            this.db_id = db_id;
        }

        public void setDb_itemName(String db_itemName) {
            this.db_itemName = db_itemName;
        }

        public void setDb_itemValue(String db_itemValue) {
            this.db_itemValue = db_itemValue;
        }

        public void setDb_parentId(String db_parentId) {
            this.db_parentId = db_parentId;
        }

        public void setDb_parentIds(String db_parentIds) {
            this.db_parentIds = db_parentIds;
        }

        public void setDb_remark(String db_remark) {
            this.db_remark = db_remark;
        }

        public void setDb_showName(String db_showName) {
            this.db_showName = db_showName;
        }

        public void setDb_updateTime(String db_updateTime) {
            this.db_updateTime = db_updateTime;
        }public void setIsSelectMain(boolean isSelectMain) {
            this.isSelectMain = isSelectMain;
        }
        public boolean getIsSelectMain() {
            return this.isSelectMain;
        }
        /**
         * Second tree level. Unlike the levels above and below it, it declares no remark field, so
         * Gson skips a remark key at this depth and does not write one back if the tree is
         * serialized again.
         */
        public static class ChildrenBeanXX {
            @SerializedName("children")
            private List<ChildrenBeanX> cbxx_children;
            @SerializedName("createTime")
            private String cbxx_createTime;
            @SerializedName("creator")
            private String cbxx_creator;
            @SerializedName("id")
            private String cbxx_id;
            @SerializedName("itemName")
            private String cbxx_itemName;
            @SerializedName("itemValue")
            private String cbxx_itemValue;
            @SerializedName("parentId")
            private String cbxx_parentId;
            @SerializedName("parentIds")
            private String cbxx_parentIds;
            @SerializedName("showName")
            private String cbxx_showName;
            @SerializedName("updateTime")
            private String cbxx_updateTime;

            public List<ChildrenBeanX> getCbxx_children() {
                return cbxx_children;
            }

            public String getCbxx_createTime() {
                return cbxx_createTime;
            }

            public String getCbxx_creator() {
                return cbxx_creator;
            }

            public String getCbxx_id() {
                return cbxx_id;
            }

            public String getCbxx_itemName() {
                return cbxx_itemName;
            }

            public String getCbxx_itemValue() {
                return cbxx_itemValue;
            }

            public String getCbxx_parentId() {
                return cbxx_parentId;
            }

            public String getCbxx_parentIds() {
                return cbxx_parentIds;
            }

            public String getCbxx_showName() {
                return cbxx_showName;
            }

            public String getCbxx_updateTime() {
                return cbxx_updateTime;
            }

            /**
             * Replaces the whole child list by reference; nothing is merged with the previous
             * list.
             */
            public void setCbxx_children(List<ChildrenBeanX> cbxx_children) {
                this.cbxx_children = cbxx_children;
            }

            public void setCbxx_createTime(String cbxx_createTime) {
                this.cbxx_createTime = cbxx_createTime;
            }

            public void setCbxx_creator(String cbxx_creator) {
                this.cbxx_creator = cbxx_creator;
            }

            public void setCbxx_id(String cbxx_id) {
                this.cbxx_id = cbxx_id;
            }

            public void setCbxx_itemName(String cbxx_itemName) {
                this.cbxx_itemName = cbxx_itemName;
            }

            public void setCbxx_itemValue(String cbxx_itemValue) {
                this.cbxx_itemValue = cbxx_itemValue;
            }

            public void setCbxx_parentId(String cbxx_parentId) {
                this.cbxx_parentId = cbxx_parentId;
            }

            public void setCbxx_parentIds(String cbxx_parentIds) {
                this.cbxx_parentIds = cbxx_parentIds;
            }

            public void setCbxx_showName(String cbxx_showName) {
                this.cbxx_showName = cbxx_showName;
            }

            public void setCbxx_updateTime(String cbxx_updateTime) {
                this.cbxx_updateTime = cbxx_updateTime;
            }



            /**
             * Third tree level, with the same annotated keys as DatasBean plus its own unannotated
             * flag.
             */
            public static class ChildrenBeanX {

                @SerializedName("children")
                private List<ChildrenBean> cbx_children;
                @SerializedName("createTime")
                private String cbx_createTime;
                @SerializedName("creator")
                private String cbx_creator;
                @SerializedName("id")
                private String cbx_id;
                @SerializedName("itemName")
                private String cbx_itemName;
                @SerializedName("itemValue")
                private String cbx_itemValue;
                @SerializedName("parentId")
                private String cbx_parentId;
                @SerializedName("parentIds")
                private String cbx_parentIds;
                @SerializedName("remark")
                private String cbx_remark;
                @SerializedName("showName")
                private String cbx_showName;
                @SerializedName("updateTime")
                private String cbx_updateTime;
                /**
                 * Bound by Gson under the key nameIsChecked and false by default. Its accessor
                 * uses the isX form, isNameIsChecked.
                 */
                private boolean nameIsChecked;

                /**
                 * Leaf nodes of this item, or null when the JSON has no children key at this
                 * depth.
                 */
                public List<ChildrenBean> getCbx_children() {
                    return cbx_children;
                }

                public String getCbx_createTime() {
                    return cbx_createTime;
                }

                public String getCbx_creator() {
                    return cbx_creator;
                }

                public String getCbx_id() {
                    return cbx_id;
                }

                public String getCbx_itemName() {
                    return cbx_itemName;
                }

                public String getCbx_itemValue() {
                    return cbx_itemValue;
                }

                public String getCbx_parentId() {
                    return cbx_parentId;
                }

                public String getCbx_parentIds() {
                    return cbx_parentIds;
                }

                public String getCbx_remark() {
                    return cbx_remark;
                }

                public String getCbx_showName() {
                    return cbx_showName;
                }

                public String getCbx_updateTime() {
                    return cbx_updateTime;
                }

                public void setCbx_children(List<ChildrenBean> cbx_children) {
                    this.cbx_children = cbx_children;
                }

                public void setCbx_createTime(String cbx_createTime) {
                    this.cbx_createTime = cbx_createTime;
                }

                public void setCbx_creator(String cbx_creator) {
                    this.cbx_creator = cbx_creator;
                }

                public void setCbx_id(String cbx_id) {
                    this.cbx_id = cbx_id;
                }

                public void setCbx_itemName(String cbx_itemName) {
                    this.cbx_itemName = cbx_itemName;
                }

                public void setCbx_itemValue(String cbx_itemValue) {
                    this.cbx_itemValue = cbx_itemValue;
                }

                public void setCbx_parentId(String cbx_parentId) {
                    this.cbx_parentId = cbx_parentId;
                }

                public void setCbx_parentIds(String cbx_parentIds) {
                    this.cbx_parentIds = cbx_parentIds;
                }

                public void setCbx_remark(String cbx_remark) {
                    this.cbx_remark = cbx_remark;
                }

                public void setCbx_showName(String cbx_showName) {
                    this.cbx_showName = cbx_showName;
                }

                public void setCbx_updateTime(String cbx_updateTime) {
                    this.cbx_updateTime = cbx_updateTime;
                }

                public boolean isNameIsChecked() {
                    return nameIsChecked;
                }

                public void setNameIsChecked(boolean nameIsChecked) {
                    this.nameIsChecked = nameIsChecked;
                }

                public static class ChildrenBean {

                    /**
                     * Declared with a wildcard, so Gson builds its elements as generic values
                     * (maps for objects, lists, strings, numbers as doubles, booleans) instead of
                     * a bean type. Anything below this level is not available in typed form.
                     */
                    private List<?> children;
                    /**
                     * Gson binds this under the key isChecked, because it reads fields by name.
                     * The accessor pair isChecked and setChecked drops the prefix, but that has no
                     * effect on the JSON key.
                     */
                    private boolean isChecked;
                    private String createTime;
                    private String creator;
                    private String id;
                    /**
                     * Kept separately from isChecked. Both default to false and are set
                     * independently, this one through getIsSelect and setIsSelect.
                     */
                    private boolean isSelect;
                    private String itemName;
                    private String itemValue;
                    private String parentId;
                    private String parentIds;
                    private String showName;
                    private String updateTime;

                    public List<?> getChildren() {
                        return children;
                    }

                    public boolean isChecked() {
                        return isChecked;
                    }

                    public void setChecked(boolean checked) {
                        isChecked = checked;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    public String getCreator() {
                        return creator;
                    }

                    public String getId() {
                        return id;
                    }

                    /**
                     * Uses the getIsSelect form rather than isSelect, so it does not clash in name
                     * with the isChecked style used just above.
                     */
                    public boolean getIsSelect() {
                        return isSelect;
                    }

                    public String getItemName() {
                        return itemName;
                    }

                    public String getItemValue() {
                        return itemValue;
                    }

                    public String getParentId() {
                        return parentId;
                    }

                    public String getParentIds() {
                        return parentIds;
                    }

                    public String getShowName() {
                        return showName;
                    }

                    public String getUpdateTime() {
                        return updateTime;
                    }

                    public void setChildren(List<?> children) {
                        this.children = children;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public void setCreator(String creator) {
                        this.creator = creator;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setIsSelect(boolean isSelect) {
                        this.isSelect = isSelect;
                    }

                    public void setItemName(String itemName) {
                        this.itemName = itemName;
                    }

                    public void setItemValue(String itemValue) {
                        this.itemValue = itemValue;
                    }

                    public void setParentId(String parentId) {
                        this.parentId = parentId;
                    }

                    public void setParentIds(String parentIds) {
                        this.parentIds = parentIds;
                    }

                    public void setShowName(String showName) {
                        this.showName = showName;
                    }

                    public void setUpdateTime(String updateTime) {
                        this.updateTime = updateTime;
                    }
                }
            }
        }
    }
}
