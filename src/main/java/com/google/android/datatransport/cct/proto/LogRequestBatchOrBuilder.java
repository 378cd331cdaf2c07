/*
 * Read-only view interface shared by LogRequestBatch and its builder type.
 */
package com.google.android.datatransport.cct.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LogRequestBatchOrBuilder extends MessageLiteOrBuilder {
}
