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

public final class FXPageBean {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_FXPage_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_FXPage_fieldAccessorTable;

    private FXPageBean() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static final class FXPage extends GeneratedMessage implements FXPageOrBuilder {
        public static final int PAGEEND_FIELD_NUMBER = 6;
        public static final int PAGEID_FIELD_NUMBER = 1;
        public static final int PAGENAME_FIELD_NUMBER = 3;
        public static final int PAGENUM_FIELD_NUMBER = 2;
        public static final int PAGEPICTUREURL_FIELD_NUMBER = 7;
        public static final int PAGESTART_FIELD_NUMBER = 5;
        public static final int PREPAGEID_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0;
        public static Parser<FXPage> PARSER = new AbstractParser<FXPage>() {
            @Override
            public FXPage parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new FXPage(codedInputStream, extensionRegistryLite);
            }
        };
        private static final FXPage defaultInstance = new FXPage(true);
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private int bitField0_;
        private Object pagePictureUrl_;
        private long pageEnd_;
        private Object pageId_;
        private Object pageName_;
        private Object pageNum_;
        private long pageStart_;
        private Object prePageId_;

        private final UnknownFieldSet unknownFields;

        private FXPage(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private FXPage(boolean flag) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private FXPage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = codedInputStream.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        ByteString byteString = codedInputStream.readBytes();
                        this.bitField0_ |= 1;
                        this.pageId_ = byteString;
                    } else if (tag == 18) {
                        ByteString byteString = codedInputStream.readBytes();
                        this.bitField0_ |= 2;
                        this.pageNum_ = byteString;
                    } else if (tag == 26) {
                        ByteString byteString = codedInputStream.readBytes();
                        this.bitField0_ |= 4;
                        this.pageName_ = byteString;
                    } else if (tag == 34) {
                        ByteString byteString = codedInputStream.readBytes();
                        this.bitField0_ |= 8;
                        this.prePageId_ = byteString;
                    } else if (tag == 40) {
                        this.bitField0_ |= 16;
                        this.pageStart_ = codedInputStream.readInt64();
                    } else if (tag == 48) {
                        this.bitField0_ |= 32;
                        this.pageEnd_ = codedInputStream.readInt64();
                    } else if (tag == 58) {
                        ByteString byteString = codedInputStream.readBytes();
                        this.bitField0_ |= 64;
                        this.pagePictureUrl_ = byteString;
                    } else if (!parseUnknownField(codedInputStream, unknownFieldsBuilder, extensionRegistryLite, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        private void initFields() {
            this.pageId_ = "";
            this.pageNum_ = "";
            this.pageName_ = "";
            this.prePageId_ = "";
            this.pageStart_ = 0L;
            this.pageEnd_ = 0L;
            this.pagePictureUrl_ = "";
        }

        public static FXPage.Builder newBuilder() {
            return FXPage.Builder.create();
        }

        public static FXPage.Builder newBuilder(FXPage fxPage) {
            return newBuilder().mergeFrom(fxPage);
        }

        public static FXPage parseDelimitedFrom(InputStream inputStream) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream);
        }

