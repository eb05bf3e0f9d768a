/*
 * Pairs a final message string, fixed at construction, with an optional map; getInstance does the
 * same as the constructor.
 */
package com.talrivel.entity;

import java.util.HashMap;

public class MessageWrap {
    public static MessageWrap getInstance(String message){
        return new MessageWrap(message);
    }
    public MessageWrap(String message){
        this.message = message;
    }

    /**
     * Raw map with no key or value types; it stays null until setMap is called.
     */
    private HashMap map;

    public HashMap getMap() {
        return map;
    }

    public void setMap(HashMap map) {
        this.map = map;
    }

    public final String message;
}
