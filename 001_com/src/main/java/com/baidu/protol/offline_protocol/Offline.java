/*
 * Defines Protocol Buffers nano message classes that come in pairs: a request class and a matching
 * class with an _ack suffix, plus small nested records carried inside them. Each class resets
 * itself to defaults in clear(), which its constructor calls. writeTo() encodes the fields in
 * field-number order, and computeSerializedSize() adds up exactly the same fields under the same
 * conditions, so the length the library caches matches the bytes written. mergeFrom() decodes by
 * switching on wire tags until the input ends. Optional fields are private, are reached through
 * has/get/set/clear methods, and are tracked by bits in a per-message bitField0_; they are written
 * only when their bit is set.
 */
package com.baidu.protol.offline_protocol;

import com.baidu.protol.cg.CgTypes;
import com.baidu.protol.sess.SessBody;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Objects;

/**
 * Acts only as a namespace: two constant groups and the message classes that use them, all
 * implicitly public and static as members of an interface.
 */
public interface Offline {

  /**
   * Accepted values for the type field of get_offline_count and get_offline_count_ack. mergeFrom
   * keeps a wire value only if it equals one of these two; any other number is read and dropped,
   * and the field keeps its previous value.
   */
  interface GetCountType {
    int SESSIONID = 0;
    int USER = 1;
  }

  /**
   * Accepted values for the type field of get_offline_list and of get_offline_list_by_sid.sender.
   * As with GetCountType, parsing keeps only these two values, while setType() itself stores any
   * int it is given.
   */
  interface GetMsgType {
    int PEERTOPEER = 0;
    int ALLTOPEER = 1;
  }

  
  /**
   * Request message with field numbers 1 to 5. Fields 1 to 3 are public and have no presence bit,
   * while tab (4) and type (5) are private optionals tracked in bitField0_.
   */
  final class get_offline_count extends MessageNano {

    /**
     * Field 1. It is written only when non-null, and parsing merges into an existing instance
     * rather than replacing it.
     */
    public CgTypes.User user;
    /**
     * Field 2, encoded as fixed32, so it always takes 4 payload bytes whatever its value. It is
     * written even when zero.
     */
    public int eid;

    /**
     * Field 4. It holds WireFormatNano.EMPTY_BYTES when unset; whether it is sent depends on bit
     * 0x1, not on its length.
     */
    private byte[] tab_;

    /**
     * Field 3, encoded as varint. During parsing, only values 0 to 5 are stored here.
     */
    public int role;

    /**
     * Field 5, read through getType(). It defaults to GetCountType.USER, but that default is not
     * sent unless setType() or parsing sets bit 0x2.
     */
    private int type_;

    /**
     * Presence bits for this message: 0x1 means tab is present and 0x2 means type is present. Only
     * these two bits are read or written.
     */
    private int bitField0_;

    /**
     * Returns one shared zero-length array, used as the empty value for repeated fields of this
     * type. Double-checked locking on the library's lazy-init lock plus the volatile field means
     * it is created once, even under concurrent first calls; sharing it is harmless because a
     * zero-length array cannot be changed.
     */
    public static get_offline_count[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new get_offline_count[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Must stay volatile: the unlocked first read in emptyArray() relies on it to see a fully
     * published array.
     */
    private static volatile get_offline_count _emptyArray[];

    /**
     * Parses a whole byte array into a fresh instance. The library throws
     * InvalidProtocolBufferNanoException for malformed or truncated input rather than returning a
     * partial message.
     */
    public static get_offline_count parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new get_offline_count(), data);
    }

    /**
     * Running clear() here is what gives a new instance its documented defaults, including the
     * non-zero default of type_.
     */
    public get_offline_count() {
      clear();
    }

    /**
     * Resets every field and both presence bits, so one instance can be reused for another parse.
     * It returns this so calls can be chained.
     */
    public get_offline_count clear() {
      bitField0_ = 0;
      user = null;
      eid = 0;
      role = 0;
      tab_ = WireFormatNano.EMPTY_BYTES;
      type_ = GetCountType.USER;
      // A value of -1 marks the cached serialized size as stale, so the next size query recomputes
      // it. Any code that changes fields directly does not reset this, so call clear() or
      // recompute the size after such edits.
      cachedSize = -1;
      return this;
    }

    /**
     * This is true only after setType() or a parsed valid type. A value equal to the default still
     * counts as present once set.
     */
    public boolean hasType() {
      return (bitField0_ & 0x00000002) != 0;
    }

