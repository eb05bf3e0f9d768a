/*
 * Envelope for a created recharge order. success and message describe the call, and a nested
 * result holds the order's numeric id and its request id string.
 */
package com.talrivel.entity;

/**
 * Recharge order (CHONGZHI): {"success":true,"message":..,"result":{id,requestId}}.
 */
public class DingdanBean {
    /**
     * Defaults to false when unset.
     */
    private boolean success;
    private String message;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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
     * The created order.
     */
    public static class ResultBean {
        /**
         * id is numeric and 0 when unset; requestId is kept beside it as a string.
         */
        private int id;
        private String requestId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }
    }
}
