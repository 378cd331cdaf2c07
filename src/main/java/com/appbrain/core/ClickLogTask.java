/*
 * Runnable that, when run, passes its stored string to TimestampStore.touch.
 */
package com.appbrain.core;

import com.appbrain.util.TimestampStore;

final class ClickLogTask implements Runnable {
  final String value;

  ClickLogTask(String value) {
    this.value = value;
  }

  @Override
  public final void run() {
    TimestampStore.touch(value);
  }
}
