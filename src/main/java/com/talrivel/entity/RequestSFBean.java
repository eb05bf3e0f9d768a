/*
 * Holds the reply to a certificate request: a status and a message, both kept as strings, plus a
 * nested result carrying the new certificate's id. Because status is a String, callers compare it
 * as text rather than as a number or flag.
 */
package com.talrivel.entity;

/**
 * Reply to a certificate request: {"status":..,"message":..,"result":{certificateId}}.
 */
public class RequestSFBean {
    private String status;
    private String message;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The new certificate.
     */
    public static class ResultBean {
        /**
         * The id is kept as a String, so no numeric range or conversion applies.
         */
        private String certificateId;

        public String getCertificateId() {
            return certificateId;
        }

        public void setCertificateId(String certificateId) {
            this.certificateId = certificateId;
        }
    }
}
