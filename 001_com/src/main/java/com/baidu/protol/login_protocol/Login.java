package com.baidu.protol.login_protocol;

import com.baidu.protol.cg.CgTypes;
import com.baidu.protol.sess.SessBody;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Objects;

/**
 * Groups the protobuf nano message classes of the login protocol. Each nested class reads and
 * writes its own fields in ascending field-number order. Classes nested in an interface are
 * implicitly public and static, so each one can be created without an outer instance. The
 * interface itself declares no fields or methods.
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

    /**
     * Fields 1 to 6 of one message. Presence is tracked only for token (bit 1) and tab (bit 2).
     * The other scalars are always serialized and default to 0 after clear().
     */
    public static final class agt_getcomliststat extends MessageNano {
        private static volatile agt_getcomliststat[] _emptyArray;
        private int bitField0_;
        public int datatype;
        public int device;
        public int eid;
        private byte[] tab_;
        private byte[] token_;
        public CgTypes.User user;

        /**
         * Double-checked locking on a volatile field, so all callers share one zero-length array.
         * clear() in the enclosing message uses it as the empty default.
         */
        public static agt_getcomliststat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_getcomliststat[0];
                    }
                }
            }
            return _emptyArray;
        }

        public agt_getcomliststat() {
            clear();
        }

        public agt_getcomliststat clear() {
            this.bitField0_ = 0;
            this.user = null;
            this.eid = 0;
            this.tab_ = WireFormatNano.EMPTY_BYTES;
            this.token_ = WireFormatNano.EMPTY_BYTES;
            this.datatype = 0;
            this.device = 0;
            // -1 marks the serialized size as not yet computed, so the next size request
            // recomputes it.
            this.cachedSize = -1;
            return this;
        }

        public boolean hasToken() {
            return (this.bitField0_ & 1) != 0;
        }

        public byte[] getToken() {
            return this.token_;
        }

        /**
         * The caller's array is stored as is, not copied, so later changes to it alter what gets
         * serialized. A null argument throws NullPointerException.
         */
        public agt_getcomliststat setToken(byte[] token) {
            Objects.requireNonNull(token);
            this.token_ = token;
            this.bitField0_ |= 1;
            return this;
        }

        public agt_getcomliststat clearToken() {
            this.token_ = WireFormatNano.EMPTY_BYTES;
            // -2 is ~1, so only the token bit is cleared. The other presence bits are untouched.
            this.bitField0_ &= -2;
            return this;
        }

        public boolean hasTab() {
            return (this.bitField0_ & 2) != 0;
        }

        public byte[] getTab() {
            return this.tab_;
        }

        public agt_getcomliststat setTab(byte[] tab) {
            Objects.requireNonNull(tab);
            this.tab_ = tab;
            this.bitField0_ |= 2;
            return this;
        }

        public agt_getcomliststat clearTab() {
            this.tab_ = WireFormatNano.EMPTY_BYTES;
            // -3 is ~2, which clears only the tab bit.
            this.bitField0_ &= -3;
            return this;
        }

        /**
         * writeTo must emit exactly the bytes that computeSerializedSize counts, in the same field
         * order, so any change to one needs the matching change to the other.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            CgTypes.User user = this.user;
            if (user != null) {
                codedOutputByteBufferNano.writeMessage(1, user);
            }
            // eid, datatype and device have no presence bit and are written on every call, even
            // when zero. token and tab are written only when their bit is set.
            codedOutputByteBufferNano.writeFixed32(2, this.eid);
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeBytes(3, this.token_);
            }
            if ((this.bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeBytes(4, this.tab_);
            }
            codedOutputByteBufferNano.writeSFixed32(5, this.datatype);
            codedOutputByteBufferNano.writeSFixed32(6, this.device);
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            CgTypes.User user = this.user;
            if (user != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            // A fixed32 field always costs 5 bytes (1 tag byte plus 4), whatever its value.
            int computeFixed32Size = computeSerializedSize + CodedOutputByteBufferNano.computeFixed32Size(2, this.eid);
            if ((this.bitField0_ & 1) != 0) {
                computeFixed32Size += CodedOutputByteBufferNano.computeBytesSize(3, this.token_);
            }
            if ((this.bitField0_ & 2) != 0) {
                computeFixed32Size += CodedOutputByteBufferNano.computeBytesSize(4, this.tab_);
            }
            // Each sfixed32 field likewise costs 5 bytes, so a negative datatype or device is no
            // larger than a positive one.
            return computeFixed32Size + CodedOutputByteBufferNano.computeSFixed32Size(5, this.datatype) + CodedOutputByteBufferNano.computeSFixed32Size(6, this.device);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public agt_getcomliststat mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                // readTag returns 0 at the end of input, which ends the merge. Fields that are
                // absent from the input keep whatever value they already had.
                if (readTag == 0) {
                    return this;
                }
                // A tag is the field number shifted left by 3, plus the wire type. 10 is field 1
                // length-delimited, 21 is field 2 fixed32 (2<<3|5), 26 and 34 are fields 3 and 4
                // length-delimited, and 45 and 53 are fields 5 and 6 fixed32. A known field number
                // sent with another wire type falls through to unknown-field handling.
                if (readTag != 10) {
                    if (readTag != 21) {
                        if (readTag != 26) {
                            if (readTag != 34) {
                                if (readTag != 45) {
                                    if (readTag != 53) {
                                        // Unknown tags are skipped. A false result means an
                                        // end-group tag was hit, which ends parsing of this
                                        // message.
                                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                            return this;
                                        }
                                    } else {
                                        this.device = codedInputByteBufferNano.readSFixed32();
                                    }
                                } else {
                                    this.datatype = codedInputByteBufferNano.readSFixed32();
                                }
                            } else {
                                this.tab_ = codedInputByteBufferNano.readBytes();
                                this.bitField0_ |= 2;
                            }
                        } else {
                            this.token_ = codedInputByteBufferNano.readBytes();
                            this.bitField0_ |= 1;
                        }
                    } else {
                        this.eid = codedInputByteBufferNano.readFixed32();
                    }
                } else {
                    // A repeated field-1 entry is merged into the existing user instead of
                    // replacing it. Scalars and bytes, by contrast, are simply overwritten by the
                    // last value seen.
                    if (this.user == null) {
                        this.user = new CgTypes.User();
                    }
                    codedInputByteBufferNano.readMessage(this.user);
                }
            }
        }

        /**
         * Malformed input throws InvalidProtocolBufferNanoException instead of returning a partly
         * filled message.
         */
        public static agt_getcomliststat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new agt_getcomliststat(), data);
        }

        public static agt_getcomliststat parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new agt_getcomliststat().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Presence bits: 1 is reason, 2 is token, 4 is tab. visitors and csrs are repeated fields that
     * start as shared empty arrays rather than null.
     *
     * Holds the nested stat_info and vst_node layouts. This vst_node is a separate class from
     * agt_getcomstat.vst_node, and the two number their fields differently, so a message encoded
     * with one cannot be parsed with the other.
     */
    public static final class agt_getcomliststat_ack extends MessageNano {
        private static volatile agt_getcomliststat_ack[] _emptyArray;
        private int bitField0_;
        public csr_node[] csrs;
        private byte[] reason_;
        public int result;
        private byte[] tab_;
        private byte[] token_;
        public CgTypes.User user;
        public vst_node[] visitors;

        /**
         * Has two enum-like ints: field 1 is device and field 2 is stat. Both are written on every
         * call, even when zero.
         */
        public static final class stat_info extends MessageNano {
            private static volatile stat_info[] _emptyArray;
            public int device;
            public int stat;

            /**
             * Uses double-checked locking on the volatile field, so all callers get one shared
             * zero-length array. Never store elements into it.
             */
            public static stat_info[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new stat_info[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public stat_info() {
                clear();
            }

            /**
             * Setting cachedSize to -1 marks the size as unknown, so the next size query
             * recomputes it instead of reusing a stale value.
             */
            public stat_info clear() {
                this.device = 0;
                this.stat = 0;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // There is no presence check here, so a zero device still costs 2 bytes on the
                // wire (1 tag byte and 1 varint byte).
                output.writeInt32(1, this.device);
                output.writeInt32(2, this.stat);
                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                // This must add up the same fields in the same way as writeTo, or callers that
                // size a buffer from it will overflow or underfill it.
                int computeSerializedSize = super.computeSerializedSize()
                        + CodedOutputByteBufferNano.computeInt32Size(1, this.device);
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, this.stat);
            }

            @Override
            public stat_info mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    // A tag is the field number times 8 plus the wire type. Tag 8 is field 1 as a
                    // varint and tag 16 is field 2 as a varint. Tag 0 means the input has ended.
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag != 8) {
                            if (tag == 16) {
                                int value = input.readInt32();
                                // values outside the known enum range are ignored
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                        this.stat = value;
                                        break;
                                    default:
                                        break;
                                }
                            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                                // parseUnknownField returns false at an end-group tag, so parsing
                                // stops here and the fields read so far are kept.
                                return this;
                            }
                        } else {
                            int device = input.readInt32();
                            // An out-of-range device is dropped, and the field keeps whatever
                            // value it already held (0 after clear()).
                            if (device == 0 || device == 1 || device == 2) {
                                this.device = device;
                            }
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static stat_info parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new stat_info(), data);
            }

            public static stat_info parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new stat_info().mergeFrom(input);
            }
        }

        /**
         * Fields 4 to 7 are optional and track presence in bitField0_. The other fields have no
         * presence flag and are always written.
         */
        public static final class vst_node extends MessageNano {
            private static volatile vst_node[] _emptyArray;
            /**
             * Presence bits: 1 is timestamp, 2 is sessionid, 4 is info and 8 is siteid. Each
             * setter, clearX method and parse branch must keep its bit in step with its value.
             */
            private int bitField0_;
            public int device;
            public int eid;
            private byte[] info_;
            public byte[] nickname;
            private byte[] sessionid_;
            private int siteid_;
            public int stat;
            private long timestamp_;
            public CgTypes.User user;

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
                clear();
            }

            /**
             * All byte fields share the single EMPTY_BYTES instance, so nothing may write into
             * these arrays.
             */
            public vst_node clear() {
                this.bitField0_ = 0;
                this.user = null;
                this.device = 0;
                this.stat = 0;
                this.timestamp_ = 0;
                byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
                this.sessionid_ = emptyBytes;
                this.info_ = emptyBytes;
                this.siteid_ = 0;
                this.nickname = emptyBytes;
                this.eid = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * This drops the presence bit as well as the value, so info is left out of the next
             * writeTo.
             */
            public vst_node clearInfo() {
                this.info_ = WireFormatNano.EMPTY_BYTES;
                this.bitField0_ &= ~4;
                return this;
            }

            public vst_node clearSessionid() {
                this.sessionid_ = WireFormatNano.EMPTY_BYTES;
                this.bitField0_ &= ~2;
                return this;
            }

            public vst_node clearSiteid() {
                this.siteid_ = 0;
                this.bitField0_ &= ~8;
                return this;
            }

            public vst_node clearTimestamp() {
                this.timestamp_ = 0;
                this.bitField0_ &= ~1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                CgTypes.User userMessage = this.user;
                if (userMessage != null) {
                    output.writeMessage(1, userMessage);
                }
                output.writeInt32(2, this.device);
                output.writeInt32(3, this.stat);
                if ((this.bitField0_ & 1) != 0) {
                    // Fixed64 always takes 9 bytes (1 tag byte and 8 value bytes), whatever the
                    // timestamp is.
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
                // nickname and eid are written even when empty or zero. An empty nickname costs 2
                // bytes and eid always costs 5.
                output.writeBytes(8, this.nickname);
                output.writeFixed32(9, this.eid);
                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                CgTypes.User userMessage = this.user;
                if (userMessage != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, userMessage);
                }
                int totalSize = size
                        + CodedOutputByteBufferNano.computeInt32Size(2, this.device)
                        + CodedOutputByteBufferNano.computeInt32Size(3, this.stat);
                if ((this.bitField0_ & 1) != 0) {
                    totalSize += CodedOutputByteBufferNano.computeFixed64Size(4, this.timestamp_);
                }
                if ((this.bitField0_ & 2) != 0) {
                    totalSize += CodedOutputByteBufferNano.computeBytesSize(5, this.sessionid_);
                }
                if ((this.bitField0_ & 4) != 0) {
                    totalSize += CodedOutputByteBufferNano.computeBytesSize(6, this.info_);
                }
                if ((this.bitField0_ & 8) != 0) {
                    totalSize += CodedOutputByteBufferNano.computeFixed32Size(7, this.siteid_);
                }
                return totalSize + CodedOutputByteBufferNano.computeBytesSize(8, this.nickname)
                        + CodedOutputByteBufferNano.computeFixed32Size(9, this.eid);
            }

            @Override
            public vst_node mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Tags handled: 10 is field 1 (user, length-delimited), 16 is field 2 and 24
                    // is field 3 (varints), 33 is field 4 (fixed64), 42, 50 and 66 are fields 5, 6
                    // and 8 (length-delimited), 61 and 77 are fields 7 and 9 (fixed32). A known
                    // field that arrives with a different wire type gets a different tag, so it is
                    // skipped as unknown.
                    if (tag != 10) {
                        if (tag == 24) {
                            int value = input.readInt32();
                            // values outside the known enum range are ignored
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    this.stat = value;
                                    break;
                                default:
                                    break;
                            }
                        } else if (tag == 16) {
                            int deviceValue = input.readInt32();
                            // Here device accepts only 0 or 1, unlike stat_info and csr_node,
                            // which also accept 2.
                            if (deviceValue == 0 || deviceValue == 1) {
                                this.device = deviceValue;
                            }
                        } else if (tag == 33) {
                            this.timestamp_ = input.readFixed64();
                            this.bitField0_ |= 1;
                        } else if (tag == 42) {
                            this.sessionid_ = input.readBytes();
                            this.bitField0_ |= 2;
                        } else if (tag == 50) {
                            this.info_ = input.readBytes();
                            this.bitField0_ |= 4;
                        } else if (tag == 61) {
                            this.siteid_ = input.readFixed32();
                            this.bitField0_ |= 8;
                        } else if (tag == 66) {
                            // nickname has no presence bit, so reading it cannot be told apart
                            // from the default empty array.
                            this.nickname = input.readBytes();
                        } else if (tag != 77) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.eid = input.readFixed32();
                        }
                    } else {
                        // If user is already set, the new bytes merge into the existing object
                        // instead of replacing it, so repeated field-1 entries combine.
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }
                        input.readMessage(this.user);
                    }
                }
            }

            public static vst_node parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new vst_node(), data);
            }

            public static vst_node parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new vst_node().mergeFrom(input);
            }

            public vst_node setInfo(byte[] info) {
                // A null array is rejected here. The array is stored as given, so later changes
                // the caller makes to it show up in this message.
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

            /**
             * Returns an empty array when info is unset. Only hasInfo() can tell "absent" apart
             * from "present but empty".
             */
            public byte[] getInfo() {
                return this.info_;
            }

            public byte[] getSessionid() {
                return this.sessionid_;
            }

            public int getSiteid() {
                return this.siteid_;
            }

            /**
             * Returns 0 when timestamp is unset. Use hasTimestamp() to tell it apart from an
             * explicit 0.
             */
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

        public static agt_getcomliststat_ack[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_getcomliststat_ack[0];
                    }
                }
            }
            return _emptyArray;
        }

        public agt_getcomliststat_ack() {
            clear();
        }

        /**
         * Resets every field, including the presence bits, and points the repeated fields back at
         * the shared empty arrays.
         */
        public agt_getcomliststat_ack clear() {
            this.bitField0_ = 0;
            this.result = 0;
            byte[] empty = WireFormatNano.EMPTY_BYTES;
            this.reason_ = empty;
            this.user = null;
            this.visitors = vst_node.emptyArray();
            this.csrs = csr_node.emptyArray();
            this.token_ = empty;
            this.tab_ = empty;
            this.cachedSize = -1;
            return this;
        }

        public boolean hasReason() {
            return (this.bitField0_ & 1) != 0;
        }

        public byte[] getReason() {
            return this.reason_;
        }

        public agt_getcomliststat_ack setReason(byte[] reason) {
            Objects.requireNonNull(reason);
            this.reason_ = reason;
            this.bitField0_ |= 1;
            return this;
        }

        public agt_getcomliststat_ack clearReason() {
            this.reason_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -2;
            return this;
        }

        public boolean hasToken() {
            return (this.bitField0_ & 2) != 0;
        }

        public byte[] getToken() {
            return this.token_;
        }

        public agt_getcomliststat_ack setToken(byte[] token) {
            Objects.requireNonNull(token);
            this.token_ = token;
            this.bitField0_ |= 2;
            return this;
        }

        public agt_getcomliststat_ack clearToken() {
            this.token_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -3;
            return this;
        }

        public boolean hasTab() {
            return (this.bitField0_ & 4) != 0;
        }

        public byte[] getTab() {
            return this.tab_;
        }

        public agt_getcomliststat_ack setTab(byte[] tab) {
            Objects.requireNonNull(tab);
            this.tab_ = tab;
            this.bitField0_ |= 4;
            return this;
        }

        public agt_getcomliststat_ack clearTab() {
            this.tab_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -5;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeFixed32(1, this.result);
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeBytes(2, this.reason_);
            }
            CgTypes.User user = this.user;
            if (user != null) {
                codedOutputByteBufferNano.writeMessage(3, user);
            }
            vst_node[] visitorNodes = this.visitors;
            // i stays 0 through the visitor loop and is then reused as the csr index.
            int i = 0;
            // Null entries are skipped, so the number of field-4 entries written can be smaller
            // than the array length.
            if (visitorNodes != null && visitorNodes.length > 0) {
                int i2 = 0;
                while (true) {
                    vst_node[] currentVisitors = this.visitors;
                    if (i2 >= currentVisitors.length) {
                        break;
                    }
                    vst_node visitor = currentVisitors[i2];
                    if (visitor != null) {
                        codedOutputByteBufferNano.writeMessage(4, visitor);
                    }
                    i2++;
                }
            }
            csr_node[] csrNodes = this.csrs;
            // Null csr entries are skipped, matching the size computation.
            if (csrNodes != null && csrNodes.length > 0) {
                while (true) {
                    csr_node[] currentCsrs = this.csrs;
                    if (i >= currentCsrs.length) {
                        break;
                    }
                    csr_node csr = currentCsrs[i];
                    if (csr != null) {
                        codedOutputByteBufferNano.writeMessage(5, csr);
                    }
                    i++;
                }
            }
            if ((this.bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeBytes(6, this.token_);
            }
            if ((this.bitField0_ & 4) != 0) {
                codedOutputByteBufferNano.writeBytes(7, this.tab_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeFixed32Size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeFixed32Size(1, this.result);
            if ((this.bitField0_ & 1) != 0) {
                computeFixed32Size += CodedOutputByteBufferNano.computeBytesSize(2, this.reason_);
            }
            CgTypes.User user = this.user;
            if (user != null) {
                computeFixed32Size += CodedOutputByteBufferNano.computeMessageSize(3, user);
            }
            vst_node[] visitorNodes = this.visitors;
            if (visitorNodes != null && visitorNodes.length > 0) {
                int i = 0;
                while (true) {
                    vst_node[] currentVisitors = this.visitors;
                    if (i >= currentVisitors.length) {
                        break;
                    }
                    vst_node visitor = currentVisitors[i];
                    if (visitor != null) {
                        computeFixed32Size += CodedOutputByteBufferNano.computeMessageSize(4, visitor);
                    }
                    i++;
                }
            }
            csr_node[] csrNodes = this.csrs;
            if (csrNodes != null && csrNodes.length > 0) {
                int i2 = 0;
                while (true) {
                    csr_node[] currentCsrs = this.csrs;
                    if (i2 >= currentCsrs.length) {
                        break;
                    }
                    csr_node csr = currentCsrs[i2];
                    if (csr != null) {
                        computeFixed32Size += CodedOutputByteBufferNano.computeMessageSize(5, csr);
                    }
                    i2++;
                }
            }
            if ((this.bitField0_ & 2) != 0) {
                computeFixed32Size += CodedOutputByteBufferNano.computeBytesSize(6, this.token_);
            }
            // tab is counted only when bit 4 is set, matching the condition in writeTo.
            return (this.bitField0_ & 4) != 0 ? computeFixed32Size + CodedOutputByteBufferNano.computeBytesSize(7, this.tab_) : computeFixed32Size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public agt_getcomliststat_ack mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // 13 is field 1 fixed32. 18, 26, 34, 42, 50 and 58 are fields 2 to 7, all
                // length-delimited.
                if (readTag != 13) {
                    if (readTag == 18) {
                        this.reason_ = codedInputByteBufferNano.readBytes();
                        this.bitField0_ |= 1;
                    } else if (readTag == 26) {
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }
                        codedInputByteBufferNano.readMessage(this.user);
                    } else if (readTag == 34) {
                        // getRepeatedFieldArrayLength counts how many field-4 entries follow one
                        // another from here, then rewinds, so the array grows once per run rather
                        // than once per element. Visitors already held stay in front and new ones
                        // are appended. For example, 2 held plus a run of 3 gives a 5-element
                        // array filled at indices 2 to 4.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 34);
                        vst_node[] oldVisitors = this.visitors;
                        int length = oldVisitors == null ? 0 : oldVisitors.length;
                        vst_node[] newVisitors = new vst_node[repeatedFieldArrayLength + length];
                        if (length != 0) {
                            System.arraycopy(oldVisitors, 0, newVisitors, 0, length);
                        }
                        // Every element except the last is followed by a readTag call to consume
                        // the next tag, which the count above guarantees is another 34. The last
                        // element is read without that call, so the outer loop sees the tag that
                        // ends the run.
                        while (length < newVisitors.length - 1) {
                            newVisitors[length] = new vst_node();
                            codedInputByteBufferNano.readMessage(newVisitors[length]);
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        newVisitors[length] = new vst_node();
                        codedInputByteBufferNano.readMessage(newVisitors[length]);
                        this.visitors = newVisitors;
                    } else if (readTag == 42) {
                        // Same append scheme as the visitors above, for consecutive field-5
                        // entries tagged 42.
                        int repeatedFieldArrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 42);
                        csr_node[] oldCsrs = this.csrs;
                        int length2 = oldCsrs == null ? 0 : oldCsrs.length;
                        csr_node[] newCsrs = new csr_node[repeatedFieldArrayLength2 + length2];
                        if (length2 != 0) {
                            System.arraycopy(oldCsrs, 0, newCsrs, 0, length2);
                        }
                        while (length2 < newCsrs.length - 1) {
                            newCsrs[length2] = new csr_node();
                            codedInputByteBufferNano.readMessage(newCsrs[length2]);
                            codedInputByteBufferNano.readTag();
                            length2++;
                        }
                        newCsrs[length2] = new csr_node();
                        codedInputByteBufferNano.readMessage(newCsrs[length2]);
                        this.csrs = newCsrs;
                    } else if (readTag == 50) {
                        this.token_ = codedInputByteBufferNano.readBytes();
                        this.bitField0_ |= 2;
                    } else if (readTag != 58) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.tab_ = codedInputByteBufferNano.readBytes();
                        this.bitField0_ |= 4;
                    }
                } else {
                    this.result = codedInputByteBufferNano.readFixed32();
                }
            }
        }

        public static agt_getcomliststat_ack parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new agt_getcomliststat_ack(), data);
        }

        public static agt_getcomliststat_ack parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new agt_getcomliststat_ack().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * Only info has a presence bit (bit 1). device and stat accept only the listed values when
         * parsed, but any int can still be assigned and written.
         */
        public static final class csr_node extends MessageNano {
            private static volatile csr_node[] _emptyArray;
            private int bitField0_;
            public int device;
            public int eid;
            private byte[] info_;
            public byte[] nickname;
            public byte[][] sessionid;
            public int stat;
            public stat_info[] statinfo;
            public CgTypes.User user;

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
                clear();
            }

            /**
             * sessionid starts as the shared empty array of arrays, so a repeated merge appends to
             * zero existing entries.
             */
            public csr_node clear() {
                this.bitField0_ = 0;
                this.user = null;
                this.device = 0;
                this.stat = 0;
                this.sessionid = WireFormatNano.EMPTY_BYTES_ARRAY;
                this.eid = 0;
                byte[] empty = WireFormatNano.EMPTY_BYTES;
                this.nickname = empty;
                this.info_ = empty;
                this.statinfo = stat_info.emptyArray();
                this.cachedSize = -1;
                return this;
            }

            public boolean hasInfo() {
                return (this.bitField0_ & 1) != 0;
            }

            public byte[] getInfo() {
                return this.info_;
            }

            public csr_node setInfo(byte[] info) {
                Objects.requireNonNull(info);
                this.info_ = info;
                this.bitField0_ |= 1;
                return this;
            }

            public csr_node clearInfo() {
                this.info_ = WireFormatNano.EMPTY_BYTES;
                this.bitField0_ &= -2;
                return this;
            }

            @Override // com.google.protobuf.nano.MessageNano
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                CgTypes.User user = this.user;
                if (user != null) {
                    codedOutputByteBufferNano.writeMessage(1, user);
                }
                codedOutputByteBufferNano.writeInt32(2, this.device);
                codedOutputByteBufferNano.writeInt32(3, this.stat);
                byte[][] sessionIds = this.sessionid;
                int i = 0;
                if (sessionIds != null && sessionIds.length > 0) {
                    int i2 = 0;
                    while (true) {
                        byte[][] currentIds = this.sessionid;
                        if (i2 >= currentIds.length) {
                            break;
                        }
                        byte[] sessionId = currentIds[i2];
                        if (sessionId != null) {
                            codedOutputByteBufferNano.writeBytes(4, sessionId);
                        }
                        i2++;
                    }
                }
                codedOutputByteBufferNano.writeFixed32(5, this.eid);
                if ((this.bitField0_ & 1) != 0) {
                    codedOutputByteBufferNano.writeBytes(6, this.info_);
                }
                // nickname is written on every call, even when empty. info, by contrast, is
                // written only while bit 1 is set.
                codedOutputByteBufferNano.writeBytes(7, this.nickname);
                stat_info[] statInfos = this.statinfo;
                if (statInfos != null && statInfos.length > 0) {
                    while (true) {
                        stat_info[] currentStatInfos = this.statinfo;
                        if (i >= currentStatInfos.length) {
                            break;
                        }
                        stat_info statInfo = currentStatInfos[i];
                        if (statInfo != null) {
                            codedOutputByteBufferNano.writeMessage(8, statInfo);
                        }
                        i++;
                    }
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override // com.google.protobuf.nano.MessageNano
            public int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();
                CgTypes.User user = this.user;
                if (user != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, user);
                }
                int computeInt32Size = computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, this.device) + CodedOutputByteBufferNano.computeInt32Size(3, this.stat);
                byte[][] sessionIds = this.sessionid;
                if (sessionIds != null && sessionIds.length > 0) {
                    int i = 0;
                    int i2 = 0;
                    int i3 = 0;
                    while (true) {
                        byte[][] currentIds = this.sessionid;
                        if (i >= currentIds.length) {
                            break;
                        }
                        byte[] sessionId = currentIds[i];
                        if (sessionId != null) {
                            i3++;
                            i2 += CodedOutputByteBufferNano.computeBytesSizeNoTag(sessionId);
                        }
                        i++;
                    }
                    // Each non-null session id costs its length-prefixed bytes plus one tag byte,
                    // since the field-4 tag (34) fits in a single varint byte. Nulls are skipped
                    // here and in writeTo, so the two stay equal.
                    computeInt32Size = computeInt32Size + i2 + (i3 * 1);
                }
                int computeFixed32Size = computeInt32Size + CodedOutputByteBufferNano.computeFixed32Size(5, this.eid);
                if ((this.bitField0_ & 1) != 0) {
                    computeFixed32Size += CodedOutputByteBufferNano.computeBytesSize(6, this.info_);
                }
                int computeBytesSize = computeFixed32Size + CodedOutputByteBufferNano.computeBytesSize(7, this.nickname);
                stat_info[] statInfos = this.statinfo;
                if (statInfos != null && statInfos.length > 0) {
                    int i4 = 0;
                    while (true) {
                        stat_info[] currentStatInfos = this.statinfo;
                        if (i4 >= currentStatInfos.length) {
                            break;
                        }
                        stat_info statInfo = currentStatInfos[i4];
                        if (statInfo != null) {
                            computeBytesSize += CodedOutputByteBufferNano.computeMessageSize(8, statInfo);
                        }
                        i4++;
                    }
                }
                return computeBytesSize;
            }

            @Override // com.google.protobuf.nano.MessageNano
            public csr_node mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                while (true) {
                    int readTag = codedInputByteBufferNano.readTag();
                    if (readTag == 0) {
                        return this;
                    }
                    // 10 is field 1 as a message, and 16 and 24 are fields 2 and 3 as varints. 34
                    // is field 4, 45 is field 5 fixed32, and 50, 58 and 66 are fields 6 to 8,
                    // length-delimited.
                    if (readTag != 10) {
                        if (readTag == 16) {
                            int readInt32 = codedInputByteBufferNano.readInt32();
                            // Only 0, 1 and 2 are accepted for device. Any other value is read and
                            // dropped, so the field keeps its previous value and the number is not
                            // kept as an unknown field.
                            if (readInt32 == 0 || readInt32 == 1 || readInt32 == 2) {
                                this.device = readInt32;
                            }
                        } else if (readTag == 24) {
                            int readInt322 = codedInputByteBufferNano.readInt32();
                            // stat accepts only 0 to 3. Other values are consumed and discarded in
                            // the same way as device.
                            if (readInt322 == 0 || readInt322 == 1 || readInt322 == 2 || readInt322 == 3) {
                                this.stat = readInt322;
                            }
                        } else if (readTag == 34) {
                            // Same append scheme for consecutive field-4 entries, but each element
                            // is a raw byte array rather than a message.
                            int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 34);
                            byte[][] oldIds = this.sessionid;
                            int length = oldIds == null ? 0 : oldIds.length;
                            byte[][] newIds = new byte[repeatedFieldArrayLength + length][];
                            if (length != 0) {
                                System.arraycopy(oldIds, 0, newIds, 0, length);
                            }
                            while (length < newIds.length - 1) {
                                newIds[length] = codedInputByteBufferNano.readBytes();
                                codedInputByteBufferNano.readTag();
                                length++;
                            }
                            newIds[length] = codedInputByteBufferNano.readBytes();
                            this.sessionid = newIds;
                        } else if (readTag == 45) {
                            this.eid = codedInputByteBufferNano.readFixed32();
                        } else if (readTag == 50) {
                            this.info_ = codedInputByteBufferNano.readBytes();
                            this.bitField0_ |= 1;
                        } else if (readTag == 58) {
                            this.nickname = codedInputByteBufferNano.readBytes();
                        } else if (readTag != 66) {
                            if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                return this;
                            }
                        } else {
                            // Same append scheme for consecutive field-8 entries tagged 66.
                            int repeatedFieldArrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 66);
                            stat_info[] oldStatInfos = this.statinfo;
                            int length2 = oldStatInfos == null ? 0 : oldStatInfos.length;
                            stat_info[] newStatInfos = new stat_info[repeatedFieldArrayLength2 + length2];
                            if (length2 != 0) {
                                System.arraycopy(oldStatInfos, 0, newStatInfos, 0, length2);
                            }
                            while (length2 < newStatInfos.length - 1) {
                                newStatInfos[length2] = new stat_info();
                                codedInputByteBufferNano.readMessage(newStatInfos[length2]);
                                codedInputByteBufferNano.readTag();
                                length2++;
                            }
                            newStatInfos[length2] = new stat_info();
                            codedInputByteBufferNano.readMessage(newStatInfos[length2]);
                            this.statinfo = newStatInfos;
                        }
                    } else {
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }
                        codedInputByteBufferNano.readMessage(this.user);
                    }
                }
            }

            public static csr_node parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new csr_node(), data);
            }

            public static csr_node parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new csr_node().mergeFrom(codedInputByteBufferNano);
            }
        }
    }

    public static final class agt_getcomstat extends MessageNano {
        private static volatile agt_getcomstat[] _emptyArray;
        private int bitField0_;
        public csr_node[] csrs;
        public int eid;
        private byte[] token_;
        public CgTypes.User user;
        public vst_node[] visitors;

        /**
         * In this layout eid is field 2 (fixed32), device is field 3 (varint) and siteid is
         * optional field 4 (fixed32), tracked by bit 1 of bitField0_.
         */
        public static final class vst_node extends MessageNano {
            private static volatile vst_node[] _emptyArray;
            private int bitField0_;
            public int device;
            public int eid;
            private int siteid_;
            public CgTypes.User user;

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
                clear();
            }

            public vst_node clear() {
                this.bitField0_ = 0;
                this.user = null;
                this.eid = 0;
                this.device = 0;
                this.siteid_ = 0;
                this.cachedSize = -1;
                return this;
            }

            public vst_node clearSiteid() {
                this.siteid_ = 0;
                this.bitField0_ &= ~1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                CgTypes.User userMessage = this.user;
                if (userMessage != null) {
                    output.writeMessage(1, userMessage);
                }
                // eid and device are always written, so a default node still encodes to 7 bytes (5
                // for eid and 2 for device).
                output.writeFixed32(2, this.eid);
                output.writeInt32(3, this.device);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeFixed32(4, this.siteid_);
                }
                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                CgTypes.User userMessage = this.user;
                if (userMessage != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, userMessage);
                }
                size += CodedOutputByteBufferNano.computeFixed32Size(2, this.eid)
                        + CodedOutputByteBufferNano.computeInt32Size(3, this.device);
                if ((this.bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeFixed32Size(4, this.siteid_);
                }
                return size;
            }

            @Override
            public vst_node mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Tag 10 is user, 21 is eid (fixed32), 24 is device (varint) and 37 is siteid
                    // (fixed32).
                    if (tag == 10) {
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }
                        input.readMessage(this.user);
                    } else if (tag == 21) {
                        this.eid = input.readFixed32();
                    } else if (tag == 24) {
                        int device = input.readInt32();
                        // Values other than 0 or 1 are discarded, and device keeps its current
                        // value.
                        if (device == 0 || device == 1) {
                            this.device = device;
                        }
                    } else if (tag == 37) {
                        this.siteid_ = input.readFixed32();
                        this.bitField0_ |= 1;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static vst_node parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new vst_node(), data);
            }

            public static vst_node parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new vst_node().mergeFrom(input);
            }

            public vst_node setSiteid(int siteid) {
                this.siteid_ = siteid;
                this.bitField0_ |= 1;
                return this;
            }

            public int getSiteid() {
                return this.siteid_;
            }

            public boolean hasSiteid() {
                return (this.bitField0_ & 1) != 0;
            }
        }

        /**
         * Same shape as this class's vst_node but without siteid. Here device also accepts 2.
         */
        public static final class csr_node extends MessageNano {
            private static volatile csr_node[] _emptyArray;
            public int device;
            public int eid;
            public CgTypes.User user;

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
                clear();
            }

            public csr_node clear() {
                this.user = null;
                this.eid = 0;
                this.device = 0;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                CgTypes.User userMessage = this.user;
                if (userMessage != null) {
                    output.writeMessage(1, userMessage);
                }
                output.writeFixed32(2, this.eid);
                output.writeInt32(3, this.device);
                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();
                CgTypes.User userMessage = this.user;
                if (userMessage != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, userMessage);
                }
                return computeSerializedSize
                        + CodedOutputByteBufferNano.computeFixed32Size(2, this.eid)
                        + CodedOutputByteBufferNano.computeInt32Size(3, this.device);
            }

            @Override
            public csr_node mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            if (this.user == null) {
                                this.user = new CgTypes.User();
                            }
                            input.readMessage(this.user);
                        } else if (tag == 21) {
                            this.eid = input.readFixed32();
                        } else if (tag != 24) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            int device = input.readInt32();
                            if (device == 0 || device == 1 || device == 2) {
                                this.device = device;
                            }
                        }
                    } else {
                        return this;
                    }
                }
            }

            public static csr_node parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new csr_node(), data);
            }

            public static csr_node parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new csr_node().mergeFrom(input);
            }
        }

        public static agt_getcomstat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_getcomstat[0];
                    }
                }
            }
            return _emptyArray;
        }

        public agt_getcomstat() {
            clear();
        }

        /**
         * Repeated fields are reset to the shared empty arrays, not null. writeTo and
         * computeSerializedSize still check for null, in case a caller assigns it directly.
         */
        public agt_getcomstat clear() {
            this.bitField0_ = 0;
            this.user = null;
            this.eid = 0;
            this.visitors = vst_node.emptyArray();
            this.csrs = csr_node.emptyArray();
            this.token_ = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        public agt_getcomstat clearToken() {
            this.token_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= ~1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            CgTypes.User userMessage = this.user;
            if (userMessage != null) {
                output.writeMessage(1, userMessage);
            }
            output.writeFixed32(2, this.eid);
            vst_node[] visitorArray = this.visitors;
            // One counter is shared by the csrs loop below and starts at 0. It must not be reused
            // after that loop.
            int csrIndex = 0;
            // Null entries are skipped. computeSerializedSize skips the same entries, so the
            // computed size still matches the bytes written.
            if (visitorArray != null && visitorArray.length > 0) {
                int visitorIndex = 0;
                while (true) {
                    vst_node[] currentVisitors = this.visitors;
                    if (visitorIndex >= currentVisitors.length) {
                        break;
                    }
                    vst_node visitor = currentVisitors[visitorIndex];
                    if (visitor != null) {
                        output.writeMessage(3, visitor);
                    }
                    visitorIndex++;
                }
            }
            csr_node[] csrArray = this.csrs;
            if (csrArray != null && csrArray.length > 0) {
                while (true) {
                    csr_node[] currentCsrs = this.csrs;
                    if (csrIndex >= currentCsrs.length) {
                        break;
                    }
                    csr_node csr = currentCsrs[csrIndex];
                    if (csr != null) {
                        output.writeMessage(4, csr);
                    }
                    csrIndex++;
                }
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeBytes(5, this.token_);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            CgTypes.User userMessage = this.user;
            if (userMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, userMessage);
            }
            // The fixed32 eid always adds 5 bytes, even when it is 0.
            int totalSize = size + CodedOutputByteBufferNano.computeFixed32Size(2, this.eid);
            vst_node[] visitorArray = this.visitors;
            int csrIndex = 0;
            if (visitorArray != null && visitorArray.length > 0) {
                int visitorIndex = 0;
                while (true) {
                    vst_node[] currentVisitors = this.visitors;
                    if (visitorIndex >= currentVisitors.length) {
                        break;
                    }
                    vst_node visitor = currentVisitors[visitorIndex];
                    if (visitor != null) {
                        totalSize += CodedOutputByteBufferNano.computeMessageSize(3, visitor);
                    }
                    visitorIndex++;
                }
            }
            csr_node[] csrArray = this.csrs;
            if (csrArray != null && csrArray.length > 0) {
                while (true) {
                    csr_node[] currentCsrs = this.csrs;
                    if (csrIndex >= currentCsrs.length) {
                        break;
                    }
                    csr_node csr = currentCsrs[csrIndex];
                    if (csr != null) {
                        totalSize += CodedOutputByteBufferNano.computeMessageSize(4, csr);
                    }
                    csrIndex++;
                }
            }
            // token counts only when its presence bit is set, matching the condition in writeTo.
            return (this.bitField0_ & 1) != 0 ? totalSize + CodedOutputByteBufferNano.computeBytesSize(5, this.token_) : totalSize;
        }

        @Override
        public agt_getcomstat mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // append the repeated visitor entries to the ones already read
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    vst_node[] oldVisitors = this.visitors;
                    int length = oldVisitors == null ? 0 : oldVisitors.length;
                    // Parsed entries are appended after the ones already held. For example, 2
                    // existing visitors and 3 consecutive field-3 entries give an array of 5, with
                    // indexes 2 to 4 newly read.
                    vst_node[] newVisitors = new vst_node[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(oldVisitors, 0, newVisitors, 0, length);
                    }
                    // Every entry but the last is followed by readTag() to consume the next
                    // identical tag. The last entry is read without it, so the outer loop reads
                    // the following tag itself.
                    while (length < newVisitors.length - 1) {
                        newVisitors[length] = new vst_node();
                        input.readMessage(newVisitors[length]);
                        input.readTag();
                        length++;
                    }
                    // This write is safe because the count from getRepeatedFieldArrayLength
                    // includes the current entry, so the new array always has at least one free
                    // slot.
                    newVisitors[length] = new vst_node();
                    input.readMessage(newVisitors[length]);
                    this.visitors = newVisitors;
                } else if (tag == 34) {
                    // Same append scheme as visitors, for field 4 (tag 34 = 4 × 8 + 2).
                    int csrArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    csr_node[] oldCsrs = this.csrs;
                    int csrLength = oldCsrs == null ? 0 : oldCsrs.length;
                    csr_node[] newCsrs = new csr_node[(csrArrayLength + csrLength)];
                    if (csrLength != 0) {
                        System.arraycopy(oldCsrs, 0, newCsrs, 0, csrLength);
                    }
                    while (csrLength < newCsrs.length - 1) {
                        newCsrs[csrLength] = new csr_node();
                        input.readMessage(newCsrs[csrLength]);
                        input.readTag();
                        csrLength++;
                    }
                    newCsrs[csrLength] = new csr_node();
                    input.readMessage(newCsrs[csrLength]);
                    this.csrs = newCsrs;
                } else if (tag != 42) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 42 is field 5 as length-delimited bytes. Reading it sets presence bit 1,
                    // so the token is written back out.
                    this.token_ = input.readBytes();
                    this.bitField0_ |= 1;
                }
            }
        }

        public static agt_getcomstat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new agt_getcomstat(), data);
        }

        public static agt_getcomstat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new agt_getcomstat().mergeFrom(input);
        }

        /**
         * A null token is rejected. The array is stored as given, not copied.
         */
        public agt_getcomstat setToken(byte[] token) {
            Objects.requireNonNull(token);
            this.token_ = token;
            this.bitField0_ |= 1;
            return this;
        }

        /**
         * Returns the empty array when no token was set. Check hasToken() to tell the two apart.
         */
        public byte[] getToken() {
            return this.token_;
        }

        public boolean hasToken() {
            return (this.bitField0_ & 1) != 0;
        }
    }

    /**
     * Response message for a status query. Its fields are numbered 1 to 6 on the wire. Presence of
     * the two byte fields is tracked in bitField0_: bit 1 for reason, bit 2 for token.
     */
    public static final class agt_getcomstat_ack extends MessageNano {
        private static volatile agt_getcomstat_ack[] _emptyArray;

        private int bitField0_;
        public int result;
        private byte[] reason_;
        public CgTypes.User user;
        public vst_node[] visitors;
        public csr_node[] csrs;
        private byte[] token_;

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

        public agt_getcomstat_ack() {
            clear();
        }

        /**
         * Returns one shared zero-length array, created lazily under the library lock. The
         * volatile field plus the second null check keep concurrent callers from seeing a
         * half-built array or creating two.
         */
        public static agt_getcomstat_ack[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new agt_getcomstat_ack[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets every field to its default and clears both presence bits. cachedSize -1 marks the
         * cached size as stale, so it is recomputed before the next write.
         */
        public agt_getcomstat_ack clear() {
            bitField0_ = 0;
            result = 0;
            reason_ = WireFormatNano.EMPTY_BYTES;
            user = null;
            visitors = vst_node.emptyArray();
            csrs = csr_node.emptyArray();
            token_ = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // result is written even when it is 0. As fixed32 it always costs 5 bytes: one tag
            // byte and four data bytes.
            output.writeFixed32(1, this.result);
            // reason is written only when its presence bit is set. This lets an explicitly set
            // empty array go out on the wire, while an unset field is omitted.
            if ((this.bitField0_ & 1) != 0) {
                output.writeBytes(2, this.reason_);
            }
            if (this.user != null) {
                output.writeMessage(3, this.user);
            }
            // Null elements are skipped here. computeSerializedSize skips the same elements, so
            // the computed size matches the bytes written.
            if (this.visitors != null && this.visitors.length > 0) {
                for (int i = 0; i < this.visitors.length; i++) {
                    vst_node element = this.visitors[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.csrs != null && this.csrs.length > 0) {
                for (int i = 0; i < this.csrs.length; i++) {
                    csr_node element = this.csrs[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeBytes(6, this.token_);
            }
            super.writeTo(output);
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
            if (this.visitors != null && this.visitors.length > 0) {
                for (int i = 0; i < this.visitors.length; i++) {
                    vst_node element = this.visitors[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (this.csrs != null && this.csrs.length > 0) {
                for (int i = 0; i < this.csrs.length; i++) {
                    csr_node element = this.csrs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, this.token_);
            }
            return size;
        }

        /**
         * Merges into the current contents rather than replacing them. Repeated fields are
         * appended, and an existing user is merged into, not replaced. It stops at tag 0 (end of
         * input) or when parseUnknownField reports an end-group tag.
         */
        @Override
        public agt_getcomstat_ack mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 13 is field 1 with wire type 5 (fixed32): (1 << 3) | 5.
                    case 13:
                        this.result = input.readFixed32();
                        continue;
                    case 18:
                        this.reason_ = input.readBytes();
                        this.bitField0_ |= 1;
                        continue;
                    case 26:
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }
                        input.readMessage(this.user);
                        continue;
                    case 34: {
                        // Counts how many consecutive entries carry tag 34 without consuming them.
                        // The array can then be sized once: 2 existing plus 3 incoming gives a
                        // 5-slot array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.visitors == null ? 0 : this.visitors.length;
                        vst_node[] newArray = new vst_node[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.visitors, 0, newArray, 0, i);
                        }
                        // Between entries, readTag consumes the repeated tag 34. The last entry is
                        // read outside the loop so the tag after it is left for the outer switch.
                        while (i < newArray.length - 1) {
                            newArray[i] = new vst_node();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new vst_node();
                        input.readMessage(newArray[i]);
                        this.visitors = newArray;
                        continue;
                    }
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.csrs == null ? 0 : this.csrs.length;
                        csr_node[] newArray = new csr_node[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.csrs, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new csr_node();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new csr_node();
                        input.readMessage(newArray[i]);
                        this.csrs = newArray;
                        continue;
                    }
                    case 50:
                        this.token_ = input.readBytes();
                        this.bitField0_ |= 2;
                        continue;
                    default:
                        // Unknown fields are skipped so that data from newer senders still parses.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        public static agt_getcomstat_ack parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new agt_getcomstat_ack(), data);
        }

        public static agt_getcomstat_ack parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new agt_getcomstat_ack().mergeFrom(input);
        }

        /**
         * One entry of the csrs list. device accepts only 0 to 2 and stat only 0 to 3 when parsed.
         */
        public static final class csr_node extends MessageNano {
            private static volatile csr_node[] _emptyArray;

            public CgTypes.User user;
            public int device;
            public int stat;
            public byte[][] sessionid;
            public stat_info[] statinfo;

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

            /**
             * Calls clear so that arrays start as shared empty arrays rather than null.
             */
            public csr_node() {
                clear();
            }

            public csr_node clear() {
                this.user = null;
                this.device = 0;
                this.stat = 0;
                this.sessionid = WireFormatNano.EMPTY_BYTES_ARRAY;
                this.statinfo = stat_info.emptyArray();
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                if (this.user != null) {
                    output.writeMessage(1, this.user);
                }
                // device and stat are always written, even when 0.
                output.writeInt32(2, this.device);
                output.writeInt32(3, this.stat);
                if (this.sessionid != null && this.sessionid.length > 0) {
                    for (int i = 0; i < this.sessionid.length; i++) {
                        byte[] element = this.sessionid[i];
                        if (element != null) {
                            output.writeBytes(4, element);
                        }
                    }
                }
                if (this.statinfo != null && this.statinfo.length > 0) {
                    for (int i = 0; i < this.statinfo.length; i++) {
                        stat_info element = this.statinfo[i];
                        if (element != null) {
                            output.writeMessage(5, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.user != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
                }
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.device);
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.stat);
                if (this.sessionid != null && this.sessionid.length > 0) {
                    int bytesSize = 0;
                    int count = 0;
                    for (int i = 0; i < this.sessionid.length; i++) {
                        byte[] element = this.sessionid[i];
                        if (element != null) {
                            count++;
                            bytesSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                        }
                    }
                    // Each sessionid entry adds one tag byte, because tag 34 fits in a single
                    // varint byte. For example, ids of 3 and 5 bytes give (1+3) + (1+5) + 2 = 12.
                    size += bytesSize + 1 * count;
                }
                if (this.statinfo != null && this.statinfo.length > 0) {
                    for (int i = 0; i < this.statinfo.length; i++) {
                        stat_info element = this.statinfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public csr_node mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // Values outside 0 to 2 are dropped silently, and device keeps whatever it
                        // held before.
                        case 16:
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    this.device = value;
                                    break;
                            }
                            break;
                        // Values outside 0 to 3 are dropped silently, and stat keeps its previous
                        // value.
                        case 24:
                            int statValue = input.readInt32();
                            switch (statValue) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    this.stat = statValue;
                                    break;
                            }
                            break;
                        // Same append scheme as the message lists. The tag between entries is
                        // consumed inside the loop, and the tag after the last entry is left for
                        // the outer loop.
                        case 34: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                            int i = this.sessionid == null ? 0 : this.sessionid.length;
                            byte[][] newArray = new byte[i + arrayLength][];
                            if (i != 0) {
                                System.arraycopy(this.sessionid, 0, newArray, 0, i);
                            }
                            while (i < newArray.length - 1) {
                                newArray[i] = input.readBytes();
                                input.readTag();
                                i++;
                            }
                            newArray[i] = input.readBytes();
                            this.sessionid = newArray;
                            break;
                        }
                        case 42: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                            int i = this.statinfo == null ? 0 : this.statinfo.length;
                            stat_info[] newArray = new stat_info[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.statinfo, 0, newArray, 0, i);
                            }
                            while (i < newArray.length - 1) {
                                newArray[i] = new stat_info();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }
                            newArray[i] = new stat_info();
                            input.readMessage(newArray[i]);
                            this.statinfo = newArray;
                            break;
                        }
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            } else {
                                return this;
                            }
                    }
                }
            }

            public static csr_node parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new csr_node(), data);
            }

            public static csr_node parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
                return new csr_node().mergeFrom(input);
            }
        }

        /**
         * A device and stat pair. Parsing applies the same value limits as csr_node.
         */
        public static final class stat_info extends MessageNano {
            private static volatile stat_info[] _emptyArray;

            public int device;
            public int stat;

            public static stat_info[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new stat_info[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public stat_info() {
                clear();
            }

            public stat_info clear() {
                this.device = 0;
                this.stat = 0;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                output.writeInt32(1, this.device);
                output.writeInt32(2, this.stat);
                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.device);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.stat);
                return size;
            }

            @Override
            public stat_info mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 8 is field 1 as a varint. Out-of-range values leave device
                        // unchanged.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    this.device = value;
                                    break;
                            }
                            break;
                        }
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    this.stat = value;
                                    break;
                            }
                            break;
                        }
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            } else {
                                return this;
                            }
                    }
                }
            }

            public static stat_info parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new stat_info(), data);
            }

            public static stat_info parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
                return new stat_info().mergeFrom(input);
            }
        }

        /**
         * Returns the stored array itself, so changes made through it alter this message.
         */
        public byte[] getReason() {
            return this.reason_;
        }

        /**
         * Null is rejected because writeTo would pass the array straight to the output. Setting
         * the field also marks it present, even for an empty array.
         */
        public agt_getcomstat_ack setReason(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.reason_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasReason() {
            return (this.bitField0_ & 1) != 0;
        }

        public agt_getcomstat_ack clearReason() {
            this.reason_ = WireFormatNano.EMPTY_BYTES;
            // -2 is ~1, which clears only the reason presence bit.
            this.bitField0_ &= -2;
            return this;
        }

        public byte[] getToken() {
            return this.token_;
        }

        public agt_getcomstat_ack setToken(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.token_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasToken() {
            return (this.bitField0_ & 2) != 0;
        }

        public agt_getcomstat_ack clearToken() {
            this.token_ = WireFormatNano.EMPTY_BYTES;
            // -3 is ~2, which clears only the token presence bit.
            this.bitField0_ &= -3;
            return this;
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

  /**
   * Reply with a fixed32 result (field 1) and repeated vst_node entries (field 2).
   */
  final class agt_getvst_ack extends MessageNano {

    private static volatile agt_getvst_ack[] _emptyArray;

    /**
     * Lazily creates one shared zero-length array. The volatile field plus the second null check
     * under the shared lock keep two threads from each publishing an instance.
     */
    public static agt_getvst_ack[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new agt_getvst_ack[0];
          }
        }
      }
      return _emptyArray;
    }

    public int result;

    public vst_node[] vstlist;

    public agt_getvst_ack() {
      clear();
    }

    public agt_getvst_ack clear() {
      result = 0;
      vstlist = vst_node.emptyArray();
      // -1 marks the cached size stale, so the next size query recomputes it.
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // result is written even when 0, while vstlist entries are written only when non-null. This
      // method and writeTo must test the same conditions, or the precomputed size will not match
      // the bytes written.
      size += CodedOutputByteBufferNano.computeFixed32Size(1, this.result);
      if (this.vstlist != null && this.vstlist.length > 0) {
        for (int i = 0; i < this.vstlist.length; i++) {
          vst_node element = this.vstlist[i];
          // Null entries are skipped both here and in writeTo, so they disappear on a round trip.
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeFixed32(1, this.result);
      if (this.vstlist != null && this.vstlist.length > 0) {
        for (int i = 0; i < this.vstlist.length; i++) {
          vst_node element = this.vstlist[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    public static agt_getvst_ack parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new agt_getvst_ack().mergeFrom(input);
    }

    public static agt_getvst_ack parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new agt_getvst_ack(), data);
    }

    @Override
    public agt_getvst_ack mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // parseUnknownField skips fields this message does not declare, so they are not kept for
          // a later writeTo. A false return ends this message early.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tags are (field number << 3) | wire type. 13 = (1 << 3) | 5 is field 1 as fixed32, and
          // 18 = (2 << 3) | 2 is field 2, length-delimited.
          case 13: {
            this.result = input.readFixed32();
            break;
          }
          case 18: {
            // Counts how many tag-18 entries follow back to back, so one array growth covers the
            // whole run. Elements already held are kept and the new ones are appended: 2 held plus
            // a run of 3 gives a length-5 array.
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.vstlist == null ? 0 : this.vstlist.length;
            final vst_node[] newArray = new vst_node[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.vstlist, 0, newArray, 0, i);
            }
            // Every element but the last is followed by a readTag, which must be 18 again because
            // the run was counted that way. The last element is read outside the loop, so the tag
            // after the run is left for the readTag at the top of mergeFrom.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new vst_node();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new vst_node();
            input.readMessage(newArray[i]);
            this.vstlist = newArray;
            break;
          }
        }
      }
    }

    /**
     * One entry of vstlist. user is optional; the six scalar fields are always written, even when
     * 0.
     */
    public static final class vst_node extends MessageNano {

      private static volatile vst_node[] _emptyArray;

      /**
       * Same double-checked lazy creation as the outer emptyArray; clear relies on it for vstlist.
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

      public CgTypes.User user;

      public int siteid;

      public int device;

      public int status;

      public int reason;

      public long entertime;

      public int enterip;

      public vst_node() {
        clear();
      }

      public vst_node clear() {
        user = null;
        siteid = 0;
        device = 0;
        status = 0;
        reason = 0;
        entertime = 0L;
        enterip = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.user != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        size += CodedOutputByteBufferNano.computeFixed32Size(2, this.siteid);
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.device);
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
        // reason is a signed fixed 32-bit value and always takes 4 bytes. By contrast, an int32
        // varint such as device or status takes 10 bytes when negative.
        size += CodedOutputByteBufferNano.computeSFixed32Size(5, this.reason);
        size += CodedOutputByteBufferNano.computeFixed64Size(6, this.entertime);
        size += CodedOutputByteBufferNano.computeFixed32Size(7, this.enterip);
        return size;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
          output.writeMessage(1, this.user);
        }
        output.writeFixed32(2, this.siteid);
        output.writeInt32(3, this.device);
        output.writeInt32(4, this.status);
        output.writeSFixed32(5, this.reason);
        output.writeFixed64(6, this.entertime);
        output.writeFixed32(7, this.enterip);
        super.writeTo(output);
      }

      public static vst_node parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new vst_node().mergeFrom(input);
      }

      public static vst_node parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new vst_node(), data);
      }

      @Override
      public vst_node mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 10: {
              // A repeated occurrence of field 1 merges into the existing User rather than
              // replacing it.
              if (this.user == null) {
                this.user = new CgTypes.User();
              }
              input.readMessage(this.user);
              break;
            }
            // 21 = (2 << 3) | 5: field 2, fixed32.
            case 21: {
              this.siteid = input.readFixed32();
              break;
            }
            // 24 = (3 << 3) | 0: field 3, varint.
            case 24: {
              int value = input.readInt32();
              // Only 0 and 1 are accepted. Any other value is dropped and device keeps what it
              // held before, so an unknown value does not reset it to 0.
              switch (value) {
                case 0:
                case 1: {
                  this.device = value;
                  break;
                }
              }
              break;
            }
            // 32 = (4 << 3) | 0: field 4, varint.
            case 32: {
              int value = input.readInt32();
              // Values outside 0 to 6 are dropped without error, and status keeps its previous
              // value.
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                  this.status = value;
                  break;
                }
              }
              break;
            }
            // 45 = (5 << 3) | 5: field 5, signed fixed32.
            case 45: {
              this.reason = input.readSFixed32();
              break;
            }
            // 49 = (6 << 3) | 1: field 6, fixed64.
            case 49: {
              this.entertime = input.readFixed64();
              break;
            }
            // 61 = (7 << 3) | 5: field 7, fixed32.
            case 61: {
              this.enterip = input.readFixed32();
              break;
            }
          }
        }
      }
    }
  }

  /**
   * device is a varint limited to 0 to 2 on parse. token is optional and tracked by bit 0x1 of
   * bitField0_.
   */
  final class agt_heartbeat extends MessageNano {

    private static volatile agt_heartbeat[] _emptyArray;

    public static agt_heartbeat[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new agt_heartbeat[0];
          }
        }
      }
      return _emptyArray;
    }

    public int eid;

    public int device;

    public CgTypes.User user;

    private byte[] token_;

    private int bitField0_;

    public agt_heartbeat() {
      clear();
    }

    public agt_heartbeat clear() {
      // Resets every presence bit, so hasToken is false after clear.
      bitField0_ = 0;
      user = null;
      eid = 0;
      device = 0;
      token_ = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    public agt_heartbeat clearToken() {
      token_ = WireFormatNano.EMPTY_BYTES;
      // Dropping presence bit 0x1 makes hasToken false and omits field 4 from the output again.
      bitField0_ = (bitField0_ & ~0x1);
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      size += CodedOutputByteBufferNano.computeFixed32Size(2, this.eid);
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.device);
      // token goes out only when its presence bit is set, by setToken or by parsing tag 34. An
      // empty array that was set explicitly is still written.
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.token_);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      output.writeFixed32(2, this.eid);
      output.writeInt32(3, this.device);
      if ((bitField0_ & 0x1) != 0) {
        output.writeBytes(4, this.token_);
      }
      super.writeTo(output);
    }

    public static agt_heartbeat parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new agt_heartbeat().mergeFrom(input);
    }

    public static agt_heartbeat parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new agt_heartbeat(), data);
    }

    @Override
    public agt_heartbeat mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.user == null) {
              this.user = new CgTypes.User();
            }
            input.readMessage(this.user);
            break;
          }
          case 21: {
            this.eid = input.readFixed32();
            break;
          }
          case 24: {
            int value = input.readInt32();
            // This device field accepts 0 to 2, one value more than vst_node.device; other values
            // leave the field unchanged.
            switch (value) {
              case 0:
              case 1:
              case 2: {
                this.device = value;
                break;
              }
            }
            break;
          }
          // 34 = (4 << 3) | 2: field 4, length-delimited. Reading it marks the token present.
          case 34: {
            this.token_ = input.readBytes();
            bitField0_ |= 0x1;
            break;
          }
        }
      }
    }

    public byte[] getToken() {
      return this.token_;
    }

    public boolean hasToken() {
      return (bitField0_ & 0x1) != 0;
    }

    /**
     * Null is rejected so that writeTo and computeSerializedSize never see a null token_.
     */
    public agt_heartbeat setToken(byte[] value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.token_ = value;
      bitField0_ |= 0x1;
      return this;
    }
  }

  /**
   * Reply with result (field 1, always written) and an optional User (field 2, omitted when null).
   */
  final class agt_heartbeat_ack extends MessageNano {

    private static volatile agt_heartbeat_ack[] _emptyArray;

    public static agt_heartbeat_ack[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new agt_heartbeat_ack[0];
          }
        }
      }
      return _emptyArray;
    }

    public int result;

    public CgTypes.User user;

    public agt_heartbeat_ack() {
      clear();
    }

    public agt_heartbeat_ack clear() {
      result = 0;
      user = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeFixed32Size(1, this.result);
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeFixed32(1, this.result);
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      super.writeTo(output);
    }

    public static agt_heartbeat_ack parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new agt_heartbeat_ack().mergeFrom(input);
    }

    public static agt_heartbeat_ack parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new agt_heartbeat_ack(), data);
    }

    @Override
    public agt_heartbeat_ack mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 13: {
            this.result = input.readFixed32();
            break;
          }
          case 18: {
            if (this.user == null) {
              this.user = new CgTypes.User();
            }
            input.readMessage(this.user);
            break;
          }
        }
      }
    }
  }

  /**
   * Repeated item messages (field 1) and an optional loginid (field 2) whose presence is tracked
   * by bit 0x1.
   */
  final class batch_msg extends MessageNano {

    private static volatile batch_msg[] _emptyArray;

    public static batch_msg[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new batch_msg[0];
          }
        }
      }
      return _emptyArray;
    }

    public item[] msg;

    private long loginid_;

    private int bitField0_;

    public batch_msg() {
      clear();
    }

    public batch_msg clear() {
      // Resets every presence bit, so hasLoginid is false after clear.
      bitField0_ = 0;
      msg = item.emptyArray();
      loginid_ = 0L;
      cachedSize = -1;
      return this;
    }

    public batch_msg clearLoginid() {
      loginid_ = 0L;
      bitField0_ = (bitField0_ & ~0x1);
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.msg != null && this.msg.length > 0) {
        for (int i = 0; i < this.msg.length; i++) {
          item element = this.msg[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      // loginid is written only when its presence bit is set, so setLoginid(0) still sends the
      // field while a cleared one is omitted.
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputByteBufferNano.computeSFixed64Size(2, this.loginid_);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.msg != null && this.msg.length > 0) {
        for (int i = 0; i < this.msg.length; i++) {
          item element = this.msg[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if ((bitField0_ & 0x1) != 0) {
        output.writeSFixed64(2, this.loginid_);
      }
      super.writeTo(output);
    }

    public static batch_msg parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new batch_msg().mergeFrom(input);
    }

    public static batch_msg parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new batch_msg(), data);
    }

    @Override
    public batch_msg mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Same run-counting growth as vstlist: existing items are kept and the run is
            // appended.
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.msg == null ? 0 : this.msg.length;
            final item[] newArray = new item[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.msg, 0, newArray, 0, i);
            }
            // The tag is consumed only between elements, so the one after the last item is left
            // for the outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new item();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new item();
            input.readMessage(newArray[i]);
            this.msg = newArray;
            break;
          }
          // 17 = (2 << 3) | 1: field 2, signed fixed64. Reading it marks loginid present.
          case 17: {
            this.loginid_ = input.readSFixed64();
            bitField0_ |= 0x1;
            break;
          }
        }
      }
    }

    public long getLoginid() {
      return this.loginid_;
    }

    public boolean hasLoginid() {
      return (bitField0_ & 0x1) != 0;
    }

    /**
     * Any long is accepted, including 0, and marks the field present.
     */
    public batch_msg setLoginid(long value) {
      this.loginid_ = value;
      bitField0_ |= 0x1;
      return this;
    }

    /**
     * A pair of byte strings; both are always written, an empty array as a zero-length field.
     */
    public static final class item extends MessageNano {

      private static volatile item[] _emptyArray;

      public static item[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new item[0];
            }
          }
        }
        return _emptyArray;
      }

      public byte[] msghead;

      public byte[] msg;

      public item() {
        clear();
      }

      public item clear() {
        // Both fields start as the same shared empty array. mergeFrom and direct assignment
        // replace the reference rather than writing into it.
        msg = msghead = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.msghead);
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.msg);
        return size;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBytes(1, this.msghead);
        output.writeBytes(2, this.msg);
        super.writeTo(output);
      }

      public static item parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new item().mergeFrom(input);
      }

      public static item parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new item(), data);
      }

      @Override
      public item mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 10: {
              this.msghead = input.readBytes();
              break;
            }
            case 18: {
              this.msg = input.readBytes();
              break;
            }
          }
        }
      }
    }
  }

  /**
   * Repeated raw byte strings (field 1) plus an optional nested batch_msg (field 2) that is
   * omitted when null.
   */
  final class batch_user_msg extends MessageNano {

    private static volatile batch_user_msg[] _emptyArray;

    public static batch_user_msg[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new batch_user_msg[0];
          }
        }
      }
      return _emptyArray;
    }

    public byte[][] msghead;

    public batch_msg msg;

    public batch_user_msg() {
      clear();
    }

    public batch_user_msg clear() {
      msghead = WireFormatNano.EMPTY_BYTES_ARRAY;
      msg = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.msghead != null && this.msghead.length > 0) {
        int dataSize = 0;
        int dataCount = 0;
        for (int i = 0; i < this.msghead.length; i++) {
          byte[] element = this.msghead[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
          }
        }
        size += dataSize;
        // Field 1 with wire type 2 gives tag 10, which fits in one byte, so the tag cost is one
        // byte per non-null element. Null elements add nothing here and are also skipped in
        // writeTo.
        size += 1 * dataCount;
      }
      if (this.msg != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.msg);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.msghead != null && this.msghead.length > 0) {
        for (int i = 0; i < this.msghead.length; i++) {
          byte[] element = this.msghead[i];
          if (element != null) {
            output.writeBytes(1, element);
          }
        }
      }
      if (this.msg != null) {
        output.writeMessage(2, this.msg);
      }
      super.writeTo(output);
    }

    public static batch_user_msg parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new batch_user_msg().mergeFrom(input);
    }

    public static batch_user_msg parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new batch_user_msg(), data);
    }

    @Override
    public batch_user_msg mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // The run of tag-10 byte strings is appended after any already held, each element read
            // with readBytes.
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.msghead == null ? 0 : this.msghead.length;
            final byte[][] newArray = new byte[i + arrayLength][];
            if (i != 0) {
              System.arraycopy(this.msghead, 0, newArray, 0, i);
            }
            // As with the message arrays, the trailing tag after the last element stays unread
            // here.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readBytes();
              input.readTag();
            }
            newArray[i] = input.readBytes();
            this.msghead = newArray;
            break;
          }
          case 18: {
            // A second occurrence of field 2 merges into the existing batch_msg, so its item
            // arrays grow rather than being replaced.
            if (this.msg == null) {
              this.msg = new batch_msg();
            }
            input.readMessage(this.msg);
            break;
          }
        }
      }
    }
  }

  /**
   * Nano protobuf message with six fields. crosstype (1) and servicetype (2) have no presence bit
   * and are always written, even when zero. Fields 3 to 6 go on the wire only when their bit in
   * bitField0_ is set.
   */
  final class cross_cluster extends MessageNano {

    /**
     * Shared zero-length array, created once. The field is volatile so the double-checked lock in
     * emptyArray publishes it safely across threads.
     */
    private static volatile cross_cluster[] _emptyArray;
    private int bitField0_;
    public int crosstype;
    private byte[] msg_;
    private byte[] msghead_;
    private byte[] routeinfo_;
    public int servicetype;
    private int toCluster_;

    public cross_cluster() {
      clear();
    }

    public static cross_cluster[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new cross_cluster[0];
          }
        }
      }
      return _emptyArray;
    }

    public static cross_cluster parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new cross_cluster(), data);
    }

    public static cross_cluster parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new cross_cluster().mergeFrom(input);
    }

    public cross_cluster clear() {
      bitField0_ = 0;
      crosstype = 0;
      servicetype = 0;
      toCluster_ = 0;
      byte[] empty = WireFormatNano.EMPTY_BYTES;
      routeinfo_ = empty;
      msghead_ = empty;
      msg_ = empty;
      // -1 marks the cached size as stale, so the next size query recomputes it instead of reusing
      // a size from before the reset.
      cachedSize = -1;
      return this;
    }

    public cross_cluster clearMsg() {
      msg_ = WireFormatNano.EMPTY_BYTES;
      // Clearing drops the presence bit as well, so the field is no longer serialized. Resetting
      // only the array to empty would still write a zero-length field 6.
      bitField0_ &= ~0x00000008;
      return this;
    }

    public cross_cluster clearMsghead() {
      msghead_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000004;
      return this;
    }

    public cross_cluster clearRouteinfo() {
      routeinfo_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000002;
      return this;
    }

    public cross_cluster clearToCluster() {
      toCluster_ = 0;
      bitField0_ &= ~0x00000001;
      return this;
    }

    /**
     * This must count exactly the fields writeTo emits, under the same has-bit and null tests. Any
     * field added to one method has to be added to the other, or the declared size will not match
     * the bytes written.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize()
          + CodedOutputByteBufferNano.computeInt32Size(1, crosstype)
          + CodedOutputByteBufferNano.computeFixed32Size(2, servicetype);
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeFixed32Size(3, toCluster_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, routeinfo_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(5, msghead_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(6, msg_);
      }
      return size;
    }

    /**
     * Rejects null with NullPointerException. The caller's array is stored by reference, so
     * changing it later changes what gets serialized. An empty array still sets the presence bit
     * and is written as a zero-length field.
     */
    public cross_cluster setMsg(byte[] value) {
      Objects.requireNonNull(value);
      this.msg_ = value;
      bitField0_ |= 0x00000008;
      return this;
    }

    public cross_cluster setMsghead(byte[] value) {
      Objects.requireNonNull(value);
      this.msghead_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }

    public cross_cluster setRouteinfo(byte[] value) {
      Objects.requireNonNull(value);
      this.routeinfo_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    /**
     * The has bit is set even for 0, so an explicit zero is still written, unlike crosstype and
     * servicetype.
     */
    public cross_cluster setToCluster(int value) {
      this.toCluster_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Fields go out in ascending field-number order, matching the order of the size calculation.
      output.writeInt32(1, crosstype);
      output.writeFixed32(2, servicetype);
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeFixed32(3, toCluster_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeBytes(4, routeinfo_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeBytes(5, msghead_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        output.writeBytes(6, msg_);
      }
      super.writeTo(output);
    }

    @Override
    public cross_cluster mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      // Merges into the current state. Fields absent from the input keep their values, and a field
      // that appears more than once ends with its last value.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means the input is exhausted.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped and not kept, so they are lost on re-serialization. A
            // false result ends the message, as happens with an end-group tag.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as a varint (1 << 3 | 0).
          case 8: {
            int value = input.readInt32();
            // Only the listed CrossType values are accepted. Any other number is read and then
            // dropped, and crosstype keeps its previous value.
            switch (value) {
              case CrossType.LOGIN:
              case CrossType.RECONNECT:
              case CrossType.CHANGESTAT:
              case CrossType.LOGOUT:
              case CrossType.MSG:
                crosstype = value;
                break;
              default:
                break;
            }
            break;
          }
          // Tag 21 is field 2 as fixed32 (2 << 3 | 5). Values above 2^31 - 1 come back as negative
          // ints.
          case 21: {
            servicetype = input.readFixed32();
            break;
          }
          // Tag 29 is field 3 as fixed32 (3 << 3 | 5).
          case 29: {
            toCluster_ = input.readFixed32();
            bitField0_ |= 0x00000001;
            break;
          }
          // Tags 34, 42 and 50 are fields 4, 5 and 6 as length-delimited bytes (wire type 2).
          case 34: {
            routeinfo_ = input.readBytes();
            bitField0_ |= 0x00000002;
            break;
          }
          case 42: {
            msghead_ = input.readBytes();
            bitField0_ |= 0x00000004;
            break;
          }
          case 50: {
            msg_ = input.readBytes();
            bitField0_ |= 0x00000008;
            break;
          }
        }
      }
    }

    /**
     * Returns the internal array itself, not a copy. It is the shared empty array when the field
     * is unset.
     */
    public byte[] getMsg() {
      return msg_;
    }

    public byte[] getMsghead() {
      return msghead_;
    }

    public byte[] getRouteinfo() {
      return routeinfo_;
    }

    public int getToCluster() {
      return toCluster_;
    }

    public boolean hasMsg() {
      return (bitField0_ & 0x00000008) != 0;
    }

    public boolean hasMsghead() {
      return (bitField0_ & 0x00000004) != 0;
    }

    public boolean hasRouteinfo() {
      return (bitField0_ & 0x00000002) != 0;
    }

    public boolean hasToCluster() {
      return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * Values accepted for crosstype when parsing. 0 is also the default that clear() sets.
     */
    public interface CrossType {
      int CHANGESTAT = 2;
      int LOGIN = 0;
      int LOGOUT = 3;
      int MSG = 4;
      int RECONNECT = 1;
    }
  }

  /**
   * Nano message: authtype (field 1, always written), plus userId (2) and channelId (3), which are
   * written only when set.
   */
  final class device_info extends MessageNano {

    private static volatile device_info[] _emptyArray;
    public int authtype;
    private int bitField0_;
    private byte[] channelId_;
    private byte[] userId_;

    public device_info() {
      clear();
    }

    public static device_info[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new device_info[0];
          }
        }
      }
      return _emptyArray;
    }

    public static device_info parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new device_info(), data);
    }

    public static device_info parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new device_info().mergeFrom(input);
    }

    public device_info clear() {
      bitField0_ = 0;
      authtype = 0;
      // Both fields share the one empty array. It has length 0, so the sharing cannot leak writes.
      channelId_ = userId_ = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    public device_info clearChannelId() {
      channelId_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000002;
      return this;
    }

    public device_info clearUserId() {
      userId_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000001;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize()
          + CodedOutputByteBufferNano.computeInt32Size(1, authtype);
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, userId_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, channelId_);
      }
      return size;
    }

    public device_info setChannelId(byte[] value) {
      Objects.requireNonNull(value);
      this.channelId_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    public device_info setUserId(byte[] value) {
      Objects.requireNonNull(value);
      this.userId_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, authtype);
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeBytes(2, userId_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeBytes(3, channelId_);
      }
      super.writeTo(output);
    }

    @Override
    public device_info mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            int value = input.readInt32();
            // Only authtype values 0 to 5 are accepted. Other numbers are ignored and the previous
            // value is kept.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                authtype = value;
                break;
              default:
                break;
            }
            break;
          }
          // Tags 18 and 26 are fields 2 and 3 as length-delimited bytes.
          case 18: {
            userId_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          case 26: {
            channelId_ = input.readBytes();
            bitField0_ |= 0x00000002;
            break;
          }
        }
      }
    }

    public byte[] getChannelId() {
      return channelId_;
    }

    public byte[] getUserId() {
      return userId_;
    }

    public boolean hasChannelId() {
      return (bitField0_ & 0x00000002) != 0;
    }

    public boolean hasUserId() {
      return (bitField0_ & 0x00000001) != 0;
    }
  }

  /**
   * Nano message whose three fields are all optional. A message with no has bits set serializes to
   * zero bytes.
   */
  final class location extends MessageNano {

    private static volatile location[] _emptyArray;
    private byte[] bdChannelId_;
    private byte[] bdUid_;
    private int bitField0_;
    private int deviceType_;

    public location() {
      clear();
    }

    public static location[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new location[0];
          }
        }
      }
      return _emptyArray;
    }

    public static location parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new location(), data);
    }

    public static location parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new location().mergeFrom(input);
    }

    public location clear() {
      bitField0_ = 0;
      bdChannelId_ = bdUid_ = WireFormatNano.EMPTY_BYTES;
      deviceType_ = 0;
      cachedSize = -1;
      return this;
    }

    public location clearBdChannelId() {
      bdChannelId_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000002;
      return this;
    }

    public location clearBdUid() {
      bdUid_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000001;
      return this;
    }

    public location clearDeviceType() {
      deviceType_ = 0;
      bitField0_ &= ~0x00000004;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, bdUid_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, bdChannelId_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputByteBufferNano.computeFixed32Size(3, deviceType_);
      }
      return size;
    }

    public location setBdChannelId(byte[] value) {
      Objects.requireNonNull(value);
      this.bdChannelId_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    public location setBdUid(byte[] value) {
      Objects.requireNonNull(value);
      this.bdUid_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    public location setDeviceType(int value) {
      this.deviceType_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeBytes(1, bdUid_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeBytes(2, bdChannelId_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeFixed32(3, deviceType_);
      }
      super.writeTo(output);
    }

    @Override
    public location mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            bdUid_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          case 18: {
            bdChannelId_ = input.readBytes();
            bitField0_ |= 0x00000002;
            break;
          }
          // Tag 29 is field 3 as fixed32. The value is stored as a raw int with no range check.
          case 29: {
            deviceType_ = input.readFixed32();
            bitField0_ |= 0x00000004;
            break;
          }
        }
      }
    }

    public byte[] getBdChannelId() {
      return bdChannelId_;
    }

    public byte[] getBdUid() {
      return bdUid_;
    }

    public int getDeviceType() {
      return deviceType_;
    }

    public boolean hasBdChannelId() {
      return (bitField0_ & 0x00000002) != 0;
    }

    public boolean hasBdUid() {
      return (bitField0_ & 0x00000001) != 0;
    }

    public boolean hasDeviceType() {
      return (bitField0_ & 0x00000004) != 0;
    }
  }

    /**
     * Wire message for a login request, in protobuf nano form. Optional scalar and bytes fields
     * record whether they are present in bitField0_. Nested messages and repeated fields count as
     * present when they are non-null.
     *
     * The nested message fields (user, businfo, terminfo, pushinfo) use null for absent and have no
     * has bit. Scalar and bytes fields ending in an underscore use bitField0_ bits 0x1 to 0x2000.
     */
    final class login extends MessageNano {
        private static volatile login[] _emptyArray;
        /**
         * Presence bits: 1 username, 2 passwd, 4 checkinfo, 8 servicetype, 16 vcode, 32 status, 64
         * industry, 128 retry, 256 version, 512 reserved, 1024 publicip, 2048 tab, 4096 siteid,
         * 8192 visitortype. The setters, has* methods, writeTo and mergeFrom must all use the same
         * bit for a field.
         */
        private int bitField0_;
        public vst_business_info businfo;
        private byte[] checkinfo_;
        public int device;
        public int eid;
        public csr_node[] friendlist;
        private byte[] industry_;
        public byte[][] ip;
        public byte[][] mac;
        private byte[] passwd_;
        private byte[] publicip_;
        public push_info pushinfo;
        private byte[] reserved_;
        private int retry_;
        public int role;
        private int servicetype_;
        private int siteid_;
        private int status_;
        private byte[] tab_;
        public terminal_info terminfo;
        public CgTypes.User user;
        private byte[] username_;
        private byte[] vcode_;
        private byte[] version_;
        private int visitortype_;

        public login() {
            clear();
        }

        public static login[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new login[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static login parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new login(), data);
        }

        /**
         * Resets every field to its default. The repeated fields get shared zero-length arrays, and
         * the nested messages are dropped by setting them to null.
         */
        public login clear() {
            bitField0_ = 0;
            user = null;
            eid = 0;
            device = 0;
            role = 0;
            byte[] empty = WireFormatNano.EMPTY_BYTES;
            username_ = empty;
            passwd_ = empty;
            checkinfo_ = empty;
            servicetype_ = 0;
            ip = mac = WireFormatNano.EMPTY_BYTES_ARRAY;
            vcode_ = empty;
            status_ = 0;
            industry_ = empty;
            retry_ = 0;
            version_ = empty;
            businfo = null;
            terminfo = null;
            reserved_ = empty;
            publicip_ = empty;
            tab_ = empty;
            siteid_ = 0;
            pushinfo = null;
            friendlist = csr_node.emptyArray();
            visitortype_ = 0;
            cachedSize = -1;
            return this;
        }

        public login clearCheckinfo() {
            checkinfo_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~0x00000004;
            return this;
        }

        public login clearIndustry() {
            industry_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~0x00000040;
            return this;
        }

        public login clearPasswd() {
            passwd_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~0x00000002;
            return this;
        }

        public login clearPublicip() {
            publicip_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~0x00000400;
            return this;
        }

        public login clearReserved() {
            reserved_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~0x00000200;
            return this;
        }

        public login clearRetry() {
            retry_ = 0;
            bitField0_ &= ~0x00000080;
            return this;
        }

        public login clearServicetype() {
            servicetype_ = 0;
            bitField0_ &= ~0x00000008;
            return this;
        }

        public login clearSiteid() {
            siteid_ = 0;
            bitField0_ &= ~0x00001000;
            return this;
        }

        public login clearStatus() {
            status_ = 0;
            bitField0_ &= ~0x00000020;
            return this;
        }

        public login clearTab() {
            tab_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~0x00000800;
            return this;
        }

        public login clearUsername() {
            username_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~0x00000001;
            return this;
        }

        public login clearVcode() {
            vcode_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~0x00000010;
            return this;
        }

        public login clearVersion() {
            version_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~0x00000100;
            return this;
        }

        public login clearVisitortype() {
            visitortype_ = 0;
            bitField0_ &= ~0x00002000;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The field is copied into a local before the null test, so the test and the size call see
            // the same reference.
            CgTypes.User user = this.user;
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            // eid, device and role have no presence bit and are always counted, even when zero.
            size += CodedOutputByteBufferNano.computeFixed32Size(3, eid)
                    + CodedOutputByteBufferNano.computeInt32Size(4, device)
                    + CodedOutputByteBufferNano.computeInt32Size(5, role);
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, username_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, passwd_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, checkinfo_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(9, servicetype_);
            }
            // Null entries are skipped here, so they add no bytes.
            byte[][] mac = this.mac;
            // Both byte-array lists use field numbers between 9 and 12. Each tag is therefore one byte,
            // which is what the per-element count assumes. Moving either list to field 16 or higher
            // would make the one-byte count wrong.
            if (mac != null && mac.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int index = 0; index < this.mac.length; index++) {
                    byte[] element = this.mac[index];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                    }
                }
                // each non-null element carries a one-byte tag
                size = size + dataSize + dataCount * 1;
            }
            byte[][] ip = this.ip;
            if (ip != null && ip.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int index = 0; index < this.ip.length; index++) {
                    byte[] element = this.ip[index];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                    }
                }
                // The same one-byte-tag rule applies to ip, and null elements are skipped the same way.
                size = size + dataSize + dataCount * 1;
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(12, vcode_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, status_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(14, industry_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(15, retry_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(16, version_);
            }
            vst_business_info businfo = this.businfo;
            if (businfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, businfo);
            }
            terminal_info terminfo = this.terminfo;
            if (terminfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, terminfo);
            }
            if ((bitField0_ & 0x00000200) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(19, reserved_);
            }
            if ((bitField0_ & 0x00000400) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(20, publicip_);
            }
            if ((bitField0_ & 0x00000800) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(21, tab_);
            }
            if ((bitField0_ & 0x00001000) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(22, siteid_);
            }
            push_info pushinfo = this.pushinfo;
            if (pushinfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(23, pushinfo);
            }
            // Each non-null node costs its own tag, length prefix and body. A null or empty list adds
            // nothing.
            csr_node[] friendlist = this.friendlist;
            if (friendlist != null && friendlist.length > 0) {
                for (int index = 0; index < this.friendlist.length; index++) {
                    csr_node node = this.friendlist[index];
                    if (node != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(24, node);
                    }
                }
            }
            if ((bitField0_ & 0x00002000) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(25, visitortype_);
            }
            return size;
        }

        /**
         * The setters reject null, so a set presence bit never pairs with a null array. The array
         * reference is stored as given, so later changes by the caller appear in the next write.
         */
        public login setCheckinfo(byte[] value) {
            Objects.requireNonNull(value);
            this.checkinfo_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public login setIndustry(byte[] value) {
            Objects.requireNonNull(value);
            this.industry_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public login setPasswd(byte[] value) {
            Objects.requireNonNull(value);
            this.passwd_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public login setPublicip(byte[] value) {
            Objects.requireNonNull(value);
            this.publicip_ = value;
            this.bitField0_ |= 1024;
            return this;
        }

        public login setReserved(byte[] value) {
            Objects.requireNonNull(value);
            this.reserved_ = value;
            this.bitField0_ |= 512;
            return this;
        }

        /**
         * Int setters mark the field present even for 0, so an explicit 0 is still written.
         */
        public login setRetry(int value) {
            this.retry_ = value;
            this.bitField0_ |= 128;
            return this;
        }

        public login setServicetype(int value) {
            this.servicetype_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public login setSiteid(int value) {
            this.siteid_ = value;
            this.bitField0_ |= 4096;
            return this;
        }

        public login setStatus(int value) {
            this.status_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        public login setTab(byte[] value) {
            Objects.requireNonNull(value);
            this.tab_ = value;
            this.bitField0_ |= 2048;
            return this;
        }

        public login setUsername(byte[] value) {
            Objects.requireNonNull(value);
            this.username_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public login setVcode(byte[] value) {
            Objects.requireNonNull(value);
            this.vcode_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public login setVersion(byte[] value) {
            Objects.requireNonNull(value);
            this.version_ = value;
            this.bitField0_ |= 256;
            return this;
        }

        public login setVisitortype(int value) {
            this.visitortype_ = value;
            this.bitField0_ |= 8192;
            return this;
        }

        /**
         * Field order follows the field numbers. Any encoding change here, such as fixed32 versus
         * int32, must be matched in mergeFrom, or the wire format stops round-tripping.
         */
        @Override // MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            CgTypes.User user = this.user;
            if (user != null) {
                output.writeMessage(1, user);
            }
            // eid, device and role have no presence bit and are always written, even when they are
            // 0.
            output.writeFixed32(3, this.eid);
            output.writeInt32(4, this.device);
            output.writeInt32(5, this.role);
            // Optional fields are written only when their presence bit is set. A field whose bit
            // is clear is left out of the output entirely.
            if ((this.bitField0_ & 1) != 0) {
                output.writeBytes(6, this.username_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeBytes(7, this.passwd_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeBytes(8, this.checkinfo_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeFixed32(9, this.servicetype_);
            }
            // Each mac entry becomes its own field 10 record. Null entries are skipped instead of
            // failing, so the decoded array can be shorter than this one.
            byte[][] macs = this.mac;
            if (macs != null && macs.length > 0) {
                for (int i = 0; i < this.mac.length; i++) {
                    byte[] macBytes = this.mac[i];
                    if (macBytes != null) {
                        output.writeBytes(10, macBytes);
                    }
                }
            }
            byte[][] ips = this.ip;
            if (ips != null && ips.length > 0) {
                for (int i2 = 0; i2 < this.ip.length; i2++) {
                    byte[] ipBytes = this.ip[i2];
                    if (ipBytes != null) {
                        output.writeBytes(11, ipBytes);
                    }
                }
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeBytes(12, this.vcode_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeInt32(13, this.status_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeBytes(14, this.industry_);
            }
            if ((this.bitField0_ & 128) != 0) {
                output.writeFixed32(15, this.retry_);
            }
            if ((this.bitField0_ & 256) != 0) {
                output.writeBytes(16, this.version_);
            }
            vst_business_info businessInfo = this.businfo;
            if (businessInfo != null) {
                output.writeMessage(17, businessInfo);
            }
            terminal_info terminalInfo = this.terminfo;
            if (terminalInfo != null) {
                output.writeMessage(18, terminalInfo);
            }
            if ((this.bitField0_ & 512) != 0) {
                output.writeBytes(19, this.reserved_);
            }
            if ((this.bitField0_ & 1024) != 0) {
                output.writeBytes(20, this.publicip_);
            }
            if ((this.bitField0_ & 2048) != 0) {
                output.writeBytes(21, this.tab_);
            }
            if ((this.bitField0_ & 4096) != 0) {
                output.writeFixed32(22, this.siteid_);
            }
            push_info pushInfo = this.pushinfo;
            if (pushInfo != null) {
                output.writeMessage(23, pushInfo);
            }
            // Null friend nodes are skipped, like null entries in mac and ip.
            csr_node[] friends = this.friendlist;
            if (friends != null && friends.length > 0) {
                int i3 = 0;
                while (true) {
                    csr_node[] currentFriends = this.friendlist;
                    if (i3 >= currentFriends.length) {
                        break;
                    }
                    csr_node node = currentFriends[i3];
                    if (node != null) {
                        output.writeMessage(24, node);
                    }
                    i3++;
                }
            }
            if ((this.bitField0_ & 8192) != 0) {
                output.writeFixed32(25, this.visitortype_);
            }
            super.writeTo(output);
        }

        /**
         * Parses a fresh instance. Fields missing from the input keep their initial values.
         */
        public static login parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new login().mergeFrom(input);
        }

        /**
         * Reads tags until the end of input. Each tag is (field number << 3) | wire type, so every
         * case label encodes both the field and its encoding.
         */
        @Override // MessageNano
        public login mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted.
                    case 0:
                        return this;
                    // A repeated nested message merges into the existing instance instead of
                    // replacing it.
                    case 10:
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }
                        input.readMessage(this.user);
                        break;
                    // 29 = (3 << 3) | 5, where wire type 5 is fixed32.
                    case 29:
                        this.eid = input.readFixed32();
                        break;
                    // Only 0, 1 and 2 are accepted. Any other value is dropped silently, and
                    // device keeps its previous value.
                    case 32:
                        int deviceValue = input.readInt32();
                        if (deviceValue == 0 || deviceValue == 1 || deviceValue == 2) {
                            this.device = deviceValue;
                            break;
                        } else {
                            break;
                        }
                    // Only 0 through 5 are accepted. Other values are dropped and role is
                    // unchanged.
                    case 40:
                        int roleValue = input.readInt32();
                        if (roleValue == 0 || roleValue == 1 || roleValue == 2 || roleValue == 3 || roleValue == 4 || roleValue == 5) {
                            this.role = roleValue;
                            break;
                        } else {
                            break;
                        }
                    case 50:
                        this.username_ = input.readBytes();
                        this.bitField0_ |= 1;
                        break;
                    case 58:
                        this.passwd_ = input.readBytes();
                        this.bitField0_ |= 2;
                        break;
                    case 66:
                        this.checkinfo_ = input.readBytes();
                        this.bitField0_ |= 4;
                        break;
                    case 77:
                        this.servicetype_ = input.readFixed32();
                        this.bitField0_ |= 8;
                        break;
                    // 82 = (10 << 3) | 2, a length-delimited record. Repeated values are appended
                    // to any entries already present, not substituted for them.
                    case 82:
                        // This counts how many consecutive field 10 records follow, without
                        // consuming them.
                        int macArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        byte[][] oldMacs = this.mac;
                        int macLength = oldMacs == null ? 0 : oldMacs.length;
                        byte[][] newMacs = new byte[(macArrayLength + macLength)][];
                        if (macLength != 0) {
                            System.arraycopy(oldMacs, 0, newMacs, 0, macLength);
                        }
                        // Every element except the last is followed by a readTag that consumes the
                        // next record's tag. The last one is read without it, so the outer loop's
                        // readTag sees whatever comes next. Example: 2 existing entries plus 3 on
                        // the wire gives 5 slots. Slots 2 and 3 consume a trailing tag and slot 4
                        // does not.
                        while (macLength < newMacs.length - 1) {
                            newMacs[macLength] = input.readBytes();
                            input.readTag();
                            macLength++;
                        }
                        newMacs[macLength] = input.readBytes();
                        this.mac = newMacs;
                        break;
                    // 90 = (11 << 3) | 2. Same append pattern as mac.
                    case 90:
                        int ipArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        byte[][] oldIps = this.ip;
                        int ipLength = oldIps == null ? 0 : oldIps.length;
                        byte[][] newIps = new byte[(ipArrayLength + ipLength)][];
                        if (ipLength != 0) {
                            System.arraycopy(oldIps, 0, newIps, 0, ipLength);
                        }
                        while (ipLength < newIps.length - 1) {
                            newIps[ipLength] = input.readBytes();
                            input.readTag();
                            ipLength++;
                        }
                        newIps[ipLength] = input.readBytes();
                        this.ip = newIps;
                        break;
                    case 98:
                        this.vcode_ = input.readBytes();
                        this.bitField0_ |= 16;
                        break;
                    // Only 0 through 3 are accepted. The presence bit is set only for an accepted
                    // value, so a rejected status leaves hasStatus() unchanged.
                    case 104:
                        int statusValue = input.readInt32();
                        if (statusValue == 0 || statusValue == 1 || statusValue == 2 || statusValue == 3) {
                            this.status_ = statusValue;
                            this.bitField0_ |= 32;
                            break;
                        } else {
                            break;
                        }
                    case 114:
                        this.industry_ = input.readBytes();
                        this.bitField0_ |= 64;
                        break;
                    case 125:
                        this.retry_ = input.readFixed32();
                        this.bitField0_ |= 128;
                        break;
                    case 130:
                        this.version_ = input.readBytes();
                        this.bitField0_ |= 256;
                        break;
                    case 138:
                        if (this.businfo == null) {
                            this.businfo = new vst_business_info();
                        }
                        input.readMessage(this.businfo);
                        break;
                    case 146:
                        if (this.terminfo == null) {
                            this.terminfo = new terminal_info();
                        }
                        input.readMessage(this.terminfo);
                        break;
                    case 154:
                        this.reserved_ = input.readBytes();
                        this.bitField0_ |= 512;
                        break;
                    case 162:
                        this.publicip_ = input.readBytes();
                        this.bitField0_ |= 1024;
                        break;
                    case 170:
                        this.tab_ = input.readBytes();
                        this.bitField0_ |= 2048;
                        break;
                    case 181:
                        this.siteid_ = input.readFixed32();
                        this.bitField0_ |= 4096;
                        break;
                    case 186:
                        if (this.pushinfo == null) {
                            this.pushinfo = new push_info();
                        }
                        input.readMessage(this.pushinfo);
                        break;
                    // 194 = (24 << 3) | 2. Same append pattern as mac, but each element is a
                    // freshly constructed csr_node filled by readMessage.
                    case 194:
                        int friendArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                        csr_node[] oldFriends = this.friendlist;
                        int friendLength = oldFriends == null ? 0 : oldFriends.length;
                        csr_node[] newFriends = new csr_node[(friendArrayLength + friendLength)];
                        if (friendLength != 0) {
                            System.arraycopy(oldFriends, 0, newFriends, 0, friendLength);
                        }
                        while (friendLength < newFriends.length - 1) {
                            newFriends[friendLength] = new csr_node();
                            input.readMessage(newFriends[friendLength]);
                            input.readTag();
                            friendLength++;
                        }
                        newFriends[friendLength] = new csr_node();
                        input.readMessage(newFriends[friendLength]);
                        this.friendlist = newFriends;
                        break;
                    case 205:
                        this.visitortype_ = input.readFixed32();
                        this.bitField0_ |= 8192;
                        break;
                    // Unrecognised fields are skipped. Parsing stops early when parseUnknownField
                    // returns false.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Getters return the stored array itself, not a copy. The value is meaningful only when
         * the matching has* method returns true.
         */
        public byte[] getCheckinfo() {
            return this.checkinfo_;
        }

        public byte[] getIndustry() {
            return this.industry_;
        }

        public byte[] getPasswd() {
            return this.passwd_;
        }

        public byte[] getPublicip() {
            return this.publicip_;
        }

        public byte[] getReserved() {
            return this.reserved_;
        }

        public int getRetry() {
            return this.retry_;
        }

        public int getServicetype() {
            return this.servicetype_;
        }

        public int getSiteid() {
            return this.siteid_;
        }

        public int getStatus() {
            return this.status_;
        }

        public byte[] getTab() {
            return this.tab_;
        }

        public byte[] getUsername() {
            return this.username_;
        }

        public byte[] getVcode() {
            return this.vcode_;
        }

        public byte[] getVersion() {
            return this.version_;
        }

        public int getVisitortype() {
            return this.visitortype_;
        }

        /**
         * Presence tests against bitField0_, using the same bit as the matching setter.
         */
        public boolean hasCheckinfo() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasIndustry() {
            return (this.bitField0_ & 64) != 0;
        }

        public boolean hasPasswd() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasPublicip() {
            return (this.bitField0_ & 1024) != 0;
        }

        public boolean hasReserved() {
            return (this.bitField0_ & 512) != 0;
        }

        public boolean hasRetry() {
            return (this.bitField0_ & 128) != 0;
        }

        public boolean hasServicetype() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasSiteid() {
            return (this.bitField0_ & 4096) != 0;
        }

        public boolean hasStatus() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean hasTab() {
            return (this.bitField0_ & 2048) != 0;
        }

        public boolean hasUsername() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasVcode() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasVersion() {
            return (this.bitField0_ & 256) != 0;
        }

        public boolean hasVisitortype() {
            return (this.bitField0_ & 8192) != 0;
        }

        /**
         * One friend-list entry. It has no presence bits: nickname is always written, and user is
         * written only when non-null.
         */
        public static final class csr_node extends MessageNano {
            private static volatile csr_node[] _emptyArray;
            public byte[] nickname;
            public CgTypes.User user;

            public csr_node() {
                clear();
            }

            /**
             * Lazily creates one shared zero-length array. Double-checked locking on the volatile
             * field means all threads see a single instance.
             */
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

            public static csr_node parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new csr_node(), data);
            }

            /**
             * Resets to defaults. Setting cachedSize to -1 marks the cached serialized size as
             * stale.
             */
            public csr_node clear() {
                this.user = null;
                this.nickname = WireFormatNano.EMPTY_BYTES;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Must count exactly what writeTo emits. nickname is always included, even when it is
             * empty, because writeTo always writes field 2.
             */
            @Override // com.google.protobuf.nano.MessageNano
            public int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();
                CgTypes.User user = this.user;
                if (user != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, user);
                }
                return computeSerializedSize + CodedOutputByteBufferNano.computeBytesSize(2, this.nickname);
            }

            @Override // MessageNano
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                CgTypes.User user = this.user;
                if (user != null) {
                    output.writeMessage(1, user);
                }
                output.writeBytes(2, this.nickname);
                super.writeTo(output);
            }

            public static csr_node parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new csr_node().mergeFrom(input);
            }

            /**
             * Tag 10 is user (field 1) and tag 18 is nickname (field 2), both length-delimited. A
             * repeated user merges into the existing instance.
             */
            @Override // MessageNano
            public csr_node mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    } else if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.nickname = input.readBytes();
                    }
                }
            }
        }
    }

    /**
     * Message whose fields 1 to 4 have no presence tracking and go on the wire every time (user
     * only when non-null). Fields 5 to 10 are tracked by presence bits in bitField0_.
     */
    public static final class login_ack extends MessageNano {

        private static volatile login_ack[] _emptyArray;

        public static login_ack[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Double-checked locking. The volatile field lets the unlocked check see a
                    // fully built array, and this second check stops two threads from each
                    // creating one.
                    if (_emptyArray == null) {
                        _emptyArray = new login_ack[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int result;

        public CgTypes.User user;

        public int eid;

        public byte[] nickname;

        public login_ack() {
            clear();
        }

        public login_ack clear() {
            // With bitField0_ at 0, every has* method returns false and no optional field is
            // written.
            bitField0_ = 0;
            result = 0;
            user = null;
            eid = 0;
            nickname = WireFormatNano.EMPTY_BYTES;
            token_ = WireFormatNano.EMPTY_BYTES;
            authfailinfo_ = WireFormatNano.EMPTY_BYTES;
            tab_ = WireFormatNano.EMPTY_BYTES;
            role_ = 0;
            reserved_ = WireFormatNano.EMPTY_BYTES;
            status_ = 0;
            // -1 marks the cached size as stale, so it is computed afresh on the next request.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // result, eid and nickname have no presence bit and are always written, even when zero
            // or empty. Each fixed32 costs 5 bytes (1 tag + 4), and an empty nickname costs 2 (tag
            // + zero length).
            output.writeFixed32(1, this.result);
            if (user != null) {
                output.writeMessage(2, user);
            }
            output.writeFixed32(3, this.eid);
            output.writeBytes(4, this.nickname);
            // An optional field is written only when its bit is set. A set field holding 0 or an
            // empty array still goes on the wire, and an unset one never does.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeBytes(5, this.token_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeBytes(6, this.authfailinfo_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeBytes(7, this.tab_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeInt32(8, this.role_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeBytes(9, this.reserved_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeInt32(10, this.status_);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // This must mirror writeTo condition for condition, or a buffer sized from this value
            // will not match the bytes written.
            int size = super.computeSerializedSize();
            size +=
                    CodedOutputByteBufferNano.computeFixed32Size(
                            1, this.result);
            if (user != null) {
                size +=
                        CodedOutputByteBufferNano.computeMessageSize(2, user);
            }
            size +=
                    CodedOutputByteBufferNano.computeFixed32Size(
                            3, this.eid);
            size +=
                    CodedOutputByteBufferNano.computeBytesSize(
                            4, this.nickname);
            if ((bitField0_ & 0x00000001) != 0) {
                size +=
                        CodedOutputByteBufferNano.computeBytesSize(
                                5, this.token_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size +=
                        CodedOutputByteBufferNano.computeBytesSize(
                                6, this.authfailinfo_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size +=
                        CodedOutputByteBufferNano.computeBytesSize(
                                7, this.tab_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(
                                8, this.role_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size +=
                        CodedOutputByteBufferNano.computeBytesSize(
                                9, this.reserved_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(
                                10, this.status_);
            }
            return size;
        }

        @Override
        public login_ack mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is field number << 3 | wire type: 13 = 1<<3|5 (fixed32), 18 = 2<<3|2
                // (message), 29 = 3<<3|5, 34 = 4<<3|2, 64 = 8<<3|0 (varint). A tag of 0 means the
                // input has ended.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // parseUnknownField skips any field this class does not know. It returns
                        // false only at an end-group tag, which closes this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 13: {
                        // fixed32 is read as four little-endian bytes into an int, so wire values
                        // of 2^31 and above come out negative.
                        this.result = input.readFixed32();
                        break;
                    }
                    // A repeated field 2 is merged into the existing user rather than replacing
                    // it.
                    case 18: {
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 29: {
                        this.eid = input.readFixed32();
                        break;
                    }
                    case 34: {
                        this.nickname = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.token_ = input.readBytes();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 50: {
                        this.authfailinfo_ = input.readBytes();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 58: {
                        this.tab_ = input.readBytes();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    // Only role values 0 to 5 are kept. Any other value is dropped: role_ keeps
                    // its previous value and the presence bit is left as it was. setRole has no
                    // such check, so a value outside 0 to 5 set there is lost when the bytes are
                    // parsed back.
                    case 64: {
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                this.role_ = value;
                                bitField0_ |= 0x00000008;
                                break;
                        }
                        break;
                    }
                    case 74: {
                        this.reserved_ = input.readBytes();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    // Status keeps only 0 to 3 and drops anything else by the same rule.
                    case 80: {
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.status_ = value;
                                bitField0_ |= 0x00000020;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Malformed input raises InvalidProtocolBufferNanoException instead of returning a partly
         * filled message.
         */
        public static login_ack parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new login_ack(), data);
        }

        public static login_ack parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new login_ack().mergeFrom(input);
        }

        /**
         * One bit per optional field: 0x01 token, 0x02 authfailinfo, 0x04 tab, 0x08 role, 0x10
         * reserved, 0x20 status.
         */
        private int bitField0_;

        // optional bytes token = 5;
        private byte[] token_;

        public boolean hasToken() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public byte[] getToken() {
            // Returns the stored array itself, so changes to it change this message.
            return token_;
        }

        public login_ack setToken(byte[] value) {
            // Null is rejected before the bit is set, so a failed call leaves the message
            // unchanged.
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000001;
            token_ = value;
            return this;
        }

        public login_ack clearToken() {
            // Clearing the bit keeps the field off the wire, and the value returns to empty.
            bitField0_ = (bitField0_ & ~0x00000001);
            token_ = WireFormatNano.EMPTY_BYTES;
            return this;
        }

        // optional bytes authfailinfo = 6;
        private byte[] authfailinfo_;

        public boolean hasAuthfailinfo() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public byte[] getAuthfailinfo() {
            return authfailinfo_;
        }

        public login_ack setAuthfailinfo(byte[] value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            authfailinfo_ = value;
            return this;
        }

        public login_ack clearAuthfailinfo() {
            bitField0_ = (bitField0_ & ~0x00000002);
            authfailinfo_ = WireFormatNano.EMPTY_BYTES;
            return this;
        }

        // optional bytes tab = 7;
        private byte[] tab_;

        public boolean hasTab() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public byte[] getTab() {
            return tab_;
        }

        public login_ack setTab(byte[] value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000004;
            tab_ = value;
            return this;
        }

        public login_ack clearTab() {
            bitField0_ = (bitField0_ & ~0x00000004);
            tab_ = WireFormatNano.EMPTY_BYTES;
            return this;
        }

        // optional int32 role = 8;
        private int role_;

        public boolean hasRole() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public int getRole() {
            return role_;
        }

        /**
         * Any int is accepted and marked present. It is written as a varint, and a negative value
         * takes 10 bytes.
         */
        public login_ack setRole(int value) {
            bitField0_ |= 0x00000008;
            role_ = value;
            return this;
        }

        public login_ack clearRole() {
            bitField0_ = (bitField0_ & ~0x00000008);
            role_ = 0;
            return this;
        }

        // optional bytes reserved = 9;
        private byte[] reserved_;

        public boolean hasReserved() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public byte[] getReserved() {
            return reserved_;
        }

        public login_ack setReserved(byte[] value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000010;
            reserved_ = value;
            return this;
        }

        public login_ack clearReserved() {
            bitField0_ = (bitField0_ & ~0x00000010);
            reserved_ = WireFormatNano.EMPTY_BYTES;
            return this;
        }

        // optional int32 status = 10;
        private int status_;

        public boolean hasStatus() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public int getStatus() {
            return status_;
        }

        public login_ack setStatus(int value) {
            bitField0_ |= 0x00000020;
            status_ = value;
            return this;
        }

        public login_ack clearStatus() {
            bitField0_ = (bitField0_ & ~0x00000020);
            status_ = 0;
            return this;
        }
    }

    /**
     * Message with user, eid, device and role, two repeated byte-array fields (mac, ip), and five
     * optional fields tracked in bitField0_.
     */
    public static final class logout extends MessageNano {

        private static volatile logout[] _emptyArray;

        public static logout[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new logout[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CgTypes.User user;

        public int eid;

        public int device;

        public int role;

        public byte[][] mac;

        public byte[][] ip;

        public logout() {
            clear();
        }

        public logout clear() {
            bitField0_ = 0;
            user = null;
            eid = 0;
            device = 0;
            role = 0;
            servicetype_ = 0;
            token_ = WireFormatNano.EMPTY_BYTES;
            // Both repeated fields start as the same shared empty array. mergeFrom always builds a
            // new array, so the shared one is never written into.
            ip = mac = WireFormatNano.EMPTY_BYTES_ARRAY;
            publicip_ = WireFormatNano.EMPTY_BYTES;
            tab_ = WireFormatNano.EMPTY_BYTES;
            crossinfo_ = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            // eid, device and role are always written, even at 0. A negative device or role
            // written by writeInt32 takes 10 bytes.
            output.writeFixed32(2, this.eid);
            output.writeInt32(3, this.device);
            output.writeInt32(4, this.role);
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeFixed32(5, this.servicetype_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeBytes(6, this.token_);
            }
            // Null entries are skipped. Each remaining entry is written as its own field-7 record,
            // one after another.
            if (this.mac != null && this.mac.length > 0) {
                for (int i = 0; i < this.mac.length; i++) {
                    byte[] element = this.mac[i];
                    if (element != null) {
                        output.writeBytes(7, element);
                    }
                }
            }
            if (this.ip != null && this.ip.length > 0) {
                for (int i = 0; i < this.ip.length; i++) {
                    byte[] element = this.ip[i];
                    if (element != null) {
                        output.writeBytes(8, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeBytes(9, this.publicip_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeBytes(10, this.tab_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeBytes(11, this.crossinfo_);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size +=
                        CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            size +=
                    CodedOutputByteBufferNano.computeFixed32Size(
                            2, this.eid);
            size +=
                    CodedOutputByteBufferNano.computeInt32Size(
                            3, this.device);
            size +=
                    CodedOutputByteBufferNano.computeInt32Size(
                            4, this.role);
            if ((bitField0_ & 0x00000001) != 0) {
                size +=
                        CodedOutputByteBufferNano.computeFixed32Size(
                                5, this.servicetype_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size +=
                        CodedOutputByteBufferNano.computeBytesSize(
                                6, this.token_);
            }
            // This must skip null entries exactly as writeTo does, or the computed size and the
            // written bytes disagree. For example, two 6-byte entries cost 1 length byte plus 6
            // bytes each: dataSize 14, plus 2 tag bytes, 16 in all.
            if (this.mac != null && this.mac.length > 0) {
                {
                    // compute the size of data content
                    int dataSize = 0;
                    int dataCount = 0;
                    for (int i = 0; i < this.mac.length; i++) {
                        byte[] element = this.mac[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                        }
                    }
                    // each element use 1 byte tag
                    size += dataSize;
                    // Tag 58 is below 128, so it encodes as a single varint byte. The multiplier
                    // is that tag width.
                    dataCount *= 1;
                    size += dataCount;
                }
            }
            if (this.ip != null && this.ip.length > 0) {
                {
                    // compute the size of data content
                    int dataSize = 0;
                    int dataCount = 0;
                    for (int i = 0; i < this.ip.length; i++) {
                        byte[] element = this.ip[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                        }
                    }
                    // each element use 1 byte tag
                    size += dataSize;
                    // Tag 66 is also below 128 and takes one byte per element.
                    dataCount *= 1;
                    size += dataCount;
                }
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size +=
                        CodedOutputByteBufferNano.computeBytesSize(
                                9, this.publicip_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size +=
                        CodedOutputByteBufferNano.computeBytesSize(
                                10, this.tab_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size +=
                        CodedOutputByteBufferNano.computeBytesSize(
                                11, this.crossinfo_);
            }
            return size;
        }

        @Override
        public logout mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags here are 10 = 1<<3|2 (user), 21 = 2<<3|5 (eid), 24 = 3<<3|0, 32 =
                    // 4<<3|0 and 45 = 5<<3|5 (servicetype).
                    case 10: {
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 21: {
                        this.eid = input.readFixed32();
                        break;
                    }
                    // Device keeps only 0 to 2. An out-of-range value is discarded and the field
                    // stays at whatever it held, which is 0 after clear().
                    case 24: {
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.device = value;
                                break;
                        }
                        break;
                    }
                    // Role keeps only 0 to 5. Other values leave the field unchanged.
                    case 32: {
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                this.role = value;
                                break;
                        }
                        break;
                    }
                    case 45: {
                        this.servicetype_ = input.readFixed32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 50: {
                        this.token_ = input.readBytes();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    // Field 7 (mac) has tag 58 = 7<<3|2. getRepeatedFieldArrayLength counts this
                    // tag and the run of identical tags right after it, then rewinds to the first
                    // element. A whole run is therefore read into one allocation. Entries are
                    // appended after any already held, so merging twice keeps both sets.
                    case 58: {
                        final int fieldWireFormat = 58;
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, fieldWireFormat);
                        int i = this.mac == null ? 0 : this.mac.length;
                        byte[][] result = new byte[i + arrayLength][];
                        if (i != 0) {
                            System.arraycopy(this.mac, 0, result, 0, i);
                        }
                        // Each pass reads one element and then consumes the next tag. The count
                        // above guarantees that tag is 58 again. With a run of one, this loop does
                        // not execute.
                        for (; i < result.length - 1; i++) {
                            result[i] = input.readBytes();
                            input.readTag();
                        }
                        // Last one without readTag.
                        result[i] = input.readBytes();
                        this.mac = result;
                        break;
                    }
                    // Field 8 (ip) uses the same scheme with tag 66 = 8<<3|2. For example, two
                    // existing entries plus a run of three tags give a result of length 5, with
                    // slots 2 to 4 filled here.
                    case 66: {
                        final int fieldWireFormat = 66;
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, fieldWireFormat);
                        int i = this.ip == null ? 0 : this.ip.length;
                        byte[][] result = new byte[i + arrayLength][];
                        if (i != 0) {
                            System.arraycopy(this.ip, 0, result, 0, i);
                        }
                        for (; i < result.length - 1; i++) {
                            result[i] = input.readBytes();
                            input.readTag();
                        }
                        // Last one without readTag.
                        result[i] = input.readBytes();
                        this.ip = result;
                        break;
                    }
                    case 74: {
                        this.publicip_ = input.readBytes();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 82: {
                        this.tab_ = input.readBytes();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 90: {
                        this.crossinfo_ = input.readBytes();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                }
            }
        }

        public static logout parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new logout(), data);
        }

        public static logout parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new logout().mergeFrom(input);
        }

        /**
         * One bit per optional field: 0x01 servicetype, 0x02 token, 0x04 publicip, 0x08 tab, 0x10
         * crossinfo.
         */
        private int bitField0_;

        // optional fixed32 servicetype = 5;
        private int servicetype_;

        public boolean hasServicetype() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public int getServicetype() {
            return servicetype_;
        }

        public logout setServicetype(int value) {
            bitField0_ |= 0x00000001;
            servicetype_ = value;
            return this;
        }

        public logout clearServicetype() {
            bitField0_ = (bitField0_ & ~0x00000001);
            servicetype_ = 0;
            return this;
        }

        // optional bytes token = 6;
        private byte[] token_;

        public boolean hasToken() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public byte[] getToken() {
            return token_;
        }

        public logout setToken(byte[] value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000002;
            token_ = value;
            return this;
        }

        public logout clearToken() {
            bitField0_ = (bitField0_ & ~0x00000002);
            token_ = WireFormatNano.EMPTY_BYTES;
            return this;
        }

        // optional bytes publicip = 9;
        private byte[] publicip_;

        public boolean hasPublicip() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public byte[] getPublicip() {
            return publicip_;
        }

        public logout setPublicip(byte[] value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000004;
            publicip_ = value;
            return this;
        }

        public logout clearPublicip() {
            bitField0_ = (bitField0_ & ~0x00000004);
            publicip_ = WireFormatNano.EMPTY_BYTES;
            return this;
        }

        // optional bytes tab = 10;
        private byte[] tab_;

        public boolean hasTab() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public byte[] getTab() {
            return tab_;
        }

        public logout setTab(byte[] value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000008;
            tab_ = value;
            return this;
        }

        public logout clearTab() {
            bitField0_ = (bitField0_ & ~0x00000008);
            tab_ = WireFormatNano.EMPTY_BYTES;
            return this;
        }

        // optional bytes crossinfo = 11;
        private byte[] crossinfo_;

        public boolean hasCrossinfo() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public byte[] getCrossinfo() {
            return crossinfo_;
        }

        public logout setCrossinfo(byte[] value) {
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000010;
            crossinfo_ = value;
            return this;
        }

        public logout clearCrossinfo() {
            bitField0_ = (bitField0_ & ~0x00000010);
            crossinfo_ = WireFormatNano.EMPTY_BYTES;
            return this;
        }
    }

    /**
     * Message with seven fields: result, eid and user are always carried, while webfailinfo, tab,
     * role and servicetype have presence bits so they are only sent when set.
     */
    final class logout_ack extends MessageNano {
        /**
         * Volatile is required for the double-checked locking in emptyArray to publish the array
         * safely to other threads.
         */
        private static volatile logout_ack[] _emptyArray;

        // Presence bits: 1 = webfailinfo, 2 = tab, 4 = role, 8 = servicetype.
        private int bitField0_;
        /**
         * result and eid have no presence bit, so they are written even when zero.
         */
        public int eid;
        public int result;
        private int role_;
        private int servicetype_;
        private byte[] tab_;
        public CgTypes.User user;
        private byte[] webfailinfo_;

        public logout_ack() {
            clear();
        }

        public static logout_ack[] emptyArray() {
            // Lazily initializes the shared empty array.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new logout_ack[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static logout_ack parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new logout_ack(), data);
        }

        /**
         * Sets every value to null/default.
         *
         * @return this {@code logout_ack} object
         */
        public logout_ack clear() {
            bitField0_ = 0;
            result = 0;
            user = null;
            eid = 0;
            // Both fields share the single EMPTY_BYTES instance, so getters never return null
            // after clear.
            tab_ = webfailinfo_ = WireFormatNano.EMPTY_BYTES;
            role_ = 0;
            servicetype_ = 0;
            // -1 marks the cached size as stale so the next size query recomputes it.
            cachedSize = -1;
            return this;
        }

        /**
         * Clearing the bit as well as the value is what drops field 6 from the output; resetting
         * only the value would still send a 0.
         */
        public logout_ack clearRole() {
            role_ = 0;
            bitField0_ &= ~4;
            return this;
        }

        public logout_ack clearServicetype() {
            servicetype_ = 0;
            bitField0_ &= ~8;
            return this;
        }

        public logout_ack clearTab() {
            tab_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~2;
            return this;
        }

        public logout_ack clearWebfailinfo() {
            webfailinfo_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A fixed32 field always costs 5 bytes: 1 tag byte plus 4 value bytes, even when the
            // value is 0.
            size += CodedOutputByteBufferNano.computeFixed32Size(1, result);

            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, user);
            }

            size += CodedOutputByteBufferNano.computeFixed32Size(3, eid);

            // Each optional field is counted only when its presence bit is set, and the conditions
            // must match writeTo exactly or the declared size will be wrong.
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, webfailinfo_);
            }

            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, tab_);
            }

            if ((bitField0_ & 4) != 0) {
                // An int32 is sign-extended, so a negative role takes 1 tag byte plus 10 varint
                // bytes, 11 in all.
                size += CodedOutputByteBufferNano.computeInt32Size(6, role_);
            }

            if ((bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(7, servicetype_);
            }

            return size;
        }

        /**
         * Any int is accepted here, unlike mergeFrom, which keeps only 0 to 5.
         */
        public logout_ack setRole(int role) {
            this.role_ = role;
            bitField0_ |= 4;
            return this;
        }

        public logout_ack setServicetype(int servicetype) {
            this.servicetype_ = servicetype;
            bitField0_ |= 8;
            return this;
        }

        public logout_ack setTab(byte[] tab) {
            // Rejecting null keeps hasTab true only when there is an array to write.
            Objects.requireNonNull(tab);
            // The caller's array is stored without a copy, so later changes to it change what gets
            // serialized.
            this.tab_ = tab;
            bitField0_ |= 2;
            return this;
        }

        public logout_ack setWebfailinfo(byte[] webfailinfo) {
            Objects.requireNonNull(webfailinfo);
            this.webfailinfo_ = webfailinfo;
            bitField0_ |= 1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field-number order, with the same conditions
            // computeSerializedSize uses.
            output.writeFixed32(1, result);

            if (user != null) {
                output.writeMessage(2, user);
            }

            output.writeFixed32(3, eid);

            if ((bitField0_ & 1) != 0) {
                output.writeBytes(4, webfailinfo_);
            }

            if ((bitField0_ & 2) != 0) {
                output.writeBytes(5, tab_);
            }

            if ((bitField0_ & 4) != 0) {
                output.writeInt32(6, role_);
            }

            if ((bitField0_ & 8) != 0) {
                output.writeFixed32(7, servicetype_);
            }

            super.writeTo(output);
        }

        public static logout_ack parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new logout_ack().mergeFrom(input);
        }

        // Decodes the logout_ack message from the given input buffer,
        // filling in the fields carried by this class.
        @Override
        public logout_ack mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is (fieldNumber << 3) | wireType, e.g. 13 = (1 << 3) | 5 for fixed32 field
                // 1, and 18 = (2 << 3) | 2 for length-delimited field 2.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted.
                    case 0:
                        return this;
                    case 13:
                        result = input.readFixed32();
                        break;
                    case 18:
                        // A repeated occurrence merges into the existing User rather than
                        // replacing it.
                        if (user == null) {
                            user = new CgTypes.User();
                        }
                        input.readMessage(user);
                        break;
                    case 29:
                        eid = input.readFixed32();
                        break;
                    case 34:
                        // For bytes fields, the last occurrence on the wire wins.
                        webfailinfo_ = input.readBytes();
                        bitField0_ |= 1;
                        break;
                    case 42:
                        tab_ = input.readBytes();
                        bitField0_ |= 2;
                        break;
                    case 48: {
                        // Unknown role values are ignored.
                        int value = input.readInt32();
                        // A value outside 0 to 5 leaves role_ and its presence bit exactly as they
                        // were before this tag.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                role_ = value;
                                bitField0_ |= 4;
                                break;
                        }
                        break;
                    }
                    // 61 = (7 << 3) | 5, a fixed32 in field 7.
                    case 61:
                        servicetype_ = input.readFixed32();
                        bitField0_ |= 8;
                        break;
                    default:
                        // Unrecognized fields are skipped and not kept, so they are lost on
                        // re-serialization; a false return (an end-group tag) stops parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public int getRole() {
            return role_;
        }

        public int getServicetype() {
            return servicetype_;
        }

        /**
         * Returns the stored array itself; changes to it alter the message contents.
         */
        public byte[] getTab() {
            return tab_;
        }

        public byte[] getWebfailinfo() {
            return webfailinfo_;
        }

        public boolean hasRole() {
            return (bitField0_ & 4) != 0;
        }

        public boolean hasServicetype() {
            return (bitField0_ & 8) != 0;
        }

        public boolean hasTab() {
            return (bitField0_ & 2) != 0;
        }

        public boolean hasWebfailinfo() {
            return (bitField0_ & 1) != 0;
        }
    }

    /**
     * Message whose user, eid, nickname, device and status are always carried; only tab has a
     * presence bit.
     */
    final class notify_agt_stat extends MessageNano {
        private static volatile notify_agt_stat[] _emptyArray;

        // Presence bit: 1 = tab.
        private int bitField0_;
        public int device;
        public int eid;
        public byte[] nickname;
        public int status;
        private byte[] tab_;
        public CgTypes.User user;

        public notify_agt_stat() {
            clear();
        }

        public static notify_agt_stat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new notify_agt_stat[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static notify_agt_stat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new notify_agt_stat(), data);
        }

        public notify_agt_stat clear() {
            bitField0_ = 0;
            user = null;
            eid = 0;
            // nickname must be reset before the next line copies it into tab_, or tab_ would keep
            // the old nickname.
            nickname = WireFormatNano.EMPTY_BYTES;
            device = 0;
            status = 0;
            tab_ = nickname;
            cachedSize = -1;
            return this;
        }

        public notify_agt_stat clearTab() {
            tab_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }

            size += CodedOutputByteBufferNano.computeFixed32Size(2, eid);
            // nickname is always written; an empty array still costs 2 bytes (tag plus zero
            // length).
            size += CodedOutputByteBufferNano.computeBytesSize(3, nickname);
            // device and status are always written; a value of 0 still costs 2 bytes each.
            size += CodedOutputByteBufferNano.computeInt32Size(4, device);
            size += CodedOutputByteBufferNano.computeInt32Size(5, status);

            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, tab_);
            }

            return size;
        }

        public notify_agt_stat setTab(byte[] tab) {
            Objects.requireNonNull(tab);
            this.tab_ = tab;
            bitField0_ |= 1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }

            output.writeFixed32(2, eid);
            output.writeBytes(3, nickname);
            output.writeInt32(4, device);
            output.writeInt32(5, status);

            if ((bitField0_ & 1) != 0) {
                output.writeBytes(6, tab_);
            }

            super.writeTo(output);
        }

        public static notify_agt_stat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new notify_agt_stat().mergeFrom(input);
        }

        // Decodes the notify_agt_stat message from the given input buffer,
        // filling in the fields carried by this class.
        @Override
        public notify_agt_stat mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (user == null) {
                            user = new CgTypes.User();
                        }
                        input.readMessage(user);
                        break;
                    case 21:
                        eid = input.readFixed32();
                        break;
                    case 26:
                        nickname = input.readBytes();
                        break;
                    case 32: {
                        // Unknown device values are ignored.
                        int value = input.readInt32();
                        // A value outside 0 to 2 leaves device at its previous value.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                device = value;
                                break;
                        }
                        break;
                    }
                    case 40: {
                        // Unknown status values are ignored.
                        int value = input.readInt32();
                        // A value outside 0 to 3 leaves status at its previous value.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                status = value;
                                break;
                        }
                        break;
                    }
                    case 50:
                        tab_ = input.readBytes();
                        bitField0_ |= 1;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public byte[] getTab() {
            return tab_;
        }

        public boolean hasTab() {
            return (bitField0_ & 1) != 0;
        }
    }

    /**
     * Message carrying user and reason, plus an optional tab with a presence bit.
     */
    final class notify_kickout extends MessageNano {
        private static volatile notify_kickout[] _emptyArray;

        // Presence bit: 1 = tab.
        private int bitField0_;
        public int reason;
        private byte[] tab_;
        public CgTypes.User user;

        public notify_kickout() {
            clear();
        }

        public static notify_kickout[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new notify_kickout[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static notify_kickout parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new notify_kickout(), data);
        }

        /**
         * Sets every value to null/default.
         *
         * @return this {@code notify_kickout} object
         */
        public notify_kickout clear() {
            bitField0_ = 0;
            user = null;
            reason = 0;
            tab_ = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        public notify_kickout clearTab() {
            tab_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }

            // reason has no presence bit and always costs 5 bytes.
            size += CodedOutputByteBufferNano.computeFixed32Size(2, reason);

            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, tab_);
            }

            return size;
        }

        public notify_kickout setTab(byte[] tab) {
            Objects.requireNonNull(tab);
            this.tab_ = tab;
            bitField0_ |= 1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }

            output.writeFixed32(2, reason);

            if ((bitField0_ & 1) != 0) {
                output.writeBytes(3, tab_);
            }

            super.writeTo(output);
        }

        public static notify_kickout parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new notify_kickout().mergeFrom(input);
        }

        // Decodes the notify_kickout message from the given input buffer,
        // filling in the fields carried by this class.
        @Override
        public notify_kickout mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (user == null) {
                            user = new CgTypes.User();
                        }
                        input.readMessage(user);
                        break;
                    case 21:
                        // Tag 21 = (2 << 3) | 5, a fixed32 in field 2.
                        reason = input.readFixed32();
                        break;
                    case 26:
                        tab_ = input.readBytes();
                        bitField0_ |= 1;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public byte[] getTab() {
            return tab_;
        }

        public boolean hasTab() {
            return (bitField0_ & 1) != 0;
        }
    }

    /**
     * Message with fields 1 to 10. Fields 1 and 2 are always written, even when empty or zero, and
     * fields 3, 5 and 9 are written only when non-null or non-empty. The optional fields each hold
     * a presence bit: siteid bit 0, info bit 1, action bit 2, reason bit 3 and adata bit 4.
     */
    public static final class notify_sess_stat extends MessageNano {

        /**
         * The volatile field plus the check inside the lock make sure only one shared empty array
         * is created across threads.
         */
        private static volatile notify_sess_stat[] _emptyArray;

        /**
         * Presence bits of the optional fields.
         */
        private int bitField0_;

        private byte[] action_;

        private byte[] adata_;

        private byte[] info_;

        private byte[] reason_;

        private int siteid_;

        public SessBody.MsgBody.ChangeSessionNode[] csrs;
        public int eid;

        public byte[] sessionid;

        public CgTypes.User[] toids;

        public CgTypes.User vst;

        public notify_sess_stat() {
            clear();
        }

        public static notify_sess_stat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new notify_sess_stat[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static notify_sess_stat parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new notify_sess_stat(), data);
        }

        public notify_sess_stat clear() {
            bitField0_ = 0;
            sessionid = WireFormatNano.EMPTY_BYTES;
            eid = 0;
            vst = null;
            siteid_ = 0;
            csrs = SessBody.MsgBody.ChangeSessionNode.emptyArray();
            info_ = WireFormatNano.EMPTY_BYTES;
            action_ = WireFormatNano.EMPTY_BYTES;
            reason_ = WireFormatNano.EMPTY_BYTES;
            toids = CgTypes.User.emptyArray();
            adata_ = WireFormatNano.EMPTY_BYTES;
            // -1 marks the cached size as stale, so it is computed again after the reset.
            cachedSize = -1;
            return this;
        }

        public notify_sess_stat clearAction() {
            action_ = WireFormatNano.EMPTY_BYTES;
            // 0xffffffff - (1 << 2) is 0xfffffffb, which clears only the action bit and leaves the
            // other bits unchanged.
            bitField0_ = (bitField0_ & (0xffffffff - (1 << 2)));
            return this;
        }

        public notify_sess_stat clearAdata() {
            adata_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & (0xffffffff - (1 << 4)));
            return this;
        }

        public notify_sess_stat clearInfo() {
            info_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & (0xffffffff - (1 << 1)));
            return this;
        }

        public notify_sess_stat clearReason() {
            reason_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & (0xffffffff - (1 << 3)));
            return this;
        }

        public notify_sess_stat clearSiteid() {
            siteid_ = 0;
            // Bit 0 marks siteid, so this mask clears only that bit.
            bitField0_ &= 0xffffffff - (1);
            return this;
        }

        /**
         * The fields and their conditions must match writeTo exactly, or the precomputed size will
         * not match the bytes written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // sessionid and eid are always counted, so an empty or zero value still takes space on
            // the wire.
            size += CodedOutputByteBufferNano.computeBytesSize(1, sessionid);
            size += CodedOutputByteBufferNano.computeFixed32Size(2, eid);
            if (vst != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, vst);
            }
            if ((bitField0_ & (1)) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(4, siteid_);
            }
            // Null entries in the array are skipped here and in writeTo alike.
            if (csrs != null && csrs.length > 0) {
                for (int i = 0; i < csrs.length; i++) {
                    SessBody.MsgBody.ChangeSessionNode csr = csrs[i];
                    if (csr != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, csr);
                    }
                }
            }
            if ((bitField0_ & (1 << 1)) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, info_);
            }
            if ((bitField0_ & (1 << 2)) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, action_);
            }
            if ((bitField0_ & (1 << 3)) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, reason_);
            }
            if (toids != null && toids.length > 0) {
                for (int i = 0; i < toids.length; i++) {
                    CgTypes.User toid = toids[i];
                    if (toid != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, toid);
                    }
                }
            }
            if ((bitField0_ & (1 << 4)) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(10, adata_);
            }
            return size;
        }

        /**
         * Null is rejected, so the value written for field 7 is never null. The array is stored as
         * given, without a copy.
         */
        public notify_sess_stat setAction(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            action_ = value;
            bitField0_ |= 1 << 2;
            return this;
        }

        public notify_sess_stat setAdata(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            adata_ = value;
            bitField0_ |= 1 << 4;
            return this;
        }

        public notify_sess_stat setInfo(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            info_ = value;
            bitField0_ |= 1 << 1;
            return this;
        }

        public notify_sess_stat setReason(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            reason_ = value;
            bitField0_ |= 1 << 3;
            return this;
        }

        /**
         * Setting any value, including 0, marks siteid as present so it gets written.
         */
        public notify_sess_stat setSiteid(int value) {
            siteid_ = value;
            bitField0_ |= 1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBytes(1, sessionid);
            output.writeFixed32(2, eid);
            if (vst != null) {
                output.writeMessage(3, vst);
            }
            if ((bitField0_ & (1)) != 0) {
                output.writeFixed32(4, siteid_);
            }
            if (csrs != null && csrs.length > 0) {
                for (int i = 0; i < csrs.length; i++) {
                    SessBody.MsgBody.ChangeSessionNode csr = csrs[i];
                    if (csr != null) {
                        output.writeMessage(5, csr);
                    }
                }
            }
            if ((bitField0_ & (1 << 1)) != 0) {
                output.writeBytes(6, info_);
            }
            if ((bitField0_ & (1 << 2)) != 0) {
                output.writeBytes(7, action_);
            }
            if ((bitField0_ & (1 << 3)) != 0) {
                output.writeBytes(8, reason_);
            }
            if (toids != null && toids.length > 0) {
                for (int i = 0; i < toids.length; i++) {
                    CgTypes.User toid = toids[i];
                    if (toid != null) {
                        output.writeMessage(9, toid);
                    }
                }
            }
            if ((bitField0_ & (1 << 4)) != 0) {
                output.writeBytes(10, adata_);
            }
            // Base-class content goes after the declared fields in both the size count and the
            // output.
            super.writeTo(output);
        }

        public static notify_sess_stat parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new notify_sess_stat().mergeFrom(input);
        }

        @Override
        public notify_sess_stat mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags are (field number << 3) | wire type. For example, 21 is field 2 as fixed32
                // (type 5), 26 is field 3 as a nested message (type 2), and 37 is field 4 as
                // fixed32.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is used up, so parsing ends normally.
                    case 0:
                        return this;
                    case 10: {
                        // A repeated field 1 replaces the earlier value. The last occurrence wins.
                        sessionid = input.readBytes();
                        break;
                    }
                    case 21: {
                        eid = input.readFixed32();
                        break;
                    }
                    case 26: {
                        // A second occurrence of field 3 is merged into the existing vst rather
                        // than replacing it.
                        if (vst == null) {
                            vst = new CgTypes.User();
                        }
                        input.readMessage(vst);
                        break;
                    }
                    case 37: {
                        siteid_ = input.readFixed32();
                        bitField0_ |= 1;
                        break;
                    }
                    case 42: {
                        // Counts how many back-to-back entries with tag 42 follow here. New
                        // entries are appended after any already held, so 2 existing plus a run of
                        // 3 gives an array of 5.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = csrs == null ? 0 : csrs.length;
                        SessBody.MsgBody.ChangeSessionNode[] newArray = new SessBody.MsgBody.ChangeSessionNode[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(csrs, 0, newArray, 0, i);
                        }
                        // Every element except the last reads the next tag, which is the repeated
                        // tag 42 again. The last element leaves the following tag for the outer
                        // loop's readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SessBody.MsgBody.ChangeSessionNode();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SessBody.MsgBody.ChangeSessionNode();
                        input.readMessage(newArray[i]);
                        csrs = newArray;
                        break;
                    }
                    case 50: {
                        info_ = input.readBytes();
                        bitField0_ |= 1 << 1;
                        break;
                    }
                    case 58: {
                        action_ = input.readBytes();
                        bitField0_ |= 1 << 2;
                        break;
                    }
                    case 66: {
                        reason_ = input.readBytes();
                        bitField0_ |= 1 << 3;
                        break;
                    }
                    case 74: {
                        // Same append-and-read pattern as csrs, here for the run of tag 74
                        // entries.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = toids == null ? 0 : toids.length;
                        CgTypes.User[] newArray = new CgTypes.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(toids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CgTypes.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CgTypes.User();
                        input.readMessage(newArray[i]);
                        toids = newArray;
                        break;
                    }
                    case 82: {
                        adata_ = input.readBytes();
                        bitField0_ |= 1 << 4;
                        break;
                    }
                    // Fields with unknown tags are skipped. A false return stops parsing and keeps
                    // what was read so far.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Returns the stored array itself, so changes to it change the message.
         */
        public byte[] getAction() {
            return action_;
        }

        public byte[] getAdata() {
            return adata_;
        }

        public byte[] getInfo() {
            return info_;
        }

        public byte[] getReason() {
            return reason_;
        }

        public int getSiteid() {
            return siteid_;
        }

        /**
         * A field counts as present only through its bit. A set value equal to the default still
         * reports true.
         */
        public boolean hasAction() {
            return (bitField0_ & (1 << 2)) != 0;
        }

        public boolean hasAdata() {
            return (bitField0_ & (1 << 4)) != 0;
        }

        public boolean hasInfo() {
            return (bitField0_ & (1 << 1)) != 0;
        }

        public boolean hasReason() {
            return (bitField0_ & (1 << 3)) != 0;
        }

        public boolean hasSiteid() {
            return (bitField0_ & (1)) != 0;
        }
    }

    /**
     * Message with fields 1 to 12. Fields 2 to 5 are always written, and user is written only when
     * non-null. The optional fields each hold a presence bit: sessionid bit 0, visitorInfo bit 1,
     * timestamp bit 2, tab bit 3, reason bit 4, lststatus bit 5 and adata bit 6.
     */
    public static final class notify_vst_stat extends MessageNano {

        private static volatile notify_vst_stat[] _emptyArray;

        /**
         * Presence bits of the optional fields.
         */
        private int bitField0_;

        private byte[] adata_;

        private int lststatus_;

        private byte[] reason_;

        private byte[] sessionid_;

        private byte[] tab_;

        private long timestamp_;

        public int device;
        public int eid;

        public int siteid;
        public int status;

        public CgTypes.User user;

        private byte[] visitorInfo_;

        public notify_vst_stat() {
            clear();
        }

        public static notify_vst_stat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new notify_vst_stat[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static notify_vst_stat parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new notify_vst_stat(), data);
        }

        public notify_vst_stat clear() {
            bitField0_ = 0;
            user = null;
            eid = 0;
            device = 0;
            siteid = 0;
            status = 0;
            sessionid_ = WireFormatNano.EMPTY_BYTES;
            visitorInfo_ = WireFormatNano.EMPTY_BYTES;
            timestamp_ = 0;
            tab_ = WireFormatNano.EMPTY_BYTES;
            reason_ = WireFormatNano.EMPTY_BYTES;
            lststatus_ = 0;
            adata_ = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        public notify_vst_stat clearAdata() {
            adata_ = WireFormatNano.EMPTY_BYTES;
            // 0xffffffff - (1 << 6) is 0xffffffbf, which clears only the adata bit.
            bitField0_ = (bitField0_ & (0xffffffff - (1 << 6)));
            return this;
        }

        public notify_vst_stat clearLststatus() {
            lststatus_ = 0;
            bitField0_ = (bitField0_ & (0xffffffff - (1 << 5)));
            return this;
        }

        public notify_vst_stat clearReason() {
            reason_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & (0xffffffff - (1 << 4)));
            return this;
        }

        public notify_vst_stat clearSessionid() {
            sessionid_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & (0xffffffff - (1)));
            return this;
        }

        public notify_vst_stat clearTab() {
            tab_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & (0xffffffff - (1 << 3)));
            return this;
        }

        public notify_vst_stat clearTimestamp() {
            timestamp_ = 0;
            bitField0_ = (bitField0_ & (0xffffffff - (1 << 2)));
            return this;
        }

        public notify_vst_stat clearVisitorInfo() {
            visitorInfo_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & (0xffffffff - (1 << 1)));
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            size += CodedOutputByteBufferNano.computeFixed32Size(2, eid);
            // device and status are varints, so their size depends on the value. eid and siteid
            // are fixed32 and always take 4 bytes plus the tag.
            size += CodedOutputByteBufferNano.computeInt32Size(3, device);
            size += CodedOutputByteBufferNano.computeFixed32Size(4, siteid);
            size += CodedOutputByteBufferNano.computeInt32Size(5, status);
            if ((bitField0_ & (1)) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, sessionid_);
            }
            if ((bitField0_ & (1 << 1)) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, visitorInfo_);
            }
            if ((bitField0_ & (1 << 2)) != 0) {
                // A fixed64 field always takes 8 bytes plus a 1-byte tag, 9 bytes in total.
                size += CodedOutputByteBufferNano.computeFixed64Size(8, timestamp_);
            }
            if ((bitField0_ & (1 << 3)) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(9, tab_);
            }
            if ((bitField0_ & (1 << 4)) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(10, reason_);
            }
            if ((bitField0_ & (1 << 5)) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, lststatus_);
            }
            if ((bitField0_ & (1 << 6)) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(12, adata_);
            }
            return size;
        }

        public notify_vst_stat setAdata(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            adata_ = value;
            bitField0_ |= 1 << 6;
            return this;
        }

        public notify_vst_stat setLststatus(int value) {
            lststatus_ = value;
            bitField0_ |= 1 << 5;
            return this;
        }

        public notify_vst_stat setReason(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            reason_ = value;
            bitField0_ |= 1 << 4;
            return this;
        }

        public notify_vst_stat setSessionid(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sessionid_ = value;
            bitField0_ |= 1;
            return this;
        }

        public notify_vst_stat setTab(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            tab_ = value;
            bitField0_ |= 1 << 3;
            return this;
        }

        /**
         * Setting any value, including 0, marks timestamp as present.
         */
        public notify_vst_stat setTimestamp(long value) {
            timestamp_ = value;
            bitField0_ |= 1 << 2;
            return this;
        }

        public notify_vst_stat setVisitorInfo(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            visitorInfo_ = value;
            bitField0_ |= 1 << 1;
            return this;
        }

        /**
         * The write order and conditions must match computeSerializedSize field by field.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null user is left out entirely. The fixed fields after it are still written.
            if (user != null) {
                output.writeMessage(1, user);
            }
            output.writeFixed32(2, eid);
            output.writeInt32(3, device);
            output.writeFixed32(4, siteid);
            output.writeInt32(5, status);
            if ((bitField0_ & (1)) != 0) {
                output.writeBytes(6, sessionid_);
            }
            if ((bitField0_ & (1 << 1)) != 0) {
                output.writeBytes(7, visitorInfo_);
            }
            if ((bitField0_ & (1 << 2)) != 0) {
                output.writeFixed64(8, timestamp_);
            }
            if ((bitField0_ & (1 << 3)) != 0) {
                output.writeBytes(9, tab_);
            }
            if ((bitField0_ & (1 << 4)) != 0) {
                output.writeBytes(10, reason_);
            }
            if ((bitField0_ & (1 << 5)) != 0) {
                output.writeInt32(11, lststatus_);
            }
            if ((bitField0_ & (1 << 6)) != 0) {
                output.writeBytes(12, adata_);
            }
            super.writeTo(output);
        }

        public static notify_vst_stat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new notify_vst_stat().mergeFrom(input);
        }

        @Override
        public notify_vst_stat mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (user == null) {
                            user = new CgTypes.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    case 21: {
                        eid = input.readFixed32();
                        break;
                    }
                    // Tag 24 is field 3 as a varint (wire type 0).
                    case 24: {
                        // Values outside the enum range are skipped.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1: {
                                device = value;
                            }
                            default: {}
                        }
                        break;
                    }
                    case 37: {
                        siteid = input.readFixed32();
                        break;
                    }
                    // Only values 0 to 6 are accepted. Any other value leaves status as it was.
                    case 40: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6: {
                                status = value;
                            }
                            default: {}
                        }
                        break;
                    }
                    case 50: {
                        sessionid_ = input.readBytes();
                        bitField0_ |= 1;
                        break;
                    }
                    case 58: {
                        visitorInfo_ = input.readBytes();
                        bitField0_ |= 1 << 1;
                        break;
                    }
                    // Tag 65 is field 8 as fixed64 (wire type 1).
                    case 65: {
                        timestamp_ = input.readFixed64();
                        bitField0_ |= 1 << 2;
                        break;
                    }
                    case 74: {
                        tab_ = input.readBytes();
                        bitField0_ |= 1 << 3;
                        break;
                    }
                    case 82: {
                        reason_ = input.readBytes();
                        bitField0_ |= 1 << 4;
                        break;
                    }
                    // Only values 0 to 6 are stored and set the presence bit. An out-of-range
                    // value neither changes lststatus nor marks it as present.
                    case 88: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6: {
                                lststatus_ = value;
                                bitField0_ |= 1 << 5;
                            }
                            default: {}
                        }
                        break;
                    }
                    case 98: {
                        adata_ = input.readBytes();
                        bitField0_ |= 1 << 6;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public byte[] getAdata() {
            return adata_;
        }

        /**
         * Returns 0 when the field is absent. Use hasLststatus to tell that apart from a real 0.
         */
        public int getLststatus() {
            return lststatus_;
        }

        public byte[] getReason() {
            return reason_;
        }

        /**
         * Returns the stored array itself, not a copy.
         */
        public byte[] getSessionid() {
            return sessionid_;
        }

        public byte[] getTab() {
            return tab_;
        }

        public long getTimestamp() {
            return timestamp_;
        }

        public byte[] getVisitorInfo() {
            return visitorInfo_;
        }

        public boolean hasAdata() {
            return (bitField0_ & (1 << 6)) != 0;
        }

        public boolean hasLststatus() {
            return (bitField0_ & (1 << 5)) != 0;
        }

        public boolean hasReason() {
            return (bitField0_ & (1 << 4)) != 0;
        }

        public boolean hasSessionid() {
            return (bitField0_ & (1)) != 0;
        }

        public boolean hasTab() {
            return (bitField0_ & (1 << 3)) != 0;
        }

        public boolean hasTimestamp() {
            return (bitField0_ & (1 << 2)) != 0;
        }

        public boolean hasVisitorInfo() {
            return (bitField0_ & (1 << 1)) != 0;
        }
    }

    public final static class push_info  extends
    com.google.protobuf.nano.MessageNano {

    /**
     * volatile makes the unsynchronized null check safe for double-checked locking.
     */
    private static volatile Login.push_info[] _emptyArray;
    /**
     * Returns one shared zero-length array, created once under the library lock. Every caller gets
     * the same instance.
     */
    public static Login.push_info[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
    synchronized (
        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
      if (_emptyArray == null) {
        _emptyArray = new Login.push_info[0];
      }
    }
    }
    return _emptyArray;
    }

    /**
     * Bit 0x1 marks userId as set, 0x2 marks channelId.
     */
    private int bitField0_;
    public static interface DeviceType {
    	public final static int
        PC = 1,
        WINDOWSPHONE = 2,
        ANDROID = 3,
        IOS = 4;
    }
    public int type;
    private byte[] userId_;
    private byte[] channelId_;
    
  	/**
  	 * Throws InvalidProtocolBufferNanoException on malformed input.
  	 */
  	public static push_info parseFrom(byte[] data)
  			throws InvalidProtocolBufferNanoException {
  		return MessageNano.mergeFrom(new push_info(), data);
  	}
  	
    public push_info() {
    clear();
    }

    /**
     * Resets every field and presence bit. Setting cachedSize to -1 makes the next size query
     * recompute instead of reusing a size from the old contents.
     */
    public Login.push_info clear() {
    bitField0_ = 0;
    // The default is PC rather than 0, so a cleared message still writes type 1.
    type = DeviceType.PC;
    userId_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
    channelId_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
    }

    public boolean hasUserId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public byte[] getUserId() {
    return userId_;
    }

    public boolean hasChannelId() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    
    /**
     * Stores the caller's array as is, so later changes to that array show up in this message. An
     * empty array still sets the bit, and the field is then written with zero length.
     */
    public Login.push_info setUserId(
    byte[] value) {
    if (value == null) { throw new NullPointerException(); }
    bitField0_ |= 0x00000001;
    userId_ = value;
    return  this;
    }

    public Login.push_info clearUserId() {
    userId_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
    bitField0_ = (bitField0_ & ~0x00000001);
    return  this;
    }

    public byte[] getChannelId() {
    	return channelId_;
    }

    public Login.push_info setChannelId(
    byte[] value) {
    if (value == null) { throw new NullPointerException(); }
    bitField0_ |= 0x00000002;
    channelId_ = value;
    return  this;
    }

    public Login.push_info clearChannelId() {
    channelId_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
    bitField0_ = (bitField0_ & ~0x00000002);
    return  this;
    }

    /**
     * Must test the same bits as writeTo. For a nested message, a mismatch makes the length prefix
     * disagree with the bytes written. Example: a cleared message gives 2 bytes, one tag byte (8)
     * and one varint byte for PC (1).
     */
    @Override
    public int computeSerializedSize() {
    	int size = super.computeSerializedSize();
    	// int32 is written as a varint; a negative value is sign-extended to 64 bits and takes 10
    	// bytes.
    	size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, type);
    	if((bitField0_ & 0x00000001) == 0x00000001){
    		size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(2, userId_);
    	}
    	if((bitField0_ & 0x00000002) == 0x00000002){
    		size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(3, channelId_);
    	}
    	return size;
    }


    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
    // Field 1 has no presence bit and is always written, even at its default.
    output.writeInt32(1, type);	
    if((bitField0_ & 0x00000001) == 0x00000001){
    	output.writeBytes(2, userId_);
    }
    if((bitField0_ & 0x00000002) == 0x00000002){
    	output.writeBytes(3, channelId_);
    }
    super.writeTo(output);
    }

    @Override
    public Login.push_info mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
    // Reads tags until end of input, where tag = field number << 3 | wire type. Values merge into
    // this instance, so a scalar seen twice keeps the last value.
    while (true) {
    int tag = input.readTag();
    switch (tag) {
    // readTag returns 0 at the end of the buffer.
    case 0:
      return this;
    // Unknown fields are skipped. A false result means an end-group tag, which ends this message.
    default: {
      if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
        return this;
      }
      break;
    }
    // Field 1, varint (1<<3|0 = 8).
    case 8: {
		int enumValue = input.readInt32();
		// Numbers outside 1..4 are dropped without error, and type keeps its previous value (PC
		// after clear) instead of failing the parse.
		switch (enumValue) {
		case 1:
		case 2:
		case 3:
		case 4:
			type = enumValue;
			break;
		}
		break;
    }
    // Field 2, length-delimited (2<<3|2 = 18).
    case 18: {
      userId_ = input.readBytes();
      bitField0_ |= 0x00000001;
      break;
    }
    // Field 3, length-delimited (3<<3|2 = 26).
    case 26: {
      channelId_ = input.readBytes();
      bitField0_ |= 0x00000002;
      break;
    }
    }
    }
    }
    
    public static Login.push_info parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
    return new Login.push_info().mergeFrom(input);
    }
    }

    public final static class reconnect  extends
            com.google.protobuf.nano.MessageNano {

        private static volatile Login.reconnect[] _emptyArray;
        public static Login.reconnect[] emptyArray() {
          // Lazily initializes the empty array
          if (_emptyArray == null) {
            synchronized (
                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new Login.reconnect[0];
              }
            }
          }
          return _emptyArray;
        }

        /**
         * Only result has a presence bit (0x1). eid and device are always written, and user is
         * written only when non-null.
         */
        private int bitField0_;
        public int eid;
        public CgTypes.User user;
        public int device;
        private int result_;

      	public static reconnect parseFrom(byte[] data)
      			throws InvalidProtocolBufferNanoException {
      		return MessageNano.mergeFrom(new reconnect(), data);
      	}

        public reconnect() {
          clear();
        }

        public Login.reconnect clear() {
          bitField0_ = 0;
          user = null;
          eid = 0;
          device = 0;
          result_ = 0;
          cachedSize = -1;
          return this;
        }

        public int getResult() {
          return result_;
        }

        public boolean hasResult() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public Login.reconnect setResult(int value) {
          bitField0_ |= 0x00000001;

          result_ = value;
          return this;
        }

        public Login.reconnect clearResult() {
          result_ = 0;
          bitField0_ = (bitField0_ & ~0x00000001);
          return this;
        }

        /**
         * eid as fixed32 always costs 5 bytes, one tag byte plus four value bytes, whatever its
         * value.
         */
        @Override
        public int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (user != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, user);
          }
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeFixed32Size(2, eid);
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(3, device);
          if ((bitField0_ & 0x00000001) == 0x00000001) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeFixed32Size(4, result_);
          }
          return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
          if (user != null) {
            output.writeMessage(1, user);
          }
          output.writeFixed32(2, eid);
          output.writeInt32(3, device);
          if ((bitField0_ & 0x00000001) == 0x00000001) {
            output.writeFixed32(4, result_);
          }
          super.writeTo(output);
        }

        @Override
        public Login.reconnect mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }
              // Field 1, length-delimited. A repeated occurrence merges into the existing User
              // rather than replacing it.
              case 10: {
                if (user == null) {
                  user = new CgTypes.User();
                }
                input.readMessage(user);
                break;
              }
              // Field 2, fixed32 (2<<3|5 = 21). readFixed32 returns a Java int, so values above
              // 2^31-1 appear negative.
              case 21: {
                eid = input.readFixed32();
                break;
              }
              // Field 3, varint (3<<3|0 = 24).
              case 24: {
                int enumValue = input.readInt32();
                // Only 0..2 are kept; any other number leaves device unchanged, and the parse
                // continues.
                switch (enumValue) {
                  case 0:
                  case 1:
                  case 2:
                    device = enumValue;
                    break;
                }
                break;
              }
              // Field 4, fixed32 (4<<3|5 = 37).
              case 37: {
                result_ = input.readFixed32();
                bitField0_ |= 0x00000001;
                break;
              }
            }
          }
        }

        public static Login.reconnect parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
          return new Login.reconnect().mergeFrom(input);
        }
      }

    public final static class terminal_info  extends
            com.google.protobuf.nano.MessageNano {

        private static volatile Login.terminal_info[] _emptyArray;
        public static Login.terminal_info[] emptyArray() {
          // Lazily initializes the empty array
          if (_emptyArray == null) {
            synchronized (
                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new Login.terminal_info[0];
              }
            }
          }
          return _emptyArray;
        }

        /**
         * Presence bits are 0x1 cbit, 0x2 fsl, 0x4 coding, 0x8 lang, 0x10 tz, 0x20 curtime and
         * 0x40 os. loc uses null for absence instead.
         */
        private int bitField0_;
        public location loc;
        private int cbit_;
        private byte[] fsl_;
        private byte[] coding_;
        private byte[] lang_;
        private byte[] tz_;
        private int curtime_;
        private byte[] os_;

      	public static terminal_info parseFrom(byte[] data)
      			throws InvalidProtocolBufferNanoException {
      		return MessageNano.mergeFrom(new terminal_info(), data);
      	}

        public terminal_info() {
          clear();
        }

        public Login.terminal_info clear() {
          bitField0_ = 0;
          loc = null;
          cbit_ = 0;
          fsl_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          coding_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          lang_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          tz_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          curtime_ = 0;
          os_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          cachedSize = -1;
          return this;
        }

        public int getCbit() {
          return cbit_;
        }

        public boolean hasCbit() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Setting 0 still sets the bit, so the field is written as a tag plus four zero bytes.
         */
        public Login.terminal_info setCbit(int value) {
          bitField0_ |= 0x00000001;

          cbit_ = value;
          return this;
        }

        public Login.terminal_info clearCbit() {
          cbit_ = 0;
          bitField0_ = (bitField0_ & ~0x00000001);
          return this;
        }

        public byte[] getFsl() {
          return fsl_;
        }

        public boolean hasFsl() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public Login.terminal_info setFsl(byte[] value) {
          if (value == null) { throw new NullPointerException(); }
          bitField0_ |= 0x00000002;

          fsl_ = value;
          return this;
        }

        public Login.terminal_info clearFsl() {
          fsl_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          bitField0_ = (bitField0_ & ~0x00000002);
          return this;
        }

        public byte[] getCoding() {
          return coding_;
        }

        public boolean hasCoding() {
          return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public Login.terminal_info setCoding(byte[] value) {
          if (value == null) { throw new NullPointerException(); }
          bitField0_ |= 0x00000004;

          coding_ = value;
          return this;
        }

        public Login.terminal_info clearCoding() {
          coding_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          bitField0_ = (bitField0_ & ~0x00000004);
          return this;
        }

        public byte[] getLang() {
          return lang_;
        }

        public boolean hasLang() {
          return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public Login.terminal_info setLang(byte[] value) {
          if (value == null) { throw new NullPointerException(); }
          bitField0_ |= 0x00000008;

          lang_ = value;
          return this;
        }

        public Login.terminal_info clearLang() {
          lang_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          bitField0_ = (bitField0_ & ~0x00000008);
          return this;
        }

        public byte[] getTz() {
          return tz_;
        }

        public boolean hasTz() {
          return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public Login.terminal_info setTz(byte[] value) {
          if (value == null) { throw new NullPointerException(); }
          bitField0_ |= 0x00000010;

          tz_ = value;
          return this;
        }

        public Login.terminal_info clearTz() {
          tz_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          bitField0_ = (bitField0_ & ~0x00000010);
          return this;
        }

        public int getCurtime() {
          return curtime_;
        }

        public boolean hasCurtime() {
          return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public Login.terminal_info setCurtime(int value) {
          bitField0_ |= 0x00000020;

          curtime_ = value;
          return this;
        }

        public Login.terminal_info clearCurtime() {
          curtime_ = 0;
          bitField0_ = (bitField0_ & ~0x00000020);
          return this;
        }

        public byte[] getOs() {
          return os_;
        }

        public boolean hasOs() {
          return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public Login.terminal_info setOs(byte[] value) {
          if (value == null) { throw new NullPointerException(); }
          bitField0_ |= 0x00000040;

          os_ = value;
          return this;
        }

        public Login.terminal_info clearOs() {
          os_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          bitField0_ = (bitField0_ & ~0x00000040);
          return this;
        }

        /**
         * The bits tested here must match writeTo one for one. Example: with only cbit set the
         * size is 5 bytes, and with only an empty os set it is 2 (tag and zero length).
         */
        @Override
        public int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (loc != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, loc);
          }
          if ((bitField0_ & 0x00000001) == 0x00000001) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeFixed32Size(2, cbit_);
          }
          if ((bitField0_ & 0x00000002) == 0x00000002) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(3, fsl_);
          }
          if ((bitField0_ & 0x00000004) == 0x00000004) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(4, coding_);
          }
          if ((bitField0_ & 0x00000008) == 0x00000008) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(5, lang_);
          }
          if ((bitField0_ & 0x00000010) == 0x00000010) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(6, tz_);
          }
          if ((bitField0_ & 0x00000020) == 0x00000020) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeFixed32Size(7, curtime_);
          }
          if ((bitField0_ & 0x00000040) == 0x00000040) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(8, os_);
          }
          return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
          if (loc != null) {
            output.writeMessage(1, loc);
          }
          if ((bitField0_ & 0x00000001) == 0x00000001) {
            output.writeFixed32(2, cbit_);
          }
          if ((bitField0_ & 0x00000002) == 0x00000002) {
            output.writeBytes(3, fsl_);
          }
          if ((bitField0_ & 0x00000004) == 0x00000004) {
            output.writeBytes(4, coding_);
          }
          if ((bitField0_ & 0x00000008) == 0x00000008) {
            output.writeBytes(5, lang_);
          }
          if ((bitField0_ & 0x00000010) == 0x00000010) {
            output.writeBytes(6, tz_);
          }
          if ((bitField0_ & 0x00000020) == 0x00000020) {
            output.writeFixed32(7, curtime_);
          }
          if ((bitField0_ & 0x00000040) == 0x00000040) {
            output.writeBytes(8, os_);
          }
          super.writeTo(output);
        }

        @Override
        public Login.terminal_info mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }
              // Field 1, length-delimited. A repeated occurrence merges into the existing loc.
              case 10: {
                if (loc == null) {
                  loc = new location();
                }
                input.readMessage(loc);
                break;
              }
              // Field 2, fixed32 (2<<3|5 = 21).
              case 21: {
                cbit_ = input.readFixed32();
                bitField0_ |= 0x00000001;
                break;
              }
              // Fields 3 to 6 are length-delimited: 26, 34, 42 and 50 are n<<3|2.
              case 26: {
                fsl_ = input.readBytes();
                bitField0_ |= 0x00000002;
                break;
              }
              case 34: {
                coding_ = input.readBytes();
                bitField0_ |= 0x00000004;
                break;
              }
              case 42: {
                lang_ = input.readBytes();
                bitField0_ |= 0x00000008;
                break;
              }
              case 50: {
                tz_ = input.readBytes();
                bitField0_ |= 0x00000010;
                break;
              }
              // Field 7, fixed32 (7<<3|5 = 61). Like cbit, values above 2^31-1 read back negative.
              case 61: {
                curtime_ = input.readFixed32();
                bitField0_ |= 0x00000020;
                break;
              }
              // Field 8, length-delimited (8<<3|2 = 66).
              case 66: {
                os_ = input.readBytes();
                bitField0_ |= 0x00000040;
                break;
              }
            }
          }
        }

        public static Login.terminal_info parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
          return new Login.terminal_info().mergeFrom(input);
        }
      }

    /**
     * Message with fields 1 to 11. Fields 1 and 2 are always serialized, fields 3 and 6 whenever
     * non-null, and the rest only when their has-bit is set.
     */
    final class vst_ack extends MessageNano {
        private static volatile vst_ack[] _emptyArray;
        /**
         * Has-bits: 1 status, 2 sid, 4 tab, 8 sinfo, 16 totype, 32 entertimes, 64 servicetype.
         * This is not field-number order, so the bit has to be matched by name. user and toid
         * signal presence by being non-null instead.
         */
        private int bitField0_;
        public int eid;
        private int entertimes_;
        public int result;
        private int servicetype_;
        private byte[] sid_;
        private byte[] sinfo_;
        private int status_;
        private byte[] tab_;
        public CgTypes.User toid;
        private int totype_;
        public CgTypes.User user;

        public vst_ack() {
            clear();
        }

        /**
         * Lazily creates one shared zero-length array. The volatile field and the second null
         * check under the lock ensure only one instance is ever published.
         */
        public static vst_ack[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new vst_ack[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static vst_ack parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new vst_ack(), data);
        }

        /**
         * Resets every field and has-bit. cachedSize -1 marks the size as not yet computed. All
         * byte fields share the single EMPTY_BYTES instance, which is why setters replace the
         * array rather than write into it.
         */
        public vst_ack clear() {
            bitField0_ = 0;
            eid = 0;
            result = 0;
            user = null;
            status_ = 0;
            byte[] bArr = WireFormatNano.EMPTY_BYTES;
            sid_ = bArr;
            toid = null;
            tab_ = bArr;
            sinfo_ = bArr;
            totype_ = 0;
            entertimes_ = 0;
            servicetype_ = 0;
            cachedSize = -1;
            return this;
        }

        public vst_ack clearEntertimes() {
            entertimes_ = 0;
            // -33 is ~32, so this clears only the entertimes bit. Each clear method uses the
            // complement of the bit its setter ORs in.
            bitField0_ &= -33;
            return this;
        }

        public vst_ack clearServicetype() {
            servicetype_ = 0;
            bitField0_ &= -65;
            return this;
        }

        public vst_ack clearSid() {
            sid_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -3;
            return this;
        }

        public vst_ack clearSinfo() {
            sinfo_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -9;
            return this;
        }

        public vst_ack clearStatus() {
            status_ = 0;
            bitField0_ &= -2;
            return this;
        }

        public vst_ack clearTab() {
            tab_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -5;
            return this;
        }

        public vst_ack clearTotype() {
            totype_ = 0;
            bitField0_ &= -17;
            return this;
        }

        /**
         * Must use exactly the same conditions and encodings as writeTo. Otherwise a buffer sized
         * from this result would not match the bytes actually written.
         */
        @Override
        public int computeSerializedSize() {
            // eid and result are counted even when zero. Each fixed32 with a one-byte tag costs 1
            // + 4 = 5 bytes, so a message with nothing else set is 10 bytes.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeFixed32Size(1, eid)
                    + CodedOutputByteBufferNano.computeFixed32Size(2, result);
            CgTypes.User user2 = this.user;
            if (user2 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, user2);
            }
            // A negative status would cost a 10-byte varint. Read-back values are always 0 to 6,
            // which take 1 byte, so the field totals 2 bytes.
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, status_);
            }
            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, sid_);
            }
            CgTypes.User user3 = this.toid;
            if (user3 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, user3);
            }
            if ((bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, tab_);
            }
            if ((bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, sinfo_);
            }
            if ((bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, totype_);
            }
            if ((bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(10, entertimes_);
            }
            return (bitField0_ & 64) != 0 ? size + CodedOutputByteBufferNano.computeFixed32Size(11, servicetype_) : size;
        }

        public vst_ack setEntertimes(int value) {
            entertimes_ = value;
            bitField0_ |= 32;
            return this;
        }

        public vst_ack setServicetype(int value) {
            servicetype_ = value;
            bitField0_ |= 64;
            return this;
        }

        /**
         * Stores the caller's array reference without copying. Later changes to that array change
         * what is written. An empty array still sets the has-bit and is written as a zero-length
         * field.
         */
        public vst_ack setSid(byte[] value) {
            Objects.requireNonNull(value);
            sid_ = value;
            bitField0_ |= 2;
            return this;
        }

        public vst_ack setSinfo(byte[] value) {
            Objects.requireNonNull(value);
            sinfo_ = value;
            bitField0_ |= 8;
            return this;
        }

        /**
         * Accepts any int, but mergeFrom keeps only 0 to 6. A value outside that range is written,
         * yet it is lost when this class reads the bytes back.
         */
        public vst_ack setStatus(int value) {
            status_ = value;
            bitField0_ |= 1;
            return this;
        }

        public vst_ack setTab(byte[] value) {
            Objects.requireNonNull(value);
            tab_ = value;
            bitField0_ |= 4;
            return this;
        }

        /**
         * Accepts any int, but mergeFrom keeps only 0 to 5, so other values do not survive a round
         * trip.
         */
        public vst_ack setTotype(int value) {
            totype_ = value;
            bitField0_ |= 16;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeFixed32(1, eid);
            output.writeFixed32(2, result);
            CgTypes.User user2 = this.user;
            if (user2 != null) {
                output.writeMessage(3, user2);
            }
            if ((bitField0_ & 1) != 0) {
                output.writeInt32(4, status_);
            }
            if ((bitField0_ & 2) != 0) {
                output.writeBytes(5, sid_);
            }
            CgTypes.User user3 = this.toid;
            if (user3 != null) {
                output.writeMessage(6, user3);
            }
            if ((bitField0_ & 4) != 0) {
                output.writeBytes(7, tab_);
            }
            if ((bitField0_ & 8) != 0) {
                output.writeBytes(8, sinfo_);
            }
            if ((bitField0_ & 16) != 0) {
                output.writeInt32(9, totype_);
            }
            if ((bitField0_ & 32) != 0) {
                output.writeFixed32(10, entertimes_);
            }
            if ((bitField0_ & 64) != 0) {
                output.writeFixed32(11, servicetype_);
            }
            super.writeTo(output);
        }

        public static vst_ack parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new vst_ack().mergeFrom(input);
        }

        /**
         * Reads tags until 0 (end of input) or until an unknown tag that ends the parse. Each tag
         * is (field number << 3) | wire type, so every case label fixes both the field and its
         * encoding.
         */
        @Override
        public vst_ack mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 13 = (1 << 3) | 5, field 1 as fixed32. Likewise 21 = (2 << 3) | 5 for field
                    // 2.
                    case 13:
                        eid = input.readFixed32();
                        break;
                    case 21:
                        result = input.readFixed32();
                        break;
                    // 26 = (3 << 3) | 2, field 3 length-delimited. An existing user object is
                    // reused, so a repeated field 3 merges into it instead of replacing it. Field
                    // 6 (tag 50) is handled the same way for toid.
                    case 26:
                        if (user == null) {
                            user = new CgTypes.User();
                        }
                        input.readMessage(user);
                        break;
                    // 32 = (4 << 3) | 0, field 4 as a varint. Only 0 to 6 are kept. Any other
                    // value is dropped, the has-bit stays as it was, and the earlier status is
                    // kept.
                    case 32:
                        int value = input.readInt32();
                        if (value != 0 && value != 1 && value != 2 && value != 3 && value != 4 && value != 5 && value != 6) {
                            break;
                        } else {
                            status_ = value;
                            bitField0_ |= 1;
                            break;
                        }
                    // 42 = (5 << 3) | 2. A later occurrence replaces the earlier bytes rather than
                    // appending. The same holds for fields 7 and 8 (tags 58 and 66).
                    case 42:
                        sid_ = input.readBytes();
                        bitField0_ |= 2;
                        break;
                    case 50:
                        if (toid == null) {
                            toid = new CgTypes.User();
                        }
                        input.readMessage(toid);
                        break;
                    case 58:
                        tab_ = input.readBytes();
                        bitField0_ |= 4;
                        break;
                    case 66:
                        sinfo_ = input.readBytes();
                        bitField0_ |= 8;
                        break;
                    // 72 = (9 << 3) | 0, field 9 as a varint. Only 0 to 5 are kept, and other
                    // values are dropped the same way as for status.
                    case 72:
                        int value2 = input.readInt32();
                        if (value2 != 0 && value2 != 1 && value2 != 2 && value2 != 3 && value2 != 4 && value2 != 5) {
                            break;
                        } else {
                            totype_ = value2;
                            bitField0_ |= 16;
                            break;
                        }
                    // 85 = (10 << 3) | 5 and 93 = (11 << 3) | 5, both fixed32. They set their
                    // has-bits the same way the setters do.
                    case 85:
                        entertimes_ = input.readFixed32();
                        bitField0_ |= 32;
                        break;
                    case 93:
                        servicetype_ = input.readFixed32();
                        bitField0_ |= 64;
                        break;
                    // Any other tag is skipped. parseUnknownField returns false on an end-group
                    // tag, which stops the parse and returns what has been read so far. Skipped
                    // fields are not kept, so writeTo never emits them again.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        public int getEntertimes() {
            return entertimes_;
        }

        public int getServicetype() {
            return servicetype_;
        }

        /**
         * Returns the internal array itself, so changes to it alter this message.
         */
        public byte[] getSid() {
            return sid_;
        }

        public byte[] getSinfo() {
            return sinfo_;
        }

        public int getStatus() {
            return status_;
        }

        public byte[] getTab() {
            return tab_;
        }

        public int getTotype() {
            return totype_;
        }

        public boolean hasEntertimes() {
            return (bitField0_ & 32) != 0;
        }

        public boolean hasServicetype() {
            return (bitField0_ & 64) != 0;
        }

        public boolean hasSid() {
            return (bitField0_ & 2) != 0;
        }

        public boolean hasSinfo() {
            return (bitField0_ & 8) != 0;
        }

        public boolean hasStatus() {
            return (bitField0_ & 1) != 0;
        }

        public boolean hasTab() {
            return (bitField0_ & 4) != 0;
        }

        public boolean hasTotype() {
            return (bitField0_ & 16) != 0;
        }
    }

    /**
     * Message with 25 optional fields. Field n's presence is bit 1 << (n - 1) of bitField0_; for
     * example lc, field 12, uses 2048, and header, field 25, uses 16777216. A bit is set by a
     * setter or by parsing, and only flagged fields are serialized.
     */
    final class vst_business_info extends MessageNano {
        private byte[] baiduid_;
        private byte[] bdclkid_;
        private int bitField0_;
        private int calltime_;
        private int fcalls_;
        private int fcalltime_;
        private byte[] frequent_;
        private byte[] fs_;
        private int ftime_;
        private byte[] hbdclckidsf_;
        private byte[] header_;
        private byte[] keyword_;
        private int lc_;
        private int lcallc_;
        private int lcalls_;
        private int lcalltime_;
        private byte[] ls_;
        private int ltime_;
        private int lv_;
        private int lvp_;
        private byte[] referrer_;
        private int time_;
        private byte[] title_;
        private byte[] useragent_;
        private byte[] word_;
        private byte[] wordid_;
        private static volatile vst_business_info[] _emptyArray;

        public vst_business_info() {
            clear();
        }

        public static vst_business_info[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new vst_business_info[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static vst_business_info parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new vst_business_info(), data);
        }

        public vst_business_info clear() {
            bitField0_ = 0;
            byte[] bArr = WireFormatNano.EMPTY_BYTES;
            bdclkid_ = bArr;
            word_ = bArr;
            wordid_ = bArr;
            keyword_ = bArr;
            fs_ = bArr;
            ftime_ = 0;
            ls_ = bArr;
            ltime_ = 0;
            time_ = 0;
            lv_ = 0;
            lvp_ = 0;
            lc_ = 0;
            referrer_ = bArr;
            title_ = bArr;
            frequent_ = bArr;
            calltime_ = 0;
            fcalltime_ = 0;
            lcalltime_ = 0;
            lcallc_ = 0;
            fcalls_ = 0;
            lcalls_ = 0;
            baiduid_ = bArr;
            hbdclckidsf_ = bArr;
            useragent_ = bArr;
            header_ = bArr;
            cachedSize = -1;
            return this;
        }

        public vst_business_info clearBaiduid() {
            baiduid_ = WireFormatNano.EMPTY_BYTES;
            // -2097153 is ~(1 << 21), which clears the has-bit of baiduid (field 22) and leaves
            // the others untouched.
            bitField0_ &= -2097153;
            return this;
        }

        public vst_business_info clearBdclkid() {
            bdclkid_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -2;
            return this;
        }

        public vst_business_info clearCalltime() {
            calltime_ = 0;
            bitField0_ &= -32769;
            return this;
        }

        public vst_business_info clearFcalls() {
            fcalls_ = 0;
            bitField0_ &= -524289;
            return this;
        }

        public vst_business_info clearFcalltime() {
            fcalltime_ = 0;
            bitField0_ &= -65537;
            return this;
        }

        public vst_business_info clearFrequent() {
            frequent_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -16385;
            return this;
        }

        public vst_business_info clearFs() {
            fs_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -17;
            return this;
        }

        public vst_business_info clearFtime() {
            ftime_ = 0;
            bitField0_ &= -33;
            return this;
        }

        public vst_business_info clearHbdclckidsf() {
            hbdclckidsf_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -4194305;
            return this;
        }

        public vst_business_info clearHeader() {
            header_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -16777217;
            return this;
        }

        public vst_business_info clearKeyword() {
            keyword_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -9;
            return this;
        }

        public vst_business_info clearLc() {
            lc_ = 0;
            bitField0_ &= -2049;
            return this;
        }

        public vst_business_info clearLcallc() {
            lcallc_ = 0;
            bitField0_ &= -262145;
            return this;
        }

        public vst_business_info clearLcalls() {
            lcalls_ = 0;
            bitField0_ &= -1048577;
            return this;
        }

        public vst_business_info clearLcalltime() {
            lcalltime_ = 0;
            bitField0_ &= -131073;
            return this;
        }

        public vst_business_info clearLs() {
            ls_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -65;
            return this;
        }

        public vst_business_info clearLtime() {
            ltime_ = 0;
            bitField0_ &= -129;
            return this;
        }

        public vst_business_info clearLv() {
            lv_ = 0;
            bitField0_ &= -513;
            return this;
        }

        public vst_business_info clearLvp() {
            lvp_ = 0;
            bitField0_ &= -1025;
            return this;
        }

        public vst_business_info clearReferrer() {
            referrer_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -4097;
            return this;
        }

        public vst_business_info clearTime() {
            time_ = 0;
            bitField0_ &= -257;
            return this;
        }

        public vst_business_info clearTitle() {
            title_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -8193;
            return this;
        }

        public vst_business_info clearUseragent() {
            useragent_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -8388609;
            return this;
        }

        public vst_business_info clearWord() {
            word_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -3;
            return this;
        }

        public vst_business_info clearWordid() {
            wordid_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -5;
            return this;
        }

        /**
         * Adds each field only when its has-bit is set. From field 16 on, the tag needs two varint
         * bytes: calltime (field 16) costs 2 + 4 = 6 bytes, while lc (field 12) costs 1 + 4 = 5.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, bdclkid_);
            }
            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, word_);
            }
            if ((bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, wordid_);
            }
            if ((bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, keyword_);
            }
            if ((bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, fs_);
            }
            if ((bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(6, ftime_);
            }
            if ((bitField0_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, ls_);
            }
            if ((bitField0_ & 128) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(8, ltime_);
            }
            if ((bitField0_ & 256) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(9, time_);
            }
            if ((bitField0_ & 512) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(10, lv_);
            }
            if ((bitField0_ & 1024) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(11, lvp_);
            }
            if ((bitField0_ & 2048) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(12, lc_);
            }
            if ((bitField0_ & 4096) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(13, referrer_);
            }
            if ((bitField0_ & 8192) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(14, title_);
            }
            if ((bitField0_ & 16384) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(15, frequent_);
            }
            if ((bitField0_ & 32768) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(16, calltime_);
            }
            if ((65536 & bitField0_) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(17, fcalltime_);
            }
            if ((131072 & bitField0_) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(18, lcalltime_);
            }
            if ((262144 & bitField0_) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(19, lcallc_);
            }
            if ((524288 & bitField0_) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(20, fcalls_);
            }
            if ((1048576 & bitField0_) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(21, lcalls_);
            }
            // A bytes field costs tag + length varint + data. For example, a 200-byte baiduid
            // costs 2 (tag 178) + 2 (length 200) + 200 = 204 bytes.
            if ((2097152 & bitField0_) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(22, baiduid_);
            }
            if ((4194304 & bitField0_) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(23, hbdclckidsf_);
            }
            if ((8388608 & bitField0_) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(24, useragent_);
            }
            // The last field is folded into the return. An empty header that was explicitly set is
            // still counted: 2 tag bytes + 1 length byte.
            return (bitField0_ & 16777216) != 0
                    ? size + CodedOutputByteBufferNano.computeBytesSize(25, header_)
                    : size;
        }

        /**
         * Keeps the caller's array without copying. A null argument throws before any state
         * changes.
         */
        public vst_business_info setBaiduid(byte[] value) {
            Objects.requireNonNull(value);
            baiduid_ = value;
            bitField0_ |= 2097152;
            return this;
        }

        public vst_business_info setBdclkid(byte[] value) {
            Objects.requireNonNull(value);
            bdclkid_ = value;
            bitField0_ |= 1;
            return this;
        }

        /**
         * Int setters do no range check. Every int value is kept and later written as four bytes.
         */
        public vst_business_info setCalltime(int value) {
            calltime_ = value;
            bitField0_ |= 32768;
            return this;
        }

        public vst_business_info setFcalls(int value) {
            fcalls_ = value;
            bitField0_ |= 524288;
            return this;
        }

        public vst_business_info setFcalltime(int value) {
            fcalltime_ = value;
            bitField0_ |= 65536;
            return this;
        }

        public vst_business_info setFrequent(byte[] value) {
            Objects.requireNonNull(value);
            frequent_ = value;
            bitField0_ |= 16384;
            return this;
        }

        public vst_business_info setFs(byte[] value) {
            Objects.requireNonNull(value);
            fs_ = value;
            bitField0_ |= 16;
            return this;
        }

        public vst_business_info setFtime(int value) {
            ftime_ = value;
            bitField0_ |= 32;
            return this;
        }

        public vst_business_info setHbdclckidsf(byte[] value) {
            Objects.requireNonNull(value);
            hbdclckidsf_ = value;
            bitField0_ |= 4194304;
            return this;
        }

        public vst_business_info setHeader(byte[] value) {
            Objects.requireNonNull(value);
            header_ = value;
            bitField0_ |= 16777216;
            return this;
        }

        public vst_business_info setKeyword(byte[] value) {
            Objects.requireNonNull(value);
            keyword_ = value;
            bitField0_ |= 8;
            return this;
        }

        public vst_business_info setLc(int value) {
            lc_ = value;
            bitField0_ |= 2048;
            return this;
        }

        public vst_business_info setLcallc(int value) {
            lcallc_ = value;
            bitField0_ |= 262144;
            return this;
        }

        public vst_business_info setLcalls(int value) {
            lcalls_ = value;
            bitField0_ |= 1048576;
            return this;
        }

        public vst_business_info setLcalltime(int value) {
            lcalltime_ = value;
            bitField0_ |= 131072;
            return this;
        }

        public vst_business_info setLs(byte[] value) {
            Objects.requireNonNull(value);
            ls_ = value;
            bitField0_ |= 64;
            return this;
        }

        public vst_business_info setLtime(int value) {
            ltime_ = value;
            bitField0_ |= 128;
            return this;
        }

        public vst_business_info setLv(int value) {
            lv_ = value;
            bitField0_ |= 512;
            return this;
        }

        /**
         * Setting a field also sets its presence bit, so writeTo emits it even when the value is
         * zero.
         */
        public vst_business_info setLvp(int lvp) {
            this.lvp_ = lvp;
            this.bitField0_ |= 1024;
            return this;
        }

        public vst_business_info setReferrer(byte[] referrer) {
            // A null array throws NullPointerException here. The array is stored as given, so
            // later changes to it show up in the message.
            Objects.requireNonNull(referrer);
            this.referrer_ = referrer;
            this.bitField0_ |= 4096;
            return this;
        }

        public vst_business_info setTime(int time) {
            this.time_ = time;
            this.bitField0_ |= 256;
            return this;
        }

        public vst_business_info setTitle(byte[] title) {
            Objects.requireNonNull(title);
            this.title_ = title;
            this.bitField0_ |= 8192;
            return this;
        }

        public vst_business_info setUseragent(byte[] useragent) {
            Objects.requireNonNull(useragent);
            this.useragent_ = useragent;
            this.bitField0_ |= 8388608;
            return this;
        }

        public vst_business_info setWord(byte[] word) {
            Objects.requireNonNull(word);
            this.word_ = word;
            this.bitField0_ |= 2;
            return this;
        }

        public vst_business_info setWordid(byte[] wordid) {
            Objects.requireNonNull(wordid);
            this.wordid_ = wordid;
            this.bitField0_ |= 4;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano outputByteBufferNano) throws IOException {
            // Bit n-1 of bitField0_ marks field n, so 1024 is bit 10 for field 11 (lvp_) and
            // 8388608 is bit 23 for field 24 (useragent_). Only flagged fields are written.
            if ((this.bitField0_ & 1) != 0) {
                outputByteBufferNano.writeBytes(1, this.bdclkid_);
            }
            if ((this.bitField0_ & 2) != 0) {
                outputByteBufferNano.writeBytes(2, this.word_);
            }
            if ((this.bitField0_ & 4) != 0) {
                outputByteBufferNano.writeBytes(3, this.wordid_);
            }
            if ((this.bitField0_ & 8) != 0) {
                outputByteBufferNano.writeBytes(4, this.keyword_);
            }
            if ((this.bitField0_ & 16) != 0) {
                outputByteBufferNano.writeBytes(5, this.fs_);
            }
            if ((this.bitField0_ & 32) != 0) {
                // Fixed32 fields always take four bytes after the tag, whatever their value, so
                // zero costs as much as any other number.
                outputByteBufferNano.writeFixed32(6, this.ftime_);
            }
            if ((this.bitField0_ & 64) != 0) {
                outputByteBufferNano.writeBytes(7, this.ls_);
            }
            if ((this.bitField0_ & 128) != 0) {
                outputByteBufferNano.writeFixed32(8, this.ltime_);
            }
            if ((this.bitField0_ & 256) != 0) {
                outputByteBufferNano.writeFixed32(9, this.time_);
            }
            if ((this.bitField0_ & 512) != 0) {
                outputByteBufferNano.writeFixed32(10, this.lv_);
            }
            if ((this.bitField0_ & 1024) != 0) {
                outputByteBufferNano.writeFixed32(11, this.lvp_);
            }
            if ((this.bitField0_ & 2048) != 0) {
                outputByteBufferNano.writeFixed32(12, this.lc_);
            }
            if ((this.bitField0_ & 4096) != 0) {
                outputByteBufferNano.writeBytes(13, this.referrer_);
            }
            if ((this.bitField0_ & 8192) != 0) {
                outputByteBufferNano.writeBytes(14, this.title_);
            }
            if ((this.bitField0_ & 16384) != 0) {
                outputByteBufferNano.writeBytes(15, this.frequent_);
            }
            if ((this.bitField0_ & 32768) != 0) {
                outputByteBufferNano.writeFixed32(16, this.calltime_);
            }
            if ((this.bitField0_ & 65536) != 0) {
                outputByteBufferNano.writeFixed32(17, this.fcalltime_);
            }
            if ((this.bitField0_ & 131072) != 0) {
                outputByteBufferNano.writeFixed32(18, this.lcalltime_);
            }
            if ((this.bitField0_ & 262144) != 0) {
                outputByteBufferNano.writeFixed32(19, this.lcallc_);
            }
            if ((this.bitField0_ & 524288) != 0) {
                outputByteBufferNano.writeFixed32(20, this.fcalls_);
            }
            if ((this.bitField0_ & 1048576) != 0) {
                outputByteBufferNano.writeFixed32(21, this.lcalls_);
            }
            if ((this.bitField0_ & 2097152) != 0) {
                outputByteBufferNano.writeBytes(22, this.baiduid_);
            }
            if ((this.bitField0_ & 4194304) != 0) {
                outputByteBufferNano.writeBytes(23, this.hbdclckidsf_);
            }
            if ((this.bitField0_ & 8388608) != 0) {
                outputByteBufferNano.writeBytes(24, this.useragent_);
            }
            if ((this.bitField0_ & 16777216) != 0) {
                outputByteBufferNano.writeBytes(25, this.header_);
            }
            super.writeTo(outputByteBufferNano);
        }

        /**
         * Builds a fresh message and fills it from the stream until tag 0 or an unparseable
         * unknown field.
         */
        public static vst_business_info parseFrom(CodedInputByteBufferNano inputByteBufferNano) throws IOException {
            return new vst_business_info().mergeFrom(inputByteBufferNano);
        }

        @Override
        public vst_business_info mergeFrom(CodedInputByteBufferNano inputByteBufferNano) throws IOException {
            // Fields are applied in stream order. A field seen twice keeps the last value, and its
            // bit stays set.
            while (true) {
                int tag = inputByteBufferNano.readTag();
                // Each tag is the field number times 8 plus the wire type. 10 is field 1
                // length-delimited (1*8+2), 53 is field 6 fixed32 (6*8+5), and 202 is field 25
                // (25*8+2).
                switch (tag) {
                    // Tag 0 means the input is exhausted.
                    case 0:
                        return this;
                    case 10:
                        this.bdclkid_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        this.word_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 2;
                        break;
                    case 26:
                        this.wordid_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 4;
                        break;
                    case 34:
                        this.keyword_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 8;
                        break;
                    case 42:
                        this.fs_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 16;
                        break;
                    case 53:
                        this.ftime_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 32;
                        break;
                    case 58:
                        this.ls_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 64;
                        break;
                    case 69:
                        this.ltime_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 128;
                        break;
                    case 77:
                        this.time_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 256;
                        break;
                    case 85:
                        this.lv_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 512;
                        break;
                    case 93:
                        this.lvp_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 1024;
                        break;
                    case 101:
                        this.lc_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 2048;
                        break;
                    case 106:
                        this.referrer_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 4096;
                        break;
                    case 114:
                        this.title_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 8192;
                        break;
                    case 122:
                        this.frequent_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 16384;
                        break;
                    case 133:
                        this.calltime_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 32768;
                        break;
                    case 141:
                        this.fcalltime_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 65536;
                        break;
                    case 149:
                        this.lcalltime_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 131072;
                        break;
                    case 157:
                        this.lcallc_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 262144;
                        break;
                    case 165:
                        this.fcalls_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 524288;
                        break;
                    case 173:
                        this.lcalls_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 1048576;
                        break;
                    case 178:
                        this.baiduid_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 2097152;
                        break;
                    case 186:
                        this.hbdclckidsf_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 4194304;
                        break;
                    case 194:
                        this.useragent_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 8388608;
                        break;
                    case 202:
                        this.header_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 16777216;
                        break;
                    // Fields not listed here are skipped by parseUnknownField. When it returns
                    // false, parsing stops and the message keeps what was read so far.
                    default:
                        if (WireFormatNano.parseUnknownField(inputByteBufferNano, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Byte-array getters return the stored array itself. A byte field that was never set or
         * parsed returns null, so check the matching has method first.
         */
        public byte[] getBaiduid() {
            return this.baiduid_;
        }

        public byte[] getBdclkid() {
            return this.bdclkid_;
        }

        public int getCalltime() {
            return this.calltime_;
        }

        public int getFcalls() {
            return this.fcalls_;
        }

        public int getFcalltime() {
            return this.fcalltime_;
        }

        public byte[] getFrequent() {
            return this.frequent_;
        }

        public byte[] getFs() {
            return this.fs_;
        }

        /**
         * Int getters return 0 for a field that was never set. Use the has method to tell that
         * apart from a real zero.
         */
        public int getFtime() {
            return this.ftime_;
        }

        public byte[] getHbdclckidsf() {
            return this.hbdclckidsf_;
        }

        public byte[] getHeader() {
            return this.header_;
        }

        public byte[] getKeyword() {
            return this.keyword_;
        }

        public int getLc() {
            return this.lc_;
        }

        public int getLcallc() {
            return this.lcallc_;
        }

        public int getLcalls() {
            return this.lcalls_;
        }

        public int getLcalltime() {
            return this.lcalltime_;
        }

        public byte[] getLs() {
            return this.ls_;
        }

        public int getLtime() {
            return this.ltime_;
        }

        public int getLv() {
            return this.lv_;
        }

        public int getLvp() {
            return this.lvp_;
        }

        public byte[] getReferrer() {
            return this.referrer_;
        }

        public int getTime() {
            return this.time_;
        }

        public byte[] getTitle() {
            return this.title_;
        }

        public byte[] getUseragent() {
            return this.useragent_;
        }

        public byte[] getWord() {
            return this.word_;
        }

        public byte[] getWordid() {
            return this.wordid_;
        }

        public boolean hasBaiduid() {
            return (this.bitField0_ & 2097152) != 0;
        }

        public boolean hasBdclkid() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasCalltime() {
            return (this.bitField0_ & 32768) != 0;
        }

        public boolean hasFcalls() {
            return (this.bitField0_ & 524288) != 0;
        }

        public boolean hasFcalltime() {
            return (this.bitField0_ & 65536) != 0;
        }

        public boolean hasFrequent() {
            return (this.bitField0_ & 16384) != 0;
        }

        public boolean hasFs() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasFtime() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean hasHbdclckidsf() {
            return (this.bitField0_ & 4194304) != 0;
        }

        public boolean hasHeader() {
            return (this.bitField0_ & 16777216) != 0;
        }

        public boolean hasKeyword() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasLc() {
            return (this.bitField0_ & 2048) != 0;
        }

        public boolean hasLcallc() {
            return (this.bitField0_ & 262144) != 0;
        }

        public boolean hasLcalls() {
            return (this.bitField0_ & 1048576) != 0;
        }

        public boolean hasLcalltime() {
            return (this.bitField0_ & 131072) != 0;
        }

        public boolean hasLs() {
            return (this.bitField0_ & 64) != 0;
        }

        public boolean hasLtime() {
            return (this.bitField0_ & 128) != 0;
        }

        public boolean hasLv() {
            return (this.bitField0_ & 512) != 0;
        }

        public boolean hasLvp() {
            return (this.bitField0_ & 1024) != 0;
        }

        public boolean hasReferrer() {
            return (this.bitField0_ & 4096) != 0;
        }

        public boolean hasTime() {
            return (this.bitField0_ & 256) != 0;
        }

        public boolean hasTitle() {
            return (this.bitField0_ & 8192) != 0;
        }

        public boolean hasUseragent() {
            return (this.bitField0_ & 8388608) != 0;
        }

        public boolean hasWord() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasWordid() {
            return (this.bitField0_ & 4) != 0;
        }
    }

    /**
     * Message with user, eid, device and status always handled, a repeated toids list, and six
     * optional fields tracked in bitField0_ bits 1 through 32.
     */
    final class vst_changestat extends MessageNano {
        private static volatile vst_changestat[] _emptyArray;
        private byte[] adata_;
        private int bitField0_;
        public int device;
        public int eid;
        private byte[] info_;
        private int lststatus_;
        private byte[] reason_;
        private byte[] sessionid_;
        private int siteid_;
        public int status;
        public CgTypes.User[] toids;
        public CgTypes.User user;

        /**
         * Starts from clear(), so byte fields hold the shared empty array and toids holds an empty
         * array instead of null.
         */
        public vst_changestat() {
            this.clear();
        }

        /**
         * Double-checked lazy init. The field is volatile so a thread that skips the lock still
         * sees the fully built array.
         */
        public static vst_changestat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new vst_changestat[0];
                    }
                }
            }

            return _emptyArray;
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
         */
        public static vst_changestat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new vst_changestat(), data);
        }

        public vst_changestat clear() {
            // Resetting bitField0_ to 0 drops every optional field's presence at once, so none of
            // them is written until set again.
            this.bitField0_ = 0;
            this.user = null;
            this.eid = 0;
            this.device = 0;
            this.status = 0;
            this.lststatus_ = 0;
            this.siteid_ = 0;
            this.toids = CgTypes.User.emptyArray();
            // One shared zero-length array stands for every unset byte field, so byte getters
            // never return null after clear().
            byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
            this.sessionid_ = emptyBytes;
            this.info_ = emptyBytes;
            this.reason_ = emptyBytes;
            this.adata_ = emptyBytes;
            // -1 marks the serialized size as not yet computed, so the next size request
            // recomputes it after the reset.
            this.cachedSize = -1;
            return this;
        }

        public vst_changestat clearAdata() {
            this.adata_ = WireFormatNano.EMPTY_BYTES;
            // -33 is ~32, which clears only the adata_ presence bit. The other clear methods use
            // ~8, ~1, ~16, ~4 and ~2 the same way, each matching its setter's bit.
            this.bitField0_ &= -33;
            return this;
        }

        public vst_changestat clearInfo() {
            this.info_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -9;
            return this;
        }

        public vst_changestat clearLststatus() {
            this.lststatus_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public vst_changestat clearReason() {
            this.reason_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -17;
            return this;
        }

        public vst_changestat clearSessionid() {
            this.sessionid_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -5;
            return this;
        }

        public vst_changestat clearSiteid() {
            this.siteid_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            CgTypes.User currentUser = this.user;
            if (currentUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, currentUser);
            }

            // eid, device and status have no presence bit and are always counted, even when zero.
            // writeTo writes them unconditionally too, and this size must mirror writeTo field for
            // field.
            size += CodedOutputByteBufferNano.computeFixed32Size(2, this.eid);
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.device);
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.lststatus_);
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(6, this.siteid_);
            }

            // Null slots in toids are skipped here and in writeTo alike. An empty or null array
            // adds nothing.
            if (this.toids != null && this.toids.length > 0) {
                for (int index = 0; index < this.toids.length; ++index) {
                    CgTypes.User toid = this.toids[index];
                    if (toid != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, toid);
                    }
                }
            }

            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, this.sessionid_);
            }

            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(9, this.info_);
            }

            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(10, this.reason_);
            }

            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(11, this.adata_);
            }

            return size;
        }

        /**
         * Each setter rejects null and sets its own presence bit: adata_ 32, info_ 8, lststatus_
         * 1, reason_ 16, sessionid_ 4, siteid_ 2.
         */
        public vst_changestat setAdata(byte[] adata) {
            Objects.requireNonNull(adata);
            this.adata_ = adata;
            this.bitField0_ |= 32;
            return this;
        }

        public vst_changestat setInfo(byte[] info) {
            Objects.requireNonNull(info);
            this.info_ = info;
            this.bitField0_ |= 8;
            return this;
        }

        /**
         * No 0 to 6 check happens here. An out-of-range value set directly is written as is, while
         * parsing would drop it.
         */
        public vst_changestat setLststatus(int lststatus) {
            this.lststatus_ = lststatus;
            this.bitField0_ |= 1;
            return this;
        }

        public vst_changestat setReason(byte[] reason) {
            Objects.requireNonNull(reason);
            this.reason_ = reason;
            this.bitField0_ |= 16;
            return this;
        }

        public vst_changestat setSessionid(byte[] sessionid) {
            Objects.requireNonNull(sessionid);
            this.sessionid_ = sessionid;
            this.bitField0_ |= 4;
            return this;
        }

        /**
         * The value is stored without a range check, unlike parsing, which accepts no particular
         * range for siteid_ either. It is written as fixed32, four bytes.
         */
        public vst_changestat setSiteid(int siteid_) {
            this.siteid_ = siteid_;
            this.bitField0_ |= 2;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The user is written only when non-null. Field order follows field numbers, matching
            // computeSerializedSize.
            CgTypes.User currentUser = this.user;
            if (currentUser != null) {
                output.writeMessage(1, currentUser);
            }

            // eid is fixed32 (four bytes). device and status are varints, so small values take one
            // byte after the tag.
            output.writeFixed32(2, this.eid);
            output.writeInt32(3, this.device);
            output.writeInt32(4, this.status);
            if ((this.bitField0_ & 1) != 0) {
                output.writeInt32(5, this.lststatus_);
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeFixed32(6, this.siteid_);
            }

            if (this.toids != null && this.toids.length > 0) {
                for (int index = 0; index < this.toids.length; ++index) {
                    CgTypes.User toid = this.toids[index];
                    if (toid != null) {
                        output.writeMessage(7, toid);
                    }
                }
            }

            if ((this.bitField0_ & 4) != 0) {
                output.writeBytes(8, this.sessionid_);
            }

            if ((this.bitField0_ & 8) != 0) {
                output.writeBytes(9, this.info_);
            }

            if ((this.bitField0_ & 16) != 0) {
                output.writeBytes(10, this.reason_);
            }

            if ((this.bitField0_ & 32) != 0) {
                output.writeBytes(11, this.adata_);
            }

            super.writeTo(output);
        }

        public static vst_changestat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new vst_changestat()).mergeFrom(input);
        }

        @Override
        public vst_changestat mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                int value;
                switch (tag) {
                    case 10:
                        // A second field-1 message merges into the existing user instead of
                        // replacing it.
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }
                        input.readMessage(this.user);
                        break;
                    case 21:
                        this.eid = input.readFixed32();
                        break;
                    case 24:
                        value = input.readInt32();
                        // Only 0 and 1 are accepted for device. Any other value is skipped without
                        // error and the previous value stays.
                        switch (value) {
                            case 0:
                            case 1:
                                this.device = value;
                                break;
                        }
                        break;
                    case 32:
                        value = input.readInt32();
                        // Status accepts 0 through 6 only. Other values, negatives included, are
                        // dropped and the earlier status is kept.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.status = value;
                                break;
                        }
                        break;
                    case 40:
                        value = input.readInt32();
                        // Same 0 to 6 range as status. The presence bit is set only when the value
                        // is accepted, so an out-of-range value leaves hasLststatus() as it was.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.lststatus_ = value;
                                this.bitField0_ |= 1;
                                break;
                        }
                        break;
                    // 53 is field 6 fixed32 (6*8+5). siteid_ gets presence bit 2.
                    case 53:
                        this.siteid_ = input.readFixed32();
                        this.bitField0_ |= 2;
                        break;
                    // 58 is field 7 length-delimited (7*8+2). Each entry is one User message.
                    case 58:
                        // Counts this tag-58 entry plus any tag-58 entries right after it, so one
                        // array growth covers the whole run. The stream is left at the first
                        // entry.
                        int addedCount = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        CgTypes.User[] oldToids = this.toids;
                        int index = oldToids == null ? 0 : oldToids.length;
                        // New entries go after any already held, so merging twice keeps both sets.
                        // With 2 held and a run of 3, the array grows to 5.
                        CgTypes.User[] users = new CgTypes.User[addedCount + index];
                        if (index != 0) {
                            System.arraycopy(oldToids, 0, users, 0, index);
                        }

                        // Every entry but the last is followed by another tag 58 from the counted
                        // run. That tag is read and dropped here to reach the next message.
                        while (index < users.length - 1) {
                            users[index] = new CgTypes.User();
                            input.readMessage(users[index]);
                            input.readTag();
                            ++index;
                        }

                        // The last entry is read without consuming a tag, so the next tag is left
                        // for the readTag at the top of the loop.
                        users[index] = new CgTypes.User();
                        input.readMessage(users[index]);
                        this.toids = users;
                        break;
                    // 66, 74, 82 and 90 are fields 8 to 11, all length-delimited, each setting its
                    // own presence bit.
                    case 66:
                        this.sessionid_ = input.readBytes();
                        this.bitField0_ |= 4;
                        break;
                    case 74:
                        this.info_ = input.readBytes();
                        this.bitField0_ |= 8;
                        break;
                    case 82:
                        this.reason_ = input.readBytes();
                        this.bitField0_ |= 16;
                        break;
                    case 90:
                        this.adata_ = input.readBytes();
                        this.bitField0_ |= 32;
                        break;
                    default:
                        // Unknown fields are skipped. A false result ends parsing with the fields
                        // read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public byte[] getAdata() {
            return this.adata_;
        }

        public byte[] getInfo() {
            return this.info_;
        }

        /**
         * Returns 0 when unset. hasLststatus() separates that from a parsed or set 0.
         */
        public int getLststatus() {
            return this.lststatus_;
        }

        public byte[] getReason() {
            return this.reason_;
        }

        public byte[] getSessionid() {
            return this.sessionid_;
        }

        public int getSiteid() {
            return this.siteid_;
        }

        public boolean hasAdata() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean hasInfo() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasLststatus() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasReason() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasSessionid() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasSiteid() {
            return (this.bitField0_ & 2) != 0;
        }
    }

    /**
     * One nano protobuf message. ip, reserved, tab, urltype, entertimes, adata, servicetype and
     * visitortype are optional, and bitField0_ tracks them with bits 0x01 through 0x80 in that
     * order. writeTo emits them only when their bit is set. device, siteid, eid and url have no
     * bit and are always written, even at 0 or empty.
     */
    final class vst_pack extends MessageNano {
        private static volatile vst_pack[] _emptyArray;
        public CgTypes.User user;
        public int device;
        private int ip_;
        /**
         siteid 号
          */
        public int siteid;
        public int eid;
        /**
         vst的url地址
          */
        public byte[] url;
        /**
         业务信息
          */
        public vst_business_info businfo;
        public terminal_info tinfo;
        /**
         预留信息
          */
        private byte[] reserved_;
        private byte[] tab_;
        /**
         标记url的类型
          */
        private int urltype_;
        private int entertimes_;
        private byte[] adata_;
        private int servicetype_;
        private int visitortype_;

        // Presence bits of the optional fields
        private int bitField0_;

        public vst_pack() {
            clear();
        }

        /**
         * Double-checked locking on a volatile field, so all callers share one zero-length array.
         */
        public static vst_pack[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new vst_pack[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static vst_pack parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Malformed bytes fail with InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new vst_pack(), data);
        }

        /**
         * Resets every field and every presence bit. cachedSize of -1 marks the cached size stale,
         * so it is recomputed before the next use.
         */
        public vst_pack clear() {
            bitField0_ = 0;
            user = null;
            device = 0;
            ip_ = 0;
            siteid = 0;
            eid = 0;
            url = WireFormatNano.EMPTY_BYTES;
            businfo = null;
            tinfo = null;
            reserved_ = WireFormatNano.EMPTY_BYTES;
            tab_ = WireFormatNano.EMPTY_BYTES;
            urltype_ = 0;
            entertimes_ = 0;
            adata_ = WireFormatNano.EMPTY_BYTES;
            servicetype_ = 0;
            visitortype_ = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public vst_pack mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A repeated occurrence of a message field merges into the existing object
                        // rather than replacing it.
                        if (user == null) {
                            user = new CgTypes.User();
                        }
                        input.readMessage(user);
                        continue;
                    case 16:
                        // Only 0 and 1 are accepted. Any other value is read and dropped, device
                        // keeps its previous value, and nothing of the dropped value is retained.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                device = value;
                                break;
                            default:
                                continue;
                        }
                        continue;
                    case 29:
                        // A fixed32 lands in a signed int, so wire values at or above 2^31 read as
                        // negative.
                        ip_ = input.readFixed32();
                        bitField0_ |= 0x01;
                        continue;
                    case 37:
                        siteid = input.readFixed32();
                        continue;
                    case 45:
                        eid = input.readFixed32();
                        continue;
                    case 50:
                        url = input.readBytes();
                        continue;
                    case 58:
                        if (businfo == null) {
                            businfo = new vst_business_info();
                        }
                        input.readMessage(businfo);
                        continue;
                    case 66:
                        if (tinfo == null) {
                            tinfo = new terminal_info();
                        }
                        input.readMessage(tinfo);
                        continue;
                    case 74:
                        reserved_ = input.readBytes();
                        bitField0_ |= 0x02;
                        continue;
                    case 82:
                        tab_ = input.readBytes();
                        bitField0_ |= 0x04;
                        continue;
                    case 88:
                        // Same 0/1 filter as device. A dropped value leaves both urltype_ and its
                        // presence bit unchanged.
                        int urltype_value = input.readInt32();
                        switch (urltype_value) {
                            case 0:
                            case 1:
                                urltype_ = urltype_value;
                                bitField0_ |= 0x08;
                                break;
                            default:
                                continue;
                        }
                        continue;
                    case 101:
                        entertimes_ = input.readFixed32();
                        bitField0_ |= 0x10;
                        continue;
                    case 106:
                        adata_ = input.readBytes();
                        bitField0_ |= 0x20;
                        continue;
                    case 117:
                        servicetype_ = input.readFixed32();
                        bitField0_ |= 0x40;
                        continue;
                    case 125:
                        visitortype_ = input.readFixed32();
                        bitField0_ |= 0x80;
                        continue;
                    default:
                        // The field is skipped and nothing here stores it, so re-serializing this
                        // object omits it. A false return ends parsing of this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        public static vst_pack parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new vst_pack().mergeFrom(input);
        }

        @Override
        public int computeSerializedSize() {
            // Must match writeTo field for field and condition for condition, because the output
            // is sized from this total. For example, a 3-byte url adds 1 tag + 1 length + 3 = 5
            // bytes, and each fixed32 field with a one-byte tag adds 5.
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            // device is counted even at 0, which takes 2 bytes: tag 16 plus a one-byte zero.
            size += CodedOutputByteBufferNano.computeInt32Size(2, device);
            if ((bitField0_ & 0x01) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(3, ip_);
            }
            size += CodedOutputByteBufferNano.computeFixed32Size(4, siteid);
            size += CodedOutputByteBufferNano.computeFixed32Size(5, eid);
            size += CodedOutputByteBufferNano.computeBytesSize(6, url);
            if (businfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, businfo);
            }
            if (tinfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, tinfo);
            }
            if ((bitField0_ & 0x02) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(9, reserved_);
            }
            if ((bitField0_ & 0x04) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(10, tab_);
            }
            if ((bitField0_ & 0x08) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, urltype_);
            }
            if ((bitField0_ & 0x10) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(12, entertimes_);
            }
            if ((bitField0_ & 0x20) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(13, adata_);
            }
            if ((bitField0_ & 0x40) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(14, servicetype_);
            }
            if ((bitField0_ & 0x80) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(15, visitortype_);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending field-number order, with the same presence tests as
            // computeSerializedSize.
            if (user != null) {
                output.writeMessage(1, user);
            }
            output.writeInt32(2, device);
            if ((bitField0_ & 0x01) != 0) {
                output.writeFixed32(3, ip_);
            }
            output.writeFixed32(4, siteid);
            output.writeFixed32(5, eid);
            output.writeBytes(6, url);
            if (businfo != null) {
                output.writeMessage(7, businfo);
            }
            if (tinfo != null) {
                output.writeMessage(8, tinfo);
            }
            if ((bitField0_ & 0x02) != 0) {
                output.writeBytes(9, reserved_);
            }
            if ((bitField0_ & 0x04) != 0) {
                output.writeBytes(10, tab_);
            }
            if ((bitField0_ & 0x08) != 0) {
                output.writeInt32(11, urltype_);
            }
            if ((bitField0_ & 0x10) != 0) {
                output.writeFixed32(12, entertimes_);
            }
            if ((bitField0_ & 0x20) != 0) {
                output.writeBytes(13, adata_);
            }
            if ((bitField0_ & 0x40) != 0) {
                output.writeFixed32(14, servicetype_);
            }
            if ((bitField0_ & 0x80) != 0) {
                output.writeFixed32(15, visitortype_);
            }
            // Base-class output is written after all known fields.
            super.writeTo(output);
        }

        public byte[] getReserved() {
            return reserved_;
        }

        /**
         * Null is rejected here. The array is stored as given, not copied, and getReserved returns
         * that same array, so later changes to it show up in the output.
         */
        public vst_pack setReserved(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            reserved_ = value;
            bitField0_ |= 0x02;
            return this;
        }

        /**
         * Clearing drops both the value and the bit, so the field is omitted from output. Setting
         * an empty array instead keeps the field present and writes it with zero length.
         */
        public vst_pack clearReserved() {
            reserved_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & ~0x02);
            return this;
        }

        public boolean hasReserved() {
            return (bitField0_ & 0x02) != 0;
        }

        public byte[] getTab() {
            return tab_;
        }

        public vst_pack setTab(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            tab_ = value;
            bitField0_ |= 0x04;
            return this;
        }

        public vst_pack clearTab() {
            tab_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & ~0x04);
            return this;
        }

        public boolean hasTab() {
            return (bitField0_ & 0x04) != 0;
        }

        public int getUrltype() {
            return urltype_;
        }

        /**
         * Any int is accepted here, although mergeFrom keeps only 0 and 1.
         */
        public vst_pack setUrltype(int value) {
            urltype_ = value;
            bitField0_ |= 0x08;
            return this;
        }

        public vst_pack clearUrltype() {
            urltype_ = 0;
            bitField0_ = (bitField0_ & ~0x08);
            return this;
        }

        public boolean hasUrltype() {
            return (bitField0_ & 0x08) != 0;
        }

        public int getEntertimes() {
            return entertimes_;
        }

        public vst_pack setEntertimes(int value) {
            entertimes_ = value;
            bitField0_ |= 0x10;
            return this;
        }

        public vst_pack clearEntertimes() {
            entertimes_ = 0;
            bitField0_ = (bitField0_ & ~0x10);
            return this;
        }

        public boolean hasEntertimes() {
            return (bitField0_ & 0x10) != 0;
        }

        public byte[] getAdata() {
            return adata_;
        }

        public vst_pack setAdata(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            adata_ = value;
            bitField0_ |= 0x20;
            return this;
        }

        public vst_pack clearAdata() {
            adata_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & ~0x20);
            return this;
        }

        public boolean hasAdata() {
            return (bitField0_ & 0x20) != 0;
        }

        public int getServicetype() {
            return servicetype_;
        }

        public vst_pack setServicetype(int value) {
            servicetype_ = value;
            bitField0_ |= 0x40;
            return this;
        }

        public vst_pack clearServicetype() {
            servicetype_ = 0;
            bitField0_ = (bitField0_ & ~0x40);
            return this;
        }

        public boolean hasServicetype() {
            return (bitField0_ & 0x40) != 0;
        }

        public int getVisitortype() {
            return visitortype_;
        }

        public vst_pack setVisitortype(int value) {
            visitortype_ = value;
            bitField0_ |= 0x80;
            return this;
        }

        public vst_pack clearVisitortype() {
            visitortype_ = 0;
            bitField0_ = (bitField0_ & ~0x80);
            return this;
        }

        public boolean hasVisitortype() {
            return (bitField0_ & 0x80) != 0;
        }

        public int getIp() {
            return ip_;
        }

        public vst_pack setIp(int value) {
            ip_ = value;
            bitField0_ |= 0x01;
            return this;
        }

        public vst_pack clearIp() {
            ip_ = 0;
            bitField0_ = (bitField0_ & ~0x01);
            return this;
        }

        public boolean hasIp() {
            return (bitField0_ & 0x01) != 0;
        }
    }

    /**
     * Carries an optional vst_pack request and an optional vst_ack, each written only when
     * non-null, plus touuid.
     */
    final class vst_pack_login2rmg extends MessageNano {
        private static volatile vst_pack_login2rmg[] _emptyArray;

        public vst_pack req;

        public vst_ack ack;

        public long touuid;


        public vst_pack_login2rmg() {
            clear();
        }

        public static vst_pack_login2rmg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new vst_pack_login2rmg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static vst_pack_login2rmg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new vst_pack_login2rmg(), data);
        }

        public vst_pack_login2rmg clear() {
            req = null;
            ack = null;
            touuid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public vst_pack_login2rmg mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (req == null) {
                            req = new vst_pack();
                        }
                        input.readMessage(req);
                        // break leaves only the switch. The while loop then reads the next tag,
                        // the same effect as continue in vst_pack.
                        break;
                    }
                    case 18: {
                        if (ack == null) {
                            ack = new vst_ack();
                        }
                        input.readMessage(ack);
                        break;
                    }
                    case 25: {
                        touuid = input.readFixed64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static vst_pack_login2rmg parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new vst_pack_login2rmg().mergeFrom(input);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (req != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, req);
            }
            if (ack != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(2, ack);
            }
            // touuid has no presence bit and is always counted, even when 0: 1 tag byte (25 = (3
            // << 3) | 1) + 8 value bytes = 9.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeFixed64Size(3, touuid);
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (req != null) {
                output.writeMessage(1, req);
            }
            if (ack != null) {
                output.writeMessage(2, ack);
            }
            output.writeFixed64(3, touuid);
            super.writeTo(output);
        }
    }
}
