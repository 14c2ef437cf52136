/*
 * Defines a protocol-buffer message that records one action as fourteen scalar fields: twelve text
 * fields, the int64 field 4 and the int32 fields 7 and 9. The immutable FXAction holds the values,
 * and its Builder is the mutable stage where fields are set, merged or cleared before buildPartial
 * or build produces a message. Data enters through PARSER, which feeds the private stream
 * constructor, and leaves through writeTo, which writes set fields in field-number order after
 * getSerializedSize has cached the total length. Every presence check goes through one bitField0_
 * bit per field, so parsing, setters, clear methods, merging and serialization must all agree on
 * each field's bit. The outer class's static blocks build the file descriptor and the reflection
 * accessor table that FXAction and Builder both read.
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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holder for the message type, its read interface and the file-level descriptor; it has no state
 * of its own apart from the static descriptor objects.
 */
public final class FXActionBean {
    /**
     * Private so the holder is never instantiated; every member is static or nested.
     */
    private FXActionBean() {
    }

    /**
     * Left empty because this message declares no extensions, so there is nothing to add to the
     * given registry.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {}

    /**
     * Immutable message instance: every field is assigned by the parse constructor or by
     * Builder.buildPartial before the object is handed out. After that, only the lazy
     * String/ByteString representation swaps and the memo fields change.
     */
    public static final class FXAction extends GeneratedMessage implements FXActionOrBuilder {
        /**
         * Shared empty message built with the no-init constructor, so its fields stay null until
         * the static block below calls initFields. It has no presence bits set, so it reports
         * every field as absent and isInitialized() is false because actionType is missing.
         */
        private static final FXAction defaultInstance = new FXAction(true);
        /**
         * Wire field numbers, one per field from 1 to 14. Each matches the numbers used in
         * writeTo, in getSerializedSize and in the tag constants of the parse constructor, and
         * field numbers below 16 give one-byte tags.
         */
        public static final int ACTIONTYPE_FIELD_NUMBER = 1;
        public static final int ACTIONID_FIELD_NUMBER = 2;
        public static final int ACTIONTARGET_FIELD_NUMBER = 3;
        public static final int ACTIONTIMESTAMP_FIELD_NUMBER = 4;
        public static final int ACTIONREQID_FIELD_NUMBER = 5;
        public static final int ACTIONTARGETPROPS_FIELD_NUMBER = 6;
        public static final int ACTIONTARGETAMOUNT_FIELD_NUMBER = 7;
        public static final int ACTIONEXTENDPARAM_FIELD_NUMBER = 8;
        public static final int ACTIONDURATION_FIELD_NUMBER = 9;
        public static final int ACTIONPOSITION_FIELD_NUMBER = 10;
        public static final int ACTIONUITREE_FIELD_NUMBER = 11;
        public static final int ACTIONHANDLER_FIELD_NUMBER = 12;
        public static final int ACTIONCRASH_FIELD_NUMBER = 13;
        public static final int ACTIONDESCRIPTION_FIELD_NUMBER = 14;

        static {
            // Fills the default instance with "" and 0 defaults, which clearXxx methods in the
            // Builder later read back as reset values.
            defaultInstance.initFields();
        }

