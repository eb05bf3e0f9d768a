/*
 * Stores, through LitePal's LitePalSupport persistence, a string tied to an integer chapter id;
 * the class only holds and exposes these two values.
 */
package com.talrivel.download;

import org.litepal.crud.LitePalSupport;

public class DownloadExamPaper extends LitePalSupport {
    private int kPointId;//章节id
    private String dicStr;

    public int getkPointId() {
        return kPointId;
    }

    public void setkPointId(int kPointId) {
        this.kPointId = kPointId;
    }

    public String getDicStr() {
        return dicStr;
    }

    public void setDicStr(String dicStr) {
        this.dicStr = dicStr;
    }
}
