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
}
