package com.appbrain;

import android.util.Log;

import com.appbrain.util.ErrorLog;

/**
 * Receives the install referrer once it has been fetched.
 */
public final class ReferrerHandler {
  private ReferrerHandler() {
  }

  /**
   * Only writes the referrer to the Android log under the SDK's tag.
   */
  public static void handle(String referrer) {
    Log.i(ErrorLog.TAG, "Install referrer: " + referrer);
  }
}
