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
 * Groups the login message classes. Nested classes in an interface are implicitly public and
 * static, so each can be created without an enclosing instance.
 */
public interface Login {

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
     * example lc, field 12, uses 2048, and header, field 25, uses 16777216.
     */
    final class vst_business_info extends MessageNano {
        private static volatile vst_business_info[] _emptyArray;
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
    }
}
