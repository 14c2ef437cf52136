/*
 * Defines an immutable protocol buffer message for one tracking upload, together with its builder
 * and the reflection data they rely on. The message holds two optional strings, one optional int32
 * and a repeated list of FXCollection messages, each read and written through FXCollection's own
 * parser and serializer. Bytes come in through PARSER and the private stream constructor; values
 * set on a Builder go out through buildPartial, which copies the builder's list into a new
 * unmodifiable one. Completeness depends only on the nested collections. The file descriptor is
 * built on top of FXCollectionBean's descriptor, so that class's static setup runs first.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the FXTrackingLog message type (FXTrackingLog.proto): one upload of stored
 * FXCollection records with the product, the platform and the acquisition mode
 * (0 automatic, 1 by amount).
 */
public final class FXTrackingLogBean {
    /**
     * Private constructor: the class only groups the nested types and the static descriptor
     * fields.
     */
    private FXTrackingLogBean() {}

    /**
     * Read interface shared by the message and its Builder; the list methods let callers read
     * collections from either.
     */
    public interface FXTrackingLogOrBuilder extends
            MessageOrBuilder {

        // optional string product = 1;
        boolean hasProduct();
        String getProduct();

        // optional string platform = 2;
        boolean hasPlatform();
        String getPlatform();

        // optional int32 acquisitionAutoMode = 3;
        boolean hasAcquisitionAutoMode();
        int getAcquisitionAutoMode();

        // repeated FXCollection collections = 4;
        List<FXCollectionBean.FXCollection> getCollectionsList();
        FXCollectionBean.FXCollection getCollections(int index);
        int getCollectionsCount();
    }

