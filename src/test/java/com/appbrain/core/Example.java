/*
 * Drives the SDK end to end under Robolectric, printing each result. It initialises storage,
 * fetches the install referrer from a fake store service and records three clicks. It then stores
 * remote settings, logs a sampled banner click and prints a query string. Next it prints the
 * backoff delay after two failures and shows and hides a web view banner. Finally it runs an HTML
 * banner's ready and close events and round-trips ClientInfo and LogEventBatch through their
 * bytes.
 */
package com.appbrain.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import com.android.vending.PlayStoreReferrerService;
import com.appbrain.util.BackgroundStorage;
import com.appbrain.util.WebViewRegistry;
import com.google.android.datatransport.cct.proto.AndroidClientInfo;
import com.google.android.datatransport.cct.proto.ClientInfo;
import com.google.android.datatransport.cct.proto.LogEvent;
import com.google.android.datatransport.cct.proto.LogEventBatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Plays the app's part: run it with `mvn -q test -Dtest=Example`. It prints what each job did.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() throws Exception {
    // Routes Robolectric's captured log to standard output, so the SDK's log lines print alongside
    // the println results.
    ShadowLog.stream = System.out;
    Application app = RuntimeEnvironment.getApplication();
    // Must come first, because BackgroundStorage's preferences stay null until init sets them.
    BackgroundStorage.init(app);

    PlayStoreReferrerService.install(app, "utm_source=example", 1700000000L, 1700000100L);
    InstallReferrerFetcher fetcher = InstallReferrerFetcher.getInstance(app);
    CountDownLatch background = new CountDownLatch(1);
    // The storage executor has a single thread, so once this task runs, everything queued before
    // it, such as the fetcher's work, has finished.
    BackgroundStorage.getInstance().runInBackground(background::countDown);
    background.await();
    // Runs the callbacks posted to the main looper, such as the referrer client's, before the
    // await.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("referrer: " + fetcher.awaitReferrer(5, TimeUnit.SECONDS));

    InstallTracker tracker = new InstallTracker();
    tracker.recordClick("https://ads.example/offer1", "pos=1", "com.example.game");
    tracker.recordClick("https://ads.example/offer1", "pos=2", "com.example.game");
    tracker.recordClick("https://ads.example/offer2", "pos=3", "com.example.chat");

    // Stores the settings JSON under remote_settings, the key that RemoteSettings.Loader reads.
    BackgroundStorage.commit(BackgroundStorage.getInstance().preferences.get().edit()
        .putString("remote_settings", "{\"bcsample\":0}"));
    SampleReporter.logBannerClick("https://ads.example/banner");
    // Waiting on an empty task works as a barrier: the single-thread executor first runs whatever
    // was queued before it, such as a sample log task.
    AnalyticsReporter.getInstance().executor.submit(() -> { }).get();

    System.out.println("query: " + new SampleReporter.QueryBuilder().withIndex(2)
        .withSmartMode(true).withTag("home").toString());

    BackoffCache backoff = new BackoffCache();
    backoff.recordFailure("ad-server");
    backoff.recordFailure("ad-server");
    // Two failures give 2000 doubled once, so this prints 4000 ms.
    System.out.println("retry delay after two failures: " + backoff.getRetryDelay("ad-server") + " ms");

    WebView webView = new WebView(app);
    Banner banner = new WebViewAd(webView, "option").getBanner(320, 50);
    banner.onShow();
    System.out.println("web view registered while shown: "
        + WebViewRegistry.getInstance().webViews.contains(webView));
    banner.onHide();
    System.out.println("web view registered once hidden: "
        + WebViewRegistry.getInstance().webViews.contains(webView));

    HtmlBannerListener listener = new HtmlBannerListener(new HtmlBannerAd("home", "example",
        () -> System.out.println("HTML banner done")), app);
    listener.onReady();
    listener.onClosed();

    // The empty AndroidClientInfo adds only 18, 0 to the bytes: field 2, length-delimited, with
    // zero length.
    ClientInfo info = ClientInfo.newBuilder().setClientType(ClientInfo.ClientType.ANDROID)
        .setAndroidClientInfo(AndroidClientInfo.getDefaultInstance()).build();
    byte[] infoBytes = info.toByteArray();
    System.out.println("ClientInfo bytes " + Arrays.toString(infoBytes) + ", parsed back: "
        + Arrays.toString(ClientInfo.getParser().parseFrom(infoBytes).toByteArray()));
    // Parsing no bytes gives an empty event. A batch of two encodes as 10, 0, 10, 0, and parsing
    // it back re-encodes the same bytes.
    LogEvent event = LogEvent.getParser().parseFrom(new byte[0]);
    byte[] batchBytes = LogEventBatch.newBuilder().addLogEvent(event).addLogEvent(event).build()
        .toByteArray();
    System.out.println("LogEventBatch bytes " + Arrays.toString(batchBytes) + ", parsed back: "
        + Arrays.toString(LogEventBatch.newBuilder().mergeFrom(batchBytes).build().toByteArray()));
  }
}
