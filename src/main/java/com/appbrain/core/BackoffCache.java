package com.appbrain.core;

import android.os.SystemClock;
import android.text.format.DateUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache that keeps track of errors and backs off from retries with increasingly longer delays.
 * An entry is forgotten once 30 minutes have passed after its delay ran out. When many
 * different things fail, only the most recent 32 entries are kept track of (the oldest
 * entry is removed).
 */
final class BackoffCache {
  /**
   * One entry per failing key; its retry time is timestamp + delayMillis, and it is forgotten 30
   * minutes after that.
   */
  static final class BackoffEntry {

    // Elapsed real time the error occured.
    long timestamp;

    // Delay before the next retry. Measured in milliseconds
    long delayMillis;

    private BackoffEntry() {
      timestamp = SystemClock.elapsedRealtime();
      // A key's first failure waits 2 seconds before a retry.
      delayMillis = 2000;
    }

    // Whether the delay ran out more than 30 minutes ago.
    static boolean isExpired(BackoffEntry entry) {
      return SystemClock.elapsedRealtime() > entry.timestamp + entry.delayMillis
          + DateUtils.MINUTE_IN_MILLIS * 30;
    }
  }

  // At most 32 entries are kept.
  private final Map<Object, BackoffEntry> entries = new LinkedHashMap<Object, BackoffEntry>() {
    @Override
    protected final boolean removeEldestEntry(Map.Entry<Object, BackoffEntry> eldest) {
      // Called after each put; returning true drops the eldest entry in insertion order, so the
      // map never holds more than 32.
      return size() > 32;
    }
  };

  final synchronized void recordFailure(Object key) {
    // Clear old entries.
    for (Iterator<BackoffEntry> i = entries.values().iterator(); i.hasNext(); ) {
      if (BackoffEntry.isExpired(i.next())) {
        i.remove();
      }
    }
    // Removing and putting back moves the key to the newest position, so eviction drops the key
    // that failed longest ago.
    BackoffEntry entry = entries.remove(key);
    if (entry == null) {
      // The key wasn't recorded yet.
      entry = new BackoffEntry();
    } else {
      // The key is recorded, set the time back to now and increase the timeout.
      entry.timestamp = SystemClock.elapsedRealtime();

      // Doubling stops after 128000, so delays run 2 s, 4 s, … 128 s, then stay at 256 s.
      if (entry.delayMillis <= 128000) {
        entry.delayMillis *= 2;
      }
    }
    entries.put(key, entry);
  }

  final synchronized long getRetryDelay(Object key) {
    BackoffEntry entry = entries.get(key);

    if (entry == null
        || SystemClock.elapsedRealtime() > entry.timestamp + entry.delayMillis + DateUtils.MINUTE_IN_MILLIS * 30) {
      // The key wasn't recorded or has been forgotten.
      return 0;
    }
    long rem = entry.timestamp + entry.delayMillis - SystemClock.elapsedRealtime();
    // During the 30-minute grace after the delay ran out, the entry still exists but the delay is
    // 0.
    if (rem < 0) { rem = 0L; }
    return rem;
  }

  final synchronized void forget(Object key) {
    entries.remove(key);
  }
}
