package com.baidu.wolf.sdk.pddata;

import com.google.protobuf.AbstractMessage;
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

public final class FXSystemBean {
    private static final Descriptors.Descriptor internal_static_FXSystem_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_FXSystem_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u000eFXSystem.proto\"\u00b4\u0001\n\bFXSystem\u0012\n\n\u0002os\u0018\u0001 \u0002(\t\u0012\u0014\n\fbrowserModel\u0018\u0002 \u0001(\t\u0012\u0016\n\u000ebrowserVersion\u0018\u0003 \u0001(\t\u0012\u0018\n\u0010browserCoreModel\u0018\u0004 \u0001(\t\u0012\u001f\n\u0017browserCoreModelVersion\u0018\u0005 \u0001(\t\u0012\u0011\n\tosVersion\u0018\u0006 \u0001(\t\u0012\f\n\u0004lang\u0018\u0007 \u0001(\t\u0012\u0012\n\nresolution\u0018\b \u0001(\tB)\n\u0019com.baidu.wolf.sdk.pddataB\fFXSystemBean"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                FXSystemBean.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_FXSystem_descriptor = getDescriptor().getMessageTypes().get(0);
        String[] fieldNames = new String[8];
        fieldNames[0] = "Os";
        fieldNames[1] = "BrowserModel";
        fieldNames[2] = "BrowserVersion";
        fieldNames[3] = "BrowserCoreModel";
        fieldNames[4] = "BrowserCoreModelVersion";
        fieldNames[5] = "OsVersion";
        fieldNames[6] = "Lang";
        fieldNames[7] = "Resolution";
        internal_static_FXSystem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_FXSystem_descriptor, fieldNames);
    }

    private FXSystemBean() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface FXSystemOrBuilder extends MessageOrBuilder {
        String getBrowserCoreModel();

        ByteString getBrowserCoreModelBytes();

        String getBrowserCoreModelVersion();

        ByteString getBrowserCoreModelVersionBytes();

        String getBrowserModel();

        ByteString getBrowserModelBytes();

        String getBrowserVersion();

        ByteString getBrowserVersionBytes();

        String getLang();

        ByteString getLangBytes();

        String getOs();

        ByteString getOsBytes();

        String getOsVersion();

        ByteString getOsVersionBytes();

        String getResolution();

        ByteString getResolutionBytes();

        boolean hasBrowserCoreModel();

        boolean hasBrowserCoreModelVersion();

        boolean hasBrowserModel();

        boolean hasBrowserVersion();

        boolean hasLang();

        boolean hasOs();

        boolean hasOsVersion();

        boolean hasResolution();
    }

    public static final class FXSystem extends GeneratedMessage implements FXSystemOrBuilder {
        public static final int BROWSERCOREMODELVERSION_FIELD_NUMBER = 5;
        public static final int BROWSERCOREMODEL_FIELD_NUMBER = 4;
        public static final int BROWSERMODEL_FIELD_NUMBER = 2;
        public static final int BROWSERVERSION_FIELD_NUMBER = 3;
        public static final int LANG_FIELD_NUMBER = 7;
        public static final int OSVERSION_FIELD_NUMBER = 6;
        public static final int OS_FIELD_NUMBER = 1;
        public static final int RESOLUTION_FIELD_NUMBER = 8;
        public static Parser<FXSystem> PARSER = new AbstractParser<FXSystem>() {
            public FXSystem parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new FXSystem(input, extensionRegistry);
            }
        };
        private static final FXSystem defaultInstance = new FXSystem(true);
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private Object browserCoreModelVersion_;
        private Object browserCoreModel_;
        private Object browserModel_;
        private Object browserVersion_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private Object lang_;
        private Object os_;
        private Object osVersion_;
        private Object resolution_;
        private final UnknownFieldSet unknownFields;

        static {
            defaultInstance.initFields();
        }

        private FXSystem(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private FXSystem(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        // Reads tagged fields until the end of input or an unknown field that cannot be kept
        private FXSystem(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 1;
                            this.os_ = bs;
                            break;
                        }
                        case 18: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 2;
                            this.browserModel_ = bs;
                            break;
                        }
                        case 26: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 4;
                            this.browserVersion_ = bs;
                            break;
                        }
                        case 34: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 8;
                            this.browserCoreModel_ = bs;
                            break;
                        }
                        case 42: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 16;
                            this.browserCoreModelVersion_ = bs;
                            break;
                        }
                        case 50: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 32;
                            this.osVersion_ = bs;
                            break;
                        }
                        case 58: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 64;
                            this.lang_ = bs;
                            break;
                        }
                        case 66: {
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 128;
                            this.resolution_ = bs;
                            break;
                        }
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static FXSystem getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FXSystemBean.internal_static_FXSystem_descriptor;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(FXSystem prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static FXSystem parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static FXSystem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static FXSystem parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FXSystem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FXSystem parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static FXSystem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static FXSystem parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static FXSystem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static FXSystem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FXSystem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public FXSystem getDefaultInstanceForType() {
            return defaultInstance;
        }

        public String getBrowserCoreModel() {
            Object ref = this.browserCoreModel_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.browserCoreModel_ = s;
            }
            return s;
        }

        public ByteString getBrowserCoreModelBytes() {
            Object ref = this.browserCoreModel_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.browserCoreModel_ = b;
            return b;
        }

        public String getBrowserCoreModelVersion() {
            Object ref = this.browserCoreModelVersion_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.browserCoreModelVersion_ = s;
            }
            return s;
        }

        public ByteString getBrowserCoreModelVersionBytes() {
            Object ref = this.browserCoreModelVersion_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.browserCoreModelVersion_ = b;
            return b;
        }

        public String getBrowserModel() {
            Object ref = this.browserModel_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.browserModel_ = s;
            }
            return s;
        }

        public ByteString getBrowserModelBytes() {
            Object ref = this.browserModel_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.browserModel_ = b;
            return b;
        }

        public String getBrowserVersion() {
            Object ref = this.browserVersion_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.browserVersion_ = s;
            }
            return s;
        }

        public ByteString getBrowserVersionBytes() {
            Object ref = this.browserVersion_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.browserVersion_ = b;
            return b;
        }

        public String getLang() {
            Object ref = this.lang_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.lang_ = s;
            }
            return s;
        }

        public ByteString getLangBytes() {
            Object ref = this.lang_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.lang_ = b;
            return b;
        }

        public String getOs() {
            Object ref = this.os_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.os_ = s;
            }
            return s;
        }

        public ByteString getOsBytes() {
            Object ref = this.os_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.os_ = b;
            return b;
        }

        public String getOsVersion() {
            Object ref = this.osVersion_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.osVersion_ = s;
            }
            return s;
        }

        public ByteString getOsVersionBytes() {
            Object ref = this.osVersion_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.osVersion_ = b;
            return b;
        }

        public Parser<FXSystem> getParserForType() {
            return PARSER;
        }

        public String getResolution() {
            Object ref = this.resolution_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.resolution_ = s;
            }
            return s;
        }

        public ByteString getResolutionBytes() {
            Object ref = this.resolution_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.resolution_ = b;
            return b;
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeBytesSize(1, getOsBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                size2 += CodedOutputStream.computeBytesSize(2, getBrowserModelBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size2 += CodedOutputStream.computeBytesSize(3, getBrowserVersionBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                size2 += CodedOutputStream.computeBytesSize(4, getBrowserCoreModelBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                size2 += CodedOutputStream.computeBytesSize(5, getBrowserCoreModelVersionBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                size2 += CodedOutputStream.computeBytesSize(6, getOsVersionBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                size2 += CodedOutputStream.computeBytesSize(7, getLangBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                size2 += CodedOutputStream.computeBytesSize(8, getResolutionBytes());
            }
            int size3 = size2 + getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size3;
            return size3;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public boolean hasBrowserCoreModel() {
            return (this.bitField0_ & 8) == 8;
        }

        public boolean hasBrowserCoreModelVersion() {
            return (this.bitField0_ & 16) == 16;
        }

        public boolean hasBrowserModel() {
            return (this.bitField0_ & 2) == 2;
        }

        public boolean hasBrowserVersion() {
            return (this.bitField0_ & 4) == 4;
        }

        public boolean hasLang() {
            return (this.bitField0_ & 64) == 64;
        }

        public boolean hasOs() {
            return (this.bitField0_ & 1) == 1;
        }

        public boolean hasOsVersion() {
            return (this.bitField0_ & 32) == 32;
        }

        public boolean hasResolution() {
            return (this.bitField0_ & 128) == 128;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return FXSystemBean.internal_static_FXSystem_fieldAccessorTable.ensureFieldAccessorsInitialized(FXSystem.class, Builder.class);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!hasOs()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, getOsBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getBrowserModelBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, getBrowserVersionBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeBytes(4, getBrowserCoreModelBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeBytes(5, getBrowserCoreModelVersionBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeBytes(6, getOsVersionBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeBytes(7, getLangBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeBytes(8, getResolutionBytes());
            }
            getUnknownFields().writeTo(output);
        }

        private void initFields() {
            this.os_ = "";
            this.browserModel_ = "";
            this.browserVersion_ = "";
            this.browserCoreModel_ = "";
            this.browserCoreModelVersion_ = "";
            this.osVersion_ = "";
            this.lang_ = "";
            this.resolution_ = "";
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements FXSystemOrBuilder {
            private Object browserCoreModelVersion_;
            private Object browserCoreModel_;
            private Object browserModel_;
            private Object browserVersion_;
            private int bitField0_;
            private Object lang_;
            private Object os_;
            private Object osVersion_;
            private Object resolution_;

            private Builder() {
                this.os_ = "";
                this.browserModel_ = "";
                this.browserVersion_ = "";
                this.browserCoreModel_ = "";
                this.browserCoreModelVersion_ = "";
                this.osVersion_ = "";
                this.lang_ = "";
                this.resolution_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.os_ = "";
                this.browserModel_ = "";
                this.browserVersion_ = "";
                this.browserCoreModel_ = "";
                this.browserCoreModelVersion_ = "";
                this.osVersion_ = "";
                this.lang_ = "";
                this.resolution_ = "";
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return FXSystemBean.internal_static_FXSystem_descriptor;
            }

            private static Builder create() {
                return new Builder();
            }

            private void maybeForceBuilderInitialization() {
                if (FXSystem.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.os_ = "";
                this.bitField0_ &= -2;
                this.browserModel_ = "";
                this.bitField0_ &= -3;
                this.browserVersion_ = "";
                this.bitField0_ &= -5;
                this.browserCoreModel_ = "";
                this.bitField0_ &= -9;
                this.browserCoreModelVersion_ = "";
                this.bitField0_ &= -17;
                this.osVersion_ = "";
                this.bitField0_ &= -33;
                this.lang_ = "";
                this.bitField0_ &= -65;
                this.resolution_ = "";
                this.bitField0_ &= -129;
                return this;
            }

            public Builder clearBrowserCoreModel() {
                this.bitField0_ &= -9;
                this.browserCoreModel_ = FXSystem.getDefaultInstance().getBrowserCoreModel();
                onChanged();
                return this;
            }

            public Builder clearBrowserCoreModelVersion() {
                this.bitField0_ &= -17;
                this.browserCoreModelVersion_ = FXSystem.getDefaultInstance().getBrowserCoreModelVersion();
                onChanged();
                return this;
            }

            public Builder clearBrowserModel() {
                this.bitField0_ &= -3;
                this.browserModel_ = FXSystem.getDefaultInstance().getBrowserModel();
                onChanged();
                return this;
            }

            public Builder clearBrowserVersion() {
                this.bitField0_ &= -5;
                this.browserVersion_ = FXSystem.getDefaultInstance().getBrowserVersion();
                onChanged();
                return this;
            }

            public Builder clearLang() {
                this.bitField0_ &= -65;
                this.lang_ = FXSystem.getDefaultInstance().getLang();
                onChanged();
                return this;
            }

            public Builder clearOs() {
                this.bitField0_ &= -2;
                this.os_ = FXSystem.getDefaultInstance().getOs();
                onChanged();
                return this;
            }

            public Builder clearOsVersion() {
                this.bitField0_ &= -33;
                this.osVersion_ = FXSystem.getDefaultInstance().getOsVersion();
                onChanged();
                return this;
            }

            public Builder clearResolution() {
                this.bitField0_ &= -129;
                this.resolution_ = FXSystem.getDefaultInstance().getResolution();
                onChanged();
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public FXSystem getDefaultInstanceForType() {
                return FXSystem.getDefaultInstance();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return FXSystemBean.internal_static_FXSystem_descriptor;
            }

            public String getBrowserCoreModel() {
                Object ref = this.browserCoreModel_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.browserCoreModel_ = s;
                }
                return s;
            }

            public ByteString getBrowserCoreModelBytes() {
                Object ref = this.browserCoreModel_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.browserCoreModel_ = b;
                return b;
            }

            public String getBrowserCoreModelVersion() {
                Object ref = this.browserCoreModelVersion_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.browserCoreModelVersion_ = s;
                }
                return s;
            }

            public ByteString getBrowserCoreModelVersionBytes() {
                Object ref = this.browserCoreModelVersion_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.browserCoreModelVersion_ = b;
                return b;
            }

            public String getBrowserModel() {
                Object ref = this.browserModel_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.browserModel_ = s;
                }
                return s;
            }

            public ByteString getBrowserModelBytes() {
                Object ref = this.browserModel_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.browserModel_ = b;
                return b;
            }

            public String getBrowserVersion() {
                Object ref = this.browserVersion_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.browserVersion_ = s;
                }
                return s;
            }

            public ByteString getBrowserVersionBytes() {
                Object ref = this.browserVersion_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.browserVersion_ = b;
                return b;
            }

            public String getLang() {
                Object ref = this.lang_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.lang_ = s;
                }
                return s;
            }

            public ByteString getLangBytes() {
                Object ref = this.lang_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.lang_ = b;
                return b;
            }

            public String getOs() {
                Object ref = this.os_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.os_ = s;
                }
                return s;
            }

            public ByteString getOsBytes() {
                Object ref = this.os_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.os_ = b;
                return b;
            }

            public String getOsVersion() {
                Object ref = this.osVersion_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.osVersion_ = s;
                }
                return s;
            }

            public ByteString getOsVersionBytes() {
                Object ref = this.osVersion_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.osVersion_ = b;
                return b;
            }

            public String getResolution() {
                Object ref = this.resolution_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.resolution_ = s;
                }
                return s;
            }

            public ByteString getResolutionBytes() {
                Object ref = this.resolution_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.resolution_ = b;
                return b;
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return FXSystemBean.internal_static_FXSystem_fieldAccessorTable.ensureFieldAccessorsInitialized(FXSystem.class, Builder.class);
            }

            public boolean hasBrowserCoreModel() {
                return (this.bitField0_ & 8) == 8;
            }

            public boolean hasBrowserCoreModelVersion() {
                return (this.bitField0_ & 16) == 16;
            }

            public boolean hasBrowserModel() {
                return (this.bitField0_ & 2) == 2;
            }

            public boolean hasBrowserVersion() {
                return (this.bitField0_ & 4) == 4;
            }

            public boolean hasLang() {
                return (this.bitField0_ & 64) == 64;
            }

            public boolean hasOs() {
                return (this.bitField0_ & 1) == 1;
            }

            public boolean hasOsVersion() {
                return (this.bitField0_ & 32) == 32;
            }

            public boolean hasResolution() {
                return (this.bitField0_ & 128) == 128;
            }

            public final boolean isInitialized() {
                if (hasOs()) {
                    return true;
                }
                return false;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                try {
                    FXSystem parsedMessage = FXSystem.PARSER.parsePartialFrom(input, extensionRegistry);
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    return this;
                } catch (InvalidProtocolBufferException e) {
                    // Keep whatever was read before the failure
                    FXSystem unfinishedMessage = (FXSystem) e.getUnfinishedMessage();
                    if (unfinishedMessage != null) {
                        mergeFrom(unfinishedMessage);
                    }
                    throw e;
                }
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof FXSystem) {
                    return mergeFrom((FXSystem) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(FXSystem other) {
                if (other == FXSystem.getDefaultInstance()) {
                    return this;
                }
                if (other.hasOs()) {
                    this.bitField0_ |= 1;
                    this.os_ = other.os_;
                    onChanged();
                }
                if (other.hasBrowserModel()) {
                    this.bitField0_ |= 2;
                    this.browserModel_ = other.browserModel_;
                    onChanged();
                }
                if (other.hasBrowserVersion()) {
                    this.bitField0_ |= 4;
                    this.browserVersion_ = other.browserVersion_;
                    onChanged();
                }
                if (other.hasBrowserCoreModel()) {
                    this.bitField0_ |= 8;
                    this.browserCoreModel_ = other.browserCoreModel_;
                    onChanged();
                }
                if (other.hasBrowserCoreModelVersion()) {
                    this.bitField0_ |= 16;
                    this.browserCoreModelVersion_ = other.browserCoreModelVersion_;
                    onChanged();
                }
                if (other.hasOsVersion()) {
                    this.bitField0_ |= 32;
                    this.osVersion_ = other.osVersion_;
                    onChanged();
                }
                if (other.hasLang()) {
                    this.bitField0_ |= 64;
                    this.lang_ = other.lang_;
                    onChanged();
                }
                if (other.hasResolution()) {
                    this.bitField0_ |= 128;
                    this.resolution_ = other.resolution_;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public FXSystem build() {
                FXSystem result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public FXSystem buildPartial() {
                FXSystem result = new FXSystem(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.os_ = this.os_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.browserModel_ = this.browserModel_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.browserVersion_ = this.browserVersion_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.browserCoreModel_ = this.browserCoreModel_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.browserCoreModelVersion_ = this.browserCoreModelVersion_;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }
                result.osVersion_ = this.osVersion_;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
                }
                result.lang_ = this.lang_;
                if ((from_bitField0_ & 128) == 128) {
                    to_bitField0_ |= 128;
                }
                result.resolution_ = this.resolution_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder setBrowserCoreModel(String value) {
                if (value != null) {
                    this.bitField0_ |= 8;
                    this.browserCoreModel_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setBrowserCoreModelBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 8;
                    this.browserCoreModel_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setBrowserCoreModelVersion(String value) {
                if (value != null) {
                    this.bitField0_ |= 16;
                    this.browserCoreModelVersion_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setBrowserCoreModelVersionBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 16;
                    this.browserCoreModelVersion_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setBrowserModel(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.browserModel_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setBrowserModelBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.browserModel_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setBrowserVersion(String value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.browserVersion_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setBrowserVersionBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.browserVersion_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setLang(String value) {
                if (value != null) {
                    this.bitField0_ |= 64;
                    this.lang_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setLangBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 64;
                    this.lang_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setOs(String value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.os_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setOsBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.os_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setOsVersion(String value) {
                if (value != null) {
                    this.bitField0_ |= 32;
                    this.osVersion_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setOsVersionBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 32;
                    this.osVersion_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setResolution(String value) {
                if (value != null) {
                    this.bitField0_ |= 128;
                    this.resolution_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setResolutionBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 128;
                    this.resolution_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }
        }
    }
}
