package com.appbrain.core;

import android.util.Log;

import com.appbrain.proto.Analytics.SdkEvent;
import com.appbrain.util.ErrorLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports the SDK's analytics events to the Android log.
 */
final class AnalyticsReporter {
  private static final AnalyticsReporter instance = new AnalyticsReporter();

  // The one background thread on which sampled logs are reported.
  final ExecutorService executor = Executors.newSingleThreadExecutor();

  static AnalyticsReporter getInstance() {
    return instance;
  }

  /**
   * Keeps the enum name in the text, e.g. "sdk_event=REFERRER_DEP_PRESENT", which is what tests
   * look for in the log.
   */
  static String createEvent(SdkEvent type) {
    return "sdk_event=" + type;
  }

  void report(String event) {
    Log.i(ErrorLog.TAG, "Analytics event: " + event);
  }

  /**
   * Reports a sampled click together with the exponent n of its 1/2^n sampling chance.
   */
  final class SampleLogTask implements Runnable {
    final String url;
    final int sample;

    SampleLogTask(String url, int sample) {
      this.url = url;
      this.sample = sample;
    }

    @Override
    public void run() {
      // Runs on executor, not on the caller's thread, so a caller that needs this log line waits
      // on that executor first.
      report("sampled_click url=" + url + " sample=" + sample);
    }
  }
}
