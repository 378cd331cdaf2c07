/*
 * Defines an immutable protobuf-lite message holding a client type enum in field 1 and a nested
 * AndroidClientInfo message in field 2, plus a builder that produces changed copies. The protobuf
 * runtime asks dynamicMethod for parsing, merging, freezing and builder creation, while writeTo
 * and getSerializedSize emit and measure only the fields that differ from their defaults. One
 * frozen DEFAULT_INSTANCE is shared by the parser, the builders and newBuilder, so every new
 * message starts as a copy of it.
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

public final class ClientInfo extends GeneratedMessageLite<ClientInfo, ClientInfo.ClientInfoBuilder> implements ClientInfoOrBuilder {
  private static final ClientInfo DEFAULT_INSTANCE = new ClientInfo();
  private static volatile Parser<ClientInfo> PARSER;
  /**
   * Null means field 2 is absent, and then neither writeTo nor getSerializedSize includes it.
   */
  private AndroidClientInfo androidClientInfo_;

  /**
   * Kept as the raw enum number, not a ClientType constant, so a number ClientType does not list
   * survives parsing and is written back unchanged.
   */
  private int clientType_;

  public static Parser<ClientInfo> getParser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static ClientInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new ClientInfo();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new ClientInfo.ClientInfoBuilder();
      case VISIT:
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        ClientInfo other = (ClientInfo) arg1;
        // Under the library's merge visitor a non-zero value in other overwrites this one and a
        // zero leaves it alone; zero counts as unset because UNKNOWN is 0.
        clientType_ = visitor.visitInt((this.clientType_ != 0), this.clientType_, (other
            .clientType_ != 0), other.clientType_);
        androidClientInfo_ = visitor.visitMessage(androidClientInfo_, other.androidClientInfo_);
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
              // Tag 8 is field 1 with varint wire type, since (1 << 3) | 0 = 8.
              case 8:
                clientType_ = input.readEnum();
                break;
              // Tag 18 is field 2, length-delimited, since (2 << 3) | 2 = 18. If the field is
              // already set, the earlier message becomes a builder and the new one is merged over
              // it, so two occurrences combine instead of the last replacing the first.
              case 18:
                AndroidClientInfo.AndroidClientInfoBuilder subBuilder = null;
                if (androidClientInfo_ != null) {
                  subBuilder = androidClientInfo_.toBuilder();
                }
                androidClientInfo_ = input.readMessage(
                    AndroidClientInfo.getParser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(androidClientInfo_);
                  androidClientInfo_ = subBuilder.buildPartial();
                }
                break;
              default:
                // Unknown fields are skipped and dropped; skipField returns false on an end-group
                // tag, which also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse failures leave as unchecked exceptions carrying this partly filled message, so
            // a caller can unwrap the cause and see what was read.
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            InvalidProtocolBufferException wrapped =
                new InvalidProtocolBufferException(e.getMessage());
            wrapped.setUnfinishedMessage(this);
            throw new RuntimeException(wrapped);
          }
        }
        return DEFAULT_INSTANCE;
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        // Double-checked locking on the volatile field creates one parser even when several
        // threads ask at once.
        if (PARSER == null)
          synchronized (ClientInfo.class) {
            if (PARSER == null)
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<ClientInfo>(DEFAULT_INSTANCE);
          }
        return PARSER;
    }
    throw new UnsupportedOperationException();
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Default values are not written: ANDROID becomes the two bytes tag 8 then value 4, while
    // UNKNOWN writes nothing.
    if (clientType_ != ClientType.UNKNOWN.getNumber())
      output.writeEnum(1, clientType_);
    if (androidClientInfo_ != null)
      output.writeMessage(2, (androidClientInfo_ == null)
          ? AndroidClientInfo.getDefaultInstance() : androidClientInfo_);
  }

  @Override
  public final int getSerializedSize() {
    // The base class starts this cache at -1; the first call sums the same fields writeTo emits
    // and stores the total, so both methods must test the same conditions.
    int size = memoizedSerializedSize;
    if (size != -1)
      return size;
    size = 0;
    if (clientType_ != ClientType.UNKNOWN.getNumber())
      size += CodedOutputStream.computeEnumSize(1, clientType_);
    if (androidClientInfo_ != null)
      size += CodedOutputStream.computeMessageSize(2, (androidClientInfo_ == null)
          ? AndroidClientInfo.getDefaultInstance() : androidClientInfo_);
    memoizedSerializedSize = size;
    return size;
  }

  private ClientInfo() {}

  public enum ClientType implements Internal.EnumLite {
    UNKNOWN(0),
    ANDROID(4),
    UNRECOGNIZED(-1),;

    final int value;

    @Override
    public final int getNumber() {
      return this.value;
    }

    ClientType(int value) {
      this.value = value;
    }

    private static final Internal.EnumLiteMap<ClientType> internalValueMap = new Internal.EnumLiteMap<ClientType>() {
          @Override
          public final ClientInfo.ClientType findValueByNumber(int number) {
            for (ClientInfo.ClientType type : values()) {
              if (type.value == number) {
                return type;
              }
            }
            return null;
          }
        };
  }

  public static ClientInfoBuilder newBuilder() {
    // Returns a copy-on-write builder over the shared default, so its changes never reach
    // DEFAULT_INSTANCE.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class ClientInfoBuilder extends GeneratedMessageLite.Builder<
      ClientInfo, ClientInfoBuilder> implements ClientInfoOrBuilder {
    private ClientInfoBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public final ClientInfoBuilder setClientType(
        ClientInfo.ClientType value) {
      // copyOnWrite runs before the null check, so a null argument still leaves the builder
      // holding its own copy when NullPointerException is thrown.
      copyOnWrite();
      if (value == null)
        throw new NullPointerException();
      instance.clientType_ = value.value;
      return this;
    }

    public final ClientInfoBuilder setAndroidClientInfo(AndroidClientInfo value) {
      copyOnWrite();
      if (value == null)
        throw new NullPointerException();
      instance.androidClientInfo_ = value;
      return this;
    }
  }

  static {
    // Freezing the shared default forces every change to go through a builder's copy.
    DEFAULT_INSTANCE.makeImmutable();
  }
}
