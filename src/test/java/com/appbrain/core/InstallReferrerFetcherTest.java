/*
 * Tests InstallReferrerFetcher under Robolectric. Before each test, storage is initialised and the
 * singleton is cleared through reflection. The fetch helper drains the single background thread
 * and the main looper, then awaits with a zero timeout. Assertions read the stored preferences and
 * the captured SDK log.
 */
package com.appbrain.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.android.vending.PlayStoreReferrerService;
import com.appbrain.util.BackgroundStorage;
import com.appbrain.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerFetcherTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private SharedPrefs prefs;

  @Before
  public void setUp() throws Exception {
    BackgroundStorage.init(app);
    // Read after init, which is what creates the SharedPrefs wrapper.
    prefs = BackgroundStorage.getInstance().preferences.get();
    // The fetcher is a singleton; each test starts as a fresh app would.
    Field instance = InstallReferrerFetcher.class.getDeclaredField("instance");
    // setAccessible lets reflection write the static field whatever its access modifier; the null
    // target is used because the field is static.
    instance.setAccessible(true);
    instance.set(null, null);
  }

  /** Starts the fetcher, lets its background work and the client's callback run, then awaits. */
  private InstallReferrerFetcher.InstallReferrerDetails fetch() throws InterruptedException {
    InstallReferrerFetcher fetcher = InstallReferrerFetcher.getInstance(app);
    CountDownLatch background = new CountDownLatch(1);
    // The executor runs one task at a time in order, so this latch opens only after the fetcher's
    // queued background work is done.
    BackgroundStorage.getInstance().runInBackground(background::countDown);
    background.await();
    shadowOf(Looper.getMainLooper()).idle();
    // A zero timeout returns at once, so the latch must already be down to zero, which the next
    // line checks.
    InstallReferrerFetcher.InstallReferrerDetails details = fetcher.awaitReferrer(0, TimeUnit.SECONDS);
    assertEquals(0, fetcher.latch.getCount());
    return details;
  }

  private boolean logged(String text) {
    return ShadowLog.getLogsForTag("SampleAds").stream().anyMatch(l -> l.msg.contains(text));
  }

  @Test
  public void fetchesStoresAndHandsOnTheReferrer() throws Exception {
    // The fake store serves this referrer with click and install-begin times in seconds.
    PlayStoreReferrerService.install(app, "utm_source=a&utm_medium=b", 1700000000L, 1700000100L);

    InstallReferrerFetcher.InstallReferrerDetails details = fetch();

    assertEquals("utm_source=a&utm_medium=b", details.installReferrer);
    assertEquals(1700000000, details.referrerClickSeconds);
    assertEquals(1700000100, details.installBeginSeconds);
    // The fetched values are also stored, the two times as ints under their own keys.
    assertEquals("utm_source=a&utm_medium=b", prefs.getString("install_referrer", null));
    assertEquals(1700000000, prefs.getInt("referrer_click_timestamp", 0));
    assertEquals(1700000100, prefs.getInt("install_begin_timestamp", 0));
    assertTrue(logged("utm_source=a&utm_medium=b"));
    assertTrue(logged("REFERRER_DEP_PRESENT"));
  }

  @Test
  public void withoutAStoreReleasesWaitersAndCountsTheAttempt() throws Exception {
    // With no store service installed, the result is null, the latch is released, and
    // install_referrer_attempts goes from 0 to 1.
    assertNull(fetch());
    assertEquals(1, prefs.getInt("install_referrer_attempts", 0));
  }

  @Test
  public void releasesWaitersWhenTheClientCannotStart() throws Exception {
    // As in Application.attachBaseContext, where the application context is still null.
    Context early = new ContextWrapper(app) {
      @Override
      public Context getApplicationContext() {
        return null;
      }
    };
    InstallReferrerFetcher fetcher = InstallReferrerFetcher.getInstance(early);
    assertNull(fetcher.awaitReferrer(5, TimeUnit.SECONDS));
    assertEquals(0, fetcher.latch.getCount());
  }

  @Test
  public void makesNoConnectionWithAStoredReferrerOrFiveAttempts() throws Exception {
    PlayStoreReferrerService.install(app, "fresh", 1L, 2L);
    // A stored referrer is returned as it is and no attempt is counted, even though the store
    // offers a fresh one.
    BackgroundStorage.commit(prefs.edit().putString("install_referrer", "stored")
        .putInt("referrer_click_timestamp", 5));
    InstallReferrerFetcher.InstallReferrerDetails details = fetch();
    assertEquals("stored", details.installReferrer);
    assertEquals(5, details.referrerClickSeconds);
    assertEquals(0, prefs.getInt("install_referrer_attempts", 0));

    // Running setUp again clears the singleton, so a second fetcher starts. This time the stored
    // referrer is removed and the attempt count is already at five.
    setUp();
    BackgroundStorage.commit(prefs.edit().remove("install_referrer")
        .putInt("install_referrer_attempts", 5));
    assertNull(fetch());
    // The count stays at 5, so no new connection attempt was counted.
    assertEquals(5, prefs.getInt("install_referrer_attempts", 0));
  }
}
