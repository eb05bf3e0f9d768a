/*
 * Carries the outcome of an order payment: a success flag, an order id, a payres string and a type
 * string. Until the setters are called these are false, 0, null and null.
 */
package com.talrivel.entity;

public class OrderPayResult {
    public boolean isPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    /**
     * The success flag is read through isPaySuccess, the usual boolean getter form, not
     * getPaySuccess.
     */
    private boolean paySuccess;
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPayres() {
        return payres;
    }

    public void setPayres(String payres) {
        this.payres = payres;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String payres;
    private String type;

}
