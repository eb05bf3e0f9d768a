// Stand-in for versionchecklib's UIData (texts of the update dialog).
package com.allenliu.versionchecklib.v2.builder;

/**
 * Title and text of an update.
 */
public class UIData {

    String title;
    String content;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    /** Nothing is downloaded here, so the address is not kept. */
    public UIData setDownloadUrl(String downloadUrl) {
        return this;
    }
}
