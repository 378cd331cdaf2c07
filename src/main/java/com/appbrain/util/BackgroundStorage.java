package com.appbrain.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the application context that the app hands over at start, the SDK's preferences in it, and
 * the one background thread on which the SDK does its storage work.
 */
public final class BackgroundStorage {
  private static final BackgroundStorage instance = new BackgroundStorage();

  /**
   * The SDK's preferences, set by {@link #init}.
   */
  public final AtomicReference<SharedPrefs> preferences = new AtomicReference<>();

  /**
   * A single thread, so tasks run one at a time in the order they were given. Tests queue a latch
   * countdown to wait for earlier tasks.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  private BackgroundStorage() {
  }

  public static BackgroundStorage getInstance() {
    return instance;
  }

  /**
   * Called once by the app at start.
   */
  public static void init(Context context) {
    // Uses the application context, so no Activity is held. A second call replaces the wrapper
    // that is held.
    instance.preferences.set(new SharedPrefs(context.getApplicationContext()
        .getSharedPreferences("sampleads", Context.MODE_PRIVATE)));
  }

  public void runInBackground(Runnable task) {
    executor.execute(task);
  }

  /**
   * Writes the edit: the preferences hold it at once, and it reaches the disk in the background.
   */
  public static void commit(SharedPreferences.Editor editor) {
    // apply returns at once and never reports a disk failure to the caller.
    editor.apply();
  }
}
