package com.appbrain.util;

import android.util.Log;

/**
 * Writes the SDK's errors to the Android log.
 */
public final class ErrorLog {
  /** The tag under which the SDK writes to the Android log. */
  public static final String TAG = "SampleAds";

  private ErrorLog() {
  }

  public static void report(String message) {
    Log.e(TAG, message);
  }

  /**
   * Also writes the Throwable's stack trace.
   */
  public static void report(String message, Throwable t) {
    Log.e(TAG, message, t);
  }
}
