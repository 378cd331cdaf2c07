package com.appbrain;

/**
 * Options of an ad request.
 */
public final class AdOptions {
  /**
   * Read by ImpressionLogger as the impression's placement, and logged as it is, even when null.
   */
  public String placement;
  private String tag;

  public AdOptions setTag(String tag) {
    this.tag = tag;
    return this;
  }

  public String getTag() {
    return tag;
  }
}