    /**
     * Restores the USER default and drops bit 0x2, so writeTo stops emitting field 5.
     */
    public get_offline_count clearType() {
      type_ = GetCountType.USER;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    public int getType() {
      return type_;
    }

    /**
     * Stores any int without range checking and marks it present. Values outside GetCountType are
     * still serialized and would be dropped by the receiver's mergeFrom.
     */
    public get_offline_count setType(int type_) {
      this.type_ = type_;
      bitField0_ |= 0x00000002;
      return this;
    }

    public boolean hasTab() {
      return (bitField0_ & 0x00000001) != 0;
    }

    public get_offline_count clearTab() {
      tab_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    public byte[] getTab() {
      return tab_;
    }

    /**
     * Rejects null with NullPointerException. The given array is stored as is, so later changes by
     * the caller show up in the message, and the same holds for the array returned by getTab().
     */
    public get_offline_count setTab(byte[] tab_) {
      Objects.requireNonNull(tab_);
      this.tab_ = tab_;
      bitField0_ |= 0x00000001;
      return this;
    }

    /**
     * Writes fields in ascending field number. Fields 2 and 3 are unconditional, so even a freshly
     * cleared message produces bytes: 5 for eid (1 tag plus 4) and 2 for role (tag plus a one-byte
     * zero).
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      output.writeFixed32(2, this.eid);
      output.writeInt32(3, this.role);
      // The presence bit alone decides whether the field is written, so setTab(new byte[0]) still
      // sends field 4 as a zero-length entry of 2 bytes.
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeBytes(4, this.tab_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeInt32(5, this.type_);
      }
      super.writeTo(output);
    }

    /**
     * Has to test the same conditions as writeTo in the same way. If the two diverge, the length
     * prefix computed when this message is nested inside another would disagree with the bytes
     * actually written.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      // A fixed32 field with a number below 16 costs 1 tag byte plus 4 data bytes, which is always
      // 5.
      size += CodedOutputByteBufferNano.computeFixed32Size(2, this.eid);
      // A varint costs 1 byte for values 0 to 127. A negative int32 is sign-extended and costs 10
      // bytes plus the tag.
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.role);
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.tab_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.type_);
      }
      return size;
    }

    /**
     * Reads tags until the input runs out. Each tag is (field number << 3) | wire type, and fields
     * that appear again overwrite or merge into what is already held, so calling this on a filled
     * instance layers the new data over the old.
     */
    @Override
    public get_offline_count mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag() returns 0 at the end of the input (or the end of the current length limit
          // when nested), which ends the loop.
          case 0:
            return this;
          // Skips an unrecognised field so that newer senders stay readable. A false result, which
          // happens on an end-group tag, stops parsing and returns what has been read so far.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 10 = (1 << 3) | 2, a length-delimited field 1. The existing user object is reused, so
          // two occurrences merge their fields.
          case 10: {
            if (this.user == null) {
              this.user = new CgTypes.User();
            }
            input.readMessage(this.user);
            break;
          }
          // 21 = (2 << 3) | 5, a fixed32 field 2. Only this exact tag is handled; field 2 arriving
          // with another wire type falls to default and is skipped.
          case 21: {
            eid = input.readFixed32();
            break;
          }
          // 24 = (3 << 3) | 0, a varint field 3. The value is read in full first so the stream
          // stays aligned even when it is rejected.
          case 24: {
            int role_value = input.readInt32();
            // Only 0 to 5 are stored. For example, a 7 on the wire leaves role as it was, which
            // after clear() is 0.
            switch (role_value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.role = role_value;
                break;
            }
            break;
          }
          // 34 = (4 << 3) | 2. Bytes are replaced, not appended, and bit 0x1 is set even for a
          // zero-length value.
          case 34: {
            this.tab_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          // 40 = (5 << 3) | 0. The bit is set only inside the accepted branch, so a rejected value
          // leaves hasType() unchanged.
          case 40: {
            int type_value = input.readInt32();
            switch (type_value) {
              case GetCountType.SESSIONID:
              case GetCountType.USER:
                this.type_ = type_value;
                bitField0_ |= 0x00000002;
                break;
            }
            break;
          }
        }
      }
    }

    /**
     * Reads from a stream that is already open, for example when the caller controls limits or
     * reads several messages in turn.
     */
    public static get_offline_count parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new get_offline_count().mergeFrom(input);
    }
  }

  /**
   * Answer message with a fixed32 result, two repeated record lists (fields 2 and 4), and optional
   * tab (3) and type (5) using the same bit layout as the request: 0x1 for tab and 0x2 for type.
   */
  final class get_offline_count_ack extends MessageNano {

    private int bitField0_;

    /**
     * Field 1, encoded as fixed32 and written even when zero.
     */
    public int result;

    /**
     * Repeated field 2. It starts as the shared empty array; parsing creates a new, larger array
     * instead of writing into this one.
     */
    public CountBody[] item;

    private byte[] tab_;

    /**
     * Repeated field 4, handled the same way as item but holding SidCountBody records.
     */
    public SidCountBody[] sidItem;

    private int type_;

    public static get_offline_count_ack[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new get_offline_count_ack[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile get_offline_count_ack _emptyArray[];

    public static get_offline_count_ack parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new get_offline_count_ack(), data);
    }

    public get_offline_count_ack() {
      clear();
    }

    /**
     * Clears the repeated fields back to the shared empty arrays, not to null. Both are still
     * null-checked when written, in case a caller assigns null.
     */
    public get_offline_count_ack clear() {
      bitField0_ = 0;
      result = 0;
      item = CountBody.emptyArray();
      tab_ = WireFormatNano.EMPTY_BYTES;
      sidItem = SidCountBody.emptyArray();
      type_ = GetCountType.USER;
      cachedSize = -1;
      return this;
    }

    public boolean hasType() {
      return (bitField0_ & 0x00000002) != 0;
    }

    public get_offline_count_ack clearType() {
      type_ = GetCountType.USER;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    public int getType() {
      return type_;
    }

    public get_offline_count_ack setType(int type_) {
      this.type_ = type_;
      bitField0_ |= 0x00000002;
      return this;
    }

    public boolean hasTab() {
      return (bitField0_ & 0x00000001) != 0;
    }

    public get_offline_count_ack clearTab() {
      tab_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    public byte[] getTab() {
      return tab_;
    }

    public get_offline_count_ack setTab(byte[] tab_) {
      Objects.requireNonNull(tab_);
      this.tab_ = tab_;
      bitField0_ |= 0x00000001;
      return this;
    }

    /**
     * Repeated fields are written one entry per element, each with its own tag and length. Null
     * slots in the arrays are skipped instead of failing.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      output.writeFixed32(1, this.result);
      // The length check only avoids an empty loop; a zero-length array writes nothing for field
      // 2.
      if (this.item != null && this.item.length > 0) {
        for (int i = 0; i < this.item.length; i++) {
          CountBody element = this.item[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeBytes(3, this.tab_);
      }
      if (this.sidItem != null && this.sidItem.length > 0) {
        for (int i = 0; i < this.sidItem.length; i++) {
          SidCountBody element = this.sidItem[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeInt32(5, this.type_);
      }
      super.writeTo(output);
    }

    /**
     * Adds one tagged, length-prefixed entry for each non-null element, matching the skip rule
     * used in writeTo.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeFixed32Size(1, this.result);
      if (this.item != null && this.item.length > 0) {
        for (int i = 0; i < this.item.length; i++) {
          CountBody element = this.item[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.tab_);
      }
      if (this.sidItem != null && this.sidItem.length > 0) {
        for (int i = 0; i < this.sidItem.length; i++) {
          SidCountBody element = this.sidItem[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.type_);
      }
      return size;
    }

    /**
     * Follows the same tag-dispatch loop as the request. Repeated fields, however, gather a whole
     * run of consecutive identical tags in one pass.
     */
    @Override
    public get_offline_count_ack mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          // 13 = (1 << 3) | 5, a fixed32 field 1.
          case 13: {
            result = input.readFixed32();
            break;
          }
          // 18 = (2 << 3) | 2. The tag of the first element has already been read by the outer
          // loop.
          case 18: {
            // Counts how many identical tags follow in a row, starting with the one just read, and
            // then rewinds the input so the elements can be read. This sizes the new array once.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            // Appends to what is already held, which matters when the same field shows up in
            // several separate runs or when merging into a filled message.
            int i = this.item == null ? 0 : this.item.length;
            CountBody[] newArray = new CountBody[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.item, 0, newArray, 0, i);
            }
            // Example: with 2 existing items and a run of 3, newArray has 5 slots and i starts at
            // 2. Slots 2 and 3 are read here, and each is followed by readTag() to consume the
            // next element's tag.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new CountBody();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last element is read without consuming the tag after it, so the outer loop's
            // readTag() sees the next field correctly.
            newArray[i] = new CountBody();
            input.readMessage(newArray[i]);
            this.item = newArray;
            break;
          }
          case 26: {
            this.tab_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          // 34 = (4 << 3) | 2, a repeated field 4, collected with the same run-and-append scheme
          // as item.
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.sidItem == null ? 0 : this.sidItem.length;
            SidCountBody[] newArray = new SidCountBody[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.sidItem, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new SidCountBody();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new SidCountBody();
            input.readMessage(newArray[i]);
            this.sidItem = newArray;
            break;
          }
          // 40 = (5 << 3) | 0. Only SESSIONID and USER are accepted, as in the request.
          case 40: {
            int type_value = input.readInt32();
            switch (type_value) {
              case GetCountType.SESSIONID:
              case GetCountType.USER:
                this.type_ = type_value;
                bitField0_ |= 0x00000002;
                break;
            }
            break;
          }
        }
      }
    }

