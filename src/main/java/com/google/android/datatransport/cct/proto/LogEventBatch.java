/*
 * Defines a protobuf-lite message whose only content is a repeated list of LogEvent messages in
 * field 1, with a builder that appends events one at a time. Parsing adds each occurrence of field
 * 1 to the end of the list, and writeTo emits the list in that order as separate length-delimited
 * entries. The list on the shared DEFAULT_INSTANCE is frozen by the static initializer, so both
 * parsing and the builder copy it into a modifiable list before the first add.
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

public final class LogEventBatch extends GeneratedMessageLite<LogEventBatch, LogEventBatch.LogEventBatchBuilder>
    implements LogEventBatchOrBuilder {
  private static final LogEventBatch DEFAULT_INSTANCE = new LogEventBatch();
  private static volatile Parser<LogEventBatch> PARSER;
  /**
   * Starts as the shared empty list and is replaced by a mutable copy before anything is added.
   */
  private Internal.ProtobufList<LogEvent> logEvents_ = emptyProtobufList();

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new LogEventBatch();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        // Freezes the list so a built or parsed message cannot be appended to afterwards.
        logEvents_.makeImmutable();
        return null;
      case NEW_BUILDER:
        return new LogEventBatchBuilder();
      case VISIT:
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        LogEventBatch other = (LogEventBatch) arg1;
        // Under the merge visitor, other's events are appended after this message's events.
        logEvents_ = visitor.visitList(logEvents_, other.logEvents_);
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
              // Tag 10 is field 1, length-delimited; each occurrence adds one event, so three such
              // tags give a list of three in stream order.
              case 10:
                if (!logEvents_.isModifiable()) {
                  logEvents_ =
                      GeneratedMessageLite.mutableCopy(logEvents_);
                }
                logEvents_.add(input.readMessage(LogEvent.getParser(), extensionRegistry));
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
          synchronized (LogEventBatch.class) {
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
    // An empty list writes nothing; each element gets its own tag and length prefix rather than
    // being packed.
    for (int i = 0; i < logEvents_.size(); i++) {
      output.writeMessage(1, logEvents_.get(i));
    }
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    for (int i = 0; i < logEvents_.size(); i++) {
      // Each entry costs its tag byte, its length varint and its body, so a 5-byte event adds 1 +
      // 1 + 5 = 7.
      size += CodedOutputStream.computeMessageSize(1, logEvents_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  private LogEventBatch() {
  }

  public static LogEventBatchBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class LogEventBatchBuilder
      extends GeneratedMessageLite.Builder<LogEventBatch, LogEventBatchBuilder>
      implements LogEventBatchOrBuilder {
    private LogEventBatchBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public final LogEventBatchBuilder addLogEvent(LogEvent value) {
      // A null value throws after the builder's copy is made; the list is copied only while still
      // frozen, so repeated adds reuse one mutable list.
      copyOnWrite();
      if (value == null)
        throw new NullPointerException();
      if (!instance.logEvents_.isModifiable()) {
        instance.logEvents_ = GeneratedMessageLite.mutableCopy(instance.logEvents_);
      }
      instance.logEvents_.add(value);
      return this;
    }
  }

  static {
    // Freezes the shared default and its empty list, which is why later adds must copy first.
    DEFAULT_INSTANCE.makeImmutable();
  }
}
