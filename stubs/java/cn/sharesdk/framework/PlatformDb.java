// Stand-in for ShareSDK's PlatformDb: the user's data comes from Java system properties.
package cn.sharesdk.framework;

/**
 * The signed-in user of one platform: {@code get(key)} reads the system property
 * {@code sharesdk.<platform NAME>.<key>}, e.g. sharesdk.Wechat.userId; null when not set.
 */
public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String get(String key) {
        return System.getProperty("sharesdk." + platformName + "." + key);
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserName() {
        return get("userName");
    }

    public String getUserIcon() {
        return get("userIcon");
    }

    public String getUserGender() {
        return get("userGender");
    }
}
