package com.appbrain.core;

import android.os.SystemClock;

/**
 * Logs some events at a sampling rate taken from the remote settings.
 */
public final class SampleReporter {
  // Minimum time gap between two sampled logs
  private static final long SAMPLE_GAP_MILLIS = 30000;

  private long lastLogTime = Long.MIN_VALUE; // Time when last log happened.

  /**
   * Separate instances, so banner and interstitial clicks are rate-limited independently.
   */
  private static final SampleReporter bannerClickLog = new SampleReporter();
  private static final SampleReporter interstitialClickLog = new SampleReporter();

  private synchronized void logSampled(String url, String sampleKey) {
    long nowTime = SystemClock.elapsedRealtime();
    // At most one sampling decision per 30 s per reporter; calls within the gap are dropped.
    // Long.MIN_VALUE lets the first call through.
    if (lastLogTime < nowTime - SAMPLE_GAP_MILLIS) {
      // Set before sampling, so the gap also applies when the event is not logged.
      lastLogTime = nowTime;
      RemoteSettings.Loader.load();
      // The default 3 logs with chance 1/8; a value of 0 logs every event that passes the gap.
      int sample = RemoteSettings.getInt(sampleKey, 3);
      // If sample is larger than 0, only log with a chance of 1/2^sample.
      if (Math.random() < 1d / (1 << sample)) {
        // Report the sampled event.
        AnalyticsReporter reporter = AnalyticsReporter.getInstance();
        // The log is handed to the reporter's executor together with the sample exponent.
        reporter.executor.execute(reporter.new SampleLogTask(url, sample));
      }
    }
  }

  /**
   * Logs a banner click, rate-limited and sampled.
   */
  public static void logBannerClick(String url) {
    bannerClickLog.logSampled(url, "bcsample");
  }

  public static void logInterstitialClick(String url) {
    interstitialClickLog.logSampled(url, "icsample");
  }

  /**
   * Helper for building a query url with parameters.
   */
  static final class QueryBuilder {
    private final StringBuilder builder = new StringBuilder();

    public final QueryBuilder withIndex(int index) {
      return appendParam("it", String.valueOf(index));
    }

    public final QueryBuilder withTag(String tag) {
      // A null tag adds nothing.
      return tag != null ? appendParam("tag", tag) : this;
    }

    final QueryBuilder appendParam(String key, String value) {
      // Every parameter, the first included, starts with "&": withIndex(2).withSmartMode(true)
      // gives "&it=2&sm=1".
      builder.append("&").append(key).append("=").append(value);
      return this;
    }

    public final QueryBuilder withSmartMode(boolean smartmode) {
      return appendParam("sm", smartmode ? "1" : "0");
    }

    public final QueryBuilder withBannerType(int bannerType) {
      return appendParam("bt", String.valueOf(bannerType));
    }

    public final QueryBuilder withMediation(boolean mediated) {
      return appendParam("mb", mediated ? "1" : "0");
    }

    public final QueryBuilder withId(int id) {
      return appendParam("id", String.valueOf(id));
    }

    @Override
    public final String toString() {
      return builder.toString();
    }
  }
}
