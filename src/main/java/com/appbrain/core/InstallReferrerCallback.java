/*
 * Handles the connection result that InstallReferrerFetcher requests: on OK it reads the referrer
 * details, sets them on the fetcher, stores them in background preferences and passes the referrer
 * to ReferrerHandler. For every response code it then ends the client connection and counts down
 * the fetcher's latch, releasing threads blocked in awaitReferrer.
 */
package com.appbrain.core;

import android.content.Context;

import com.appbrain.ReferrerHandler;
import com.appbrain.util.BackgroundStorage;
import com.appbrain.util.ErrorLog;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * Handles the result of connecting to the install referrer API.
 */
final class InstallReferrerCallback implements InstallReferrerStateListener {
  final InstallReferrerFetcher fetcher;
  final Context context;
  final InstallReferrerClient client;
  final long startTime;

  InstallReferrerCallback(InstallReferrerFetcher fetcher, Context context,
      InstallReferrerClient client, long startTime) {
    this.fetcher = fetcher;
    this.context = context;
    this.client = client;
    this.startTime = startTime;
  }

  @Override
  public final void onInstallReferrerSetupFinished(int response) {
    // Only OK sets a referrer; for other codes, the referrer stays as it was.
    switch (response) {
      case InstallReferrerResponse.OK:
        try {
          ReferrerDetails details = client.getInstallReferrer();
          String referrer = details.getInstallReferrer();
          if (referrer == null) {
            // Set to empty string in case referrer isn't set.
            referrer = "";
          }

          // InstallReferrerDetails casts the second-based timestamps to int, and those int values
          // are what get stored below.
          fetcher.referrer = new InstallReferrerFetcher.InstallReferrerDetails(
              referrer,
              details.getReferrerClickTimestampSeconds(),
              details.getInstallBeginTimestampSeconds());
          // A stored referrer lets the fetcher load it on later starts instead of calling the API
          // again.
          BackgroundStorage.commit(BackgroundStorage.getInstance().preferences.get()
              .edit()
              .putString("install_referrer", referrer)
              .putInt("install_begin_timestamp", fetcher.referrer.installBeginSeconds)
              .putInt("referrer_click_timestamp", fetcher.referrer.referrerClickSeconds));

          ReferrerHandler.handle(referrer);
        } catch (Exception e) {
          // Any exception here leaves the fetcher's referrer unset, but the latch is still
          // released below.
          ErrorLog.report("handle_referrer_resp", e);
        }
        break;
      case InstallReferrerResponse.SERVICE_UNAVAILABLE:
        // Ignored
        break;
      case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
        // Ignored
        break;
      case InstallReferrerResponse.DEVELOPER_ERROR:
        // Log developer errors.
        ErrorLog.report("developer error");
        break;
    }
    // Also reached after a caught exception, so waiters return without running into their timeout.
    client.endConnection();
    fetcher.latch.countDown();
  }

  @Override
  public final void onInstallReferrerServiceDisconnected() {
  }
}
