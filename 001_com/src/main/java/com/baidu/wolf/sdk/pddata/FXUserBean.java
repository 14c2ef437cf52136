/*
 * Holds one protobuf message with two optional 64-bit fields, uid (field 1) and optId (field 2),
 * along with the code to parse, size, write and build it. Reading goes through PARSER, which runs
 * the private stream constructor. Building goes through Builder, whose buildPartial copies its
 * values and presence bits into a new immutable FXUser. Both the message and the builder track
 * whether each field is present in bitField0_, with bit 0x1 for uid and 0x2 for optId. The static
 * block at the end builds the file descriptor and accessor table that GeneratedMessage's
 * reflective methods use, so it must run before any descriptor lookup.
 */
package com.baidu.wolf.sdk.pddata;

import com.google.protobuf.AbstractParser;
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

/**
 * Holder for the FXUser message type (FXUser.proto): the user id and the operator id of the
 * account that produced a record. Both are optional int64 fields.
 */
public final class FXUserBean {
    private FXUserBean() {}

    /**
     * Read-only view shared by FXUser and its Builder. Each has method tells whether the field was
     * set, since the getter returns 0 both for an unset field and for an explicit 0.
     */
    public interface FXUserOrBuilder extends
            MessageOrBuilder {

        // optional int64 uid = 1;
        boolean hasUid();
        long getUid();

        // optional int64 optId = 2;
        boolean hasOptId();
        long getOptId();
    }

