/*
 * Protocol-buffer nano messages for sending a message to a list of receivers and acknowledging it.
 * MsgBody carries the message itself, an optional LightAppInfo and Receiver entries, and each
 * Receiver lists Device entries; MsgBodyAck reports the outcome for one message id. Each class
 * follows the same cycle: clear() sets defaults, computeSerializedSize() and writeTo() emit fields
 * in field-number order under matching conditions, and mergeFrom() reads tags until input ends.
 * Enum-like int fields are kept on read only when they fall in the range of the matching constant
 * interface; any other value is dropped and the field keeps what it had.
 */
package com.baidu.protol.ir;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Types nested in an interface are implicitly public and static, so callers reach them as
 * Ir.MsgBody and Ir.MsgBodyAck without an outer instance.
 */
public interface Ir {

    /**
     * Outer push message. Scalar and bytes fields are always written, even at their defaults,
     * while info is written only when non-null and receivers only for non-null elements.
     */
    final class MsgBody extends MessageNano {
        /**
         * Shared zero-length array, created once on demand by emptyArray() and published through
         * this volatile field so other threads see the finished array.
         */
        private static volatile MsgBody[] _emptyArray;
        // 消息ID
        public long id;
        // 推送对象类型：1,消息直达；2,消息透传
        public int pushtype;
        // 透传信息
        public LightAppInfo info;
        // 消息正文内容的类型：0,HTML，1,FILE，2,VOICE，3,VIDEO，4,OTHER
        public int type;
        // 消息正文内容
        public byte[] content;
        // 企业ID
        public int eid;
        // 企业名称
        public byte[] ename;
        // 企业消息生成时间
        public long timestamp;
        // 接收者列表
        public Receiver[] receivers;

        public MsgBody() {
            // Every constructor goes through clear(), so a new instance holds the defaults set
            // there rather than Java zero values; pushtype, for example, starts at 1.
            clear();
        }

        /**
         * Double-checked lazy init: the unlocked read skips the lock once the array exists, and
         * the second check under the lock stops two threads from each creating one. Every caller
         * gets the same instance.
         */
        public static MsgBody[] emptyArray() {
            if (MsgBody._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (MsgBody._emptyArray == null) {
                        MsgBody._emptyArray = new MsgBody[0];
                    }
                }
            }
            return MsgBody._emptyArray;
        }