        public static FXPage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream, extensionRegistryLite);
        }

        public static FXPage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static FXPage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static FXPage parseFrom(CodedInputStream codedInputStream) throws IOException {
            return PARSER.parseFrom(codedInputStream);
        }

        public static FXPage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(codedInputStream, extensionRegistryLite);
        }

        public static FXPage parseFrom(InputStream inputStream) throws IOException {
            return PARSER.parseFrom(inputStream);
        }

        public static FXPage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(inputStream, extensionRegistryLite);
        }

        public static FXPage parseFrom(byte[] byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static FXPage parseFrom(byte[] byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static boolean isAlwaysUseFieldBuilders() {
            return GeneratedMessage.alwaysUseFieldBuilders;
        }

        public static FXPage getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return FXPageBean.internal_static_FXPage_descriptor;
        }

        @Override
        public FXPage getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public FXPage.Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        public FXPage.Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public FXPage.Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            return new FXPage.Builder(builderParent);
        }

        public String getPageId() {
            Object obj = this.pageId_;
            if (!(obj instanceof String)) {
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                if (((ByteString) obj).isValidUtf8()) {
                    this.pageId_ = stringUtf8;
                }
                return stringUtf8;
            }
            return (String) obj;
        }

        public ByteString getPageIdBytes() {
            Object obj = this.pageId_;
            if (obj instanceof String) {
                obj = ByteString.copyFromUtf8((String) obj);
                this.pageId_ = obj;
                return (ByteString) obj;
            }
            return (ByteString) obj;
        }

        public String getPageName() {
            Object obj = this.pageName_;
            if (!(obj instanceof String)) {
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                if (((ByteString) obj).isValidUtf8()) {
                    this.pageName_ = stringUtf8;
                }
                return stringUtf8;
            }
            return (String) obj;
        }

        public ByteString getPageNameBytes() {
            Object obj = this.pageName_;
            if (obj instanceof String) {
                obj = ByteString.copyFromUtf8((String) obj);
                this.pageName_ = obj;
                return (ByteString) obj;
            }
            return (ByteString) obj;
        }

        public String getPageNum() {
            Object obj = this.pageNum_;
            if (!(obj instanceof String)) {
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                if (((ByteString) obj).isValidUtf8()) {
                    this.pageNum_ = stringUtf8;
                }
                return stringUtf8;
            }
            return (String) obj;
        }

        public ByteString getPageNumBytes() {
            Object obj = this.pageNum_;
            if (obj instanceof String) {
                obj = ByteString.copyFromUtf8((String) obj);
                this.pageNum_ = obj;
                return (ByteString) obj;
            }
            return (ByteString) obj;
        }

        public String getPagePictureUrl() {
            Object obj = this.pagePictureUrl_;
            if (!(obj instanceof String)) {
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                if (((ByteString) obj).isValidUtf8()) {
                    this.pagePictureUrl_ = stringUtf8;
                }
                return stringUtf8;
            }
            return (String) obj;
        }

        public ByteString getPagePictureUrlBytes() {
            Object obj = this.pagePictureUrl_;
            if (obj instanceof String) {
                obj = ByteString.copyFromUtf8((String) obj);
                this.pagePictureUrl_ = obj;
                return (ByteString) obj;
            }
            return (ByteString) obj;
        }

        public String getPrePageId() {
            Object obj = this.prePageId_;
            if (!(obj instanceof String)) {
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                if (((ByteString) obj).isValidUtf8()) {
                    this.prePageId_ = stringUtf8;
                }
                return stringUtf8;
            }
            return (String) obj;
        }

        public ByteString getPrePageIdBytes() {
            Object obj = this.prePageId_;
            if (obj instanceof String) {
                obj = ByteString.copyFromUtf8((String) obj);
                this.prePageId_ = obj;
                return (ByteString) obj;
            }
            return (ByteString) obj;
        }

        @Override
        public Parser<FXPage> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            int computeBytesSize = this.memoizedSerializedSize;
            if (computeBytesSize != -1) {
                return computeBytesSize;
            }
            computeBytesSize = 0;
            if ((this.bitField0_ & 1) == 1) {
                computeBytesSize = CodedOutputStream.computeBytesSize(1, getPageIdBytes()) + 0;
            }
            int i = computeBytesSize;
            if ((this.bitField0_ & 2) == 2) {
                i = computeBytesSize + CodedOutputStream.computeBytesSize(2, getPageNumBytes());
            }
            computeBytesSize = i;
            if ((this.bitField0_ & 4) == 4) {
                computeBytesSize = i + CodedOutputStream.computeBytesSize(3, getPageNameBytes());
            }
            i = computeBytesSize;
            if ((this.bitField0_ & 8) == 8) {
                i = computeBytesSize + CodedOutputStream.computeBytesSize(4, getPrePageIdBytes());
            }
            computeBytesSize = i;
            if ((this.bitField0_ & 16) == 16) {
                computeBytesSize = i + CodedOutputStream.computeInt64Size(5, this.pageStart_);
            }
            i = computeBytesSize;
            if ((this.bitField0_ & 32) == 32) {
                i = computeBytesSize + CodedOutputStream.computeInt64Size(6, this.pageEnd_);
            }
            computeBytesSize = i;
            if ((this.bitField0_ & 64) == 64) {
                computeBytesSize = i + CodedOutputStream.computeBytesSize(7, getPagePictureUrlBytes());
            }
            computeBytesSize += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = computeBytesSize;
            return computeBytesSize;
        }

        public long getPageEnd() {
            return this.pageEnd_;
        }

        public long getPageStart() {
            return this.pageStart_;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public boolean hasPageEnd() {
            return (this.bitField0_ & 32) == 32;
        }

        @Override
        public boolean hasPageId() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public boolean hasPageName() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public boolean hasPageNum() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public boolean hasPagePictureUrl() {
            return (this.bitField0_ & 64) == 64;
        }

        @Override
        public boolean hasPageStart() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public boolean hasPrePageId() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return FXPageBean.internal_static_FXPage_fieldAccessorTable.ensureFieldAccessorsInitialized(FXPage.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            if (!hasPageId()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeBytes(1, getPageIdBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeBytes(2, getPageNumBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                codedOutputStream.writeBytes(3, getPageNameBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                codedOutputStream.writeBytes(4, getPrePageIdBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                codedOutputStream.writeInt64(5, this.pageStart_);
            }
            if ((this.bitField0_ & 32) == 32) {
                codedOutputStream.writeInt64(6, this.pageEnd_);
            }
            if ((this.bitField0_ & 64) == 64) {
                codedOutputStream.writeBytes(7, getPagePictureUrlBytes());
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        static {
            defaultInstance.initFields();
        }

        public static final class Builder extends GeneratedMessage.Builder<FXPage.Builder> implements FXPageOrBuilder {
            private int bitField0_;
            private long pageEnd_;
            private Object pageId_ = "";
            private Object pageNum_ = "";
            private Object pageName_ = "";
            private Object prePageId_ = "";
            private long pageStart_;
            private Object pagePictureUrl_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private static FXPage.Builder create() {
                return new FXPage.Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return FXPageBean.internal_static_FXPage_descriptor;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return FXPageBean.internal_static_FXPage_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                FXPage.isAlwaysUseFieldBuilders();
            }

            @Override
            public FXPage.Builder clear() {
                super.clear();
                this.pageId_ = "";
                this.bitField0_ &= -2;
                this.pageNum_ = "";
                this.bitField0_ &= -3;
                this.pageName_ = "";
                this.bitField0_ &= -5;
                this.prePageId_ = "";
                this.bitField0_ &= -9;
                this.pageStart_ = 0L;
                this.bitField0_ &= -17;
                this.pageEnd_ = 0L;
                this.bitField0_ &= -33;
                this.pagePictureUrl_ = "";
                this.bitField0_ &= -65;
                return this;
            }

            public FXPage.Builder clearPageEnd() {
                this.bitField0_ &= -33;
                this.pageEnd_ = 0L;
                onChanged();
                return this;
            }

            public FXPage.Builder clearPageId() {
                this.bitField0_ &= -2;
                this.pageId_ = FXPage.getDefaultInstance().getPageId();
                onChanged();
                return this;
            }

            public FXPage.Builder clearPageName() {
                this.bitField0_ &= -5;
                this.pageName_ = FXPage.getDefaultInstance().getPageName();
                onChanged();
                return this;
            }

            public FXPage.Builder clearPageNum() {
                this.bitField0_ &= -3;
                this.pageNum_ = FXPage.getDefaultInstance().getPageNum();
                onChanged();
                return this;
            }

            public FXPage.Builder clearPagePictureUrl() {
                this.bitField0_ &= -65;
                this.pagePictureUrl_ = FXPage.getDefaultInstance().getPagePictureUrl();
                onChanged();
                return this;
            }

            public FXPage.Builder clearPageStart() {
                this.bitField0_ &= -17;
                this.pageStart_ = 0L;
                onChanged();
                return this;
            }

            public FXPage.Builder clearPrePageId() {
                this.bitField0_ &= -9;
                this.prePageId_ = FXPage.getDefaultInstance().getPrePageId();
                onChanged();
                return this;
            }

            @Override
            public FXPage.Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public FXPage build() {
                FXPage build = buildPartial();
                if (build.isInitialized()) {
                    return build;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(build);
            }

            @Override
            public FXPage buildPartial() {
                int i;
                FXPage build = new FXPage(this);
                if ((this.bitField0_ & 1) == 1) {
                    i = 1;
                } else {
                    i = 0;
                }
                build.pageId_ = this.pageId_;
                int i2 = i;
                if ((this.bitField0_ & 2) == 2) {
                    i2 = i | 2;
                }
                build.pageNum_ = this.pageNum_;
                i = i2;
                if ((this.bitField0_ & 4) == 4) {
                    i = i2 | 4;
                }
                build.pageName_ = this.pageName_;
                i2 = i;
                if ((this.bitField0_ & 8) == 8) {
                    i2 = i | 8;
                }
                build.prePageId_ = this.prePageId_;
                i = i2;
                if ((this.bitField0_ & 16) == 16) {
                    i = i2 | 16;
                }
                build.pageStart_ = this.pageStart_;
                i2 = i;
                if ((this.bitField0_ & 32) == 32) {
                    i2 = i | 32;
                }
                build.pageEnd_ = this.pageEnd_;
                i = i2;
                if ((this.bitField0_ & 64) == 64) {
                    i = i2 | 64;
                }
                build.pagePictureUrl_ = this.pagePictureUrl_;
                build.bitField0_ = i;
                onBuilt();
                return build;
            }

            @Override
            public FXPage getDefaultInstanceForType() {
                return FXPage.getDefaultInstance();
            }

            public String getPageId() {
                Object obj = this.pageId_;
                if (!(obj instanceof String)) {
                    String stringUtf8 = ((ByteString) obj).toStringUtf8();
                    if (((ByteString) obj).isValidUtf8()) {
                        this.pageId_ = stringUtf8;
                    }
                    return stringUtf8;
                }
                return (String) obj;
            }

            public ByteString getPageIdBytes() {
                Object obj = this.pageId_;
                if (obj instanceof String) {
                    obj = ByteString.copyFromUtf8((String) obj);
                    this.pageId_ = obj;
                    return (ByteString) obj;
                }
                return (ByteString) obj;
            }

            public String getPageName() {
                Object obj = this.pageName_;
                if (!(obj instanceof String)) {
                    String stringUtf8 = ((ByteString) obj).toStringUtf8();
                    if (((ByteString) obj).isValidUtf8()) {
                        this.pageName_ = stringUtf8;
                    }
                    return stringUtf8;
                }
                return (String) obj;
            }

            public ByteString getPageNameBytes() {
                Object obj = this.pageName_;
                if (obj instanceof String) {
                    obj = ByteString.copyFromUtf8((String) obj);
                    this.pageName_ = obj;
                    return (ByteString) obj;
                }
                return (ByteString) obj;
            }

            public String getPageNum() {
                Object obj = this.pageNum_;
                if (!(obj instanceof String)) {
                    String stringUtf8 = ((ByteString) obj).toStringUtf8();
                    if (((ByteString) obj).isValidUtf8()) {
                        this.pageNum_ = stringUtf8;
                    }
                    return stringUtf8;
                }
                return (String) obj;
            }

            public ByteString getPageNumBytes() {
                Object obj = this.pageNum_;
                if (obj instanceof String) {
                    obj = ByteString.copyFromUtf8((String) obj);
                    this.pageNum_ = obj;
                    return (ByteString) obj;
                }
                return (ByteString) obj;
            }

            public String getPagePictureUrl() {
                Object obj = this.pagePictureUrl_;
                if (!(obj instanceof String)) {
                    String stringUtf8 = ((ByteString) obj).toStringUtf8();
                    if (((ByteString) obj).isValidUtf8()) {
                        this.pagePictureUrl_ = stringUtf8;
                    }
                    return stringUtf8;
                }
                return (String) obj;
            }

            public ByteString getPagePictureUrlBytes() {
                Object obj = this.pagePictureUrl_;
                if (obj instanceof String) {
                    obj = ByteString.copyFromUtf8((String) obj);
                    this.pagePictureUrl_ = obj;
                    return (ByteString) obj;
                }
                return (ByteString) obj;
            }

            public String getPrePageId() {
                Object obj = this.prePageId_;
                if (!(obj instanceof String)) {
                    String stringUtf8 = ((ByteString) obj).toStringUtf8();
                    if (((ByteString) obj).isValidUtf8()) {
                        this.prePageId_ = stringUtf8;
                    }
                    return stringUtf8;
                }
                return (String) obj;
            }

            public ByteString getPrePageIdBytes() {
                Object obj = this.prePageId_;
                if (obj instanceof String) {
                    obj = ByteString.copyFromUtf8((String) obj);
                    this.prePageId_ = obj;
                    return (ByteString) obj;
                }
                return (ByteString) obj;
            }

            public long getPageEnd() {
                return this.pageEnd_;
            }

            public long getPageStart() {
                return this.pageStart_;
            }

            @Override
            public boolean hasPageEnd() {
                return (this.bitField0_ & 32) == 32;
            }

            @Override
            public boolean hasPageId() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public boolean hasPageName() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public boolean hasPageNum() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public boolean hasPagePictureUrl() {
                return (this.bitField0_ & 64) == 64;
            }

            @Override
            public boolean hasPageStart() {
                return (this.bitField0_ & 16) == 16;
            }

            @Override
            public boolean hasPrePageId() {
                return (this.bitField0_ & 8) == 8;
            }

            @Override
            public FieldAccessorTable internalGetFieldAccessorTable() {
                return FXPageBean.internal_static_FXPage_fieldAccessorTable.ensureFieldAccessorsInitialized(FXPage.class, FXPage.Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                if (!hasPageId()) {
                    return false;
                }
                return true;
            }

            @Override
            public FXPage.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                FXPage fxPage = null;
                try {
                    Object obj = FXPage.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    if (obj != null) {
                        mergeFrom((FXPage) obj);
                    }
                    return this;
                } catch (InvalidProtocolBufferException e) {
                    fxPage = (FXPage) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (fxPage != null) {
                        mergeFrom(fxPage);
                    }
                }
            }

            @Override
            public FXPage.Builder mergeFrom(Message message) {
                if (message instanceof FXPage) {
                    return mergeFrom((FXPage) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public FXPage.Builder mergeFrom(FXPage fxPage) {
                if (fxPage == FXPage.getDefaultInstance()) {
                    return this;
                }
                if (fxPage.hasPageId()) {
                    this.bitField0_ |= 1;
                    this.pageId_ = fxPage.pageId_;
                    onChanged();
                }
                if (fxPage.hasPageNum()) {
                    this.bitField0_ |= 2;
                    this.pageNum_ = fxPage.pageNum_;
                    onChanged();
                }
                if (fxPage.hasPageName()) {
                    this.bitField0_ |= 4;
                    this.pageName_ = fxPage.pageName_;
                    onChanged();
                }
                if (fxPage.hasPrePageId()) {
                    this.bitField0_ |= 8;
                    this.prePageId_ = fxPage.prePageId_;
                    onChanged();
                }
                if (fxPage.hasPageStart()) {
                    setPageStart(fxPage.getPageStart());
                }
                if (fxPage.hasPageEnd()) {
                    setPageEnd(fxPage.getPageEnd());
                }
                if (fxPage.hasPagePictureUrl()) {
                    this.bitField0_ |= 64;
                    this.pagePictureUrl_ = fxPage.pagePictureUrl_;
                    onChanged();
                }
                mergeUnknownFields(fxPage.getUnknownFields());
                return this;
            }

            public FXPage.Builder setPageEnd(long value) {
                this.bitField0_ |= 32;
                this.pageEnd_ = value;
                onChanged();
                return this;
            }

            public FXPage.Builder setPageId(String value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.pageId_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public FXPage.Builder setPageIdBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.pageId_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public FXPage.Builder setPageName(String value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.pageName_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public FXPage.Builder setPageNameBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.pageName_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public FXPage.Builder setPageNum(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.pageNum_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public FXPage.Builder setPageNumBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.pageNum_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public FXPage.Builder setPagePictureUrl(String value) {
                if (value != null) {
                    this.bitField0_ |= 64;
                    this.pagePictureUrl_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public FXPage.Builder setPagePictureUrlBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 64;
                    this.pagePictureUrl_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public FXPage.Builder setPageStart(long value) {
                this.bitField0_ |= 16;
                this.pageStart_ = value;
                onChanged();
                return this;
            }

            public FXPage.Builder setPrePageId(String value) {
                if (value != null) {
                    this.bitField0_ |= 8;
                    this.prePageId_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public FXPage.Builder setPrePageIdBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 8;
                    this.prePageId_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }
        }
    }

    public interface FXPageOrBuilder extends MessageOrBuilder {
        public long getPageEnd();

        public String getPageId();

        public ByteString getPageIdBytes();

        public String getPageName();

        public ByteString getPageNameBytes();

        public String getPageNum();

        public ByteString getPageNumBytes();

        public String getPagePictureUrl();

        public ByteString getPagePictureUrlBytes();

        public long getPageStart();

        public String getPrePageId();

        public ByteString getPrePageIdBytes();

        public boolean hasPageEnd();

        public boolean hasPageId();

        public boolean hasPageName();

        public boolean hasPageNum();

        public boolean hasPagePictureUrl();

        public boolean hasPageStart();

        public boolean hasPrePageId();
    }

    static {
        descriptor = null;
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                FXPageBean.descriptor = fileDescriptor;
                return null;
            }
        };
        String[] data = new String[] {"\n\fFXPage.proto\"\u008a\001\n\u0006FXPage\u0012\u000e\n\u0006pageId\u0018\u0001 \u0002(\t\u0012\u000f\n\u0007pageNum\u0018\u0002 \u0001(\t\u0012\u0010\n\bpageName\u0018\u0003 \u0001(\t\u0012\u0011\n\tprePageId\u0018\u0004 \u0001(\t\u0012\u0011\n\tpageStart\u0018\u0005 \u0001(\u0003\u0012\u000f\n\u0007pageEnd\u0018\u0006 \u0001(\u0003\u0012\u0016\n\u000epagePictureUrl\u0018\u0007 \u0001(\tB'\n\u0019com.baidu.wolf.sdk.pddataB\nFXPageBean"};
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(data, new Descriptors.FileDescriptor[0], assigner);
        internal_static_FXPage_descriptor = getDescriptor().getMessageTypes().get(0);
        String[] fields = new String[7];
        fields[0] = "PageId";
        fields[1] = "PageNum";
        fields[2] = "PageName";
        fields[3] = "PrePageId";
        fields[4] = "PageStart";
        fields[5] = "PageEnd";
        fields[6] = "PagePictureUrl";
        internal_static_FXPage_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_FXPage_descriptor, fields);
    }
}
