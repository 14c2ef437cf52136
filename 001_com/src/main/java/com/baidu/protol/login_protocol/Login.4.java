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

// Protobuf nano message classes of the login protocol.
public interface Login {

    /**
     * Holds the nested stat_info and vst_node layouts. This vst_node is a separate class from
     * agt_getcomstat.vst_node, and the two number their fields differently, so a message encoded
     * with one cannot be parsed with the other.
     */
    public static final class agt_getcomliststat_ack extends MessageNano {
        private static volatile agt_getcomliststat_ack[] _emptyArray;
        public CgTypes.User user;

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

    public static final class agt_getcomstat_ack extends MessageNano {
        private static volatile agt_getcomstat_ack[] _emptyArray;
        private int bitField0_;
        public csr_node[] csrs;
        private byte[] reason_;
        public int result;
        private byte[] token_;
        public CgTypes.User user;
        public vst_node[] visitors;

        public agt_getcomstat_ack() {
            clear();
        }
    }
}
