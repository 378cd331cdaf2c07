/*
 * Reacts to an HTML banner's events: readiness logs a banner impression built from the ad's
 * placement and tag, and readiness or closing calls the ad's onDone.
 */
package com.appbrain.core;

import android.content.Context;

import com.appbrain.AdOptions;
import com.appbrain.proto.ads.AdType;
import com.appbrain.util.ContextUtils;
import com.appbrain.util.ErrorLog;

/**
 * Listens for events of an HTML banner.
 */
final class HtmlBannerListener implements HtmlAdView.Listener {
  final HtmlBannerAd ad;
  final Context context;
  private boolean finished;

  @Override
  public final void onReady() {
    AdOptions options = new AdOptions();
    options.placement = ad.placement;
    options.setTag(ad.tag);

    AdRequest request = new AdRequest(options);
    ImpressionLogger.Entry impression = new ImpressionLogger.Entry(request, AdType.BANNER);
    ImpressionLogger.log(ContextUtils.unwrap(context), impression);
    notifyOnce();
  }

  HtmlBannerListener(HtmlBannerAd ad, Context context) {
    this.ad = ad;
    this.context = context;
  }

  /**
   * The finished flag makes onDone run only for the first of onReady or onClosed.
   */
  private void notifyOnce() {
    if (!finished) {
      finished = true;
      ad.onDone();
    }
  }

  @Override
  public final void onClosed() {
    notifyOnce();
  }

  @Override
  public final void onCloseRequested() {
    // A close request is only reported; the banner stays shown.
    ErrorLog.report("HTML banner tried to call close()");
  }
}
