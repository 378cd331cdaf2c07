/*
 * Read-only view interface shared by LogRequest and its builder type.
 */
package com.google.android.datatransport.cct.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LogRequestOrBuilder extends MessageLiteOrBuilder {
}
