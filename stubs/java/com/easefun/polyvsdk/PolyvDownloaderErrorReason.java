// Stand-in for the Polyv SDK's PolyvDownloaderErrorReason.
package com.easefun.polyvsdk;

/** Why a download failed. */
public class PolyvDownloaderErrorReason {

    public enum ErrorType {
        VID_ERROR, WRITE_EXTERNAL_STORAGE_DENIED, GET_VIDEO_INFO_ERROR, HLS_15X_ERROR,
        HLS_SPEED_TYPE_IS_NULL, HLS_15X_URL_ERROR, DOWNLOAD_DIR_IS_NUll, DIR_SPACE_LACK, VIDEO_NULL,
        NOT_CREATE_DIR, MULTIMEDIA_EMPTY, DOWNLOAD_TS_ERROR, CAN_NOT_MKDIR, MULTIMEDIA_LIST_EMPTY,
        QUESTION_NOT_DATA, M3U8_NOT_DATA, RUNTIME_EXCEPTION, VID_IS_NULL, NOT_PERMISSION,
        EXTRA_DIR_IS_NUll, NOT_CREATE_EXTRA_DIR, VIDEO_STATUS_ERROR, VIDEO_LOAD_FAILURE
    }

    private final ErrorType type;

    PolyvDownloaderErrorReason(ErrorType type) {
        this.type = type;
    }

    public ErrorType getType() {
        return type;
    }
}
