/*
 * Checks SampleReporter's click sampling and its query string builder. Remote settings are written
 * as JSON to the BackgroundStorage preferences, clicks are logged, and the results are read back
 * from the SampleAds log once AnalyticsReporter's executor has drained. Banner and interstitial
 * clicks are rate-limited separately, and each kind reads its own sample setting.
 */
package com.appbrain.core;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.appbrain.util.BackgroundStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SampleReporterTest {
  private static void settings(String json) {
    // Commits the JSON under remote_settings, where the reporter reads bcsample and icsample.
    BackgroundStorage.commit(BackgroundStorage.getInstance().preferences.get().edit()
        .putString("remote_settings", json));
  }

  private static List<String> reported() throws Exception {
    // Waits for an empty task on the reporter's executor, so reports queued ahead of it have run
    // before the log is read.
    AnalyticsReporter.getInstance().executor.submit(() -> { }).get();
    return ShadowLog.getLogsForTag("SampleAds").stream()
        .map(l -> l.msg).filter(m -> m.contains("sampled_click")).collect(Collectors.toList());
  }

  @Test
  public void clicksAreRateLimitedPerKindAndSampled() throws Exception {
    BackgroundStorage.init(RuntimeEnvironment.getApplication());
    // A setting of 0 means 2^0, so every click that passes the rate limit is reported.
    settings("{\"bcsample\":0,\"icsample\":0}");
    SampleReporter.logBannerClick("b1");
    // b2 comes right after b1 and is dropped, while i1 still goes through because interstitial
    // clicks have their own limit.
    SampleReporter.logBannerClick("b2");
    SampleReporter.logInterstitialClick("i1");
    assertEquals(List.of("Analytics event: sampled_click url=b1 sample=0",
        "Analytics event: sampled_click url=i1 sample=0"), reported());

    // Advancing the clock by 30001 ms lets another banner click through, which brings the count to
    // 3.
    SystemClock.sleep(30001);
    SampleReporter.logBannerClick("b3");
    assertEquals(3, reported().size());

    // Each kind reads its own setting: 2^-30 reports nothing.
    settings("{\"bcsample\":30,\"icsample\":0}");
    SystemClock.sleep(30001);
    // The time gap allows b4, but sampling drops it, so i2 becomes the fourth report.
    SampleReporter.logBannerClick("b4");
    SampleReporter.logInterstitialClick("i2");
    assertEquals("Analytics event: sampled_click url=i2 sample=0", reported().get(3));
    assertEquals(4, reported().size());
  }

  @Test
  public void queryBuilderStartsEachParameterWithAnAmpersand() {
    // Every parameter carries its own leading ampersand, true writes sm=1 and false writes sm=0,
    // and a null tag adds nothing; the order follows the calls.
    assertEquals("&it=2&sm=1",
        new SampleReporter.QueryBuilder().withIndex(2).withSmartMode(true).withTag(null).toString());
    assertEquals("&tag=t&sm=0",
        new SampleReporter.QueryBuilder().withTag("t").withSmartMode(false).toString());
  }
}
