package com.talrivel.stubserver;

/**
 * One area of the stand-in backend (start path, users, courses, orders...): registers its
 * handlers with {@link StubServer#on} / {@link StubServer#onPrefix} under the Address constant
 * names it serves. Add the class to {@link Areas#ALL} with one line.
 */
public interface Area {
    void register(StubServer s);
}
