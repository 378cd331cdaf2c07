package com.appbrain.core;

/**
 * Callers must handle a null banner for sizes that have none.
 */
public abstract class BannerProvider {
  /**
   * Returns the banner to show at the given size, or null if there is none.
   */
  public abstract Banner getBanner(int width, int height);
}
