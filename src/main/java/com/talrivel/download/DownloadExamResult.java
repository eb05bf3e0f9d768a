/*
 * Persists, via LitePal, an exam result string keyed by a chapter id held in kPoint; the class
 * carries only these two fields with plain accessors.
 */
package com.talrivel.download;

import org.litepal.crud.LitePalSupport;

public class DownloadExamResult extends LitePalSupport {

    private int kPoint;//章节id
    private String examResult;//考试结果

    public int getkPoint() {
        return kPoint;
    }

    public void setkPoint(int kPoint) {
        this.kPoint = kPoint;
    }

    public String getExamResult() {
        return examResult;
    }

    public void setExamResult(String examResult) {
        this.examResult = examResult;
    }

}
