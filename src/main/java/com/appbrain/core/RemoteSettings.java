package com.appbrain.core;

import com.appbrain.util.BackgroundStorage;
import com.appbrain.util.ErrorLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings that the ad server last sent, kept in the SDK's preferences as a JSON object under
 * "remote_settings". Fetching them is the server's side.
 */
final class RemoteSettings {
  /**
   * volatile, so a load on one thread is seen by getInt on others. It stays empty until load runs,
   * so every getInt gives its default until then.
   */
  private static volatile JSONObject settings = new JSONObject();

  private RemoteSettings() {
  }

  static final class Loader {
    static void load() {
      try {
        settings = new JSONObject(BackgroundStorage.getInstance().preferences.get()
            .getString("remote_settings", "{}"));
      } catch (JSONException e) {
        ErrorLog.report("load remote settings", e);
      }
    }
  }

  static int getInt(String key, int defValue) {
    // defValue also comes back when the value cannot be read as a number.
    return settings.optInt(key, defValue);
  }
}