    /**
     * Fields are assigned only during construction or right after it in Builder.buildPartial,
     * which lets getSerializedSize cache its result.
     */
    public static final class FXTrackingLog extends
            GeneratedMessage implements
            FXTrackingLogOrBuilder {
        /**
         * Used by buildPartial, which copies the field values and the list in afterwards; unknown
         * fields come from the builder as they are.
         */
        private FXTrackingLog(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }
        /**
         * Used once, for the default instance; the flag is ignored, and initFields runs afterwards
         * in the static block, so until then the strings and the list are null.
         */
        private FXTrackingLog(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

        /**
         * Shared empty instance: every has method returns false, the getters return empty strings
         * and 0, and the collection list is empty.
         */
        private static final FXTrackingLog defaultInstance;
        public static FXTrackingLog getDefaultInstance() {
            return defaultInstance;
        }

        public FXTrackingLog getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tags until the end of input or an end-group tag. A tag is the field number shifted
         * left three bits plus the wire type: 10 and 18 are fields 1 and 2 as length-delimited
         * strings, 24 is field 3 as a varint, and 34 is field 4 as a length-delimited nested
         * message. A repeated scalar tag overwrites the earlier value, while each tag 34 appends
         * one more collection in input order.
         */
        private FXTrackingLog(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            // Gathered in a local list and wrapped as unmodifiable only in the finally block, so
            // the stored list is fixed once construction ends.
            List<FXCollectionBean.FXCollection> collections = new ArrayList<FXCollectionBean.FXCollection>();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of the input, which ends the loop.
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
                            product_ = input.readString();
                            break;
                        }
                        case 18: {
                            bitField0_ |= 0x00000002;
                            platform_ = input.readString();
                            break;
                        }
                        case 24: {
                            bitField0_ |= 0x00000004;
                            acquisitionAutoMode_ = input.readInt32();
                            break;
                        }
                        case 34: {
                            // readMessage reads the length prefix and hands those bytes to
                            // FXCollection's parser; required fields inside are checked by
                            // isInitialized, not here.
                            collections.add(input.readMessage(FXCollectionBean.FXCollection.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly read message so Builder.mergeFrom can merge what was read
                // before rethrowing.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on error alike, so even a partly read message has an
                // unmodifiable list and a built unknown field set.
                collections_ = Collections.unmodifiableList(collections);
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor getDescriptor() {
            return FXTrackingLogBean.internal_static_FXTrackingLog_descriptor;
        }

        /**
         * Binds reflective access for this class and its Builder on first call, using the names
         * set up in the outer static block.
         */
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return FXTrackingLogBean.internal_static_FXTrackingLog_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FXTrackingLog.class, Builder.class);
        }

        /**
         * parsePartialFrom accepts a log whose collections miss required fields; the parseFrom
         * methods inherited from AbstractParser then call isInitialized and throw for such a log.
         */
        public static Parser<FXTrackingLog> PARSER =
                new AbstractParser<FXTrackingLog>() {
                    public FXTrackingLog parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new FXTrackingLog(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<FXTrackingLog> getParserForType() {
            return PARSER;
        }

        /**
         * Has-bits: 0x1 product, 0x2 platform, 0x4 acquisitionAutoMode. The repeated field has no
         * bit; an empty list means absent.
         */
        private int bitField0_;
        // optional string product = 1;
        private String product_;
        public boolean hasProduct() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public String getProduct() {
            return product_;
        }

        // optional string platform = 2;
        private String platform_;
        public boolean hasPlatform() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public String getPlatform() {
            return platform_;
        }

        // optional int32 acquisitionAutoMode = 3;
        private int acquisitionAutoMode_;
        public boolean hasAcquisitionAutoMode() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public int getAcquisitionAutoMode() {
            return acquisitionAutoMode_;
        }

        // repeated FXCollection collections = 4;
        private List<FXCollectionBean.FXCollection> collections_;
        public List<FXCollectionBean.FXCollection> getCollectionsList() {
            return collections_;
        }
        /**
         * Index must be between 0 and getCollectionsCount() - 1, or the list throws
         * IndexOutOfBoundsException.
         */
        public FXCollectionBean.FXCollection getCollections(int index) {
            return collections_.get(index);
        }
        public int getCollectionsCount() {
            return collections_.size();
        }

        /**
         * Defaults make absent fields read as empty strings, 0 and an empty list instead of null.
         */
        private void initFields() {
            product_ = "";
            platform_ = "";
            acquisitionAutoMode_ = 0;
            collections_ = Collections.emptyList();
        }

        /**
         * Complete when every collection is: FXCollection has required fields.
         */
        public final boolean isInitialized() {
            // Not cached: each call walks the list until the first incomplete collection.
            for (FXCollectionBean.FXCollection collection : collections_) {
                if (!collection.isInitialized()) {
                    return false;
                }
            }
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills this message's size cache before writing; writeMessage then asks each
            // collection for its size to write the length prefix.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeString(1, product_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeString(2, platform_);
            }
            // A negative int32 is written sign-extended, as a ten-byte varint.
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt32(3, acquisitionAutoMode_);
            }
            // Each collection is written as its own field 4 entry in list order; an empty list
            // writes nothing.
            for (FXCollectionBean.FXCollection collection : collections_) {
                output.writeMessage(4, collection);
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
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeStringSize(1, product_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeStringSize(2, platform_);
            }
            // Example: acquisitionAutoMode 1 takes 1 tag byte plus 1 value byte, so 2; a negative
            // value takes 1 plus 10.
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeInt32Size(3, acquisitionAutoMode_);
            }
            // Each entry costs 1 tag byte, the length varint and the nested size: a 20-byte
            // collection adds 1 + 1 + 20 = 22.
            for (FXCollectionBean.FXCollection collection : collections_) {
                size += CodedOutputStream
                        .computeMessageSize(4, collection);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Starts from the defaults and merges only the scalar fields set in the prototype, plus
         * all its collections.
         */
        public static Builder newBuilder(FXTrackingLog prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder toBuilder() { return newBuilder(this); }

        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Mutable counterpart with its own field values, has-bits and a modifiable ArrayList;
         * build and buildPartial copy this state into a new message each time, so the builder can
         * keep being changed and reused.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements FXTrackingLogOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return FXTrackingLogBean.internal_static_FXTrackingLog_descriptor;
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return FXTrackingLogBean.internal_static_FXTrackingLog_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                FXTrackingLog.class, Builder.class);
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
             * Resets every value; setting bitField0_ to 0 drops all three has-bits at once, and a
             * new list replaces the old one rather than emptying it.
             */
            public Builder clear() {
                super.clear();
                product_ = "";
                platform_ = "";
                acquisitionAutoMode_ = 0;
                collections_ = new ArrayList<FXCollectionBean.FXCollection>();
                bitField0_ = 0;
                return this;
            }

            /**
             * Copies through a built message, so the clone starts with its own list.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return FXTrackingLogBean.internal_static_FXTrackingLog_descriptor;
            }

            public FXTrackingLog getDefaultInstanceForType() {
                return FXTrackingLog.getDefaultInstance();
            }

            /**
             * Throws when a collection is incomplete; buildPartial skips that check.
             */
            public FXTrackingLog build() {
                FXTrackingLog result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public FXTrackingLog buildPartial() {
                FXTrackingLog result = new FXTrackingLog(this);
                result.product_ = product_;
                result.platform_ = platform_;
                result.acquisitionAutoMode_ = acquisitionAutoMode_;
                // A copy, so later changes to this builder's list don't reach the built message.
                result.collections_ = Collections.unmodifiableList(
                        new ArrayList<FXCollectionBean.FXCollection>(collections_));
                // Copied whole, since the builder only sets the three low has-bits.
                result.bitField0_ = bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Messages of other types are merged through the superclass's reflective merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof FXTrackingLog) {
                    return mergeFrom((FXTrackingLog) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Scalar fields set in other overwrite this builder's values; collections are
             * appended, never replaced. Example: 2 collections here merged with 3 from other
             * leaves 5, in that order. Merging the shared default instance is skipped because it
             * holds nothing.
             */
            public Builder mergeFrom(FXTrackingLog other) {
                if (other == FXTrackingLog.getDefaultInstance()) return this;
                if (other.hasProduct()) {
                    setProduct(other.getProduct());
                }
                if (other.hasPlatform()) {
                    setPlatform(other.getPlatform());
                }
                if (other.hasAcquisitionAutoMode()) {
                    setAcquisitionAutoMode(other.getAcquisitionAutoMode());
                }
                if (!other.collections_.isEmpty()) {
                    collections_.addAll(other.collections_);
                    onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Same rule as the message's isInitialized, checked against the builder's current
             * list.
             */
            public final boolean isInitialized() {
                for (FXCollectionBean.FXCollection collection : collections_) {
                    if (!collection.isInitialized()) {
                        return false;
                    }
                }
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
                FXTrackingLog parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FXTrackingLog) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            // optional string product = 1;
            private String product_ = "";
            public boolean hasProduct() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            public String getProduct() {
                return product_;
            }
            /**
             * Null is rejected; an empty string still sets the has-bit, so it is written, unlike a
             * cleared field.
             */
            public Builder setProduct(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                product_ = value;
                onChanged();
                return this;
            }
            public Builder clearProduct() {
                bitField0_ = (bitField0_ & ~0x00000001);
                product_ = "";
                onChanged();
                return this;
            }

            // optional string platform = 2;
            private String platform_ = "";
            public boolean hasPlatform() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            public String getPlatform() {
                return platform_;
            }
            /**
             * Same rules as setProduct: null throws, and any other value marks platform present.
             */
            public Builder setPlatform(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                platform_ = value;
                onChanged();
                return this;
            }
            public Builder clearPlatform() {
                bitField0_ = (bitField0_ & ~0x00000002);
                platform_ = "";
                onChanged();
                return this;
            }

            // optional int32 acquisitionAutoMode = 3;
            private int acquisitionAutoMode_;
            public boolean hasAcquisitionAutoMode() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            public int getAcquisitionAutoMode() {
                return acquisitionAutoMode_;
            }
            /**
             * Any int32 is accepted; setting 0 still marks the field present, so it is written.
             */
            public Builder setAcquisitionAutoMode(int value) {
                bitField0_ |= 0x00000004;
                acquisitionAutoMode_ = value;
                onChanged();
                return this;
            }
            public Builder clearAcquisitionAutoMode() {
                bitField0_ = (bitField0_ & ~0x00000004);
                acquisitionAutoMode_ = 0;
                onChanged();
                return this;
            }

            // repeated FXCollection collections = 4;
            private List<FXCollectionBean.FXCollection> collections_ =
                    new ArrayList<FXCollectionBean.FXCollection>();
            /**
             * A read-only view of the live list, so it shows later additions until
             * clearCollections swaps the list out.
             */
            public List<FXCollectionBean.FXCollection> getCollectionsList() {
                return Collections.unmodifiableList(collections_);
            }
            public FXCollectionBean.FXCollection getCollections(int index) {
                return collections_.get(index);
            }
            public int getCollectionsCount() {
                return collections_.size();
            }
            /**
             * Replaces an existing entry only: index must be below getCollectionsCount(), or
             * ArrayList throws IndexOutOfBoundsException. Null is rejected.
             */
            public Builder setCollections(int index, FXCollectionBean.FXCollection value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                collections_.set(index, value);
                onChanged();
                return this;
            }
            /**
             * Appends at the end of the list; null is rejected.
             */
            public Builder addCollections(FXCollectionBean.FXCollection value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                collections_.add(value);
                onChanged();
                return this;
            }
            /**
             * Swaps in a new list, so a view returned earlier by getCollectionsList keeps the old
             * entries.
             */
            public Builder clearCollections() {
                collections_ = new ArrayList<FXCollectionBean.FXCollection>();
                onChanged();
                return this;
            }
        }

        static {
            // Runs after PARSER above is set; initFields fills in the defaults the no-init
            // constructor leaves null.
            defaultInstance = new FXTrackingLog(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Set once in the outer static block and read by the message and Builder for reflection.
     */
    private static final Descriptors.Descriptor
            internal_static_FXTrackingLog_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable internal_static_FXTrackingLog_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
    /**
     * Assigned by the assigner callback while the file descriptor is built.
     */
    private static Descriptors.FileDescriptor descriptor;
    static {
        // Serialized form of the FXTrackingLog.proto file descriptor.
        String[] descriptorData = {
                "\n\023FXTrackingLog.proto\032\022FXCollection.proto\"s\n\rFXTrackingLog" +
                        "\022\017\n\007product\030\001 \001(\t\022\020\n\010platform\030\002 \001(\t\022\033\n\023acquisitionAutoMode" +
                        "\030\003 \001(\005\022\"\n\013collections\030\004 \003(\0132\r.FXCollectionB.\n" +
                        "\031com.baidu.wolf.sdk.pddataB\021FXTrackingLogBean"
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
        // The dependency array holds FXCollectionBean's descriptor, which the collections field
        // refers to, so that class is initialized first; building must finish before getDescriptor
        // below returns a value.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                                FXCollectionBean.getDescriptor(),
                        }, assigner);
        // Index 0 picks the first message type declared in the file.
        internal_static_FXTrackingLog_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Camel-case names from which reflection finds the accessor methods, such as getProduct or
        // getCollectionsList, matched to the descriptor's fields in order.
        internal_static_FXTrackingLog_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                internal_static_FXTrackingLog_descriptor,
                new String[] { "Product", "Platform", "AcquisitionAutoMode", "Collections", });
    }
}
