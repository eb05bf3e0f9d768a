// Stand-in for versionchecklib's ForceUpdateListener.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    /** The user declined a forced update. */
    void onShouldForceUpdate();
}
