/*
 * Defines nano-protobuf message classes for session traffic: Session with its nested Party and
 * Trace, MsgBody with its nested Device, LightAppInfo, Content, ChangeParty and ChangeSessionNode,
 * plus MsgRecord, which wraps a MsgBody with a party list, and PickQueue. Each class works the
 * same way: clear() installs defaults, setters store a value and raise one bit in a private
 * bitField0_ mask, and has-methods test that bit. computeSerializedSize and writeTo emit an
 * optional field only when its bit is set, and a public field either when it is non-null or
 * always. mergeFrom reads tags until end of input, drops enum values outside each field's accepted
 * range and skips unknown tags.
 */
package com.baidu.protol.sess;

import com.baidu.protol.cg.CgTypes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Objects;

/**
 * 话务相关消息
 */
public interface SessBody {
    /**
     * Session snapshot with fifteen fields. id (field 1) is always written, parties form repeated
     * field 3, visitor and creator are written when non-null, and the other eleven scalars are
     * tracked by bits 1 through 1024 of bitField0_, one bit each. Reading and writing both go
     * through the methods below, which must list fields under the same conditions.
     */
    final class Session extends MessageNano {
        /**
         * Shared zero-length array created on first call to emptyArray(); volatile so that the
         * double-checked initialization makes the finished array visible to other threads.
         */
        private static volatile Session[] _emptyArray;
        /**
         * Presence mask for the optional scalars: 1 createTime_, 2 lastTalkTime_, 4 onlyCsrs_, 8
         * finished_, 16 maxrecep_, 32 queueTime_, 64 creatorOprType_, 128 creatorSiteid_, 256
         * visitorSiteid_, 512 recordKey_, 1024 servicetype_.
         */
        private int bitField0_;
        /**
         * Field 2, encoded as sfixed64; defaults to -1 and is written only after setCreateTime or
         * a read sets bit 1.
         */
        private long createTime_;
        /**
         * Field 5 message; null means absent, and mergeFrom merges into an existing instance
         * instead of replacing it.
         */
        public CgTypes.User creator;
        /**
         * Field 11 varint; mergeFrom keeps only 0 to 5 and ignores other values without raising
         * bit 64.
         */
        private int creatorOprType_;
        private long creatorSiteid_;
        /**
         * Field 1 string, written on every serialization even when it still holds the default "-1"
         * set by clear().
         */
        public String id;
        /**
         * Field 6, encoded as fixed64, so it always occupies eight bytes plus a one-byte tag when
         * present.
         */
        private long lastTalkTime_;
        /**
         * Field 10, encoded as sfixed64; defaults to -1 like createTime_.
         */
        private long queueTime_;
        /**
         * Field 15, read and written as fixed32 even though it is an int, so it costs five bytes
         * whenever bit 1024 is set.
         */
        private int servicetype_;
        /**
         * Field 4 message; null means absent.
         */
        public CgTypes.User visitor;
        /**
         * Field 13, encoded as fixed64 under bit 256.
         */
        private long visitorSiteid_;
        /**
         * Repeated field 3. clear() installs the shared empty array; writers skip null entries and
         * tolerate a null array, and mergeFrom appends parsed parties after any already present.
         */
        public Party[] cParties;
        /**
         * Field 8 bool, present only under bit 8, so false-but-set and never-set are
         * distinguishable through hasFinished().
         */
        private boolean finished_;
        /**
         * Field 9, encoded as sfixed32 with default -1; the fixed encoding keeps negatives at four
         * bytes instead of the ten a varint would need.
         */
        private int maxrecep_;
        /**
         * Field 7 bool under bit 4.
         */
        private boolean onlyCsrs_;
        /**
         * Field 14 string under bit 512; default is the empty string.
         */
        private String recordKey_;

        /**
         * Values 0 to 7 here are exactly the range that mergeFrom accepts for Party and Trace stat
         * and for ChangeSessionNode preStat and curStat.
         */
        public interface CsrStat {
            int NONE_STAT = 0;
            int INVITE = 1;
            int ACCEPT = 2;
            int TRANSFERRED = 3;
            int CONFERENCE = 4;
            int TRANSFERRING = 5;
            int JOINCONFERENCE = 6;
            int JOINTALK = 7;
        }

        /**
         * Values 0 to 3 here are exactly the range that mergeFrom accepts for every right field in
         * this file, including MsgBody joinRight.
         */
        public interface Right {
            int SEND_RECV = 0;
            int RECV = 1;
            int SEND = 2;
            int NONE_RIGHT = 3;
        }

        /**
         * One participant entry of a Session (and of MsgRecord): type is always written, user and
         * initiator when non-null, four optional scalars under bits 1 to 8, and a repeated list of
         * Trace entries as field 8.
         */
        public static final class Party extends MessageNano {
            /**
             * Lazily created shared empty Party array, handed out as the default for repeated
             * Party fields.
             */
            private static volatile Party[] _emptyArray;
            /**
             * Presence mask: 1 right_, 2 queuetmo_, 4 sinfo_, 8 stat_.
             */
            private int bitField0_;
            /**
             * Field 7 message; null means absent.
             */
            public CgTypes.User initiator;
            /**
             * Repeated field 8; reads append to the current array rather than replace it.
             */
            public Trace[] trace;
            /**
             * Field 1 varint, always written; mergeFrom keeps only 0 to 5 and otherwise leaves the
             * previous value.
             */
            public int type;
            /**
             * Field 2 message; null means absent.
             */
            public CgTypes.User user;
            /**
             * Field 4, sfixed32, default -1 with bit 2 clear.
             */
            private int queuetmo_;
            /**
             * Field 3 varint, limited to 0 to 3 on read.
             */
            private int right_;
            /**
             * Field 5 bytes; default is the library's shared empty array, never null after
             * clear().
             */
            private byte[] sinfo_;
            /**
             * Field 6 varint, limited to 0 to 7 on read; defaults to 1, not 0.
             */
            private int stat_;

            /**
             * Every instance starts in the cleared state, so all repeated fields hold empty arrays
             * rather than null.
             */
            public Party() {
                clear();
            }

            /**
             * Double-checked lazy creation under the library's LAZY_INIT_LOCK; the second null
             * test stops two racing threads from each creating an array after waiting on the lock.
             */
            public static Party[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Party[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Fills a fresh Party from the whole byte array through the library helper; malformed
             * input surfaces as InvalidProtocolBufferNanoException.
             */
            public static Party parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Party(), data);
            }

            /**
             * Reads a Party from the stream up to its current limit or end; fields absent from the
             * input keep clear() defaults.
             */
            public static Party parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Party().mergeFrom(input);
            }

            /**
             * Restores every field to its default and drops all presence bits, so has-methods
             * report false and writeTo emits only type afterwards.
             */
            public Party clear() {
                bitField0_ = 0;
                type = 0;
                user = null;
                right_ = 0;
                // Unset queue timeout reads back as -1 while hasQueuetmo() stays false.
                queuetmo_ = -1;
                sinfo_ = WireFormatNano.EMPTY_BYTES;
                // Party stat defaults to 1, which is INVITE in CsrStat, whereas Trace.clear() uses
                // 0; getStat() on a fresh Party therefore returns 1.
                stat_ = 1;
                initiator = null;
                // Uses the shared empty Trace array so that loops over trace never see null after
                // a reset.
                trace = Trace.emptyArray();
                // -1 marks the cached size as stale so the next size request recomputes it.
                cachedSize = -1;
                return this;
            }

            /**
             * ANDing with -3 (all bits except 2) drops only the queuetmo_ presence bit; the value
             * returns to -1.
             */
            public Party clearQueuetmo() {
                queuetmo_ = -1;
                bitField0_ = bitField0_ & -3;
                return this;
            }

            /**
             * -2 masks off bit 1 only, clearing the right_ presence while keeping the others.
             */
            public Party clearRight() {
                right_ = 0;
                bitField0_ = bitField0_ & -2;
                return this;
            }

            /**
             * -5 masks off bit 4, so sinfo_ is neither counted nor written afterwards.
             */
            public Party clearSinfo() {
                sinfo_ = WireFormatNano.EMPTY_BYTES;
                bitField0_ = bitField0_ & -5;
                return this;
            }

