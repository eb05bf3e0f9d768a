/*
 * Envelope for a study card's detail: a status string plus a CardInfoResult that carries the
 * record and its code list.
 */
package com.talrivel.entity;

/**
 * Study card detail (STUDYCARD_INFO): {"status":"1","result":{cardRecord,cardCodeList}}.
 */
public class CardInfo {
    private String status;
    private CardInfoResult result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CardInfoResult getResult() {
        return result;
    }

    public void setResult(CardInfoResult result) {
        this.result = result;
    }
}
