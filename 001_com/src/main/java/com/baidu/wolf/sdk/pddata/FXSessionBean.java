/*
 * Defines the protocol buffer message FXSession, which holds a required string id and two optional
 * 64-bit integers, along with its builder and the file descriptor that reflection relies on.
 * Incoming bytes go through PARSER, which runs the private stream constructor. Outgoing bytes come
 * from writeTo, which uses the sizes computed by getSerializedSize. A Builder collects values
 * through set and merge methods and turns them into a read-only message with buildPartial, or with
 * build, which rejects a message that lacks the id. Messages and builders each track which fields
 * were set in a bit mask, and the static block at the end builds the descriptor and accessor table
 * that getDescriptor and internalGetFieldAccessorTable return.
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
 * Only a holder: the private constructor blocks instantiation, and all content lives in the nested
 * types and the static descriptor state.
 */
public final class FXSessionBean {
    private FXSessionBean() {}
    /**
     * Registers nothing, since this file declares no extensions.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }
    /**
     * Read-only view shared by FXSession and its Builder, so callers can read either one through a
     * single type.
     */
    public interface FXSessionOrBuilder extends
            MessageOrBuilder {

        // required string sId = 1;
        boolean hasSId();
        /**
         * An unset id reads as the empty string in both implementations, so use hasSId to tell
         * unset from empty.
         */
        String getSId();
        /**
         * Returns the same id as UTF-8 bytes; both views are backed by one cached field in each
         * implementation.
         */
        ByteString
        getSIdBytes();

        // optional int64 sStart = 2;
        boolean hasSStart();
        /**
         * Returns 0 when unset; hasSStart tells an unset value from an explicit 0.
         */
        long getSStart();

        // optional int64 sEnd = 3;
        boolean hasSEnd();
        /**
         * Returns 0 when unset; hasSEnd tells an unset value from an explicit 0.
         */
        long getSEnd();
    }
    /**
     * Read-only message instance whose presence bits live in bitField0_: 0x1 for sId, 0x2 for
     * sStart and 0x4 for sEnd.
     */
    public static final class FXSession extends
            GeneratedMessage implements
            FXSessionOrBuilder {
        // Use FXSession.newBuilder() to construct.
        private FXSession(GeneratedMessage.Builder<?> builder) {
            super(builder);
            // Takes over the builder's unknown fields, so data under unrecognised field numbers
            // survives a trip through a builder.
            this.unknownFields = builder.getUnknownFields();
        }
        /**
         * Used only for the default instance, which carries no unknown fields; its field values
         * are filled in afterwards by initFields in the static block.
         */
        private FXSession(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

        private static final FXSession defaultInstance;
        public static FXSession getDefaultInstance() {
            return defaultInstance;
        }

        public FXSession getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;
        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        /**
         * Reads tag and value pairs until the input ends, storing the three known fields and
         * collecting everything else into unknownFields.
         */
        private FXSession(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Sets the defaults first, so fields that are absent from the input read as the empty
            // string and zero.
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag is the field number shifted left three bits plus the wire type; a tag
                    // of 0 means the input is exhausted.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Java matches case labels regardless of their order, so this default
                        // handles only tags other than 10, 16 and 24; parseUnknownField returns
                        // false on an end-group tag, which also ends the loop.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2 (length-delimited); the raw bytes are
                        // kept and decoded into a String only on the first getSId call.
                        case 10: {
                            sId_ = input.readBytes();
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // Tag 16 is field 2 and tag 24 is field 3, both with wire type 0 (varint).
                        case 16: {
                            bitField0_ |= 0x00000002;
                            sStart_ = input.readInt64();
                            break;
                        }
                        case 24: {
                            bitField0_ |= 0x00000004;
                            sEnd_ = input.readInt64();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly filled message lets a caller such as Builder.mergeFrom keep
                // whatever was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Wraps other I/O errors, so callers see only InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on both success and failure, so even a partial message has its unknown
                // fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            return FXSessionBean.internal_static_FXSession_descriptor;
        }

        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return FXSessionBean.internal_static_FXSession_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FXSession.class, Builder.class);
        }

        /**
         * Single entry point for every static parseFrom overload and for Builder.mergeFrom;
         * parsePartialFrom skips the required-field check, which the library's parseFrom methods
         * apply afterwards.
         */
        public static Parser<FXSession> PARSER =
                new AbstractParser<FXSession>() {
                    public FXSession parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new FXSession(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<FXSession> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits for the three fields; writeTo and getSerializedSize include a field only
         * when its bit is set.
         */
        private int bitField0_;
        // required string sId = 1;
        public static final int SID_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString; each getter converts on demand and caches the
         * form it produced.
         */
        private Object sId_;
        public boolean hasSId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Decodes the bytes lazily. If they are not valid UTF-8, the decoded text with replacement
         * characters is returned but not cached, so getSIdBytes still yields the original bytes.
         */
        public String getSId() {
            Object ref = sId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    sId_ = s;
                }
                return s;
            }
        }
        /**
         * Encodes a cached String to UTF-8 once and keeps the resulting bytes, so sizing and
         * writing do not encode it again.
         */
        public ByteString
        getSIdBytes() {
            Object ref = sId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                sId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional int64 sStart = 2;
        public static final int SSTART_FIELD_NUMBER = 2;
        private long sStart_;
        public boolean hasSStart() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public long getSStart() {
            return sStart_;
        }

        // optional int64 sEnd = 3;
        public static final int SEND_FIELD_NUMBER = 3;
        private long sEnd_;
        public boolean hasSEnd() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public long getSEnd() {
            return sEnd_;
        }

        /**
         * Defaults shared by the parsing constructor and the default instance; they set no
         * presence bits.
         */
        private void initFields() {
            sId_ = "";
            sStart_ = 0L;
            sEnd_ = 0L;
        }
        /**
         * Cache for isInitialized: -1 means not yet computed, 0 means the required field is
         * missing, and 1 means the message is complete.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Only sId is required. For example, a message with just sStart set has bitField0_ equal
         * to 0x2, fails this check, and makes Builder.build throw.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasSId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the set fields in field-number order, followed by any unknown fields kept from
         * parsing.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills memoizedSerializedSize before writing, so any later size query reuses the
            // cached value.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Goes through getSIdBytes, so a String id is encoded once and the cached bytes
                // serve both sizing and writing.
                output.writeBytes(1, getSIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt64(2, sStart_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, sEnd_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means not yet computed; caching works because a message's field values do not change
         * after it is built.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Sums the tag, length and payload bytes of each set field. For example, sId "ab" costs 1
         * tag byte + 1 length byte + 2 = 4, sStart 5 costs 1 + 1 = 2, for a total of 6; a negative
         * int64 takes 10 varint bytes plus its tag.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getSIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt64Size(2, sStart_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeInt64Size(3, sEnd_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        public Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Every overload delegates to PARSER, so each one throws if the data lacks sId.
         */
        public static FXSession parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FXSession parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FXSession parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FXSession parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FXSession parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static FXSession parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream; returns null when the stream is already at its end.
         */
        public static FXSession parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static FXSession parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static FXSession parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static FXSession parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Copies the prototype's set fields into a fresh builder; toBuilder relies on this, so
         * editing the builder never alters the original message.
         */
        public static Builder newBuilder(FXSession prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder toBuilder() { return newBuilder(this); }

        /**
         * Used by the library when this message sits inside a parent builder, so that changes here
         * can notify the parent.
         */
        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Mutable counterpart with its own bitField0_ in the same bit layout; buildPartial copies
         * both the values and the bits into a new message.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements FXSessionOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return FXSessionBean.internal_static_FXSession_descriptor;
            }

            public FieldAccessorTable
            internalGetFieldAccessorTable() {
                return FXSessionBean.internal_static_FXSession_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                FXSession.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }
            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets every field and presence bit so the builder matches a fresh one; super.clear
             * also drops any unknown fields.
             */
            public Builder clear() {
                super.clear();
                sId_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                sStart_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000002);
                sEnd_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            public Builder clone() {
                // Goes through an intermediate message, so the clone shares no mutable state with
                // this builder.
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return FXSessionBean.internal_static_FXSession_descriptor;
            }

            public FXSession getDefaultInstanceForType() {
                return FXSession.getDefaultInstance();
            }

            /**
             * Unlike buildPartial, this refuses a result that lacks sId and throws an
             * UninitializedMessageException instead.
             */
            public FXSession build() {
                FXSession result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all three values even when they are unset, but only the matching presence
             * bits, so an unset field keeps its default without being reported by the has methods
             * or written out.
             */
            public FXSession buildPartial() {
                FXSession result = new FXSession(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.sId_ = sId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.sStart_ = sStart_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.sEnd_ = sEnd_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Falls back to the library's reflection-based merge for any Message that is not an
             * FXSession.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof FXSession) {
                    return mergeFrom((FXSession)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Fields set in other overwrite this builder's values, and unset ones leave them
             * alone. For example, merging an other that has only sEnd=9 into a builder holding
             * sStart=3 yields sStart 3 and sEnd 9.
             */
            public Builder mergeFrom(FXSession other) {
                // The default instance has nothing set, so merging it could not change anything.
                if (other == FXSession.getDefaultInstance()) return this;
                if (other.hasSId()) {
                    bitField0_ |= 0x00000001;
                    // Copies the raw String or ByteString reference directly, which avoids a
                    // conversion.
                    sId_ = other.sId_;
                    onChanged();
                }
                if (other.hasSStart()) {
                    setSStart(other.getSStart());
                }
                if (other.hasSEnd()) {
                    setSEnd(other.getSEnd());
                }
                // Combines the unknown fields with this builder's own rather than replacing them.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Not memoized here, because the builder can still change.
             */
            public final boolean isInitialized() {
                if (!hasSId()) {

                    return false;
                }
                return true;
            }

            /**
             * Parses into a temporary message and merges it in; on a parse error, the finally
             * block still merges the fields read before the failure, and then the exception
             * propagates.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                FXSession parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FXSession) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            // required string sId = 1;
            private Object sId_ = "";
            public boolean hasSId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            public String getSId() {
                Object ref = sId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        sId_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public ByteString
            getSIdBytes() {
                Object ref = sId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    sId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            public Builder setSId(
                    String value) {
                // Rejecting null keeps sId_ always a String or a ByteString, which both getters
                // depend on.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                sId_ = value;
                onChanged();
                return this;
            }
            public Builder clearSId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                // Restores the default instance's value, the empty string, after clearing the bit.
                sId_ = getDefaultInstance().getSId();
                onChanged();
                return this;
            }
            /**
             * Stores the bytes without checking them; invalid UTF-8 is accepted here and only
             * affects what getSId returns.
             */
            public Builder setSIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                sId_ = value;
                onChanged();
                return this;
            }

            // optional int64 sStart = 2;
            private long sStart_ ;
            public boolean hasSStart() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            public long getSStart() {
                return sStart_;
            }
            public Builder setSStart(long value) {
                // The bit is set alongside the value, so even an explicit 0 counts as present and
                // gets written.
                bitField0_ |= 0x00000002;
                sStart_ = value;
                onChanged();
                return this;
            }
            public Builder clearSStart() {
                // Clears the bit as well as the value, so the field is left out of buildPartial's
                // bits and out of the output.
                bitField0_ = (bitField0_ & ~0x00000002);
                sStart_ = 0L;
                onChanged();
                return this;
            }

            // optional int64 sEnd = 3;
            private long sEnd_ ;
            public boolean hasSEnd() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            public long getSEnd() {
                return sEnd_;
            }
            public Builder setSEnd(long value) {
                bitField0_ |= 0x00000004;
                sEnd_ = value;
                onChanged();
                return this;
            }
            public Builder clearSEnd() {
                bitField0_ = (bitField0_ & ~0x00000004);
                sEnd_ = 0L;
                onChanged();
                return this;
            }
        }

        static {
            // Created at class load with no fields set; it backs getDefaultInstance and is the
            // object that mergeFrom skips.
            defaultInstance = new FXSession(true);
            // Needed because the boolean constructor leaves sId_ null and the longs at zero.
            defaultInstance.initFields();
        }
    }

    /**
     * Descriptor of the single message type, assigned by the static block below.
     */
    private static final Descriptors.Descriptor
            internal_static_FXSession_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable internal_static_FXSession_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Set by the assigner callback once the serialized file descriptor has been built.
     */
    private static Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized schema for the message, which the protobuf runtime parses at class load.
        String[] descriptorData = {
                "\n\017FXSession.proto\"6\n\tFXSession\022\013\n\003sId\030\001" +
                        " \002(\t\022\016\n\006sStart\030\002 \001(\003\022\014\n\004sEnd\030\003 \001(\003B*\n" +
                        "\031com.baidu.wolf.sdk.pddataB\rFXSessionBean"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    // Receives the built FileDescriptor; returning null means there are no
                    // extensions to register.
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Parses descriptorData with an empty array of dependency files and passes the result to
        // the assigner, which must run before getDescriptor is called on the next statement.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                        }, assigner);
        // The first and only message type declared in the file.
        internal_static_FXSession_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Camel-case field names that the accessor table uses to find methods such as getSId and
        // setSStart by reflection; their order must match the field order in the descriptor.
        internal_static_FXSession_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                internal_static_FXSession_descriptor,
                new String[] { "SId", "SStart", "SEnd", });
    }
}
