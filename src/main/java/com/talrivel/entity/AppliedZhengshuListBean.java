/*
 * Bean for a paged certificate list. status sits beside a single result object, and that DataBean
 * holds both the certificate entries and the paging info, so the list is reached through
 * getResult().getData().
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Applied certificates (ZHENGSHULIST): {"status":"1","result":{"data":[..],"page":{..}}}.
 */
public class AppliedZhengshuListBean {
    /**
     * status is held as text, matching the quoted "1" in the response.
     */
    private String status;
    /**
     * result is a single object here, not a list as it is in DaishenqingBean.
     */
    private DataBean result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataBean getResult() {
        return result;
    }

    public void setResult(DataBean result) {
        this.result = result;
    }

    /**
     * One page of certificates.
     */
    public static class DataBean {
        /**
         * Both data and page stay null until they are set.
         */
        private List<ResultBean> data;
        private PageEntity page;

        public List<ResultBean> getData() {
            return data;
        }

        public void setData(List<ResultBean> data) {
            this.data = data;
        }

        public PageEntity getPage() {
            return page;
        }

        public void setPage(PageEntity page) {
            this.page = page;
        }
    }

    /**
     * One certificate.
     */
    public static class ResultBean {
        /**
         * All four certificate fields are strings, including the dates and usefulLife, so any date
         * or duration arithmetic has to parse them first.
         */
        private String certificateId;
        private String courseName;
        private String openingDate;
        private String usefulLife;

        public String getCertificateId() {
            return certificateId;
        }

        public void setCertificateId(String certificateId) {
            this.certificateId = certificateId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getOpeningDate() {
            return openingDate;
        }

        public void setOpeningDate(String openingDate) {
            this.openingDate = openingDate;
        }

        public String getUsefulLife() {
            return usefulLife;
        }

        public void setUsefulLife(String usefulLife) {
            this.usefulLife = usefulLife;
        }
    }
}
