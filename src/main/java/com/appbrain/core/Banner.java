package com.appbrain.core;

import android.view.View;

/**
 * A view shown as a banner, with the option string it shows.
 */
public abstract class Banner {
  final View view;
  final String option;

  Banner(View view, String option) {
    this.view = view;
    this.option = option;
  }

  /**
   * Called when the banner is shown; a WebViewAd banner registers its web view here.
   */
  public abstract void onShow();

  public abstract void onHide();
}
