package com.appbrain.core;

import androidx.annotation.UiThread;

import com.appbrain.proto.ads.ClickEventType;
import com.appbrain.proto.ads.ClickRecord;
import com.appbrain.util.TimestampStore;

import java.util.Map;

/**
 * Tracks click and installs.
 */
@UiThread
class InstallTracker {
  private static final String TAG = "t";
  static final class TrackedClick {
    private boolean clickTimeRead = false;
    private final String rawValue;
    private Long clickTime;

    private TrackedClick(String rawValue) {
      this.rawValue = rawValue;
    }

    /**
     * Triggers the one-time read of the click time.
     */
    static boolean hasClickTime(TrackedClick click) {
      return click.getClickTime() != null;
    }

    // Reads the click time once and caches it.
    final Long getClickTime() {
      // The flag only marks that the store was read; later calls return the cached value, even if
      // it is null.
      if (!clickTimeRead) {
        clickTime = TimestampStore.read(rawValue);
        clickTimeRead = true;
      }
      return clickTime;
    }
  }
  /**
   * Maps "ad url" to ClickRecord
   */
  final Map installs =
      new PersistentStore.ProtoMap("InstallTrackingMap", ClickRecord.getDefaultInstance());

  /**
   * Record a click.
   *
   * @param url    The url of the offer.
   * @param params additional params to be passed with the click event
   * @param pname  package name of app which was clicked
   */
  final void recordClick(String url, String params, String pname) {
    ClickRecord existing = (ClickRecord) installs.get(url);
    // Keep an existing click in state 1 or 2.
    if (existing != null && (existing.state == 1 || existing.state == 2)) {
      return;
    }
    // Otherwise track this click, overwriting any previous click and log it.
    if (existing != null && existing.state == 0) {
      // For an earlier state-0 click, a cancel is logged. Old 1,000,000 ms, now 1,045,000 gives
      // time=1000&delta=45.
      long now = System.currentTimeMillis();
      long old = existing.time;
      long delta = now - old;
      // If the clock went back before the old click, delta is 0 and the current time is reported.
      if (delta < 0) {
        delta = 0L;
      } else {
        now = old;
      }
      String additionalParams = buildTimingParams(now, delta);
      ClickLogger.getInstance().log(url, ClickEventType.CANCELED_CLICK, existing.params, additionalParams, false);
    }

    ClickLogger.getInstance().log(url, ClickEventType.CLICK, params, pname, false);
    // The new record takes a fresh current time, not the value used for the cancel.
    installs.put(url, ClickRecord.newBuilder()
        .setTime(System.currentTimeMillis())
        .setState(0)
        .setParams(params)
        .setPackageName(pname)
        .build());
  }

  static String buildTimingParams(long clickTime, long delta) {
    // Integer division truncates both values to whole seconds.
    return "time=" + clickTime / 1000L + "&delta=" + delta / 1000L;
  }
}
