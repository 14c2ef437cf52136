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
}
