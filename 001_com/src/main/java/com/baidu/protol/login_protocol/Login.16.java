package com.baidu.protol.login_protocol;

import com.baidu.protol.cg.CgTypes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Login {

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
