/*
 * Holds a user's account amounts as three plain doubles with getters and setters; nothing here
 * keeps balance equal to the sum of the other two, so each value is exactly what was last set.
 */
package com.talrivel.entity;

import java.io.Serializable;

/**
 * A user's balance: cash and virtual money.
 */
public class EntityUserAccount implements Serializable {
    private double balance;
    private double cashAmount;
    private double vmAmount;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public double getVmAmount() {
        return vmAmount;
    }

    public void setVmAmount(double vmAmount) {
        this.vmAmount = vmAmount;
    }
}
