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

/**
 * Groups the protobuf nano message classes of this protocol. Each nested class reads and writes
 * its own fields in ascending field-number order.
 */
public interface Login {

    /**
     * Carries user (field 1), eid (field 2, fixed32) and friend (field 3). agt_delfriend has the
     * identical layout. In agt_changefriend the two are told apart only by the list they sit in.
     */
    public static final class agt_addfriend extends MessageNano {
        private static volatile agt_addfriend[] _emptyArray;
        public int eid;
        public CgTypes.User friend;
        public CgTypes.User user;

        /**
         * Lazily builds one shared zero-length array. The volatile field plus double-checked lock
         * make every thread see the same fully built instance.
         */
        public static agt_addfriend[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_addfriend[0];
                    }
                }
            }
            return _emptyArray;
        }

        public agt_addfriend() {
            clear();
        }

        public agt_addfriend clear() {
            this.user = null;
            this.eid = 0;
            this.friend = null;
            // -1 marks the cached serialized size as stale so it is recomputed on next use.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            CgTypes.User user = this.user;
            if (user != null) {
                output.writeMessage(1, user);
            }
            // eid has no presence bit, so it is always written, even as 0. A fixed32 on a small
            // field number costs 5 bytes: 1 tag byte and 4 value bytes.
            output.writeFixed32(2, this.eid);
            CgTypes.User user2 = this.friend;
            if (user2 != null) {
                output.writeMessage(3, user2);
            }
            // Fields are emitted in ascending field number before super.writeTo.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // This must count exactly the fields writeTo emits, under the same conditions.
            // Otherwise the length prefix an enclosing message writes will not match the bytes
            // that follow.
            int size = super.computeSerializedSize();
            CgTypes.User user = this.user;
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            int size2 = size + CodedOutputByteBufferNano.computeFixed32Size(2, this.eid);
            CgTypes.User user2 = this.friend;
            return user2 != null ? size2 + CodedOutputByteBufferNano.computeMessageSize(3, user2) : size2;
        }

        @Override
        public agt_addfriend mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 at end of input, which ends the message.
                if (tag == 0) {
                    return this;
                }
                // A tag is (field number << 3) | wire type. Here 10 is field 1 length-delimited,
                // 21 is field 2 fixed32 and 26 is field 3 length-delimited. A field sent with
                // another wire type falls through to the unknown-field branch and is skipped.
                if (tag == 10) {
                    // A repeated occurrence of field 1 merges into the existing User instead of
                    // replacing it.
                    if (this.user == null) {
                        this.user = new CgTypes.User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 21) {
                    this.eid = input.readFixed32();
                } else if (tag == 26) {
                    if (this.friend == null) {
                        this.friend = new CgTypes.User();
                    }
                    input.readMessage(this.friend);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses one complete buffer into a new instance. Malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static agt_addfriend parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new agt_addfriend(), data);
        }

        /**
         * Reads until the stream ends or an end-group tag, so the stream should hold exactly this
         * one message.
         */
        public static agt_addfriend parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new agt_addfriend().mergeFrom(input);
        }
    }

    public static final class agt_addfriend_ack extends MessageNano {
        private static volatile agt_addfriend_ack[] _emptyArray;
        public CgTypes.User friend;
        public int result;
        public CgTypes.User user;

        public static agt_addfriend_ack[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_addfriend_ack[0];
                    }
                }
            }
            return _emptyArray;
        }

        public agt_addfriend_ack() {
            clear();
        }

        public agt_addfriend_ack clear() {
            this.result = 0;
            this.user = null;
            this.friend = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // result has no presence bit and is always written, even when 0.
            output.writeFixed32(1, this.result);
            CgTypes.User user = this.user;
            if (user != null) {
                output.writeMessage(2, user);
            }
            CgTypes.User user2 = this.friend;
            if (user2 != null) {
                output.writeMessage(3, user2);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeFixed32Size(1, this.result);
            CgTypes.User user = this.user;
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, user);
            }
            CgTypes.User user2 = this.friend;
            return user2 != null ? size + CodedOutputByteBufferNano.computeMessageSize(3, user2) : size;
        }

        @Override
        public agt_addfriend_ack mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 13 is field 1 fixed32, 18 is field 2 length-delimited and 26 is field 3
                // length-delimited.
                if (tag == 13) {
                    this.result = input.readFixed32();
                } else if (tag == 18) {
                    if (this.user == null) {
                        this.user = new CgTypes.User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 26) {
                    if (this.friend == null) {
                        this.friend = new CgTypes.User();
                    }
                    input.readMessage(this.friend);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static agt_addfriend_ack parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new agt_addfriend_ack(), data);
        }

        public static agt_addfriend_ack parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new agt_addfriend_ack().mergeFrom(input);
        }
    }

    public static final class agt_changefriend extends MessageNano {
        private static volatile agt_changefriend[] _emptyArray;
        /**
         * Bit 1 marks result_ as set and bit 2 marks servicetype_. Only fields with their bit set
         * are serialized, so an explicit 0 can be told apart from an absent value.
         */
        private int bitField0_;
        public agt_addfriend[] addlist;
        public agt_delfriend[] dellist;
        public int eid;
        private int result_;
        private int servicetype_;

        public static agt_changefriend[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_changefriend[0];
                    }
                }
            }
            return _emptyArray;
        }

        public agt_changefriend() {
            clear();
        }

        public agt_changefriend clear() {
            this.bitField0_ = 0;
            // After clear() the repeated fields hold the shared empty arrays, never null. writeTo
            // and mergeFrom still tolerate null.
            this.addlist = agt_addfriend.emptyArray();
            this.dellist = agt_delfriend.emptyArray();
            this.eid = 0;
            this.result_ = 0;
            this.servicetype_ = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Resets result to 0 and drops its presence bit, so it is no longer written.
         */
        public agt_changefriend clearResult() {
            this.result_ = 0;
            this.bitField0_ &= ~1;
            return this;
        }

        public agt_changefriend clearServicetype() {
            this.servicetype_ = 0;
            this.bitField0_ &= ~2;
            return this;
        }

        public agt_changefriend setResult(int value) {
            this.result_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public agt_changefriend setServicetype(int value) {
            this.servicetype_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        /**
         * Returns 0 when unset. Use hasResult to tell an unset value from a sent 0.
         */
        public int getResult() {
            return this.result_;
        }

        public int getServicetype() {
            return this.servicetype_;
        }

        public boolean hasResult() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasServicetype() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            agt_addfriend[] agt_addfriendArr = this.addlist;
            int i = 0;
            // Null elements are skipped. computeSerializedSize skips the same ones so the cached
            // size matches the bytes written.
            if (agt_addfriendArr != null && agt_addfriendArr.length > 0) {
                int i2 = 0;
                while (true) {
                    agt_addfriend[] agt_addfriendArr2 = this.addlist;
                    if (i2 >= agt_addfriendArr2.length) {
                        break;
                    }
                    agt_addfriend elem = agt_addfriendArr2[i2];
                    if (elem != null) {
                        output.writeMessage(1, elem);
                    }
                    i2++;
                }
            }
            agt_delfriend[] agt_delfriendArr = this.dellist;
            if (agt_delfriendArr != null && agt_delfriendArr.length > 0) {
                while (true) {
                    agt_delfriend[] agt_delfriendArr2 = this.dellist;
                    if (i >= agt_delfriendArr2.length) {
                        break;
                    }
                    agt_delfriend elem2 = agt_delfriendArr2[i];
                    if (elem2 != null) {
                        output.writeMessage(2, elem2);
                    }
                    i++;
                }
            }
            output.writeFixed32(3, this.eid);
            // Written only after setResult or parsing has set bit 1. computeSerializedSize uses
            // the same test.
            if ((this.bitField0_ & 1) != 0) {
                output.writeFixed32(4, this.result_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeFixed32(5, this.servicetype_);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            agt_addfriend[] agt_addfriendArr = this.addlist;
            int i = 0;
            if (agt_addfriendArr != null && agt_addfriendArr.length > 0) {
                int i2 = 0;
                while (true) {
                    agt_addfriend[] agt_addfriendArr2 = this.addlist;
                    if (i2 >= agt_addfriendArr2.length) {
                        break;
                    }
                    agt_addfriend elem = agt_addfriendArr2[i2];
                    if (elem != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, elem);
                    }
                    i2++;
                }
            }
            agt_delfriend[] agt_delfriendArr = this.dellist;
            if (agt_delfriendArr != null && agt_delfriendArr.length > 0) {
                while (true) {
                    agt_delfriend[] agt_delfriendArr2 = this.dellist;
                    if (i >= agt_delfriendArr2.length) {
                        break;
                    }
                    agt_delfriend elem2 = agt_delfriendArr2[i];
                    if (elem2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, elem2);
                    }
                    i++;
                }
            }
            int size2 = size + CodedOutputByteBufferNano.computeFixed32Size(3, this.eid);
            if ((this.bitField0_ & 1) != 0) {
                size2 += CodedOutputByteBufferNano.computeFixed32Size(4, this.result_);
            }
            if ((this.bitField0_ & 2) != 0) {
                return size2 + CodedOutputByteBufferNano.computeFixed32Size(5, this.servicetype_);
            }
            return size2;
        }

        @Override
        public agt_changefriend mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // getRepeatedFieldArrayLength counts this entry plus every immediately
                    // following tag-10 entry, then rewinds, so arrayLength is at least 1. Entries
                    // separated by another field arrive in a later pass and are appended to the
                    // earlier ones rather than replacing them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    agt_addfriend[] agt_addfriendArr = this.addlist;
                    int i = agt_addfriendArr == null ? 0 : agt_addfriendArr.length;
                    // New entries go after the existing ones. For example, 2 existing entries plus
                    // 3 consecutive tag-10 entries give an array of 5, filled at indices 2 to 4.
                    agt_addfriend[] newArray = new agt_addfriend[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.addlist, 0, newArray, 0, i);
                    }
                    // Every entry but the last is followed by an already-counted tag, which is
                    // consumed here. The tag after the last entry is left for the outer loop.
                    // Reading one tag too many or too few would desynchronize the stream.
                    while (i < newArray.length - 1) {
                        newArray[i] = new agt_addfriend();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new agt_addfriend();
                    input.readMessage(newArray[i]);
                    this.addlist = newArray;
                } else if (tag == 18) {
                    // Same counting and append rules as addlist, for tag 18 (field 2,
                    // length-delimited).
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    agt_delfriend[] agt_delfriendArr = this.dellist;
                    int i2 = agt_delfriendArr == null ? 0 : agt_delfriendArr.length;
                    agt_delfriend[] newArray2 = new agt_delfriend[(i2 + arrayLength2)];
                    if (i2 != 0) {
                        System.arraycopy(this.dellist, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new agt_delfriend();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new agt_delfriend();
                    input.readMessage(newArray2[i2]);
                    this.dellist = newArray2;
                } else if (tag == 29) {
                    this.eid = input.readFixed32();
                } else if (tag == 37) {
                    this.result_ = input.readFixed32();
                    this.bitField0_ |= 1;
                } else if (tag == 45) {
                    this.servicetype_ = input.readFixed32();
                    this.bitField0_ |= 2;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static agt_changefriend parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new agt_changefriend(), data);
        }

        public static agt_changefriend parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new agt_changefriend().mergeFrom(input);
        }
    }

    /**
     * user, eid, device and status are always written except a null user. token is written only
     * when its presence bit is set.
     */
    public static final class agt_changestat extends MessageNano {
        private static volatile agt_changestat[] _emptyArray;
        private int bitField0_;
        public int device;
        public int eid;
        public int status;
        private byte[] token_;
        public CgTypes.User user;

        public static agt_changestat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_changestat[0];
                    }
                }
            }
            return _emptyArray;
        }

        public agt_changestat() {
            clear();
        }

        public agt_changestat clear() {
            this.bitField0_ = 0;
            this.user = null;
            this.eid = 0;
            this.device = 0;
            this.status = 0;
            // The default is the shared empty byte array. hasToken, not the length, tells whether
            // a token was set, so an empty token can still be sent.
            this.token_ = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Rejects null. The array is stored as given, not copied, so later changes by the caller
         * show up in what is serialized.
         */
        public agt_changestat setToken(byte[] value) {
            Objects.requireNonNull(value);
            this.token_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public agt_changestat clearToken() {
            this.token_ = WireFormatNano.EMPTY_BYTES;
            // -2 equals ~1 and clears only the token presence bit.
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * Returns the stored array itself, so writes to it change this message.
         */
        public byte[] getToken() {
            return this.token_;
        }

        public boolean hasToken() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            CgTypes.User user = this.user;
            if (user != null) {
                output.writeMessage(1, user);
            }
            output.writeFixed32(2, this.eid);
            // device and status are varints written whatever their value, so a 0 still costs 2
            // bytes: 1 tag byte and 1 value byte.
            output.writeInt32(3, this.device);
            output.writeInt32(4, this.status);
            if ((this.bitField0_ & 1) != 0) {
                output.writeBytes(5, this.token_);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            CgTypes.User user = this.user;
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            int size2 = size + CodedOutputByteBufferNano.computeFixed32Size(2, this.eid) + CodedOutputByteBufferNano.computeInt32Size(3, this.device) + CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            if ((this.bitField0_ & 1) != 0) {
                return size2 + CodedOutputByteBufferNano.computeBytesSize(5, this.token_);
            }
            return size2;
        }

        @Override
        public agt_changestat mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 24 and 32 are fields 3 and 4 as varints. 42 is field 5 length-delimited.
                if (tag == 10) {
                    if (this.user == null) {
                        this.user = new CgTypes.User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 21) {
                    this.eid = input.readFixed32();
                } else if (tag == 24) {
                    int value = input.readInt32();
                    // Only 0, 1 and 2 are accepted. Any other device value is dropped and the
                    // field keeps what it held before.
                    if (value == 0 || value == 1 || value == 2) {
                        this.device = value;
                    }
                } else if (tag == 32) {
                    int value2 = input.readInt32();
                    // Status accepts 0 through 3. Other values are discarded the same way, leaving
                    // the previous value.
                    if (value2 == 0 || value2 == 1 || value2 == 2 || value2 == 3) {
                        this.status = value2;
                    }
                } else if (tag == 42) {
                    this.token_ = input.readBytes();
                    this.bitField0_ |= 1;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static agt_changestat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new agt_changestat(), data);
        }

        public static agt_changestat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new agt_changestat().mergeFrom(input);
        }
    }

    public static final class agt_changestat_ack extends MessageNano {
        private static volatile agt_changestat_ack[] _emptyArray;
        public int result;
        public int status;
        public CgTypes.User user;

        public static agt_changestat_ack[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_changestat_ack[0];
                    }
                }
            }
            return _emptyArray;
        }

        public agt_changestat_ack() {
            clear();
        }

        public agt_changestat_ack clear() {
            this.result = 0;
            this.user = null;
            this.status = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeFixed32(1, this.result);
            CgTypes.User user = this.user;
            if (user != null) {
                output.writeMessage(2, user);
            }
            output.writeInt32(3, this.status);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeFixed32Size(1, this.result);
            CgTypes.User user = this.user;
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, user);
            }
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }

        @Override
        public agt_changestat_ack mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 13) {
                    this.result = input.readFixed32();
                } else if (tag == 18) {
                    if (this.user == null) {
                        this.user = new CgTypes.User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 24) {
                    int value = input.readInt32();
                    // Same 0 to 3 filter as agt_changestat.status.
                    if (value == 0 || value == 1 || value == 2 || value == 3) {
                        this.status = value;
                    }
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static agt_changestat_ack parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new agt_changestat_ack(), data);
        }

        public static agt_changestat_ack parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new agt_changestat_ack().mergeFrom(input);
        }
    }

    public static final class agt_delfriend extends MessageNano {
        private static volatile agt_delfriend[] _emptyArray;
        public int eid;
        public CgTypes.User friend;
        public CgTypes.User user;

        public static agt_delfriend[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_delfriend[0];
                    }
                }
            }
            return _emptyArray;
        }

        public agt_delfriend() {
            clear();
        }

        public agt_delfriend clear() {
            this.user = null;
            this.eid = 0;
            this.friend = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            CgTypes.User user = this.user;
            if (user != null) {
                output.writeMessage(1, user);
            }
            output.writeFixed32(2, this.eid);
            CgTypes.User user2 = this.friend;
            if (user2 != null) {
                output.writeMessage(3, user2);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            CgTypes.User user = this.user;
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            int size2 = size + CodedOutputByteBufferNano.computeFixed32Size(2, this.eid);
            CgTypes.User user2 = this.friend;
            return user2 != null ? size2 + CodedOutputByteBufferNano.computeMessageSize(3, user2) : size2;
        }

        @Override
        public agt_delfriend mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                } else if (tag == 21) {
                    this.eid = input.readFixed32();
                } else if (tag == 26) {
                    if (this.friend == null) {
                        this.friend = new CgTypes.User();
                    }
                    input.readMessage(this.friend);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static agt_delfriend parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new agt_delfriend(), data);
        }

        public static agt_delfriend parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new agt_delfriend().mergeFrom(input);
        }
    }

    /**
     * Plain int constants rather than an enum, so nothing checks that a value is one of these.
     */
    public interface UrlType {
        public static final int CHAT_TYPE = 1;
        public static final int SITE_TYPE = 0;
    }
}
