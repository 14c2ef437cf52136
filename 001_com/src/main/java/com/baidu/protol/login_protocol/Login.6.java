package com.baidu.protol.login_protocol;

import com.baidu.protol.cg.CgTypes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Objects;

public interface Login {

    final class agt_getcomstat_ack extends MessageNano {
        private static volatile agt_getcomstat_ack[] _emptyArray;
        public CgTypes.User user;

        /**
         * Presence is tracked in bitField0_: 1 for timestamp, 2 for sessionid, 4 for info and 8
         * for siteid. user is present when it is non-null. device and stat have no presence bit
         * and are always written.
         */
        public static final class vst_node extends MessageNano {
            private static volatile vst_node[] _emptyArray;
            private int bitField0_;
            /**
             * Only 0 and 1 are accepted when parsing.
             */
            public int device;
            private byte[] info_;
            private byte[] sessionid_;
            private int siteid_;
            /**
             * Only 0 to 6 are accepted when parsing.
             */
            public int stat;
            private long timestamp_;
            public CgTypes.User user;

            public vst_node() {
                clear();
            }

            /**
             * Double-checked lazy init. The volatile field keeps other threads from seeing a
             * half-built array. Every caller gets the same zero-length instance.
             */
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

            public static vst_node parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (vst_node) MessageNano.mergeFrom(new vst_node(), data);
            }

            /**
             * Resets the presence bits along with the values, so every hasXxx returns false
             * afterwards. Setting cachedSize to -1 drops any size cached from before the reset.
             */
            public vst_node clear() {
                this.bitField0_ = 0;
                this.user = null;
                this.device = 0;
                this.stat = 0;
                this.timestamp_ = 0;
                byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
                this.info_ = emptyBytes;
                this.sessionid_ = emptyBytes;
                this.siteid_ = 0;
                this.cachedSize = -1;
                return this;
            }

            public vst_node clearInfo() {
                this.info_ = WireFormatNano.EMPTY_BYTES;
                // -5 is ~4, so only the info presence bit is cleared. The other masks work the
                // same way: -3 is ~2, -9 is ~8 and -2 is ~1.
                this.bitField0_ &= -5;
                return this;
            }

            public vst_node clearSessionid() {
                this.sessionid_ = WireFormatNano.EMPTY_BYTES;
                this.bitField0_ &= -3;
                return this;
            }

            public vst_node clearSiteid() {
                this.siteid_ = 0;
                this.bitField0_ &= -9;
                return this;
            }

            public vst_node clearTimestamp() {
                this.timestamp_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            @Override // com.google.protobuf.nano.MessageNano
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                CgTypes.User user2 = this.user;
                if (user2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, user2);
                }
                // device and stat are counted even at 0. Each costs 2 bytes then (1 tag byte plus
                // a 1-byte varint). A negative int32 costs 11 bytes, because it is sign-extended
                // to a 10-byte varint.
                int size2 = size + CodedOutputByteBufferNano.computeInt32Size(2, this.device) + CodedOutputByteBufferNano.computeInt32Size(3, this.stat);
                if ((this.bitField0_ & 1) != 0) {
                    // Fixed64 costs 9 bytes whatever the value: 1 tag byte plus 8 value bytes.
                    size2 += CodedOutputByteBufferNano.computeFixed64Size(4, this.timestamp_);
                }
                if ((this.bitField0_ & 2) != 0) {
                    size2 += CodedOutputByteBufferNano.computeBytesSize(5, this.sessionid_);
                }
                if ((this.bitField0_ & 4) != 0) {
                    size2 += CodedOutputByteBufferNano.computeBytesSize(6, this.info_);
                }
                // Fixed32 costs 5 bytes whatever the value: 1 tag byte plus 4 value bytes.
                return (this.bitField0_ & 8) != 0 ? size2 + CodedOutputByteBufferNano.computeFixed32Size(7, this.siteid_) : size2;
            }

            public vst_node setInfo(byte[] info) {
                // Null is rejected, so info_ never holds null. The caller's array is stored as
                // given, so later changes to it show up in the next write.
                Objects.requireNonNull(info);
                this.info_ = info;
                this.bitField0_ |= 4;
                return this;
            }

