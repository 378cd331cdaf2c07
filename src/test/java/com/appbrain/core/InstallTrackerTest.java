/*
 * Checks how InstallTracker handles ad clicks under Robolectric: what it writes to the SampleAds
 * log, which ClickRecord it keeps per URL in its installs map, and what it saves. Each test starts
 * from BackgroundStorage set up on the test application, since the tracker and TimestampStore read
 * and write through it. The tests cover a first click, a second click that replaces an open one,
 * and records in later states that are left alone and reloaded by a fresh tracker.
 */
package com.appbrain.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appbrain.proto.ads.ClickRecord;
import com.appbrain.util.BackgroundStorage;
import com.appbrain.util.TimestampStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class InstallTrackerTest {
  private InstallTracker tracker;

  @Before
  public void setUp() {
    // This must run before the tracker is built, because the restart test shows that the
    // constructor loads saved records from this storage.
    BackgroundStorage.init(RuntimeEnvironment.getApplication());
    tracker = new InstallTracker();
  }

  /**
   * Only click messages are kept, so other output under the same tag can't break the exact list
   * comparisons.
   */
  private static List<String> clickLogs() {
    return ShadowLog.getLogsForTag("SampleAds").stream()
        .map(l -> l.msg).filter(m -> m.startsWith("Click event")).collect(Collectors.toList());
  }

  private static ClickRecord record(long time, int state, String params, String pname) {
    return ClickRecord.newBuilder()
        .setTime(time).setState(state).setParams(params).setPackageName(pname).build();
  }

  @Test
  public void firstClickIsLoggedStoredAndStamped() throws Exception {
    long before = System.currentTimeMillis();
    tracker.recordClick("u", "p=1", "com.x");
    ClickRecord stored = (ClickRecord) tracker.installs.get("u");

    assertEquals(List.of("Click event CLICK: url=u params=p=1 extra=com.x"), clickLogs());
    // The expected record takes its time from the stored one, since the exact clock value can't be
    // known in advance; the next line checks that the time falls inside the test's window.
    assertEquals(record(stored.time, 0, "p=1", "com.x"), stored);
    assertTrue(stored.time >= before && stored.time <= System.currentTimeMillis());

    // The timestamp is written off the calling thread, so the test queues a countdown behind that
    // work and waits for it before reading.
    CountDownLatch background = new CountDownLatch(1);
    BackgroundStorage.getInstance().runInBackground(background::countDown);
    background.await();
    long stamped = TimestampStore.read("u");
    assertTrue(stamped >= before && stamped <= System.currentTimeMillis());
    // A URL that was never clicked reads as null rather than zero.
    assertNull(TimestampStore.read("never"));
  }

  @Test
  public void aSecondClickCancelsTheOpenOne() {
    // The open record is in state 0 and is 45000 ms old, so the cancel log gives its time in
    // seconds (old / 1000) and its age as delta=45, before the new click is logged.
    long old = System.currentTimeMillis() - 45000;
    tracker.installs.put("u", record(old, 0, "old=1", "com.x"));
    tracker.recordClick("u", "new=1", "com.y");

    assertEquals(List.of(
        "Click event CANCELED_CLICK: url=u params=old=1 extra=time=" + old / 1000 + "&delta=45",
        "Click event CLICK: url=u params=new=1 extra=com.y"), clickLogs());
    ClickRecord stored = (ClickRecord) tracker.installs.get("u");
    assertEquals(record(stored.time, 0, "new=1", "com.y"), stored);
    assertTrue(stored.time > old);
  }

  @Test
  public void recordsInState1Or2StayAndRecordsSurviveARestart() {
    // Records in states 1 and 2 stay in place: neither click logs anything or replaces them.
    ClickRecord one = record(1000, 1, "a", "com.a");
    ClickRecord two = record(2000, 2, "b", "com.b");
    tracker.installs.put("one", one);
    tracker.installs.put("two", two);
    tracker.recordClick("one", "c", "com.c");
    tracker.recordClick("two", "c", "com.c");

    assertEquals(List.of(), clickLogs());
    // A new tracker over the same storage sees both records unchanged, so entries put into
    // installs are saved.
    InstallTracker restarted = new InstallTracker();
    assertEquals(one, restarted.installs.get("one"));
    assertEquals(two, restarted.installs.get("two"));
  }
}
