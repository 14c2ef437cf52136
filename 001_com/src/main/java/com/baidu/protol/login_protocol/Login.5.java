package com.baidu.protol.login_protocol;

import com.baidu.protol.cg.CgTypes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface Login {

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

}
