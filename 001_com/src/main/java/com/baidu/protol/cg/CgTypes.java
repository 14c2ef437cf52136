/*
 * Declares protocol-buffer nano message classes for a user, a visitor and a Csr record, and each
 * class encodes and decodes its own binary form. Callers fill the public fields directly; optional
 * fields go through setters that also set a bit in the class's bitField0_, and only flagged fields
 * are written. computeSerializedSize and writeTo walk the fields in ascending field-number order
 * under the same conditions. parseFrom builds a fresh instance and hands it to mergeFrom, which
 * reads tags until end of input and dispatches on tag = field number << 3 | wire type. Visitor and
 * Csr embed User and their own Loginnode type, and Csr also embeds Runtime.
 */
package com.baidu.protol.cg;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Objects;

/**
 * Only groups nested message classes and constant sets; the interface itself declares no methods.
 */
public interface CgTypes {
    /**
     * Numeric auth kinds. User.mergeFrom accepts exactly this range, 0 through 5, for authtype and
     * ignores any other value it reads.
     */
    interface AuthType {
        public static final int LOCAL = 0;

        public static final int UC = 1;

        public static final int PAST = 2;

        public static final int UUAP = 3;

        public static final int BRG = 4;

        public static final int DUZHAN = 5;
    }

    /**
     * Message with a bytes id (field 1), an int32 authtype (field 2) and an optional fixed32 eid
     * (field 3) whose presence is tracked by bit 0x1.
     */
    final class User extends MessageNano {
        /**
         * Backing value for the optional eid. It counts as present only while bit 0x1 of
         * bitField0_ is set, so a stored 0 and an absent value can be told apart.
         */
        private int eid_ = 0;

        public User() {
            clear();
        }

        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile so the
         * double-checked lazy creation there publishes it to other threads.
         */
        private static volatile User[] _emptyArray;

        /**
         * Expected to hold one of the AuthType values. Parsing enforces that range, but direct
         * assignment does not.
         */
        public int authtype;

        /**
         * Presence bits for optional fields. Only bit 0x1 (eid) is used in this class.
         */
        private int bitField0_;

        public byte[] id;

