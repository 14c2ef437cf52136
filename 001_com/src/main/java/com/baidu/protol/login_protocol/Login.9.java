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
     * Wire message for a login request, in protobuf nano form. Optional scalar and bytes fields
     * record whether they are present in bitField0_. Nested messages and repeated fields count as
     * present when they are non-null.
     */
    final class login extends MessageNano {
        private static volatile login[] _emptyArray;
        /**
         * Presence bits: 1 username, 2 passwd, 4 checkinfo, 8 servicetype, 16 vcode, 32 status, 64
         * industry, 128 retry, 256 version, 512 reserved, 1024 publicip, 2048 tab, 4096 siteid,
         * 8192 visitortype. The setters, has* methods, writeTo and mergeFrom must all use the same
         * bit for a field.
         */
        private int bitField0_;
        public vst_business_info businfo;
        private byte[] checkinfo_;
        public int device;
        public int eid;
        public csr_node[] friendlist;
        private byte[] industry_;
        public byte[][] ip;
        public byte[][] mac;
        private byte[] passwd_;
        private byte[] publicip_;
        public push_info pushinfo;
        private byte[] reserved_;
        private int retry_;
        public int role;
        private int servicetype_;
        private int siteid_;
        private int status_;
        private byte[] tab_;
        public terminal_info terminfo;
        public CgTypes.User user;
        private byte[] username_;
        private byte[] vcode_;
        private byte[] version_;
        private int visitortype_;

        /**
         * The setters reject null, so a set presence bit never pairs with a null array. The array
         * reference is stored as given, so later changes by the caller appear in the next write.
         */
        public login setCheckinfo(byte[] value) {
            Objects.requireNonNull(value);
            this.checkinfo_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public login setIndustry(byte[] value) {
            Objects.requireNonNull(value);
            this.industry_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public login setPasswd(byte[] value) {
            Objects.requireNonNull(value);
            this.passwd_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public login setPublicip(byte[] value) {
            Objects.requireNonNull(value);
            this.publicip_ = value;
            this.bitField0_ |= 1024;
            return this;
        }

        public login setReserved(byte[] value) {
            Objects.requireNonNull(value);
            this.reserved_ = value;
            this.bitField0_ |= 512;
            return this;
        }

        /**
         * Int setters mark the field present even for 0, so an explicit 0 is still written.
         */
        public login setRetry(int value) {
            this.retry_ = value;
            this.bitField0_ |= 128;
            return this;
        }

        public login setServicetype(int value) {
            this.servicetype_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public login setSiteid(int value) {
            this.siteid_ = value;
            this.bitField0_ |= 4096;
            return this;
        }

        public login setStatus(int value) {
            this.status_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        public login setTab(byte[] value) {
            Objects.requireNonNull(value);
            this.tab_ = value;
            this.bitField0_ |= 2048;
            return this;
        }

        public login setUsername(byte[] value) {
            Objects.requireNonNull(value);
            this.username_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public login setVcode(byte[] value) {
            Objects.requireNonNull(value);
            this.vcode_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public login setVersion(byte[] value) {
            Objects.requireNonNull(value);
            this.version_ = value;
            this.bitField0_ |= 256;
            return this;
        }

        public login setVisitortype(int value) {
            this.visitortype_ = value;
            this.bitField0_ |= 8192;
            return this;
        }

        /**
         * Field order follows the field numbers. Any encoding change here, such as fixed32 versus
         * int32, must be matched in mergeFrom, or the wire format stops round-tripping.
         */
        @Override // MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            CgTypes.User user = this.user;
            if (user != null) {
                output.writeMessage(1, user);
            }
            // eid, device and role have no presence bit and are always written, even when they are
            // 0.
            output.writeFixed32(3, this.eid);
            output.writeInt32(4, this.device);
            output.writeInt32(5, this.role);
            // Optional fields are written only when their presence bit is set. A field whose bit
            // is clear is left out of the output entirely.
            if ((this.bitField0_ & 1) != 0) {
                output.writeBytes(6, this.username_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeBytes(7, this.passwd_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeBytes(8, this.checkinfo_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeFixed32(9, this.servicetype_);
            }
            // Each mac entry becomes its own field 10 record. Null entries are skipped instead of
            // failing, so the decoded array can be shorter than this one.
            byte[][] macs = this.mac;
            if (macs != null && macs.length > 0) {
                for (int i = 0; i < this.mac.length; i++) {
                    byte[] macBytes = this.mac[i];
                    if (macBytes != null) {
                        output.writeBytes(10, macBytes);
                    }
                }
            }
            byte[][] ips = this.ip;
            if (ips != null && ips.length > 0) {
                for (int i2 = 0; i2 < this.ip.length; i2++) {
                    byte[] ipBytes = this.ip[i2];
                    if (ipBytes != null) {
                        output.writeBytes(11, ipBytes);
                    }
                }
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeBytes(12, this.vcode_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeInt32(13, this.status_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeBytes(14, this.industry_);
            }
            if ((this.bitField0_ & 128) != 0) {
                output.writeFixed32(15, this.retry_);
            }
            if ((this.bitField0_ & 256) != 0) {
                output.writeBytes(16, this.version_);
            }
            vst_business_info businessInfo = this.businfo;
            if (businessInfo != null) {
                output.writeMessage(17, businessInfo);
            }
            terminal_info terminalInfo = this.terminfo;
            if (terminalInfo != null) {
                output.writeMessage(18, terminalInfo);
            }
            if ((this.bitField0_ & 512) != 0) {
                output.writeBytes(19, this.reserved_);
            }
            if ((this.bitField0_ & 1024) != 0) {
                output.writeBytes(20, this.publicip_);
            }
            if ((this.bitField0_ & 2048) != 0) {
                output.writeBytes(21, this.tab_);
            }
            if ((this.bitField0_ & 4096) != 0) {
                output.writeFixed32(22, this.siteid_);
            }
            push_info pushInfo = this.pushinfo;
            if (pushInfo != null) {
                output.writeMessage(23, pushInfo);
            }
            // Null friend nodes are skipped, like null entries in mac and ip.
            csr_node[] friends = this.friendlist;
            if (friends != null && friends.length > 0) {
                int i3 = 0;
                while (true) {
                    csr_node[] currentFriends = this.friendlist;
                    if (i3 >= currentFriends.length) {
                        break;
                    }
                    csr_node node = currentFriends[i3];
                    if (node != null) {
                        output.writeMessage(24, node);
                    }
                    i3++;
                }
            }
            if ((this.bitField0_ & 8192) != 0) {
                output.writeFixed32(25, this.visitortype_);
            }
            super.writeTo(output);
        }

        /**
         * Parses a fresh instance. Fields missing from the input keep their initial values.
         */
        public static login parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new login().mergeFrom(input);
        }

        /**
         * Reads tags until the end of input. Each tag is (field number << 3) | wire type, so every
         * case label encodes both the field and its encoding.
         */
        @Override // MessageNano
        public login mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted.
                    case 0:
                        return this;
                    // A repeated nested message merges into the existing instance instead of
                    // replacing it.
                    case 10:
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }
                        input.readMessage(this.user);
                        break;
                    // 29 = (3 << 3) | 5, where wire type 5 is fixed32.
                    case 29:
                        this.eid = input.readFixed32();
                        break;
                    // Only 0, 1 and 2 are accepted. Any other value is dropped silently, and
                    // device keeps its previous value.
                    case 32:
                        int deviceValue = input.readInt32();
                        if (deviceValue == 0 || deviceValue == 1 || deviceValue == 2) {
                            this.device = deviceValue;
                            break;
                        } else {
                            break;
                        }
                    // Only 0 through 5 are accepted. Other values are dropped and role is
                    // unchanged.
                    case 40:
                        int roleValue = input.readInt32();
                        if (roleValue == 0 || roleValue == 1 || roleValue == 2 || roleValue == 3 || roleValue == 4 || roleValue == 5) {
                            this.role = roleValue;
                            break;
                        } else {
                            break;
                        }
                    case 50:
                        this.username_ = input.readBytes();
                        this.bitField0_ |= 1;
                        break;
                    case 58:
                        this.passwd_ = input.readBytes();
                        this.bitField0_ |= 2;
                        break;
                    case 66:
                        this.checkinfo_ = input.readBytes();
                        this.bitField0_ |= 4;
                        break;
                    case 77:
                        this.servicetype_ = input.readFixed32();
                        this.bitField0_ |= 8;
                        break;
                    // 82 = (10 << 3) | 2, a length-delimited record. Repeated values are appended
                    // to any entries already present, not substituted for them.
                    case 82:
                        // This counts how many consecutive field 10 records follow, without
                        // consuming them.
                        int macArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        byte[][] oldMacs = this.mac;
                        int macLength = oldMacs == null ? 0 : oldMacs.length;
                        byte[][] newMacs = new byte[(macArrayLength + macLength)][];
                        if (macLength != 0) {
                            System.arraycopy(oldMacs, 0, newMacs, 0, macLength);
                        }
                        // Every element except the last is followed by a readTag that consumes the
                        // next record's tag. The last one is read without it, so the outer loop's
                        // readTag sees whatever comes next. Example: 2 existing entries plus 3 on
                        // the wire gives 5 slots. Slots 2 and 3 consume a trailing tag and slot 4
                        // does not.
                        while (macLength < newMacs.length - 1) {
                            newMacs[macLength] = input.readBytes();
                            input.readTag();
                            macLength++;
                        }
                        newMacs[macLength] = input.readBytes();
                        this.mac = newMacs;
                        break;
                    // 90 = (11 << 3) | 2. Same append pattern as mac.
                    case 90:
                        int ipArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        byte[][] oldIps = this.ip;
                        int ipLength = oldIps == null ? 0 : oldIps.length;
                        byte[][] newIps = new byte[(ipArrayLength + ipLength)][];
                        if (ipLength != 0) {
                            System.arraycopy(oldIps, 0, newIps, 0, ipLength);
                        }
                        while (ipLength < newIps.length - 1) {
                            newIps[ipLength] = input.readBytes();
                            input.readTag();
                            ipLength++;
                        }
                        newIps[ipLength] = input.readBytes();
                        this.ip = newIps;
                        break;
                    case 98:
                        this.vcode_ = input.readBytes();
                        this.bitField0_ |= 16;
                        break;
                    // Only 0 through 3 are accepted. The presence bit is set only for an accepted
                    // value, so a rejected status leaves hasStatus() unchanged.
                    case 104:
                        int statusValue = input.readInt32();
                        if (statusValue == 0 || statusValue == 1 || statusValue == 2 || statusValue == 3) {
                            this.status_ = statusValue;
                            this.bitField0_ |= 32;
                            break;
                        } else {
                            break;
                        }
                    case 114:
                        this.industry_ = input.readBytes();
                        this.bitField0_ |= 64;
                        break;
                    case 125:
                        this.retry_ = input.readFixed32();
                        this.bitField0_ |= 128;
                        break;
                    case 130:
                        this.version_ = input.readBytes();
                        this.bitField0_ |= 256;
                        break;
                    case 138:
                        if (this.businfo == null) {
                            this.businfo = new vst_business_info();
                        }
                        input.readMessage(this.businfo);
                        break;
                    case 146:
                        if (this.terminfo == null) {
                            this.terminfo = new terminal_info();
                        }
                        input.readMessage(this.terminfo);
                        break;
                    case 154:
                        this.reserved_ = input.readBytes();
                        this.bitField0_ |= 512;
                        break;
                    case 162:
                        this.publicip_ = input.readBytes();
                        this.bitField0_ |= 1024;
                        break;
                    case 170:
                        this.tab_ = input.readBytes();
                        this.bitField0_ |= 2048;
                        break;
                    case 181:
                        this.siteid_ = input.readFixed32();
                        this.bitField0_ |= 4096;
                        break;
                    case 186:
                        if (this.pushinfo == null) {
                            this.pushinfo = new push_info();
                        }
                        input.readMessage(this.pushinfo);
                        break;
                    // 194 = (24 << 3) | 2. Same append pattern as mac, but each element is a
                    // freshly constructed csr_node filled by readMessage.
                    case 194:
                        int friendArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                        csr_node[] oldFriends = this.friendlist;
                        int friendLength = oldFriends == null ? 0 : oldFriends.length;
                        csr_node[] newFriends = new csr_node[(friendArrayLength + friendLength)];
                        if (friendLength != 0) {
                            System.arraycopy(oldFriends, 0, newFriends, 0, friendLength);
                        }
                        while (friendLength < newFriends.length - 1) {
                            newFriends[friendLength] = new csr_node();
                            input.readMessage(newFriends[friendLength]);
                            input.readTag();
                            friendLength++;
                        }
                        newFriends[friendLength] = new csr_node();
                        input.readMessage(newFriends[friendLength]);
                        this.friendlist = newFriends;
                        break;
                    case 205:
                        this.visitortype_ = input.readFixed32();
                        this.bitField0_ |= 8192;
                        break;
                    // Unrecognised fields are skipped. Parsing stops early when parseUnknownField
                    // returns false.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Getters return the stored array itself, not a copy. The value is meaningful only when
         * the matching has* method returns true.
         */
        public byte[] getCheckinfo() {
            return this.checkinfo_;
        }

        public byte[] getIndustry() {
            return this.industry_;
        }

        public byte[] getPasswd() {
            return this.passwd_;
        }

        public byte[] getPublicip() {
            return this.publicip_;
        }

        public byte[] getReserved() {
            return this.reserved_;
        }

        public int getRetry() {
            return this.retry_;
        }

        public int getServicetype() {
            return this.servicetype_;
        }

        public int getSiteid() {
            return this.siteid_;
        }

        public int getStatus() {
            return this.status_;
        }

        public byte[] getTab() {
            return this.tab_;
        }

        public byte[] getUsername() {
            return this.username_;
        }

        public byte[] getVcode() {
            return this.vcode_;
        }

        public byte[] getVersion() {
            return this.version_;
        }

        public int getVisitortype() {
            return this.visitortype_;
        }

        /**
         * Presence tests against bitField0_, using the same bit as the matching setter.
         */
        public boolean hasCheckinfo() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasIndustry() {
            return (this.bitField0_ & 64) != 0;
        }

        public boolean hasPasswd() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasPublicip() {
            return (this.bitField0_ & 1024) != 0;
        }

        public boolean hasReserved() {
            return (this.bitField0_ & 512) != 0;
        }

        public boolean hasRetry() {
            return (this.bitField0_ & 128) != 0;
        }

        public boolean hasServicetype() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasSiteid() {
            return (this.bitField0_ & 4096) != 0;
        }

        public boolean hasStatus() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean hasTab() {
            return (this.bitField0_ & 2048) != 0;
        }

        public boolean hasUsername() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasVcode() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasVersion() {
            return (this.bitField0_ & 256) != 0;
        }

        public boolean hasVisitortype() {
            return (this.bitField0_ & 8192) != 0;
        }

        /**
         * One friend-list entry. It has no presence bits: nickname is always written, and user is
         * written only when non-null.
         */
        public static final class csr_node extends MessageNano {
            private static volatile csr_node[] _emptyArray;
            public byte[] nickname;
            public CgTypes.User user;

            public csr_node() {
                clear();
            }

            /**
             * Lazily creates one shared zero-length array. Double-checked locking on the volatile
             * field means all threads see a single instance.
             */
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

            public static csr_node parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new csr_node(), data);
            }

            /**
             * Resets to defaults. Setting cachedSize to -1 marks the cached serialized size as
             * stale.
             */
            public csr_node clear() {
                this.user = null;
                this.nickname = WireFormatNano.EMPTY_BYTES;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Must count exactly what writeTo emits. nickname is always included, even when it is
             * empty, because writeTo always writes field 2.
             */
            @Override // com.google.protobuf.nano.MessageNano
            public int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();
                CgTypes.User user = this.user;
                if (user != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, user);
                }
                return computeSerializedSize + CodedOutputByteBufferNano.computeBytesSize(2, this.nickname);
            }

            @Override // MessageNano
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                CgTypes.User user = this.user;
                if (user != null) {
                    output.writeMessage(1, user);
                }
                output.writeBytes(2, this.nickname);
                super.writeTo(output);
            }

            public static csr_node parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new csr_node().mergeFrom(input);
            }

            /**
             * Tag 10 is user (field 1) and tag 18 is nickname (field 2), both length-delimited. A
             * repeated user merges into the existing instance.
             */
            @Override // MessageNano
            public csr_node mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    } else if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.nickname = input.readBytes();
                    }
                }
            }
        }
    }
}
