/*
 * Round-trips the cct transport messages through their protobuf encoding. Each test builds or
 * parses a message, compares its bytes with a fixed array, and checks that parsing those bytes and
 * writing them again gives the same array.
 */
package com.google.android.datatransport.cct.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransportProtoTest {
  @Test
  public void clientInfoAndLogEventBatchRoundTrip() throws Exception {
    ClientInfo info = ClientInfo.newBuilder()
        .setClientType(ClientInfo.ClientType.ANDROID)
        .setAndroidClientInfo(AndroidClientInfo.getDefaultInstance())
        .build();
    byte[] infoBytes = info.toByteArray();
    // The expected bytes pin the wire encoding of the client type and the empty nested client
    // info, so a field or enum change shows up here.
    assertArrayEquals(new byte[] {8, 4, 18, 0}, infoBytes);
    assertArrayEquals(infoBytes, ClientInfo.getParser().parseFrom(infoBytes).toByteArray());

    // Parsing zero bytes gives an event with no fields set.
    LogEvent event = LogEvent.getParser().parseFrom(new byte[0]);
    byte[] batchBytes = LogEventBatch.newBuilder().addLogEvent(event).addLogEvent(event).build()
        .toByteArray();
    // Each empty event still gets its own entry, so the batch is four bytes rather than empty.
    assertArrayEquals(new byte[] {10, 0, 10, 0}, batchBytes);
    assertArrayEquals(batchBytes, LogEventBatch.newBuilder().mergeFrom(batchBytes).build().toByteArray());
  }

  @Test
  public void logRequestBatchParsesAndWritesTheSameBytes() throws Exception {
    byte[] bytes = {
        // request: source "x", tier 1, version 7
        10, 7, 10, 1, 'x', 16, 1, 24, 7,
        // request: source "y", tier 4, version 150
        10, 8, 10, 1, 'y', 16, 4, 24, (byte) 0x96, 1,
        // request time 300 ms
        16, (byte) 0xac, 2};
    // Parsing and rewriting must keep the field order and the multi-byte varints byte for byte.
    assertArrayEquals(bytes, LogRequestBatch.getParser().parseFrom(bytes).toByteArray());
    // Messages with nothing set write no bytes at all.
    assertEquals(0, LogRequestBatch.getDefaultInstance().toByteArray().length);
    assertEquals(0, LogEventBatch.newBuilder().build().toByteArray().length);
  }
}
