/*
 * Tests WebViewAd's banner sizing and its registration in WebViewRegistry, and
 * HtmlBannerListener's handling of ready, close and close-request events. Results are read from
 * Robolectric's captured log under the SDK tag and from a counter that the ad's done runnable
 * increments.
 */
package com.appbrain.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;
import android.webkit.WebView;

import com.appbrain.util.WebViewRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final AtomicInteger done = new AtomicInteger();
  /**
   * JUnit creates a new test instance for each method, so every test gets a fresh listener and a
   * counter starting at 0.
   */
  private final HtmlBannerListener listener =
      new HtmlBannerListener(new HtmlBannerAd("home", "t1", done::incrementAndGet), app);

  /**
   * Keeps only the messages of one priority, such as Log.INFO for impressions or Log.ERROR for
   * reported problems.
   */
  private static List<String> logs(int level) {
    return ShadowLog.getLogsForTag("SampleAds").stream()
        .filter(l -> l.type == level).map(l -> l.msg).collect(Collectors.toList());
  }

  @Test
  public void webViewAdServesOneBannerThatRegistersWhileShown() {
    WebView webView = new WebView(app);
    WebViewAd ad = new WebViewAd(webView, "option");
    Banner banner = ad.getBanner(320, 50);

    // Any positive size returns the same banner, while a zero width or height gives null.
    assertSame(banner, ad.getBanner(300, 250));
    assertNull(ad.getBanner(0, 50));
    assertNull(ad.getBanner(320, 0));
    // Showing the banner adds its web view to the registry, and hiding it removes the view again.
    banner.onShow();
    assertTrue(WebViewRegistry.getInstance().webViews.contains(webView));
    banner.onHide();
    assertFalse(WebViewRegistry.getInstance().webViews.contains(webView));
  }

  @Test
  public void readyLogsAnImpressionEachTimeAndIsDoneOnce() {
    // The first ready event runs the done runnable. After a close, a second ready logs another
    // impression, but the counter stays at 1.
    listener.onReady();
    assertEquals(1, done.get());
    listener.onClosed();
    listener.onReady();

    assertEquals(1, done.get());
    String impression = "Impression: type=BANNER placement=home tag=t1";
    assertEquals(List.of(impression, impression), logs(Log.INFO));
  }

  @Test
  public void closeIsDoneOnceAndACloseRequestIsOnlyReported() {
    // Two closes still count done only once. A close request produces one error line and no info
    // lines.
    listener.onClosed();
    listener.onClosed();
    listener.onCloseRequested();

    assertEquals(1, done.get());
    assertEquals(List.of(), logs(Log.INFO));
    assertEquals(List.of("HTML banner tried to call close()"), logs(Log.ERROR));
  }
}
