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
   * Reply with a fixed32 result (field 1) and repeated vst_node entries (field 2).
   */
  final class agt_getvst_ack extends MessageNano {

    private static volatile agt_getvst_ack[] _emptyArray;

    /**
     * Lazily creates one shared zero-length array. The volatile field plus the second null check
     * under the shared lock keep two threads from each publishing an instance.
     */
    public static agt_getvst_ack[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new agt_getvst_ack[0];
          }
        }
      }
      return _emptyArray;
    }

    public int result;

    public vst_node[] vstlist;

    public agt_getvst_ack() {
      clear();
    }

    public agt_getvst_ack clear() {
      result = 0;
      vstlist = vst_node.emptyArray();
      // -1 marks the cached size stale, so the next size query recomputes it.
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // result is written even when 0, while vstlist entries are written only when non-null. This
      // method and writeTo must test the same conditions, or the precomputed size will not match
      // the bytes written.
      size += CodedOutputByteBufferNano.computeFixed32Size(1, this.result);
      if (this.vstlist != null && this.vstlist.length > 0) {
        for (int i = 0; i < this.vstlist.length; i++) {
          vst_node element = this.vstlist[i];
          // Null entries are skipped both here and in writeTo, so they disappear on a round trip.
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeFixed32(1, this.result);
      if (this.vstlist != null && this.vstlist.length > 0) {
        for (int i = 0; i < this.vstlist.length; i++) {
          vst_node element = this.vstlist[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    public static agt_getvst_ack parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new agt_getvst_ack().mergeFrom(input);
    }

    public static agt_getvst_ack parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new agt_getvst_ack(), data);
    }

    @Override
    public agt_getvst_ack mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // parseUnknownField skips fields this message does not declare, so they are not kept for
          // a later writeTo. A false return ends this message early.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tags are (field number << 3) | wire type. 13 = (1 << 3) | 5 is field 1 as fixed32, and
          // 18 = (2 << 3) | 2 is field 2, length-delimited.
          case 13: {
            this.result = input.readFixed32();
            break;
          }
          case 18: {
            // Counts how many tag-18 entries follow back to back, so one array growth covers the
            // whole run. Elements already held are kept and the new ones are appended: 2 held plus
            // a run of 3 gives a length-5 array.
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.vstlist == null ? 0 : this.vstlist.length;
            final vst_node[] newArray = new vst_node[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.vstlist, 0, newArray, 0, i);
            }
            // Every element but the last is followed by a readTag, which must be 18 again because
            // the run was counted that way. The last element is read outside the loop, so the tag
            // after the run is left for the readTag at the top of mergeFrom.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new vst_node();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new vst_node();
            input.readMessage(newArray[i]);
            this.vstlist = newArray;
            break;
          }
        }
      }
    }

    /**
     * One entry of vstlist. user is optional; the six scalar fields are always written, even when
     * 0.
     */
    public static final class vst_node extends MessageNano {

      private static volatile vst_node[] _emptyArray;

      /**
       * Same double-checked lazy creation as the outer emptyArray; clear relies on it for vstlist.
       */
      public static vst_node[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new vst_node[0];
            }
          }
        }
        return _emptyArray;
      }

      public CgTypes.User user;

      public int siteid;

      public int device;

      public int status;

      public int reason;

      public long entertime;

      public int enterip;

      public vst_node() {
        clear();
      }

      public vst_node clear() {
        user = null;
        siteid = 0;
        device = 0;
        status = 0;
        reason = 0;
        entertime = 0L;
        enterip = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.user != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        size += CodedOutputByteBufferNano.computeFixed32Size(2, this.siteid);
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.device);
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
        // reason is a signed fixed 32-bit value and always takes 4 bytes. By contrast, an int32
        // varint such as device or status takes 10 bytes when negative.
        size += CodedOutputByteBufferNano.computeSFixed32Size(5, this.reason);
        size += CodedOutputByteBufferNano.computeFixed64Size(6, this.entertime);
        size += CodedOutputByteBufferNano.computeFixed32Size(7, this.enterip);
        return size;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
          output.writeMessage(1, this.user);
        }
        output.writeFixed32(2, this.siteid);
        output.writeInt32(3, this.device);
        output.writeInt32(4, this.status);
        output.writeSFixed32(5, this.reason);
        output.writeFixed64(6, this.entertime);
        output.writeFixed32(7, this.enterip);
        super.writeTo(output);
      }

      public static vst_node parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new vst_node().mergeFrom(input);
      }

      public static vst_node parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new vst_node(), data);
      }

      @Override
      public vst_node mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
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
              // A repeated occurrence of field 1 merges into the existing User rather than
              // replacing it.
              if (this.user == null) {
                this.user = new CgTypes.User();
              }
              input.readMessage(this.user);
              break;
            }
            // 21 = (2 << 3) | 5: field 2, fixed32.
            case 21: {
              this.siteid = input.readFixed32();
              break;
            }
            // 24 = (3 << 3) | 0: field 3, varint.
            case 24: {
              int value = input.readInt32();
              // Only 0 and 1 are accepted. Any other value is dropped and device keeps what it
              // held before, so an unknown value does not reset it to 0.
              switch (value) {
                case 0:
                case 1: {
                  this.device = value;
                  break;
                }
              }
              break;
            }
            // 32 = (4 << 3) | 0: field 4, varint.
            case 32: {
              int value = input.readInt32();
              // Values outside 0 to 6 are dropped without error, and status keeps its previous
              // value.
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                  this.status = value;
                  break;
                }
              }
              break;
            }
            // 45 = (5 << 3) | 5: field 5, signed fixed32.
            case 45: {
              this.reason = input.readSFixed32();
              break;
            }
            // 49 = (6 << 3) | 1: field 6, fixed64.
            case 49: {
              this.entertime = input.readFixed64();
              break;
            }
            // 61 = (7 << 3) | 5: field 7, fixed32.
            case 61: {
              this.enterip = input.readFixed32();
              break;
            }
          }
        }
      }
    }
  }

  /**
   * device is a varint limited to 0 to 2 on parse. token is optional and tracked by bit 0x1 of
   * bitField0_.
   */
  final class agt_heartbeat extends MessageNano {

    private static volatile agt_heartbeat[] _emptyArray;

    public static agt_heartbeat[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new agt_heartbeat[0];
          }
        }
      }
      return _emptyArray;
    }

    public int eid;

    public int device;

    public CgTypes.User user;

    private byte[] token_;

    private int bitField0_;

    public agt_heartbeat() {
      clear();
    }

    public agt_heartbeat clear() {
      // Resets every presence bit, so hasToken is false after clear.
      bitField0_ = 0;
      user = null;
      eid = 0;
      device = 0;
      token_ = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    public agt_heartbeat clearToken() {
      token_ = WireFormatNano.EMPTY_BYTES;
      // Dropping presence bit 0x1 makes hasToken false and omits field 4 from the output again.
      bitField0_ = (bitField0_ & ~0x1);
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      size += CodedOutputByteBufferNano.computeFixed32Size(2, this.eid);
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.device);
      // token goes out only when its presence bit is set, by setToken or by parsing tag 34. An
      // empty array that was set explicitly is still written.
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, this.token_);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      output.writeFixed32(2, this.eid);
      output.writeInt32(3, this.device);
      if ((bitField0_ & 0x1) != 0) {
        output.writeBytes(4, this.token_);
      }
      super.writeTo(output);
    }

    public static agt_heartbeat parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new agt_heartbeat().mergeFrom(input);
    }

    public static agt_heartbeat parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new agt_heartbeat(), data);
    }

    @Override
    public agt_heartbeat mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            if (this.user == null) {
              this.user = new CgTypes.User();
            }
            input.readMessage(this.user);
            break;
          }
          case 21: {
            this.eid = input.readFixed32();
            break;
          }
          case 24: {
            int value = input.readInt32();
            // This device field accepts 0 to 2, one value more than vst_node.device; other values
            // leave the field unchanged.
            switch (value) {
              case 0:
              case 1:
              case 2: {
                this.device = value;
                break;
              }
            }
            break;
          }
          // 34 = (4 << 3) | 2: field 4, length-delimited. Reading it marks the token present.
          case 34: {
            this.token_ = input.readBytes();
            bitField0_ |= 0x1;
            break;
          }
        }
      }
    }

    public byte[] getToken() {
      return this.token_;
    }

    public boolean hasToken() {
      return (bitField0_ & 0x1) != 0;
    }

    /**
     * Null is rejected so that writeTo and computeSerializedSize never see a null token_.
     */
    public agt_heartbeat setToken(byte[] value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.token_ = value;
      bitField0_ |= 0x1;
      return this;
    }
  }

  /**
   * Reply with result (field 1, always written) and an optional User (field 2, omitted when null).
   */
  final class agt_heartbeat_ack extends MessageNano {

    private static volatile agt_heartbeat_ack[] _emptyArray;

    public static agt_heartbeat_ack[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new agt_heartbeat_ack[0];
          }
        }
      }
      return _emptyArray;
    }

    public int result;

    public CgTypes.User user;

    public agt_heartbeat_ack() {
      clear();
    }

    public agt_heartbeat_ack clear() {
      result = 0;
      user = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeFixed32Size(1, this.result);
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeFixed32(1, this.result);
      if (this.user != null) {
        output.writeMessage(2, this.user);
      }
      super.writeTo(output);
    }

    public static agt_heartbeat_ack parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new agt_heartbeat_ack().mergeFrom(input);
    }

    public static agt_heartbeat_ack parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new agt_heartbeat_ack(), data);
    }

    @Override
    public agt_heartbeat_ack mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.result = input.readFixed32();
            break;
          }
          case 18: {
            if (this.user == null) {
              this.user = new CgTypes.User();
            }
            input.readMessage(this.user);
            break;
          }
        }
      }
    }
  }

  /**
   * Repeated item messages (field 1) and an optional loginid (field 2) whose presence is tracked
   * by bit 0x1.
   */
  final class batch_msg extends MessageNano {

    private static volatile batch_msg[] _emptyArray;

    public static batch_msg[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new batch_msg[0];
          }
        }
      }
      return _emptyArray;
    }

    public item[] msg;

    private long loginid_;

    private int bitField0_;

    public batch_msg() {
      clear();
    }

    public batch_msg clear() {
      // Resets every presence bit, so hasLoginid is false after clear.
      bitField0_ = 0;
      msg = item.emptyArray();
      loginid_ = 0L;
      cachedSize = -1;
      return this;
    }

    public batch_msg clearLoginid() {
      loginid_ = 0L;
      bitField0_ = (bitField0_ & ~0x1);
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.msg != null && this.msg.length > 0) {
        for (int i = 0; i < this.msg.length; i++) {
          item element = this.msg[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      // loginid is written only when its presence bit is set, so setLoginid(0) still sends the
      // field while a cleared one is omitted.
      if ((bitField0_ & 0x1) != 0) {
        size += CodedOutputByteBufferNano.computeSFixed64Size(2, this.loginid_);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.msg != null && this.msg.length > 0) {
        for (int i = 0; i < this.msg.length; i++) {
          item element = this.msg[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if ((bitField0_ & 0x1) != 0) {
        output.writeSFixed64(2, this.loginid_);
      }
      super.writeTo(output);
    }

    public static batch_msg parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new batch_msg().mergeFrom(input);
    }

    public static batch_msg parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new batch_msg(), data);
    }

    @Override
    public batch_msg mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            // Same run-counting growth as vstlist: existing items are kept and the run is
            // appended.
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.msg == null ? 0 : this.msg.length;
            final item[] newArray = new item[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.msg, 0, newArray, 0, i);
            }
            // The tag is consumed only between elements, so the one after the last item is left
            // for the outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new item();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new item();
            input.readMessage(newArray[i]);
            this.msg = newArray;
            break;
          }
          // 17 = (2 << 3) | 1: field 2, signed fixed64. Reading it marks loginid present.
          case 17: {
            this.loginid_ = input.readSFixed64();
            bitField0_ |= 0x1;
            break;
          }
        }
      }
    }

    public long getLoginid() {
      return this.loginid_;
    }

    public boolean hasLoginid() {
      return (bitField0_ & 0x1) != 0;
    }

    /**
     * Any long is accepted, including 0, and marks the field present.
     */
    public batch_msg setLoginid(long value) {
      this.loginid_ = value;
      bitField0_ |= 0x1;
      return this;
    }

    /**
     * A pair of byte strings; both are always written, an empty array as a zero-length field.
     */
    public static final class item extends MessageNano {

      private static volatile item[] _emptyArray;

      public static item[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new item[0];
            }
          }
        }
        return _emptyArray;
      }

      public byte[] msghead;

      public byte[] msg;

      public item() {
        clear();
      }

      public item clear() {
        // Both fields start as the same shared empty array. mergeFrom and direct assignment
        // replace the reference rather than writing into it.
        msg = msghead = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.msghead);
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.msg);
        return size;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBytes(1, this.msghead);
        output.writeBytes(2, this.msg);
        super.writeTo(output);
      }

      public static item parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new item().mergeFrom(input);
      }

      public static item parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new item(), data);
      }

      @Override
      public item mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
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
              this.msghead = input.readBytes();
              break;
            }
            case 18: {
              this.msg = input.readBytes();
              break;
            }
          }
        }
      }
    }
  }

  /**
   * Repeated raw byte strings (field 1) plus an optional nested batch_msg (field 2) that is
   * omitted when null.
   */
  final class batch_user_msg extends MessageNano {

    private static volatile batch_user_msg[] _emptyArray;

    public static batch_user_msg[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new batch_user_msg[0];
          }
        }
      }
      return _emptyArray;
    }

    public byte[][] msghead;

    public batch_msg msg;

    public batch_user_msg() {
      clear();
    }

    public batch_user_msg clear() {
      msghead = WireFormatNano.EMPTY_BYTES_ARRAY;
      msg = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.msghead != null && this.msghead.length > 0) {
        int dataSize = 0;
        int dataCount = 0;
        for (int i = 0; i < this.msghead.length; i++) {
          byte[] element = this.msghead[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
          }
        }
        size += dataSize;
        // Field 1 with wire type 2 gives tag 10, which fits in one byte, so the tag cost is one
        // byte per non-null element. Null elements add nothing here and are also skipped in
        // writeTo.
        size += 1 * dataCount;
      }
      if (this.msg != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.msg);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.msghead != null && this.msghead.length > 0) {
        for (int i = 0; i < this.msghead.length; i++) {
          byte[] element = this.msghead[i];
          if (element != null) {
            output.writeBytes(1, element);
          }
        }
      }
      if (this.msg != null) {
        output.writeMessage(2, this.msg);
      }
      super.writeTo(output);
    }

    public static batch_user_msg parseFrom(
            CodedInputByteBufferNano input) throws IOException {
      return new batch_user_msg().mergeFrom(input);
    }

    public static batch_user_msg parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new batch_user_msg(), data);
    }

    @Override
    public batch_user_msg mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            // The run of tag-10 byte strings is appended after any already held, each element read
            // with readBytes.
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.msghead == null ? 0 : this.msghead.length;
            final byte[][] newArray = new byte[i + arrayLength][];
            if (i != 0) {
              System.arraycopy(this.msghead, 0, newArray, 0, i);
            }
            // As with the message arrays, the trailing tag after the last element stays unread
            // here.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readBytes();
              input.readTag();
            }
            newArray[i] = input.readBytes();
            this.msghead = newArray;
            break;
          }
          case 18: {
            // A second occurrence of field 2 merges into the existing batch_msg, so its item
            // arrays grow rather than being replaced.
            if (this.msg == null) {
              this.msg = new batch_msg();
            }
            input.readMessage(this.msg);
            break;
          }
        }
      }
    }
  }
}
