package com.talrivel.entity;

/**
 * Splash ad (LOADBANNER): {"status":"1","result":{imagesUrl,label,linkId,linkUrl}}.
 */
public class LoadBanner {
    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The ad and its link, labelled as in BannerEntity.
     */
    public static class ResultBean extends BannerEntity {
    }
}
