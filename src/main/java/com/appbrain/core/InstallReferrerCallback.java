package com.appbrain.core;

import android.content.Context;

import com.appbrain.ReferrerHandler;
import com.appbrain.util.BackgroundStorage;
import com.appbrain.util.ErrorLog;

/**
 * Handles the result of connecting to the install referrer API.
 */
final class InstallReferrerCallback implements com.android.a.a.c {
  final InstallReferrerFetcher fetcher;
  final Context context;
  final com.android.a.a.a_2 client;
  final long startTime;

  InstallReferrerCallback(InstallReferrerFetcher fetcher, Context context,
      com.android.a.a.a_2 client, long startTime) {
    this.fetcher = fetcher;
    this.context = context;
    this.client = client;
    this.startTime = startTime;
  }

  @Override
  public final void a(int response) {
    // Only code 0 sets a referrer; for codes other than 0, the referrer stays as it was.
    switch (response) {
      case 0:
        try {
          com.android.a.a.d details = client.b();
          String referrer = details.a.getString("install_referrer");
          // Storing "" instead of null means preferences hold a referrer, so later starts don't
          // fetch again.
          if (referrer == null) {
            // Set to empty string in case referrer isn't set.
            referrer = "";
          }

          // Timestamps are narrowed to int to match the putInt preferences fields.
          fetcher.referrer = new InstallReferrerFetcher.InstallReferrerDetails(
              referrer,
              (int) details.a.getLong("referrer_click_timestamp_seconds"),
              (int) details.a.getLong("install_begin_timestamp_seconds"));
          BackgroundStorage.commit(BackgroundStorage.getInstance().preferences.get()
              .edit()
              .putString("install_referrer", referrer)
              .putInt("install_begin_timestamp", fetcher.referrer.installBeginSeconds)
              .putInt("referrer_click_timestamp", fetcher.referrer.referrerClickSeconds));

          ReferrerHandler.handle(referrer);
        } catch (Exception e) {
          ErrorLog.report("handle_referrer_resp", e);
        }
        break;
      case 1:
        // Ignored
        break;
      case 2:
        // Ignored
        break;
      case 3:
        // Log developer errors.
        ErrorLog.report("developer error");
        break;
    }
    // Every response code ends the connection and releases waiters in awaitReferrer, even when no
    // referrer was obtained.
    client.a();
    fetcher.latch.countDown();
  }
}
