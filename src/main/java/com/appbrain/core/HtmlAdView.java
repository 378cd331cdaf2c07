package com.appbrain.core;

final class HtmlAdView {
  private HtmlAdView() {
  }

  /**
   * Events of an HTML ad.
   */
  interface Listener {
    void onReady();

    void onClosed();

    /**
     * Separate from onClosed: a request to close is reported, and the ad is not closed.
     */
    void onCloseRequested();
  }
}
