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
 * Groups the login message classes. The interface itself declares no members.
 */
public interface Login {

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
}
