/*
 * Wraps the SDK's SharedPreferences behind typed getters and an editor. Only classes in this
 * package can construct it, as BackgroundStorage.init does.
 */
package com.appbrain.util;

import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences.
 */
public final class SharedPrefs {
  private final SharedPreferences prefs;

  SharedPrefs(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  public int getInt(String key, int defValue) {
    return prefs.getInt(key, defValue);
  }

  public long getLong(String key, long defValue) {
    return prefs.getLong(key, defValue);
  }

  public String getString(String key, String defValue) {
    return prefs.getString(key, defValue);
  }

  /**
   * Changes on the returned editor take effect only once they are applied, as
   * BackgroundStorage.commit does.
   */
  public SharedPreferences.Editor edit() {
    return prefs.edit();
  }
}
