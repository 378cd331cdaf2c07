/*
 * Read-only view interface shared by LogEventBatch and its builder type.
 */
package com.google.android.datatransport.cct.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LogEventBatchOrBuilder extends MessageLiteOrBuilder {
}
