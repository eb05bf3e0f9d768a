/*
 * Serializable, so a whole banner can travel in an Intent or Bundle; its values are only stored
 * and returned.
 */
package com.talrivel.entity;

import java.io.Serializable;

/**
 * A banner: image plus link target. label 1/2 course, 3 crowd course, 4 article, 5 web url, 6
 * account.
 */
public class BannerEntity implements Serializable {
    private String imagesUrl;
    /**
     * label stays 0 when unset, which is none of the listed kinds.
     */
    private int label;
    private int linkId;
    /**
     * linkId and linkUrl are separate fields, so both kinds of target fit in one bean.
     */
    private String linkUrl;

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
