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
import java.util.Objects;

public final class FXDeviceBean {
    private static Descriptors.Descriptor internal_static_FXDevice_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_FXDevice_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u000eFXDevice.proto\"[\n\bFXDevice\u0012\u0010\n\bdeviceId\u0018\u0001 \u0002(\t\u0012\u0013\n\u000bdeviceModel\u0018\u0002 \u0001(\t\u0012\u000b\n\u0003cpu\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006memory\u0018\u0004 \u0001(\t\u0012\u000b\n\u0003mhd\u0018\u0005 \u0001(\tB)\n\u0019com.baidu.wolf.sdk.pddataB\fFXDeviceBean"};

        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                FXDeviceBean.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_FXDevice_descriptor = getDescriptor().getMessageTypes().get(0);
        String[] fieldNames = {"DeviceId", "DeviceModel", "Cpu", "Memory", "Mhd"};
        internal_static_FXDevice_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_FXDevice_descriptor, fieldNames);
    }

    private FXDeviceBean() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface FXDeviceOrBuilder extends MessageOrBuilder {
        boolean hasDeviceId();

        String getDeviceId();

        ByteString getDeviceIdBytes();

        boolean hasDeviceModel();

        String getDeviceModel();

        ByteString getDeviceModelBytes();

        boolean hasCpu();

        String getCpu();

        ByteString getCpuBytes();

        boolean hasMemory();

        String getMemory();

        ByteString getMemoryBytes();

        boolean hasMhd();

        String getMhd();

        ByteString getMhdBytes();
    }

    public static final class FXDevice extends GeneratedMessage implements FXDeviceOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int DEVICEID_FIELD_NUMBER = 1;
        public static final int DEVICEMODEL_FIELD_NUMBER = 2;
        public static final int CPU_FIELD_NUMBER = 3;
        public static final int MEMORY_FIELD_NUMBER = 4;
        public static final int MHD_FIELD_NUMBER = 5;
        public static Parser<FXDevice> PARSER = new AbstractParser<FXDevice>() {
            public FXDevice parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new FXDevice(input, extensionRegistry);
            }
        };
        private static final FXDevice defaultInstance = new FXDevice(true);
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private Object deviceId_;
        private Object deviceModel_;
        private Object cpu_;
        private Object memory_;
        private Object mhd_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;

        private FXDevice(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 1;
                            this.deviceId_ = bs;
                            break;
                        case 18:
                            bs = input.readBytes();
                            this.bitField0_ |= 2;
                            this.deviceModel_ = bs;
                            break;
                        case 26:
                            bs = input.readBytes();
                            this.bitField0_ |= 4;
                            this.cpu_ = bs;
                            break;
                        case 34:
                            bs = input.readBytes();
                            this.bitField0_ |= 8;
                            this.memory_ = bs;
                            break;
                        case 42:
                            bs = input.readBytes();
                            this.bitField0_ |= 16;
                            this.mhd_ = bs;
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        private FXDevice(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private FXDevice(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static FXDevice getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FXDeviceBean.internal_static_FXDevice_descriptor;
        }

        public static FXDevice parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FXDevice parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FXDevice parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FXDevice parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FXDevice parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static FXDevice parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static FXDevice parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static FXDevice parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static FXDevice parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static FXDevice parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static FXDevice.Builder newBuilder() {
            return FXDevice.Builder.create();
        }

        public Parser<FXDevice> getParserForType() {
            return PARSER;
        }

        public static FXDevice.Builder newBuilder(FXDevice prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public FXDevice.Builder newBuilderForType() {
            return newBuilder();
        }

        public FXDevice.Builder toBuilder() {
            return newBuilder(this);
        }

        public FXDevice.Builder newBuilderForType(BuilderParent parent) {
            return new FXDevice.Builder(parent);
        }

        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return FXDeviceBean.internal_static_FXDevice_fieldAccessorTable.ensureFieldAccessorsInitialized(FXDevice.class, FXDevice.Builder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private void initFields() {
            this.deviceId_ = "";
            this.deviceModel_ = "";
            this.cpu_ = "";
            this.memory_ = "";
            this.mhd_ = "";
        }

        public boolean hasDeviceId() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getDeviceId() {
            Object ref = this.deviceId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.deviceId_ = s;
                }

                return s;
            }
        }

        public ByteString getDeviceIdBytes() {
            Object ref = this.deviceId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasDeviceModel() {
            return (this.bitField0_ & 2) == 2;
        }

        public String getDeviceModel() {
            Object ref = this.deviceModel_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.deviceModel_ = s;
                }

                return s;
            }
        }

        public ByteString getDeviceModelBytes() {
            Object ref = this.deviceModel_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceModel_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasCpu() {
            return (this.bitField0_ & 4) == 4;
        }

        public String getCpu() {
            Object ref = this.cpu_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.cpu_ = s;
                }

                return s;
            }
        }

        public ByteString getCpuBytes() {
            Object ref = this.cpu_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.cpu_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasMemory() {
            return (this.bitField0_ & 8) == 8;
        }

        public String getMemory() {
            Object ref = this.memory_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.memory_ = s;
                }

                return s;
            }
        }

        public ByteString getMemoryBytes() {
            Object ref = this.memory_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.memory_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasMhd() {
            return (this.bitField0_ & 16) == 16;
        }

        public String getMhd() {
            Object ref = this.mhd_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.mhd_ = s;
                }

                return s;
            }
        }

        public ByteString getMhdBytes() {
            Object ref = this.mhd_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.mhd_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasDeviceId()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getDeviceIdBytes());
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.getDeviceModelBytes());
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, this.getCpuBytes());
            }

            if ((this.bitField0_ & 8) == 8) {
                output.writeBytes(4, this.getMemoryBytes());
            }

            if ((this.bitField0_ & 16) == 16) {
                output.writeBytes(5, this.getMhdBytes());
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getDeviceIdBytes());
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.getDeviceModelBytes());
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeBytesSize(3, this.getCpuBytes());
                }

                if ((this.bitField0_ & 8) == 8) {
                    size += CodedOutputStream.computeBytesSize(4, this.getMemoryBytes());
                }

                if ((this.bitField0_ & 16) == 16) {
                    size += CodedOutputStream.computeBytesSize(5, this.getMhdBytes());
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public FXDevice getDefaultInstanceForType() {
            return defaultInstance;
        }

        static {
            defaultInstance.initFields();
        }

        public static final class Builder extends GeneratedMessage.Builder<FXDevice.Builder> implements FXDeviceOrBuilder {
            private int bitField0_;
            private Object deviceId_;
            private Object deviceModel_;
            private Object cpu_;
            private Object memory_;
            private Object mhd_;

            public static final Descriptors.Descriptor getDescriptor() {
                return FXDeviceBean.internal_static_FXDevice_descriptor;
            }

            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return FXDeviceBean.internal_static_FXDevice_fieldAccessorTable.ensureFieldAccessorsInitialized(FXDevice.class, FXDevice.Builder.class);
            }

            private static FXDevice.Builder create() {
                return new FXDevice.Builder();
            }

            public FXDevice.Builder clear() {
                super.clear();
                this.deviceId_ = "";
                this.bitField0_ &= -2;
                this.deviceModel_ = "";
                this.cpu_ = "";
                this.memory_ = "";
                this.mhd_ = "";
                this.bitField0_ &= -3;
                this.bitField0_ &= -5;
                this.bitField0_ &= -9;
                this.bitField0_ &= -17;
                return this;
            }

            public FXDevice.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return FXDeviceBean.internal_static_FXDevice_descriptor;
            }

            public FXDevice getDefaultInstanceForType() {
                return FXDevice.getDefaultInstance();
            }

            public FXDevice build() {
                FXDevice result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public FXDevice buildPartial() {
                FXDevice result = new FXDevice(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.deviceId_ = this.deviceId_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.deviceModel_ = this.deviceModel_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.cpu_ = this.cpu_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }

                result.memory_ = this.memory_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }

                result.mhd_ = this.mhd_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public FXDevice.Builder mergeFrom(Message other) {
                if (other instanceof FXDevice) {
                    return this.mergeFrom((FXDevice) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public FXDevice.Builder mergeFrom(FXDevice other) {
                if (other == FXDevice.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasDeviceId()) {
                        this.bitField0_ |= 1;
                        this.deviceId_ = other.deviceId_;
                        this.onChanged();
                    }

                    if (other.hasDeviceModel()) {
                        this.bitField0_ |= 2;
                        this.deviceModel_ = other.deviceModel_;
                        this.onChanged();
                    }

                    if (other.hasCpu()) {
                        this.bitField0_ |= 4;
                        this.cpu_ = other.cpu_;
                        this.onChanged();
                    }

                    if (other.hasMemory()) {
                        this.bitField0_ |= 8;
                        this.memory_ = other.memory_;
                        this.onChanged();
                    }

                    if (other.hasMhd()) {
                        this.bitField0_ |= 16;
                        this.mhd_ = other.mhd_;
                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public final boolean isInitialized() {
                return this.hasDeviceId();
            }

            public FXDevice.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                FXDevice parsedMessage = null;

                try {
                    parsedMessage = FXDevice.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FXDevice) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasDeviceId() {
                return (this.bitField0_ & 1) == 1;
            }

            public String getDeviceId() {
                Object ref = this.deviceId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.deviceId_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getDeviceIdBytes() {
                Object ref = this.deviceId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.deviceId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public FXDevice.Builder setDeviceId(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ |= 1;
                this.deviceId_ = value;
                this.onChanged();
                return this;
            }

            public FXDevice.Builder setDeviceIdBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ |= 1;
                this.deviceId_ = value;
                this.onChanged();
                return this;
            }

            public boolean hasDeviceModel() {
                return (this.bitField0_ & 2) == 2;
            }

            public String getDeviceModel() {
                Object ref = this.deviceModel_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.deviceModel_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getDeviceModelBytes() {
                Object ref = this.deviceModel_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.deviceModel_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public FXDevice.Builder setDeviceModel(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ |= 2;
                this.deviceModel_ = value;
                this.onChanged();
                return this;
            }

            public FXDevice.Builder setDeviceModelBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ |= 2;
                this.deviceModel_ = value;
                this.onChanged();
                return this;
            }

            public boolean hasCpu() {
                return (this.bitField0_ & 4) == 4;
            }

            public String getCpu() {
                Object ref = this.cpu_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.cpu_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getCpuBytes() {
                Object ref = this.cpu_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.cpu_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public FXDevice.Builder setCpu(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ |= 4;
                this.cpu_ = value;
                this.onChanged();
                return this;
            }

            public FXDevice.Builder setCpuBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ |= 4;
                this.cpu_ = value;
                this.onChanged();
                return this;
            }

            public boolean hasMemory() {
                return (this.bitField0_ & 8) == 8;
            }

            public String getMemory() {
                Object ref = this.memory_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.memory_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getMemoryBytes() {
                Object ref = this.memory_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.memory_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public FXDevice.Builder setMemory(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ |= 8;
                this.memory_ = value;
                this.onChanged();
                return this;
            }

            public FXDevice.Builder setMemoryBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ |= 8;
                this.memory_ = value;
                this.onChanged();
                return this;
            }

            public boolean hasMhd() {
                return (this.bitField0_ & 16) == 16;
            }

            public String getMhd() {
                Object ref = this.mhd_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.mhd_ = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getMhdBytes() {
                Object ref = this.mhd_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.mhd_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public FXDevice.Builder setMhd(String value) {
                Objects.requireNonNull(value);
                this.bitField0_ |= 16;
                this.mhd_ = value;
                this.onChanged();
                return this;
            }

            public FXDevice.Builder setMhdBytes(ByteString value) {
                Objects.requireNonNull(value);
                this.bitField0_ |= 16;
                this.mhd_ = value;
                this.onChanged();
                return this;
            }

            private Builder() {
                this.deviceId_ = "";
                this.deviceModel_ = "";
                this.cpu_ = "";
                this.memory_ = "";
                this.mhd_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.deviceId_ = "";
                this.deviceModel_ = "";
                this.cpu_ = "";
                this.memory_ = "";
                this.mhd_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public FXDevice.Builder clearDeviceId() {
                this.bitField0_ &= -2;
                this.deviceId_ = FXDevice.getDefaultInstance().getDeviceId();
                this.onChanged();
                return this;
            }

            public FXDevice.Builder clearDeviceModel() {
                this.bitField0_ &= -3;
                this.deviceModel_ = FXDevice.getDefaultInstance().getDeviceModel();
                this.onChanged();
                return this;
            }

            public FXDevice.Builder clearCpu() {
                this.bitField0_ &= -5;
                this.cpu_ = FXDevice.getDefaultInstance().getCpu();
                this.onChanged();
                return this;
            }

            public FXDevice.Builder clearMemory() {
                this.bitField0_ &= -9;
                this.memory_ = FXDevice.getDefaultInstance().getMemory();
                this.onChanged();
                return this;
            }

            public FXDevice.Builder clearMhd() {
                this.bitField0_ &= -17;
                this.mhd_ = FXDevice.getDefaultInstance().getMhd();
                this.onChanged();
                return this;
            }
        }
    }
}
