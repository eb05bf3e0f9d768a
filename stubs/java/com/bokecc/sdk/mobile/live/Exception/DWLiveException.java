// Stand-in for the CC live SDK's DWLiveException.
package com.bokecc.sdk.mobile.live.Exception;

/** A failed live-room call. */
public class DWLiveException extends Exception {
}
