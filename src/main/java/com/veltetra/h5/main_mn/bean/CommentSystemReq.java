/*
 * Holds an integer disItemId, integer originality and quality values, and remark and photos
 * strings. It uses plain getters and setters and checks nothing on the way in, and toString
 * renders the values as JSON-shaped text.
 */
package com.veltetra.h5.main_mn.bean;

public class CommentSystemReq {

    private int disItemId;
    private int originality;
    private int quality;
    private String remark;
    private String photos;

    public int getDisItemId() {
        return disItemId;
    }

    public int getOriginality() {
        return originality;
    }

    public String getPhotos() {
        return photos;
    }

    public int getQuality() {
        return quality;
    }

    public String getRemark() {
        return remark;
    }

    public void setDisItemId(int disItemId) {
        this.disItemId = disItemId;
    }

    public void setOriginality(int originality) {
        this.originality = originality;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // Built by string concatenation. For example, disItemId 3, originality 5, quality 4,
        // remark "ok" and photos "a.jpg" give
        // {"disItemId":3,"originality":5,"quality":4,"remark":"ok","photos":"a.jpg"}. A null
        // remark or photos appears as the quoted word null, and an unset int prints 0.
        return "{" +
                "\"disItemId\":" + disItemId +
                ",\"originality\":" + originality +
                ",\"quality\":" + quality +
                ",\"remark\":" + "\"" + remark + "\"" +
                ",\"photos\":" + "\"" + photos + "\"" +
                '}';
    }
}
