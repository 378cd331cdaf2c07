/*
 * Defines a protobuf-lite message carrying a repeated list of LogRequest messages in field 1 and
 * an int64 request time in milliseconds in field 2. Parsing appends each field-1 entry to the list
 * and keeps the last non-skipped time value, while writeTo emits every request in order followed
 * by the time when it is non-zero. The static initializer creates and freezes the shared
 * DEFAULT_INSTANCE, so parsing copies the frozen list before the first add.
 */
package com.google.android.datatransport.cct.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class LogRequestBatch
    extends GeneratedMessageLite<LogRequestBatch, LogRequestBatch.LogRequestBatchBuilder> implements LogRequestBatchOrBuilder {
  private static final LogRequestBatch DEFAULT_INSTANCE;
  private static volatile Parser<LogRequestBatch> PARSER;
  private int bitField0_;
  private Internal.ProtobufList<LogRequest> logRequests_ = emptyProtobufList();
  /**
   * Zero means unset and is neither written nor counted in the size.
   */
  private long requestTimeMs_;

  public static LogRequestBatch getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<LogRequestBatch> getParser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new LogRequestBatch();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        // Freezes the request list so later additions must go through a mutable copy.
        logRequests_.makeImmutable();
        return null;
      case NEW_BUILDER:
        return new LogRequestBatchBuilder();
      case VISIT:
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        LogRequestBatch other = (LogRequestBatch) arg1;
        // The merge visitor appends other's requests after this one's, and takes other's time only
        // when it is non-zero.
        logRequests_ = visitor.visitList(logRequests_, other.logRequests_);
        requestTimeMs_ =
            visitor.visitLong(requestTimeMs_ != 0L,
                requestTimeMs_, other.requestTimeMs_ != 0L, other.requestTimeMs_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE)  {
          bitField0_ |= other.bitField0_;
        }
        return this;
      case MERGE_FROM_STREAM:
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is field 1, length-delimited; each occurrence adds one LogRequest parsed
              // with the shared LogRequest parser.
              case 10:
                if (!logRequests_.isModifiable()) {
                  logRequests_ =
                      GeneratedMessageLite.mutableCopy(logRequests_);
                }
                logRequests_.add(input.readMessage(LogRequest.getParser(), extensionRegistry));
                break;
              // Tag 16 is field 2 as a varint; a repeated occurrence replaces the earlier value.
              case 16:
                requestTimeMs_ = input.readInt64();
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
          synchronized (LogRequestBatch.class) {
            if (PARSER == null)  {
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
    // Requests are written before the time, each with its own tag and length; with no requests and
    // time 0 the output is empty.
    for (int i = 0; i < logRequests_.size(); i++) {
      output.writeMessage(1, logRequests_.get(i));
    }
    if (requestTimeMs_ != 0L) {
      output.writeInt64(2, requestTimeMs_);
    }
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    for (int i = 0; i < logRequests_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(1, logRequests_.get(i));
    }
    if (requestTimeMs_ != 0L) {
      // A time of 1000 ms costs one tag byte plus a two-byte varint, 3 bytes, since 1000 is below
      // 16384.
      size += CodedOutputStream.computeInt64Size(2, requestTimeMs_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  private LogRequestBatch() {
  }

  static {
    // Created here, then frozen, before any parser or builder can use it.
    DEFAULT_INSTANCE = new LogRequestBatch();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static final class LogRequestBatchBuilder
      extends GeneratedMessageLite.Builder<LogRequestBatch, LogRequestBatchBuilder>
      implements LogRequestBatchOrBuilder {
    private LogRequestBatchBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
