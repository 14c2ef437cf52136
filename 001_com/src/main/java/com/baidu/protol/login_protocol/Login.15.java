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
     * Message with 25 optional fields. Each field has a presence bit in bitField0_, set by a
     * setter or by parsing, and only flagged fields are serialized.
     */
    final class vst_business_info extends MessageNano {
        private byte[] baiduid_;
        private byte[] bdclkid_;
        private int bitField0_;
        private int calltime_;
        private int fcalls_;
        private int fcalltime_;
        private byte[] frequent_;
        private byte[] fs_;
        private int ftime_;
        private byte[] hbdclckidsf_;
        private byte[] header_;
        private byte[] keyword_;
        private int lc_;
        private int lcallc_;
        private int lcalls_;
        private int lcalltime_;
        private byte[] ls_;
        private int ltime_;
        private int lv_;
        private int lvp_;
        private byte[] referrer_;
        private int time_;
        private byte[] title_;
        private byte[] useragent_;
        private byte[] word_;
        private byte[] wordid_;

        /**
         * Setting a field also sets its presence bit, so writeTo emits it even when the value is
         * zero.
         */
        public vst_business_info setLvp(int lvp) {
            this.lvp_ = lvp;
            this.bitField0_ |= 1024;
            return this;
        }

        public vst_business_info setReferrer(byte[] referrer) {
            // A null array throws NullPointerException here. The array is stored as given, so
            // later changes to it show up in the message.
            Objects.requireNonNull(referrer);
            this.referrer_ = referrer;
            this.bitField0_ |= 4096;
            return this;
        }

        public vst_business_info setTime(int time) {
            this.time_ = time;
            this.bitField0_ |= 256;
            return this;
        }

        public vst_business_info setTitle(byte[] title) {
            Objects.requireNonNull(title);
            this.title_ = title;
            this.bitField0_ |= 8192;
            return this;
        }

        public vst_business_info setUseragent(byte[] useragent) {
            Objects.requireNonNull(useragent);
            this.useragent_ = useragent;
            this.bitField0_ |= 8388608;
            return this;
        }

        public vst_business_info setWord(byte[] word) {
            Objects.requireNonNull(word);
            this.word_ = word;
            this.bitField0_ |= 2;
            return this;
        }

        public vst_business_info setWordid(byte[] wordid) {
            Objects.requireNonNull(wordid);
            this.wordid_ = wordid;
            this.bitField0_ |= 4;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano outputByteBufferNano) throws IOException {
            // Bit n-1 of bitField0_ marks field n, so 1024 is bit 10 for field 11 (lvp_) and
            // 8388608 is bit 23 for field 24 (useragent_). Only flagged fields are written.
            if ((this.bitField0_ & 1) != 0) {
                outputByteBufferNano.writeBytes(1, this.bdclkid_);
            }
            if ((this.bitField0_ & 2) != 0) {
                outputByteBufferNano.writeBytes(2, this.word_);
            }
            if ((this.bitField0_ & 4) != 0) {
                outputByteBufferNano.writeBytes(3, this.wordid_);
            }
            if ((this.bitField0_ & 8) != 0) {
                outputByteBufferNano.writeBytes(4, this.keyword_);
            }
            if ((this.bitField0_ & 16) != 0) {
                outputByteBufferNano.writeBytes(5, this.fs_);
            }
            if ((this.bitField0_ & 32) != 0) {
                // Fixed32 fields always take four bytes after the tag, whatever their value, so
                // zero costs as much as any other number.
                outputByteBufferNano.writeFixed32(6, this.ftime_);
            }
            if ((this.bitField0_ & 64) != 0) {
                outputByteBufferNano.writeBytes(7, this.ls_);
            }
            if ((this.bitField0_ & 128) != 0) {
                outputByteBufferNano.writeFixed32(8, this.ltime_);
            }
            if ((this.bitField0_ & 256) != 0) {
                outputByteBufferNano.writeFixed32(9, this.time_);
            }
            if ((this.bitField0_ & 512) != 0) {
                outputByteBufferNano.writeFixed32(10, this.lv_);
            }
            if ((this.bitField0_ & 1024) != 0) {
                outputByteBufferNano.writeFixed32(11, this.lvp_);
            }
            if ((this.bitField0_ & 2048) != 0) {
                outputByteBufferNano.writeFixed32(12, this.lc_);
            }
            if ((this.bitField0_ & 4096) != 0) {
                outputByteBufferNano.writeBytes(13, this.referrer_);
            }
            if ((this.bitField0_ & 8192) != 0) {
                outputByteBufferNano.writeBytes(14, this.title_);
            }
            if ((this.bitField0_ & 16384) != 0) {
                outputByteBufferNano.writeBytes(15, this.frequent_);
            }
            if ((this.bitField0_ & 32768) != 0) {
                outputByteBufferNano.writeFixed32(16, this.calltime_);
            }
            if ((this.bitField0_ & 65536) != 0) {
                outputByteBufferNano.writeFixed32(17, this.fcalltime_);
            }
            if ((this.bitField0_ & 131072) != 0) {
                outputByteBufferNano.writeFixed32(18, this.lcalltime_);
            }
            if ((this.bitField0_ & 262144) != 0) {
                outputByteBufferNano.writeFixed32(19, this.lcallc_);
            }
            if ((this.bitField0_ & 524288) != 0) {
                outputByteBufferNano.writeFixed32(20, this.fcalls_);
            }
            if ((this.bitField0_ & 1048576) != 0) {
                outputByteBufferNano.writeFixed32(21, this.lcalls_);
            }
            if ((this.bitField0_ & 2097152) != 0) {
                outputByteBufferNano.writeBytes(22, this.baiduid_);
            }
            if ((this.bitField0_ & 4194304) != 0) {
                outputByteBufferNano.writeBytes(23, this.hbdclckidsf_);
            }
            if ((this.bitField0_ & 8388608) != 0) {
                outputByteBufferNano.writeBytes(24, this.useragent_);
            }
            if ((this.bitField0_ & 16777216) != 0) {
                outputByteBufferNano.writeBytes(25, this.header_);
            }
            super.writeTo(outputByteBufferNano);
        }

        /**
         * Builds a fresh message and fills it from the stream until tag 0 or an unparseable
         * unknown field.
         */
        public static vst_business_info parseFrom(CodedInputByteBufferNano inputByteBufferNano) throws IOException {
            return new vst_business_info().mergeFrom(inputByteBufferNano);
        }

        @Override
        public vst_business_info mergeFrom(CodedInputByteBufferNano inputByteBufferNano) throws IOException {
            // Fields are applied in stream order. A field seen twice keeps the last value, and its
            // bit stays set.
            while (true) {
                int tag = inputByteBufferNano.readTag();
                // Each tag is the field number times 8 plus the wire type. 10 is field 1
                // length-delimited (1*8+2), 53 is field 6 fixed32 (6*8+5), and 202 is field 25
                // (25*8+2).
                switch (tag) {
                    // Tag 0 means the input is exhausted.
                    case 0:
                        return this;
                    case 10:
                        this.bdclkid_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        this.word_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 2;
                        break;
                    case 26:
                        this.wordid_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 4;
                        break;
                    case 34:
                        this.keyword_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 8;
                        break;
                    case 42:
                        this.fs_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 16;
                        break;
                    case 53:
                        this.ftime_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 32;
                        break;
                    case 58:
                        this.ls_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 64;
                        break;
                    case 69:
                        this.ltime_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 128;
                        break;
                    case 77:
                        this.time_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 256;
                        break;
                    case 85:
                        this.lv_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 512;
                        break;
                    case 93:
                        this.lvp_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 1024;
                        break;
                    case 101:
                        this.lc_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 2048;
                        break;
                    case 106:
                        this.referrer_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 4096;
                        break;
                    case 114:
                        this.title_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 8192;
                        break;
                    case 122:
                        this.frequent_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 16384;
                        break;
                    case 133:
                        this.calltime_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 32768;
                        break;
                    case 141:
                        this.fcalltime_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 65536;
                        break;
                    case 149:
                        this.lcalltime_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 131072;
                        break;
                    case 157:
                        this.lcallc_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 262144;
                        break;
                    case 165:
                        this.fcalls_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 524288;
                        break;
                    case 173:
                        this.lcalls_ = inputByteBufferNano.readFixed32();
                        this.bitField0_ |= 1048576;
                        break;
                    case 178:
                        this.baiduid_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 2097152;
                        break;
                    case 186:
                        this.hbdclckidsf_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 4194304;
                        break;
                    case 194:
                        this.useragent_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 8388608;
                        break;
                    case 202:
                        this.header_ = inputByteBufferNano.readBytes();
                        this.bitField0_ |= 16777216;
                        break;
                    // Fields not listed here are skipped by parseUnknownField. When it returns
                    // false, parsing stops and the message keeps what was read so far.
                    default:
                        if (WireFormatNano.parseUnknownField(inputByteBufferNano, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Byte-array getters return the stored array itself. A byte field that was never set or
         * parsed returns null, so check the matching has method first.
         */
        public byte[] getBaiduid() {
            return this.baiduid_;
        }

        public byte[] getBdclkid() {
            return this.bdclkid_;
        }

        public int getCalltime() {
            return this.calltime_;
        }

        public int getFcalls() {
            return this.fcalls_;
        }

        public int getFcalltime() {
            return this.fcalltime_;
        }

        public byte[] getFrequent() {
            return this.frequent_;
        }

        public byte[] getFs() {
            return this.fs_;
        }

        /**
         * Int getters return 0 for a field that was never set. Use the has method to tell that
         * apart from a real zero.
         */
        public int getFtime() {
            return this.ftime_;
        }

        public byte[] getHbdclckidsf() {
            return this.hbdclckidsf_;
        }

        public byte[] getHeader() {
            return this.header_;
        }

        public byte[] getKeyword() {
            return this.keyword_;
        }

        public int getLc() {
            return this.lc_;
        }

        public int getLcallc() {
            return this.lcallc_;
        }

        public int getLcalls() {
            return this.lcalls_;
        }

        public int getLcalltime() {
            return this.lcalltime_;
        }

        public byte[] getLs() {
            return this.ls_;
        }

        public int getLtime() {
            return this.ltime_;
        }

        public int getLv() {
            return this.lv_;
        }

        public int getLvp() {
            return this.lvp_;
        }

        public byte[] getReferrer() {
            return this.referrer_;
        }

        public int getTime() {
            return this.time_;
        }

        public byte[] getTitle() {
            return this.title_;
        }

        public byte[] getUseragent() {
            return this.useragent_;
        }

        public byte[] getWord() {
            return this.word_;
        }

        public byte[] getWordid() {
            return this.wordid_;
        }

        public boolean hasBaiduid() {
            return (this.bitField0_ & 2097152) != 0;
        }

        public boolean hasBdclkid() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasCalltime() {
            return (this.bitField0_ & 32768) != 0;
        }

        public boolean hasFcalls() {
            return (this.bitField0_ & 524288) != 0;
        }

        public boolean hasFcalltime() {
            return (this.bitField0_ & 65536) != 0;
        }

        public boolean hasFrequent() {
            return (this.bitField0_ & 16384) != 0;
        }

        public boolean hasFs() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasFtime() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean hasHbdclckidsf() {
            return (this.bitField0_ & 4194304) != 0;
        }

        public boolean hasHeader() {
            return (this.bitField0_ & 16777216) != 0;
        }

        public boolean hasKeyword() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasLc() {
            return (this.bitField0_ & 2048) != 0;
        }

        public boolean hasLcallc() {
            return (this.bitField0_ & 262144) != 0;
        }

        public boolean hasLcalls() {
            return (this.bitField0_ & 1048576) != 0;
        }

        public boolean hasLcalltime() {
            return (this.bitField0_ & 131072) != 0;
        }

        public boolean hasLs() {
            return (this.bitField0_ & 64) != 0;
        }

        public boolean hasLtime() {
            return (this.bitField0_ & 128) != 0;
        }

        public boolean hasLv() {
            return (this.bitField0_ & 512) != 0;
        }

        public boolean hasLvp() {
            return (this.bitField0_ & 1024) != 0;
        }

        public boolean hasReferrer() {
            return (this.bitField0_ & 4096) != 0;
        }

        public boolean hasTime() {
            return (this.bitField0_ & 256) != 0;
        }

        public boolean hasTitle() {
            return (this.bitField0_ & 8192) != 0;
        }

        public boolean hasUseragent() {
            return (this.bitField0_ & 8388608) != 0;
        }

        public boolean hasWord() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasWordid() {
            return (this.bitField0_ & 4) != 0;
        }
    }

    /**
     * Message with user, eid, device and status always handled, a repeated toids list, and six
     * optional fields tracked in bitField0_ bits 1 through 32.
     */
    final class vst_changestat extends MessageNano {
        private static volatile vst_changestat[] _emptyArray;
        private byte[] adata_;
        private int bitField0_;
        public int device;
        public int eid;
        private byte[] info_;
        private int lststatus_;
        private byte[] reason_;
        private byte[] sessionid_;
        private int siteid_;
        public int status;
        public CgTypes.User[] toids;
        public CgTypes.User user;

        /**
         * Starts from clear(), so byte fields hold the shared empty array and toids holds an empty
         * array instead of null.
         */
        public vst_changestat() {
            this.clear();
        }

        /**
         * Double-checked lazy init. The field is volatile so a thread that skips the lock still
         * sees the fully built array.
         */
        public static vst_changestat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new vst_changestat[0];
                    }
                }
            }

            return _emptyArray;
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
         */
        public static vst_changestat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new vst_changestat(), data);
        }

        public vst_changestat clear() {
            // Resetting bitField0_ to 0 drops every optional field's presence at once, so none of
            // them is written until set again.
            this.bitField0_ = 0;
            this.user = null;
            this.eid = 0;
            this.device = 0;
            this.status = 0;
            this.lststatus_ = 0;
            this.siteid_ = 0;
            this.toids = CgTypes.User.emptyArray();
            // One shared zero-length array stands for every unset byte field, so byte getters
            // never return null after clear().
            byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
            this.sessionid_ = emptyBytes;
            this.info_ = emptyBytes;
            this.reason_ = emptyBytes;
            this.adata_ = emptyBytes;
            // -1 marks the serialized size as not yet computed, so the next size request
            // recomputes it after the reset.
            this.cachedSize = -1;
            return this;
        }

        public vst_changestat clearAdata() {
            this.adata_ = WireFormatNano.EMPTY_BYTES;
            // -33 is ~32, which clears only the adata_ presence bit. The other clear methods use
            // ~8, ~1, ~16, ~4 and ~2 the same way, each matching its setter's bit.
            this.bitField0_ &= -33;
            return this;
        }

        public vst_changestat clearInfo() {
            this.info_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -9;
            return this;
        }

        public vst_changestat clearLststatus() {
            this.lststatus_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public vst_changestat clearReason() {
            this.reason_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -17;
            return this;
        }

        public vst_changestat clearSessionid() {
            this.sessionid_ = WireFormatNano.EMPTY_BYTES;
            this.bitField0_ &= -5;
            return this;
        }

        public vst_changestat clearSiteid() {
            this.siteid_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            CgTypes.User currentUser = this.user;
            if (currentUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, currentUser);
            }

            // eid, device and status have no presence bit and are always counted, even when zero.
            // writeTo writes them unconditionally too, and this size must mirror writeTo field for
            // field.
            size += CodedOutputByteBufferNano.computeFixed32Size(2, this.eid);
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.device);
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.lststatus_);
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(6, this.siteid_);
            }

            // Null slots in toids are skipped here and in writeTo alike. An empty or null array
            // adds nothing.
            if (this.toids != null && this.toids.length > 0) {
                for (int index = 0; index < this.toids.length; ++index) {
                    CgTypes.User toid = this.toids[index];
                    if (toid != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, toid);
                    }
                }
            }

            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, this.sessionid_);
            }

            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(9, this.info_);
            }

            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(10, this.reason_);
            }

            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(11, this.adata_);
            }

            return size;
        }

        /**
         * Each setter rejects null and sets its own presence bit: adata_ 32, info_ 8, lststatus_
         * 1, reason_ 16, sessionid_ 4, siteid_ 2.
         */
        public vst_changestat setAdata(byte[] adata) {
            Objects.requireNonNull(adata);
            this.adata_ = adata;
            this.bitField0_ |= 32;
            return this;
        }

        public vst_changestat setInfo(byte[] info) {
            Objects.requireNonNull(info);
            this.info_ = info;
            this.bitField0_ |= 8;
            return this;
        }

        /**
         * No 0 to 6 check happens here. An out-of-range value set directly is written as is, while
         * parsing would drop it.
         */
        public vst_changestat setLststatus(int lststatus) {
            this.lststatus_ = lststatus;
            this.bitField0_ |= 1;
            return this;
        }

        public vst_changestat setReason(byte[] reason) {
            Objects.requireNonNull(reason);
            this.reason_ = reason;
            this.bitField0_ |= 16;
            return this;
        }

        public vst_changestat setSessionid(byte[] sessionid) {
            Objects.requireNonNull(sessionid);
            this.sessionid_ = sessionid;
            this.bitField0_ |= 4;
            return this;
        }

        /**
         * The value is stored without a range check, unlike parsing, which accepts no particular
         * range for siteid_ either. It is written as fixed32, four bytes.
         */
        public vst_changestat setSiteid(int siteid_) {
            this.siteid_ = siteid_;
            this.bitField0_ |= 2;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The user is written only when non-null. Field order follows field numbers, matching
            // computeSerializedSize.
            CgTypes.User currentUser = this.user;
            if (currentUser != null) {
                output.writeMessage(1, currentUser);
            }

            // eid is fixed32 (four bytes). device and status are varints, so small values take one
            // byte after the tag.
            output.writeFixed32(2, this.eid);
            output.writeInt32(3, this.device);
            output.writeInt32(4, this.status);
            if ((this.bitField0_ & 1) != 0) {
                output.writeInt32(5, this.lststatus_);
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeFixed32(6, this.siteid_);
            }

            if (this.toids != null && this.toids.length > 0) {
                for (int index = 0; index < this.toids.length; ++index) {
                    CgTypes.User toid = this.toids[index];
                    if (toid != null) {
                        output.writeMessage(7, toid);
                    }
                }
            }

            if ((this.bitField0_ & 4) != 0) {
                output.writeBytes(8, this.sessionid_);
            }

            if ((this.bitField0_ & 8) != 0) {
                output.writeBytes(9, this.info_);
            }

            if ((this.bitField0_ & 16) != 0) {
                output.writeBytes(10, this.reason_);
            }

            if ((this.bitField0_ & 32) != 0) {
                output.writeBytes(11, this.adata_);
            }

            super.writeTo(output);
        }

        public static vst_changestat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new vst_changestat()).mergeFrom(input);
        }

        @Override
        public vst_changestat mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                int value;
                switch (tag) {
                    case 10:
                        // A second field-1 message merges into the existing user instead of
                        // replacing it.
                        if (this.user == null) {
                            this.user = new CgTypes.User();
                        }
                        input.readMessage(this.user);
                        break;
                    case 21:
                        this.eid = input.readFixed32();
                        break;
                    case 24:
                        value = input.readInt32();
                        // Only 0 and 1 are accepted for device. Any other value is skipped without
                        // error and the previous value stays.
                        switch (value) {
                            case 0:
                            case 1:
                                this.device = value;
                                break;
                        }
                        break;
                    case 32:
                        value = input.readInt32();
                        // Status accepts 0 through 6 only. Other values, negatives included, are
                        // dropped and the earlier status is kept.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.status = value;
                                break;
                        }
                        break;
                    case 40:
                        value = input.readInt32();
                        // Same 0 to 6 range as status. The presence bit is set only when the value
                        // is accepted, so an out-of-range value leaves hasLststatus() as it was.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.lststatus_ = value;
                                this.bitField0_ |= 1;
                                break;
                        }
                        break;
                    // 53 is field 6 fixed32 (6*8+5). siteid_ gets presence bit 2.
                    case 53:
                        this.siteid_ = input.readFixed32();
                        this.bitField0_ |= 2;
                        break;
                    // 58 is field 7 length-delimited (7*8+2). Each entry is one User message.
                    case 58:
                        // Counts this tag-58 entry plus any tag-58 entries right after it, so one
                        // array growth covers the whole run. The stream is left at the first
                        // entry.
                        int addedCount = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        CgTypes.User[] oldToids = this.toids;
                        int index = oldToids == null ? 0 : oldToids.length;
                        // New entries go after any already held, so merging twice keeps both sets.
                        // With 2 held and a run of 3, the array grows to 5.
                        CgTypes.User[] users = new CgTypes.User[addedCount + index];
                        if (index != 0) {
                            System.arraycopy(oldToids, 0, users, 0, index);
                        }

                        // Every entry but the last is followed by another tag 58 from the counted
                        // run. That tag is read and dropped here to reach the next message.
                        while (index < users.length - 1) {
                            users[index] = new CgTypes.User();
                            input.readMessage(users[index]);
                            input.readTag();
                            ++index;
                        }

                        // The last entry is read without consuming a tag, so the next tag is left
                        // for the readTag at the top of the loop.
                        users[index] = new CgTypes.User();
                        input.readMessage(users[index]);
                        this.toids = users;
                        break;
                    // 66, 74, 82 and 90 are fields 8 to 11, all length-delimited, each setting its
                    // own presence bit.
                    case 66:
                        this.sessionid_ = input.readBytes();
                        this.bitField0_ |= 4;
                        break;
                    case 74:
                        this.info_ = input.readBytes();
                        this.bitField0_ |= 8;
                        break;
                    case 82:
                        this.reason_ = input.readBytes();
                        this.bitField0_ |= 16;
                        break;
                    case 90:
                        this.adata_ = input.readBytes();
                        this.bitField0_ |= 32;
                        break;
                    default:
                        // Unknown fields are skipped. A false result ends parsing with the fields
                        // read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public byte[] getAdata() {
            return this.adata_;
        }

        public byte[] getInfo() {
            return this.info_;
        }

        /**
         * Returns 0 when unset. hasLststatus() separates that from a parsed or set 0.
         */
        public int getLststatus() {
            return this.lststatus_;
        }

        public byte[] getReason() {
            return this.reason_;
        }

        public byte[] getSessionid() {
            return this.sessionid_;
        }

        public int getSiteid() {
            return this.siteid_;
        }

        public boolean hasAdata() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean hasInfo() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasLststatus() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasReason() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasSessionid() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasSiteid() {
            return (this.bitField0_ & 2) != 0;
        }
    }
}