    public static get_offline_count_ack parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new get_offline_count_ack().mergeFrom(input);
    }


    /**
     * Record carried in item: an optional sender (field 1), a fixed32 count (field 2), and a role
     * (field 3) which here, unlike the outer messages, has a presence bit.
     */
    public static final class CountBody extends MessageNano {

      public CgTypes.User sender;

      public int count;

      /**
       * Private because it is tracked by bit 0x1. It is written only when set, so a role of 0 can
       * be sent on purpose.
       */
      private int role_;

      private int bitField0_;

      public static CountBody[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CountBody[0];
            }
          }
        }
        return _emptyArray;
      }

      private static volatile CountBody _emptyArray[];

      public static CountBody parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CountBody(), data);
      }

      public CountBody() {
        clear();
      }

      /**
       * Resets the bit together with the value so that a reused record does not carry a role over
       * from earlier.
       */
      public CountBody clear() {
        bitField0_ = 0;
        sender = null;
        count = 0;
        role_ = 0;
        cachedSize = -1;
        return this;
      }

      public boolean hasRole() {
        return (bitField0_ & 0x00000001) != 0;
      }

      public CountBody clearRole() {
        role_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public int getRole() {
        return role_;
      }

      /**
       * Accepts any int and marks it present. Parsing on the other side keeps only 0 to 5.
       */
      public CountBody setRole(int role_) {
        this.role_ = role_;
        bitField0_ |= 0x00000001;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        if (this.sender != null) {
          output.writeMessage(1, this.sender);
        }
        output.writeFixed32(2, this.count);
        // Omitted unless the bit is set; the neighbouring count field is always written.
        if ((bitField0_ & 0x00000001) != 0) {
          output.writeInt32(3, this.role_);
        }
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sender != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.sender);
        }
        size += CodedOutputByteBufferNano.computeFixed32Size(2, this.count);
        if ((bitField0_ & 0x00000001) != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.role_);
        }
        return size;
      }

      @Override
      public CountBody mergeFrom(CodedInputByteBufferNano input)
              throws IOException {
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
            case 10: {
              if (this.sender == null) {
                this.sender = new CgTypes.User();
              }
              input.readMessage(this.sender);
              break;
            }
            case 21: {
              count = input.readFixed32();
              break;
            }
            // 24 = (3 << 3) | 0. An accepted value also sets bit 0x1, so hasRole() tells a real 0
            // apart from an absent role.
            case 24: {
              int role_value = input.readInt32();
              switch (role_value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                  this.role_ = role_value;
                  bitField0_ |= 0x00000001;
                  break;
              }
              break;
            }
          }
        }
      }

      public static CountBody parseFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        return new CountBody().mergeFrom(input);
      }
    }

    /**
     * Record carried in sidItem: a bytes field 1 and a fixed32 field 2. It has no presence bits,
     * so both fields are always written.
     */
    public static final class SidCountBody extends MessageNano {

      /**
       * Public and not null-checked here. Assigning null would make writeTo and
       * computeSerializedSize fail, while clear() puts back the shared empty bytes.
       */
      public byte[] sid;

      public int count;

      public static SidCountBody[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SidCountBody[0];
            }
          }
        }
        return _emptyArray;
      }

      private static volatile SidCountBody _emptyArray[];

      public static SidCountBody parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SidCountBody(), data);
      }

      public SidCountBody() {
        clear();
      }

      public SidCountBody clear() {
        sid = WireFormatNano.EMPTY_BYTES;
        count = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Always written, so an empty sid still costs 2 bytes: the tag plus a zero length.
        output.writeBytes(1, this.sid);
        output.writeFixed32(2, this.count);
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.sid);
        size += CodedOutputByteBufferNano.computeFixed32Size(2, this.count);
        return size;
      }

      @Override
      public SidCountBody mergeFrom(CodedInputByteBufferNano input)
              throws IOException {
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
            // 10 = (1 << 3) | 2. The bytes are replaced on each occurrence.
            case 10: {
              sid = input.readBytes();
              break;
            }
            case 21: {
              count = input.readFixed32();
              break;
            }
          }
        }
      }

      public static SidCountBody parseFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        return new SidCountBody().mergeFrom(input);
      }
    }
  }

  /**
   * Request with two optional user messages, three plain scalars (fields 3 to 5), and four
   * optionals tracked in bitField0_: tab 0x1, starttime 0x2, endtime 0x4, type 0x8.
   */
  final class get_offline_list extends MessageNano {

    /**
     * Field 1, sent only when non-null. Parsing merges repeated occurrences into one object.
     */
    public CgTypes.User receiver;

    /**
     * Field 2, handled the same way as receiver.
     */
    public CgTypes.User sender;

    public int eid;

    public int role;

    /**
     * Field 5, encoded as fixed32. computeSerializedSize declares a local variable with the same
     * name, which is why it reads this.size explicitly there.
     */
    public int size;

    private byte[] tab_;

    /**
     * Field 7, encoded as fixed64, so it is always 8 payload bytes when present.
     */
    private long starttime_;

    private long endtime_;

    /**
     * Defaults to 0, which is GetMsgType.PEERTOPEER, while the count messages default their type
     * to USER. It is sent only when bit 0x8 is set.
     */
    private int type_;

    private int bitField0_;

    public static get_offline_list[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new get_offline_list[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile get_offline_list _emptyArray[];

    public static get_offline_list parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new get_offline_list(), data);
    }

    public get_offline_list() {
      clear();
    }

    public get_offline_list clear() {
      bitField0_ = 0;
      receiver = null;
      sender = null;
      eid = 0;
      role = 0;
      size = 0;
      tab_ = WireFormatNano.EMPTY_BYTES;
      starttime_ = 0L;
      endtime_ = 0L;
      // A cleared type is 0 here, unlike the USER default used by get_offline_count.
      type_ = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Bit 0x4. The bit order (tab, start, end, type) differs from the field-number order, so match
     * masks by field name, not by position.
     */
    public boolean hasEndtime() {
      return (bitField0_ & 0x00000004) != 0;
    }

    public get_offline_list clearEndtime() {
      endtime_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    public long getEndtime() {
      return endtime_;
    }

    /**
     * Stores any long and sets the bit. No check is made here of how it compares with starttime.
     */
    public get_offline_list setEndtime(long endtime_) {
      this.endtime_ = endtime_;
      bitField0_ |= 0x00000004;
      return this;
    }

    public boolean hasStarttime() {
      return (bitField0_ & 0x00000002) != 0;
    }

    public get_offline_list clearStarttime() {
      starttime_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    public long getStarttime() {
      return starttime_;
    }

    /**
     * Sets bit 0x2 independently of endtime; either time can be sent without the other.
     */
    public get_offline_list setStarttime(long starttime_) {
      this.starttime_ = starttime_;
      bitField0_ |= 0x00000002;
      return this;
    }

    public boolean hasType() {
      return (bitField0_ & 0x00000008) != 0;
    }

    public get_offline_list clearType() {
      type_ = 0;
      bitField0_ = (bitField0_ & ~0x00000008);
      return this;
    }

    public int getType() {
      return type_;
    }

    /**
     * Stores any int and sets bit 0x8. Only 0 and 1 survive the receiver's parse.
     */
    public get_offline_list setType(int type_) {
      this.type_ = type_;
      bitField0_ |= 0x00000008;
      return this;
    }

    public boolean hasTab() {
      return (bitField0_ & 0x00000001) != 0;
    }

    public get_offline_list clearTab() {
      tab_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    public byte[] getTab() {
      return tab_;
    }

    public get_offline_list setTab(byte[] tab_) {
      Objects.requireNonNull(tab_);
      this.tab_ = tab_;
      bitField0_ |= 0x00000001;
      return this;
    }

    /**
     * Writes fields 1 to 9 in order. The user messages are gated on null, fields 3 to 5 are
     * unconditional, and fields 6 to 9 are gated on their bits.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (this.receiver != null) {
        output.writeMessage(1, this.receiver);
      }
      if (this.sender != null) {
        output.writeMessage(2, this.sender);
      }
      output.writeFixed32(3, this.eid);
      output.writeInt32(4, this.role);
      // Here this.size is the message field, not a size count. No local variable shadows it in
      // writeTo.
      output.writeFixed32(5, this.size);
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeBytes(6, this.tab_);
      }
      // A present starttime costs 9 bytes: 1 tag byte plus 8 data bytes.
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeFixed64(7, this.starttime_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeFixed64(8, this.endtime_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        output.writeInt32(9, this.type_);
      }
      super.writeTo(output);
    }

    /**
     * The local accumulator named size shadows the field of the same name. Any reference to the
     * field in this method must use this.size, or it would add the running total to itself.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.receiver != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.receiver);
      }
      if (this.sender != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.sender);
      }
      size += CodedOutputByteBufferNano.computeFixed32Size(3, this.eid);
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.role);
      // The explicit this. picks the field. Without it, the local running total would be encoded
      // instead.
      size += CodedOutputByteBufferNano.computeFixed32Size(5, this.size);
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(6, this.tab_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeFixed64Size(7, this.starttime_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputByteBufferNano.computeFixed64Size(8, this.endtime_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.type_);
      }
      return size;
    }

    /**
     * Its tag values reflect that fields 7 and 8 use wire type 1 (64-bit), which is why their tags
     * are odd numbers ending in 1.
     */
    @Override
    public get_offline_list mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          case 10: {
            if (this.receiver == null) {
              this.receiver = new CgTypes.User();
            }
            input.readMessage(this.receiver);
            break;
          }
          case 18: {
            if (this.sender == null) {
              this.sender = new CgTypes.User();
            }
            input.readMessage(this.sender);
            break;
          }
          // 29 = (3 << 3) | 5, a fixed32 field 3.
          case 29: {
            eid = input.readFixed32();
            break;
          }
          // 32 = (4 << 3) | 0. The role is accepted only in the range 0 to 5 and has no presence
          // bit.
          case 32: {
            int role_value = input.readInt32();
            switch (role_value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.role = role_value;
                break;
            }
            break;
          }
          // 45 = (5 << 3) | 5. This assigns the field, since no local variable is in scope here.
          case 45: {
            size = input.readFixed32();
            break;
          }
          // 50 = (6 << 3) | 2.
          case 50: {
            this.tab_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          // 57 = (7 << 3) | 1, a 64-bit field 7.
          case 57: {
            starttime_ = input.readFixed64();
            bitField0_ |= 0x00000002;
            break;
          }
          // 65 = (8 << 3) | 1, a 64-bit field 8.
          case 65: {
            endtime_ = input.readFixed64();
            bitField0_ |= 0x00000004;
            break;
          }
          // 72 = (9 << 3) | 0. Only PEERTOPEER and ALLTOPEER are stored and marked present.
          case 72: {
            int type_value = input.readInt32();
            switch (type_value) {
              case GetMsgType.PEERTOPEER:
              case GetMsgType.ALLTOPEER:
                this.type_ = type_value;
                bitField0_ |= 0x00000008;
                break;
            }
            break;
          }
        }
      }
    }

    public static get_offline_list parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new get_offline_list().mergeFrom(input);
    }
  }

  /**
   * Answer message: fixed32 result (1), repeated MsgBody entries (2), fixed32 more (3), optional
   * tab (4) with bit 0x1, and an optional sender (5) gated on null.
   */
  final class get_offline_list_ack extends MessageNano {

    private int bitField0_;

    public int result;

    /**
     * Repeated field 2. On parse it grows by appending runs, and on write null slots are skipped.
     */
    public SessBody.MsgBody[] msgs;

    /**
     * Field 3, encoded as fixed32 and always written, even when zero.
     */
    public int more;

    private byte[] tab_;

    public CgTypes.User sender;

    public static get_offline_list_ack[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new get_offline_list_ack[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile get_offline_list_ack _emptyArray[];

    public static get_offline_list_ack parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new get_offline_list_ack(), data);
    }

    public get_offline_list_ack() {
      clear();
    }

    public get_offline_list_ack clear() {
      bitField0_ = 0;
      result = 0;
      msgs = SessBody.MsgBody.emptyArray();
      more = 0;
      tab_ = WireFormatNano.EMPTY_BYTES;
      sender = null;
      cachedSize = -1;
      return this;
    }

    public boolean hasTab() {
      return (bitField0_ & 0x00000001) != 0;
    }

    public get_offline_list_ack clearTab() {
      tab_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    public byte[] getTab() {
      return tab_;
    }

    public get_offline_list_ack setTab(byte[] tab_) {
      Objects.requireNonNull(tab_);
      this.tab_ = tab_;
      bitField0_ |= 0x00000001;
      return this;
    }

    /**
     * Unlike the other messages, this one has an unconditional field (3) placed between the
     * repeated field and the optional ones, so field order on the wire is 1, 2..., 3, then 4 and 5
     * if present.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      output.writeFixed32(1, this.result);
      if (this.msgs != null && this.msgs.length > 0) {
        for (int i = 0; i < this.msgs.length; i++) {
          SessBody.MsgBody element = this.msgs[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      // Always emitted, costing 5 bytes.
      output.writeFixed32(3, this.more);
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeBytes(4, this.tab_);
      }
      if (this.sender != null) {
        output.writeMessage(5, this.sender);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeFixed32Size(1, this.result);
      if (this.msgs != null && this.msgs.length > 0) {
        for (int i = 0; i < this.msgs.length; i++) {
          SessBody.MsgBody element = this.msgs[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      size += CodedOutputByteBufferNano.computeFixed32Size(3, this.more);
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.tab_);
      }
      if (this.sender != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.sender);
      }
      return size;
    }

    @Override
    public get_offline_list_ack mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          case 13: {
            result = input.readFixed32();
            break;
          }
          // 18 = (2 << 3) | 2. The run-and-append logic is the same as for repeated fields
          // elsewhere; the element type here is SessBody.MsgBody.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.msgs == null ? 0 : this.msgs.length;
            SessBody.MsgBody[] newArray = new SessBody.MsgBody[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.msgs, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new SessBody.MsgBody();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new SessBody.MsgBody();
            input.readMessage(newArray[i]);
            this.msgs = newArray;
            break;
          }
          case 29: {
            more = input.readFixed32();
            break;
          }
          case 34: {
            this.tab_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          // 42 = (5 << 3) | 2. Repeated occurrences merge into one sender object.
          case 42: {
            if (this.sender == null) {
              this.sender = new CgTypes.User();
            }
            input.readMessage(this.sender);
            break;
          }
        }
      }
    }

    public static get_offline_list_ack parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new get_offline_list_ack().mergeFrom(input);
    }
  }

  /**
   * Request naming a receiver (1), repeated per-sender entries (2), repeated per-sid entries (3),
   * fixed32 eid (4), a range-checked role (5), and an optional tab (6) tracked by bit 0x1.
   */
  final class get_offline_list_by_sid extends MessageNano {

    public CgTypes.User receiver;

    /**
     * Element type is the nested class sender, which has its own field also called sender.
     */
    public sender[] senders;

    public sid[] sids;

    public int eid;

    public int role;

    private byte[] tab_;

    private int bitField0_;

    public static get_offline_list_by_sid[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new get_offline_list_by_sid[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile get_offline_list_by_sid _emptyArray[];

    public static get_offline_list_by_sid parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new get_offline_list_by_sid(), data);
    }

    public get_offline_list_by_sid() {
      clear();
    }

    public get_offline_list_by_sid clear() {
      bitField0_ = 0;
      receiver = null;
      // In this class no member is named sender or sid, so these names resolve to the nested
      // classes and call their static emptyArray().
      senders = sender.emptyArray();
      sids = sid.emptyArray();
      eid = 0;
      role = 0;
      tab_ = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    public boolean hasTab() {
      return (bitField0_ & 0x00000001) != 0;
    }

    public get_offline_list_by_sid clearTab() {
      tab_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    public byte[] getTab() {
      return tab_;
    }

    public get_offline_list_by_sid setTab(byte[] tab_) {
      Objects.requireNonNull(tab_);
      this.tab_ = tab_;
      bitField0_ |= 0x00000001;
      return this;
    }

    /**
     * Writes receiver, then all senders, then all sids, then the scalars, so both lists come
     * before eid on the wire.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (this.receiver != null) {
        output.writeMessage(1, this.receiver);
      }
      if (this.senders != null && this.senders.length > 0) {
        for (int i = 0; i < this.senders.length; i++) {
          sender element = this.senders[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.sids != null && this.sids.length > 0) {
        for (int i = 0; i < this.sids.length; i++) {
          sid element = this.sids[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      // Always written, costing 5 bytes.
      output.writeFixed32(4, this.eid);
      output.writeInt32(5, this.role);
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeBytes(6, this.tab_);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.receiver != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.receiver);
      }
      if (this.senders != null && this.senders.length > 0) {
        for (int i = 0; i < this.senders.length; i++) {
          sender element = this.senders[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (this.sids != null && this.sids.length > 0) {
        for (int i = 0; i < this.sids.length; i++) {
          sid element = this.sids[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      size += CodedOutputByteBufferNano.computeFixed32Size(4, this.eid);
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.role);
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(6, this.tab_);
      }
      return size;
    }

    @Override
    public get_offline_list_by_sid mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          case 10: {
            if (this.receiver == null) {
              this.receiver = new CgTypes.User();
            }
            input.readMessage(this.receiver);
            break;
          }
          // 18 = (2 << 3) | 2, one run of sender entries. Each entry is length-delimited and
          // parsed by sender.mergeFrom within its own limit.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.senders == null ? 0 : this.senders.length;
            sender[] newArray = new sender[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.senders, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new sender();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new sender();
            input.readMessage(newArray[i]);
            this.senders = newArray;
            break;
          }
          // 26 = (3 << 3) | 2, a run of sid entries appended after any already held.
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.sids == null ? 0 : this.sids.length;
            sid[] newArray = new sid[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.sids, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new sid();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new sid();
            input.readMessage(newArray[i]);
            this.sids = newArray;
            break;
          }
          // 37 = (4 << 3) | 5, a fixed32 field 4.
          case 37: {
            eid = input.readFixed32();
            break;
          }
          // 40 = (5 << 3) | 0. Only roles 0 to 5 are kept.
          case 40: {
            int role_value = input.readInt32();
            switch (role_value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.role = role_value;
                break;
            }
            break;
          }
          // 50 = (6 << 3) | 2. It sets bit 0x1 even for zero-length bytes.
          case 50: {
            this.tab_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
        }
      }
    }

    public static get_offline_list_by_sid parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new get_offline_list_by_sid().mergeFrom(input);
    }


    /**
     * Entry in senders: an optional user (1), fixed32 size (2), a varint senderRole (3), and
     * optional starttime (4), endtime (5) and type (6) tracked by bits 0x1, 0x2 and 0x4.
     */
    public static final class sender extends MessageNano {

      /**
       * Has the same name as its class. In expressions inside this class, sender means this field,
       * while in type positions such as new sender() it still means the class.
       */
      public CgTypes.User sender;

      /**
       * Field 2. In computeSerializedSize it is shadowed by the local total and must be written as
       * this.size.
       */
      public int size;

      public int senderRole;

      private long starttime_;

      private long endtime_;

      private int type_;

      private int bitField0_;

      public static sender[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new sender[0];
            }
          }
        }
        return _emptyArray;
      }

      private static volatile sender _emptyArray[];

      public static sender parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new sender(), data);
      }

      public sender() {
        clear();
      }

      /**
       * The bare name sender here assigns the field, not the class, so the nested user is cleared.
       */
      public sender clear() {
        bitField0_ = 0;
        sender = null;
        size = 0;
        senderRole = 0;
        starttime_ = 0L;
        endtime_ = 0L;
        type_ = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Bit 0x2. Within this class bits follow the field order starttime, endtime, type.
       */
      public boolean hasEndtime() {
        return (bitField0_ & 0x00000002) != 0;
      }

      public sender clearEndtime() {
        endtime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public long getEndtime() {
        return endtime_;
      }

      /**
       * Stores any long and sets bit 0x2. Start and end are independent.
       */
      public sender setEndtime(long endtime_) {
        this.endtime_ = endtime_;
        bitField0_ |= 0x00000002;
        return this;
      }

      public boolean hasStarttime() {
        return (bitField0_ & 0x00000001) != 0;
      }

      public sender clearStarttime() {
        starttime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public long getStarttime() {
        return starttime_;
      }

      public sender setStarttime(long starttime_) {
        this.starttime_ = starttime_;
        bitField0_ |= 0x00000001;
        return this;
      }

      public boolean hasType() {
        return (bitField0_ & 0x00000004) != 0;
      }

      public sender clearType() {
        type_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      public int getType() {
        return type_;
      }

      /**
       * Stores any int and sets bit 0x4. The receiver's parse accepts only PEERTOPEER or
       * ALLTOPEER.
       */
      public sender setType(int type_) {
        this.type_ = type_;
        bitField0_ |= 0x00000004;
        return this;
      }

      /**
       * Writes the optional user, the two unconditional scalars, then each optional field whose
       * bit is set.
       */
      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        if (this.sender != null) {
          output.writeMessage(1, this.sender);
        }
        output.writeFixed32(2, this.size);
        output.writeInt32(3, this.senderRole);
        if ((bitField0_ & 0x00000001) != 0) {
          output.writeFixed64(4, this.starttime_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
          output.writeFixed64(5, this.endtime_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
          output.writeInt32(6, this.type_);
        }
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        // The local variable size shadows the field. Lines below that need the field spell it
        // this.size.
        int size = super.computeSerializedSize();
        if (this.sender != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.sender);
        }
        // this.size refers to the field; without the qualifier the running total would be encoded.
        size += CodedOutputByteBufferNano.computeFixed32Size(2, this.size);
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.senderRole);
        if ((bitField0_ & 0x00000001) != 0) {
          size += CodedOutputByteBufferNano.computeFixed64Size(4, this.starttime_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
          size += CodedOutputByteBufferNano.computeFixed64Size(5, this.endtime_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(6, this.type_);
        }
        return size;
      }

      /**
       * Tags: 10 user, 21 fixed32 size, 24 varint role, 33 = (4 << 3) | 1 starttime, 41 = (5 << 3)
       * | 1 endtime, 48 = (6 << 3) | 0 type.
       */
      @Override
      public sender mergeFrom(CodedInputByteBufferNano input)
              throws IOException {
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
            case 10: {
              if (this.sender == null) {
                this.sender = new CgTypes.User();
              }
              input.readMessage(this.sender);
              break;
            }
            case 21: {
              size = input.readFixed32();
              break;
            }
            // 24 = (3 << 3) | 0. Only 0 to 5 are stored, and there is no presence bit.
            case 24: {
              int senderRole_value = input.readInt32();
              switch (senderRole_value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                  this.senderRole = senderRole_value;
                  break;
              }
              break;
            }
            // 33 = (4 << 3) | 1. In the sibling class sid the same tag 33 means endtime, because
            // field numbers differ between the two.
            case 33: {
              starttime_ = input.readFixed64();
              bitField0_ |= 0x00000001;
              break;
            }
            case 41: {
              endtime_ = input.readFixed64();
              bitField0_ |= 0x00000002;
              break;
            }
            // 48 = (6 << 3) | 0. An accepted value sets bit 0x4.
            case 48: {
              int type_value = input.readInt32();
              switch (type_value) {
                case GetMsgType.PEERTOPEER:
                case GetMsgType.ALLTOPEER:
                  this.type_ = type_value;
                  bitField0_ |= 0x00000004;
                  break;
              }
              break;
            }
          }
        }
      }

      public static sender parseFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        return new sender().mergeFrom(input);
      }
    }

    /**
     * Entry in sids: a bytes sid (1), a fixed32 size (2), and optional starttime (3) and endtime
     * (4) with bits 0x1 and 0x2. The times sit one field number earlier than in the sender entry.
     */
    public static final class sid extends MessageNano {

      /**
       * Has the same name as the class. It is always written, even when empty, and must not be
       * null when serialized.
       */
      public byte[] sid;

      public int size;

      private long starttime_;

      private long endtime_;

      private int bitField0_;

      public static sid[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new sid[0];
            }
          }
        }
        return _emptyArray;
      }

      private static volatile sid _emptyArray[];

      public static sid parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new sid(), data);
      }

      public sid() {
        clear();
      }

      /**
       * Clears the bytes to the shared empty array and resets both bits.
       */
      public sid clear() {
        bitField0_ = 0;
        sid = WireFormatNano.EMPTY_BYTES;
        size = 0;
        starttime_ = 0L;
        endtime_ = 0L;
        cachedSize = -1;
        return this;
      }

      public boolean hasEndtime() {
        return (bitField0_ & 0x00000002) != 0;
      }

      public sid clearEndtime() {
        endtime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public long getEndtime() {
        return endtime_;
      }

      public sid setEndtime(long endtime_) {
        this.endtime_ = endtime_;
        bitField0_ |= 0x00000002;
        return this;
      }

      public boolean hasStarttime() {
        return (bitField0_ & 0x00000001) != 0;
      }

      public sid clearStarttime() {
        starttime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public long getStarttime() {
        return starttime_;
      }

      /**
       * Sets bit 0x1. It is written as field 3, not field 4 as in sender.
       */
      public sid setStarttime(long starttime_) {
        this.starttime_ = starttime_;
        bitField0_ |= 0x00000001;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Always written: an empty sid still costs 2 bytes.
        output.writeBytes(1, this.sid);
        output.writeFixed32(2, this.size);
        if ((bitField0_ & 0x00000001) != 0) {
          output.writeFixed64(3, this.starttime_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
          output.writeFixed64(4, this.endtime_);
        }
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        // The local total shadows the field size, so the next lines use this.size.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.sid);
        size += CodedOutputByteBufferNano.computeFixed32Size(2, this.size);
        if ((bitField0_ & 0x00000001) != 0) {
          size += CodedOutputByteBufferNano.computeFixed64Size(3, this.starttime_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
          size += CodedOutputByteBufferNano.computeFixed64Size(4, this.endtime_);
        }
        return size;
      }

      /**
       * Tags: 10 sid bytes, 21 fixed32 size, 25 = (3 << 3) | 1 starttime, 33 = (4 << 3) | 1
       * endtime.
       */
      @Override
      public sid mergeFrom(CodedInputByteBufferNano input)
              throws IOException {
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
            case 10: {
              sid = input.readBytes();
              break;
            }
            case 21: {
              size = input.readFixed32();
              break;
            }
            // 25 = (3 << 3) | 1, a 64-bit field 3.
            case 25: {
              starttime_ = input.readFixed64();
              bitField0_ |= 0x00000001;
              break;
            }
            // 33 = (4 << 3) | 1, which maps to endtime here but to starttime in sender.
            case 33: {
              endtime_ = input.readFixed64();
              bitField0_ |= 0x00000002;
              break;
            }
          }
        }
      }

      public static sid parseFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        return new sid().mergeFrom(input);
      }
    }
  }

  /**
   * Answer to the by-sid request: fixed32 result (1), repeated per-sid groups (2), repeated
   * per-sender groups (3), and an optional tab (4) tracked by bit 0x1.
   */
  final class get_offline_list_by_sid_ack extends MessageNano {

    private int bitField0_;

    public int result;

    /**
     * Repeated field 2 of sid_msg groups, each carrying its own message list.
     */
    public sid_msg[] sidMsgs;

    /**
     * Repeated field 3 of sender_msg groups.
     */
    public sender_msg[] senderMsgs;

    private byte[] tab_;

    public static get_offline_list_by_sid_ack[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new get_offline_list_by_sid_ack[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile get_offline_list_by_sid_ack _emptyArray[];

    public static get_offline_list_by_sid_ack parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new get_offline_list_by_sid_ack(), data);
    }

    public get_offline_list_by_sid_ack() {
      clear();
    }

    public get_offline_list_by_sid_ack clear() {
      bitField0_ = 0;
      result = 0;
      sidMsgs = sid_msg.emptyArray();
      senderMsgs = sender_msg.emptyArray();
      tab_ = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    public boolean hasTab() {
      return (bitField0_ & 0x00000001) != 0;
    }

    public get_offline_list_by_sid_ack clearTab() {
      tab_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    public byte[] getTab() {
      return tab_;
    }

    public get_offline_list_by_sid_ack setTab(byte[] tab_) {
      Objects.requireNonNull(tab_);
      this.tab_ = tab_;
      bitField0_ |= 0x00000001;
      return this;
    }

    /**
     * Writes result, then every non-null sid group, then every non-null sender group, then tab if
     * its bit is set.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      output.writeFixed32(1, this.result);
      if (this.sidMsgs != null && this.sidMsgs.length > 0) {
        for (int i = 0; i < this.sidMsgs.length; i++) {
          sid_msg element = this.sidMsgs[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.senderMsgs != null && this.senderMsgs.length > 0) {
        for (int i = 0; i < this.senderMsgs.length; i++) {
          sender_msg element = this.senderMsgs[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeBytes(4, this.tab_);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeFixed32Size(1, this.result);
      if (this.sidMsgs != null && this.sidMsgs.length > 0) {
        for (int i = 0; i < this.sidMsgs.length; i++) {
          sid_msg element = this.sidMsgs[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (this.senderMsgs != null && this.senderMsgs.length > 0) {
        for (int i = 0; i < this.senderMsgs.length; i++) {
          sender_msg element = this.senderMsgs[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.tab_);
      }
      return size;
    }

    @Override
    public get_offline_list_by_sid_ack mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          case 13: {
            result = input.readFixed32();
            break;
          }
          // 18 = (2 << 3) | 2, a run of sid_msg groups appended to any already held.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.sidMsgs == null ? 0 : this.sidMsgs.length;
            sid_msg[] newArray = new sid_msg[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.sidMsgs, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new sid_msg();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new sid_msg();
            input.readMessage(newArray[i]);
            this.sidMsgs = newArray;
            break;
          }
          // 26 = (3 << 3) | 2, a run of sender_msg groups, grown in the same way.
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.senderMsgs == null ? 0 : this.senderMsgs.length;
            sender_msg[] newArray = new sender_msg[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.senderMsgs, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new sender_msg();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new sender_msg();
            input.readMessage(newArray[i]);
            this.senderMsgs = newArray;
            break;
          }
          // 34 = (4 << 3) | 2. Bit 0x1 is set on read.
          case 34: {
            this.tab_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
        }
      }
    }

    public static get_offline_list_by_sid_ack parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new get_offline_list_by_sid_ack().mergeFrom(input);
    }


    /**
     * Group keyed by sid bytes (1), holding repeated MsgBody entries (2) and a fixed32 more (3).
     * It has no presence bits, so fields 1 and 3 are always written.
     */
    public static final class sid_msg extends MessageNano {

      public byte[] sid;

      public SessBody.MsgBody[] msgs;

      public int more;

      public static sid_msg[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new sid_msg[0];
            }
          }
        }
        return _emptyArray;
      }

      private static volatile sid_msg _emptyArray[];

      public static sid_msg parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new sid_msg(), data);
      }

      public sid_msg() {
        clear();
      }

      public sid_msg clear() {
        sid = WireFormatNano.EMPTY_BYTES;
        msgs = SessBody.MsgBody.emptyArray();
        more = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        // Written even when empty, costing 2 bytes; a null sid would make this call fail.
        output.writeBytes(1, this.sid);
        if (this.msgs != null && this.msgs.length > 0) {
          for (int i = 0; i < this.msgs.length; i++) {
            SessBody.MsgBody element = this.msgs[i];
            if (element != null) {
              output.writeMessage(2, element);
            }
          }
        }
        // Always written, costing 5 bytes.
        output.writeFixed32(3, this.more);
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.sid);
        if (this.msgs != null && this.msgs.length > 0) {
          for (int i = 0; i < this.msgs.length; i++) {
            SessBody.MsgBody element = this.msgs[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
          }
        }
        size += CodedOutputByteBufferNano.computeFixed32Size(3, this.more);
        return size;
      }

      @Override
      public sid_msg mergeFrom(CodedInputByteBufferNano input)
              throws IOException {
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
            case 10: {
              sid = input.readBytes();
              break;
            }
            // 18 = (2 << 3) | 2, a nested run of MsgBody entries. It is parsed inside this group's
            // length limit, so the run stops at the end of the group.
            case 18: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              int i = this.msgs == null ? 0 : this.msgs.length;
              SessBody.MsgBody[] newArray = new SessBody.MsgBody[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.msgs, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; ++i) {
                newArray[i] = new SessBody.MsgBody();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new SessBody.MsgBody();
              input.readMessage(newArray[i]);
              this.msgs = newArray;
              break;
            }
            // 29 = (3 << 3) | 5, a fixed32 field 3.
            case 29: {
              more = input.readFixed32();
              break;
            }
          }
        }
      }

      public static sid_msg parseFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        return new sid_msg().mergeFrom(input);
      }
    }

    /**
     * Group keyed by a user (1, written only when non-null), holding repeated MsgBody entries (2),
     * a fixed32 more (3) and a varint senderRole (4). It has no presence bits.
     */
    public static final class sender_msg extends MessageNano {

      public CgTypes.User sender;

      public SessBody.MsgBody[] msgs;

      public int more;

      public int senderRole;

      public static sender_msg[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new sender_msg[0];
            }
          }
        }
        return _emptyArray;
      }

      private static volatile sender_msg _emptyArray[];

      public static sender_msg parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new sender_msg(), data);
      }

      public sender_msg() {
        clear();
      }

      /**
       * It has no bitField0_ to reset; every field returns to its plain default.
       */
      public sender_msg clear() {
        sender = null;
        msgs = SessBody.MsgBody.emptyArray();
        more = 0;
        senderRole = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        if (this.sender != null) {
          output.writeMessage(1, this.sender);
        }
        if (this.msgs != null && this.msgs.length > 0) {
          for (int i = 0; i < this.msgs.length; i++) {
            SessBody.MsgBody element = this.msgs[i];
            if (element != null) {
              output.writeMessage(2, element);
            }
          }
        }
        output.writeFixed32(3, this.more);
        // Always written; a role of 0 costs 2 bytes, and a negative value would cost 11.
        output.writeInt32(4, this.senderRole);
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sender != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.sender);
        }
        if (this.msgs != null && this.msgs.length > 0) {
          for (int i = 0; i < this.msgs.length; i++) {
            SessBody.MsgBody element = this.msgs[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
          }
        }
        size += CodedOutputByteBufferNano.computeFixed32Size(3, this.more);
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.senderRole);
        return size;
      }

      @Override
      public sender_msg mergeFrom(CodedInputByteBufferNano input)
              throws IOException {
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
            // 10 = (1 << 3) | 2. It merges into any sender already parsed.
            case 10: {
              if (this.sender == null) {
                this.sender = new CgTypes.User();
              }
              input.readMessage(this.sender);
              break;
            }
            // 18 = (2 << 3) | 2, the same run-and-append handling as in sid_msg.
            case 18: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              int i = this.msgs == null ? 0 : this.msgs.length;
              SessBody.MsgBody[] newArray = new SessBody.MsgBody[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.msgs, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; ++i) {
                newArray[i] = new SessBody.MsgBody();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new SessBody.MsgBody();
              input.readMessage(newArray[i]);
              this.msgs = newArray;
              break;
            }
            // 29 = (3 << 3) | 5.
            case 29: {
              more = input.readFixed32();
              break;
            }
            // 32 = (4 << 3) | 0. Only 0 to 5 are stored; a rejected value leaves the previous role
            // in place.
            case 32: {
              int senderRole_value = input.readInt32();
              switch (senderRole_value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                  this.senderRole = senderRole_value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static sender_msg parseFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        return new sender_msg().mergeFrom(input);
      }
    }
  }
}
