/*
 * Defines a protobuf-lite message with a UTF-8 log source string in field 1, a QosTier enum in
 * field 2 and an int32 source version in field 3. dynamicMethod answers the runtime's requests for
 * parsing, merging, freezing and builder creation, and writeTo and getSerializedSize emit and
 * measure only non-default fields, in field-number order. A frozen DEFAULT_INSTANCE is the
 * starting point for the parser and for every builder.
 */
package com.google.android.datatransport.cct.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class LogRequest extends GeneratedMessageLite<LogRequest, LogRequest.LogRequestBuilder>
    implements LogRequestOrBuilder {
  private static final LogRequest DEFAULT_INSTANCE = new LogRequest();
  private static volatile Parser<LogRequest> PARSER;
  /**
   * Raw enum number, so numbers outside QosTier are kept through a parse and written back.
   */
  private int qosTier_;
  private int sourceVersion_;
  /**
   * An empty string means unset and is never written.
   */
  private String logSource_ = "";

  public static Parser<LogRequest> getParser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new LogRequest();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new LogRequest.LogRequestBuilder();
      case VISIT:
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        LogRequest other = (LogRequest) arg1;
        // With the merge visitor each field of other replaces this one only when other's value is
        // non-default: a non-empty string or a non-zero number.
        logSource_ =
            visitor.visitString(!logSource_.isEmpty(),
                logSource_, !other.logSource_.isEmpty(), other.logSource_);
        qosTier_ =
            visitor.visitInt(qosTier_ != 0,
                qosTier_, other.qosTier_ != 0, other.qosTier_);
        sourceVersion_ =
            visitor.visitInt(sourceVersion_ != 0,
                sourceVersion_, other.sourceVersion_ != 0, other.sourceVersion_);
        return this;
      case MERGE_FROM_STREAM:
        CodedInputStream input = (CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10:
                // Tag 10 is field 1, length-delimited; invalid UTF-8 makes readStringRequireUtf8
                // throw, and the catch below wraps it.
                logSource_ = input.readStringRequireUtf8();
                break;
              case 16:
                // Tag 16 is field 2 and tag 24 is field 3, both varint-encoded.
                qosTier_ = input.readEnum();
                break;
              case 24:
                sourceVersion_ = input.readInt32();
                break;
              default:
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          } catch (InvalidProtocolBufferException e) {
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(
                e.getMessage());
            wrapped.setUnfinishedMessage(this);
            throw new RuntimeException(wrapped);
          }
        }
        return DEFAULT_INSTANCE;
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        if (PARSER == null) {
          synchronized (LogRequest.class) {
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
  public final void writeTo(CodedOutputStream output) throws IOException {
    // A source of "ab" writes tag, length and two bytes, four bytes in all.
    if (!logSource_.isEmpty()) {
      output.writeString(1, logSource_);
    }
    if (qosTier_ != QosTier.DEFAULT.getNumber()) {
      output.writeEnum(2, qosTier_);
    }
    // A negative version costs the tag plus ten bytes, because int32 values are sign-extended to
    // 64 bits on the wire; 3 costs two bytes.
    if (sourceVersion_ != 0) {
      output.writeInt32(3, sourceVersion_);
    }
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    // Must test exactly the conditions writeTo uses, or the cached size would disagree with the
    // bytes written.
    if (!logSource_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, logSource_);
    }
    if (qosTier_ != QosTier.DEFAULT.getNumber()) {
      size += CodedOutputStream.computeEnumSize(2, qosTier_);
    }
    if (sourceVersion_ != 0) {
      size += CodedOutputStream.computeInt32Size(3, sourceVersion_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  private LogRequest() {
  }

  public enum QosTier implements Internal.EnumLite {
    DEFAULT(0),
    UNMETERED_ONLY(1),
    UNMETERED_OR_DAILY(2),
    FAST_IF_RADIO_AWAKE(3),
    NEVER(4),
    UNRECOGNIZED(-1),
    ;

    final int value;

    @Override
    public final int getNumber() {
      return value;
    }

    QosTier(int value) {
      this.value = value;
    }

    private static final Internal.EnumLiteMap<QosTier> internalValueMap =
        new Internal.EnumLiteMap<QosTier>() {
          @Override
          public final QosTier findValueByNumber(int number) {
            // Linear scan; a number with no constant, such as 9, yields null.
            for (QosTier tier : values()) {
              if (tier.value == number) {
                return tier;
              }
            }
            return null;
          }
        };
  }

  public static final class LogRequestBuilder
      extends GeneratedMessageLite.Builder<
          LogRequest, LogRequest.LogRequestBuilder>
      implements LogRequestOrBuilder {
    private LogRequestBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }

  static {
    // Freezes the shared default so builders start from a copy of it.
    DEFAULT_INSTANCE.makeImmutable();
  }
}
