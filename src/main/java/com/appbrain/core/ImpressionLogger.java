/*
 * Writes one info line under the SDK's log tag for each impression, built from an entry's ad type
 * and from the placement and tag in its request's options.
 */
package com.appbrain.core;

import android.content.Context;
import android.util.Log;

import com.appbrain.proto.ads.AdType;
import com.appbrain.util.ErrorLog;

/**
 * Logs ad impressions to the Android log.
 */
final class ImpressionLogger {
  private ImpressionLogger() {
  }

  /**
   * Pairs the request, whose options give placement and tag, with the type of ad that was shown.
   */
  static final class Entry {
    final AdRequest request;
    final AdType adType;

    Entry(AdRequest request, AdType adType) {
      this.request = request;
      this.adType = adType;
    }
  }

  /**
   * Follows entry.request.options directly, so the entry, its request and their options must all
   * be non-null.
   */
  static void log(Context context, Entry entry) {
    Log.i(ErrorLog.TAG, "Impression: type=" + entry.adType + " placement="
        + entry.request.options.placement + " tag=" + entry.request.options.getTag());
  }
}
