/*
 * Read-only view interface shared by ClientInfo and its builder type.
 */
package com.google.android.datatransport.cct.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ClientInfoOrBuilder extends MessageLiteOrBuilder {
}
