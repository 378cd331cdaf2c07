/*
 * Implements an empty lite protocol buffer message. dynamicMethod answers the protobuf runtime's
 * calls for new instances, builders, merges, stream parsing and the shared parser. Parsing
 * consumes the input without keeping anything, while size and output are constant. The frozen
 * default instance seeds each builder and the lazily made parser. Because of this, every instance
 * encodes to the same empty byte array as the default.
 */
package com.google.android.datatransport.cct.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Android details of a ClientInfo (its field 2). It holds no fields of its own: every field read is
 * skipped, and it writes no bytes.
 */
public final class AndroidClientInfo
    extends GeneratedMessageLite<AndroidClientInfo, AndroidClientInfo.AndroidClientInfoBuilder>
    implements MessageLiteOrBuilder {
  private static final AndroidClientInfo DEFAULT_INSTANCE = new AndroidClientInfo();
  /**
   * Built on first use under the class lock in GET_PARSER; volatile, so the unlocked first check
   * never sees a half-built parser.
   */
  private static volatile Parser<AndroidClientInfo> PARSER;

  /**
   * Returns the same parser that GET_PARSER creates, via the default instance.
   */
  public static Parser<AndroidClientInfo> getParser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static AndroidClientInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new AndroidClientInfo();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new AndroidClientInfoBuilder();
      // There are no fields to visit, so a merge leaves this instance as it is.
      case VISIT:
        return this;
      case MERGE_FROM_STREAM:
        CodedInputStream input = (CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            // Stops at tag 0, the end of the input, or at an end-group tag, where skipField
            // returns false; any other field is read past and dropped.
            if (tag == 0 || !input.skipField(tag)) {
              done = true;
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so the partly read message is attached
            // and the exception is rethrown unchecked.
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            // I/O failures are wrapped as InvalidProtocolBufferException, so callers see one
            // exception type for both paths.
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
            wrapped.setUnfinishedMessage(this);
            throw new RuntimeException(wrapped);
          }
        }
        return DEFAULT_INSTANCE;
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        if (PARSER == null) {
          synchronized (AndroidClientInfo.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
    }
    throw new UnsupportedOperationException();
  }

  @Override
  public final void writeTo(CodedOutputStream output) {
  }

  @Override
  public final int getSerializedSize() {
    // A constant zero leaves nothing to memoize. A parent message that writes this as its field 2
    // emits only the tag 18 (2<<3|2) and a zero length byte.
    return 0;
  }

  private AndroidClientInfo() {
  }

  public static final class AndroidClientInfoBuilder
      extends GeneratedMessageLite.Builder<AndroidClientInfo, AndroidClientInfoBuilder>
      implements MessageLiteOrBuilder {
    private AndroidClientInfoBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }

  static {
    // Frozen before use, so builders must copy the default before any change.
    DEFAULT_INSTANCE.makeImmutable();
  }
}
