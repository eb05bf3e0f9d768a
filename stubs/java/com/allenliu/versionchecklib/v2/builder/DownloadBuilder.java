// Stand-in for versionchecklib's DownloadBuilder: shows the update dialog, downloads nothing.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

/**
 * Shows the update dialog built from the {@link UIData}. Nothing is downloaded or installed here:
 * "升级" only closes the dialog. For a forced update, "取消" calls the force-update listener.
 */
public class DownloadBuilder {

    private final UIData uiData;
    private ForceUpdateListener forceUpdateListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /** Nothing is downloaded here, so there is nothing to fetch again. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        return this;
    }

    /** Marks the update as forced; the listener is called when the user declines it. */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        this.forceUpdateListener = listener;
        return this;
    }

    public void executeMission(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setCancelable(forceUpdateListener == null)
                .setPositiveButton("升级", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (forceUpdateListener != null) {
                            forceUpdateListener.onShouldForceUpdate();
                        }
                    }
                })
                .show();
    }
}
