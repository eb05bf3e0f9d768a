/*
 * Pairs a reply message with an OrderPayResult; result is null when the reply omits it, so guard
 * before reading its pay fields.
 */
package com.talrivel.entity;

/**
 * Reply to ORDER_PAY: {"message":..,"result":{paySuccess,payres,..}}.
 */
public class OrderPay {
    private String message;
    private OrderPayResult result;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public OrderPayResult getResult() {
        return result;
    }

    public void setResult(OrderPayResult result) {
        this.result = result;
    }
}
