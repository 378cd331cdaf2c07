package com.appbrain.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ContextUtils {
  private ContextUtils() {
  }

  /**
   * Takes ContextWrapper layers off, down to an Activity or the context under them.
   */
  public static Context unwrap(Context context) {
    // An Activity is itself a ContextWrapper, so the loop stops there. A null context comes back
    // as null.
    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context;
  }
}