            /**
             * -9 masks off bit 8; stat_ goes back to its default of 1.
             */
            public Party clearStat() {
                stat_ = 1;
                bitField0_ = bitField0_ & -9;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                // type is counted unconditionally; a cleared Party with type 2 costs one tag byte
                // plus one varint byte, 2 bytes in all.
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, type);
                if (user != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, user);
                }
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, right_);
                }
                if ((bitField0_ & 2) != 0) {
                    // sfixed32 payloads are always four bytes, so even -1 costs 5 bytes with the
                    // tag.
                    size += CodedOutputByteBufferNano.computeSFixed32Size(4, queuetmo_);
                }
                if ((bitField0_ & 4) != 0) {
                    size += CodedOutputByteBufferNano.computeBytesSize(5, sinfo_);
                }
                if ((bitField0_ & 8) != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(6, stat_);
                }
                if (initiator != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, initiator);
                }
                // Null elements are skipped here and in writeTo alike, so the computed size stays
                // equal to the bytes actually written.
                if (trace != null && trace.length > 0) {
                    for (int i = 0; i < trace.length; i++) {
                        Trace element = trace[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Returns -1 when never set; use hasQueuetmo() to tell that default from an explicit
             * -1.
             */
            public int getQueuetmo() {
                return queuetmo_;
            }

            public int getRight() {
                return right_;
            }

            /**
             * Returns the stored array itself, not a copy; changing its contents changes what
             * writeTo emits.
             */
            public byte[] getSinfo() {
                return sinfo_;
            }

            /**
             * Returns 1 on a fresh Party even though bit 8 is clear.
             */
            public int getStat() {
                return stat_;
            }

            /**
             * True only after setQueuetmo or a parsed tag 37; clear() and clearQueuetmo() reset
             * it.
             */
            public boolean hasQueuetmo() {
                return (bitField0_ & 2) != 0;
            }

            public boolean hasRight() {
                return (bitField0_ & 1) != 0;
            }

            public boolean hasSinfo() {
                return (bitField0_ & 4) != 0;
            }

            public boolean hasStat() {
                return (bitField0_ & 8) != 0;
            }

            /**
             * Stores the value and raises bit 2 so that field 4 is serialized.
             */
            public Party setQueuetmo(int value) {
                queuetmo_ = value;
                bitField0_ = bitField0_ | 2;
                return this;
            }

            /**
             * Stores any int and raises bit 1; the 0 to 3 filter exists only in mergeFrom.
             */
            public Party setRight(int value) {
                right_ = value;
                bitField0_ = bitField0_ | 1;
                return this;
            }

            /**
             * Null is rejected with NullPointerException before anything changes; otherwise the
             * caller's array is stored by reference and bit 4 is raised.
             */
            public Party setSinfo(byte[] value) {
                Objects.requireNonNull(value);
                sinfo_ = value;
                bitField0_ = bitField0_ | 4;
                return this;
            }

            /**
             * Stores the value as given and raises bit 8; the 0 to 7 filter applies only to parsed
             * input.
             */
            public Party setStat(int value) {
                stat_ = value;
                bitField0_ = bitField0_ | 8;
                return this;
            }

            @Override
            public Party mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    // Zero means the input or the current length limit is exhausted, so the merged
                    // Party is complete.
                    if (tag == 0) {
                        return this;
                    }
                    // Tag 8 is field 1 as a varint; a value outside 0 to 5 is consumed but
                    // discarded, leaving type unchanged.
                    if (tag == 8) {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                type = value;
                                break;
                        }
                    } else if (tag == 18) {
                        // An existing user is reused, so a second occurrence of field 2 merges
                        // into the first instead of replacing it.
                        if (user == null) {
                            user = new CgTypes.User();
                        }
                        input.readMessage(user);
                    } else if (tag == 24) {
                        // Tag 24 is field 3; only 0 to 3 set right_ and bit 1.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                right_ = value;
                                bitField0_ = bitField0_ | 1;
                                break;
                        }
                    } else if (tag == 37) {
                        // Tag 37 is field 4 with wire type 5 (32-bit fixed); a repeated occurrence
                        // overwrites the earlier value.
                        queuetmo_ = input.readSFixed32();
                        bitField0_ = bitField0_ | 2;
                    } else if (tag == 42) {
                        // Tag 42 is field 5, length-delimited; the library returns a new array for
                        // the bytes.
                        sinfo_ = input.readBytes();
                        bitField0_ = bitField0_ | 4;
                    } else if (tag == 48) {
                        // Tag 48 is field 6; accepted values 0 to 7 match CsrStat, others are
                        // dropped without touching bit 8.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                stat_ = value;
                                bitField0_ = bitField0_ | 8;
                                break;
                        }
                    } else if (tag == 58) {
                        // Tag 58 is field 7; like user, it is created on first sight and merged
                        // into afterwards.
                        if (initiator == null) {
                            initiator = new CgTypes.User();
                        }
                        input.readMessage(initiator);
                    } else if (tag == 66) {
                        // The library counts how many consecutive tag-66 entries start here; with
                        // 2 existing traces and 3 incoming, the new array has 5 slots and slots 2
                        // to 4 get the parsed entries.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = trace == null ? 0 : trace.length;
                        Trace[] newArray = new Trace[i + repeatedFieldArrayLength];
                        if (i != 0) {
                            System.arraycopy(trace, 0, newArray, 0, i);
                        }
                        // Each entry except the last is followed by readTag to consume the next
                        // tag 66 of the run; the last is read without it so the outer loop reads
                        // the tag that follows.
                        while (i < newArray.length - 1) {
                            newArray[i] = new Trace();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new Trace();
                        input.readMessage(newArray[i]);
                        // Assigned only after all entries parse, so a failure mid-run leaves the
                        // previous array in place.
                        trace = newArray;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // type goes out on every write, even when it is 0.
                output.writeInt32(1, type);
                if (user != null) {
                    output.writeMessage(2, user);
                }
                if ((bitField0_ & 1) != 0) {
                    output.writeInt32(3, right_);
                }
                if ((bitField0_ & 2) != 0) {
                    output.writeSFixed32(4, queuetmo_);
                }
                if ((bitField0_ & 4) != 0) {
                    output.writeBytes(5, sinfo_);
                }
                if ((bitField0_ & 8) != 0) {
                    output.writeInt32(6, stat_);
                }
                if (initiator != null) {
                    output.writeMessage(7, initiator);
                }
                if (trace != null && trace.length > 0) {
                    for (int i = 0; i < trace.length; i++) {
                        Trace element = trace[i];
                        if (element != null) {
                            output.writeMessage(8, element);
                        }
                    }
                }
                // Lets the base class append whatever it holds after the declared fields.
                super.writeTo(output);
            }
        }

        /**
         * One history entry of a Party: the same right, queue timeout, sinfo, stat and initiator
         * as Party under field numbers 1 to 5, plus a fixed64 timestamp as field 6, with no
         * always-written field.
         */
        public static final class Trace extends MessageNano {
            private static volatile Trace[] _emptyArray;
            /**
             * Presence mask: 1 right_, 2 queuetmo_, 4 sinfo_, 8 stat_, 16 timestamp_.
             */
            private int bitField0_;
            public CgTypes.User initiator;
            /**
             * Field 2, sfixed32, default -1.
             */
            private int queuetmo_;
            private int right_;
            private byte[] sinfo_;
            /**
             * Field 4; unlike Party, defaults to 0 (NONE_STAT in CsrStat).
             */
            private int stat_;
            /**
             * Field 6, fixed64, present only under bit 16.
             */
            private long timestamp_;

            public Trace() {
                clear();
            }

            /**
             * Same double-checked lazy creation as Party.emptyArray(), producing the default for
             * Party.trace.
             */
            public static Trace[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Trace[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Builds a fresh Trace from the full array through the library helper.
             */
            public static Trace parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Trace(), data);
            }

            public static Trace parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Trace().mergeFrom(input);
            }

            /**
             * Resets every field and presence bit; a cleared Trace contributes no field bytes at
             * all.
             */
            public Trace clear() {
                bitField0_ = 0;
                right_ = 0;
                queuetmo_ = -1;
                sinfo_ = WireFormatNano.EMPTY_BYTES;
                // 0 here versus 1 in Party.clear(), so a fresh Trace and a fresh Party report
                // different stat values.
                stat_ = 0;
                initiator = null;
                timestamp_ = 0L;
                cachedSize = -1;
                return this;
            }

            /**
             * -3 keeps every bit except 2 and restores the -1 default.
             */
            public Trace clearQueuetmo() {
                queuetmo_ = -1;
                bitField0_ = bitField0_ & -3;
                return this;
            }

            /**
             * -2 drops bit 1 and resets right_ to 0.
             */
            public Trace clearRight() {
                right_ = 0;
                bitField0_ = bitField0_ & -2;
                return this;
            }

            /**
             * -5 drops bit 4 and restores the shared empty array.
             */
            public Trace clearSinfo() {
                sinfo_ = WireFormatNano.EMPTY_BYTES;
                bitField0_ = bitField0_ & -5;
                return this;
            }

            /**
             * -9 drops bit 8 and resets stat_ to 0.
             */
            public Trace clearStat() {
                stat_ = 0;
                bitField0_ = bitField0_ & -9;
                return this;
            }

            /**
             * -17 keeps every bit except 16, so the timestamp is no longer serialized.
             */
            public Trace clearTimestamp() {
                timestamp_ = 0L;
                bitField0_ = bitField0_ & -17;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, right_);
                }
                if ((bitField0_ & 2) != 0) {
                    size += CodedOutputByteBufferNano.computeSFixed32Size(2, queuetmo_);
                }
                if ((bitField0_ & 4) != 0) {
                    size += CodedOutputByteBufferNano.computeBytesSize(3, sinfo_);
                }
                if ((bitField0_ & 8) != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(4, stat_);
                }
                if (initiator != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, initiator);
                }
                if ((bitField0_ & 16) != 0) {
                    // A set timestamp always costs 9 bytes: one tag byte plus eight fixed bytes.
                    size += CodedOutputByteBufferNano.computeFixed64Size(6, timestamp_);
                }
                return size;
            }
            public int getQueuetmo() {
                return queuetmo_;
            }
            public int getRight() {
                return right_;
            }
            public byte[] getSinfo() {
                return sinfo_;
            }
            /**
             * Returns 0 on a fresh Trace.
             */
            public int getStat() {
                return stat_;
            }
            /**
             * Returns 0 when unset; only hasTimestamp() tells that apart from a real 0.
             */
            public long getTimestamp() {
                return timestamp_;
            }
            public boolean hasQueuetmo() {
                return (bitField0_ & 2) != 0;
            }
            public boolean hasRight() {
                return (bitField0_ & 1) != 0;
            }
            public boolean hasSinfo() {
                return (bitField0_ & 4) != 0;
            }
            public boolean hasStat() {
                return (bitField0_ & 8) != 0;
            }

            /**
             * Reflects bit 16, raised by setTimestamp or a parsed tag 49.
             */
            public boolean hasTimestamp() {
                return (bitField0_ & 16) != 0;
            }

            /**
             * Stores the value and raises bit 2 so field 2 is emitted.
             */
            public Trace setQueuetmo(int value) {
                queuetmo_ = value;
                bitField0_ = bitField0_ | 2;
                return this;
            }

            /**
             * Stores any int and raises bit 1; mergeFrom alone enforces 0 to 3.
             */
            public Trace setRight(int value) {
                right_ = value;
                bitField0_ = bitField0_ | 1;
                return this;
            }

            /**
             * Rejects null with NullPointerException; otherwise keeps the caller's array by
             * reference under bit 4.
             */
            public Trace setSinfo(byte[] value) {
                Objects.requireNonNull(value);
                sinfo_ = value;
                bitField0_ = bitField0_ | 4;
                return this;
            }

            /**
             * Stores the value and raises bit 8 with no range check.
             */
            public Trace setStat(int value) {
                stat_ = value;
                bitField0_ = bitField0_ | 8;
                return this;
            }

            /**
             * Stores the value and raises bit 16.
             */
            public Trace setTimestamp(long value) {
                timestamp_ = value;
                bitField0_ = bitField0_ | 16;
                return this;
            }

            @Override
            public Trace mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Tag 8 is field 1; only 0 to 3 are kept, others are consumed and dropped.
                    if (tag == 8) {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                right_ = value;
                                bitField0_ = bitField0_ | 1;
                                break;
                        }
                    } else if (tag == 21) {
                        // Tag 21 is field 2 with wire type 5, read as a signed 32-bit fixed value.
                        queuetmo_ = input.readSFixed32();
                        bitField0_ = bitField0_ | 2;
                    } else if (tag == 26) {
                        // Tag 26 is field 3, length-delimited bytes.
                        sinfo_ = input.readBytes();
                        bitField0_ = bitField0_ | 4;
                    } else if (tag == 32) {
                        // Tag 32 is field 4; values 0 to 7 are kept, matching CsrStat.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                stat_ = value;
                                bitField0_ = bitField0_ | 8;
                                break;
                        }
                    } else if (tag == 42) {
                        // Tag 42 is field 5; an existing initiator is merged into rather than
                        // replaced.
                        if (initiator == null) {
                            initiator = new CgTypes.User();
                        }
                        input.readMessage(initiator);
                    } else if (tag == 49) {
                        // Tag 49 is field 6 with wire type 1 (64-bit fixed).
                        timestamp_ = input.readFixed64();
                        bitField0_ = bitField0_ | 16;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if ((bitField0_ & 1) != 0) {
                    output.writeInt32(1, right_);
                }
                if ((bitField0_ & 2) != 0) {
                    output.writeSFixed32(2, queuetmo_);
                }
                if ((bitField0_ & 4) != 0) {
                    output.writeBytes(3, sinfo_);
                }
                if ((bitField0_ & 8) != 0) {
                    output.writeInt32(4, stat_);
                }
                if (initiator != null) {
                    output.writeMessage(5, initiator);
                }
                if ((bitField0_ & 16) != 0) {
                    output.writeFixed64(6, timestamp_);
                }
                super.writeTo(output);
            }
        }

        public Session() {
            // Starts from cleared defaults: id "-1", timestamps -1 or 0, empty party array.
            clear();
        }

        /**
         * Lazily created shared empty Session array, guarded the same way as the nested ones.
         */
        public static Session[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Session[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fills a fresh Session from the entire array via the library helper.
         */
        public static Session parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Session(), data);
        }

        /**
         * Reads a Session from the stream until end or limit; absent fields keep defaults.
         */
        public static Session parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Session().mergeFrom(input);
        }

        /**
         * Returns the message to its defaults and drops all eleven presence bits, so only id is
         * written afterwards.
         */
        public Session clear() {
            bitField0_ = 0;
            // The id default is the two-character string "-1", not empty, and it is always
            // serialized.
            id = "-1";
            // Creation time defaults to -1 with bit 1 clear.
            createTime_ = -1L;
            // Shared empty Party array so iteration never meets null after a reset.
            cParties = Party.emptyArray();
            visitor = null;
            creator = null;
            lastTalkTime_ = 0L;
            onlyCsrs_ = false;
            finished_ = false;
            // Default -1, matching the value clearMaxrecep() restores.
            maxrecep_ = -1;
            // Default -1, matching clearQueueTime().
            queueTime_ = -1L;
            creatorOprType_ = 0;
            creatorSiteid_ = 0L;
            visitorSiteid_ = 0L;
            recordKey_ = "";
            servicetype_ = 0;
            // Invalidates the cached size so the next size request recomputes it.
            cachedSize = -1;
            return this;
        }

        /**
         * -2 drops bit 1 and restores the -1 default.
         */
        public Session clearCreateTime() {
            createTime_ = -1L;
            bitField0_ = bitField0_ & -2;
            return this;
        }

        /**
         * -65 keeps every bit except 64.
         */
        public Session clearCreatorOprType() {
            creatorOprType_ = 0;
            bitField0_ = bitField0_ & -65;
            return this;
        }

        /**
         * -129 keeps every bit except 128.
         */
        public Session clearCreatorSiteid() {
            creatorSiteid_ = 0L;
            bitField0_ = bitField0_ & -129;
            return this;
        }

        /**
         * -9 drops bit 8 and resets finished_ to false.
         */
        public Session clearFinished() {
            finished_ = false;
            bitField0_ = bitField0_ & -9;
            return this;
        }

        /**
         * -3 drops bit 2; the timestamp returns to 0.
         */
        public Session clearLastTalkTime() {
            lastTalkTime_ = 0L;
            bitField0_ = bitField0_ & -3;
            return this;
        }

        /**
         * -17 drops bit 16 and restores -1.
         */
        public Session clearMaxrecep() {
            maxrecep_ = -1;
            bitField0_ = bitField0_ & -17;
            return this;
        }

        /**
         * -5 drops bit 4.
         */
        public Session clearOnlyCsrs() {
            onlyCsrs_ = false;
            bitField0_ = bitField0_ & -5;
            return this;
        }

        /**
         * -33 drops bit 32 and restores -1.
         */
        public Session clearQueueTime() {
            queueTime_ = -1L;
            bitField0_ = bitField0_ & -33;
            return this;
        }

        /**
         * -513 drops bit 512 and resets to the empty string.
         */
        public Session clearRecordKey() {
            recordKey_ = "";
            bitField0_ = bitField0_ & -513;
            return this;
        }

        /**
         * -1025 drops bit 1024.
         */
        public Session clearServicetype() {
            servicetype_ = 0;
            bitField0_ = bitField0_ & -1025;
            return this;
        }

        /**
         * -257 drops bit 256.
         */
        public Session clearVisitorSiteid() {
            visitorSiteid_ = 0L;
            bitField0_ = bitField0_ & -257;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // id is always counted: the default "-1" costs one tag byte, one length byte and two
            // characters, 4 bytes, so a cleared Session sizes to 4 beyond the base share.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, id);
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeSFixed64Size(2, createTime_);
            }
            // Each non-null party adds its own length-prefixed size under field 3.
            if (cParties != null && cParties.length > 0) {
                for (int i = 0; i < cParties.length; i++) {
                    Party element = cParties[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (visitor != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, visitor);
            }
            if (creator != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, creator);
            }
            // Fixed64 fields cost 9 bytes each when present.
            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFixed64Size(6, lastTalkTime_);
            }
            // A set bool costs 2 bytes, one tag and one value byte.
            if ((bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, onlyCsrs_);
            }
            if ((bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, finished_);
            }
            // sfixed32 keeps -1 at four payload bytes.
            if ((bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeSFixed32Size(9, maxrecep_);
            }
            if ((bitField0_ & 32) != 0) {
                // sfixed64 keeps the -1 default at eight payload bytes when set.
                size += CodedOutputByteBufferNano.computeSFixed64Size(10, queueTime_);
            }
            if ((bitField0_ & 64) != 0) {
                // Counted as int32 varint; a negative value set through the setter would take ten
                // payload bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(11, creatorOprType_);
            }
            if ((bitField0_ & 128) != 0) {
                size += CodedOutputByteBufferNano.computeFixed64Size(12, creatorSiteid_);
            }
            if ((bitField0_ & 256) != 0) {
                size += CodedOutputByteBufferNano.computeFixed64Size(13, visitorSiteid_);
            }
            if ((bitField0_ & 512) != 0) {
                // Counts UTF-8 length plus prefix and tag; field 14 still fits in a one-byte tag.
                size += CodedOutputByteBufferNano.computeStringSize(14, recordKey_);
            }
            if ((bitField0_ & 1024) != 0) {
                // Field 15 is the last one whose tag fits in one byte; the fixed32 payload adds
                // four more.
                size += CodedOutputByteBufferNano.computeFixed32Size(15, servicetype_);
            }
            return size;
        }
        /**
         * Returns -1 until a value is set or parsed.
         */
        public long getCreateTime() {
            return createTime_;
        }

        /**
         * Returns 0 by default; parsed values are always within 0 to 5.
         */
        public int getCreatorOprType() {
            return creatorOprType_;
        }

        public long getCreatorSiteid() {
            return creatorSiteid_;
        }

        /**
         * Returns false both when unset and when set to false; hasFinished() distinguishes them.
         */
        public boolean getFinished() {
            return finished_;
        }

        public long getLastTalkTime() {
            return lastTalkTime_;
        }

        /**
         * Returns -1 unless set.
         */
        public int getMaxrecep() {
            return maxrecep_;
        }

        public boolean getOnlyCsrs() {
            return onlyCsrs_;
        }

        /**
         * Returns -1 unless set.
         */
        public long getQueueTime() {
            return queueTime_;
        }

        /**
         * Returns the empty string when unset.
         */
        public String getRecordKey() {
            return recordKey_;
        }

        /**
         * Returns 0 unless set.
         */
        public int getServicetype() {
            return servicetype_;
        }

        public long getVisitorSiteid() {
            return visitorSiteid_;
        }

        /**
         * Reflects bit 1.
         */
        public boolean hasCreateTime() {
            return (bitField0_ & 1) != 0;
        }

        /**
         * Reflects bit 64, raised only by the setter or an accepted parsed value.
         */
        public boolean hasCreatorOprType() {
            return (bitField0_ & 64) != 0;
        }

        public boolean hasCreatorSiteid() {
            return (bitField0_ & 128) != 0;
        }

        /**
         * Reflects bit 8.
         */
        public boolean hasFinished() {
            return (bitField0_ & 8) != 0;
        }

        public boolean hasLastTalkTime() {
            return (bitField0_ & 2) != 0;
        }

        /**
         * Reflects bit 16.
         */
        public boolean hasMaxrecep() {
            return (bitField0_ & 16) != 0;
        }

        public boolean hasOnlyCsrs() {
            return (bitField0_ & 4) != 0;
        }

        /**
         * Reflects bit 32.
         */
        public boolean hasQueueTime() {
            return (bitField0_ & 32) != 0;
        }

        /**
         * Reflects bit 512.
         */
        public boolean hasRecordKey() {
            return (bitField0_ & 512) != 0;
        }

        /**
         * Reflects bit 1024.
         */
        public boolean hasServicetype() {
            return (bitField0_ & 1024) != 0;
        }

        public boolean hasVisitorSiteid() {
            return (bitField0_ & 256) != 0;
        }

        /**
         * Stores the time and raises bit 1 so field 2 is written.
         */
        public Session setCreateTime(long value) {
            createTime_ = value;
            bitField0_ = bitField0_ | 1;
            return this;
        }

        /**
         * Stores any int and raises bit 64; only parsed input is limited to 0 to 5.
         */
        public Session setCreatorOprType(int value) {
            creatorOprType_ = value;
            bitField0_ = bitField0_ | 64;
            return this;
        }

        /**
         * Stores the value and raises bit 128.
         */
        public Session setCreatorSiteid(long value) {
            creatorSiteid_ = value;
            bitField0_ = bitField0_ | 128;
            return this;
        }

        /**
         * Raises bit 8 even for false, so false is then written explicitly.
         */
        public Session setFinished(boolean value) {
            finished_ = value;
            bitField0_ = bitField0_ | 8;
            return this;
        }

        /**
         * Stores the value and raises bit 2.
         */
        public Session setLastTalkTime(long value) {
            lastTalkTime_ = value;
            bitField0_ = bitField0_ | 2;
            return this;
        }

        /**
         * Stores the value and raises bit 16.
         */
        public Session setMaxrecep(int value) {
            maxrecep_ = value;
            bitField0_ = bitField0_ | 16;
            return this;
        }

        /**
         * Raises bit 4 regardless of the value, so false is written too.
         */
        public Session setOnlyCsrs(boolean value) {
            onlyCsrs_ = value;
            bitField0_ = bitField0_ | 4;
            return this;
        }

        /**
         * Stores the value and raises bit 32.
         */
        public Session setQueueTime(long value) {
            queueTime_ = value;
            bitField0_ = bitField0_ | 32;
            return this;
        }

        /**
         * Rejects null with NullPointerException before changing state, then raises bit 512.
         */
        public Session setRecordKey(String value) {
            Objects.requireNonNull(value);
            recordKey_ = value;
            bitField0_ = bitField0_ | 512;
            return this;
        }

        /**
         * Stores the value and raises bit 1024.
         */
        public Session setServicetype(int value) {
            servicetype_ = value;
            bitField0_ = bitField0_ | 1024;
            return this;
        }

        /**
         * Stores the value and raises bit 256.
         */
        public Session setVisitorSiteid(long value) {
            visitorSiteid_ = value;
            bitField0_ = bitField0_ | 256;
            return this;
        }

        @Override
        public Session mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 as a string; a later occurrence overwrites the earlier
                    // one.
                    case 10:
                        id = input.readString();
                        break;
                    // Tag 17 is field 2 with wire type 1, read as signed 64-bit fixed.
                    case 17:
                        createTime_ = input.readSFixed64();
                        bitField0_ = bitField0_ | 1;
                        break;
                    case 26:
                        // Counts the consecutive tag-26 parties ahead; with 1 existing and 2
                        // incoming, the new array holds 3 and indices 1 and 2 are parsed.
                        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int k = cParties == null ? 0 : cParties.length;

                        Party[] newArray26 = new Party[k + j];
                        if (k != 0) {
                            System.arraycopy(cParties, 0, newArray26, 0, k);
                        }
                        // Every party but the last is followed by readTag to consume the next tag
                        // 26 of the run, leaving the last tag read to the outer loop.
                        while (k < newArray26.length - 1) {
                            newArray26[k] = new Party();
                            input.readMessage(newArray26[k]);
                            input.readTag();
                            k++;
                        }
                        newArray26[k] = new Party();
                        input.readMessage(newArray26[k]);
                        // The merged array replaces the old one only after every entry has been
                        // read.
                        cParties = newArray26;
                        break;
                    // Tag 34 is field 4; an existing visitor is merged into.
                    case 34:
                        if (visitor == null) {
                            visitor = new CgTypes.User();
                        }
                        input.readMessage(visitor);
                        break;
                    // Tag 42 is field 5, merged the same way into creator.
                    case 42:
                        if (creator == null) {
                            creator = new CgTypes.User();
                        }
                        input.readMessage(creator);
                        break;
                    // Tag 49 is field 6 as fixed64.
                    case 49:
                        lastTalkTime_ = input.readFixed64();
                        bitField0_ = bitField0_ | 2;
                        break;
                    // Tag 56 is field 7 as a varint bool.
                    case 56:
                        onlyCsrs_ = input.readBool();
                        bitField0_ = bitField0_ | 4;
                        break;
                    // Tag 64 is field 8 as a varint bool.
                    case 64:
                        finished_ = input.readBool();
                        bitField0_ = bitField0_ | 8;
                        break;
                    // Tag 77 is field 9 with wire type 5.
                    case 77:
                        maxrecep_ = input.readSFixed32();
                        bitField0_ = bitField0_ | 16;
                        break;
                    // Tag 81 is field 10 with wire type 1.
                    case 81:
                        queueTime_ = input.readSFixed64();
                        bitField0_ = bitField0_ | 32;
                        break;
                    // Tag 88 is field 11; values 0 to 5, the MsgBody.OprType range, are kept,
                    // anything else is consumed and ignored.
                    case 88:
                        int value88 = input.readInt32();
                        switch (value88) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                creatorOprType_ = value88;
                                bitField0_ = bitField0_ | 64;
                                break;
                        }
                        break;
                    // Tag 97 is field 12 as fixed64.
                    case 97:
                        creatorSiteid_ = input.readFixed64();
                        bitField0_ = bitField0_ | 128;
                        break;
                    // Tag 105 is field 13 as fixed64.
                    case 105:
                        visitorSiteid_ = input.readFixed64();
                        bitField0_ = bitField0_ | 256;
                        break;
                    // Tag 114 is field 14 as a string.
                    case 114:
                        recordKey_ = input.readString();
                        bitField0_ = bitField0_ | 512;
                        break;
                    // Tag 125 is field 15 with wire type 5.
                    case 125:
                        servicetype_ = input.readFixed32();
                        bitField0_ = bitField0_ | 1024;
                        break;
                    // Unknown tags are skipped by wire type; a false return stops parsing and
                    // returns what has been read.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // id is written unconditionally, so even a cleared Session carries "-1".
            output.writeString(1, id);
            if ((bitField0_ & 1) != 0) {
                output.writeSFixed64(2, createTime_);
            }
            if (cParties != null && cParties.length > 0) {
                for (int i = 0; i < cParties.length; i++) {
                    Party element = cParties[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (visitor != null) {
                output.writeMessage(4, visitor);
            }
            if (creator != null) {
                output.writeMessage(5, creator);
            }
            if ((bitField0_ & 2) != 0) {
                output.writeFixed64(6, lastTalkTime_);
            }
            if ((bitField0_ & 4) != 0) {
                output.writeBool(7, onlyCsrs_);
            }
            if ((bitField0_ & 8) != 0) {
                output.writeBool(8, finished_);
            }
            if ((bitField0_ & 16) != 0) {
                output.writeSFixed32(9, maxrecep_);
            }
            if ((bitField0_ & 32) != 0) {
                output.writeSFixed64(10, queueTime_);
            }
            if ((bitField0_ & 64) != 0) {
                output.writeInt32(11, creatorOprType_);
            }
            if ((bitField0_ & 128) != 0) {
                output.writeFixed64(12, creatorSiteid_);
            }
            if ((bitField0_ & 256) != 0) {
                output.writeFixed64(13, visitorSiteid_);
            }
            if ((bitField0_ & 512) != 0) {
                output.writeString(14, recordKey_);
            }
            if ((bitField0_ & 1024) != 0) {
                output.writeFixed32(15, servicetype_);
            }
            // The base class writes anything it holds after the declared fields.
            super.writeTo(output);
        }
    }

    /**
     * Chat or event message with twenty-six fields. fromtype, siteid and eid are always written;
     * from, to, info and changeParty are written when non-null; four repeated lists hold contents,
     * devices, change nodes and extra recipients; fifteen optional scalars and byte fields sit
     * under bits 1 to 16384.
     */
    final class MsgBody extends MessageNano {
        private static volatile MsgBody[] _emptyArray;
        /**
         * Field 18 bytes under bit 256.
         */
        private byte[] adata_;
        /**
         * Presence mask: 1 totype_, 2 sessionid_, 4 reason_, 8 push_, 16 sinfo_, 32 inviterefer_,
         * 64 fromTab_, 128 toTab_, 256 adata_, 512 joinAction_, 1024 joinRight_, 2048 joinType_,
         * 4096 systime_, 8192 servicetype_, 16384 readtype_.
         */
        private int bitField0_;
        /**
         * Repeated field 22; reads append.
         */
        public ChangeSessionNode[] changeNode;
        /**
         * Field 17 message; null means absent.
         */
        public ChangeParty changeParty;
        /**
         * Repeated field 9 of Content entries.
         */
        public Content[] content;
        /**
         * Repeated field 11 of Device entries.
         */
        public Device[] device;
        /**
         * uint32: eid 事件id
         */
        public int eid;
        /**
         * Field 1 message; null means absent.
         */
        public CgTypes.User from;
        /**
         * Field 15 bytes under bit 64.
         */
        private byte[] fromTab_;
        /**
         * Field 2, always written; mergeFrom accepts only 0 to 5.
         */
        public int fromtype;
        /**
         * Field 12 message; null means absent.
         */
        public LightAppInfo info;
        /**
         * Field 14 bytes under bit 32.
         */
        private byte[] inviterefer_;
        /**
         * Field 19, accepted 0 to 2 on read.
         */
        private int joinAction_;
        /**
         * Field 20, accepted 0 to 3 on read.
         */
        private int joinRight_;
        /**
         * Field 21, accepted 0 or 1 on read.
         */
        private int joinType_;
        /**
         * Field 10, accepted 0 to 2 on read.
         */
        private int push_;
        /**
         * Field 26, accepted 0 or 1 on read.
         */
        private int readtype_;
        /**
         * Field 7 bytes under bit 4.
         */
        private byte[] reason_;
        /**
         * Field 25, encoded as fixed32 under bit 8192.
         */
        private int servicetype_;
        /**
         * Field 6 bytes under bit 2.
         */
        private byte[] sessionid_;
        /**
         * Field 13 bytes under bit 16.
         */
        private byte[] sinfo_;
        /**
         * fixed64: siteid		发送者在其所用的公司的id，即为siteid
         */
        public long siteid;
        /**
         * Field 24, fixed64 under bit 4096.
         */
        private long systime_;
        /**
         * Field 3 message; null means absent.
         */
        public CgTypes.User to;
        /**
         * Repeated field 23 of users.
         */
        public CgTypes.User[] toOther;
        /**
         * Field 16 bytes under bit 128; its tag is 130, which needs two varint bytes.
         */
        private byte[] toTab_;

        /**
         * Field 4, accepted 0 to 5 on read, present only under bit 1.
         */
        private int totype_;

        /**
         * Six values, 0 to 5: the range mergeFrom accepts for fromtype, totype, ChangeParty
         * addtype and deltype, and Session creatorOprType.
         */
        public interface OprType {
            int CSR = 0;
            int VISITOR = 1;
            int CONSULT = 2;
            int CSRS = 3;
            int IR = 4;
            int SYS = 5;
        }

        /**
         * Values 0 to 2, the range kept for push_.
         */
        public interface PushType {
            int NOPUSH = 0;
            int PUSH_ONE_NATIVE = 1;
            int PUSH_ONE_LIGHT = 2;
        }

        /**
         * Values 0 and 1, the range kept for readtype_.
         */
        public interface ReadType {
            int UNREAD = 0;
            int READ = 1;
        }

        /**
         * Values 0 to 4, the range Content.mergeFrom keeps for type.
         */
        public interface MediaType {
            int HTML = 0;
            int FILE = 1;
            int VOICE = 2;
            int VIDEO = 3;
            int OTHER = 4;
        }

        /**
         * Device entry with four optional fields: a fixed32 type and three byte fields, tracked by
         * bits 1, 2, 4 and 8.
         */
        public final static class Device extends MessageNano {
            private static volatile Device[] _emptyArray;
            /**
             * Presence mask: 1 type_, 2 mid_, 4 mchannelid_, 8 pushtoken_.
             */
            private int bitField0_;
            private byte[] mchannelid_;
            private byte[] mid_;
            private byte[] pushtoken_;
            /**
             * Field 1, written as fixed32, so a set type always costs 5 bytes.
             */
            private int type_;

            public Device() {
                clear();
            }

            /**
             * Same lazy double-checked creation used for MsgBody.device defaults.
             */
            public static Device[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Device[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Fills a fresh Device from the whole array.
             */
            public static Device parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Device(), data);
            }

            public static Device parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Device().mergeFrom(input);
            }

            /**
             * Resets to defaults; all three byte fields share one empty array instance, which is
             * harmless because setters and reads replace references rather than modify contents.
             */
            public Device clear() {
                bitField0_ = 0;
                type_ = 0;
                byte[] bytes = WireFormatNano.EMPTY_BYTES;
                mid_ = bytes;
                mchannelid_ = bytes;
                pushtoken_ = bytes;
                cachedSize = -1;
                return this;
            }

            /**
             * -5 drops bit 4.
             */
            public Device clearMchannelid() {
                mchannelid_ = WireFormatNano.EMPTY_BYTES;
                bitField0_ = bitField0_ & -5;
                return this;
            }

            /**
             * -3 drops bit 2.
             */
            public Device clearMid() {
                mid_ = WireFormatNano.EMPTY_BYTES;
                bitField0_ = bitField0_ & -3;
                return this;
            }

            /**
             * -9 drops bit 8.
             */
            public Device clearPushtoken() {
                pushtoken_ = WireFormatNano.EMPTY_BYTES;
                bitField0_ = bitField0_ & -9;
                return this;
            }

            /**
             * -2 drops bit 1 and resets type_ to 0.
             */
            public Device clearType() {
                type_ = 0;
                bitField0_ = bitField0_ & -2;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeFixed32Size(1, type_);
                }
                if ((bitField0_ & 2) != 0) {
                    size += CodedOutputByteBufferNano.computeBytesSize(2, mid_);
                }
                if ((bitField0_ & 4) != 0) {
                    size += CodedOutputByteBufferNano.computeBytesSize(3, mchannelid_);
                }
                if ((bitField0_ & 8) != 0) {
                    size += CodedOutputByteBufferNano.computeBytesSize(4, pushtoken_);
                }
                return size;
            }
            /**
             * Returns the stored array itself.
             */
            public byte[] getMchannelid() {
                return mchannelid_;
            }

            public byte[] getMid() {
                return mid_;
            }

            public byte[] getPushtoken() {
                return pushtoken_;
            }

            /**
             * Returns 0 when unset.
             */
            public int getType() {
                return type_;
            }
            /**
             * Reflects bit 4.
             */
            public boolean hasMchannelid() {
                return (bitField0_ & 4) != 0;
            }

            public boolean hasMid() {
                return (bitField0_ & 2) != 0;
            }

            public boolean hasPushtoken() {
                return (bitField0_ & 8) != 0;
            }

            public boolean hasType() {
                return (bitField0_ & 1) != 0;
            }

            /**
             * Rejects null with NullPointerException, keeps the array by reference and raises bit
             * 4.
             */
            public Device setMchannelid(byte[] value) {
                Objects.requireNonNull(value);
                mchannelid_ = value;
                bitField0_ = bitField0_ | 4;
                return this;
            }

            /**
             * Rejects null, stores the reference and raises bit 2.
             */
            public Device setMid(byte[] value) {
                Objects.requireNonNull(value);
                mid_ = value;
                bitField0_ = bitField0_ | 2;
                return this;
            }

            /**
             * Rejects null, stores the reference and raises bit 8.
             */
            public Device setPushtoken(byte[] value) {
                Objects.requireNonNull(value);
                pushtoken_ = value;
                bitField0_ = bitField0_ | 8;
                return this;
            }

            /**
             * Stores the value and raises bit 1.
             */
            public Device setType(int value) {
                type_ = value;
                bitField0_ = bitField0_ | 1;
                return this;
            }

            @Override
            public MsgBody.Device mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 13) {
                        // Tag 13 is field 1 with wire type 5.
                        type_ = input.readFixed32();
                        bitField0_ = bitField0_ | 1;
                    } else if (tag == 18) {
                        // Tag 18 is field 2, length-delimited.
                        mid_ = input.readBytes();
                        bitField0_ = bitField0_ | 2;
                    } else if (tag == 26) {
                        // Tag 26 is field 3.
                        mchannelid_ = input.readBytes();
                        bitField0_ = bitField0_ | 4;
                    } else if (tag == 34) {
                        // Tag 34 is field 4.
                        pushtoken_ = input.readBytes();
                        bitField0_ = bitField0_ | 8;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if ((bitField0_ & 1) != 0) {
                    output.writeFixed32(1, type_);
                }
                if ((bitField0_ & 2) != 0) {
                    output.writeBytes(2, mid_);
                }
                if ((bitField0_ & 4) != 0) {
                    output.writeBytes(3, mchannelid_);
                }
                if ((bitField0_ & 8) != 0) {
                    output.writeBytes(4, pushtoken_);
                }
                super.writeTo(output);
            }
        }

        /**
         * Four public byte fields with no presence tracking: all are written on every
         * serialization even when empty.
         */
        public final static class LightAppInfo extends MessageNano {
            private static volatile LightAppInfo[] _emptyArray;
            /**
             * Field 3; the trailing underscore avoids the Java keyword abstract.
             */
            public byte[] abstract_;
            public byte[] accesstoken;
            public byte[] title;
            public byte[] url;

            /**
             * Starts with all four fields pointing at the shared empty array.
             */
            public LightAppInfo() {
                clear();
            }

            /**
             * Lazily created shared empty array, same double-checked pattern.
             */
            public static LightAppInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new LightAppInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Fills a fresh LightAppInfo from the whole array.
             */
            public static LightAppInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LightAppInfo(), data);
            }

            public static LightAppInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new LightAppInfo().mergeFrom(input);
            }

            /**
             * Points every field at the library's empty array; there are no bits to reset.
             */
            public LightAppInfo clear() {
                byte[] bytes = WireFormatNano.EMPTY_BYTES;
                accesstoken = bytes;
                title = bytes;
                abstract_ = bytes;
                url = bytes;
                cachedSize = -1;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, accesstoken) + CodedOutputByteBufferNano.computeBytesSize(2, title) + CodedOutputByteBufferNano.computeBytesSize(3, abstract_) + CodedOutputByteBufferNano.computeBytesSize(4, url);
            }

            @Override
            public LightAppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        accesstoken = input.readBytes();
                    } else if (tag == 18) {
                        title = input.readBytes();
                    } else if (tag == 26) {
                        abstract_ = input.readBytes();
                    } else if (tag == 34) {
                        url = input.readBytes();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBytes(1, accesstoken);
                output.writeBytes(2, title);
                output.writeBytes(3, abstract_);
                output.writeBytes(4, url);
                super.writeTo(output);
            }
        }

        /**
         * One content item: type and content are always written, and a fixed64 timestamp is
         * written under bit 1.
         */
        public final static class Content extends MessageNano {
            private static volatile Content[] _emptyArray;
            /**
             * Single presence bit 1 for timestamp_.
             */
            private int bitField0_;
            /**
             * Field 2 bytes, always written even when empty.
             */
            public byte[] content;
            /**
             * Field 3, fixed64 under bit 1.
             */
            private long timestamp_;
            // 消息类型
            public int type;

            public Content() {
                clear();
            }

            /**
             * Lazily created shared empty array used for MsgBody.content defaults.
             */
            public static Content[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Content[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Fills a fresh Content from the whole array.
             */
            public static Content parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Content(), data);
            }

            public static Content parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Content().mergeFrom(input);
            }

            /**
             * Resets to type 0, empty bytes and no timestamp.
             */
            public Content clear() {
                bitField0_ = 0;
                type = 0;
                content = WireFormatNano.EMPTY_BYTES;
                timestamp_ = 0L;
                cachedSize = -1;
                return this;
            }

            /**
             * -2 drops bit 1.
             */
            public Content clearTimestamp() {
                timestamp_ = 0L;
                bitField0_ = bitField0_ & -2;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, type) + CodedOutputByteBufferNano.computeBytesSize(2, content);
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeFixed64Size(3, timestamp_);
                }
                return size;
            }
            /**
             * Returns 0 when unset.
             */
            public long getTimestamp() {
                return timestamp_;
            }

            /**
             * Reflects bit 1.
             */
            public boolean hasTimestamp() {
                return (bitField0_ & 1) != 0;
            }

            /**
             * Stores the value and raises bit 1.
             */
            public Content setTimestamp(long value) {
                timestamp_ = value;
                bitField0_ = bitField0_ | 1;
                return this;
            }

            @Override
            public Content mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Tag 8 is field 1; values outside 0 to 4 are read and dropped.
                    if (tag == 8) {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                type = value;
                                break;
                        }
                    } else if (tag == 18) {
                        // Tag 18 is field 2.
                        content = input.readBytes();
                    } else if (tag == 25) {
                        // Tag 25 is field 3 with wire type 1.
                        timestamp_ = input.readFixed64();
                        bitField0_ = bitField0_ | 1;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, type);
                output.writeBytes(2, content);
                if ((bitField0_ & 1) != 0) {
                    output.writeFixed64(3, timestamp_);
                }
                super.writeTo(output);
            }
        }

        /**
         * Participant change with three optional users (add, del, visitor) and two optional kinds
         * (addtype, deltype) under bits 1 and 2.
         */
        public final static class ChangeParty extends MessageNano {
            private static volatile ChangeParty[] _emptyArray;
            /**
             * Field 1 message; null means absent.
             */
            public CgTypes.User add;
            /**
             * Field 2, accepted 0 to 5 on read, under bit 1.
             */
            private int addtype_;
            private int bitField0_;
            /**
             * Field 3 message; null means absent.
             */
            public CgTypes.User del;
            /**
             * Field 4, accepted 0 to 5 on read, under bit 2.
             */
            private int deltype_;
            /**
             * Field 5 message; null means absent.
             */
            public CgTypes.User visitor;

            public ChangeParty() {
                clear();
            }

            /**
             * Lazily created shared empty array, same pattern as the others.
             */
            public static ChangeParty[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ChangeParty[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Fills a fresh ChangeParty from the whole array.
             */
            public static ChangeParty parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ChangeParty(), data);
            }

            public static ChangeParty parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ChangeParty().mergeFrom(input);
            }

            /**
             * Nulls every user and resets both kinds and bits.
             */
            public ChangeParty clear() {
                bitField0_ = 0;
                add = null;
                addtype_ = 0;
                del = null;
                deltype_ = 0;
                visitor = null;
                cachedSize = -1;
                return this;
            }

            /**
             * -2 drops bit 1.
             */
            public ChangeParty clearAddtype() {
                addtype_ = 0;
                bitField0_ = bitField0_ & -2;
                return this;
            }

            /**
             * -3 drops bit 2.
             */
            public ChangeParty clearDeltype() {
                deltype_ = 0;
                bitField0_ = bitField0_ & -3;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (add != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, add);
                }
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, addtype_);
                }
                if (del != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, del);
                }
                if ((bitField0_ & 2) != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(4, deltype_);
                }
                if (visitor != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, visitor);
                }
                return size;
            }
            /**
             * Returns 0 when unset.
             */
            public int getAddtype() {
                return addtype_;
            }
            public int getDeltype() {
                return deltype_;
            }
            /**
             * Reflects bit 1.
             */
            public boolean hasAddtype() {
                return (bitField0_ & 1) != 0;
            }

            public boolean hasDeltype() {
                return (bitField0_ & 2) != 0;
            }

            /**
             * Stores any int and raises bit 1; only parsed values are limited to 0 to 5.
             */
            public ChangeParty setAddtype(int value) {
                addtype_ = value;
                bitField0_ = bitField0_ | 1;
                return this;
            }

            /**
             * Stores any int and raises bit 2.
             */
            public ChangeParty setDeltype(int value) {
                deltype_ = value;
                bitField0_ = bitField0_ | 2;
                return this;
            }

            @Override
            public ChangeParty mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        // Tag 10 is field 1; an existing add user is merged into.
                        if (add == null) {
                            add = new CgTypes.User();
                        }
                        input.readMessage(add);
                    } else if (tag == 16) {
                        // Tag 16 is field 2; values outside 0 to 5 are dropped.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                addtype_ = value;
                                bitField0_ = bitField0_ | 1;
                                break;
                        }
                    } else if (tag == 26) {
                        // Tag 26 is field 3; created on first sight, merged afterwards.
                        if (del == null) {
                            del = new CgTypes.User();
                        }
                        input.readMessage(del);
                    } else if (tag == 32) {
                        // Tag 32 is field 4; values outside 0 to 5 are dropped.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                deltype_ = value;
                                bitField0_ = bitField0_ | 2;
                                break;
                        }
                    } else if (tag == 42) {
                        // Tag 42 is field 5.
                        if (visitor == null) {
                            visitor = new CgTypes.User();
                        }
                        input.readMessage(visitor);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (add != null) {
                    output.writeMessage(1, add);
                }
                if ((bitField0_ & 1) != 0) {
                    output.writeInt32(2, addtype_);
                }
                if (del != null) {
                    output.writeMessage(3, del);
                }
                if ((bitField0_ & 2) != 0) {
                    output.writeInt32(4, deltype_);
                }
                if (visitor != null) {
                    output.writeMessage(5, visitor);
                }
                super.writeTo(output);
            }
        }

        /**
         * One participant state change: a user, previous and current stat and right under bits 1
         * to 8, and a change type that is always written last as field 6.
         */
        public final static class ChangeSessionNode extends MessageNano {
            private static volatile ChangeSessionNode[] _emptyArray;
            /**
             * Presence mask: 1 preStat_, 2 curStat_, 4 preRight_, 8 curRight_.
             */
            private int bitField0_;
            /**
             * Field 5, accepted 0 to 3 on read.
             */
            private int curRight_;
            /**
             * Field 3, accepted 0 to 7 on read.
             */
            private int curStat_;
            /**
             * Field 4, accepted 0 to 3 on read.
             */
            private int preRight_;
            /**
             * Field 2, accepted 0 to 7 on read.
             */
            private int preStat_;
            /**
             * Field 6, always written; accepted 0 to 4 on read, the ChangeSessionType values.
             */
            public int type;
            /**
             * Field 1 message; null means absent.
             */
            public CgTypes.User user;

            public ChangeSessionNode() {
                clear();
            }

            /**
             * Lazily created shared empty array used for MsgBody.changeNode defaults.
             */
            public static ChangeSessionNode[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ChangeSessionNode[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Fills a fresh ChangeSessionNode from the whole array.
             */
            public static ChangeSessionNode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ChangeSessionNode(), data);
            }

            public static ChangeSessionNode parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ChangeSessionNode().mergeFrom(input);
            }

            /**
             * Resets every field, including type, to 0 and drops all bits.
             */
            public ChangeSessionNode clear() {
                bitField0_ = 0;
                user = null;
                preStat_ = 0;
                curStat_ = 0;
                preRight_ = 0;
                curRight_ = 0;
                type = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * -9 drops bit 8.
             */
            public ChangeSessionNode clearCurRight() {
                curRight_ = 0;
                bitField0_ = bitField0_ & -9;
                return this;
            }

            /**
             * -3 drops bit 2.
             */
            public ChangeSessionNode clearCurStat() {
                curStat_ = 0;
                bitField0_ = bitField0_ & -3;
                return this;
            }

            /**
             * -5 drops bit 4.
             */
            public ChangeSessionNode clearPreRight() {
                preRight_ = 0;
                bitField0_ = bitField0_ & -5;
                return this;
            }

            /**
             * -2 drops bit 1.
             */
            public ChangeSessionNode clearPreStat() {
                preStat_ = 0;
                bitField0_ = bitField0_ & -2;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (user != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, user);
                }
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, preStat_);
                }
                if ((bitField0_ & 2) != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, curStat_);
                }
                if ((bitField0_ & 4) != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(4, preRight_);
                }
                if ((bitField0_ & 8) != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(5, curRight_);
                }
                // type is added last to match its position in writeTo.
                return size + CodedOutputByteBufferNano.computeInt32Size(6, type);
            }
            /**
             * Returns 0 when unset.
             */
            public int getCurRight() {
                return curRight_;
            }

            public int getCurStat() {
                return curStat_;
            }

            public int getPreRight() {
                return preRight_;
            }

            public int getPreStat() {
                return preStat_;
            }
            /**
             * Reflects bit 8.
             */
            public boolean hasCurRight() {
                return (bitField0_ & 8) != 0;
            }

            public boolean hasCurStat() {
                return (bitField0_ & 2) != 0;
            }

            public boolean hasPreRight() {
                return (bitField0_ & 4) != 0;
            }

            public boolean hasPreStat() {
                return (bitField0_ & 1) != 0;
            }

            /**
             * Stores any int and raises bit 8.
             */
            public ChangeSessionNode setCurRight(int value) {
                curRight_ = value;
                bitField0_ = bitField0_ | 8;
                return this;
            }

            /**
             * Stores any int and raises bit 2.
             */
            public ChangeSessionNode setCurStat(int value) {
                curStat_ = value;
                bitField0_ = bitField0_ | 2;
                return this;
            }

            /**
             * Stores any int and raises bit 4.
             */
            public ChangeSessionNode setPreRight(int value) {
                preRight_ = value;
                bitField0_ = bitField0_ | 4;
                return this;
            }

            /**
             * Stores any int and raises bit 1.
             */
            public ChangeSessionNode setPreStat(int value) {
                preStat_ = value;
                bitField0_ = bitField0_ | 1;
                return this;
            }

            @Override
            public ChangeSessionNode mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        // Tag 10 is field 1; an existing user is merged into.
                        if (user == null) {
                            user = new CgTypes.User();
                        }
                        input.readMessage(user);
                    } else if (tag == 16) {
                        // Tag 16 is field 2; values 0 to 7 are kept.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                preStat_ = value;
                                bitField0_ = bitField0_ | 1;
                                break;
                        }
                    } else if (tag == 24) {
                        // Tag 24 is field 3; values 0 to 7 are kept.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                curStat_ = value;
                                bitField0_ = bitField0_ | 2;
                                break;
                        }
                    } else if (tag == 32) {
                        // Tag 32 is field 4; values 0 to 3 are kept.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                preRight_ = value;
                                bitField0_ = bitField0_ | 4;
                                break;
                        }
                    } else if (tag == 40) {
                        // Tag 40 is field 5; values 0 to 3 are kept.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                curRight_ = value;
                                bitField0_ = bitField0_ | 8;
                                break;
                        }
                    } else if (tag == 48) {
                        // Tag 48 is field 6; values outside 0 to 4 leave type unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                type = value;
                                break;
                        }
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (user != null) {
                    output.writeMessage(1, user);
                }
                if ((bitField0_ & 1) != 0) {
                    output.writeInt32(2, preStat_);
                }
                if ((bitField0_ & 2) != 0) {
                    output.writeInt32(3, curStat_);
                }
                if ((bitField0_ & 4) != 0) {
                    output.writeInt32(4, preRight_);
                }
                if ((bitField0_ & 8) != 0) {
                    output.writeInt32(5, curRight_);
                }
                output.writeInt32(6, type);
                super.writeTo(output);
            }
        }

        /**
         * Values 0 to 4, exactly the range ChangeSessionNode keeps for type.
         */
        public interface ChangeSessionType {
            int SESSION_ADD = 0;
            int SESSION_DEL = 1;
            int SESSION_CHANGE_RIGHT = 2;
            int SESSION_CHANGE_STAT = 3;
            int SESSION_CHANGE_ALL = 4;
        }

        /**
         * Values 0 to 2, exactly the range kept for joinAction_.
         */
        public interface JoinAction {
            int JOIN_TRANS = 0;
            int JOIN_CONFERENCE = 1;
            int JOIN_CANCEL = 2;
        }

        /**
         * Values 0 and 1, exactly the range kept for joinType_.
         */
        public interface JoinType {
            int JOIN_CONSULT = 0;
            int JOIN_FORCE = 1;
        }

        /**
         * Starts cleared: null users, empty arrays and all bits off.
         */
        public MsgBody() {
            clear();
        }

        /**
         * Lazily created shared empty MsgBody array, same double-checked pattern.
         */
        public static MsgBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MsgBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fills a fresh MsgBody from the whole array.
         */
        public static MsgBody parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MsgBody(), data);
        }

        /**
         * Reads a MsgBody from the stream up to its limit or end.
         */
        public static MsgBody parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MsgBody().mergeFrom(input);
        }

        /**
         * Restores every field and drops all fifteen bits, leaving fromtype, siteid and eid as the
         * only fields that writeTo will still emit.
         */
        public MsgBody clear() {
            bitField0_ = 0;
            from = null;
            fromtype = 0;
            to = null;
            totype_ = 0;
            siteid = 0L;
            // One shared empty array serves every byte field; setters and reads replace references
            // rather than modify contents.
            byte[] bytes = WireFormatNano.EMPTY_BYTES;
            sessionid_ = bytes;
            reason_ = bytes;
            eid = 0;
            content = Content.emptyArray();
            push_ = 0;
            device = Device.emptyArray();
            info = null;
            sinfo_ = bytes;
            inviterefer_ = bytes;
            fromTab_ = bytes;
            toTab_ = bytes;
            changeParty = null;
            adata_ = bytes;
            joinAction_ = 0;
            joinRight_ = 0;
            joinType_ = 0;
            changeNode = ChangeSessionNode.emptyArray();
            // The user list defaults to the empty array supplied by CgTypes.User.
            toOther = CgTypes.User.emptyArray();
            systime_ = 0L;
            servicetype_ = 0;
            readtype_ = 0;
            // Invalidates the cached size.
            cachedSize = -1;
            return this;
        }
        /**
         * -257 drops bit 256.
         */
        public MsgBody clearAdata() {
            adata_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = bitField0_ & -257;
            return this;
        }

        /**
         * -65 drops bit 64.
         */
        public MsgBody clearFromTab() {
            fromTab_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = bitField0_ & -65;
            return this;
        }

        /**
         * -33 drops bit 32.
         */
        public MsgBody clearInviterefer() {
            inviterefer_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = bitField0_ & -33;
            return this;
        }

        /**
         * -513 drops bit 512.
         */
        public MsgBody clearJoinAction() {
            joinAction_ = 0;
            bitField0_ = bitField0_ & -513;
            return this;
        }

        /**
         * -1025 drops bit 1024.
         */
        public MsgBody clearJoinRight() {
            joinRight_ = 0;
            bitField0_ = bitField0_ & -1025;
            return this;
        }

        /**
         * -2049 drops bit 2048.
         */
        public MsgBody clearJoinType() {
            joinType_ = 0;
            bitField0_ = bitField0_ & -2049;
            return this;
        }

        /**
         * -9 drops bit 8.
         */
        public MsgBody clearPush() {
            push_ = 0;
            bitField0_ = bitField0_ & -9;
            return this;
        }

        /**
         * -16385 drops bit 16384.
         */
        public MsgBody clearReadtype() {
            readtype_ = 0;
            bitField0_ = bitField0_ & -16385;
            return this;
        }

        /**
         * -5 drops bit 4.
         */
        public MsgBody clearReason() {
            reason_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = bitField0_ & -5;
            return this;
        }

        /**
         * -8193 drops bit 8192.
         */
        public MsgBody clearServicetype() {
            servicetype_ = 0;
            bitField0_ = bitField0_ & -8193;
            return this;
        }

        /**
         * -3 drops bit 2.
         */
        public MsgBody clearSessionid() {
            sessionid_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = bitField0_ & -3;
            return this;
        }

        /**
         * -17 drops bit 16.
         */
        public MsgBody clearSinfo() {
            sinfo_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = bitField0_ & -17;
            return this;
        }

        /**
         * -4097 drops bit 4096.
         */
        public MsgBody clearSystime() {
            systime_ = 0L;
            bitField0_ = bitField0_ & -4097;
            return this;
        }

        /**
         * -129 drops bit 128.
         */
        public MsgBody clearToTab() {
            toTab_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = bitField0_ & -129;
            return this;
        }

        /**
         * -2 drops bit 1.
         */
        public MsgBody clearTotype() {
            totype_ = 0;
            bitField0_ = bitField0_ & -2;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (from != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, from);
            }
            // fromtype 0 costs a tag byte and a value byte.
            int size2 = size + CodedOutputByteBufferNano.computeInt32Size(2, fromtype);
            if (to != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(3, to);
            }
            if ((bitField0_ & 1) != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(4, totype_);
            }
            // siteid is fixed64: a tag byte plus eight bytes, whether zero or not.
            int size3 = size2 + CodedOutputByteBufferNano.computeFixed64Size(5, siteid);
            if ((bitField0_ & 2) != 0) {
                size3 += CodedOutputByteBufferNano.computeBytesSize(6, sessionid_);
            }
            if ((bitField0_ & 4) != 0) {
                size3 += CodedOutputByteBufferNano.computeBytesSize(7, reason_);
            }
            // eid is fixed32: a tag byte plus four bytes.
            int size4 = size3 + CodedOutputByteBufferNano.computeFixed32Size(8, eid);
            // Null entries are skipped, as in writeTo.
            if (content != null && content.length > 0) {
                for (int i = 0; i < content.length; i++) {
                    Content element = content[i];
                    if (element != null) {
                        size4 += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            if ((bitField0_ & 8) != 0) {
                size4 += CodedOutputByteBufferNano.computeInt32Size(10, push_);
            }
            if (device != null && device.length > 0) {
                for (int i2 = 0; i2 < device.length; i2++) {
                    Device element2 = device[i2];
                    if (element2 != null) {
                        size4 += CodedOutputByteBufferNano.computeMessageSize(11, element2);
                    }
                }
            }
            if (info != null) {
                size4 += CodedOutputByteBufferNano.computeMessageSize(12, info);
            }
            if ((bitField0_ & 16) != 0) {
                size4 += CodedOutputByteBufferNano.computeBytesSize(13, sinfo_);
            }
            if ((bitField0_ & 32) != 0) {
                size4 += CodedOutputByteBufferNano.computeBytesSize(14, inviterefer_);
            }
            if ((bitField0_ & 64) != 0) {
                size4 += CodedOutputByteBufferNano.computeBytesSize(15, fromTab_);
            }
            if ((bitField0_ & 128) != 0) {
                // From field 16 on, tags need two varint bytes, which the library includes in the
                // size.
                size4 += CodedOutputByteBufferNano.computeBytesSize(16, toTab_);
            }
            if (changeParty != null) {
                size4 += CodedOutputByteBufferNano.computeMessageSize(17, changeParty);
            }
            if ((bitField0_ & 256) != 0) {
                size4 += CodedOutputByteBufferNano.computeBytesSize(18, adata_);
            }
            if ((bitField0_ & 512) != 0) {
                size4 += CodedOutputByteBufferNano.computeInt32Size(19, joinAction_);
            }
            if ((bitField0_ & 1024) != 0) {
                size4 += CodedOutputByteBufferNano.computeInt32Size(20, joinRight_);
            }
            if ((bitField0_ & 2048) != 0) {
                size4 += CodedOutputByteBufferNano.computeInt32Size(21, joinType_);
            }
            // Each non-null change node adds its own size, at least 2 bytes of type plus the
            // two-byte tag and length prefix.
            if (changeNode != null && changeNode.length > 0) {
                for (int i3 = 0; i3 < changeNode.length; i3++) {
                    ChangeSessionNode element3 = changeNode[i3];
                    if (element3 != null) {
                        size4 += CodedOutputByteBufferNano.computeMessageSize(22, element3);
                    }
                }
            }
            if (toOther != null && toOther.length > 0) {
                for (int i4 = 0; i4 < toOther.length; i4++) {
                    CgTypes.User element4 = toOther[i4];
                    if (element4 != null) {
                        size4 += CodedOutputByteBufferNano.computeMessageSize(23, element4);
                    }
                }
            }
            if ((bitField0_ & 4096) != 0) {
                size4 += CodedOutputByteBufferNano.computeFixed64Size(24, systime_);
            }
            if ((bitField0_ & 8192) != 0) {
                // Counted as fixed32 regardless of value.
                size4 += CodedOutputByteBufferNano.computeFixed32Size(25, servicetype_);
            }
            if ((bitField0_ & 16384) != 0) {
                size4 += CodedOutputByteBufferNano.computeInt32Size(26, readtype_);
            }
            return size4;
        }
        /**
         * Returns the stored array itself.
         */
        public byte[] getAdata() {
            return adata_;
        }
        public byte[] getFromTab() {
            return fromTab_;
        }
        public byte[] getInviterefer() {
            return inviterefer_;
        }
        /**
         * Returns 0 when unset; parsed values stay within 0 to 2.
         */
        public int getJoinAction() {
            return joinAction_;
        }
        /**
         * Returns 0 when unset; parsed values stay within 0 to 3.
         */
        public int getJoinRight() {
            return joinRight_;
        }
        public int getJoinType() {
            return joinType_;
        }
        /**
         * Returns 0 (NOPUSH) when unset.
         */
        public int getPush() {
            return push_;
        }
        /**
         * Returns 0 (UNREAD) when unset.
         */
        public int getReadtype() {
            return readtype_;
        }
        public byte[] getReason() {
            return reason_;
        }
        public int getServicetype() {
            return servicetype_;
        }
        public byte[] getSessionid() {
            return sessionid_;
        }
        public byte[] getSinfo() {
            return sinfo_;
        }
        public long getSystime() {
            return systime_;
        }
        public byte[] getToTab() {
            return toTab_;
        }
        /**
         * Returns 0 when unset; hasTotype() tells whether field 4 will be written.
         */
        public int getTotype() {
            return totype_;
        }
        /**
         * Reflects bit 256.
         */
        public boolean hasAdata() {
            return (bitField0_ & 256) != 0;
        }

        public boolean hasFromTab() {
            return (bitField0_ & 64) != 0;
        }

        public boolean hasInviterefer() {
            return (bitField0_ & 32) != 0;
        }

        /**
         * Reflects bit 512.
         */
        public boolean hasJoinAction() {
            return (bitField0_ & 512) != 0;
        }

        public boolean hasJoinRight() {
            return (bitField0_ & 1024) != 0;
        }

        public boolean hasJoinType() {
            return (bitField0_ & 2048) != 0;
        }

        public boolean hasPush() {
            return (bitField0_ & 8) != 0;
        }

        /**
         * Reflects bit 16384.
         */
        public boolean hasReadtype() {
            return (bitField0_ & 16384) != 0;
        }

        public boolean hasReason() {
            return (bitField0_ & 4) != 0;
        }

        public boolean hasServicetype() {
            return (bitField0_ & 8192) != 0;
        }

        /**
         * Reflects bit 2.
         */
        public boolean hasSessionid() {
            return (bitField0_ & 2) != 0;
        }

        public boolean hasSinfo() {
            return (bitField0_ & 16) != 0;
        }

        public boolean hasSystime() {
            return (bitField0_ & 4096) != 0;
        }

        public boolean hasToTab() {
            return (bitField0_ & 128) != 0;
        }

        /**
         * Reflects bit 1.
         */
        public boolean hasTotype() {
            return (bitField0_ & 1) != 0;
        }

        /**
         * Rejects null with NullPointerException, stores the reference and raises bit 256.
         */
        public MsgBody setAdata(byte[] value) {
            Objects.requireNonNull(value);
            adata_ = value;
            bitField0_ = bitField0_ | 256;
            return this;
        }

        public MsgBody setFromTab(byte[] value) {
            Objects.requireNonNull(value);
            fromTab_ = value;
            bitField0_ = bitField0_ | 64;
            return this;
        }

        public MsgBody setInviterefer(byte[] value) {
            Objects.requireNonNull(value);
            inviterefer_ = value;
            bitField0_ = bitField0_ | 32;
            return this;
        }

        /**
         * Stores any int and raises bit 512; only parsed input is filtered to 0 to 2.
         */
        public MsgBody setJoinAction(int value) {
            joinAction_ = value;
            bitField0_ = bitField0_ | 512;
            return this;
        }

        public MsgBody setJoinRight(int value) {
            joinRight_ = value;
            bitField0_ = bitField0_ | 1024;
            return this;
        }

        public MsgBody setJoinType(int value) {
            joinType_ = value;
            bitField0_ = bitField0_ | 2048;
            return this;
        }

        /**
         * Stores any int and raises bit 8.
         */
        public MsgBody setPush(int value) {
            push_ = value;
            bitField0_ = bitField0_ | 8;
            return this;
        }

        public MsgBody setReadtype(int value) {
            readtype_ = value;
            bitField0_ = bitField0_ | 16384;
            return this;
        }

        /**
         * Rejects null, stores the reference and raises bit 4.
         */
        public MsgBody setReason(byte[] value) {
            Objects.requireNonNull(value);
            reason_ = value;
            bitField0_ = bitField0_ | 4;
            return this;
        }

        public MsgBody setServicetype(int value) {
            servicetype_ = value;
            bitField0_ = bitField0_ | 8192;
            return this;
        }

        /**
         * Rejects null, stores the reference and raises bit 2.
         */
        public MsgBody setSessionid(byte[] value) {
            Objects.requireNonNull(value);
            sessionid_ = value;
            bitField0_ = bitField0_ | 2;
            return this;
        }

        public MsgBody setSinfo(byte[] value) {
            Objects.requireNonNull(value);
            sinfo_ = value;
            bitField0_ = bitField0_ | 16;
            return this;
        }

        /**
         * Stores the value and raises bit 4096.
         */
        public MsgBody setSystime(long value) {
            systime_ = value;
            bitField0_ = bitField0_ | 4096;
            return this;
        }

        public MsgBody setToTab(byte[] value) {
            Objects.requireNonNull(value);
            toTab_ = value;
            bitField0_ = bitField0_ | 128;
            return this;
        }

        /**
         * Stores any int and raises bit 1.
         */
        public MsgBody setTotype(int value) {
            totype_ = value;
            bitField0_ = bitField0_ | 1;
            return this;
        }

        @Override
        public MsgBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1; an existing from user is merged into.
                    case 10:
                        if (from == null) {
                            from = new CgTypes.User();
                        }
                        input.readMessage(from);
                        break;
                    // Tag 16 is field 2; values outside 0 to 5 leave fromtype unchanged.
                    case 16:
                        int value16 = input.readInt32();
                        switch (value16) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                fromtype = value16;
                                break;
                        }
                        break;
                    // Tag 26 is field 3.
                    case 26:
                        if (to == null) {
                            to = new CgTypes.User();
                        }
                        input.readMessage(to);
                        break;
                    // Tag 32 is field 4; only 0 to 5 set totype_ and bit 1.
                    case 32:
                        int value32 = input.readInt32();
                        switch (value32) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                totype_ = value32;
                                bitField0_ = bitField0_ | 1;
                                break;
                        }
                        break;
                    // Tag 41 is field 5 with wire type 1.
                    case 41:
                        siteid = input.readFixed64();
                        break;
                    // Tag 50 is field 6.
                    case 50:
                        sessionid_ = input.readBytes();
                        bitField0_ = bitField0_ | 2;
                        break;
                    // Tag 58 is field 7.
                    case 58:
                        reason_ = input.readBytes();
                        bitField0_ = bitField0_ | 4;
                        break;
                    // Tag 69 is field 8 with wire type 5.
                    case 69:
                        eid = input.readFixed32();
                        break;
                    case 74:
                        // Counts the consecutive tag-74 contents ahead; with none present and 3
                        // incoming, the new array has 3 slots, indices 0 and 1 are followed by
                        // readTag and index 2 is read last.
                        int j74 = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int k74 = content == null ? 0 : content.length;

                        Content[] newArray74 = new Content[k74 + j74];
                        if (k74 != 0) {
                            System.arraycopy(content, 0, newArray74, 0, k74);
                        }
                        while (k74 < newArray74.length - 1) {
                            newArray74[k74] = new Content();
                            input.readMessage(newArray74[k74]);
                            input.readTag();
                            k74++;
                        }
                        newArray74[k74] = new Content();
                        input.readMessage(newArray74[k74]);
                        // Replaces content only after the whole run has parsed.
                        content = newArray74;
                        break;
                    // Tag 80 is field 10; values 0 to 2 are kept.
                    case 80:
                        int value80 = input.readInt32();
                        switch (value80) {
                            case 0:
                            case 1:
                            case 2:
                                push_ = value80;
                                bitField0_ = bitField0_ | 8;
                                break;
                        }
                        break;
                    case 90:
                        // Same append scheme for the tag-90 run of devices.
                        int j90 = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        int k90 = device == null ? 0 : device.length;

                        Device[] newArray90 = new Device[k90 + j90];
                        if (k90 != 0) {
                            System.arraycopy(device, 0, newArray90, 0, k90);
                        }
                        while (k90 < newArray90.length - 1) {
                            newArray90[k90] = new Device();
                            input.readMessage(newArray90[k90]);
                            input.readTag();
                            k90++;
                        }
                        newArray90[k90] = new Device();
                        input.readMessage(newArray90[k90]);
                        device = newArray90;
                        break;
                    // Tag 98 is field 12; info is created on first sight, merged afterwards.
                    case 98:
                        if (info == null) {
                            info = new LightAppInfo();
                        }
                        input.readMessage(info);
                        break;
                    // Tag 106 is field 13.
                    case 106:
                        sinfo_ = input.readBytes();
                        bitField0_ = bitField0_ | 16;
                        break;
                    // Tag 114 is field 14.
                    case 114:
                        inviterefer_ = input.readBytes();
                        bitField0_ = bitField0_ | 32;
                        break;
                    // Tag 122 is field 15.
                    case 122:
                        fromTab_ = input.readBytes();
                        bitField0_ = bitField0_ | 64;
                        break;
                    // Tag 130 is field 16, the first two-byte tag here.
                    case 130:
                        toTab_ = input.readBytes();
                        bitField0_ = bitField0_ | 128;
                        break;
                    // Tag 138 is field 17; an existing changeParty is merged into.
                    case 138:
                        if (changeParty == null) {
                            changeParty = new ChangeParty();
                        }
                        input.readMessage(changeParty);
                        break;
                    // Tag 146 is field 18.
                    case 146:
                        adata_ = input.readBytes();
                        bitField0_ = bitField0_ | 256;
                        break;
                    // Tag 152 is field 19; values 0 to 2 are kept.
                    case 152:
                        int value152 = input.readInt32();
                        switch (value152) {
                            case 0:
                            case 1:
                            case 2:
                                joinAction_ = value152;
                                bitField0_ = bitField0_ | 512;
                                break;
                        }
                        break;
                    // Tag 160 is field 20; values 0 to 3 are kept.
                    case 160:
                        int value160 = input.readInt32();
                        switch (value160) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                joinRight_ = value160;
                                bitField0_ = bitField0_ | 1024;
                                break;
                        }
                        break;
                    // Tag 168 is field 21; values 0 and 1 are kept.
                    case 168:
                        int value168 = input.readInt32();
                        switch (value168) {
                            case 0:
                            case 1:
                                joinType_ = value168;
                                bitField0_ = bitField0_ | 2048;
                                break;
                        }
                        break;
                    case 178:
                        // Same append scheme for the tag-178 run of change nodes.
                        int j178 = WireFormatNano.getRepeatedFieldArrayLength(input, 178);
                        int i178 = changeNode == null ? 0 : changeNode.length;

                        ChangeSessionNode[] newArray178 = new ChangeSessionNode[i178 + j178];
                        if (i178 != 0) {
                            System.arraycopy(changeNode, 0, newArray178, 0, i178);
                        }
                        while (i178 < newArray178.length - 1) {
                            newArray178[i178] = new ChangeSessionNode();
                            input.readMessage(newArray178[i178]);
                            input.readTag();
                            i178++;
                        }
                        newArray178[i178] = new ChangeSessionNode();
                        input.readMessage(newArray178[i178]);
                        changeNode = newArray178;
                        break;
                    case 186:
                        // Same append scheme for the tag-186 run of users.
                        int j186 = WireFormatNano.getRepeatedFieldArrayLength(input, 186);
                        int i186 = toOther == null ? 0 : toOther.length;

                        CgTypes.User[] newArray186 = new CgTypes.User[i186 + j186];
                        if (i186 != 0) {
                            System.arraycopy(toOther, 0, newArray186, 0, i186);
                        }
                        while (i186 < newArray186.length - 1) {
                            newArray186[i186] = new CgTypes.User();
                            input.readMessage(newArray186[i186]);
                            input.readTag();
                            i186++;
                        }
                        newArray186[i186] = new CgTypes.User();
                        input.readMessage(newArray186[i186]);
                        toOther = newArray186;
                        break;
                    // Tag 193 is field 24 with wire type 1.
                    case 193:
                        systime_ = input.readFixed64();
                        bitField0_ = bitField0_ | 4096;
                        break;
                    // Tag 205 is field 25 with wire type 5.
                    case 205:
                        servicetype_ = input.readFixed32();
                        bitField0_ = bitField0_ | 8192;
                        break;
                    // Tag 208 is field 26; values 0 and 1 are kept.
                    case 208:
                        int value208 = input.readInt32();
                        switch (value208) {
                            case 0:
                            case 1:
                                readtype_ = value208;
                                bitField0_ = bitField0_ | 16384;
                                break;
                        }
                        break;
                    // Unknown tags are skipped; a false return ends parsing.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (from != null) {
                output.writeMessage(1, from);
            }
            // Written even when 0.
            output.writeInt32(2, fromtype);
            if (to != null) {
                output.writeMessage(3, to);
            }
            if ((bitField0_ & 1) != 0) {
                output.writeInt32(4, totype_);
            }
            // Written even when 0.
            output.writeFixed64(5, siteid);
            if ((bitField0_ & 2) != 0) {
                output.writeBytes(6, sessionid_);
            }
            if ((bitField0_ & 4) != 0) {
                output.writeBytes(7, reason_);
            }
            // Written even when 0.
            output.writeFixed32(8, eid);
            if (content != null && content.length > 0) {
                for (int i = 0; i < content.length; i++) {
                    Content element = content[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if ((bitField0_ & 8) != 0) {
                output.writeInt32(10, push_);
            }
            if (device != null && device.length > 0) {
                for (int i2 = 0; i2 < device.length; i2++) {
                    Device element2 = device[i2];
                    if (element2 != null) {
                        output.writeMessage(11, element2);
                    }
                }
            }
            if (info != null) {
                output.writeMessage(12, info);
            }
            if ((bitField0_ & 16) != 0) {
                output.writeBytes(13, sinfo_);
            }
            if ((bitField0_ & 32) != 0) {
                output.writeBytes(14, inviterefer_);
            }
            if ((bitField0_ & 64) != 0) {
                output.writeBytes(15, fromTab_);
            }
            if ((bitField0_ & 128) != 0) {
                output.writeBytes(16, toTab_);
            }
            if (changeParty != null) {
                output.writeMessage(17, changeParty);
            }
            if ((bitField0_ & 256) != 0) {
                output.writeBytes(18, adata_);
            }
            if ((bitField0_ & 512) != 0) {
                output.writeInt32(19, joinAction_);
            }
            if ((bitField0_ & 1024) != 0) {
                output.writeInt32(20, joinRight_);
            }
            if ((bitField0_ & 2048) != 0) {
                output.writeInt32(21, joinType_);
            }
            if (changeNode != null && changeNode.length > 0) {
                for (int i3 = 0; i3 < changeNode.length; i3++) {
                    ChangeSessionNode element3 = changeNode[i3];
                    if (element3 != null) {
                        output.writeMessage(22, element3);
                    }
                }
            }
            if (toOther != null && toOther.length > 0) {
                for (int i4 = 0; i4 < toOther.length; i4++) {
                    CgTypes.User element4 = toOther[i4];
                    if (element4 != null) {
                        output.writeMessage(23, element4);
                    }
                }
            }
            if ((bitField0_ & 4096) != 0) {
                output.writeFixed64(24, systime_);
            }
            if ((bitField0_ & 8192) != 0) {
                output.writeFixed32(25, servicetype_);
            }
            if ((bitField0_ & 16384) != 0) {
                output.writeInt32(26, readtype_);
            }
            // The base class appends anything it holds after the declared fields.
            super.writeTo(output);
        }
    }

    /**
     * Stored message record: an optional MsgBody, a repeated Session.Party list and an optional
     * sfixed32 read flag under bit 1.
     */
    final class MsgRecord extends MessageNano {
        private static volatile MsgRecord[] _emptyArray;
        /**
         * Single presence bit 1 for read_.
         */
        private int bitField0_;
        /**
         * Field 1 message; null means absent.
         */
        public MsgBody msg;
        /**
         * Field 3, sfixed32, with no range filtering on read.
         */
        private int read_;
        /**
         * Repeated field 2 of Session.Party entries; reads append.
         */
        public Session.Party[] cParties;

        public MsgRecord() {
            clear();
        }

        /**
         * Lazily created shared empty MsgRecord array, same pattern.
         */
        public static MsgRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MsgRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fills a fresh MsgRecord from the whole array.
         */
        public static MsgRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MsgRecord(), data);
        }

        public static MsgRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MsgRecord().mergeFrom(input);
        }

        /**
         * Nulls msg, installs the shared empty Party array and drops bit 1.
         */
        public MsgRecord clear() {
            bitField0_ = 0;
            msg = null;
            cParties = Session.Party.emptyArray();
            read_ = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * -2 drops bit 1.
         */
        public MsgRecord clearRead() {
            read_ = 0;
            bitField0_ = bitField0_ & -2;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (msg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, msg);
            }
            if (cParties != null && cParties.length > 0) {
                for (int i = 0; i < cParties.length; i++) {
                    Session.Party element = cParties[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if ((bitField0_ & 1) != 0) {
                // A set read_ costs 5 bytes.
                size += CodedOutputByteBufferNano.computeSFixed32Size(3, read_);
            }
            return size;
        }
        /**
         * Returns 0 when unset.
         */
        public int getRead() {
            return read_;
        }

        public boolean hasRead() {
            return (bitField0_ & 1) != 0;
        }

        /**
         * Stores the value and raises bit 1.
         */
        public MsgRecord setRead(int value) {
            read_ = value;
            bitField0_ = bitField0_ | 1;
            return this;
        }

        @Override
        public MsgRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Tag 10 is field 1; an existing msg is merged into.
                    if (msg == null) {
                        msg = new MsgBody();
                    }
                    input.readMessage(msg);
                } else if (tag == 18) {
                    // Counts the consecutive tag-18 parties and appends them after the current
                    // ones, same scheme as Session.
                    int j18 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i18 = cParties == null ? 0 : cParties.length;

                    Session.Party[] newArray18 = new Session.Party[i18 + j18];
                    if (i18 != 0) {
                        System.arraycopy(cParties, 0, newArray18, 0, i18);
                    }
                    while (i18 < newArray18.length - 1) {
                        newArray18[i18] = new Session.Party();
                        input.readMessage(newArray18[i18]);
                        input.readTag();
                        i18++;
                    }
                    newArray18[i18] = new Session.Party();
                    input.readMessage(newArray18[i18]);
                    cParties = newArray18;
                } else if (tag == 29) {
                    // Tag 29 is field 3 with wire type 5.
                    read_ = input.readSFixed32();
                    bitField0_ = bitField0_ | 1;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (msg != null) {
                output.writeMessage(1, msg);
            }
            if (cParties != null && cParties.length > 0) {
                for (int i = 0; i < cParties.length; i++) {
                    Session.Party element = cParties[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if ((bitField0_ & 1) != 0) {
                output.writeSFixed32(3, read_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Queue pick event: csr and vst users when non-null, an always-written fixed32 eid, and
     * optional siteid, sessionid and reason under bits 1, 2 and 4.
     */
    final class PickQueue extends MessageNano {
        private static volatile PickQueue[] _emptyArray;
        /**
         * Presence mask: 1 siteid_, 2 sessionid_, 4 reason_.
         */
        private int bitField0_;
        /**
         * Field 1 message; null means absent.
         */
        public CgTypes.User csr;
        /**
         * uint32: eid 事件id
         */
        public int eid;
        /**
         * Field 6 bytes under bit 4.
         */
        private byte[] reason_;
        /**
         * Field 5 bytes under bit 2.
         */
        private byte[] sessionid_;
        /**
         * Field 4, an int carried as fixed32, unlike MsgBody.siteid, which is a long carried as
         * fixed64.
         */
        private int siteid_;
        /**
         * Field 3 message; null means absent.
         */
        public CgTypes.User vst;

        public PickQueue() {
            clear();
        }

        /**
         * Lazily created shared empty PickQueue array, same pattern.
         */
        public static PickQueue[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PickQueue[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fills a fresh PickQueue from the whole array.
         */
        public static PickQueue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PickQueue(), data);
        }

        public static PickQueue parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PickQueue().mergeFrom(input);
        }

        /**
         * Resets every field; both byte fields end up on the one shared empty array through the
         * chained assignment.
         */
        public PickQueue clear() {
            bitField0_ = 0;
            csr = null;
            eid = 0;
            vst = null;
            siteid_ = 0;
            reason_ = sessionid_ = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        /**
         * -5 drops bit 4.
         */
        public PickQueue clearReason() {
            reason_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = bitField0_ & -5;
            return this;
        }

        /**
         * -3 drops bit 2.
         */
        public PickQueue clearSessionid() {
            sessionid_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = bitField0_ & -3;
            return this;
        }

        /**
         * -2 drops bit 1.
         */
        public PickQueue clearSiteid() {
            siteid_ = 0;
            bitField0_ = bitField0_ & -2;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (csr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, csr);
            }
            int size2 = size + CodedOutputByteBufferNano.computeFixed32Size(2, eid);
            if (vst != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(3, vst);
            }
            if ((bitField0_ & 1) != 0) {
                size2 += CodedOutputByteBufferNano.computeFixed32Size(4, siteid_);
            }
            if ((bitField0_ & 2) != 0) {
                size2 += CodedOutputByteBufferNano.computeBytesSize(5, sessionid_);
            }
            if ((bitField0_ & 4) != 0) {
                size2 += CodedOutputByteBufferNano.computeBytesSize(6, reason_);
            }
            return size2;
        }
        /**
         * Returns the stored array itself.
         */
        public byte[] getReason() {
            return reason_;
        }

        public byte[] getSessionid() {
            return sessionid_;
        }

        /**
         * Returns 0 when unset.
         */
        public int getSiteid() {
            return siteid_;
        }

        public boolean hasReason() {
            return (bitField0_ & 4) != 0;
        }

        public boolean hasSessionid() {
            return (bitField0_ & 2) != 0;
        }

        /**
         * Reflects bit 1.
         */
        public boolean hasSiteid() {
            return (bitField0_ & 1) != 0;
        }

        /**
         * Rejects null with NullPointerException, stores the reference and raises bit 4.
         */
        public PickQueue setReason(byte[] value) {
            Objects.requireNonNull(value);
            reason_ = value;
            bitField0_ = bitField0_ | 4;
            return this;
        }

        /**
         * Rejects null, stores the reference and raises bit 2.
         */
        public PickQueue setSessionid(byte[] value) {
            Objects.requireNonNull(value);
            sessionid_ = value;
            bitField0_ = bitField0_ | 2;
            return this;
        }

        /**
         * Stores the value and raises bit 1.
         */
        public PickQueue setSiteid(int value) {
            siteid_ = value;
            bitField0_ = bitField0_ | 1;
            return this;
        }

        @Override
        public PickQueue mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Tag 10 is field 1; an existing csr is merged into.
                    if (csr == null) {
                        csr = new CgTypes.User();
                    }
                    input.readMessage(csr);
                } else if (tag == 21) {
                    // Tag 21 is field 2 with wire type 5.
                    eid = input.readFixed32();
                } else if (tag == 26) {
                    // Tag 26 is field 3.
                    if (vst == null) {
                        vst = new CgTypes.User();
                    }
                    input.readMessage(vst);
                } else if (tag == 37) {
                    // Tag 37 is field 4 with wire type 5.
                    siteid_ = input.readFixed32();
                    bitField0_ = bitField0_ | 1;
                } else if (tag == 42) {
                    // Tag 42 is field 5.
                    sessionid_ = input.readBytes();
                    bitField0_ = bitField0_ | 2;
                } else if (tag == 50) {
                    // Tag 50 is field 6.
                    reason_ = input.readBytes();
                    bitField0_ = bitField0_ | 4;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (csr != null) {
                output.writeMessage(1, csr);
            }
            // Written even when 0.
            output.writeFixed32(2, eid);
            if (vst != null) {
                output.writeMessage(3, vst);
            }
            if ((bitField0_ & 1) != 0) {
                output.writeFixed32(4, siteid_);
            }
            if ((bitField0_ & 2) != 0) {
                output.writeBytes(5, sessionid_);
            }
            if ((bitField0_ & 4) != 0) {
                output.writeBytes(6, reason_);
            }
            super.writeTo(output);
        }
    }
}
