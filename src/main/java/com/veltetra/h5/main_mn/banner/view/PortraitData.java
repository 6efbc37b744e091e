/*
 * Holds one portrait-section block for the main page: a title, an int type and the list of
 * MainNewDataReq portrait items to show. The nested PortraitItem is a separate mutable bean of
 * display fields for one item, not the list's element type. Neither class has logic: each method
 * reads or writes a single field. A field never set keeps its Java default, null for text and 0
 * for numbers.
 */
package com.veltetra.h5.main_mn.banner.view;

import com.veltetra.h5.bean.MainNewDataReq;

import java.util.List;

public class PortraitData{

    private String title;
    /**
     * No values are defined here; the code that fills and reads the block gives them meaning.
     */
    private int type;
    private List<MainNewDataReq.DatasBean.PortraitBean.ListBean> list;

    public void setType(int type){
        this.type = type;
    }
    public int getType(){
        return this.type;
    }
    /**
     * Returns the stored list itself, so edits made through it change this block.
     */
    public List<MainNewDataReq.DatasBean.PortraitBean.ListBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the caller's list without copying; null is accepted and later returned by getList.
     */
    public void setList(List<MainNewDataReq.DatasBean.PortraitBean.ListBean> list){
        this.list = list;
    }

    /**
     * Every field has exactly one getter and one setter. Setters store the argument unchecked, so
     * setStock(-1) keeps -1 and setName(null) keeps null.
     */
    public static class PortraitItem{
        private  String  image;
        private  String  link;
        private  String  subtitle;
        private  int  type;
        private  String  icon;
        private  String  name;
        /**
         * A double, so decimal amounts such as 0.1 are held as binary approximations.
         */
        private  double  price;
        private  int  stock;
        private  String  label;
        private  int  level;
        private  int  hot;
        private  int  sort;
        private  int  id;
        private  int  status;
        private  String cover;
        private  String  banner;
        private  int  quantity;
        /**
         * Also a double, with no range enforced.
         */
        private  double  score;
        private  String  desc;
        private  String  thumb;
        private  int  weight;
        private  String  remark;
        private  String  detail;
        private  int  kind;
        private  String  brand;
        private  int  rank;
        /**
         * Independent of link; nothing here keeps the two in step.
         */
        private String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setScore(double score){
            this.score = score;
        }
        public double getScore() {
            return score;
        }

        public int getQuantity(){
            return this.quantity;
        }

        public void setRank(int rank){
            this.rank = rank;
        }
        public void setId(int id){
            this.id=id;
        }
        public void setKind(int kind){
            this.kind = kind;
        }
        public int getRank(){
            return this.rank;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getId(){
            return id;
        }
        public void setLink(String link) {
            this.link = link;
        }
        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setIcon(String icon) {
            this.icon = icon;
        }
        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
        public String getImage() {
            return image;
        }
        public int getWeight(){
            return weight;
        }
        public double getPrice(){
            return price;
        }
        public int getStock(){
            return stock;
        }
        public String getLabel(){
            return label;
        }
        public int getType() {
            return type;
        }
        public String getLink() {
            return link;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getName() {
            return name;
        }

        public int getHot() {
            return hot;
        }

        public int getSort(){
            return sort;
        }

        public String getIcon() {
            return icon;
        }

        public int getStatus(){
            return status;
        }

        public void setQuantity(int quantity){
            this.quantity = quantity;
        }

        public void setDesc(String desc){
            this.desc = desc;
        }
        public void setThumb(String thumb){
            this.thumb = thumb;
        }

        public String getRemark() {
            return remark;
        }

        public void setCover(String cover){
            this.cover = cover;
        }

        public void setBanner(String banner){
            this.banner = banner;
        }
        public String getDesc(){
            return desc;
        }
        public void setType(int type){
            this.type = type;
        }
        public void setHot(int hot){
            this.hot = hot;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getDetail() {
            return detail;
        }

        public String getCover() {
            return cover;
        }

        public String getBanner() {
            return banner;
        }
        public void setStatus(int status){
            this.status = status;
        }
        public void setPrice(double price){
            this.price = price;
        }

        public void setLevel(int level) {
            this.level = level;
        }
        public int getLevel(){
            return level;
        }
        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getBrand() {
            return brand;
        }

        public void setWeight(int weight){
            this.weight = weight;
        }
        public void setStock(int stock){
            this.stock = stock;
        }
        public void setLabel(String label) {
            this.label = label;
        }
        public int getKind(){
            return this.kind;
        }
        public String getThumb() {
            return thumb;
        }


        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }
    }
}