        /**
         * Parses one complete encoded buffer into a fresh instance; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static MsgBody parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (MsgBody) MessageNano.mergeFrom(new MsgBody(), data);
        }

        /**
         * Restores every field to its default and returns this for chaining. A cachedSize of -1
         * marks the size as not yet computed, so the library recomputes it instead of reusing a
         * stale value.
         */
        public MsgBody clear() {
            this.id = 0L;
            // The default pushtype is 1, the PUSH_ONE_NATIVE value, not 0; mergeFrom would drop a
            // 0 read from the wire.
            this.pushtype = 1;
            this.info = null;
            this.type = 0;
            // Empty arrays rather than null, since the bytes fields are written and sized without
            // null checks.
            this.content = WireFormatNano.EMPTY_BYTES;
            this.eid = 0;
            this.ename = WireFormatNano.EMPTY_BYTES;
            this.timestamp = 0L;
            // The shared empty array lets clear() allocate nothing; mergeFrom replaces it with a
            // new array rather than writing into it.
            this.receivers = Receiver.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sums tag plus payload size per field, in the same order and under the same conditions as
         * writeTo; if one changes without the other, the size reported will not match the bytes
         * written. Each fixed64 field costs 9 bytes (one tag byte plus eight) even when zero, so
         * id and timestamp always add 18.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeFixed64Size(1, this.id);
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.pushtype);
            if (this.info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.info);
            }
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            size += CodedOutputByteBufferNano.computeBytesSize(5, this.content);
            size += CodedOutputByteBufferNano.computeFixed32Size(6, this.eid);
            size += CodedOutputByteBufferNano.computeBytesSize(7, this.ename);
            size += CodedOutputByteBufferNano.computeFixed64Size(8, this.timestamp);
            // Null slots in receivers are skipped here and in writeTo alike, so holes in the array
            // do not break the size match.
            if (this.receivers != null && this.receivers.length > 0) {
                for (int i = 0; i < this.receivers.length; ++i) {
                    final Receiver element = this.receivers[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            return size;
        }

        /**
         * Writes fields by ascending number under the same conditions as computeSerializedSize;
         * receivers become one tag-9 length-delimited record per non-null element.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeFixed64(1, this.id);
            output.writeInt32(2, this.pushtype);
            if (this.info != null) {
                output.writeMessage(3, this.info);
            }
            output.writeInt32(4, this.type);
            // content and ename go out even when empty, costing two bytes each: the tag and a zero
            // length.
            output.writeBytes(5, this.content);
            // eid is fixed32, so it always takes four bytes plus the tag whatever its magnitude,
            // unlike the varint pushtype and type.
            output.writeFixed32(6, this.eid);
            output.writeBytes(7, this.ename);
            output.writeFixed64(8, this.timestamp);
            if (this.receivers != null && this.receivers.length > 0) {
                for (int i = 0; i < this.receivers.length; ++i) {
                    final Receiver element = this.receivers[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            super.writeTo(output);
        }

        // CHECKSTYLE:OFF
        public static MsgBody parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads from a stream already positioned at this message's data and stops when the
            // stream reports tag 0, at end of input or at the current limit.
            return new MsgBody().mergeFrom(input);
        }


        /**
         * Merges input into this instance rather than replacing it: scalars read later overwrite
         * earlier ones, info is merged into any existing LightAppInfo, and receivers are appended.
         * Each case is a wire tag, the field number shifted left three with the wire type in the
         * low bits, e.g. 53 = 6 << 3 | 5 for the fixed32 eid and 74 = 9 << 3 | 2 for a
         * length-delimited receiver.
         */
        @Override
        public MsgBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted, ending the loop normally.
                    case 0:
                        return this;
                    // Unknown tags are skipped and not stored, so they are absent if this message
                    // is written back out; when parseUnknownField returns false, as for an
                    // end-group tag, parsing of this message stops.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                    }
                    case 9: {
                        this.id = input.readFixed64();
                        break;
                    }
                    // Field 2 varint: only 1 and 2 are kept; any other number, such as 3, is read
                    // and discarded and pushtype keeps its current value.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2: {
                                this.pushtype = value;
                                break;
                            }
                        }
                        // This break only leaves the outer switch; the while loop still goes on to
                        // read the next tag.
                        break;
                    }
                    case 26: {
                        // A second tag-26 record is merged into the existing LightAppInfo instead
                        // of replacing it, as protobuf does for singular message fields.
                        if (this.info == null) {
                            this.info = new LightAppInfo();
                        }
                        input.readMessage(this.info);
                        break;
                    }
                    // Field 4: only the MediaType values 0 to 4 are accepted; others are consumed
                    // and ignored.
                    case 32: {
                        int value2 = input.readInt32();
                        switch (value2) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4: {
                                this.type = value2;
                                break;
                            }
                        }
                        break;
                    }
                    case 42: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 53: {
                        this.eid = input.readFixed32();
                        break;
                    }
                    case 58: {
                        this.ename = input.readBytes();
                        break;
                    }
                    // Field 8 with wire type 1: 8 << 3 | 1 = 65.
                    case 65: {
                        this.timestamp = input.readFixed64();
                        break;
                    }
                    // Batches consecutive receiver records. getRepeatedFieldArrayLength counts how
                    // many tag-74 records follow in a row, including the one whose tag was just
                    // read, and leaves the stream where it was. The array grows by that count and
                    // old entries are copied first, so later batches append.
                    case 74: {
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int length = (this.receivers == null) ? 0 : this.receivers.length;
                        final Receiver[] newArray = new Receiver[length + i];
                        if (length != 0) {
                            System.arraycopy(this.receivers, 0, newArray, 0, length);
                        }
                        // Each record except the last is read and then the following tag, known to
                        // be 74, is consumed; the last is read without touching the next tag,
                        // which the outer loop reads. Example: 2 existing receivers and 3 records
                        // in a row give i = 3 and a new length of 5, the loop fills slots 2 and 3,
                        // and the line below fills slot 4.
                        for (; length < newArray.length - 1; ++length) {
                            input.readMessage(newArray[length] = new Receiver());
                            input.readTag();
                        }
                        input.readMessage(newArray[length] = new Receiver());
                        this.receivers = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Values for MsgBody.pushtype; mergeFrom keeps only these two.
         */
        public interface PushType {

            int PUSH_ONE_NATIVE = 1;
            int PUSH_ONE_LIGHT = 2;
        }

        /**
         * Values for MsgBody.type, matching the 0 to 4 range mergeFrom accepts.
         */
        public interface MediaType {

            int HTML = 0;
            int FILE = 1;
            int VOICE = 2;
            int VIDEO = 3;
            int OTHER = 4;
        }

        /**
         * Values for Receiver.authtype, matching the 0 to 5 range Receiver.mergeFrom accepts.
         */
        public interface AuthType {

            int LOCAL = 0;
            int UC = 1;
            int PAST = 2;
            int UUAP = 3;
            int BRG = 4;
            int DUZHAN = 5;
        }

        /**
         * Values for the Device type, matching the 1 to 5 range Device.mergeFrom accepts; there is
         * no 0, and Device.clear() uses 1 as the default.
         */
        public interface DeviceType {

            int DEV_BROWSER = 1;
            int DEV_PC = 2;
            int DEV_ANDROID = 3;
            int DEV_IOS = 4;
            int DEV_WINPHONE = 5;
        }

        /**
         * Nested message carried in MsgBody field 3. All four fields are bytes, always written
         * even when empty, and a repeated tag on read overwrites the earlier value.
         */
        public static final class LightAppInfo extends MessageNano {
            private static volatile LightAppInfo[] _emptyArray;
            public byte[] accesstoken;
            public byte[] title;
            public byte[] intro;
            public byte[] url;

            public LightAppInfo() {
                clear();
            }

            public static LightAppInfo[] emptyArray() {
                if (LightAppInfo._emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (LightAppInfo._emptyArray == null) {
                            LightAppInfo._emptyArray = new LightAppInfo[0];
                        }
                    }
                }
                return LightAppInfo._emptyArray;
            }

            public static LightAppInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (LightAppInfo) MessageNano.mergeFrom(new LightAppInfo(), data);
            }

            public LightAppInfo clear() {
                this.accesstoken = WireFormatNano.EMPTY_BYTES;
                this.title = WireFormatNano.EMPTY_BYTES;
                this.intro = WireFormatNano.EMPTY_BYTES;
                this.url = WireFormatNano.EMPTY_BYTES;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Each empty field still costs two bytes, so a cleared instance sizes to 8 bytes
             * before MsgBody adds its own tag and length prefix.
             */
            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeBytesSize(1, this.accesstoken);
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.title);
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.intro);
                size += CodedOutputByteBufferNano.computeBytesSize(4, this.url);
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBytes(1, this.accesstoken);
                output.writeBytes(2, this.title);
                output.writeBytes(3, this.intro);
                output.writeBytes(4, this.url);
                super.writeTo(output);
            }

            // CHECKSTYLE:OFF
            public static LightAppInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new LightAppInfo().mergeFrom(input);
            }

            // CHECKSTYLE:ON
            @Override
            public LightAppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Unlike MsgBody, each case continues the loop directly; tags 10, 18, 26 and 34
                // are fields 1 to 4 with wire type 2.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.accesstoken = input.readBytes();
                            continue;
                        }
                        case 18: {
                            this.title = input.readBytes();
                            continue;
                        }
                        case 26: {
                            this.intro = input.readBytes();
                            continue;
                        }
                        case 34: {
                            this.url = input.readBytes();
                            continue;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            continue;
                        }
                    }
                }
            }
        }

        /**
         * Device entry with explicit presence: bitField0_ holds one has-bit per field (0x1 type,
         * 0x2 mid, 0x4 mchannelid, 0x8 pushtoken), and only fields whose bit is set are sized and
         * written. The fields are private and reached through has, get, set and clear methods that
         * update each value and its bit together.
         */
        public static final class Device extends MessageNano {
            private static volatile Device[] _emptyArray;
            private int bitField0_;
            private int type_;
            private byte[] mid_;
            private byte[] mchannelid_;
            private byte[] pushtoken_;

            public Device() {
                clear();
            }

            public static Device[] emptyArray() {
                if (Device._emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (Device._emptyArray == null) {
                            Device._emptyArray = new Device[0];
                        }
                    }
                }
                return Device._emptyArray;
            }

            public static Device parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (Device) MessageNano.mergeFrom(new Device(), data);
            }

            /**
             * Resets all has-bits as well, so a cleared Device serializes to zero bytes even
             * though type_ holds 1.
             */
            public Device clear() {
                this.bitField0_ = 0;
                this.type_ = 1;
                this.mid_ = WireFormatNano.EMPTY_BYTES;
                this.mchannelid_ = WireFormatNano.EMPTY_BYTES;
                this.pushtoken_ = WireFormatNano.EMPTY_BYTES;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Each clear method restores the default and drops its bit; the mask is the bit's
             * complement, e.g. 0xFFFFFFFE clears 0x1 and 0xFFFFFFF7 clears 0x8.
             */
            public Device clearType() {
                this.type_ = 1;
                this.bitField0_ &= 0xFFFFFFFE;
                return this;
            }

            public boolean hasType() {
                return (this.bitField0_ & 0x1) != 0x0;
            }

            /**
             * Returns 1 when unset, so hasType() is needed to tell an unset type from an explicit
             * 1.
             */
            public int getType() {
                return this.type_;
            }

            /**
             * Any int is stored and marked present without a range check; Device.mergeFrom, by
             * contrast, keeps only 1 to 5.
             */
            public Device setType(int type) {
                this.type_ = type;
                this.bitField0_ |= 0x1;
                return this;
            }

            public Device clearMid() {
                this.mid_ = WireFormatNano.EMPTY_BYTES;
                this.bitField0_ &= 0xFFFFFFFD;
                return this;
            }

            public boolean hasMid() {
                return (this.bitField0_ & 0x2) != 0x0;
            }

            /**
             * Returns the stored array itself, so changes made by the caller alter this message.
             */
            public byte[] getMid() {
                return this.mid_;
            }

            /**
             * Null is rejected so writeTo never meets a null array once the bit is set; the
             * caller's array is kept as it is.
             */
            public Device setMid(byte[] mid) {
                if (mid == null) {
                    throw new NullPointerException();
                }
                this.mid_ = mid;
                this.bitField0_ |= 0x2;
                return this;
            }

            public Device clearMchannelid() {
                this.mchannelid_ = WireFormatNano.EMPTY_BYTES;
                this.bitField0_ &= 0xFFFFFFFB;
                return this;
            }

            public boolean hasMchannelid() {
                return (this.bitField0_ & 0x4) != 0x0;
            }

            public byte[] getMchannelid() {
                return this.mchannelid_;
            }

            public Device setMchannelid(byte[] channelid) {
                if (channelid == null) {
                    throw new NullPointerException();
                }
                this.mchannelid_ = channelid;
                this.bitField0_ |= 0x4;
                return this;
            }

            public Device clearPushtoken() {
                this.pushtoken_ = WireFormatNano.EMPTY_BYTES;
                this.bitField0_ &= 0xFFFFFFF7;
                return this;
            }

            public boolean hasPushtoken() {
                return (this.bitField0_ & 0x8) != 0x0;
            }

            public byte[] getPushtoken() {
                return this.pushtoken_;
            }

            public Device setPushtoken(byte[] pushtoken) {
                if (pushtoken == null) {
                    throw new NullPointerException();
                }
                this.pushtoken_ = pushtoken;
                this.bitField0_ |= 0x8;
                return this;
            }

            /**
             * Only fields with their bit set are counted, matching writeTo; with only a 3-byte mid
             * set the size is 5: one tag byte, one length byte and three data bytes.
             */
            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if ((this.bitField0_ & 0x1) != 0x0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, this.type_);
                }
                if ((this.bitField0_ & 0x2) != 0x0) {
                    size += CodedOutputByteBufferNano.computeBytesSize(2, this.mid_);
                }
                if ((this.bitField0_ & 0x4) != 0x0) {
                    size += CodedOutputByteBufferNano.computeBytesSize(3, this.mchannelid_);
                }
                if ((this.bitField0_ & 0x8) != 0x0) {
                    size += CodedOutputByteBufferNano.computeBytesSize(4, this.pushtoken_);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if ((this.bitField0_ & 0x1) != 0x0) {
                    output.writeInt32(1, this.type_);
                }
                if ((this.bitField0_ & 0x2) != 0x0) {
                    output.writeBytes(2, this.mid_);
                }
                if ((this.bitField0_ & 0x4) != 0x0) {
                    output.writeBytes(3, this.mchannelid_);
                }
                if ((this.bitField0_ & 0x8) != 0x0) {
                    output.writeBytes(4, this.pushtoken_);
                }
                super.writeTo(output);
            }

            // CHECKSTYLE:OFF
            public static Device parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Device().mergeFrom(input);
            }

            // CHECKSTYLE:ON
            @Override
            public Device mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Fields read from input set their has-bit, so a value equal to the default, such
                // as type 1 sent explicitly, is written back out on the next serialization.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // A type outside 1 to 5 is read and skipped, leaving both type_ and its
                        // has-bit as they were.
                        case 8: {
                            final int value = input.readInt32();
                            switch (value) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5: {
                                    this.type_ = value;
                                    this.bitField0_ |= 0x1;
                                    continue;
                                }
                                default: {
                                    continue;
                                }
                            }
                        }
                        case 18: {
                            this.mid_ = input.readBytes();
                            this.bitField0_ |= 0x2;
                            continue;
                        }
                        case 26: {
                            this.mchannelid_ = input.readBytes();
                            this.bitField0_ |= 0x4;
                            continue;
                        }
                        case 34: {
                            this.pushtoken_ = input.readBytes();
                            this.bitField0_ |= 0x8;
                            continue;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            continue;
                        }
                    }
                }
            }
        }

        /**
         * Recipient entry carried in MsgBody field 9, holding a site id, user id, auth method and
         * the devices to reach; siteid, userid and authtype are always written, devices only for
         * non-null elements.
         */
        public static final class Receiver extends MessageNano {
            private static volatile Receiver[] _emptyArray;
            public long siteid;
            public byte[] userid;
            // 接受者的认证方式
            public int authtype;
            // 接受者需要接收消息的登录设备
            public Device[] devices;

            public Receiver() {
                clear();
            }

            public static Receiver[] emptyArray() {
                if (Receiver._emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (Receiver._emptyArray == null) {
                            Receiver._emptyArray = new Receiver[0];
                        }
                    }
                }
                return Receiver._emptyArray;
            }

            public static Receiver parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return (Receiver) MessageNano.mergeFrom(new Receiver(), data);
            }

            public Receiver clear() {
                this.siteid = 0L;
                this.userid = WireFormatNano.EMPTY_BYTES;
                this.authtype = 0;
                // devices starts as the shared empty Device array, which mergeFrom replaces rather
                // than mutates.
                this.devices = Device.emptyArray();
                this.cachedSize = -1;
                return this;
            }

            /**
             * The fixed64 siteid always costs 9 bytes; each non-null device adds one tag-34
             * length-delimited record.
             */
            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeFixed64Size(1, this.siteid);
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.userid);
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.authtype);
                if (this.devices != null && this.devices.length > 0) {
                    for (int i = 0; i < this.devices.length; ++i) {
                        final Device element = this.devices[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeFixed64(1, this.siteid);
                output.writeBytes(2, this.userid);
                output.writeInt32(3, this.authtype);
                if (this.devices != null && this.devices.length > 0) {
                    for (int i = 0; i < this.devices.length; ++i) {
                        final Device element = this.devices[i];
                        if (element != null) {
                            output.writeMessage(4, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            public static Receiver parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Receiver().mergeFrom(input);
            }

            @Override
            public Receiver mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Same pattern as MsgBody.mergeFrom: scalars overwrite, authtype keeps only 0 to
                // 5, and consecutive tag-34 records are batched and appended to devices.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 9: {
                            this.siteid = input.readFixed64();
                            continue;
                        }
                        case 18: {
                            this.userid = input.readBytes();
                            continue;
                        }
                        // Field 3 varint; an out-of-range value such as 6 is consumed and ignored,
                        // leaving authtype unchanged.
                        case 24: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5: {
                                    this.authtype = value;
                                    continue;
                                }
                            }
                            continue;
                        }
                        // Same batching as MsgBody receivers: count the run of tag-34 records,
                        // copy existing devices, read each record and consume the tag between
                        // records, and leave the tag after the last one for the outer loop.
                        case 34: {
                            final int i = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                            int length = (this.devices == null) ? 0 : this.devices.length;
                            final Device[] newArray = new Device[length + i];
                            if (length != 0) {
                                System.arraycopy(this.devices, 0, newArray, 0, length);
                            }
                            for (; length < newArray.length - 1; ++length) {
                                input.readMessage(newArray[length] = new Device());
                                input.readTag();
                            }
                            input.readMessage(newArray[length] = new Device());
                            this.devices = newArray;
                            continue;
                        }
                        default: {
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                continue;
                            }
                            return this;
                        }
                    }
                }
            }

        }
    }

    /**
     * Acknowledgement for one message: id, result and timestamp are fixed64 and always written,
     * while failinfo is optional and its presence is tracked by bit 0x1 of bitField0_, as in
     * Device.
     */
    final class MsgBodyAck extends MessageNano {
        private static volatile MsgBodyAck[] _emptyArray;
        public long id;
        public long result;
        private byte[] failinfo_;
        private int bitField0_;
        public long timestamp;

        public MsgBodyAck() {
            clear();
        }

        public static MsgBodyAck[] emptyArray() {
            if (MsgBodyAck._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (MsgBodyAck._emptyArray == null) {
                        MsgBodyAck._emptyArray = new MsgBodyAck[0];
                    }
                }
            }
            return MsgBodyAck._emptyArray;
        }

        public static MsgBodyAck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (MsgBodyAck) MessageNano.mergeFrom(new MsgBodyAck(), data);
        }

        /**
         * Clears the has-bit too, so failinfo is left out of the output until set again.
         */
        public MsgBodyAck clear() {
            this.bitField0_ = 0;
            this.id = 0L;
            this.result = 0L;
            this.failinfo_ = WireFormatNano.EMPTY_BYTES;
            this.timestamp = 0L;
            this.cachedSize = -1;
            return this;
        }

        public MsgBodyAck clearFailinfo() {
            this.failinfo_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= 0xFFFFFFFE;
            return this;
        }

        public boolean hasFailinfo() {
            return (this.bitField0_ & 0x1) != 0x0;
        }

        public byte[] getFailinfo() {
            return this.failinfo_;
        }

        /**
         * Rejects null and stores the caller's array as is; setting an empty array still sets the
         * bit, so an empty field-3 record is written.
         */
        public MsgBodyAck setFailinfo(byte[] fail) {
            if (fail == null) {
                throw new NullPointerException();
            }
            this.failinfo_ = fail;
            this.bitField0_ |= 0x1;
            return this;
        }

        /**
         * With failinfo unset the size is fixed at 27 bytes: three fixed64 fields at one tag byte
         * plus eight data bytes each.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeFixed64Size(1, this.id);
            size += CodedOutputByteBufferNano.computeFixed64Size(2, this.result);
            if ((this.bitField0_ & 0x1) != 0x0) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.failinfo_);
            }
            size += CodedOutputByteBufferNano.computeFixed64Size(4, this.timestamp);
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeFixed64(1, this.id);
            output.writeFixed64(2, this.result);
            if ((this.bitField0_ & 0x1) != 0x0) {
                output.writeBytes(3, this.failinfo_);
            }
            output.writeFixed64(4, this.timestamp);
            super.writeTo(output);
        }

        // CHECKSTYLE:OFF
        public static MsgBodyAck parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MsgBodyAck().mergeFrom(input);
        }

        // CHECKSTYLE:ON
        @Override
        public MsgBodyAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 9, 17 and 33 are fields 1, 2 and 4 with wire type 1 (fixed64), and tag 26 is
            // field 3 as bytes; reading failinfo sets its has-bit so it is written again on
            // output.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 9: {
                        this.id = input.readFixed64();
                        continue;
                    }
                    case 17: {
                        this.result = input.readFixed64();
                        continue;
                    }
                    case 26: {
                        this.failinfo_ = input.readBytes();
                        this.bitField0_ |= 0x1;
                        continue;
                    }
                    case 33: {
                        this.timestamp = input.readFixed64();
                        continue;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                    }
                }
            }
        }
    }
}
