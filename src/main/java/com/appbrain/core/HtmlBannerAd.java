package com.appbrain.core;

/**
 * An HTML banner ad; whoever shows it hands in what to run once it is done.
 */
final class HtmlBannerAd {
  final String placement;
  final String tag;
  private final Runnable doneListener;

  HtmlBannerAd(String placement, String tag, Runnable doneListener) {
    this.placement = placement;
    this.tag = tag;
    this.doneListener = doneListener;
  }

  /**
   * No guard here: running the listener at most once is up to the caller.
   */
  void onDone() {
    doneListener.run();
  }
}
