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

public interface Login {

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

}
