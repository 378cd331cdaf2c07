package com.appbrain.util;

import android.webkit.WebView;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the web views that are registered and not yet unregistered.
 */
public final class WebViewRegistry {
  private static final WebViewRegistry instance = new WebViewRegistry();

  /**
   * A HashSet is not synchronized, so register and unregister need one thread. Registering twice
   * keeps a single entry.
   */
  public final Set<WebView> webViews = new HashSet<>();

  public static WebViewRegistry getInstance() {
    return instance;
  }

  public void register(WebView webView) {
    webViews.add(webView);
  }

  /**
   * Removing a view that was never registered does nothing.
   */
  public void unregister(WebView webView) {
    webViews.remove(webView);
  }
}
