/*
 * Holds one card record and a list of card code entries through plain getters and setters. The
 * setters store the references passed in, so the caller and this object share the same list.
 */
package com.talrivel.entity;

import java.util.ArrayList;

public class CardInfoResult {

    public CardRecord getCardRecord() {
        return cardRecord;
    }

    public void setCardRecord(CardRecord cardRecord) {
        this.cardRecord = cardRecord;
    }

    public ArrayList<CardCodeList> getCardCodeList() {
        return cardCodeList;
    }

    public void setCardCodeList(ArrayList<CardCodeList> cardCodeList) {
        this.cardCodeList = cardCodeList;
    }

    private CardRecord cardRecord;
    private ArrayList<CardCodeList> cardCodeList;
}
