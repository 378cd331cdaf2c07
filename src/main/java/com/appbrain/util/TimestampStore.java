package com.appbrain.util;

/**
 * Keeps the time at which a value was last touched, in the SDK's preferences.
 */
public final class TimestampStore {
  private static final String PREFIX = "ts_";

  private TimestampStore() {
  }

  public static void touch(String value) {
    // The key is "ts_" plus the value, e.g. "ts_home", and it stores wall-clock milliseconds.
    BackgroundStorage.commit(BackgroundStorage.getInstance().preferences.get().edit()
        .putLong(PREFIX + value, System.currentTimeMillis()));
  }

  /**
   * Returns the time in milliseconds at which the value was last touched, or null if never.
   */
  public static Long read(String value) {
    long time = BackgroundStorage.getInstance().preferences.get().getLong(PREFIX + value, -1);
    // -1 means never touched; any other negative time also reads as null.
    return time < 0 ? null : time;
  }
}
