package com.appbrain.core;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.appbrain.proto.Analytics.SdkEvent;
import com.appbrain.util.BackgroundStorage;
import com.appbrain.util.ErrorLog;
import com.appbrain.util.SharedPrefs;
import com.android.installreferrer.api.InstallReferrerClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Fetches the install referrer from the install referrer API in a background
 * thread.
 */
public final class InstallReferrerFetcher {
  /**
   * Contains the details from the install referrer API.
   */
  public static final class InstallReferrerDetails {
    /**
     * The install referrer.
     */
    public final String installReferrer;

    /**
     * The timestamp in seconds when the referrer was clicked.
     */
    public final int referrerClickSeconds;

    /**
     * The timestamp in seconds when the install began.
     */
    public final int installBeginSeconds;

    public InstallReferrerDetails(String installReferrer, long timestampClick, long timestampInstallBegin) {
      this.installReferrer = installReferrer;
      // The narrowing cast keeps only the low 32 bits of each timestamp.
      referrerClickSeconds = (int) timestampClick;
      installBeginSeconds = (int) timestampInstallBegin;
    }

    @Override
    public final String toString() {
      return "InstallReferrerDetails{" + "installReferrer='" + installReferrer + '\''
          + ", referrerClickTimestamp=" + referrerClickSeconds
          + ", installBeginTimestamp=" + installBeginSeconds
          + '}';
    }
  }

  // Once this latch has reached zero, it means that the background thread has
  // finished fetching the details.
  final CountDownLatch latch = new CountDownLatch(1);

  // Volatile field to make sure the background thread can set it, and all other threads can see it.
  volatile InstallReferrerDetails referrer;

  private static InstallReferrerFetcher instance;
  int attempts;

  /**
   * Returns a singleton for the install referrer fetcher, which will
   * start fetching the install referrer details in the background on the first
   * call.
   */
  static synchronized InstallReferrerFetcher getInstance(Context context) {
    if (instance == null) {
      // The application context is kept so the singleton holds no Activity.
      instance = new InstallReferrerFetcher(context.getApplicationContext());
    }
    return instance;
  }

  private InstallReferrerFetcher(final Context appContext) {
    BackgroundStorage.getInstance().runInBackground(new Runnable() {
      @Override
      public void run() {
        // This run() method runs on the background thread, so we can access file storage etc.
        SharedPrefs prefs = BackgroundStorage.getInstance().preferences.get();
        // Attempts are counted across app starts in preferences; at most 5 fetches are ever made.
        attempts = prefs.getInt("install_referrer_attempts", 0);
        String storedReferrer = prefs.getString("install_referrer", null);

        // Details are restored from preferences; an empty stored referrer still counts as found.
        if (storedReferrer != null) {
          referrer = new InstallReferrerDetails(storedReferrer,
              prefs.getInt("referrer_click_timestamp", 0),
              prefs.getInt("install_begin_timestamp", 0));
        }
        // With a stored referrer or 5 used attempts, waiters are released at once; otherwise the
        // callback, or a failure to start the connection, releases the latch.
        if (referrer == null && attempts < 5) {
          fetchReferrer(appContext);
        } else {
          latch.countDown();
        }
      }
    });
  }

  private void fetchReferrer(final Context context) {
    // First store the number of attempts, so in case something crashes in here we don't retry endlessly.
    attempts++;
    BackgroundStorage.commit(BackgroundStorage.getInstance().preferences.get().edit()
        .putInt("install_referrer_attempts", attempts));

    try {
      // Start time of the connection, passed on to the callback.
      final long startTime = SystemClock.elapsedRealtime();
      // build() throws IllegalArgumentException("Please provide a valid Context.") for a null
      // context; it is caught below and goes to ErrorLog.
      final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
      referrerClient.startConnection(new InstallReferrerCallback(this, context, referrerClient, startTime));
      // Reported only when starting the connection did not throw.
      AnalyticsReporter.getInstance().report(AnalyticsReporter.createEvent(SdkEvent.REFERRER_DEP_PRESENT));
    } catch (Throwable t) {
      // A missing dependency is reported as an analytics event and always printed; any other
      // failure goes to ErrorLog.
      if (t instanceof NoClassDefFoundError || t instanceof ClassNotFoundException) {
        AnalyticsReporter.getInstance().report(AnalyticsReporter.createEvent(SdkEvent.REFERRER_DEP_NOT_PRESENT));
        // Always print.
        Log.println(Log.ERROR, "SampleAds", "Couldn't find referrer API dependency. "
            + "Please check https://docs.example/sdk-setup for the correct SampleAds SDK setup.");
      } else {
        ErrorLog.report("conn installref", t);
      }
      // No callback will come, so waiters are released here.
      latch.countDown();
    }
  }

  /**
   * Awaits the install referrer details until they are available, or the timeout has been reached,
   * and returns the details.
   */
  final InstallReferrerDetails awaitReferrer(int timeout, TimeUnit timeUnit) {
    try {
      // Returns when the latch opens, the timeout passes or the thread is interrupted; on timeout
      // or interrupt the result may still be null.
      latch.await(timeout, timeUnit);
    } catch (InterruptedException e) {
      // Ignore
    }

    // Now the referrer is either available, or it isn't available.
    return referrer;
  }
}
