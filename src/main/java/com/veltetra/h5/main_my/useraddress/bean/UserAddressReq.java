/*
 * Models a user-address reply made of a numeric result code, a message and a list of address
 * entries. The outer class has only getters and no setters, so nothing in this class writes its
 * fields. DatasBean holds one address entry and, being Serializable, can be carried between
 * screens.
 */
package com.veltetra.h5.main_my.useraddress.bean;

import java.io.Serializable;
import java.util.List;

public class UserAddressReq {

    private int ret;
    private String msg;
    /**
     * Address entries of the reply; this stays null when never filled, so callers of getDatas
     * should expect null as well as an empty list.
     */
    private List<DatasBean> datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * Serializable: the address picker returns it in the "selectAddress" Intent extra.
     */
    public static class DatasBean implements Serializable {

        private String id;
        private String contacter;
        private String phone;
        private String country;
        private String provice;
        private String city;
        private String address;
        private String tag;
        /**
         * The default marker is kept as a String rather than a boolean, so it holds whatever
         * string the data carries; nothing here parses it.
         */
        private String isDefault;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContacter() {
            return contacter;
        }

        public void setContacter(String contacter) {
            this.contacter = contacter;
        }

        /**
         * Unlike the other address fields, phone has a getter but no setter, so it cannot be
         * changed through this class once it is filled.
         */
        public String getPhone() {
            return phone;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvice() {
            return provice;
        }

        public void setProvice(String provice) {
            this.provice = provice;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}
