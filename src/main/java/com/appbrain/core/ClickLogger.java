package com.appbrain.core;

import android.util.Log;

import com.appbrain.proto.ads.ClickEventType;
import com.appbrain.util.BackgroundStorage;
import com.appbrain.util.ErrorLog;

/**
 * Logs click events to the Android log; a click's time is stamped on the background thread.
 */
final class ClickLogger {
  private static final ClickLogger instance = new ClickLogger();

  static ClickLogger getInstance() {
    return instance;
  }

  void log(String url, ClickEventType type, String params, String extra, boolean flag) {
    Log.i(ErrorLog.TAG, "Click event " + type + ": url=" + url + " params=" + params
        + " extra=" + extra);
    // Only CLICK queues a ClickLogTask on the storage thread; CANCELED_CLICK is logged and nothing
    // more.
    if (type == ClickEventType.CLICK) {
      BackgroundStorage.getInstance().runInBackground(new ClickLogTask(url));
    }
  }
}