    public static final class FXUser extends
            GeneratedMessage implements
            FXUserOrBuilder {
        /**
         * Used by buildPartial; it takes the builder's collected unknown fields, and the builder
         * copies the field values and presence bits afterwards.
         */
        private FXUser(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }
        /**
         * Only for the default instance: no parsing and an empty unknown-field set, leaving
         * bitField0_ at 0 so every has method returns false.
         */
        private FXUser(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

        private static final FXUser defaultInstance;
        public static FXUser getDefaultInstance() {
            return defaultInstance;
        }

        public FXUser getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads fields until tag 0 (end of input) or an end-group tag; a field repeated in the
         * input keeps its last value. Fields it does not know are kept in the unknown set, so
         * writeTo sends them back out unchanged.
         */
        private FXUser(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 is field number 1 shifted left three bits with wire type 0
                        // (varint), 1<<3|0; tag 16 below is 2<<3|0 for optId. A field sent with
                        // another wire type falls to default.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            uid_ = input.readInt64();
                            break;
                        }
                        case 16: {
                            bitField0_ |= 0x00000002;
                            optId_ = input.readInt64();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly read message travels with the exception, so a Builder can still merge
                // what was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so the unfinished message attached above
                // still has its unknown fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor getDescriptor() {
            return FXUserBean.internal_static_FXUser_descriptor;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return FXUserBean.internal_static_FXUser_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FXUser.class, Builder.class);
        }

        /**
         * Each parse builds a new FXUser through the stream constructor; skipping the
         * isInitialized check changes nothing here, since it always passes.
         */
        public static Parser<FXUser> PARSER =
                new AbstractParser<FXUser>() {
                    public FXUser parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new FXUser(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<FXUser> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x1 set means uid was read or set, 0x2 means optId was.
         */
        private int bitField0_;
        // optional int64 uid = 1;
        private long uid_;
        public boolean hasUid() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public long getUid() {
            return uid_;
        }

        // optional int64 optId = 2;
        private long optId_;
        public boolean hasOptId() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public long getOptId() {
            return optId_;
        }

        /**
         * Sets both values to 0 before parsing and for the default instance; presence bits are
         * left alone.
         */
        private void initFields() {
            uid_ = 0L;
            optId_ = 0L;
        }

        /**
         * Both fields are optional, so a message is complete whatever is set.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes only fields whose presence bit is set, in field-number order, then the unknown
         * fields; the size call first fills the memoized size.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, uid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt64(2, optId_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means not yet computed; the message never changes after construction, so the first
         * computed size stays valid.
         */
        private int memoizedSerializedSize = -1;
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Each set field costs one tag byte plus its varint: uid = 300 gives 1 + 2 = 3 bytes,
            // while a negative value takes 10 varint bytes, so 11 in total.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt64Size(1, uid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt64Size(2, optId_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        /**
         * newBuilder(prototype) starts from an empty builder and merges in only the prototype's
         * set fields; toBuilder does the same for this message.
         */
        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder(FXUser prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder toBuilder() { return newBuilder(this); }

        /**
         * Builder tied to a parent builder, which onChanged notifies when this one changes.
         */
        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements FXUserOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return FXUserBean.internal_static_FXUser_descriptor;
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return FXUserBean.internal_static_FXUser_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                FXUser.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
            }
            private static Builder create() {
                return new Builder();
            }

            /**
             * After the base class clears its state, resets both values to 0 and clears both
             * presence bits.
             */
            public Builder clear() {
                super.clear();
                uid_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                optId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            /**
             * Copies by building a partial message and merging it into a fresh builder, so the
             * copy has no parent.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return FXUserBean.internal_static_FXUser_descriptor;
            }

            public FXUser getDefaultInstanceForType() {
                return FXUser.getDefaultInstance();
            }

            /**
             * isInitialized is always true here, so build never throws and acts like buildPartial.
             */
            public FXUser build() {
                FXUser result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public FXUser buildPartial() {
                FXUser result = new FXUser(this);
                result.uid_ = uid_;
                result.optId_ = optId_;
                // Masks to the two known bits, so the message gets exactly the builder's presence
                // state for uid and optId.
                result.bitField0_ = bitField0_ & 0x00000003;
                onBuilt();
                return result;
            }

            /**
             * Messages of another type are merged field by field by the base class through the
             * descriptor.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof FXUser) {
                    return mergeFrom((FXUser) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only fields set in other, so unset ones never overwrite: a builder holding
             * uid 5, merged with a message holding only optId 7, keeps uid 5 and gains optId 7.
             * The default instance has nothing set, so it returns at once.
             */
            public Builder mergeFrom(FXUser other) {
                if (other == FXUser.getDefaultInstance()) return this;
                if (other.hasUid()) {
                    setUid(other.getUid());
                }
                if (other.hasOptId()) {
                    setOptId(other.getOptId());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole message and merges it in. On a parse error the finally block still
             * merges the partly read message before the exception is rethrown, so fields read
             * before the error stay in the builder.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                FXUser parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FXUser) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            // optional int64 uid = 1;
            private long uid_;
            public boolean hasUid() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            public long getUid() {
                return uid_;
            }
            /**
             * Marks uid as present even for 0, so it is written out; onChanged tells a parent
             * builder.
             */
            public Builder setUid(long value) {
                bitField0_ |= 0x00000001;
                uid_ = value;
                onChanged();
                return this;
            }
            /**
             * Clears the presence bit too, so uid is left out when written and hasUid returns
             * false.
             */
            public Builder clearUid() {
                bitField0_ = (bitField0_ & ~0x00000001);
                uid_ = 0L;
                onChanged();
                return this;
            }

            // optional int64 optId = 2;
            private long optId_;
            public boolean hasOptId() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            public long getOptId() {
                return optId_;
            }
            public Builder setOptId(long value) {
                bitField0_ |= 0x00000002;
                optId_ = value;
                onChanged();
                return this;
            }
            public Builder clearOptId() {
                bitField0_ = (bitField0_ & ~0x00000002);
                optId_ = 0L;
                onChanged();
                return this;
            }
        }

        static {
            // Default instance: both fields 0 and not present; mergeFrom compares against it by
            // identity to skip work.
            defaultInstance = new FXUser(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Set once, by the static block below, to the file descriptor's first message type.
     */
    private static final Descriptors.Descriptor
            internal_static_FXUser_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable internal_static_FXUser_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
    private static Descriptors.FileDescriptor descriptor;
    static {
        // Serialized form of the FXUser.proto file descriptor.
        String[] descriptorData = {
                "\n\014FXUser.proto\"$\n\006FXUser\022\013\n\003uid\030\001 \001(\003\022\r\n" +
                        "\005optId\030\002 \001(\003B'\n\031com.baidu.wolf.sdk.pddataB\nFXUserBean"
        };
        // Receives the built file descriptor and stores it in descriptor, which getDescriptor
        // returns and the lines below read; returning null registers no extensions.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds the file descriptor from the serialized data with no dependency files, then calls
        // the assigner.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                        }, assigner);
        internal_static_FXUser_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // GeneratedMessage matches the names Uid and OptId to accessor methods of FXUser and
        // Builder, such as getUid and setUid, when ensureFieldAccessorsInitialized first runs.
        internal_static_FXUser_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                internal_static_FXUser_descriptor,
                new String[] { "Uid", "OptId", });
    }
}
