/*
 * Defines an immutable protocol buffer message with two optional strings, its builder, and the
 * reflection data both rely on. Bytes come in through PARSER, which runs the private stream
 * constructor; values set on a Builder go out through build or buildPartial, which copy them into
 * a new message. A bit field in each class records which fields were set, and only set fields are
 * sized or written, so an explicitly set empty string differs from an absent one. The outer static
 * block must finish building the file descriptor before getDescriptor or the accessor table can be
 * used.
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
 * Holder for the FXSoft message type (FXSoft.proto): the app's distribution channel and its
 * version name. Both are optional strings.
 */
public final class FXSoftBean {
    /**
     * Private constructor: the class only groups the nested types and the static descriptor
     * fields.
     */
    private FXSoftBean() {}

    /**
     * Read interface shared by the message and its Builder, so callers can read either one through
     * the same methods.
     */
    public interface FXSoftOrBuilder extends
            MessageOrBuilder {

        // optional string channel = 1;
        boolean hasChannel();
        String getChannel();

        // optional string softVersion = 2;
        boolean hasSoftVersion();
        String getSoftVersion();
    }

    /**
     * Fields are assigned only during construction or right after it in Builder.buildPartial,
     * which lets getSerializedSize cache its result; to change values, go through toBuilder.
     */
    public static final class FXSoft extends
            GeneratedMessage implements
            FXSoftOrBuilder {
        /**
         * Used by buildPartial, which copies the field values in afterwards; the builder's unknown
         * fields are taken over as they are.
         */
        private FXSoft(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }
        /**
         * Used once, for the default instance; the flag is ignored, and initFields runs afterwards
         * in the static block, so until then both strings are null.
         */
        private FXSoft(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

        /**
         * Shared empty message: both has methods return false and both getters return an empty
         * string.
         */
        private static final FXSoft defaultInstance;
        public static FXSoft getDefaultInstance() {
            return defaultInstance;
        }

        public FXSoft getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tags until the end of input or an end-group tag. A tag is the field number shifted
         * left three bits plus the wire type, so 10 is field 1 and 18 is field 2, both
         * length-delimited strings. If a tag appears twice, the later value replaces the earlier
         * one.
         */
        private FXSoft(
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
                        // readTag returns 0 at the end of the input.
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Tags not handled here are kept in the unknown field set and written
                            // back by writeTo; false means an end-group tag, which also ends this
                            // message.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            bitField0_ |= 0x00000001;
                            channel_ = input.readString();
                            break;
                        }
                        case 18: {
                            bitField0_ |= 0x00000002;
                            softVersion_ = input.readString();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly read message travels with the exception, so Builder.mergeFrom can
                // still keep what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on error alike, so even a partly read message has a built
                // unknown field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor getDescriptor() {
            return FXSoftBean.internal_static_FXSoft_descriptor;
        }

        /**
         * Binds reflective access for this class and its Builder on first call, using the names
         * set up in the outer static block.
         */
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return FXSoftBean.internal_static_FXSoft_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FXSoft.class, Builder.class);
        }

