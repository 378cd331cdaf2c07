/*
 * Wraps a WebView as a banner provider whose banner registers the view in WebViewRegistry when
 * shown and unregisters it when hidden.
 */
package com.appbrain.core;

import android.webkit.WebView;

import com.appbrain.util.WebViewRegistry;

public final class WebViewAd extends BannerProvider {

  private final Banner banner;

  WebViewAd(final WebView webView, final String option) {
    banner = new Banner(webView, option) {

      @Override
      public final void onHide() {
        WebViewRegistry.getInstance().unregister(webView);
      }

      @Override
      public final void onShow() {
        WebViewRegistry.getInstance().register(webView);
      }
    };
  }

  @Override
  public final Banner getBanner(int width, int height) {
    // A zero width or height yields no banner.
    if (width == 0 || height == 0) {
      return null;
    }
    return banner;
  }
}
