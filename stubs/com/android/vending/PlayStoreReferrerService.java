// Stand-in for the Play Store's install referrer service, a host that can't be had here. It
// installs the store's package and service in Robolectric's package manager, so that the real
// install referrer client finds and binds it, and answers the referrer details it was given.
package com.android.vending;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.shadows.ShadowPackageManager;

public final class PlayStoreReferrerService {
  private PlayStoreReferrerService() {
  }

  public static void install(Application app, String referrer, long clickSeconds,
      long installBeginSeconds) throws PackageManager.NameNotFoundException {
    ComponentName service = new ComponentName("com.android.vending",
        "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
    PackageInfo store = new PackageInfo();
    store.packageName = service.getPackageName();
    store.versionCode = 80837300;
    ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
    packageManager.installPackage(store);
    packageManager.addServiceIfNotPresent(service);
    packageManager.addIntentFilterForService(service,
        new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));

    Bundle details = new Bundle();
    details.putString("install_referrer", referrer);
    details.putLong("referrer_click_timestamp_seconds", clickSeconds);
    details.putLong("install_begin_timestamp_seconds", installBeginSeconds);
    shadowOf(app).setComponentNameAndServiceForBindService(service,
        new IGetInstallReferrerService.Stub() {
          @Override
          public Bundle c(Bundle request) {
            // The request is ignored, so the same details are always returned; the Play Store
            // answers for the package the request names.
            return details;
          }
        });
  }
}