        /**
         * Restores every field to its default and drops the eid presence bit. It returns this so
         * calls can be chained, and the constructor relies on it to set the initial state.
         */
        public User clear() {
            id = WireFormatNano.EMPTY_BYTES;
            authtype = 0;
            eid_ = 0;
            bitField0_ &= ~0x00000001;
            // Setting -1 marks the cached encoded size as not yet computed, so the next size query
            // recomputes it after the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Resets only eid and its presence bit. id and authtype are left alone.
         */
        public User clearEid() {
            eid_ = 0;
            bitField0_ &= ~0x00000001;
            return this;
        }

        /**
         * Must count exactly what writeTo emits. id and authtype are counted on every call even
         * when empty or 0, while eid adds its 1-byte tag plus 4 bytes only when bit 0x1 is set.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, id);
            size += CodedOutputByteBufferNano.computeInt32Size(2, authtype);
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(3, eid_);
            }
            return size;
        }

        /**
         * Lazily creates the shared empty array with double-checked locking: the unsynchronized
         * null check skips the lock once the array exists, and the second check inside the lock
         * stops two threads from both creating it.
         */
        public static User[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new User[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Stores the value and sets bit 0x1 so that writeTo and computeSerializedSize include
         * field 3, even when the value is 0.
         */
        public User setEid(int value) {
            eid_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasEid() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Writes fields in order 1, 2, 3 and then defers to the base class. Any change here must
         * be mirrored in computeSerializedSize, or the encoded size reported for this message will
         * be wrong.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // id is written even when it is the empty array, which produces the tag followed by a
            // zero length.
            output.writeBytes(1, id);
            output.writeInt32(2, authtype);
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeFixed32(3, eid_);
            }
            super.writeTo(output);
        }

        public int getEid() {
            return eid_;
        }

        /**
         * Parses a complete byte array into a new User. Malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static User parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new User(), data);
        }

        public static User parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new User().mergeFrom(input);
        }

        /**
         * Reads tags until input ends and overwrites each field with the last value seen for it.
         * Calling this on an already-filled instance keeps any field the input does not mention.
         */
        @Override
        public User mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 at the end of the input or of the current length limit, which
                // ends this message.
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        // Unrecognised fields are skipped. A false return means the tag closes a
                        // group, so parsing of this message stops there.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited byte
                    // string.
                    case 10: {
                        id = input.readBytes();
                        break;
                    }
                    case 16: {
                        // Tag 16 is field 2 as a varint (2 << 3 | 0). A value outside 0 to 5 is
                        // dropped and authtype keeps its previous value; for example, reading 9
                        // leaves a prior 3 in place.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                authtype = value;
                                break;
                        }
                        break;
                    }
                    // Tag 29 is field 3 as fixed32 (3 << 3 | 5). Reading it also sets the presence
                    // bit, so the value is written out again on re-serialization.
                    case 29: {
                        eid_ = input.readFixed32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                }
            }
            return this;
        }
    }

    /**
     * Message holding an optional embedded User (field 1), a fixed32 notifytype, bytes sid,
     * optional bytes checkinfo (bit 0x1), an optional embedded Loginnode (field 5) and an optional
     * fixed32 servicetype (bit 0x2).
     */
    final class Visitor extends MessageNano {
        /**
         * Guards the one-time setup of _sidDefault. It is volatile so the double-checked test in
         * the constructor sees the completed setup.
         */
        private static volatile boolean _classInitialized;

        /**
         * Template bytes for sid, built from the text "-1". clear() copies it into each instance
         * rather than sharing it.
         */
        private static byte[] _sidDefault;

        /**
         * The static default must exist before clear() runs, because clear() clones _sidDefault.
         * Constructing a Visitor any other way would hit a null there.
         */
        public Visitor() {
            if (!_classInitialized) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (!_classInitialized) {
                        _sidDefault = InternalNano.bytesDefaultValue("-1");
                        _classInitialized = true;
                    }
                }
            }



            clear();
        }

        private static volatile Visitor[] _emptyArray;
        /**
         * Optional bytes for field 4. The value is only written while bit 0x1 is set.
         */
        private byte[] checkinfo_;

        /**
         * Embedded message for field 5. It is null when absent, and mergeFrom creates it on first
         * sight.
         */
        public Loginnode logininfo;

        public int notifytype;

        private int bitField0_;

        /**
         * Written on every call, and its default is a private copy of the "-1" bytes.
         */
        public byte[] sid;

        /**
         * Optional fixed32 for field 6, tracked by bit 0x2.
         */
        private int servicetype_;

        public User user;

        /**
         * Resets all fields, including both presence bits. Embedded messages become null rather
         * than being cleared in place.
         */
        public Visitor clear() {
            user = null;
            notifytype = 0;
            // Cloning gives each instance its own array, so changing one visitor's sid bytes
            // cannot alter the shared default or other visitors.
            sid = (byte[]) _sidDefault.clone();
            checkinfo_ = WireFormatNano.EMPTY_BYTES;
            logininfo = null;
            servicetype_ = 0;
            bitField0_ &= ~0x00000001;
            bitField0_ &= ~0x00000002;
            cachedSize = -1;
            return this;
        }

        public Visitor clearCheckinfo() {
            checkinfo_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~0x00000001;
            return this;
        }

        public Visitor clearServicetype() {
            servicetype_ = 0;
            bitField0_ &= ~0x00000002;
            return this;
        }

        /**
         * Mirrors writeTo. Embedded messages count only when non-null, and checkinfo and
         * servicetype count only when their bits are set. notifytype always adds 5 bytes (1-byte
         * tag plus 4 bytes), and sid is always counted.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            size += CodedOutputByteBufferNano.computeFixed32Size(2, notifytype);
            size += CodedOutputByteBufferNano.computeBytesSize(3, sid);
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, checkinfo_);
            }
            if (logininfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, logininfo);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(6, servicetype_);
            }
            return size;
        }

        /**
         * Device codes accepted for Visitor.Loginnode.device. Parsing keeps only 0 and 1.
         */
        public interface Device {

            public static final int DEV_MOBILE = 1;

            public static final int DEV_PC = 0;
        }

        /**
         * Status codes for Visitor.Loginnode.status. Parsing accepts 0 through 6, and clear()
         * starts at LEAVE (5).
         */
        public interface Status {
            public static final int ENTER = 0;

            public static final int ROUTING = 1;

            public static final int QUEUEING = 2;

            public static final int ALERTING = 3;

            public static final int TALKING = 4;

            public static final int LEAVE = 5;

            public static final int TRANSFERING = 6;
        }

        public static Visitor[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Visitor[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Rejects null with a NullPointerException before anything is stored, so the field and its
         * presence bit never get out of step. The array is stored as given.
         */
        public Visitor setCheckinfo(byte[] value) {
            Objects.requireNonNull(value);
            checkinfo_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasCheckinfo() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Emits fields 1 to 6 in ascending order under the same conditions that
         * computeSerializedSize uses, then defers to the base class.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            output.writeFixed32(2, notifytype);
            output.writeBytes(3, sid);
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeBytes(4, checkinfo_);
            }
            if (logininfo != null) {
                output.writeMessage(5, logininfo);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeFixed32(6, servicetype_);
            }
            super.writeTo(output);
        }

        public byte[] getCheckinfo() {
            return checkinfo_;
        }

        /**
         * Scalars and bytes are overwritten by the last occurrence, while embedded messages are
         * merged into any existing instance rather than replaced.
         */
        @Override
        public Visitor mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // If user already exists, the nested fields are merged into it, so values
                        // the new bytes omit survive.
                        if (user == null) {
                            user = new User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    // Tag 21 is field 2 as fixed32 (2 << 3 | 5). Unlike the enum fields, no range
                    // check is made.
                    case 21: {
                        notifytype = input.readFixed32();
                        break;
                    }
                    case 26: {
                        sid = input.readBytes();
                        break;
                    }
                    case 34: {
                        checkinfo_ = input.readBytes();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // Tag 42 is field 5, length-delimited (5 << 3 | 2). readMessage limits the
                    // nested parse to the declared length.
                    case 42: {
                        if (logininfo == null) {
                            logininfo = new Loginnode();
                        }
                        input.readMessage(logininfo);
                        break;
                    }
                    // Tag 53 is field 6 as fixed32 (6 << 3 | 5), and reading it marks servicetype
                    // as present.
                    case 53: {
                        servicetype_ = input.readFixed32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                }
            }
            return this;
        }

        /**
         * Reads a Visitor from a stream that is already positioned, stopping at tag 0 or at an
         * end-group tag.
         */
        public static Visitor parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Visitor().mergeFrom(input);
        }

        public Visitor setServicetype(int value) {
            servicetype_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        /**
         * Login record nested in Visitor: device, status, reason, entertime, enterip, uuid, a
         * repeated sfixed64 loginid (field 7) and an optional fixed64 timestamp (field 8, bit
         * 0x1).
         */
        public static final class Loginnode extends MessageNano {
            public Loginnode() {
                clear();
            }

            private static volatile Loginnode[] _emptyArray;

            public int device;

            public long entertime;

            public int enterip;

            public int reason;

            public long uuid;

            public int status;

            /**
             * Repeated values. mergeFrom appends to this array instead of replacing it, so merging
             * twice accumulates entries.
             */
            public long[] loginid;

            /**
             * Optional value for field 8. It is meaningful only while bit 0x1 is set.
             */
            private long timestamp_;

            private int bitField0_;

            /**
             * Applies the non-zero defaults this message relies on: status 5 (LEAVE in
             * Visitor.Status) and uuid -1. loginid becomes the shared empty long array.
             */
            public Loginnode clear() {
                device = 0;
                status = 5;
                reason = 0;
                entertime = 0L;
                enterip = 0;
                uuid = -1L;
                loginid = WireFormatNano.EMPTY_LONG_ARRAY;
                timestamp_ = 0L;
                bitField0_ &= ~0x00000001;
                cachedSize = -1;
                return this;
            }

            public Loginnode clearTimestamp() {
                timestamp_ = 0L;
                bitField0_ &= ~0x00000001;
                return this;
            }

            /**
             * Every scalar is counted on each call. loginid is counted as unpacked entries to
             * match writeTo, and timestamp only when its bit is set.
             */
            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, device);
                size += CodedOutputByteBufferNano.computeInt32Size(2, status);
                size += CodedOutputByteBufferNano.computeSFixed32Size(3, reason);
                size += CodedOutputByteBufferNano.computeFixed64Size(4, entertime);
                size += CodedOutputByteBufferNano.computeFixed32Size(5, enterip);
                size += CodedOutputByteBufferNano.computeSFixed64Size(6, uuid);
                if (loginid != null && loginid.length > 0) {
                    // Each sfixed64 takes 8 bytes, plus 1 tag byte because tag 57 fits in a single
                    // varint byte. For example, 3 ids cost 3 * 8 + 3 = 27 bytes.
                    int dataSize = 8 * loginid.length;
                    size += dataSize;
                    size += 1 * loginid.length;
                }
                if ((bitField0_ & 0x00000001) != 0) {
                    size += CodedOutputByteBufferNano.computeFixed64Size(8, timestamp_);
                }
                return size;
            }

            public static Loginnode[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Loginnode[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Loginnode setTimestamp(long value) {
                timestamp_ = value;
                bitField0_ |= 0x00000001;
                return this;
            }

            public boolean hasTimestamp() {
                return (bitField0_ & 0x00000001) != 0;
            }

            /**
             * Writes fields 1 through 8 in order. loginid is emitted as separate tagged entries,
             * not as one packed block.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, device);
                output.writeInt32(2, status);
                output.writeSFixed32(3, reason);
                output.writeFixed64(4, entertime);
                output.writeFixed32(5, enterip);
                output.writeSFixed64(6, uuid);
                // One tag-57 entry per element. An empty array emits nothing at all.
                if (loginid != null && loginid.length > 0) {
                    for (int i = 0; i < loginid.length; i++) {
                        output.writeSFixed64(7, loginid[i]);
                    }
                }
                if ((bitField0_ & 0x00000001) != 0) {
                    output.writeFixed64(8, timestamp_);
                }
                super.writeTo(output);
            }

            public long getTimestamp() {
                return timestamp_;
            }

            /**
             * Accepts loginid in both unpacked form (tag 57) and packed form (tag 58), and appends
             * to whatever the array already holds.
             */
            @Override
            public Loginnode mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            int value = input.readInt32();
                            // Tag 8 is field 1 as a varint. Only 0 or 1 are stored; any other
                            // value leaves device unchanged.
                            if ((value == 0) || (value == 1)) {
                                device = value;
                            }
                            break;
                        }
                        case 16: {
                            int value = input.readInt32();
                            // Tag 16 is field 2. Values 0 through 6 match Visitor.Status; any
                            // other value is ignored.
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    status = value;
                                    break;
                            }
                            break;
                        }
                        // Tag 29 is field 3 read as signed fixed32 (3 << 3 | 5).
                        case 29: {
                            reason = input.readSFixed32();
                            break;
                        }
                        // Tag 33 is field 4 as fixed64 (4 << 3 | 1).
                        case 33: {
                            entertime = input.readFixed64();
                            break;
                        }
                        // Tag 45 is field 5 as fixed32 (5 << 3 | 5).
                        case 45: {
                            enterip = input.readFixed32();
                            break;
                        }
                        // Tag 49 is field 6 as signed fixed64 (6 << 3 | 1).
                        case 49: {
                            uuid = input.readSFixed64();
                            break;
                        }
                        case 57: {
                            // Counts how many tag-57 entries follow in a row, including the
                            // current one, and returns the stream to the first value. The tag of
                            // that first entry has already been consumed.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 57);
                            // Starts filling after any existing entries. For example, 2 stored ids
                            // plus 3 new ones give a 5-slot array with new values at indexes 2 to
                            // 4.
                            int i = loginid == null ? 0 : loginid.length;
                            long[] newArray = new long[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(loginid, 0, newArray, 0, i);
                            }
                            // After each value except the last, the next tag-57 tag is consumed so
                            // the stream sits on the following value.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readSFixed64();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readSFixed64();
                            // The last value's following tag is left unread, so the outer loop's
                            // readTag sees whatever field comes next.
                            loginid = newArray;
                            break;
                        }
                        case 58: {
                            // Tag 58 is field 7 in packed form (7 << 3 | 2): a byte length
                            // followed by back-to-back 8-byte values.
                            int length = input.readRawVarint32();
                            // Restricts reads to the packed block. The returned old limit must be
                            // restored with popLimit afterwards, or later fields would be cut off.
                            int limit = input.pushLimit(length);
                            // Each element is 8 bytes, so a 24-byte block yields 3 entries.
                            int arrayLength = length / 8;
                            int i = loginid == null ? 0 : loginid.length;
                            long[] newArray = new long[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(loginid, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readSFixed64();
                            }
                            loginid = newArray;
                            input.popLimit(limit);
                            break;
                        }
                        // Tag 65 is field 8 as fixed64 (8 << 3 | 1), and reading it marks
                        // timestamp as present.
                        case 65: {
                            timestamp_ = input.readFixed64();
                            bitField0_ |= 0x00000001;
                            break;
                        }
                    }
                }
                return this;
            }

            /**
             * Parses a standalone encoded Loginnode from a byte array.
             */
            public static Loginnode parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Loginnode(), data);
            }

            public static Loginnode parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Loginnode().mergeFrom(input);
            }
        }

        /**
         * Parses a complete byte array into a new Visitor. The constructor's static setup runs
         * first.
         */
        public static Visitor parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Visitor(), data);
        }

        /**
         * Returns the stored value even when hasServicetype() is false, in which case it is the
         * cleared value 0.
         */
        public int getServicetype() {
            return servicetype_;
        }

        public boolean hasServicetype() {
            return (bitField0_ & 0x00000002) != 0;
        }
    }

    /**
     * Message with an optional User, bytes nickname and gid, fixed32 eid, siteid, authtype and
     * notifytype, optional checkinfo (bit 0x1), an optional Runtime, repeated Loginnode entries
     * (field 10) and an optional fixed32 servicetype (bit 0x2).
     */
    final class Csr extends MessageNano {
        public Csr() {
            clear();
        }

        private static volatile Csr[] _emptyArray;

        /**
         * Double-checked lazy creation of one shared zero-length Csr array, using the same pattern
         * as the other emptyArray methods.
         */
        public static Csr[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Csr[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Encoded here as fixed32 (field 6), unlike User.authtype, and not range-checked when
         * parsed.
         */
        public int authtype;

        private byte[] checkinfo_;

        public int eid;

        public byte[] gid;

        private int bitField0_;

        /**
         * Repeated embedded records. null elements are skipped on output, and parsing appends to
         * the existing array.
         */
        public Loginnode[] logininfo;

        public byte[] nickname;

        public int notifytype;

        public int siteid;

        private int servicetype_;

        public Runtime runtime;

        public User user;

        /**
         * Resets all fields and both presence bits. user and runtime become null, and logininfo
         * becomes the shared empty array.
         */
        public Csr clear() {
            user = null;
            nickname = WireFormatNano.EMPTY_BYTES;
            eid = 0;
            gid = WireFormatNano.EMPTY_BYTES;
            siteid = 0;
            authtype = 0;
            notifytype = 0;
            checkinfo_ = WireFormatNano.EMPTY_BYTES;
            runtime = null;
            // The shared array has length 0, so every instance can hold it without one instance's
            // changes reaching another.
            logininfo = Loginnode.emptyArray();
            servicetype_ = 0;
            bitField0_ &= ~0x00000001;
            bitField0_ &= ~0x00000002;
            cachedSize = -1;
            return this;
        }

        public Csr clearCheckinfo() {
            checkinfo_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= ~0x00000001;
            return this;
        }

        public Csr clearServicetype() {
            servicetype_ = 0;
            bitField0_ &= ~0x00000002;
            return this;
        }

        /**
         * Must stay in step with writeTo. Each fixed32 field always adds 5 bytes, and each
         * non-null logininfo element adds its own tagged, length-prefixed size.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            size += CodedOutputByteBufferNano.computeBytesSize(2, nickname);
            size += CodedOutputByteBufferNano.computeFixed32Size(3, eid);
            size += CodedOutputByteBufferNano.computeBytesSize(4, gid);
            size += CodedOutputByteBufferNano.computeFixed32Size(5, siteid);
            size += CodedOutputByteBufferNano.computeFixed32Size(6, authtype);
            size += CodedOutputByteBufferNano.computeFixed32Size(7, notifytype);
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, checkinfo_);
            }
            if (runtime != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, runtime);
            }
            // null slots contribute nothing, which matches writeTo skipping them.
            if (logininfo != null && logininfo.length > 0) {
                for (int i = 0; i < logininfo.length; i++) {
                    Loginnode element = logininfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(11, servicetype_);
            }
            return size;
        }

        /**
         * Writes fields 1 through 11 in ascending order, with the same presence and null rules as
         * the size computation, then defers to the base class.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            output.writeBytes(2, nickname);
            output.writeFixed32(3, eid);
            output.writeBytes(4, gid);
            output.writeFixed32(5, siteid);
            output.writeFixed32(6, authtype);
            output.writeFixed32(7, notifytype);
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeBytes(8, checkinfo_);
            }
            if (runtime != null) {
                output.writeMessage(9, runtime);
            }
            // Each non-null element becomes its own tag-10 entry, so an empty or all-null array
            // writes nothing.
            if (logininfo != null && logininfo.length > 0) {
                for (int i = 0; i < logininfo.length; i++) {
                    Loginnode element = logininfo[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeFixed32(11, servicetype_);
            }
            super.writeTo(output);
        }

        /**
         * Device codes for Csr.Loginnode.device. Parsing keeps only 0 to 2.
         */
        public interface Device {
            public static final int DEV_PC = 0;

            public static final int DEV_MOBILE = 1;

            public static final int DEV_WEB = 2;
        }

        /**
         * Status codes for Csr.Loginnode.status. Parsing keeps only 0 to 3, and clear() starts at
         * UNLOGIN (3).
         */
        public interface Status {
            public static final int READY = 0;

            public static final int BUSY = 1;

            public static final int LEAVE = 2;

            public static final int UNLOGIN = 3;
        }

        /**
         * Login record nested in Csr, with fixed fields 1 to 6 and three optional fields: publicip
         * (bit 0x1), cluster (bit 0x2) and tab (bit 0x4).
         */
        public static final class Loginnode extends MessageNano {

            /**
             * Presence bits: 0x1 for publicip, 0x2 for cluster and 0x4 for tab.
             */
            private int bitField0_;


            private int cluster_;

            public int device;

            public long loginid;

            public long logintime;

            public int reason;

            public int status;

            public long uuid;


            private byte[] publicip_;

            private byte[] tab_;

            /**
             * Sets status to 3 (UNLOGIN in Csr.Status), uuid and loginid to -1, and clears all
             * three presence bits.
             */
            public Loginnode clear() {
                device = 0;
                status = 3;
                reason = 0;
                logintime = 0L;
                uuid = -1L;
                loginid = -1L;
                publicip_ = WireFormatNano.EMPTY_BYTES;
                cluster_ = 0;
                tab_ = WireFormatNano.EMPTY_BYTES;
                bitField0_ &= ~0x00000001;
                bitField0_ &= ~0x00000002;
                bitField0_ &= ~0x00000004;
                cachedSize = -1;
                return this;
            }

            public Loginnode clearCluster() {
                cluster_ = 0;
                bitField0_ &= ~0x00000002;
                return this;
            }

            public Loginnode clearPublicip() {
                publicip_ = WireFormatNano.EMPTY_BYTES;
                bitField0_ &= ~0x00000001;
                return this;
            }

            public Loginnode clearTab() {
                tab_ = WireFormatNano.EMPTY_BYTES;
                bitField0_ &= ~0x00000004;
                return this;
            }

            /**
             * Fields 1 to 6 are counted on every call. uuid and loginid each add 9 bytes (1 tag
             * byte plus 8), even at their -1 default.
             */
            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, device);
                size += CodedOutputByteBufferNano.computeInt32Size(2, status);
                size += CodedOutputByteBufferNano.computeSFixed32Size(3, reason);
                size += CodedOutputByteBufferNano.computeFixed64Size(4, logintime);
                size += CodedOutputByteBufferNano.computeSFixed64Size(5, uuid);
                size += CodedOutputByteBufferNano.computeSFixed64Size(6, loginid);
                // Optional fields add size only while their bits are set, matching the checks in
                // writeTo.
                if ((bitField0_ & 0x00000001) != 0) {
                    size += CodedOutputByteBufferNano.computeBytesSize(7, publicip_);
                }
                if ((bitField0_ & 0x00000002) != 0) {
                    size += CodedOutputByteBufferNano.computeSFixed32Size(8, cluster_);
                }
                if ((bitField0_ & 0x00000004) != 0) {
                    size += CodedOutputByteBufferNano.computeBytesSize(9, tab_);
                }
                return size;
            }

            private static volatile Loginnode[] _emptyArray;

            /**
             * Supplies the shared empty array that Csr.clear() assigns to logininfo.
             */
            public static Loginnode[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Loginnode[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Setting the bit makes field 8 appear in the output even when the value is 0.
             */
            public Loginnode setCluster(int value) {
                cluster_ = value;
                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * Rejects null before storing, then marks publicip as present.
             */
            public Loginnode setPublicip(byte[] value) {
                Objects.requireNonNull(value);
                publicip_ = value;
                bitField0_ |= 0x00000001;
                return this;
            }

            public boolean hasCluster() {
                return (bitField0_ & 0x00000002) != 0;
            }

            /**
             * Emits fields 1 to 9 in order. Fields 7 to 9 appear only when their bits are set.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, device);
                output.writeInt32(2, status);
                output.writeSFixed32(3, reason);
                output.writeFixed64(4, logintime);
                output.writeSFixed64(5, uuid);
                output.writeSFixed64(6, loginid);
                if ((bitField0_ & 0x00000001) != 0) {
                    output.writeBytes(7, publicip_);
                }
                if ((bitField0_ & 0x00000002) != 0) {
                    output.writeSFixed32(8, cluster_);
                }
                if ((bitField0_ & 0x00000004) != 0) {
                    output.writeBytes(9, tab_);
                }
                super.writeTo(output);
            }

            public int getCluster() {
                return cluster_;
            }

            public byte[] getPublicip() {
                return publicip_;
            }

            /**
             * Scalars take the last value read. Enum-like fields ignore out-of-range values, and
             * optional fields set their presence bit when read.
             */
            @Override
            public Loginnode mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            int value = input.readInt32();
                            // Only 0, 1 or 2 (PC, mobile, web) are stored; anything else keeps the
                            // current device.
                            if ((value == 0) || (value == 1) || (value == 2)) {
                                device = value;
                            }
                            break;
                        }
                        case 16: {
                            int value = input.readInt32();
                            // Only 0 to 3 are stored, matching Csr.Status.
                            if ((value == 0) || (value == 1) || (value == 2) || (value == 3)) {
                                status = value;
                            }
                            break;
                        }
                        case 29: {
                            reason = input.readSFixed32();
                            break;
                        }
                        case 33: {
                            logintime = input.readFixed64();
                            break;
                        }
                        // Tag 41 is field 5 as signed fixed64 (5 << 3 | 1).
                        case 41: {
                            uuid = input.readSFixed64();
                            break;
                        }
                        // Tag 49 is field 6 as signed fixed64 (6 << 3 | 1).
                        case 49: {
                            loginid = input.readSFixed64();
                            break;
                        }
                        // Tag 58 is field 7, length-delimited (7 << 3 | 2).
                        case 58: {
                            publicip_ = input.readBytes();
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // Tag 69 is field 8 as signed fixed32 (8 << 3 | 5).
                        case 69: {
                            cluster_ = input.readSFixed32();
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        // Tag 74 is field 9, length-delimited (9 << 3 | 2).
                        case 74: {
                            tab_ = input.readBytes();
                            bitField0_ |= 0x00000004;
                            break;
                        }
                    }
                }
                return this;
            }

            /**
             * Starts from the defaults set in clear(), so a fresh record reads status 3 and
             * uuid/loginid -1.
             */
            public Loginnode() {
                clear();
            }

            public static Loginnode parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Loginnode(), data);
            }

            public static Loginnode parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new Loginnode().mergeFrom(input);
            }

            public boolean hasPublicip() {
                return (bitField0_ & 0x00000001) != 0;
            }

            /**
             * Returns the stored array itself, so a caller's changes to it alter this message. It
             * is empty when tab was never set.
             */
            public byte[] getTab() {
                return tab_;
            }

            public Loginnode setTab(byte[] value) {
                Objects.requireNonNull(value);
                tab_ = value;
                bitField0_ |= 0x00000004;
                return this;
            }

            public boolean hasTab() {
                return (bitField0_ & 0x00000004) != 0;
            }
        }

        /**
         * Counters and timestamps nested in Csr: sfixed32 fields 1 to 8 and 10, repeated bytes
         * sessions (field 9) and a fixed64 lastheartbeat (field 11).
         */
        public static final class Runtime extends MessageNano {

            public int curcount;

            public int curquecount;


            public int curvstcount;



            public int lastcsrfinishtm;

            public long lastheartbeat;


            public int lastvstfinishtm;

            /**
             * Repeated byte strings. null elements are skipped on output, and parsing appends to
             * the array.
             */
            public byte[][] sessions;
            public int totalcount;

            public int totalduration;

            public int totalvstcount;
            public int totalvstduration;

            private static volatile Runtime[] _emptyArray;

            /**
             * Zeroes the counters but sets both finish times to -1. sessions becomes the shared
             * empty two-dimensional array.
             */
            public Runtime clear() {
                totalvstduration = 0;
                totalduration = 0;
                totalvstcount = 0;
                totalcount = 0;
                curvstcount = 0;
                curcount = 0;
                lastvstfinishtm = -1;
                lastcsrfinishtm = -1;
                sessions = WireFormatNano.EMPTY_BYTES_ARRAY;
                curquecount = 0;
                lastheartbeat = 0L;
                cachedSize = -1;
                return this;
            }

            /**
             * The sfixed32 fields always add 5 bytes each and lastheartbeat 9 bytes. sessions are
             * counted per non-null element.
             */
            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeSFixed32Size(1, totalvstduration);
                size += CodedOutputByteBufferNano.computeSFixed32Size(2, totalduration);
                size += CodedOutputByteBufferNano.computeSFixed32Size(3, totalvstcount);
                size += CodedOutputByteBufferNano.computeSFixed32Size(4, totalcount);
                size += CodedOutputByteBufferNano.computeSFixed32Size(5, curvstcount);
                size += CodedOutputByteBufferNano.computeSFixed32Size(6, curcount);
                size += CodedOutputByteBufferNano.computeSFixed32Size(7, lastvstfinishtm);
                size += CodedOutputByteBufferNano.computeSFixed32Size(8, lastcsrfinishtm);
                if (sessions != null && sessions.length > 0) {
                    // Each element costs a length varint plus its bytes, plus 1 tag byte because
                    // tag 74 fits in one byte. For example, elements of 3 and 5 bytes give (1 + 3)
                    // + (1 + 5) + 2 = 12 bytes.
                    int dataSize = 0;
                    int elements = 0;
                    for (int i = 0; i < sessions.length; i++) {
                        byte[] element = sessions[i];
                        if (element != null) {
                            elements++;
                            dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += 1 * elements;
                }
                size += CodedOutputByteBufferNano.computeSFixed32Size(10, curquecount);
                size += CodedOutputByteBufferNano.computeFixed64Size(11, lastheartbeat);
                return size;
            }

            public static Runtime[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Runtime[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Runtime() {
                clear();
            }

            /**
             * Emits fields 1 through 11 in ascending field order. sessions sits between field 8
             * and field 10 so the order matches the size computation.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeSFixed32(1, totalvstduration);
                output.writeSFixed32(2, totalduration);
                output.writeSFixed32(3, totalvstcount);
                output.writeSFixed32(4, totalcount);
                output.writeSFixed32(5, curvstcount);
                output.writeSFixed32(6, curcount);
                output.writeSFixed32(7, lastvstfinishtm);
                output.writeSFixed32(8, lastcsrfinishtm);
                // One tag-9 entry per non-null element. Empty arrays write nothing.
                if (sessions != null && sessions.length > 0) {
                    for (int i = 0; i < sessions.length; i++) {
                        byte[] element = sessions[i];
                        if (element != null) {
                            output.writeBytes(9, element);
                        }
                    }
                }
                output.writeSFixed32(10, curquecount);
                output.writeFixed64(11, lastheartbeat);
                super.writeTo(output);
            }

            /**
             * Every scalar is overwritten by the last value read, and sessions entries are
             * appended after those already present.
             */
            @Override
            public Runtime mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 13 is field 1 as signed fixed32 (1 << 3 | 5). The following cases
                        // step the field number by one, adding 8 to the tag each time.
                        case 13: {
                            totalvstduration = input.readSFixed32();
                            break;
                        }
                        case 21: {
                            totalduration = input.readSFixed32();
                            break;
                        }
                        case 29: {
                            totalvstcount = input.readSFixed32();
                            break;
                        }
                        case 37: {
                            totalcount = input.readSFixed32();
                            break;
                        }
                        case 45: {
                            curvstcount = input.readSFixed32();
                            break;
                        }
                        case 53: {
                            curcount = input.readSFixed32();
                            break;
                        }
                        case 61: {
                            lastvstfinishtm = input.readSFixed32();
                            break;
                        }
                        case 69: {
                            lastcsrfinishtm = input.readSFixed32();
                            break;
                        }
                        // Tag 74 is field 9, length-delimited. Entries are counted and read like
                        // the repeated loginid case, leaving the tag after the run for the outer
                        // loop.
                        case 74: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                            int i = sessions == null ? 0 : sessions.length;
                            byte[][] newArray = new byte[i + arrayLength][];
                            if (i != 0) {
                                System.arraycopy(sessions, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readBytes();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readBytes();
                            sessions = newArray;
                            break;
                        }
                        // Tag 85 is field 10 as signed fixed32 (10 << 3 | 5).
                        case 85: {
                            curquecount = input.readSFixed32();
                            break;
                        }
                        // Tag 89 is field 11 as fixed64 (11 << 3 | 1).
                        case 89: {
                            lastheartbeat = input.readFixed64();
                            break;
                        }
                    }
                }
                return this;
            }

            public static Runtime parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Runtime(), data);
            }

            public static Runtime parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new Runtime().mergeFrom(input);
            }
        }

        /**
         * Parses a complete byte array into a new Csr. Malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static Csr parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Csr(), data);
        }

        public static Csr parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Csr().mergeFrom(input);
        }

        /**
         * Rejects null before storing and sets bit 0x1 so that field 8 is serialized.
         */
        public Csr setCheckinfo(byte[] value) {
            Objects.requireNonNull(value);
            checkinfo_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public byte[] getCheckinfo() {
            return checkinfo_;
        }

        /**
         * Scalars take the last value read, user and runtime are merged into existing instances,
         * and logininfo gains one new element per tag-10 entry.
         */
        @Override
        public Csr mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1, length-delimited. A missing user is created first, and an
                    // existing one is merged into.
                    case 10: {
                        if (user == null) {
                            user = new User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    case 18: {
                        nickname = input.readBytes();
                        break;
                    }
                    case 29: {
                        eid = input.readFixed32();
                        break;
                    }
                    case 34: {
                        gid = input.readBytes();
                        break;
                    }
                    case 45: {
                        siteid = input.readFixed32();
                        break;
                    }
                    case 53: {
                        // Tag 53 is field 6 as fixed32. Any value is kept, with no check against
                        // AuthType.
                        authtype = input.readFixed32();
                        break;
                    }
                    case 61: {
                        notifytype = input.readFixed32();
                        break;
                    }
                    // Tag 66 is field 8, length-delimited (8 << 3 | 2), and reading it marks
                    // checkinfo as present.
                    case 66: {
                        checkinfo_ = input.readBytes();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // Tag 74 is field 9. Runtime values merge into any instance that already
                    // exists.
                    case 74: {
                        if (runtime == null) {
                            runtime = new Runtime();
                        }
                        input.readMessage(runtime);
                        break;
                    }
                    // Tag 82 is field 10, length-delimited (10 << 3 | 2). Each entry in the run is
                    // parsed into a fresh Loginnode appended after the existing ones.
                    case 82: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = logininfo == null ? 0 : logininfo.length;
                        Loginnode[] newArray = new Loginnode[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(logininfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Loginnode();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Loginnode();
                        input.readMessage(newArray[i]);
                        logininfo = newArray;
                        break;
                    }
                    // Tag 93 is field 11 as fixed32 (11 << 3 | 5), and reading it marks
                    // servicetype as present.
                    case 93: {
                        servicetype_ = input.readFixed32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                }
            }
            return this;
        }

        /**
         * Storing any value, including 0, sets bit 0x2 so field 11 is written.
         */
        public Csr setServicetype(int value) {
            servicetype_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasCheckinfo() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public int getServicetype() {
            return servicetype_;
        }

        public boolean hasServicetype() {
            return (bitField0_ & 0x00000002) != 0;
        }
    }
}