            public vst_node setSessionid(byte[] sessionid) {
                Objects.requireNonNull(sessionid);
                this.sessionid_ = sessionid;
                this.bitField0_ |= 2;
                return this;
            }

            public vst_node setSiteid(int siteid) {
                this.siteid_ = siteid;
                this.bitField0_ |= 8;
                return this;
            }

            public vst_node setTimestamp(long timestamp) {
                this.timestamp_ = timestamp;
                this.bitField0_ |= 1;
                return this;
            }

            @Override // com.google.protobuf.nano.MessageNano
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Fields go out in field-number order. Each optional field is written only when
                // its presence bit or non-null check matches computeSerializedSize.
                CgTypes.User user2 = this.user;
                if (user2 != null) {
                    output.writeMessage(1, user2);
                }
                output.writeInt32(2, this.device);
                output.writeInt32(3, this.stat);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeFixed64(4, this.timestamp_);
                }
                if ((this.bitField0_ & 2) != 0) {
                    output.writeBytes(5, this.sessionid_);
                }
                if ((this.bitField0_ & 4) != 0) {
                    output.writeBytes(6, this.info_);
                }
                if ((this.bitField0_ & 8) != 0) {
                    output.writeFixed32(7, this.siteid_);
                }
                super.writeTo(output);
            }

            public static vst_node parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new vst_node().mergeFrom(input);
            }

            @Override // com.google.protobuf.nano.MessageNano
            public vst_node mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        // An existing user is reused rather than replaced, so a second field-1
                        // entry merges into the first.
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }
                        input.readMessage(this.user);
                    } else if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 33) {
                                if (tag != 42) {
                                    if (tag != 50) {
                                        if (tag != 61) {
                                            // Unrecognised tags are skipped. A false return ends
                                            // parsing early, and the fields read so far are kept.
                                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.siteid_ = input.readFixed32();
                                            this.bitField0_ |= 8;
                                        }
                                    } else {
                                        this.info_ = input.readBytes();
                                        this.bitField0_ |= 4;
                                    }
                                } else {
                                    this.sessionid_ = input.readBytes();
                                    this.bitField0_ |= 2;
                                }
                            } else {
                                this.timestamp_ = input.readFixed64();
                                this.bitField0_ |= 1;
                            }
                        } else {
                            int value = input.readInt32();
                            // A value outside 0..6 is read and then dropped. stat keeps its prior
                            // value, which is 0 after clear().
                            if (value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5 || value == 6) {
                                this.stat = value;
                            }
                        }
                    } else {
                        int value2 = input.readInt32();
                        // Only 0 and 1 are stored. Any other value leaves device unchanged.
                        if (value2 == 0 || value2 == 1) {
                            this.device = value2;
                        }
                    }
                }
            }

            /**
             * Returns the held array itself. When unset this is EMPTY_BYTES, so use hasInfo() to
             * tell unset from set-but-empty.
             */
            public byte[] getInfo() {
                return this.info_;
            }

            public byte[] getSessionid() {
                return this.sessionid_;
            }

            /**
             * Returns 0 when unset. hasSiteid() tells that apart from an explicit 0.
             */
            public int getSiteid() {
                return this.siteid_;
            }

            public long getTimestamp() {
                return this.timestamp_;
            }

            public boolean hasInfo() {
                return (this.bitField0_ & 4) != 0;
            }

            public boolean hasSessionid() {
                return (this.bitField0_ & 2) != 0;
            }

            public boolean hasSiteid() {
                return (this.bitField0_ & 8) != 0;
            }

            public boolean hasTimestamp() {
                return (this.bitField0_ & 1) != 0;
            }
        }
    }

    /**
     * eid is always written as fixed32, so this message is at least 5 bytes even with no user.
     */
    final class agt_getfriend extends MessageNano {
        private static volatile agt_getfriend[] _emptyArray;
        public int eid;
        public CgTypes.User user;

        public agt_getfriend() {
            clear();
        }

        public static agt_getfriend[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_getfriend[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static agt_getfriend parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (agt_getfriend) MessageNano.mergeFrom(new agt_getfriend(), data);
        }

        public agt_getfriend clear() {
            this.user = null;
            this.eid = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            CgTypes.User user2 = this.user;
            if (user2 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user2);
            }
            return size + CodedOutputByteBufferNano.computeFixed32Size(2, this.eid);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            CgTypes.User user2 = this.user;
            if (user2 != null) {
                output.writeMessage(1, user2);
            }
            output.writeFixed32(2, this.eid);
            super.writeTo(output);
        }

        public static agt_getfriend parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new agt_getfriend().mergeFrom(input);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public agt_getfriend mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.user == null) {
                        this.user = new CgTypes.User();
                    }
                    input.readMessage(this.user);
                } else if (tag != 21) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 21 is field 2 with the fixed32 wire type (2<<3|5).
                    this.eid = input.readFixed32();
                }
            }
        }
    }

    final class agt_getfriend_ack extends MessageNano {
        private static volatile agt_getfriend_ack[] _emptyArray;
        public friend_node[] friendlist;
        public int result;

        public agt_getfriend_ack() {
            clear();
        }

        /**
         * No presence tracking here. Everything except friend is always written, even when empty
         * or 0. For example, an empty nickname still costs 2 bytes.
         */
        public static final class friend_node extends MessageNano {
            private static volatile friend_node[] _emptyArray;
            public int eid;
            public CgTypes.User friend;
            public byte[] groupid;
            public byte[] nickname;
            /**
             * Only 0 to 3 are accepted when parsing.
             */
            public int status;

            public friend_node() {
                clear();
            }

            public static friend_node[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new friend_node[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static friend_node parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (friend_node) MessageNano.mergeFrom(new friend_node(), data);
            }

            public friend_node clear() {
                this.friend = null;
                byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
                this.nickname = emptyBytes;
                this.eid = 0;
                this.groupid = emptyBytes;
                this.status = 0;
                this.cachedSize = -1;
                return this;
            }

            @Override // com.google.protobuf.nano.MessageNano
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                CgTypes.User user = this.friend;
                if (user != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, user);
                }
                return size + CodedOutputByteBufferNano.computeBytesSize(2, this.nickname) + CodedOutputByteBufferNano.computeFixed32Size(3, this.eid) + CodedOutputByteBufferNano.computeBytesSize(4, this.groupid) + CodedOutputByteBufferNano.computeInt32Size(5, this.status);
            }

            @Override // com.google.protobuf.nano.MessageNano
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                CgTypes.User user = this.friend;
                if (user != null) {
                    output.writeMessage(1, user);
                }
                output.writeBytes(2, this.nickname);
                output.writeFixed32(3, this.eid);
                output.writeBytes(4, this.groupid);
                output.writeInt32(5, this.status);
                super.writeTo(output);
            }

            public static friend_node parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new friend_node().mergeFrom(input);
            }

            @Override // com.google.protobuf.nano.MessageNano
            public friend_node mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 29) {
                                if (tag != 34) {
                                    if (tag != 40) {
                                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        int value = input.readInt32();
                                        // A status outside 0..3 is ignored, and the previous value
                                        // stays.
                                        if (value == 0 || value == 1 || value == 2 || value == 3) {
                                            this.status = value;
                                        }
                                    }
                                } else {
                                    this.groupid = input.readBytes();
                                }
                            } else {
                                this.eid = input.readFixed32();
                            }
                        } else {
                            this.nickname = input.readBytes();
                        }
                    } else {
                        // Repeated field-1 entries merge into one friend object instead of
                        // replacing it.
                        if (this.friend == null) {
                            this.friend = new CgTypes.User();
                        }
                        input.readMessage(this.friend);
                    }
                }
            }
        }

        public static agt_getfriend_ack[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_getfriend_ack[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static agt_getfriend_ack parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (agt_getfriend_ack) MessageNano.mergeFrom(new agt_getfriend_ack(), data);
        }

        public agt_getfriend_ack clear() {
            this.result = 0;
            // The list starts as the shared zero-length array, not null. The write paths still
            // accept null.
            this.friendlist = friend_node.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeFixed32Size(1, this.result);
            friend_node[] friendNodeArr = this.friendlist;
            // Null entries are skipped here and in writeTo alike, so the size and the bytes
            // written stay in step.
            if (friendNodeArr != null && friendNodeArr.length > 0) {
                int i = 0;
                while (true) {
                    friend_node[] friendNodeArr2 = this.friendlist;
                    if (i >= friendNodeArr2.length) {
                        break;
                    }
                    friend_node friendNode = friendNodeArr2[i];
                    if (friendNode != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, friendNode);
                    }
                    i++;
                }
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeFixed32(1, this.result);
            friend_node[] friendNodeArr = this.friendlist;
            if (friendNodeArr != null && friendNodeArr.length > 0) {
                int i = 0;
                while (true) {
                    friend_node[] friendNodeArr2 = this.friendlist;
                    if (i >= friendNodeArr2.length) {
                        break;
                    }
                    friend_node friendNode = friendNodeArr2[i];
                    if (friendNode != null) {
                        output.writeMessage(2, friendNode);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        public static agt_getfriend_ack parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new agt_getfriend_ack().mergeFrom(input);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public agt_getfriend_ack mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 13) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Counts how many consecutive tag-18 entries start here. The new entries
                        // are appended after any list already held, so merging two inputs
                        // concatenates their friends.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        friend_node[] friendNodeArr = this.friendlist;
                        int length = friendNodeArr == null ? 0 : friendNodeArr.length;
                        friend_node[] newArray = new friend_node[(arrayLength + length)];
                        if (length != 0) {
                            System.arraycopy(friendNodeArr, 0, newArray, 0, length);
                        }
                        // Every element but the last is followed by readTag(), which consumes the
                        // next entry's tag. The last element is read without it, so the outer
                        // loop's readTag() picks up whatever follows. Example: 2 held plus 3
                        // counted gives length 5. Indices 2 and 3 are read in the loop, and index
                        // 4 is read after it.
                        while (length < newArray.length - 1) {
                            newArray[length] = new friend_node();
                            input.readMessage(newArray[length]);
                            input.readTag();
                            length++;
                        }
                        newArray[length] = new friend_node();
                        input.readMessage(newArray[length]);
                        this.friendlist = newArray;
                    }
                } else {
                    // Tag 13 is field 1 with the fixed32 wire type (1<<3|5).
                    this.result = input.readFixed32();
                }
            }
        }
    }

    /**
     * Only token has a presence bit, bit 1. eid is always written, and user only when non-null.
     */
    final class agt_getvst extends MessageNano {
        private static volatile agt_getvst[] _emptyArray;
        private int bitField0_;
        public int eid;
        private byte[] token_;
        public CgTypes.User user;

        public agt_getvst() {
            clear();
        }

        public static agt_getvst[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_getvst[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static agt_getvst parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (agt_getvst) MessageNano.mergeFrom(new agt_getvst(), data);
        }

        public agt_getvst clear() {
            this.bitField0_ = 0;
            this.user = null;
            this.eid = 0;
            this.token_ = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        public agt_getvst clearToken() {
            this.token_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -2;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            CgTypes.User user2 = this.user;
            if (user2 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user2);
            }
            int size2 = size + CodedOutputByteBufferNano.computeFixed32Size(2, this.eid);
            // Once set, token is written even when empty, costing 2 bytes (tag plus a zero
            // length).
            return (this.bitField0_ & 1) != 0 ? size2 + CodedOutputByteBufferNano.computeBytesSize(3, this.token_) : size2;
        }

        public agt_getvst setToken(byte[] token) {
            // Null is rejected. The given array is stored without copying.
            Objects.requireNonNull(token);
            this.token_ = token;
            this.bitField0_ |= 1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            CgTypes.User user2 = this.user;
            if (user2 != null) {
                output.writeMessage(1, user2);
            }
            output.writeFixed32(2, this.eid);
            if ((this.bitField0_ & 1) != 0) {
                output.writeBytes(3, this.token_);
            }
            super.writeTo(output);
        }

        public static agt_getvst parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new agt_getvst().mergeFrom(input);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public agt_getvst mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.user == null) {
                        this.user = new CgTypes.User();
                    }
                    input.readMessage(this.user);
                } else if (tag != 21) {
                    if (tag != 26) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.token_ = input.readBytes();
                        this.bitField0_ |= 1;
                    }
                } else {
                    this.eid = input.readFixed32();
                }
            }
        }

        /**
         * Returns EMPTY_BYTES when unset. Check hasToken() to tell that apart from an empty token
         * that was set.
         */
        public byte[] getToken() {
            return this.token_;
        }

        public boolean hasToken() {
            return (this.bitField0_ & 1) != 0;
        }
    }

}
