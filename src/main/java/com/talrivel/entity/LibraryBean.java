/*
 * Holds one library resource row with its id, name, image URL, add time and download count, all
 * stored as sent.
 */
package com.talrivel.entity;

/**
 * A free downloadable resource (LIBRARYLIST).
 */
public class LibraryBean {
    private int id;
    private String name;
    private String imgUrl;
    /**
     * addTime is kept as an unparsed String, so any date sorting or formatting has to parse it
     * first; downloadNum reads 0 when absent.
     */
    private String addTime;
    private int downloadNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }
}
