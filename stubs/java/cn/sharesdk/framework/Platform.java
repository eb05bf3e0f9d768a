// Stand-in for ShareSDK's Platform: sign-in data comes from settings on this machine.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * One sign-in and share target (WeChat, QQ...). The signed-in user is read from the Java system
 * properties {@code sharesdk.<NAME>.userId}, {@code .userName} and so on (see {@link PlatformDb});
 * without a userId, {@link #authorize} fails through onError. A share always completes.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Single sign-on through a client app; there is none here, so it changes nothing. */
    public void SSOSetting(boolean disabled) {
    }

    /** Signs in: onComplete when this machine names a user for the platform, else onError. */
    public void authorize() {
        if (listener == null) {
            return;
        }
        if (db.getUserId() == null) {
            listener.onError(this, ACTION_AUTHORIZING,
                    new IllegalStateException("no sharesdk." + name + ".userId set"));
        } else {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }

    /** Shares {@code params}; the outcome (complete) goes to the listener. */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, params.values);
        }
    }

    /** Forgets the signed-in account; the user stays named by this machine's settings. */
    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return db;
    }

    /** What to share; each platform's ShareParams extends this. */
    public static class ShareParams {

        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
