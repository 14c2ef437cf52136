/*
 * Defines a protocol buffers message that bundles eight nested records, held in fields 1 to 8
 * (system, user, net, device, session, soft, actions, pageInfo), together with a mutable Builder
 * and the descriptor that describes them. Bytes come in through the static parseFrom methods or
 * Builder.mergeFrom, and all of these route into PARSER and the private stream-reading
 * constructor. A message goes out through writeTo, which first has getSerializedSize cache the
 * sizes. Both the immutable message and the Builder record which fields are present as one bit
 * each in their own bitField0_, and buildPartial copies those bits from one to the other. The
 * outer class's static block builds the descriptor and field accessor table that the reflective
 * methods of both classes read.
 */
package com.baidu.wolf.sdk.pddata;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holder class that only carries the message type and its descriptor in static members.
 */
public final class FXCollectionBean {
  /**
   * Private constructor, so the holder is never instantiated and is used only through its static
   * members.
   */
  private FXCollectionBean() {}
  /**
   * The body is empty, so calling this adds no extensions to the given registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by FXCollection and its Builder, so code that only reads can take either
   * one. Each field has a has method that reads its presence bit, a getter and an OrBuilder
   * getter. In both implementations a getter for an unset field returns that type's default
   * instance, never null.
   */
  public interface FXCollectionOrBuilder extends
      MessageOrBuilder {
    boolean hasSystem();
    FXSystemBean.FXSystem getSystem();
    FXSystemBean.FXSystemOrBuilder getSystemOrBuilder();
    boolean hasUser();
    FXUserBean.FXUser getUser();
    FXUserBean.FXUserOrBuilder getUserOrBuilder();
    boolean hasNet();
    FXNetworkBean.FXNetwork getNet();
    FXNetworkBean.FXNetworkOrBuilder getNetOrBuilder();
    boolean hasDevice();
    FXDeviceBean.FXDevice getDevice();
    FXDeviceBean.FXDeviceOrBuilder getDeviceOrBuilder();
    boolean hasSession();
    FXSessionBean.FXSession getSession();
    FXSessionBean.FXSessionOrBuilder getSessionOrBuilder();
    boolean hasSoft();
    FXSoftBean.FXSoft getSoft();
    FXSoftBean.FXSoftOrBuilder getSoftOrBuilder();
    boolean hasActions();
    FXActionBean.FXAction getActions();
    FXActionBean.FXActionOrBuilder getActionsOrBuilder();
    boolean hasPageInfo();
    FXPageBean.FXPage getPageInfo();
    FXPageBean.FXPageOrBuilder getPageInfoOrBuilder();
  }
  /**
   * Immutable message. Once a constructor or buildPartial has filled its fields and bitField0_,
   * nothing changes them, which is why isInitialized and getSerializedSize can cache their
   * results.
   */
  public static final class FXCollection extends
      GeneratedMessage implements
      FXCollectionOrBuilder {
    /**
     * Used only by Builder.buildPartial, which assigns the eight fields and bitField0_ right after
     * this returns. The unknown fields collected by the builder are carried over here so that they
     * serialize again later.
     */
    private FXCollection(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static block to create defaultInstance. Fields stay null until initFields
     * runs there, and unknown fields start as the empty set.
     */
    private FXCollection(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
    
    /**
     * Shared default message. Its bitField0_ is 0, so every has method returns false, and each
     * getter returns the nested type's default instance. Builder.mergeFrom compares against it by
     * identity to skip merging.
     */
    private static final FXCollection defaultInstance;
    public static FXCollection getDefaultInstance() {
      return defaultInstance;
    }
    
    public FXCollection getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Holds any field whose tag is not one of the eight known ones, so writeTo and
     * getSerializedSize can write it back unchanged.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parses one message from the stream, reading tag by tag until the end of input or an
     * end-group tag. It is reached only through PARSER.parsePartialFrom, so it does not check
     * required fields itself.
     */
    private FXCollection(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Runs before the loop, so a field missing from the input reads as its default instance
      // instead of null.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, which is the normal way the loop ends.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Java chooses the matching case label wherever it appears, so putting default first
            // does not take tags 10 to 66 away from their cases. Unknown tags are kept in
            // unknownFields, and parseUnknownField returns false on an end-group tag, which ends
            // the message.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // A tag is (field number << 3) | wire type, and wire type 2 means length-delimited. So
            // 10 = (1 << 3) | 2 is field 1, system.
            case 10: {
              FXSystemBean.FXSystem.Builder subBuilder = null;
              // If field 1 has already appeared in this input, the new copy is merged into the
              // earlier one instead of replacing it. This follows the protobuf rule that repeated
              // occurrences of a singular message field combine.
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = system_.toBuilder();
              }
              system_ = input.readMessage(FXSystemBean.FXSystem.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(system_);
                system_ = subBuilder.buildPartial();
              }
              // The presence bit is set only after a successful read, so a failure inside
              // readMessage leaves has reporting the field as unset.
              bitField0_ |= 0x00000001;
              break;
            }
            // 18 = (2 << 3) | 2, field 2, user. It follows the same merge-on-repeat logic as field
            // 1, using bit 0x02.
            case 18: {
              FXUserBean.FXUser.Builder subBuilder = null;
              if (((bitField0_ & 0x00000002) == 0x00000002)) {
                subBuilder = user_.toBuilder();
              }
              user_ = input.readMessage(FXUserBean.FXUser.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(user_);
                user_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000002;
              break;
            }
            // 26 = (3 << 3) | 2, field 3, net, using presence bit 0x04.
            case 26: {
              FXNetworkBean.FXNetwork.Builder subBuilder = null;
              if (((bitField0_ & 0x00000004) == 0x00000004)) {
                subBuilder = net_.toBuilder();
              }
              net_ = input.readMessage(FXNetworkBean.FXNetwork.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(net_);
                net_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000004;
              break;
            }
            // 34 = (4 << 3) | 2, field 4, device, using presence bit 0x08.
            case 34: {
              FXDeviceBean.FXDevice.Builder subBuilder = null;
              if (((bitField0_ & 0x00000008) == 0x00000008)) {
                subBuilder = device_.toBuilder();
              }
              device_ = input.readMessage(FXDeviceBean.FXDevice.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(device_);
                device_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000008;
              break;
            }
            // 42 = (5 << 3) | 2, field 5, session, using presence bit 0x10.
            case 42: {
              FXSessionBean.FXSession.Builder subBuilder = null;
              if (((bitField0_ & 0x00000010) == 0x00000010)) {
                subBuilder = session_.toBuilder();
              }
              session_ = input.readMessage(FXSessionBean.FXSession.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(session_);
                session_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000010;
              break;
            }
            // 50 = (6 << 3) | 2, field 6, soft, using presence bit 0x20.
            case 50: {
              FXSoftBean.FXSoft.Builder subBuilder = null;
              if (((bitField0_ & 0x00000020) == 0x00000020)) {
                subBuilder = soft_.toBuilder();
              }
              soft_ = input.readMessage(FXSoftBean.FXSoft.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(soft_);
                soft_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000020;
              break;
            }
            // 58 = (7 << 3) | 2, field 7, actions, using presence bit 0x40.
            case 58: {
              FXActionBean.FXAction.Builder subBuilder = null;
              if (((bitField0_ & 0x00000040) == 0x00000040)) {
                subBuilder = actions_.toBuilder();
              }
              actions_ = input.readMessage(FXActionBean.FXAction.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(actions_);
                actions_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000040;
              break;
            }
            // 66 = (8 << 3) | 2, field 8, pageInfo, using presence bit 0x80.
            case 66: {
              FXPageBean.FXPage.Builder subBuilder = null;
              if (((bitField0_ & 0x00000080) == 0x00000080)) {
                subBuilder = pageInfo_.toBuilder();
              }
              pageInfo_ = input.readMessage(FXPageBean.FXPage.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(pageInfo_);
                pageInfo_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000080;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly built message to the exception, so Builder.mergeFrom can still merge
        // whatever was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Any other I/O failure is wrapped in the parser's exception type, so callers of the
        // parser see a single checked exception that carries the partial message.
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // The finally block runs on success and on failure alike, so even a partial message ends
        // with its unknown fields built and frozen.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the message descriptor that the outer class's static block assigned, which is why
     * that block must finish before this is called.
     */
    public static final Descriptors.Descriptor getDescriptor() {
      return FXCollectionBean.internal_static_FXCollection_descriptor;
    }
    
    /**
     * Binds the shared accessor table to this class and its Builder on first use. Reflective
     * getField and setField calls go through this table.
     */
    @Override
    public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return FXCollectionBean.internal_static_FXCollection_fieldAccessorTable
          .ensureFieldAccessorsInitialized(FXCollection.class, Builder.class);
    }
    
    /**
     * Every static parseFrom and parseDelimitedFrom delegates here. parsePartialFrom only builds
     * the message, and the library's parseFrom variants then reject a result whose required fields
     * are missing.
     */
    public static Parser<FXCollection> PARSER =
        new AbstractParser<FXCollection>() {
      public FXCollection parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new FXCollection(input, extensionRegistry);
      }
    };
    
    @Override
    public Parser<FXCollection> getParserForType() {
      return PARSER;
    }
    
    /**
     * Presence bits, one per field in number order: 0x01 system, 0x02 user, 0x04 net, 0x08 device,
     * 0x10 session, 0x20 soft, 0x40 actions, 0x80 pageInfo. For example, 0x1F means exactly the
     * first five fields are set.
     */
    private int bitField0_;
    
    /**
     * Field numbers, matching the tag arithmetic in the parsing constructor and the numbers passed
     * to writeMessage.
     */
    public static final int SYSTEM_FIELD_NUMBER = 1;
    private FXSystemBean.FXSystem system_;
    
    /**
     * Presence is read from the bit and not from system_, because system_ holds the default
     * instance even when the field is absent.
     */
    public boolean hasSystem() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    
    public FXSystemBean.FXSystem getSystem() {
      return system_;
    }
    
    /**
     * In the immutable message the OrBuilder view is simply the stored message itself.
     */
    public FXSystemBean.FXSystemOrBuilder getSystemOrBuilder() {
      return system_;
    }
    
    /**
     * User field, number 2, presence bit 0x02. It behaves exactly like the system accessors above.
     */
    public static final int USER_FIELD_NUMBER = 2;
    private FXUserBean.FXUser user_;
    
    public boolean hasUser() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    
    public FXUserBean.FXUser getUser() {
      return user_;
    }
    
    public FXUserBean.FXUserOrBuilder getUserOrBuilder() {
      return user_;
    }
    
    /**
     * Net field, number 3, presence bit 0x04.
     */
    public static final int NET_FIELD_NUMBER = 3;
    private FXNetworkBean.FXNetwork net_;
    
    public boolean hasNet() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    
    public FXNetworkBean.FXNetwork getNet() {
      return net_;
    }
    
    public FXNetworkBean.FXNetworkOrBuilder getNetOrBuilder() {
      return net_;
    }
    
    /**
     * Device field, number 4, presence bit 0x08.
     */
    public static final int DEVICE_FIELD_NUMBER = 4;
    private FXDeviceBean.FXDevice device_;
    
    public boolean hasDevice() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    
    public FXDeviceBean.FXDevice getDevice() {
      return device_;
    }
    
    public FXDeviceBean.FXDeviceOrBuilder getDeviceOrBuilder() {
      return device_;
    }
    
    /**
     * Session field, number 5, presence bit 0x10.
     */
    public static final int SESSION_FIELD_NUMBER = 5;
    private FXSessionBean.FXSession session_;
    
    public boolean hasSession() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    
    public FXSessionBean.FXSession getSession() {
      return session_;
    }
    
    public FXSessionBean.FXSessionOrBuilder getSessionOrBuilder() {
      return session_;
    }
    
    /**
     * Soft field, number 6, presence bit 0x20.
     */
    public static final int SOFT_FIELD_NUMBER = 6;
    private FXSoftBean.FXSoft soft_;
    
    public boolean hasSoft() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    
    public FXSoftBean.FXSoft getSoft() {
      return soft_;
    }
    
    public FXSoftBean.FXSoftOrBuilder getSoftOrBuilder() {
      return soft_;
    }
    
    /**
     * Actions field, number 7, presence bit 0x40.
     */
    public static final int ACTIONS_FIELD_NUMBER = 7;
    private FXActionBean.FXAction actions_;
    
    public boolean hasActions() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    
    public FXActionBean.FXAction getActions() {
      return actions_;
    }
    
    public FXActionBean.FXActionOrBuilder getActionsOrBuilder() {
      return actions_;
    }
    
    /**
     * PageInfo field, number 8, presence bit 0x80.
     */
    public static final int PAGEINFO_FIELD_NUMBER = 8;
    private FXPageBean.FXPage pageInfo_;
    
    public boolean hasPageInfo() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    
    public FXPageBean.FXPage getPageInfo() {
      return pageInfo_;
    }
    
    public FXPageBean.FXPageOrBuilder getPageInfoOrBuilder() {
      return pageInfo_;
    }
    
    /**
     * Sets every field to its type's default instance without touching bitField0_. Getters
     * therefore never return null, while has methods still report the fields as absent.
     */
    private void initFields() {
      system_ = FXSystemBean.FXSystem.getDefaultInstance();
      user_ = FXUserBean.FXUser.getDefaultInstance();
      net_ = FXNetworkBean.FXNetwork.getDefaultInstance();
      device_ = FXDeviceBean.FXDevice.getDefaultInstance();
      session_ = FXSessionBean.FXSession.getDefaultInstance();
      soft_ = FXSoftBean.FXSoft.getDefaultInstance();
      actions_ = FXActionBean.FXAction.getDefaultInstance();
      pageInfo_ = FXPageBean.FXPage.getDefaultInstance();
    }
    /**
     * A three-state cache: -1 means not yet computed, 0 means not initialized and 1 means
     * initialized. It is safe to cache because the message never changes after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;
    
      // Fields 1 to 5 must be present; any missing one makes the message uninitialized, and the
      // false result is cached.
      if (!hasSystem()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasUser()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasNet()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasDevice()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSession()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // A present nested message must also have its own required fields, so each of the five is
      // checked recursively.
      if (!getSystem().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getUser().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getNet().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getDevice().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getSession().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Actions and pageInfo are checked only when present, so an absent one never fails the
      // check. Soft is not examined here at all.
      if (hasActions()) {
        if (!getActions().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (hasPageInfo()) {
        if (!getPageInfo().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      // Reached only when every check has passed. The cached 1 short-circuits all later calls.
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes each present field in ascending field number order, then the unknown fields. A field
     * whose bit is clear writes no bytes, even though its member holds a default instance.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Called for its side effect: it caches the sizes of this message and, through
      // computeMessageSize, of the nested messages, which writeMessage needs for the length
      // prefixes it writes.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, system_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, user_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, net_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(4, device_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeMessage(5, session_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeMessage(6, soft_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeMessage(7, actions_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeMessage(8, pageInfo_);
      }
      // Unknown fields go last, so fields read from unknown tags are written back after the known
      // ones.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * Cached encoded size, where -1 means not yet computed. It stays valid because the message is
     * immutable.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      // Each present field costs its tag plus a length varint plus its body. For example, field 1
      // with a 20-byte body adds 1 + 1 + 20 = 22 bytes, because tag 10 and a length below 128 each
      // fit in one byte.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, system_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, user_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeMessageSize(3, net_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeMessageSize(4, device_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeMessageSize(5, session_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeMessageSize(6, soft_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeMessageSize(7, actions_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
          .computeMessageSize(8, pageInfo_);
      }
      // Unknown fields count toward the total, because writeTo emits them too.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    /**
     * Java serialization goes through the base class's replacement object instead of writing these
     * fields directly.
     */
    @Override
    public Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Convenience entry points that all delegate to PARSER, so they share its behaviour on missing
     * required fields and on malformed input.
     */
    public static FXCollection parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FXCollection parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FXCollection parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FXCollection parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FXCollection parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static FXCollection parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * written back to back in one stream.
     */
    public static FXCollection parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static FXCollection parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static FXCollection parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static FXCollection parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    /**
     * Each call makes a fresh, empty Builder whose fields hold default instances and whose bits
     * are all clear.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies a message into a new builder through mergeFrom. If the prototype is the default
     * instance, that mergeFrom returns at once and the builder stays empty.
     */
    public static Builder newBuilder(FXCollection prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Returns a builder pre-filled with this message's fields, its presence bits and its unknown
     * fields.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Creates a builder nested under a parent builder, so edits made here notify that parent.
     */
    @Override
    public Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    
    /**
     * Mutable builder. Each field is stored either directly in a member such as system_ or through
     * a lazily created SingleFieldBuilder such as systemBuilder_. Once the field builder exists,
     * the direct member is set to null and every access goes through the field builder.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements FXCollectionOrBuilder {
      public static final Descriptors.Descriptor getDescriptor() {
        return FXCollectionBean.internal_static_FXCollection_descriptor;
      }
      
      public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return FXCollectionBean.internal_static_FXCollection_fieldAccessorTable
            .ensureFieldAccessorsInitialized(FXCollection.class, Builder.class);
      }
      
      /**
       * A top-level builder has no parent. Field builders are created here only when the library
       * forces it.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      /**
       * A builder nested in a parent's field builder, created by newBuilderForType(BuilderParent).
       */
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library flag is on, all eight field builders are created up front, so the
       * builder-backed path is always used.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getSystemFieldBuilder();
          getUserFieldBuilder();
          getNetFieldBuilder();
          getDeviceFieldBuilder();
          getSessionFieldBuilder();
          getSoftFieldBuilder();
          getActionsFieldBuilder();
          getPageInfoFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field to its default, either directly or by clearing its field builder, and
       * clears every presence bit. The super call resets the unknown fields.
       */
      public Builder clear() {
        super.clear();
        if (systemBuilder_ == null) {
          system_ = FXSystemBean.FXSystem.getDefaultInstance();
        } else {
          systemBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        if (userBuilder_ == null) {
          user_ = FXUserBean.FXUser.getDefaultInstance();
        } else {
          userBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000002);
        if (netBuilder_ == null) {
          net_ = FXNetworkBean.FXNetwork.getDefaultInstance();
        } else {
          netBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000004);
        if (deviceBuilder_ == null) {
          device_ = FXDeviceBean.FXDevice.getDefaultInstance();
        } else {
          deviceBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000008);
        if (sessionBuilder_ == null) {
          session_ = FXSessionBean.FXSession.getDefaultInstance();
        } else {
          sessionBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000010);
        if (softBuilder_ == null) {
          soft_ = FXSoftBean.FXSoft.getDefaultInstance();
        } else {
          softBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000020);
        if (actionsBuilder_ == null) {
          actions_ = FXActionBean.FXAction.getDefaultInstance();
        } else {
          actionsBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000040);
        if (pageInfoBuilder_ == null) {
          pageInfo_ = FXPageBean.FXPage.getDefaultInstance();
        } else {
          pageInfoBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
      }
      
      /**
       * Copies the current state into a new, independent builder by snapshotting it with
       * buildPartial and merging that snapshot.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor getDescriptorForType() {
        return FXCollectionBean.internal_static_FXCollection_descriptor;
      }
      
      public FXCollection getDefaultInstanceForType() {
        return FXCollection.getDefaultInstance();
      }
      
      /**
       * Like buildPartial, but throws if a required field is missing, whether in this message or
       * in a nested one checked by isInitialized.
       */
      public FXCollection build() {
        FXCollection result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Creates the message and copies each field and presence bit into it without checking
       * required fields. A builder-backed field is snapshotted through its field builder's build
       * method.
       */
      public FXCollection buildPartial() {
        FXCollection result = new FXCollection(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        // Each bit is copied only when it is set here, so has methods on the result match this
        // builder exactly.
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        if (systemBuilder_ == null) {
          result.system_ = system_;
        } else {
          result.system_ = systemBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        if (userBuilder_ == null) {
          result.user_ = user_;
        } else {
          result.user_ = userBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        if (netBuilder_ == null) {
          result.net_ = net_;
        } else {
          result.net_ = netBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        if (deviceBuilder_ == null) {
          result.device_ = device_;
        } else {
          result.device_ = deviceBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        if (sessionBuilder_ == null) {
          result.session_ = session_;
        } else {
          result.session_ = sessionBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        if (softBuilder_ == null) {
          result.soft_ = soft_;
        } else {
          result.soft_ = softBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        if (actionsBuilder_ == null) {
          result.actions_ = actions_;
        } else {
          result.actions_ = actionsBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        if (pageInfoBuilder_ == null) {
          result.pageInfo_ = pageInfo_;
        } else {
          result.pageInfo_ = pageInfoBuilder_.build();
        }
        // Presence bits are assigned last, after every field member of the result has been filled.
        result.bitField0_ = to_bitField0_;
        // Tells the base builder that a message was built from this state, as the protobuf base
        // class expects after every build.
        onBuilt();
        return result;
      }
      
      /**
       * A typed FXCollection takes the field-by-field path below. Any other Message type falls
       * back to the base class's descriptor-driven merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof FXCollection) {
          return mergeFrom((FXCollection)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      /**
       * Merges only the fields present in other, so an absent field in other never clears one set
       * here. Nested messages are combined by the merge methods rather than replaced.
       */
      public Builder mergeFrom(FXCollection other) {
        // Identity check: the shared default instance has nothing set, so merging it would change
        // nothing.
        if (other == FXCollection.getDefaultInstance()) return this;
        if (other.hasSystem()) {
          mergeSystem(other.getSystem());
        }
        if (other.hasUser()) {
          mergeUser(other.getUser());
        }
        if (other.hasNet()) {
          mergeNet(other.getNet());
        }
        if (other.hasDevice()) {
          mergeDevice(other.getDevice());
        }
        if (other.hasSession()) {
          mergeSession(other.getSession());
        }
        if (other.hasSoft()) {
          mergeSoft(other.getSoft());
        }
        if (other.hasActions()) {
          mergeActions(other.getActions());
        }
        if (other.hasPageInfo()) {
          mergePageInfo(other.getPageInfo());
        }
        // Unknown fields from other are merged in as well, so they too survive a round trip
        // through the builder.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      /**
       * The same rules as the message's isInitialized, but uncached, because the builder can still
       * change between calls.
       */
      public final boolean isInitialized() {
        if (!hasSystem()) {
          
          return false;
        }
        if (!hasUser()) {
          
          return false;
        }
        if (!hasNet()) {
          
          return false;
        }
        if (!hasDevice()) {
          
          return false;
        }
        if (!hasSession()) {
          
          return false;
        }
        if (!getSystem().isInitialized()) {
          
          return false;
        }
        if (!getUser().isInitialized()) {
          
          return false;
        }
        if (!getNet().isInitialized()) {
          
          return false;
        }
        if (!getDevice().isInitialized()) {
          
          return false;
        }
        if (!getSession().isInitialized()) {
          
          return false;
        }
        if (hasActions()) {
          if (!getActions().isInitialized()) {
            
            return false;
          }
        }
        if (hasPageInfo()) {
          if (!getPageInfo().isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Parses from the stream and merges the result into this builder. If parsing fails, whatever
       * was read before the error is still merged before the exception propagates.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        FXCollection parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Retrieves the partial message that the parsing constructor attached to the exception,
          // so the finally block can merge it.
          parsedMessage = (FXCollection) e.getUnfinishedMessage();
          throw e;
        } finally {
          // parsedMessage can be null only when the exception carried no partial message. In that
          // case nothing is merged.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Presence bits of the builder, using the same layout as the message's bitField0_.
       */
      private int bitField0_;
      
      /**
       * Direct storage for field 1, used while systemBuilder_ is null. It starts as the default
       * instance, with the presence bit clear.
       */
      private FXSystemBean.FXSystem system_ = FXSystemBean.FXSystem.getDefaultInstance();
      private SingleFieldBuilder<
          FXSystemBean.FXSystem, FXSystemBean.FXSystem.Builder, FXSystemBean.FXSystemOrBuilder> systemBuilder_;
      
      public boolean hasSystem() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      
      /**
       * Reads from whichever storage is active. Once systemBuilder_ exists, system_ is null, so
       * the branch order matters.
       */
      public FXSystemBean.FXSystem getSystem() {
        if (systemBuilder_ == null) {
          return system_;
        } else {
          return systemBuilder_.getMessage();
        }
      }
      
      /**
       * Replaces field 1 and sets its bit. A null value is rejected in direct mode before anything
       * is stored.
       */
      public Builder setSystem(FXSystemBean.FXSystem value) {
        if (systemBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          system_ = value;
          onChanged();
        } else {
          systemBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      
      /**
       * Stores a snapshot of the given builder, so later edits to that builder do not reach this
       * message.
       */
      public Builder setSystem(
          FXSystemBean.FXSystem.Builder builderForValue) {
        if (systemBuilder_ == null) {
          system_ = builderForValue.build();
          onChanged();
        } else {
          systemBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      
      /**
       * Combines value with the current field 1. For example, a stored value with the bit set and
       * A assigned, merged with a value that has B assigned, yields a message with both A and B.
       * An unset or default stored value is simply replaced.
       */
      public Builder mergeSystem(FXSystemBean.FXSystem value) {
        if (systemBuilder_ == null) {
          // The identity comparison means a stored default instance is replaced outright, not
          // merged.
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
              system_ != FXSystemBean.FXSystem.getDefaultInstance()) {
            system_ =
              FXSystemBean.FXSystem.newBuilder(system_).mergeFrom(value).buildPartial();
          } else {
            system_ = value;
          }
          onChanged();
        } else {
          systemBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      
      /**
       * Restores the default and clears bit 0x01, so hasSystem becomes false while getSystem still
       * returns a non-null default.
       */
      public Builder clearSystem() {
        if (systemBuilder_ == null) {
          system_ = FXSystemBean.FXSystem.getDefaultInstance();
          onChanged();
        } else {
          systemBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }
      
      /**
       * Marks field 1 as present even before the caller edits the returned builder, and switches
       * storage to the field builder for good.
       */
      public FXSystemBean.FXSystem.Builder getSystemBuilder() {
        bitField0_ |= 0x00000001;
        onChanged();
        return getSystemFieldBuilder().getBuilder();
      }
      
      /**
       * Returns a live view when the field builder exists, and the stored message otherwise.
       */
      public FXSystemBean.FXSystemOrBuilder getSystemOrBuilder() {
        if (systemBuilder_ != null) {
          return systemBuilder_.getMessageOrBuilder();
        } else {
          return system_;
        }
      }
      
      /**
       * Creates the field builder on first use from the current value, registering this builder as
       * its parent so nested edits report changes upward.
       */
      private SingleFieldBuilder<
          FXSystemBean.FXSystem, FXSystemBean.FXSystem.Builder, FXSystemBean.FXSystemOrBuilder> 
          getSystemFieldBuilder() {
        if (systemBuilder_ == null) {
          systemBuilder_ = new SingleFieldBuilder<
              FXSystemBean.FXSystem, FXSystemBean.FXSystem.Builder, FXSystemBean.FXSystemOrBuilder>(
                  getSystem(),
                  getParentForChildren(),
                  isClean());
          // Clears direct storage, so the field builder holds the only copy from now on.
          system_ = null;
        }
        return systemBuilder_;
      }
      
      /**
       * Field 2 storage, with presence bit 0x02. Its members follow exactly the same two-mode
       * scheme as field 1.
       */
      private FXUserBean.FXUser user_ = FXUserBean.FXUser.getDefaultInstance();
      private SingleFieldBuilder<
          FXUserBean.FXUser, FXUserBean.FXUser.Builder, FXUserBean.FXUserOrBuilder> userBuilder_;
      
      public boolean hasUser() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      
      public FXUserBean.FXUser getUser() {
        if (userBuilder_ == null) {
          return user_;
        } else {
          return userBuilder_.getMessage();
        }
      }
      
      public Builder setUser(FXUserBean.FXUser value) {
        if (userBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          user_ = value;
          onChanged();
        } else {
          userBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      
      public Builder setUser(
          FXUserBean.FXUser.Builder builderForValue) {
        if (userBuilder_ == null) {
          user_ = builderForValue.build();
          onChanged();
        } else {
          userBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      
      /**
       * As in mergeSystem, a set, non-default stored user is merged with value, while an unset or
       * default one is replaced.
       */
      public Builder mergeUser(FXUserBean.FXUser value) {
        if (userBuilder_ == null) {
          if (((bitField0_ & 0x00000002) == 0x00000002) &&
              user_ != FXUserBean.FXUser.getDefaultInstance()) {
            user_ =
              FXUserBean.FXUser.newBuilder(user_).mergeFrom(value).buildPartial();
          } else {
            user_ = value;
          }
          onChanged();
        } else {
          userBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      
      public Builder clearUser() {
        if (userBuilder_ == null) {
          user_ = FXUserBean.FXUser.getDefaultInstance();
          onChanged();
        } else {
          userBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      
      public FXUserBean.FXUser.Builder getUserBuilder() {
        bitField0_ |= 0x00000002;
        onChanged();
        return getUserFieldBuilder().getBuilder();
      }
      
      public FXUserBean.FXUserOrBuilder getUserOrBuilder() {
        if (userBuilder_ != null) {
          return userBuilder_.getMessageOrBuilder();
        } else {
          return user_;
        }
      }
      
      private SingleFieldBuilder<
          FXUserBean.FXUser, FXUserBean.FXUser.Builder, FXUserBean.FXUserOrBuilder> 
          getUserFieldBuilder() {
        if (userBuilder_ == null) {
          userBuilder_ = new SingleFieldBuilder<
              FXUserBean.FXUser, FXUserBean.FXUser.Builder, FXUserBean.FXUserOrBuilder>(
                  getUser(),
                  getParentForChildren(),
                  isClean());
          user_ = null;
        }
        return userBuilder_;
      }
      
      /**
       * Field 3 storage, with presence bit 0x04, using the same two-mode scheme.
       */
      private FXNetworkBean.FXNetwork net_ = FXNetworkBean.FXNetwork.getDefaultInstance();
      private SingleFieldBuilder<
          FXNetworkBean.FXNetwork, FXNetworkBean.FXNetwork.Builder, FXNetworkBean.FXNetworkOrBuilder> netBuilder_;
      
      public boolean hasNet() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      
      public FXNetworkBean.FXNetwork getNet() {
        if (netBuilder_ == null) {
          return net_;
        } else {
          return netBuilder_.getMessage();
        }
      }
      
      public Builder setNet(FXNetworkBean.FXNetwork value) {
        if (netBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          net_ = value;
          onChanged();
        } else {
          netBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      
      public Builder setNet(
          FXNetworkBean.FXNetwork.Builder builderForValue) {
        if (netBuilder_ == null) {
          net_ = builderForValue.build();
          onChanged();
        } else {
          netBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      
      /**
       * Merge rule as for field 1, checked against bit 0x04 and the network type's default
       * instance.
       */
      public Builder mergeNet(FXNetworkBean.FXNetwork value) {
        if (netBuilder_ == null) {
          if (((bitField0_ & 0x00000004) == 0x00000004) &&
              net_ != FXNetworkBean.FXNetwork.getDefaultInstance()) {
            net_ =
              FXNetworkBean.FXNetwork.newBuilder(net_).mergeFrom(value).buildPartial();
          } else {
            net_ = value;
          }
          onChanged();
        } else {
          netBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      
      public Builder clearNet() {
        if (netBuilder_ == null) {
          net_ = FXNetworkBean.FXNetwork.getDefaultInstance();
          onChanged();
        } else {
          netBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      public FXNetworkBean.FXNetwork.Builder getNetBuilder() {
        bitField0_ |= 0x00000004;
        onChanged();
        return getNetFieldBuilder().getBuilder();
      }
      
      public FXNetworkBean.FXNetworkOrBuilder getNetOrBuilder() {
        if (netBuilder_ != null) {
          return netBuilder_.getMessageOrBuilder();
        } else {
          return net_;
        }
      }
      
      private SingleFieldBuilder<
          FXNetworkBean.FXNetwork, FXNetworkBean.FXNetwork.Builder, FXNetworkBean.FXNetworkOrBuilder> 
          getNetFieldBuilder() {
        if (netBuilder_ == null) {
          netBuilder_ = new SingleFieldBuilder<
              FXNetworkBean.FXNetwork, FXNetworkBean.FXNetwork.Builder, FXNetworkBean.FXNetworkOrBuilder>(
                  getNet(),
                  getParentForChildren(),
                  isClean());
          net_ = null;
        }
        return netBuilder_;
      }
      
      /**
       * Field 4 storage, with presence bit 0x08, using the same two-mode scheme.
       */
      private FXDeviceBean.FXDevice device_ = FXDeviceBean.FXDevice.getDefaultInstance();
      private SingleFieldBuilder<
          FXDeviceBean.FXDevice, FXDeviceBean.FXDevice.Builder, FXDeviceBean.FXDeviceOrBuilder> deviceBuilder_;
      
      public boolean hasDevice() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      
      public FXDeviceBean.FXDevice getDevice() {
        if (deviceBuilder_ == null) {
          return device_;
        } else {
          return deviceBuilder_.getMessage();
        }
      }
      
      public Builder setDevice(FXDeviceBean.FXDevice value) {
        if (deviceBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          device_ = value;
          onChanged();
        } else {
          deviceBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000008;
        return this;
      }
      
      public Builder setDevice(
          FXDeviceBean.FXDevice.Builder builderForValue) {
        if (deviceBuilder_ == null) {
          device_ = builderForValue.build();
          onChanged();
        } else {
          deviceBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000008;
        return this;
      }
      
      /**
       * Merge rule as for field 1, checked against bit 0x08.
       */
      public Builder mergeDevice(FXDeviceBean.FXDevice value) {
        if (deviceBuilder_ == null) {
          if (((bitField0_ & 0x00000008) == 0x00000008) &&
              device_ != FXDeviceBean.FXDevice.getDefaultInstance()) {
            device_ =
              FXDeviceBean.FXDevice.newBuilder(device_).mergeFrom(value).buildPartial();
          } else {
            device_ = value;
          }
          onChanged();
        } else {
          deviceBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000008;
        return this;
      }
      
      public Builder clearDevice() {
        if (deviceBuilder_ == null) {
          device_ = FXDeviceBean.FXDevice.getDefaultInstance();
          onChanged();
        } else {
          deviceBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }
      
      public FXDeviceBean.FXDevice.Builder getDeviceBuilder() {
        bitField0_ |= 0x00000008;
        onChanged();
        return getDeviceFieldBuilder().getBuilder();
      }
      
      public FXDeviceBean.FXDeviceOrBuilder getDeviceOrBuilder() {
        if (deviceBuilder_ != null) {
          return deviceBuilder_.getMessageOrBuilder();
        } else {
          return device_;
        }
      }
      
      private SingleFieldBuilder<
          FXDeviceBean.FXDevice, FXDeviceBean.FXDevice.Builder, FXDeviceBean.FXDeviceOrBuilder> 
          getDeviceFieldBuilder() {
        if (deviceBuilder_ == null) {
          deviceBuilder_ = new SingleFieldBuilder<
              FXDeviceBean.FXDevice, FXDeviceBean.FXDevice.Builder, FXDeviceBean.FXDeviceOrBuilder>(
                  getDevice(),
                  getParentForChildren(),
                  isClean());
          device_ = null;
        }
        return deviceBuilder_;
      }
      
      /**
       * Field 5 storage, with presence bit 0x10. It is the last of the five fields that
       * isInitialized requires.
       */
      private FXSessionBean.FXSession session_ = FXSessionBean.FXSession.getDefaultInstance();
      private SingleFieldBuilder<
          FXSessionBean.FXSession, FXSessionBean.FXSession.Builder, FXSessionBean.FXSessionOrBuilder> sessionBuilder_;
      
      public boolean hasSession() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      
      public FXSessionBean.FXSession getSession() {
        if (sessionBuilder_ == null) {
          return session_;
        } else {
          return sessionBuilder_.getMessage();
        }
      }
      
      public Builder setSession(FXSessionBean.FXSession value) {
        if (sessionBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          session_ = value;
          onChanged();
        } else {
          sessionBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000010;
        return this;
      }
      
      public Builder setSession(
          FXSessionBean.FXSession.Builder builderForValue) {
        if (sessionBuilder_ == null) {
          session_ = builderForValue.build();
          onChanged();
        } else {
          sessionBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000010;
        return this;
      }
      
      /**
       * Merge rule as for field 1, checked against bit 0x10.
       */
      public Builder mergeSession(FXSessionBean.FXSession value) {
        if (sessionBuilder_ == null) {
          if (((bitField0_ & 0x00000010) == 0x00000010) &&
              session_ != FXSessionBean.FXSession.getDefaultInstance()) {
            session_ =
              FXSessionBean.FXSession.newBuilder(session_).mergeFrom(value).buildPartial();
          } else {
            session_ = value;
          }
          onChanged();
        } else {
          sessionBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000010;
        return this;
      }
      
      public Builder clearSession() {
        if (sessionBuilder_ == null) {
          session_ = FXSessionBean.FXSession.getDefaultInstance();
          onChanged();
        } else {
          sessionBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }
      
      public FXSessionBean.FXSession.Builder getSessionBuilder() {
        bitField0_ |= 0x00000010;
        onChanged();
        return getSessionFieldBuilder().getBuilder();
      }
      
      public FXSessionBean.FXSessionOrBuilder getSessionOrBuilder() {
        if (sessionBuilder_ != null) {
          return sessionBuilder_.getMessageOrBuilder();
        } else {
          return session_;
        }
      }
      
      private SingleFieldBuilder<
          FXSessionBean.FXSession, FXSessionBean.FXSession.Builder, FXSessionBean.FXSessionOrBuilder> 
          getSessionFieldBuilder() {
        if (sessionBuilder_ == null) {
          sessionBuilder_ = new SingleFieldBuilder<
              FXSessionBean.FXSession, FXSessionBean.FXSession.Builder, FXSessionBean.FXSessionOrBuilder>(
                  getSession(),
                  getParentForChildren(),
                  isClean());
          session_ = null;
        }
        return sessionBuilder_;
      }
      
      /**
       * Field 6 storage, with presence bit 0x20. Neither isInitialized method checks this field.
       */
      private FXSoftBean.FXSoft soft_ = FXSoftBean.FXSoft.getDefaultInstance();
      private SingleFieldBuilder<
          FXSoftBean.FXSoft, FXSoftBean.FXSoft.Builder, FXSoftBean.FXSoftOrBuilder> softBuilder_;
      
      public boolean hasSoft() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      
      public FXSoftBean.FXSoft getSoft() {
        if (softBuilder_ == null) {
          return soft_;
        } else {
          return softBuilder_.getMessage();
        }
      }
      
      public Builder setSoft(FXSoftBean.FXSoft value) {
        if (softBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          soft_ = value;
          onChanged();
        } else {
          softBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000020;
        return this;
      }
      
      public Builder setSoft(
          FXSoftBean.FXSoft.Builder builderForValue) {
        if (softBuilder_ == null) {
          soft_ = builderForValue.build();
          onChanged();
        } else {
          softBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000020;
        return this;
      }
      
      /**
       * Merge rule as for field 1, checked against bit 0x20.
       */
      public Builder mergeSoft(FXSoftBean.FXSoft value) {
        if (softBuilder_ == null) {
          if (((bitField0_ & 0x00000020) == 0x00000020) &&
              soft_ != FXSoftBean.FXSoft.getDefaultInstance()) {
            soft_ =
              FXSoftBean.FXSoft.newBuilder(soft_).mergeFrom(value).buildPartial();
          } else {
            soft_ = value;
          }
          onChanged();
        } else {
          softBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000020;
        return this;
      }
      
      public Builder clearSoft() {
        if (softBuilder_ == null) {
          soft_ = FXSoftBean.FXSoft.getDefaultInstance();
          onChanged();
        } else {
          softBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }
      
      public FXSoftBean.FXSoft.Builder getSoftBuilder() {
        bitField0_ |= 0x00000020;
        onChanged();
        return getSoftFieldBuilder().getBuilder();
      }
      
      public FXSoftBean.FXSoftOrBuilder getSoftOrBuilder() {
        if (softBuilder_ != null) {
          return softBuilder_.getMessageOrBuilder();
        } else {
          return soft_;
        }
      }
      
      private SingleFieldBuilder<
          FXSoftBean.FXSoft, FXSoftBean.FXSoft.Builder, FXSoftBean.FXSoftOrBuilder> 
          getSoftFieldBuilder() {
        if (softBuilder_ == null) {
          softBuilder_ = new SingleFieldBuilder<
              FXSoftBean.FXSoft, FXSoftBean.FXSoft.Builder, FXSoftBean.FXSoftOrBuilder>(
                  getSoft(),
                  getParentForChildren(),
                  isClean());
          soft_ = null;
        }
        return softBuilder_;
      }
      
      /**
       * Field 7 storage, with presence bit 0x40. It is optional, so it is validated only when
       * present.
       */
      private FXActionBean.FXAction actions_ = FXActionBean.FXAction.getDefaultInstance();
      private SingleFieldBuilder<
          FXActionBean.FXAction, FXActionBean.FXAction.Builder, FXActionBean.FXActionOrBuilder> actionsBuilder_;
      
      public boolean hasActions() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      
      public FXActionBean.FXAction getActions() {
        if (actionsBuilder_ == null) {
          return actions_;
        } else {
          return actionsBuilder_.getMessage();
        }
      }
      
      public Builder setActions(FXActionBean.FXAction value) {
        if (actionsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          actions_ = value;
          onChanged();
        } else {
          actionsBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      
      public Builder setActions(
          FXActionBean.FXAction.Builder builderForValue) {
        if (actionsBuilder_ == null) {
          actions_ = builderForValue.build();
          onChanged();
        } else {
          actionsBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      
      /**
       * Merge rule as for field 1, checked against bit 0x40.
       */
      public Builder mergeActions(FXActionBean.FXAction value) {
        if (actionsBuilder_ == null) {
          if (((bitField0_ & 0x00000040) == 0x00000040) &&
              actions_ != FXActionBean.FXAction.getDefaultInstance()) {
            actions_ =
              FXActionBean.FXAction.newBuilder(actions_).mergeFrom(value).buildPartial();
          } else {
            actions_ = value;
          }
          onChanged();
        } else {
          actionsBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      
      public Builder clearActions() {
        if (actionsBuilder_ == null) {
          actions_ = FXActionBean.FXAction.getDefaultInstance();
          onChanged();
        } else {
          actionsBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }
      
      public FXActionBean.FXAction.Builder getActionsBuilder() {
        bitField0_ |= 0x00000040;
        onChanged();
        return getActionsFieldBuilder().getBuilder();
      }
      
      public FXActionBean.FXActionOrBuilder getActionsOrBuilder() {
        if (actionsBuilder_ != null) {
          return actionsBuilder_.getMessageOrBuilder();
        } else {
          return actions_;
        }
      }
      
      private SingleFieldBuilder<
          FXActionBean.FXAction, FXActionBean.FXAction.Builder, FXActionBean.FXActionOrBuilder> 
          getActionsFieldBuilder() {
        if (actionsBuilder_ == null) {
          actionsBuilder_ = new SingleFieldBuilder<
              FXActionBean.FXAction, FXActionBean.FXAction.Builder, FXActionBean.FXActionOrBuilder>(
                  getActions(),
                  getParentForChildren(),
                  isClean());
          actions_ = null;
        }
        return actionsBuilder_;
      }
      
      /**
       * Field 8 storage, with presence bit 0x80. It is also optional and validated only when
       * present.
       */
      private FXPageBean.FXPage pageInfo_ = FXPageBean.FXPage.getDefaultInstance();
      private SingleFieldBuilder<
          FXPageBean.FXPage, FXPageBean.FXPage.Builder, FXPageBean.FXPageOrBuilder> pageInfoBuilder_;
      
      public boolean hasPageInfo() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      
      public FXPageBean.FXPage getPageInfo() {
        if (pageInfoBuilder_ == null) {
          return pageInfo_;
        } else {
          return pageInfoBuilder_.getMessage();
        }
      }
      
      public Builder setPageInfo(FXPageBean.FXPage value) {
        if (pageInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          pageInfo_ = value;
          onChanged();
        } else {
          pageInfoBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      
      public Builder setPageInfo(
          FXPageBean.FXPage.Builder builderForValue) {
        if (pageInfoBuilder_ == null) {
          pageInfo_ = builderForValue.build();
          onChanged();
        } else {
          pageInfoBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      
      /**
       * Merge rule as for field 1, checked against bit 0x80.
       */
      public Builder mergePageInfo(FXPageBean.FXPage value) {
        if (pageInfoBuilder_ == null) {
          if (((bitField0_ & 0x00000080) == 0x00000080) &&
              pageInfo_ != FXPageBean.FXPage.getDefaultInstance()) {
            pageInfo_ =
              FXPageBean.FXPage.newBuilder(pageInfo_).mergeFrom(value).buildPartial();
          } else {
            pageInfo_ = value;
          }
          onChanged();
        } else {
          pageInfoBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      
      public Builder clearPageInfo() {
        if (pageInfoBuilder_ == null) {
          pageInfo_ = FXPageBean.FXPage.getDefaultInstance();
          onChanged();
        } else {
          pageInfoBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
      }
      
      /**
       * Like the other get...Builder methods, this sets bit 0x80 at once, so pageInfo counts as
       * present even if the builder is never edited.
       */
      public FXPageBean.FXPage.Builder getPageInfoBuilder() {
        bitField0_ |= 0x00000080;
        onChanged();
        return getPageInfoFieldBuilder().getBuilder();
      }
      
      public FXPageBean.FXPageOrBuilder getPageInfoOrBuilder() {
        if (pageInfoBuilder_ != null) {
          return pageInfoBuilder_.getMessageOrBuilder();
        } else {
          return pageInfo_;
        }
      }
      
      private SingleFieldBuilder<
          FXPageBean.FXPage, FXPageBean.FXPage.Builder, FXPageBean.FXPageOrBuilder> 
          getPageInfoFieldBuilder() {
        if (pageInfoBuilder_ == null) {
          pageInfoBuilder_ = new SingleFieldBuilder<
              FXPageBean.FXPage, FXPageBean.FXPage.Builder, FXPageBean.FXPageOrBuilder>(
                  getPageInfo(),
                  getParentForChildren(),
                  isClean());
          pageInfo_ = null;
        }
        return pageInfoBuilder_;
      }
      
      
    }
    
    static {
      // Creates the shared default without parsing or a builder, then fills every field with its
      // nested default instance. bitField0_ stays 0.
      defaultInstance = new FXCollection(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Message descriptor and reflection accessor table, both assigned in the static block below and
   * read by the message and builder methods of the same name.
   */
  private static final Descriptors.Descriptor internal_static_FXCollection_descriptor;
  private static 
    GeneratedMessage.FieldAccessorTable internal_static_FXCollection_fieldAccessorTable;
  
  /**
   * Returns the descriptor for the whole definition. It is set by the assigner during static
   * initialization.
   */
  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor descriptor;
  static {
    // Serialized descriptor data for the message definition, split into string pieces. It is
    // handed to the library below and not read field by field here.
    String[] descriptorData = {
      "\n\022FXCollection.proto\032\016FXSystem.proto\032\014FX" +
      "User.proto\032\017FXNetwork.proto\032\016FXDevice.pr" +
      "oto\032\017FXSession.proto\032\014FXSoft.proto\032\016FXAc" +
      "tion.proto\032\014FXPage.proto\"\337\001\n\014FXCollectio" +
      "n\022\031\n\006system\030\001 \002(\0132\t.FXSystem\022\025\n\004user\030\002 " +
      "\002(\0132\007.FXUser\022\027\n\003net\030\003 \002(\0132\n.FXNetwork\022\031\n" +
      "\006device\030\004 \002(\0132\t.FXDevice\022\033\n\007session\030\005 \002(" +
      "\0132\n.FXSession\022\025\n\004soft\030\006 \001(\0132\007.FXSoft\022\032\n\007" +
      "actions\030\007 \001(\0132\t.FXAction\022\031\n\010pageInfo\030\010 " +
      "\001(\0132\007.FXPageB-\n\031com.baidu.wolf.sdk.pddata" +
      "B\020FXCollectionBean"
    };
    // The library calls this with the built descriptor. Storing it in the descriptor member is
    // what makes getDescriptor work on the next line of the static block. Returning null means no
    // extensions are registered.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the descriptor from the serialized data, resolving its dependencies against the
    // descriptors of the eight nested types, which must therefore already be available.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          FXSystemBean.getDescriptor(), 
          FXUserBean.getDescriptor(), 
          FXNetworkBean.getDescriptor(), 
          FXDeviceBean.getDescriptor(), 
          FXSessionBean.getDescriptor(), 
          FXSoftBean.getDescriptor(), 
          FXActionBean.getDescriptor(), 
          FXPageBean.getDescriptor(), 
        }, assigner);
    // The definition declares a single message type, so index 0 is FXCollection.
    internal_static_FXCollection_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These names are matched against the get, set, has and clear methods of the message and
    // Builder, so their order must follow field numbers 1 to 8.
    internal_static_FXCollection_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_FXCollection_descriptor,
        new String[] { "System", "User", "Net", "Device", "Session", "Soft", "Actions", "PageInfo", });
    // These calls ensure each dependency's descriptor class is initialized once this block
    // completes.
    FXSystemBean.getDescriptor();
    FXUserBean.getDescriptor();
    FXNetworkBean.getDescriptor();
    FXDeviceBean.getDescriptor();
    FXSessionBean.getDescriptor();
    FXSoftBean.getDescriptor();
    FXActionBean.getDescriptor();
    FXPageBean.getDescriptor();
  }
}