        /**
         * Turns bytes into a message; parsePartialFrom skips the completeness check, which for
         * this type always passes anyway.
         */
        public static Parser<FXSoft> PARSER =
                new AbstractParser<FXSoft>() {
                    public FXSoft parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new FXSoft(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<FXSoft> getParserForType() {
            return PARSER;
        }

        /**
         * Bit 0x1 marks channel as present and bit 0x2 marks softVersion; no other bit is ever set
         * in a message.
         */
        private int bitField0_;
        // optional string channel = 1;
        private String channel_;
        public boolean hasChannel() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public String getChannel() {
            return channel_;
        }

        // optional string softVersion = 2;
        private String softVersion_;
        public boolean hasSoftVersion() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public String getSoftVersion() {
            return softVersion_;
        }

        /**
         * Defaults make absent fields read as empty strings instead of null.
         */
        private void initFields() {
            channel_ = "";
            softVersion_ = "";
        }

        /**
         * Always true, so build behaves the same as buildPartial.
         */
        public final boolean isInitialized() {
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills the size cache before anything is written.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeString(1, channel_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeString(2, softVersion_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means not computed yet; the fields don't change after construction, so the cached
         * value stays right.
         */
        private int memoizedSerializedSize = -1;
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Example: channel "abc" set alone takes 1 tag byte, 1 length byte and 3 bytes of
            // text, so 5, plus any unknown fields.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeStringSize(1, channel_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeStringSize(2, softVersion_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Starts from the defaults and merges only the fields set in the prototype.
         */
        public static Builder newBuilder(FXSoft prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder toBuilder() { return newBuilder(this); }

        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Mutable counterpart with its own field values and bit field; build and buildPartial copy
         * them into a new FXSoft each time, so the builder can keep being changed and reused.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements FXSoftOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return FXSoftBean.internal_static_FXSoft_descriptor;
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return FXSoftBean.internal_static_FXSoft_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                FXSoft.class, Builder.class);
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
             * Resets both values to empty and drops both has-bits, so nothing is written until a
             * setter runs again.
             */
            public Builder clear() {
                super.clear();
                channel_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                softVersion_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            /**
             * Copies through a built message, so the clone starts from the same values and
             * has-bits with its own state.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return FXSoftBean.internal_static_FXSoft_descriptor;
            }

            public FXSoft getDefaultInstanceForType() {
                return FXSoft.getDefaultInstance();
            }

            /**
             * isInitialized always returns true here, so this never throws.
             */
            public FXSoft build() {
                FXSoft result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public FXSoft buildPartial() {
                FXSoft result = new FXSoft(this);
                result.channel_ = channel_;
                result.softVersion_ = softVersion_;
                // The mask keeps only the two field bits.
                result.bitField0_ = bitField0_ & 0x00000003;
                onBuilt();
                return result;
            }

            /**
             * Messages of other types are merged through the superclass's reflective merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof FXSoft) {
                    return mergeFrom((FXSoft) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Only fields set in other overwrite this builder's values; unset ones leave them
             * alone. Merging the shared default instance is skipped because it holds nothing to
             * copy.
             */
            public Builder mergeFrom(FXSoft other) {
                if (other == FXSoft.getDefaultInstance()) return this;
                if (other.hasChannel()) {
                    setChannel(other.getChannel());
                }
                if (other.hasSoftVersion()) {
                    setSoftVersion(other.getSoftVersion());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses into a temporary message and merges it; on a parse error, the partly read
             * message is still merged in the finally block before the exception reaches the
             * caller.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                FXSoft parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FXSoft) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            // optional string channel = 1;
            private String channel_ = "";
            public boolean hasChannel() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            public String getChannel() {
                return channel_;
            }
            /**
             * Null is rejected; an empty string still sets the has-bit, so it is written, unlike a
             * cleared field.
             */
            public Builder setChannel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                channel_ = value;
                onChanged();
                return this;
            }
            /**
             * Dropping the has-bit stops the field from being written or reported by hasChannel.
             */
            public Builder clearChannel() {
                bitField0_ = (bitField0_ & ~0x00000001);
                channel_ = "";
                onChanged();
                return this;
            }

            // optional string softVersion = 2;
            private String softVersion_ = "";
            public boolean hasSoftVersion() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            public String getSoftVersion() {
                return softVersion_;
            }
            /**
             * Same rules as setChannel: null throws, and any other value marks softVersion
             * present.
             */
            public Builder setSoftVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                softVersion_ = value;
                onChanged();
                return this;
            }
            public Builder clearSoftVersion() {
                bitField0_ = (bitField0_ & ~0x00000002);
                softVersion_ = "";
                onChanged();
                return this;
            }
        }

        static {
            // Runs after PARSER above is set; initFields fills in the empty strings the no-init
            // constructor leaves null.
            defaultInstance = new FXSoft(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Set once in the outer static block from the built file descriptor, then read by the message
     * and Builder for reflection.
     */
    private static final Descriptors.Descriptor
            internal_static_FXSoft_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable internal_static_FXSoft_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
    /**
     * Assigned by the assigner callback while the file descriptor is built.
     */
    private static Descriptors.FileDescriptor descriptor;
    static {
        // Serialized form of the FXSoft.proto file descriptor.
        String[] descriptorData = {
                "\n\014FXSoft.proto\".\n\006FXSoft\022\017\n\007channel\030\001 \001(\t\022\023\n" +
                        "\013softVersion\030\002 \001(\tB'\n\031com.baidu.wolf.sdk.pddataB\nFXSoftBean"
        };
        // Stores the built descriptor; returning null registers no extensions.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds the descriptor from the serialized data with no dependencies; this must finish
        // before getDescriptor on the next statement, which reads the stored result.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                        }, assigner);
        // Index 0 picks the first message type declared in the file.
        internal_static_FXSoft_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Camel-case names from which reflection finds the accessor methods, such as getChannel
        // and hasChannel.
        internal_static_FXSoft_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                internal_static_FXSoft_descriptor,
                new String[] { "Channel", "SoftVersion", });
    }
}
