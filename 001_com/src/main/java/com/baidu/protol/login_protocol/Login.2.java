package com.baidu.protol.login_protocol;

import com.baidu.protol.cg.CgTypes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds the message classes of the login protocol. Classes nested in an interface are implicitly
 * public and static, so each one can be created without an outer instance.
 */
public interface Login {

    /**
     * Three fields: result is fixed32 field 1, user is field 2 and friend is field 3. Both users
     * are optional, and null means absent.
     */
    final class agt_delfriend_ack extends MessageNano {
        private static volatile agt_delfriend_ack[] _emptyArray;
        public CgTypes.User user;
        public CgTypes.User friend;
        public int result;

        /**
         * Double-checked lazy init. The volatile field lets later callers skip the lock once the
         * array exists. One zero-length array can be shared because it has no slots to change.
         */
        public static agt_delfriend_ack[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_delfriend_ack[0];
                    }
                }
            }
            return _emptyArray;
        }

        public agt_delfriend_ack() {
            this.clear();
        }

        public agt_delfriend_ack clear() {
            this.result = 0;
            this.user = null;
            this.friend = null;
            // -1 marks the size as not yet computed, so the next size request recomputes it after
            // this reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Must count exactly the fields writeTo emits, under the same conditions, because the
            // total becomes the length prefix when this message is nested. Any mismatch corrupts
            // the enclosing message.
            int size = super.computeSerializedSize();
            // result is always counted, even when zero: 1 tag byte plus 4 value bytes, so 5.
            size += CodedOutputByteBufferNano.computeFixed32Size(1, this.result);
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
            }

            if (this.friend != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.friend);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in the same field order and under the same conditions that
            // computeSerializedSize counts.
            output.writeFixed32(1, this.result);
            if (this.user != null) {
                output.writeMessage(2, this.user);
            }

            if (this.friend != null) {
                output.writeMessage(3, this.friend);
            }

            super.writeTo(output);
        }

        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes. The stream variant reads
         * until tag 0 or an end-group tag.
         */
        public static agt_delfriend_ack parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new agt_delfriend_ack(), data);
        }

        public static agt_delfriend_ack parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new agt_delfriend_ack()).mergeFrom(input);
        }

        @Override
        public agt_delfriend_ack mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input ran out, so parsing ends normally.
                    case 0:
                        return this;
                    // A tag is field number times 8 plus wire type. 13 is field 1 as fixed32
                    // (1*8+5), and 18 and 26 are fields 2 and 3, length-delimited (type 2).
                    case 13:
                        this.result = input.readFixed32();
                        break;
                    case 18:
                        // A second field-2 entry merges into the existing user instead of
                        // replacing it.
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }

                        input.readMessage(this.user);
                        break;
                    case 26:
                        if (this.friend == null) {
                            this.friend = new CgTypes.User();
                        }

                        input.readMessage(this.friend);
                        break;
                    default:
                        // Unlisted tags are skipped. parseUnknownField returns false on an
                        // end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    final class agt_getcomlist extends MessageNano {
        private static volatile agt_getcomlist[] _emptyArray;
        public CgTypes.User user;
        public int eid;
        private int bitField0_;
        private byte[] token_;

        public static agt_getcomlist[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_getcomlist[0];
                    }
                }
            }
            return _emptyArray;
        }

        public agt_getcomlist() {
            super();
            this.clear();
        }

        public agt_getcomlist clear() {
            // bitField0_ holds has-bits. Here bit 0 means token is present.
            this.bitField0_ = 0;
            this.user = null;
            this.eid = 0;
            // An empty array rather than null, so getToken and writeTo never see null after clear.
            this.token_ = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        public agt_getcomlist clearToken() {
            this.token_ = WireFormatNano.EMPTY_BYTES;
            // -2 has every bit set except bit 0, so only the token has-bit is cleared.
            this.bitField0_ &= -2;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }

            // eid is fixed32, always 5 bytes, even when zero.
            size += CodedOutputByteBufferNano.computeFixed32Size(2, this.eid);
            // Presence comes from the has-bit, not the length. A token set to an empty array still
            // costs 2 bytes (tag plus zero length), while a cleared one costs nothing.
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.token_);
            }

            return size;
        }

        /**
         * Null is rejected so token_ is never null. Setting marks the field present even for an
         * empty array.
         */
        public agt_getcomlist setToken(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.token_ = value;
                this.bitField0_ |= 1;
                return this;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }

            output.writeFixed32(2, this.eid);
            if ((this.bitField0_ & 1) != 0) {
                output.writeBytes(3, this.token_);
            }

            super.writeTo(output);
        }

        public static agt_getcomlist parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new agt_getcomlist(), data);
        }

        public static agt_getcomlist parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new agt_getcomlist()).mergeFrom(input);
        }

        @Override
        public agt_getcomlist mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }

                        input.readMessage(this.user);
                        break;
                    // 10 is field 1, length-delimited. 21 is field 2 as fixed32 (2*8+5). 26 is
                    // field 3, length-delimited.
                    case 21:
                        this.eid = input.readFixed32();
                        break;
                    case 26:
                        this.token_ = input.readBytes();
                        this.bitField0_ |= 1;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Returns the held array itself, so writing into it changes this message.
         */
        public byte[] getToken() {
            return this.token_;
        }

        /**
         * True only after setToken or after parsing a field-3 entry. It becomes false again after
         * clear or clearToken.
         */
        public boolean hasToken() {
            return (this.bitField0_ & 1) != 0;
        }
    }

    final class agt_getcomlist_ack extends MessageNano {
        private static volatile agt_getcomlist_ack[] _emptyArray;
        public vst_node[] visitors;

        public int result;
        private int bitField0_;
        private byte[] reason_;
        public CgTypes.User user;
        public byte[] groupid;
        public byte[] groupname;
        public csr_node[] csrs;
        private byte[] token_;

        public static agt_getcomlist_ack[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_getcomlist_ack[0];
                    }
                }
            }

            return _emptyArray;
        }

        public agt_getcomlist_ack() {
            this.clear();
        }

        public agt_getcomlist_ack clear() {
            // Bit 0 tracks reason and bit 1 tracks token. The other fields have no has-bit.
            this.bitField0_ = 0;
            this.result = 0;
            this.reason_ = WireFormatNano.EMPTY_BYTES;
            this.user = null;
            this.groupid = WireFormatNano.EMPTY_BYTES;
            this.groupname = WireFormatNano.EMPTY_BYTES;
            // Both lists start as shared empty arrays, so writeTo emits nothing for them until
            // entries are added.
            this.visitors = vst_node.emptyArray();
            this.csrs = csr_node.emptyArray();
            this.token_ = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        public agt_getcomlist_ack clearReason() {
            this.reason_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -2;
            return this;
        }

        public agt_getcomlist_ack clearToken() {
            this.token_ = WireFormatNano.EMPTY_BYTES;
            // -3 clears only bit 1, the token bit. Reason's bit 0 is left as it was.
            this.bitField0_ &= -3;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeFixed32Size(1, this.result);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.reason_);
            }

            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
            }

            // groupid and groupname are always emitted, even when empty. Each empty one costs 2
            // bytes.
            size += CodedOutputByteBufferNano.computeBytesSize(4, this.groupid);
            size += CodedOutputByteBufferNano.computeBytesSize(5, this.groupname);
            int i;
            // Null entries are skipped here and in writeTo alike, so they drop out on the wire and
            // the two counts still agree.
            if (this.visitors != null && this.visitors.length > 0) {
                for(i = 0; i < this.visitors.length; ++i) {
                    vst_node element = this.visitors[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }

            if (this.csrs != null && this.csrs.length > 0) {
                for(i = 0; i < this.csrs.length; ++i) {
                    csr_node element = this.csrs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, this.token_);
            }

            return size;
        }

        public agt_getcomlist_ack setReason(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.reason_ = value;
                this.bitField0_ |= 1;
                return this;
            }
        }

        public agt_getcomlist_ack setToken(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.token_ = value;
                this.bitField0_ |= 2;
                return this;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeFixed32(1, this.result);
            if ((this.bitField0_ & 1) != 0) {
                output.writeBytes(2, this.reason_);
            }

            if (this.user != null) {
                output.writeMessage(3, this.user);
            }

            output.writeBytes(4, this.groupid);
            output.writeBytes(5, this.groupname);
            int i;
            if (this.visitors != null && this.visitors.length > 0) {
                for(i = 0; i < this.visitors.length; ++i) {
                    vst_node element = this.visitors[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }

            if (this.csrs != null && this.csrs.length > 0) {
                for(i = 0; i < this.csrs.length; ++i) {
                    csr_node element = this.csrs[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeBytes(8, this.token_);
            }

            super.writeTo(output);
        }

        public static agt_getcomlist_ack parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new agt_getcomlist_ack(), data);
        }

        public static agt_getcomlist_ack parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new agt_getcomlist_ack()).mergeFrom(input);
        }

        @Override
        public agt_getcomlist_ack mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 13 is field 1 (fixed32). 18, 26, 34 and 42 are fields 2 to 5, 50 and 58 are
                    // fields 6 and 7, and 66 is field 8, all length-delimited.
                    case 13:
                        this.result = input.readFixed32();
                        break;
                    case 18:
                        this.reason_ = input.readBytes();
                        this.bitField0_ |= 1;
                        break;
                    case 26:
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }

                        input.readMessage(this.user);
                        break;
                    case 34:
                        this.groupid = input.readBytes();
                        break;
                    case 42:
                        this.groupname = input.readBytes();
                        break;
                    case 50: {
                        // getRepeatedFieldArrayLength counts the field-6 entries that sit back to
                        // back from here, then rewinds, so the array is sized once. With 2
                        // visitors already held and 3 on the wire, the new array has 5 slots and
                        // slots 2 to 4 are filled.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i;
                        if (this.visitors == null) {
                            i = 0;
                        } else {
                            i = this.visitors.length;
                        }

                        // New entries are appended after those already held. Merging into an
                        // object that was not cleared keeps the old visitors in front.
                        vst_node[] newArray = new vst_node[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.visitors, 0, newArray, 0, i);
                        }

                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = new vst_node();
                            input.readMessage(newArray[i]);
                            // Consumes the next field-6 tag, which the count above already
                            // accounted for, so the following readMessage starts on the entry's
                            // length.
                            input.readTag();
                        }

                        // the last element is not followed by a tag
                        newArray[i] = new vst_node();
                        input.readMessage(newArray[i]);
                        this.visitors = newArray;
                        break;
                    }
                    case 58: {
                        // Same append scheme as the visitors case, for field 7. The counted run of
                        // csr entries goes after any held ones.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i;
                        if (this.csrs == null) {
                            i = 0;
                        } else {
                            i = this.csrs.length;
                        }

                        csr_node[] newArray = new csr_node[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.csrs, 0, newArray, 0, i);
                        }

                        for(; i < newArray.length - 1; ++i) {
                            newArray[i] = new csr_node();
                            input.readMessage(newArray[i]);
                            // Consumes the next field-7 tag so the stream stays aligned on the
                            // next entry.
                            input.readTag();
                        }

                        // the last element is not followed by a tag
                        newArray[i] = new csr_node();
                        input.readMessage(newArray[i]);
                        this.csrs = newArray;
                        break;
                    }
                    case 66:
                        this.token_ = input.readBytes();
                        this.bitField0_ |= 2;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public byte[] getReason() {
            return this.reason_;
        }

        public byte[] getToken() {
            return this.token_;
        }

        public boolean hasReason() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasToken() {
            return (this.bitField0_ & 2) != 0;
        }

        /**
         * One entry of the csrs list, field 7 of the ack. Only info has a has-bit. The other
         * fields are always written.
         */
        public static final class csr_node extends MessageNano {
            private static volatile csr_node[] _emptyArray;
            public CgTypes.User user;
            public byte[] nickname;
            public int eid;
            public int device;
            private int bitField0_;
            private byte[] info_;

            public static csr_node[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new csr_node[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public csr_node() {
                this.clear();
            }

            public csr_node clear() {
                this.bitField0_ = 0;
                this.user = null;
                this.nickname = WireFormatNano.EMPTY_BYTES;
                this.eid = 0;
                this.device = 0;
                this.info_ = WireFormatNano.EMPTY_BYTES;
                this.cachedSize = -1;
                return this;
            }

            public csr_node clearInfo() {
                this.info_ = WireFormatNano.EMPTY_BYTES;
                // -2 clears only bit 0, the info has-bit.
                this.bitField0_ &= -2;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.user != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
                }

                size += CodedOutputByteBufferNano.computeBytesSize(2, this.nickname);
                size += CodedOutputByteBufferNano.computeFixed32Size(3, this.eid);
                // device is a varint int32. Values 0 to 127 take one byte, and a negative value
                // takes ten.
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.device);
                if ((this.bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeBytesSize(5, this.info_);
                }

                return size;
            }

            public csr_node setInfo(byte[] value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.info_ = value;
                    this.bitField0_ |= 1;
                    return this;
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.user != null) {
                    output.writeMessage(1, this.user);
                }

                output.writeBytes(2, this.nickname);
                output.writeFixed32(3, this.eid);
                output.writeInt32(4, this.device);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeBytes(5, this.info_);
                }

                super.writeTo(output);
            }

            public static csr_node parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new csr_node(), data);
            }

            public static csr_node parseFrom(CodedInputByteBufferNano input) throws IOException {
                return (new csr_node()).mergeFrom(input);
            }

            @Override
            public csr_node mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while(true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 10 and 18 are fields 1 and 2, length-delimited. 29 is field 3 as
                        // fixed32. 32 is field 4 as a varint (4*8+0). 42 is field 5.
                        case 10:
                            if (this.user == null) {
                                this.user = new CgTypes.User();
                            }

                            input.readMessage(this.user);
                            break;
                        case 18:
                            this.nickname = input.readBytes();
                            break;
                        case 29:
                            this.eid = input.readFixed32();
                            break;
                        case 32:
                            // Values 0 to 2 are stored. Any other value leaves device as it was,
                            // which is 0 after clear.
                            int value = input.readInt32();
                            // unknown device values are ignored
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    this.device = value;
                                default:
                                    break;
                            }
                            break;
                        case 42:
                            this.info_ = input.readBytes();
                            this.bitField0_ |= 1;
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            public byte[] getInfo() {
                return this.info_;
            }

            public boolean hasInfo() {
                return (this.bitField0_ & 1) != 0;
            }
        }

        /**
         * One entry of the visitors list, field 6 of the ack. info and siteid are optional and
         * tracked by bits 0 and 1.
         */
        public static final class vst_node extends MessageNano {
            private static volatile vst_node[] _emptyArray;
            public CgTypes.User user;
            public byte[] nickname;
            public int eid;
            public int device;
            private int bitField0_;
            private byte[] info_;
            private int siteid_;

            public static vst_node[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new vst_node[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public vst_node() {
                this.clear();
            }

            public vst_node clear() {
                this.bitField0_ = 0;
                this.user = null;
                this.nickname = WireFormatNano.EMPTY_BYTES;
                this.eid = 0;
                this.device = 0;
                this.info_ = WireFormatNano.EMPTY_BYTES;
                this.siteid_ = 0;
                this.cachedSize = -1;
                return this;
            }

            public vst_node clearInfo() {
                this.info_ = WireFormatNano.EMPTY_BYTES;
                this.bitField0_ &= -2;
                return this;
            }

            public vst_node clearSiteid() {
                this.siteid_ = 0;
                // -3 clears only bit 1, the siteid has-bit. Bit 0 for info stays.
                this.bitField0_ &= -3;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.user != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
                }

                size += CodedOutputByteBufferNano.computeBytesSize(2, this.nickname);
                size += CodedOutputByteBufferNano.computeFixed32Size(3, this.eid);
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.device);
                if ((this.bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeBytesSize(5, this.info_);
                }

                // siteid is counted only when bit 1 is set, so an explicitly set 0 still costs 5
                // bytes.
                if ((this.bitField0_ & 2) != 0) {
                    size += CodedOutputByteBufferNano.computeFixed32Size(6, this.siteid_);
                }

                return size;
            }

            public vst_node setInfo(byte[] value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.info_ = value;
                    this.bitField0_ |= 1;
                    return this;
                }
            }

            /**
             * An int cannot be null, so presence lives only in bit 1. A set 0 is still written.
             */
            public vst_node setSiteid(int value) {
                this.siteid_ = value;
                this.bitField0_ |= 2;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.user != null) {
                    output.writeMessage(1, this.user);
                }

                output.writeBytes(2, this.nickname);
                output.writeFixed32(3, this.eid);
                output.writeInt32(4, this.device);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeBytes(5, this.info_);
                }

                if ((this.bitField0_ & 2) != 0) {
                    output.writeFixed32(6, this.siteid_);
                }

                super.writeTo(output);
            }

            public static vst_node parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new vst_node(), data);
            }

            public static vst_node parseFrom(CodedInputByteBufferNano input) throws IOException {
                return (new vst_node()).mergeFrom(input);
            }

            @Override
            public vst_node mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while(true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            if (this.user == null) {
                                this.user = new CgTypes.User();
                            }

                            input.readMessage(this.user);
                            break;
                        case 18:
                            this.nickname = input.readBytes();
                            break;
                        case 29:
                            this.eid = input.readFixed32();
                            break;
                        case 32:
                            int value = input.readInt32();
                            // unknown device values are ignored
                            switch (value) {
                                case 0:
                                case 1:
                                    this.device = value;
                                case 2:
                                default:
                                    break;
                            }
                            break;
                        case 42:
                            this.info_ = input.readBytes();
                            this.bitField0_ |= 1;
                            break;
                        // 53 is field 6 as fixed32 (6*8+5).
                        case 53:
                            this.siteid_ = input.readFixed32();
                            this.bitField0_ |= 2;
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }

            public byte[] getInfo() {
                return this.info_;
            }

            public int getSiteid() {
                return this.siteid_;
            }

            public boolean hasInfo() {
                return (this.bitField0_ & 1) != 0;
            }

            public boolean hasSiteid() {
                return (this.bitField0_ & 2) != 0;
            }
        }
    }
}
