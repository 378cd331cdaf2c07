/*
 * Implements the tracked-click record as a lite protocol buffer message. The protobuf runtime
 * calls dynamicMethod for new instances, builders, merges, stream parsing and the shared parser.
 * writeTo and getSerializedSize encode the four fields. The constructor is private, so instances
 * come only from the builder or from parsing. The immutable default instance is the template that
 * builders and the parser start from. The memoized size lets repeated getSerializedSize calls skip
 * the field checks.
 */
package com.appbrain.proto.ads;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * A tracked click: its time in milliseconds (field 1), its state (field 2), the params it was
 * logged with (field 3) and the package name of the clicked app (field 4). A field holding its
 * default value is not written.
 */
public final class ClickRecord extends GeneratedMessageLite<ClickRecord, ClickRecord.Builder>
    implements MessageLiteOrBuilder {
  /**
   * Frozen by the static block at the end of the class, then shared as the starting point of every
   * builder and of the parser.
   */
  private static final ClickRecord DEFAULT_INSTANCE = new ClickRecord();
  /**
   * Created lazily under the class lock by GET_PARSER; volatile, so the unlocked first check never
   * sees a half-built parser.
   */
  private static volatile Parser<ClickRecord> PARSER;
  public long time;
  public int state;
  public String params = "";
  String packageName = "";

  public static ClickRecord getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new ClickRecord();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new Builder();
      case VISIT:
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        ClickRecord other = (ClickRecord) arg1;
        // Each visit gets a has-value flag for both sides, where set means different from the
        // default of 0 or empty, so a merge visitor can keep this side's value when the other
        // holds only the default.
        time = visitor.visitLong(time != 0L, time, other.time != 0L, other.time);
        state = visitor.visitInt(state != 0, state, other.state != 0, other.state);
        params = visitor.visitString(!params.isEmpty(), params, !other.params.isEmpty(), other.params);
        packageName = visitor.visitString(!packageName.isEmpty(), packageName,
            !other.packageName.isEmpty(), other.packageName);
        return this;
      case MERGE_FROM_STREAM:
        CodedInputStream input = (CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            // A tag is the field number shifted left by three plus the wire type: 8 = 1<<3|0 is
            // field 1 as a varint, 16 is field 2 as a varint, and 26 = 3<<3|2 and 34 are fields 3
            // and 4 as length-delimited data.
            int tag = input.readTag();
            switch (tag) {
              // Tag 0 is what readTag returns at the end of the input.
              case 0:
                done = true;
                break;
              case 8:
                time = input.readInt64();
                break;
              case 16:
                state = input.readInt32();
                break;
              case 26:
                // Bytes that are not valid UTF-8 make readStringRequireUtf8 throw
                // InvalidProtocolBufferException instead of producing a mangled string.
                params = input.readStringRequireUtf8();
                break;
              case 34:
                packageName = input.readStringRequireUtf8();
                break;
              default:
                // Unknown fields are read past and dropped; skipField returns false on an
                // end-group tag, which also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so the partly filled message is
            // attached and the exception is rethrown unchecked.
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            // Plain I/O failures are wrapped as InvalidProtocolBufferException too, so both
            // failure paths carry the same exception type with the unfinished message.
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
          synchronized (ClickRecord.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
    }
    throw new UnsupportedOperationException();
  }

  /**
   * Fields go out in field-number order. For example, a record holding only time 1000 writes tag 8
   * and then the two varint bytes of 1000, three bytes in all.
   */
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Must skip exactly the fields getSerializedSize skips.
    if (time != 0L) {
      output.writeInt64(1, time);
    }
    if (state != 0) {
      output.writeInt32(2, state);
    }
    if (!params.isEmpty()) {
      output.writeString(3, params);
    }
    if (!packageName.isEmpty()) {
      output.writeString(4, packageName);
    }
  }

  @Override
  public final int getSerializedSize() {
    // -1 means the size has not been computed yet. Once a size is stored, later calls return it
    // without looking at the fields, so a message must not change after its size is first taken.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (time != 0L) {
      // Counts the one-byte tag plus the varint; a negative time always takes ten varint bytes.
      size += CodedOutputStream.computeInt64Size(1, time);
    }
    if (state != 0) {
      size += CodedOutputStream.computeInt32Size(2, state);
    }
    if (!params.isEmpty()) {
      // A string costs its tag, a length varint and its UTF-8 bytes: params "pos=1" gives 1 + 1 +
      // 5 = 7.
      size += CodedOutputStream.computeStringSize(3, params);
    }
    if (!packageName.isEmpty()) {
      size += CodedOutputStream.computeStringSize(4, packageName);
    }
    memoizedSerializedSize = size;
    return size;
  }

  private ClickRecord() {
  }

  /**
   * Starts from the empty default instance; the builder copies it before the first setter changes
   * anything.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * Each setter runs copyOnWrite first, so a message already built is not changed.
   */
  public static final class Builder extends GeneratedMessageLite.Builder<ClickRecord, Builder>
      implements MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public final Builder setTime(long value) {
      copyOnWrite();
      instance.time = value;
      return this;
    }

    public final Builder setState(int value) {
      copyOnWrite();
      instance.state = value;
      return this;
    }

    public final Builder setParams(String value) {
      copyOnWrite();
      instance.params = value;
      return this;
    }

    public final Builder setPackageName(String value) {
      copyOnWrite();
      instance.packageName = value;
      return this;
    }
  }

  static {
    // Freezing the shared default means any change made through a builder has to copy it first.
    DEFAULT_INSTANCE.makeImmutable();
  }
}
