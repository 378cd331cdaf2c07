/*
 * Checks BackoffCache's delays, their expiry and its key limit through its public calls. Under
 * Robolectric, SystemClock.sleep moves the emulated clock forward, so the half-hour waits take no
 * real time.
 */
package com.appbrain.core;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackoffCacheTest {
  private final BackoffCache cache = new BackoffCache();

  @Test
  public void delaysDoubleAndAreForgotten() {
    cache.recordFailure("k");
    // The first failure gives 2000 ms, and each further failure doubles it: 2000, 4000, 8000.
    assertEquals(2000, cache.getRetryDelay("k"));
    cache.recordFailure("k");
    assertEquals(4000, cache.getRetryDelay("k"));
    cache.recordFailure("k");
    assertEquals(8000, cache.getRetryDelay("k"));

    // Once the 8000 ms have passed, no wait is needed, but the failure count is kept. A failure 30
    // minutes later therefore still doubles, to 16000.
    SystemClock.sleep(8000);
    assertEquals(0, cache.getRetryDelay("k"));
    // Still remembered during the 30 minutes after the delay.
    SystemClock.sleep(30 * 60 * 1000);
    cache.recordFailure("k");
    assertEquals(16000, cache.getRetryDelay("k"));

    // Past the 16000 ms delay plus 30 minutes by one millisecond, the count is dropped and the
    // next failure starts again at 2000.
    SystemClock.sleep(16000 + 30 * 60 * 1000 + 1);
    cache.recordFailure("k");
    assertEquals(2000, cache.getRetryDelay("k"));

    cache.forget("k");
    assertEquals(0, cache.getRetryDelay("k"));
    cache.recordFailure("k");
    assertEquals(2000, cache.getRetryDelay("k"));
  }

  @Test
  public void delayStopsAt256Seconds() {
    // Uncapped, ten failures would reach 2000 × 2^9 = 1,024,000 ms; the test expects 256000.
    for (int i = 0; i < 10; i++) {
      cache.recordFailure("k");
    }
    assertEquals(256000, cache.getRetryDelay("k"));
  }

  @Test
  public void the33rdKeyPushesOutTheOneThatFailedLongestAgo() {
    // Key 0 fails first and keys 1 to 31 fill 32 entries. Failing 0 again leaves key 1 as the
    // oldest failure, so adding key 32 drops key 1 while key 0 has two failures and a 4000 ms
    // delay.
    cache.recordFailure(0);
    for (int key = 1; key < 32; key++) {
      cache.recordFailure(key);
    }
    cache.recordFailure(0);
    cache.recordFailure(32);
    assertEquals(0, cache.getRetryDelay(1));
    assertEquals(4000, cache.getRetryDelay(0));
    assertEquals(2000, cache.getRetryDelay(2));
    assertEquals(2000, cache.getRetryDelay(32));
  }
}
