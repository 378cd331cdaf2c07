/*
 * Read-only view interface for LogEvent messages and their builders.
 */
package com.google.android.datatransport.cct.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LogEventOrBuilder extends MessageLiteOrBuilder {
}
