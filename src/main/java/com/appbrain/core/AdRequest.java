/*
 * Pairs ad options with a request, so impression entries can read the placement and tag from it.
 */
package com.appbrain.core;

import com.appbrain.AdOptions;

final class AdRequest {
  final AdOptions options;

  AdRequest(AdOptions options) {
    this.options = options;
  }
}
