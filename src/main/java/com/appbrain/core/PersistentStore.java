package com.appbrain.core;

import android.util.Base64;

import com.appbrain.util.BackgroundStorage;
import com.appbrain.util.ErrorLog;
import com.appbrain.util.SharedPrefs;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

final class PersistentStore {
  private PersistentStore() {
  }

  /**
   * A map of strings to messages of one type, kept in the SDK's preferences under its name as a
   * JSON object of Base64 encoded messages. A new map with the same name reads what was put before.
   */
  static final class ProtoMap extends HashMap<String, MessageLite> {
    private final String name;
    private final JSONObject stored;

    ProtoMap(String name, MessageLite defaultInstance) {
      this.name = name;
      // Needs BackgroundStorage.init first; before it, preferences.get() is null.
      SharedPrefs prefs = BackgroundStorage.getInstance().preferences.get();
      JSONObject json = new JSONObject();
      try {
        // If this JSON fails to parse, stored stays empty, and the next put writes back only that
        // one entry. If a message fails, stored keeps every entry, but the map holds only those
        // read before it.
        json = new JSONObject(prefs.getString(name, "{}"));
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
          String key = keys.next();
          // super.put, not put, so loading does not write each entry straight back to the
          // preferences.
          super.put(key, defaultInstance.getParserForType()
              .parseFrom(Base64.decode(json.getString(key), Base64.NO_WRAP)));
        }
      } catch (JSONException | InvalidProtocolBufferException e) {
        ErrorLog.report("load " + name, e);
      }
      stored = json;
    }

    @Override
    public MessageLite put(String key, MessageLite value) {
      try {
        // NO_WRAP keeps each value on one line, matching how the constructor decodes it.
        stored.put(key, Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP));
      } catch (JSONException e) {
        ErrorLog.report("store " + name, e);
      }
      // Rewrites the whole JSON object under name on every put.
      BackgroundStorage.commit(BackgroundStorage.getInstance().preferences.get().edit()
          .putString(name, stored.toString()));
      return super.put(key, value);
    }
  }
}
