package com.appbrain.proto;

/**
 * Analytics events of the SDK.
 */
public final class Analytics {
  private Analytics() {
  }

  /**
   * The constant names appear in logged events.
   */
  public enum SdkEvent {
    REFERRER_DEP_PRESENT,
    REFERRER_DEP_NOT_PRESENT,
  }
}