        /**
         * Gives a fresh standalone Builder, which the library uses when it needs a builder for
         * this type without a prototype.
         */
        public Builder newBuilderForType() {
            return newBuilder();
        }
        /**
         * Builder tied to a parent builder; its onChanged calls go to that parent so a containing
         * builder learns that this nested one was edited.
         */
        public Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }
        /**
         * Starts a builder prefilled from this message, so fields can be edited without touching
         * the immutable original.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }
        /**
         * Every builder goes through Builder.create, which runs the no-argument constructor with
         * string defaults of "".
         */
        public static Builder newBuilder() {
            return Builder.create();
        }
        /**
         * Merges the prototype into an empty builder, so only the fields the prototype has set
         * become set in the builder.
         */
        public static Builder newBuilder(FXAction prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        /**
         * Reads a varint length prefix first and then exactly that many bytes, which lets several
         * messages follow one another on one stream.
         */
        public static FXAction parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        /**
         * Same length-prefixed read, with a registry for extensions; this type declares none, so
         * the registry only reaches parseUnknownField.
         */
        public static FXAction parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        /**
         * Parses a whole ByteString as one message; AbstractParser checks the result with
         * isInitialized, so input without field 1 fails with InvalidProtocolBufferException.
         */
        public static FXAction parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        /**
         * Registry variant of the ByteString parse; the same required-field check applies.
         */
        public static FXAction parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Parses a complete byte array as one message, rejecting it if actionType is absent.
         */
        public static FXAction parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        /**
         * Byte-array parse with a registry; behaves like the two-argument ByteString form.
         */
        public static FXAction parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Reads the stream until it ends, so the stream must hold only this one message, unlike
         * parseDelimitedFrom.
         */
        public static FXAction parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }
        /**
         * Stream parse with a registry; the stream is read to its end.
         */
        public static FXAction parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Parses from an already positioned CodedInputStream; reading stops at tag 0 or at an
         * end-group tag.
         */
        public static FXAction parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }
        /**
         * Coded-stream parse with a registry.
         */
        public static FXAction parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Shared parser behind every static parseFrom method and getParserForType; AbstractParser
         * wraps parsePartialFrom with the isInitialized check.
         */
        public static Parser<FXAction> PARSER = new AbstractParser<FXAction>() {
            // Builds a message straight from the stream without checking the required field, which
            // lets Builder.mergeFrom accept partial input.
            public FXAction parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new FXAction(input, extensionRegistry);
            }
        };
        /**
         * Presence bits: bit 1 << (n - 1) is set when field n was read or assigned. For example 1
         * | 8 = 9 means only actionType and actionTimestamp are present.
         */
        private int bitField0_;
        /**
         * Holds either a String or a ByteString; getters switch between the two on demand so the
         * form last needed is kept for the next call.
         */
        private Object actionType_;
        private Object actionId_;
        private Object actionTarget_;
        /**
         * Primitive fields keep their value directly; whether they were set is known only from
         * bitField0_, since 0 is also the default.
         */
        private long actionTimestamp_;
        private Object actionReqid_;
        private Object actionTargetProps_;
        private int actionTargetAmount_;
        private Object actionExtendParam_;
        private int actionDuration_;
        private Object actionPosition_;
        private Object actionUITree_;
        private Object actionHandler_;
        private Object actionCrash_;
        private Object actionDescription_;
        /**
         * Fields with numbers not listed here, kept from parsing so writeTo can emit them again
         * and they survive a parse and re-serialize round trip.
         */
        private final UnknownFieldSet unknownFields;
        /**
         * Gives every field its default before parsing, so fields absent from the input read as ""
         * or 0 instead of null.
         */
        private void initFields() {
            this.actionType_ = "";
            this.actionId_ = "";
            this.actionTarget_ = "";
            this.actionTimestamp_ = 0L;
            this.actionReqid_ = "";
            this.actionTargetProps_ = "";
            this.actionTargetAmount_ = 0;
            this.actionExtendParam_ = "";
            this.actionDuration_ = 0;
            this.actionPosition_ = "";
            this.actionUITree_ = "";
            this.actionHandler_ = "";
            this.actionCrash_ = "";
            this.actionDescription_ = "";
        }
        /**
         * Cache for isInitialized: -1 not yet checked, 0 missing the required field, 1 complete.
         * Caching is valid because the fields do not change after construction.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Answers from the cache when possible; otherwise the only rule checked is that actionType
         * is present.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            // actionType is the one required field; a message without it fails build() and the
            // AbstractParser parse methods.
            if (!this.hasActionType()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes each present field in ascending field-number order, then the unknown fields.
         * Absent fields are skipped even when their value is non-default.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            // Computes and caches the total size before any bytes are written; the returned value
            // is not used here.
            this.getSerializedSize();
            // Each field is written only when its presence bit is set, using the same bit as
            // hasActionType.
            if ((this.bitField0_ & 1) == 1) {
                // Text fields go out as length-delimited bytes, using the ByteString form that
                // getActionTypeBytes caches on the message.
                output.writeBytes(1, this.getActionTypeBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.getActionIdBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, this.getActionTargetBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                // Written as a varint; a timestamp of 1000 takes a one-byte tag plus two varint
                // bytes.
                output.writeInt64(4, this.actionTimestamp_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeBytes(5, this.getActionReqidBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeBytes(6, this.getActionTargetPropsBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                // Int32 values are sign-extended, so a negative amount such as -1 takes ten varint
                // bytes plus the tag.
                output.writeInt32(7, this.actionTargetAmount_);
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeBytes(8, this.getActionExtendParamBytes());
            }
            if ((this.bitField0_ & 256) == 256) {
                output.writeInt32(9, this.actionDuration_);
            }
            if ((this.bitField0_ & 512) == 512) {
                output.writeBytes(10, this.getActionPositionBytes());
            }
            if ((this.bitField0_ & 1024) == 1024) {
                output.writeBytes(11, this.getActionUITreeBytes());
            }
            if ((this.bitField0_ & 2048) == 2048) {
                output.writeBytes(12, this.getActionHandlerBytes());
            }
            if ((this.bitField0_ & 4096) == 4096) {
                output.writeBytes(13, this.getActionCrashBytes());
            }
            if ((this.bitField0_ & 8192) == 8192) {
                output.writeBytes(14, this.getActionDescriptionBytes());
            }
            // Unknown fields are appended last, after all known fields.
            this.getUnknownFields().writeTo(output);
        }

        /**
         * Cached result of getSerializedSize; -1 means not computed yet.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Sums, for each present field, tag size plus payload size, then adds the unknown fields
         * and stores the total in the cache.
         */
        public int getSerializedSize() {
            int serializedSize = this.memoizedSerializedSize;
            if (serializedSize != -1) {
                return serializedSize;
            }
            serializedSize = 0;
            if ((this.bitField0_ & 1) == 1) {
                // For a five-byte actionType such as "click": one tag byte, one length byte and
                // five data bytes give 7.
                serializedSize += CodedOutputStream.computeBytesSize(1, this.getActionTypeBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                serializedSize += CodedOutputStream.computeBytesSize(2, this.getActionIdBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                serializedSize += CodedOutputStream.computeBytesSize(3, this.getActionTargetBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                // Varint size depends on magnitude: 127 fits in one byte, 128 needs two, so
                // timestamp 128 counts as 1 + 2 = 3.
                serializedSize += CodedOutputStream.computeInt64Size(4, this.actionTimestamp_);
            }
            if ((this.bitField0_ & 16) == 16) {
                serializedSize += CodedOutputStream.computeBytesSize(5, this.getActionReqidBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                serializedSize += CodedOutputStream.computeBytesSize(6, this.getActionTargetPropsBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                serializedSize += CodedOutputStream.computeInt32Size(7, this.actionTargetAmount_);
            }
            if ((this.bitField0_ & 128) == 128) {
                serializedSize += CodedOutputStream.computeBytesSize(8, this.getActionExtendParamBytes());
            }
            if ((this.bitField0_ & 256) == 256) {
                // Duration 300 needs two varint bytes, because 300 is above 127, so with the tag
                // it adds 3.
                serializedSize += CodedOutputStream.computeInt32Size(9, this.actionDuration_);
            }
            if ((this.bitField0_ & 512) == 512) {
                serializedSize += CodedOutputStream.computeBytesSize(10, this.getActionPositionBytes());
            }
            if ((this.bitField0_ & 1024) == 1024) {
                serializedSize += CodedOutputStream.computeBytesSize(11, this.getActionUITreeBytes());
            }
            if ((this.bitField0_ & 2048) == 2048) {
                serializedSize += CodedOutputStream.computeBytesSize(12, this.getActionHandlerBytes());
            }
            if ((this.bitField0_ & 4096) == 4096) {
                serializedSize += CodedOutputStream.computeBytesSize(13, this.getActionCrashBytes());
            }
            if ((this.bitField0_ & 8192) == 8192) {
                serializedSize += CodedOutputStream.computeBytesSize(14, this.getActionDescriptionBytes());
            }
            // Unknown fields contribute their own encoded size so writeTo and this total stay
            // equal.
            serializedSize += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        /**
         * Java serialization is routed through GeneratedMessage.writeReplace, which substitutes a
         * replacement object for this message.
         */
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Used only by buildPartial; the field values are copied in by buildPartial after this
         * returns, and the builder's unknown fields are taken as they are.
         */
        private FXAction(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for defaultInstance; skips initFields, which the FXAction static block runs
         * instead.
         */
        private FXAction(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Returns the shared empty message; Builder.mergeFrom compares against it by identity to
         * skip merging.
         */
        public static FXAction getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Instance form of getDefaultInstance, needed by the Message interface.
         */
        public FXAction getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Returns the unknown fields collected during parsing or passed on by the builder.
         */
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Decodes fields one tag at a time until the stream ends; each tag is (fieldNumber << 3) |
         * wireType. A repeated field number overwrites the earlier value, so the last occurrence
         * wins.
         */
        private FXAction(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Defaults first, so any field missing from the input reads as "" or 0.
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input or at a legitimate stream boundary.
                    int tag = input.readTag();
                    switch (tag) {
                        // End of input ends the loop normally.
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2: (1 << 3) | 2. Text fields are stored
                        // as raw ByteString and decoded to String only when a getter asks.
                        case 10:
                            this.bitField0_ |= 1;
                            this.actionType_ = input.readBytes();
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.actionId_ = input.readBytes();
                            break;
                        case 26:
                            this.bitField0_ |= 4;
                            this.actionTarget_ = input.readBytes();
                            break;
                        // Tag 32 is field 4 with wire type 0 (varint): (4 << 3) | 0.
                        case 32:
                            this.bitField0_ |= 8;
                            this.actionTimestamp_ = input.readInt64();
                            break;
                        case 42:
                            this.bitField0_ |= 16;
                            this.actionReqid_ = input.readBytes();
                            break;
                        case 50:
                            this.bitField0_ |= 32;
                            this.actionTargetProps_ = input.readBytes();
                            break;
                        // Tag 56 is field 7 as a varint: (7 << 3) | 0.
                        case 56:
                            this.bitField0_ |= 64;
                            this.actionTargetAmount_ = input.readInt32();
                            break;
                        case 66:
                            this.bitField0_ |= 128;
                            this.actionExtendParam_ = input.readBytes();
                            break;
                        // Tag 72 is field 9 as a varint: (9 << 3) | 0.
                        case 72:
                            this.bitField0_ |= 256;
                            this.actionDuration_ = input.readInt32();
                            break;
                        case 82:
                            this.bitField0_ |= 512;
                            this.actionPosition_ = input.readBytes();
                            break;
                        case 90:
                            this.bitField0_ |= 1024;
                            this.actionUITree_ = input.readBytes();
                            break;
                        case 98:
                            this.bitField0_ |= 2048;
                            this.actionHandler_ = input.readBytes();
                            break;
                        case 106:
                            this.bitField0_ |= 4096;
                            this.actionCrash_ = input.readBytes();
                            break;
                        // Tag 114 is field 14 length-delimited: (14 << 3) | 2 = 112 + 2.
                        case 114:
                            this.bitField0_ |= 8192;
                            this.actionDescription_ = input.readBytes();
                            break;
                        // Any other tag, including a known number with an unexpected wire type, is
                        // stored in unknownFields. A false return means an end-group tag was read,
                        // which ends this message.
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so callers such as Builder.mergeFrom can
                // recover the fields read so far.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are converted to InvalidProtocolBufferException so callers
                // deal with one exception type, still carrying the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs even on failure, so the partial message attached above also holds the
                // unknown fields gathered so far.
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        /**
         * Descriptor of this message type, taken from the file descriptor built in the outer
         * class's static block.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_FXAction_descriptor;
        }

        /**
         * Binds the reflection accessor table to FXAction and Builder on first use; later calls
         * return the table already bound.
         */
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_FXAction_fieldAccessorTable.ensureFieldAccessorsInitialized(FXAction.class, Builder.class);
        }

        /**
         * Lets generic library code reach PARSER through an instance.
         */
        public Parser<FXAction> getParserForType() {
            return PARSER;
        }

        /**
         * Bit 1 marks field 1, the required actionType.
         */
        public boolean hasActionType() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Returns the String form when cached; otherwise decodes the stored bytes as UTF-8 on each
         * call until a valid decode can be cached.
         */
        public String getActionType() {
            Object ref = this.actionType_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                // Caches the String only when the bytes are valid UTF-8; invalid bytes stay as a
                // ByteString so getActionTypeBytes and writeTo still return the original bytes.
                if (bs.isValidUtf8()) {
                    this.actionType_ = s;
                }

                return s;
            }
        }
        /**
         * Encodes a String form to UTF-8 once and keeps the ByteString, so writeTo and
         * getSerializedSize do not re-encode it.
         */
        public ByteString getActionTypeBytes() {
            Object ref = this.actionType_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.actionType_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }
        /**
         * Bit 2 marks field 2, actionId.
         */
        public boolean hasActionId() {
            return (this.bitField0_ & 2) == 2;
        }

        /**
         * Same lazy decode as getActionType, applied to field 2.
         */
        public String getActionId() {
            Object ref = this.actionId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.actionId_ = s;
                }

                return s;
            }
        }
        /**
         * Returns the UTF-8 bytes of actionId and keeps them for later serialization.
         */
        public ByteString getActionIdBytes() {
            Object ref = this.actionId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.actionId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }
        /**
         * Bit 4 marks field 3, actionTarget.
         */
        public boolean hasActionTarget() {
            return (this.bitField0_ & 4) == 4;
        }

        /**
         * Decodes field 3 on demand, caching only valid UTF-8.
         */
        public String getActionTarget() {
            Object ref = this.actionTarget_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.actionTarget_ = s;
                }

                return s;
            }
        }
        /**
         * Byte form of field 3, cached after the first conversion.
         */
        public ByteString getActionTargetBytes() {
            Object ref = this.actionTarget_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.actionTarget_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }
        /**
         * Bit 8 marks field 4, actionTimestamp.
         */
        public boolean hasActionTimestamp() {
            return (this.bitField0_ & 8) == 8;
        }

        /**
         * Returns 0 when absent; use hasActionTimestamp to tell an explicit 0 from a missing
         * value.
         */
        public long getActionTimestamp() {
            return this.actionTimestamp_;
        }

        /**
         * Bit 16 marks field 5, actionReqid.
         */
        public boolean hasActionReqid() {
            return (this.bitField0_ & 16) == 16;
        }

        /**
         * Decodes field 5 lazily, like the other text getters.
         */
        public String getActionReqid() {
            Object ref = this.actionReqid_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.actionReqid_ = s;
                }

                return s;
            }
        }
        /**
         * Byte form of field 5, kept after the first encode.
         */
        public ByteString getActionReqidBytes() {
            Object ref = this.actionReqid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.actionReqid_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }
        /**
         * Bit 32 marks field 6, actionTargetProps.
         */
        public boolean hasActionTargetProps() {
            return (this.bitField0_ & 32) == 32;
        }

        /**
         * Decodes field 6 lazily.
         */
        public String getActionTargetProps() {
            Object ref = this.actionTargetProps_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.actionTargetProps_ = s;
                }

                return s;
            }
        }
        /**
         * Byte form of field 6.
         */
        public ByteString getActionTargetPropsBytes() {
            Object ref = this.actionTargetProps_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.actionTargetProps_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }
        /**
         * Bit 64 marks field 7, actionTargetAmount.
         */
        public boolean hasActionTargetAmount() {
            return (this.bitField0_ & 64) == 64;
        }

        /**
         * Returns 0 when absent; presence comes only from bit 64.
         */
        public int getActionTargetAmount() {
            return this.actionTargetAmount_;
        }

        /**
         * Bit 128 marks field 8, actionExtendParam.
         */
        public boolean hasActionExtendParam() {
            return (this.bitField0_ & 128) == 128;
        }

        /**
         * Decodes field 8 lazily.
         */
        public String getActionExtendParam() {
            Object ref = this.actionExtendParam_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.actionExtendParam_ = s;
                }

                return s;
            }
        }
        /**
         * Byte form of field 8.
         */
        public ByteString getActionExtendParamBytes() {
            Object ref = this.actionExtendParam_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.actionExtendParam_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }
        /**
         * Bit 256 marks field 9, actionDuration.
         */
        public boolean hasActionDuration() {
            return (this.bitField0_ & 256) == 256;
        }

        /**
         * Returns 0 when absent; check hasActionDuration to tell it from an explicit 0.
         */
        public int getActionDuration() {
            return this.actionDuration_;
        }

        /**
         * Bit 512 marks field 10, actionPosition.
         */
        public boolean hasActionPosition() {
            return (this.bitField0_ & 512) == 512;
        }

        /**
         * Decodes field 10 lazily.
         */
        public String getActionPosition() {
            Object ref = this.actionPosition_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.actionPosition_ = s;
                }

                return s;
            }
        }
        /**
         * Byte form of field 10.
         */
        public ByteString getActionPositionBytes() {
            Object ref = this.actionPosition_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.actionPosition_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }
        /**
         * Bit 1024 marks field 11, actionUITree.
         */
        public boolean hasActionUITree() {
            return (this.bitField0_ & 1024) == 1024;
        }

        /**
         * Decodes field 11 lazily.
         */
        public String getActionUITree() {
            Object ref = this.actionUITree_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.actionUITree_ = s;
                }

                return s;
            }
        }
        /**
         * Byte form of field 11.
         */
        public ByteString getActionUITreeBytes() {
            Object ref = this.actionUITree_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.actionUITree_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }
        /**
         * Bit 2048 marks field 12, actionHandler.
         */
        public boolean hasActionHandler() {
            return (this.bitField0_ & 2048) == 2048;
        }

        /**
         * Decodes field 12 lazily.
         */
        public String getActionHandler() {
            Object ref = this.actionHandler_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.actionHandler_ = s;
                }

                return s;
            }
        }
        /**
         * Byte form of field 12.
         */
        public ByteString getActionHandlerBytes() {
            Object ref = this.actionHandler_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.actionHandler_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }
        /**
         * Bit 4096 marks field 13, actionCrash.
         */
        public boolean hasActionCrash() {
            return (this.bitField0_ & 4096) == 4096;
        }

        /**
         * Decodes field 13 lazily.
         */
        public String getActionCrash() {
            Object ref = this.actionCrash_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.actionCrash_ = s;
                }

                return s;
            }
        }
        /**
         * Byte form of field 13.
         */
        public ByteString getActionCrashBytes() {
            Object ref = this.actionCrash_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.actionCrash_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }
        /**
         * Bit 8192 (1 << 13) marks field 14, actionDescription, the highest bit in use.
         */
        public boolean hasActionDescription() {
            return (this.bitField0_ & 8192) == 8192;
        }

        /**
         * Decodes field 14 lazily.
         */
        public String getActionDescription() {
            Object ref = this.actionDescription_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.actionDescription_ = s;
                }

                return s;
            }
        }
        /**
         * Byte form of field 14, the last text field written by writeTo.
         */
        public ByteString getActionDescriptionBytes() {
            Object ref = this.actionDescription_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.actionDescription_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }
        /**
         * Fixed serial version for Java serialization, which passes through writeReplace.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Mutable counterpart of FXAction with the same fields and presence bits. Setters mark a
         * field present, clear methods unmark it and restore its default, and buildPartial copies
         * the state into a new message.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements FXActionOrBuilder {
            /**
             * Same bit layout as FXAction.bitField0_: bit 1 << (n - 1) for field n.
             */
            private int bitField0_;
            private Object actionType_;
            private Object actionId_;
            private Object actionTarget_;
            private long actionTimestamp_;
            private Object actionReqid_;
            private Object actionTargetProps_;
            private int actionTargetAmount_;
            private Object actionExtendParam_;
            private int actionDuration_;
            private Object actionPosition_;
            private Object actionUITree_;
            private Object actionHandler_;
            private Object actionCrash_;
            private Object actionDescription_;
            /**
             * Resets every field to "" or 0 and clears all fourteen presence bits, after the
             * superclass has cleared the unknown fields.
             */
            public Builder clear() {
                super.clear();
                this.actionType_ = "";
                // -2 is ~1 in two's complement, so this clears only the actionType bit.
                this.bitField0_ = this.bitField0_ & -2;
                this.actionId_ = "";
                this.actionTarget_ = "";
                this.actionTimestamp_ = 0L;
                this.actionReqid_ = "";
                this.actionTargetProps_ = "";
                this.actionTargetAmount_ = 0;
                this.actionExtendParam_ = "";
                this.actionDuration_ = 0;
                this.actionPosition_ = "";
                this.actionUITree_ = "";
                this.actionHandler_ = "";
                this.actionCrash_ = "";
                this.actionDescription_ = "";
                // Each constant is the complement of one bit, from ~2 for field 2 to ~8192 for
                // field 14; with bit 1 already cleared above, no presence bit is left set.
                this.bitField0_ = this.bitField0_ & -3 & -5 & -9 & -17 & -33 & -65 & -129 & -257 & -513 & -1025 & -2049 & -4097 & -8193;
                return this;
            }

            /**
             * Copies by building a partial message and merging it into a fresh builder, so only
             * set fields and unknown fields carry over.
             */
            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            /**
             * Returns the same descriptor as FXAction.getDescriptor.
             */
            public Descriptors.Descriptor getDescriptorForType() {
                return internal_static_FXAction_descriptor;
            }

            /**
             * The shared empty FXAction.
             */
            public FXAction getDefaultInstanceForType() {
                return FXAction.getDefaultInstance();
            }

            /**
             * Like buildPartial but throws UninitializedMessageException when actionType was never
             * set or was cleared.
             */
            public FXAction build() {
                FXAction result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies every field value into a new message, but only set bits are carried into its
             * bitField0_. String and ByteString values are immutable, so the message and builder
             * can share them.
             */
            public FXAction buildPartial() {
                FXAction result = new FXAction(this);
                int from_bitField0_ = this.bitField0_;
                // Built up bit by bit from the builder's bits; a field whose bit is clear stays
                // absent in the message even though its value is still copied.
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                // The raw Object is copied, so the message keeps whichever form, String or
                // ByteString, the builder last held.
                result.actionType_ = this.actionType_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.actionId_ = this.actionId_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.actionTarget_ = this.actionTarget_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }

                result.actionTimestamp_ = this.actionTimestamp_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }

                result.actionReqid_ = this.actionReqid_;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }

                result.actionTargetProps_ = this.actionTargetProps_;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
                }

                result.actionTargetAmount_ = this.actionTargetAmount_;
                if ((from_bitField0_ & 128) == 128) {
                    to_bitField0_ |= 128;
                }

                result.actionExtendParam_ = this.actionExtendParam_;
                if ((from_bitField0_ & 256) == 256) {
                    to_bitField0_ |= 256;
                }

                result.actionDuration_ = this.actionDuration_;
                if ((from_bitField0_ & 512) == 512) {
                    to_bitField0_ |= 512;
                }

                result.actionPosition_ = this.actionPosition_;
                if ((from_bitField0_ & 1024) == 1024) {
                    to_bitField0_ |= 1024;
                }

                result.actionUITree_ = this.actionUITree_;
                if ((from_bitField0_ & 2048) == 2048) {
                    to_bitField0_ |= 2048;
                }

                result.actionHandler_ = this.actionHandler_;
                if ((from_bitField0_ & 4096) == 4096) {
                    to_bitField0_ |= 4096;
                }

                result.actionCrash_ = this.actionCrash_;
                if ((from_bitField0_ & 8192) == 8192) {
                    to_bitField0_ |= 8192;
                }

                result.actionDescription_ = this.actionDescription_;
                // Presence bits are assigned after all values, which decides what the new
                // message's hasXxx methods, writeTo and getSerializedSize see.
                result.bitField0_ = to_bitField0_;
                // Tells the library this builder has produced a message.
                this.onBuilt();
                return result;
            }

            /**
             * Uses the typed merge for FXAction; any other message type falls back to the
             * descriptor-driven merge in the superclass.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof FXAction) {
                    return this.mergeFrom((FXAction)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Overwrites each field the other message has set and leaves the builder's remaining
             * fields as they are; merging the default instance changes nothing.
             */
            public Builder mergeFrom(FXAction other) {
                // Identity check against the shared empty message, which has no fields set, so
                // nothing would be merged anyway.
                if (other == FXAction.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasActionType()) {
                        this.bitField0_ |= 1;
                        // Takes the other message's raw String or ByteString as is, avoiding a
                        // decode or encode.
                        this.actionType_ = other.actionType_;
                        this.onChanged();
                    }

                    if (other.hasActionId()) {
                        this.bitField0_ |= 2;
                        this.actionId_ = other.actionId_;
                        this.onChanged();
                    }

                    if (other.hasActionTarget()) {
                        this.bitField0_ |= 4;
                        this.actionTarget_ = other.actionTarget_;
                        this.onChanged();
                    }

                    if (other.hasActionTimestamp()) {
                        // Numeric fields go through their setters, which also set the presence bit
                        // and call onChanged.
                        this.setActionTimestamp(other.getActionTimestamp());
                    }

                    if (other.hasActionReqid()) {
                        this.bitField0_ |= 16;
                        this.actionReqid_ = other.actionReqid_;
                        this.onChanged();
                    }

                    if (other.hasActionTargetProps()) {
                        this.bitField0_ |= 32;
                        this.actionTargetProps_ = other.actionTargetProps_;
                        this.onChanged();
                    }

                    if (other.hasActionTargetAmount()) {
                        this.setActionTargetAmount(other.getActionTargetAmount());
                    }

                    if (other.hasActionExtendParam()) {
                        this.bitField0_ |= 128;
                        this.actionExtendParam_ = other.actionExtendParam_;
                        this.onChanged();
                    }

                    if (other.hasActionDuration()) {
                        this.setActionDuration(other.getActionDuration());
                    }

                    if (other.hasActionPosition()) {
                        this.bitField0_ |= 512;
                        this.actionPosition_ = other.actionPosition_;
                        this.onChanged();
                    }

                    if (other.hasActionUITree()) {
                        this.bitField0_ |= 1024;
                        this.actionUITree_ = other.actionUITree_;
                        this.onChanged();
                    }

                    if (other.hasActionHandler()) {
                        this.bitField0_ |= 2048;
                        this.actionHandler_ = other.actionHandler_;
                        this.onChanged();
                    }

                    if (other.hasActionCrash()) {
                        this.bitField0_ |= 4096;
                        this.actionCrash_ = other.actionCrash_;
                        this.onChanged();
                    }

                    if (other.hasActionDescription()) {
                        this.bitField0_ |= 8192;
                        this.actionDescription_ = other.actionDescription_;
                        this.onChanged();
                    }

                    // Unknown fields from the other message are combined with the builder's own.
                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            /**
             * Checked on every call without caching, since builder fields can change between
             * calls; only actionType is required.
             */
            public final boolean isInitialized() {
                if (!this.hasActionType()) {
                    return false;
                }

                return true;
            }

            /**
             * Parses a message with PARSER and merges it in. If parsing fails midway, the fields
             * read so far are still merged before the exception reaches the caller.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                FXAction parsedMessage = null;
                try {
                    parsedMessage = FXAction.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The partial message comes from setUnfinishedMessage in the parse
                    // constructor.
                    parsedMessage = (FXAction)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // parsedMessage is still null only when the failure carried no partial
                    // message; nothing is merged then.
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }
                return this;
            }

            /**
             * Nested-builder constructor: text fields start as "" and numeric fields keep Java's
             * default 0, with every presence bit clear.
             */
            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.actionType_ = "";
                this.actionId_ = "";
                this.actionTarget_ = "";
                this.actionReqid_ = "";
                this.actionTargetProps_ = "";
                this.actionExtendParam_ = "";
                this.actionPosition_ = "";
                this.actionUITree_ = "";
                this.actionHandler_ = "";
                this.actionCrash_ = "";
                this.actionDescription_ = "";
                this.maybeForceBuilderInitialization();
            }

            /**
             * Standalone constructor with the same starting state as the parent variant.
             */
            private Builder() {
                this.actionType_ = "";
                this.actionId_ = "";
                this.actionTarget_ = "";
                this.actionReqid_ = "";
                this.actionTargetProps_ = "";
                this.actionExtendParam_ = "";
                this.actionPosition_ = "";
                this.actionUITree_ = "";
                this.actionHandler_ = "";
                this.actionCrash_ = "";
                this.actionDescription_ = "";
                this.maybeForceBuilderInitialization();
            }

            /**
             * Contains no work in either branch; it is called by both constructors.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {

                }

            }

            /**
             * Only way newBuilder obtains a builder, since the constructors are private.
             */
            private static Builder create() {
                return new Builder();
            }

            /**
             * Static descriptor access from the Builder, same object as FXAction.getDescriptor.
             */
            public static final Descriptors.Descriptor getDescriptor() {
                return internal_static_FXAction_descriptor;
            }

            /**
             * Same accessor table as FXAction's, bound to both classes.
             */
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_FXAction_fieldAccessorTable.ensureFieldAccessorsInitialized(FXAction.class, Builder.class);
            }

            /**
             * Bit 1 in the builder's bits marks actionType as set.
             */
            public boolean hasActionType() {
                return (this.bitField0_ & 1) == 1;
            }

            /**
             * Decodes stored bytes on demand and caches the String only when the bytes are valid
             * UTF-8.
             */
            public String getActionType() {
                Object ref = this.actionType_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.actionType_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Encodes a String value to UTF-8 once and keeps the bytes for buildPartial to pass
             * on.
             */
            public ByteString getActionTypeBytes() {
                Object ref = this.actionType_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.actionType_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Rejects null with NullPointerException before touching any state, so a failed call
             * leaves the builder unchanged.
             */
            public Builder setActionType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.actionType_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Clears bit 1 and restores the default value, which is "" from the default instance;
             * build() then fails until actionType is set again.
             */
            public Builder clearActionType() {
                this.bitField0_ &= -2;
                this.actionType_ = FXAction.getDefaultInstance().getActionType();
                this.onChanged();
                return this;
            }

            /**
             * Stores the bytes unchecked for UTF-8; getActionType decodes them later and caches
             * only when they are valid.
             */
            public Builder setActionTypeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.actionType_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Bit 2 marks actionId as set in the builder.
             */
            public boolean hasActionId() {
                return (this.bitField0_ & 2) == 2;
            }

            /**
             * Lazy decode of field 2.
             */
            public String getActionId() {
                Object ref = this.actionId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.actionId_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Byte form of field 2.
             */
            public ByteString getActionIdBytes() {
                Object ref = this.actionId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.actionId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; otherwise bit 2 is set and the String is stored.
             */
            public Builder setActionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.actionId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -3 is ~2, which clears only the actionId bit before restoring the "" default.
             */
            public Builder clearActionId() {
                this.bitField0_ &= -3;
                this.actionId_ = FXAction.getDefaultInstance().getActionId();
                this.onChanged();
                return this;
            }

            /**
             * Stores raw bytes for field 2 without validating them.
             */
            public Builder setActionIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.actionId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Bit 4 marks actionTarget as set.
             */
            public boolean hasActionTarget() {
                return (this.bitField0_ & 4) == 4;
            }

            /**
             * Lazy decode of field 3.
             */
            public String getActionTarget() {
                Object ref = this.actionTarget_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.actionTarget_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Byte form of field 3.
             */
            public ByteString getActionTargetBytes() {
                Object ref = this.actionTarget_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.actionTarget_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; otherwise bit 4 is set.
             */
            public Builder setActionTarget(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4;
                    this.actionTarget_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -5 is ~4, clearing only the actionTarget bit.
             */
            public Builder clearActionTarget() {
                this.bitField0_ &= -5;
                this.actionTarget_ = FXAction.getDefaultInstance().getActionTarget();
                this.onChanged();
                return this;
            }

            /**
             * Raw bytes for field 3.
             */
            public Builder setActionTargetBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4;
                    this.actionTarget_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Bit 8 marks actionTimestamp as set.
             */
            public boolean hasActionTimestamp() {
                return (this.bitField0_ & 8) == 8;
            }

            /**
             * Returns 0 while unset.
             */
            public long getActionTimestamp() {
                return this.actionTimestamp_;
            }

            /**
             * Any long is accepted, including 0; the bit records that it was set explicitly.
             */
            public Builder setActionTimestamp(long value) {
                this.bitField0_ |= 8;
                this.actionTimestamp_ = value;
                this.onChanged();
                return this;
            }

            /**
             * -9 is ~8; the value returns to 0L.
             */
            public Builder clearActionTimestamp() {
                this.bitField0_ &= -9;
                this.actionTimestamp_ = 0L;
                this.onChanged();
                return this;
            }

            /**
             * Bit 16 marks actionReqid as set.
             */
            public boolean hasActionReqid() {
                return (this.bitField0_ & 16) == 16;
            }

            /**
             * Lazy decode of field 5.
             */
            public String getActionReqid() {
                Object ref = this.actionReqid_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.actionReqid_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Byte form of field 5.
             */
            public ByteString getActionReqidBytes() {
                Object ref = this.actionReqid_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.actionReqid_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; otherwise bit 16 is set.
             */
            public Builder setActionReqid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 16;
                    this.actionReqid_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -17 is ~16, clearing only the actionReqid bit.
             */
            public Builder clearActionReqid() {
                this.bitField0_ &= -17;
                this.actionReqid_ = FXAction.getDefaultInstance().getActionReqid();
                this.onChanged();
                return this;
            }

            /**
             * Raw bytes for field 5.
             */
            public Builder setActionReqidBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 16;
                    this.actionReqid_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Bit 32 marks actionTargetProps as set.
             */
            public boolean hasActionTargetProps() {
                return (this.bitField0_ & 32) == 32;
            }

            /**
             * Lazy decode of field 6.
             */
            public String getActionTargetProps() {
                Object ref = this.actionTargetProps_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.actionTargetProps_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Byte form of field 6.
             */
            public ByteString getActionTargetPropsBytes() {
                Object ref = this.actionTargetProps_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.actionTargetProps_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; otherwise bit 32 is set.
             */
            public Builder setActionTargetProps(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 32;
                    this.actionTargetProps_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -33 is ~32, clearing only the actionTargetProps bit.
             */
            public Builder clearActionTargetProps() {
                this.bitField0_ &= -33;
                this.actionTargetProps_ = FXAction.getDefaultInstance().getActionTargetProps();
                this.onChanged();
                return this;
            }

            /**
             * Raw bytes for field 6.
             */
            public Builder setActionTargetPropsBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 32;
                    this.actionTargetProps_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Bit 64 marks actionTargetAmount as set.
             */
            public boolean hasActionTargetAmount() {
                return (this.bitField0_ & 64) == 64;
            }

            /**
             * Returns 0 while unset.
             */
            public int getActionTargetAmount() {
                return this.actionTargetAmount_;
            }

            /**
             * Any int is accepted; negative values later take ten varint bytes on the wire.
             */
            public Builder setActionTargetAmount(int value) {
                this.bitField0_ |= 64;
                this.actionTargetAmount_ = value;
                this.onChanged();
                return this;
            }

            /**
             * -65 is ~64; the value returns to 0.
             */
            public Builder clearActionTargetAmount() {
                this.bitField0_ &= -65;
                this.actionTargetAmount_ = 0;
                this.onChanged();
                return this;
            }

            /**
             * Bit 128 marks actionExtendParam as set.
             */
            public boolean hasActionExtendParam() {
                return (this.bitField0_ & 128) == 128;
            }

            /**
             * Lazy decode of field 8.
             */
            public String getActionExtendParam() {
                Object ref = this.actionExtendParam_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.actionExtendParam_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Byte form of field 8.
             */
            public ByteString getActionExtendParamBytes() {
                Object ref = this.actionExtendParam_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.actionExtendParam_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; otherwise bit 128 is set.
             */
            public Builder setActionExtendParam(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 128;
                    this.actionExtendParam_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -129 is ~128, clearing only the actionExtendParam bit.
             */
            public Builder clearActionExtendParam() {
                this.bitField0_ &= -129;
                this.actionExtendParam_ = FXAction.getDefaultInstance().getActionExtendParam();
                this.onChanged();
                return this;
            }

            /**
             * Raw bytes for field 8.
             */
            public Builder setActionExtendParamBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 128;
                    this.actionExtendParam_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Bit 256 marks actionDuration as set.
             */
            public boolean hasActionDuration() {
                return (this.bitField0_ & 256) == 256;
            }

            /**
             * Returns 0 while unset.
             */
            public int getActionDuration() {
                return this.actionDuration_;
            }

            /**
             * Any int is accepted and bit 256 is set, even for 0.
             */
            public Builder setActionDuration(int value) {
                this.bitField0_ |= 256;
                this.actionDuration_ = value;
                this.onChanged();
                return this;
            }

            /**
             * -257 is ~256; the value returns to 0.
             */
            public Builder clearActionDuration() {
                this.bitField0_ &= -257;
                this.actionDuration_ = 0;
                this.onChanged();
                return this;
            }

            /**
             * Bit 512 marks actionPosition as set.
             */
            public boolean hasActionPosition() {
                return (this.bitField0_ & 512) == 512;
            }

            /**
             * Lazy decode of field 10.
             */
            public String getActionPosition() {
                Object ref = this.actionPosition_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.actionPosition_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Byte form of field 10.
             */
            public ByteString getActionPositionBytes() {
                Object ref = this.actionPosition_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.actionPosition_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; otherwise bit 512 is set.
             */
            public Builder setActionPosition(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 512;
                    this.actionPosition_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -513 is ~512, clearing only the actionPosition bit.
             */
            public Builder clearActionPosition() {
                this.bitField0_ &= -513;
                this.actionPosition_ = FXAction.getDefaultInstance().getActionPosition();
                this.onChanged();
                return this;
            }

            /**
             * Raw bytes for field 10.
             */
            public Builder setActionPositionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 512;
                    this.actionPosition_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Bit 1024 marks actionUITree as set.
             */
            public boolean hasActionUITree() {
                return (this.bitField0_ & 1024) == 1024;
            }

            /**
             * Lazy decode of field 11.
             */
            public String getActionUITree() {
                Object ref = this.actionUITree_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.actionUITree_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Byte form of field 11.
             */
            public ByteString getActionUITreeBytes() {
                Object ref = this.actionUITree_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.actionUITree_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; otherwise bit 1024 is set.
             */
            public Builder setActionUITree(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1024;
                    this.actionUITree_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -1025 is ~1024, clearing only the actionUITree bit.
             */
            public Builder clearActionUITree() {
                this.bitField0_ &= -1025;
                this.actionUITree_ = FXAction.getDefaultInstance().getActionUITree();
                this.onChanged();
                return this;
            }

            /**
             * Raw bytes for field 11.
             */
            public Builder setActionUITreeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1024;
                    this.actionUITree_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Bit 2048 marks actionHandler as set.
             */
            public boolean hasActionHandler() {
                return (this.bitField0_ & 2048) == 2048;
            }

            /**
             * Lazy decode of field 12.
             */
            public String getActionHandler() {
                Object ref = this.actionHandler_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.actionHandler_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Byte form of field 12.
             */
            public ByteString getActionHandlerBytes() {
                Object ref = this.actionHandler_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.actionHandler_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; otherwise bit 2048 is set.
             */
            public Builder setActionHandler(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2048;
                    this.actionHandler_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -2049 is ~2048, clearing only the actionHandler bit.
             */
            public Builder clearActionHandler() {
                this.bitField0_ &= -2049;
                this.actionHandler_ = FXAction.getDefaultInstance().getActionHandler();
                this.onChanged();
                return this;
            }

            /**
             * Raw bytes for field 12.
             */
            public Builder setActionHandlerBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2048;
                    this.actionHandler_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Bit 4096 marks actionCrash as set.
             */
            public boolean hasActionCrash() {
                return (this.bitField0_ & 4096) == 4096;
            }

            /**
             * Lazy decode of field 13.
             */
            public String getActionCrash() {
                Object ref = this.actionCrash_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.actionCrash_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Byte form of field 13.
             */
            public ByteString getActionCrashBytes() {
                Object ref = this.actionCrash_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.actionCrash_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; otherwise bit 4096 is set.
             */
            public Builder setActionCrash(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4096;
                    this.actionCrash_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -4097 is ~4096, clearing only the actionCrash bit.
             */
            public Builder clearActionCrash() {
                this.bitField0_ &= -4097;
                this.actionCrash_ = FXAction.getDefaultInstance().getActionCrash();
                this.onChanged();
                return this;
            }

            /**
             * Raw bytes for field 13.
             */
            public Builder setActionCrashBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4096;
                    this.actionCrash_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Bit 8192 marks actionDescription as set.
             */
            public boolean hasActionDescription() {
                return (this.bitField0_ & 8192) == 8192;
            }

            /**
             * Lazy decode of field 14.
             */
            public String getActionDescription() {
                Object ref = this.actionDescription_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.actionDescription_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            /**
             * Byte form of field 14.
             */
            public ByteString getActionDescriptionBytes() {
                Object ref = this.actionDescription_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.actionDescription_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; otherwise bit 8192 is set.
             */
            public Builder setActionDescription(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 8192;
                    this.actionDescription_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -8193 is ~8192, clearing the highest presence bit in use.
             */
            public Builder clearActionDescription() {
                this.bitField0_ &= -8193;
                this.actionDescription_ = FXAction.getDefaultInstance().getActionDescription();
                this.onChanged();
                return this;
            }

            /**
             * Raw bytes for field 14, stored without a UTF-8 check.
             */
            public Builder setActionDescriptionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 8192;
                    this.actionDescription_ = value;
                    this.onChanged();
                    return this;
                }
            }

        }

    }

    /**
     * Read-only view shared by FXAction and its Builder, so code that only reads fields can take
     * either one. Each field has a presence check and a getter, plus a ByteString getter for text
     * fields.
     */
    public interface FXActionOrBuilder extends MessageOrBuilder {
        boolean hasActionType();

        String getActionType();

        ByteString getActionTypeBytes();

        boolean hasActionId();

        String getActionId();

        ByteString getActionIdBytes();

        boolean hasActionTarget();

        String getActionTarget();

        ByteString getActionTargetBytes();

        boolean hasActionTimestamp();

        long getActionTimestamp();

        boolean hasActionReqid();

        String getActionReqid();

        ByteString getActionReqidBytes();

        boolean hasActionTargetProps();

        String getActionTargetProps();

        ByteString getActionTargetPropsBytes();

        boolean hasActionTargetAmount();

        int getActionTargetAmount();

        boolean hasActionExtendParam();

        String getActionExtendParam();

        ByteString getActionExtendParamBytes();

        boolean hasActionDuration();

        int getActionDuration();

        boolean hasActionPosition();

        String getActionPosition();

        ByteString getActionPositionBytes();

        boolean hasActionUITree();

        String getActionUITree();

        ByteString getActionUITreeBytes();

        boolean hasActionHandler();

        String getActionHandler();

        ByteString getActionHandlerBytes();

        boolean hasActionCrash();

        String getActionCrash();

        ByteString getActionCrashBytes();

        boolean hasActionDescription();

        String getActionDescription();

        ByteString getActionDescriptionBytes();
    }

    /**
     * File descriptor set by the assigner callback in the static block below; it stays null until
     * that block has run.
     */
    private static Descriptors.FileDescriptor descriptor;

    /**
     * Returns the file-level descriptor that the message descriptor and accessor table are taken
     * from.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Serialized descriptor of the message type, stored as string literals joined together and
        // handed to the library to parse.
        String[] descriptorData = new String[] {"\n\016FXAction.proto\"\u00d3\002\n\010FXAction\022\022\n\nactionType\030" +
                "\001 \002(\t\022\020\n\010actionId\030\002 \001(\t\022\024\n\factionTarget\030\003" +
                " \001(\t\022\027\n\017actionTimestamp\030\004 \001(\003\022\023\n\013actionR" +
                "eqid\030\005 \001(\t\022\031\n\021actionTargetProps\030\006 \001(\t\022\032\n" +
                "\022actionTargetAmount\030\007 \001(\005\022\031\n\021actionExtend" +
                "Param\030\010 \001(\t\022\026\n\016actionDuration\030\t \001(\005\022\026\n\016ac" +
                "tionPosition\030\n \001(\t\022\024\n\factionUITree\030\013 \001(\t" +
                "\022\025\n\ractionHandler\030\014 \001(\t\022\023\n\013actionCrash\030\r" +
                " \001(\t\022\031\n\021actionDescription\030\016 \001(\tB)\n\031com.b" +
                "aidu.wolf.sdk.pddataB\014FXActionBean"};
        // Callback the library calls with the finished file descriptor; returning null means there
        // are no extensions to register.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                // Stores the descriptor so getDescriptor() works before the field initializer
                // below reads it.
                descriptor = fileDescriptor;
                return null;
            }
        };
        //定义文件结构
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}, assigner);
    }

    /**
     * Static initializers run in textual order, so the block above has already set descriptor;
     * moving this line above that block would make getDescriptor() return null here. Index 0 is
     * the only message type in the file.
     */
    private static final Descriptors.Descriptor internal_static_FXAction_descriptor = getDescriptor().getMessageTypes().get(0);
    /**
     * Reflection table shared by FXAction and Builder; ensureFieldAccessorsInitialized binds it to
     * those classes on first use.
     */
    private static GeneratedMessage.FieldAccessorTable internal_static_FXAction_fieldAccessorTable;
    static {
        // The names must stay in field-number order and match the get, has, set and clear method
        // names, because accessors are found by reflection from these names.
        internal_static_FXAction_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_FXAction_descriptor, new String[]{"ActionType", "ActionId", "ActionTarget", "ActionTimestamp", "ActionReqid", "ActionTargetProps", "ActionTargetAmount", "ActionExtendParam", "ActionDuration", "ActionPosition", "ActionUITree", "ActionHandler", "ActionCrash", "ActionDescription"});
    }
}
