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
   * Nano protobuf message with six fields. crosstype (1) and servicetype (2) have no presence bit
   * and are always written, even when zero. Fields 3 to 6 go on the wire only when their bit in
   * bitField0_ is set.
   */
  final class cross_cluster extends MessageNano {

    /**
     * Shared zero-length array, created once. The field is volatile so the double-checked lock in
     * emptyArray publishes it safely across threads.
     */
    private static volatile cross_cluster[] _emptyArray;
    private int bitField0_;
    public int crosstype;
    private byte[] msg_;
    private byte[] msghead_;
    private byte[] routeinfo_;
    public int servicetype;
    private int toCluster_;

    public cross_cluster() {
      clear();
    }

    public static cross_cluster[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new cross_cluster[0];
          }
        }
      }
      return _emptyArray;
    }

    public static cross_cluster parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new cross_cluster(), data);
    }

    public static cross_cluster parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new cross_cluster().mergeFrom(input);
    }

    public cross_cluster clear() {
      bitField0_ = 0;
      crosstype = 0;
      servicetype = 0;
      toCluster_ = 0;
      byte[] empty = WireFormatNano.EMPTY_BYTES;
      routeinfo_ = empty;
      msghead_ = empty;
      msg_ = empty;
      // -1 marks the cached size as stale, so the next size query recomputes it instead of reusing
      // a size from before the reset.
      cachedSize = -1;
      return this;
    }

    public cross_cluster clearMsg() {
      msg_ = WireFormatNano.EMPTY_BYTES;
      // Clearing drops the presence bit as well, so the field is no longer serialized. Resetting
      // only the array to empty would still write a zero-length field 6.
      bitField0_ &= ~0x00000008;
      return this;
    }

    public cross_cluster clearMsghead() {
      msghead_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000004;
      return this;
    }

    public cross_cluster clearRouteinfo() {
      routeinfo_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000002;
      return this;
    }

    public cross_cluster clearToCluster() {
      toCluster_ = 0;
      bitField0_ &= ~0x00000001;
      return this;
    }

    /**
     * This must count exactly the fields writeTo emits, under the same has-bit and null tests. Any
     * field added to one method has to be added to the other, or the declared size will not match
     * the bytes written.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize()
          + CodedOutputByteBufferNano.computeInt32Size(1, crosstype)
          + CodedOutputByteBufferNano.computeFixed32Size(2, servicetype);
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeFixed32Size(3, toCluster_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, routeinfo_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(5, msghead_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(6, msg_);
      }
      return size;
    }

    /**
     * Rejects null with NullPointerException. The caller's array is stored by reference, so
     * changing it later changes what gets serialized. An empty array still sets the presence bit
     * and is written as a zero-length field.
     */
    public cross_cluster setMsg(byte[] value) {
      Objects.requireNonNull(value);
      this.msg_ = value;
      bitField0_ |= 0x00000008;
      return this;
    }

    public cross_cluster setMsghead(byte[] value) {
      Objects.requireNonNull(value);
      this.msghead_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }

    public cross_cluster setRouteinfo(byte[] value) {
      Objects.requireNonNull(value);
      this.routeinfo_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    /**
     * The has bit is set even for 0, so an explicit zero is still written, unlike crosstype and
     * servicetype.
     */
    public cross_cluster setToCluster(int value) {
      this.toCluster_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Fields go out in ascending field-number order, matching the order of the size calculation.
      output.writeInt32(1, crosstype);
      output.writeFixed32(2, servicetype);
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeFixed32(3, toCluster_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeBytes(4, routeinfo_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeBytes(5, msghead_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        output.writeBytes(6, msg_);
      }
      super.writeTo(output);
    }

    @Override
    public cross_cluster mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      // Merges into the current state. Fields absent from the input keep their values, and a field
      // that appears more than once ends with its last value.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means the input is exhausted.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped and not kept, so they are lost on re-serialization. A
            // false result ends the message, as happens with an end-group tag.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as a varint (1 << 3 | 0).
          case 8: {
            int value = input.readInt32();
            // Only the listed CrossType values are accepted. Any other number is read and then
            // dropped, and crosstype keeps its previous value.
            switch (value) {
              case CrossType.LOGIN:
              case CrossType.RECONNECT:
              case CrossType.CHANGESTAT:
              case CrossType.LOGOUT:
              case CrossType.MSG:
                crosstype = value;
                break;
              default:
                break;
            }
            break;
          }
          // Tag 21 is field 2 as fixed32 (2 << 3 | 5). Values above 2^31 - 1 come back as negative
          // ints.
          case 21: {
            servicetype = input.readFixed32();
            break;
          }
          // Tag 29 is field 3 as fixed32 (3 << 3 | 5).
          case 29: {
            toCluster_ = input.readFixed32();
            bitField0_ |= 0x00000001;
            break;
          }
          // Tags 34, 42 and 50 are fields 4, 5 and 6 as length-delimited bytes (wire type 2).
          case 34: {
            routeinfo_ = input.readBytes();
            bitField0_ |= 0x00000002;
            break;
          }
          case 42: {
            msghead_ = input.readBytes();
            bitField0_ |= 0x00000004;
            break;
          }
          case 50: {
            msg_ = input.readBytes();
            bitField0_ |= 0x00000008;
            break;
          }
        }
      }
    }

    /**
     * Returns the internal array itself, not a copy. It is the shared empty array when the field
     * is unset.
     */
    public byte[] getMsg() {
      return msg_;
    }

    public byte[] getMsghead() {
      return msghead_;
    }

    public byte[] getRouteinfo() {
      return routeinfo_;
    }

    public int getToCluster() {
      return toCluster_;
    }

    public boolean hasMsg() {
      return (bitField0_ & 0x00000008) != 0;
    }

    public boolean hasMsghead() {
      return (bitField0_ & 0x00000004) != 0;
    }

    public boolean hasRouteinfo() {
      return (bitField0_ & 0x00000002) != 0;
    }

    public boolean hasToCluster() {
      return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * Values accepted for crosstype when parsing. 0 is also the default that clear() sets.
     */
    public interface CrossType {
      int CHANGESTAT = 2;
      int LOGIN = 0;
      int LOGOUT = 3;
      int MSG = 4;
      int RECONNECT = 1;
    }
  }

  /**
   * Nano message: authtype (field 1, always written), plus userId (2) and channelId (3), which are
   * written only when set.
   */
  final class device_info extends MessageNano {

    private static volatile device_info[] _emptyArray;
    public int authtype;
    private int bitField0_;
    private byte[] channelId_;
    private byte[] userId_;

    public device_info() {
      clear();
    }

    public static device_info[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new device_info[0];
          }
        }
      }
      return _emptyArray;
    }

    public static device_info parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new device_info(), data);
    }

    public static device_info parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new device_info().mergeFrom(input);
    }

    public device_info clear() {
      bitField0_ = 0;
      authtype = 0;
      // Both fields share the one empty array. It has length 0, so the sharing cannot leak writes.
      channelId_ = userId_ = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    public device_info clearChannelId() {
      channelId_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000002;
      return this;
    }

    public device_info clearUserId() {
      userId_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000001;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize()
          + CodedOutputByteBufferNano.computeInt32Size(1, authtype);
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, userId_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, channelId_);
      }
      return size;
    }

    public device_info setChannelId(byte[] value) {
      Objects.requireNonNull(value);
      this.channelId_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    public device_info setUserId(byte[] value) {
      Objects.requireNonNull(value);
      this.userId_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, authtype);
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeBytes(2, userId_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeBytes(3, channelId_);
      }
      super.writeTo(output);
    }

    @Override
    public device_info mergeFrom(CodedInputByteBufferNano input)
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
          case 8: {
            int value = input.readInt32();
            // Only authtype values 0 to 5 are accepted. Other numbers are ignored and the previous
            // value is kept.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                authtype = value;
                break;
              default:
                break;
            }
            break;
          }
          // Tags 18 and 26 are fields 2 and 3 as length-delimited bytes.
          case 18: {
            userId_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          case 26: {
            channelId_ = input.readBytes();
            bitField0_ |= 0x00000002;
            break;
          }
        }
      }
    }

    public byte[] getChannelId() {
      return channelId_;
    }

    public byte[] getUserId() {
      return userId_;
    }

    public boolean hasChannelId() {
      return (bitField0_ & 0x00000002) != 0;
    }

    public boolean hasUserId() {
      return (bitField0_ & 0x00000001) != 0;
    }
  }

  /**
   * Nano message whose three fields are all optional. A message with no has bits set serializes to
   * zero bytes.
   */
  final class location extends MessageNano {

    private static volatile location[] _emptyArray;
    private byte[] bdChannelId_;
    private byte[] bdUid_;
    private int bitField0_;
    private int deviceType_;

    public location() {
      clear();
    }

    public static location[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new location[0];
          }
        }
      }
      return _emptyArray;
    }

    public static location parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new location(), data);
    }

    public static location parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new location().mergeFrom(input);
    }

    public location clear() {
      bitField0_ = 0;
      bdChannelId_ = bdUid_ = WireFormatNano.EMPTY_BYTES;
      deviceType_ = 0;
      cachedSize = -1;
      return this;
    }

    public location clearBdChannelId() {
      bdChannelId_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000002;
      return this;
    }

    public location clearBdUid() {
      bdUid_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000001;
      return this;
    }

    public location clearDeviceType() {
      deviceType_ = 0;
      bitField0_ &= ~0x00000004;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, bdUid_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, bdChannelId_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputByteBufferNano.computeFixed32Size(3, deviceType_);
      }
      return size;
    }

    public location setBdChannelId(byte[] value) {
      Objects.requireNonNull(value);
      this.bdChannelId_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    public location setBdUid(byte[] value) {
      Objects.requireNonNull(value);
      this.bdUid_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    public location setDeviceType(int value) {
      this.deviceType_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeBytes(1, bdUid_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeBytes(2, bdChannelId_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeFixed32(3, deviceType_);
      }
      super.writeTo(output);
    }

    @Override
    public location mergeFrom(CodedInputByteBufferNano input)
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
            bdUid_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          case 18: {
            bdChannelId_ = input.readBytes();
            bitField0_ |= 0x00000002;
            break;
          }
          // Tag 29 is field 3 as fixed32. The value is stored as a raw int with no range check.
          case 29: {
            deviceType_ = input.readFixed32();
            bitField0_ |= 0x00000004;
            break;
          }
        }
      }
    }

    public byte[] getBdChannelId() {
      return bdChannelId_;
    }

    public byte[] getBdUid() {
      return bdUid_;
    }

    public int getDeviceType() {
      return deviceType_;
    }

    public boolean hasBdChannelId() {
      return (bitField0_ & 0x00000002) != 0;
    }

    public boolean hasBdUid() {
      return (bitField0_ & 0x00000001) != 0;
    }

    public boolean hasDeviceType() {
      return (bitField0_ & 0x00000004) != 0;
    }
  }

  /**
   * Nano login message. The nested message fields (user, businfo, terminfo, pushinfo) use null for
   * absent and have no has bit. Scalar and bytes fields ending in an underscore use bitField0_
   * bits 0x1 to 0x2000.
   */
  final class login extends MessageNano {

    private static volatile login[] _emptyArray;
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

    public login() {
      clear();
    }

    public static login[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new login[0];
          }
        }
      }
      return _emptyArray;
    }

    public static login parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new login(), data);
    }

    /**
     * Resets every field to its default. The repeated fields get shared zero-length arrays, and
     * the nested messages are dropped by setting them to null.
     */
    public login clear() {
      bitField0_ = 0;
      user = null;
      eid = 0;
      device = 0;
      role = 0;
      byte[] empty = WireFormatNano.EMPTY_BYTES;
      username_ = empty;
      passwd_ = empty;
      checkinfo_ = empty;
      servicetype_ = 0;
      ip = mac = WireFormatNano.EMPTY_BYTES_ARRAY;
      vcode_ = empty;
      status_ = 0;
      industry_ = empty;
      retry_ = 0;
      version_ = empty;
      businfo = null;
      terminfo = null;
      reserved_ = empty;
      publicip_ = empty;
      tab_ = empty;
      siteid_ = 0;
      pushinfo = null;
      friendlist = csr_node.emptyArray();
      visitortype_ = 0;
      cachedSize = -1;
      return this;
    }

    public login clearCheckinfo() {
      checkinfo_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000004;
      return this;
    }

    public login clearIndustry() {
      industry_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000040;
      return this;
    }

    public login clearPasswd() {
      passwd_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000002;
      return this;
    }

    public login clearPublicip() {
      publicip_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000400;
      return this;
    }

    public login clearReserved() {
      reserved_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000200;
      return this;
    }

    public login clearRetry() {
      retry_ = 0;
      bitField0_ &= ~0x00000080;
      return this;
    }

    public login clearServicetype() {
      servicetype_ = 0;
      bitField0_ &= ~0x00000008;
      return this;
    }

    public login clearSiteid() {
      siteid_ = 0;
      bitField0_ &= ~0x00001000;
      return this;
    }

    public login clearStatus() {
      status_ = 0;
      bitField0_ &= ~0x00000020;
      return this;
    }

    public login clearTab() {
      tab_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000800;
      return this;
    }

    public login clearUsername() {
      username_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000001;
      return this;
    }

    public login clearVcode() {
      vcode_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000010;
      return this;
    }

    public login clearVersion() {
      version_ = WireFormatNano.EMPTY_BYTES;
      bitField0_ &= ~0x00000100;
      return this;
    }

    public login clearVisitortype() {
      visitortype_ = 0;
      bitField0_ &= ~0x00002000;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // The field is copied into a local before the null test, so the test and the size call see
      // the same reference.
      CgTypes.User user = this.user;
      if (user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, user);
      }
      // eid, device and role have no presence bit and are always counted, even when zero.
      size += CodedOutputByteBufferNano.computeFixed32Size(3, eid)
          + CodedOutputByteBufferNano.computeInt32Size(4, device)
          + CodedOutputByteBufferNano.computeInt32Size(5, role);
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(6, username_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(7, passwd_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(8, checkinfo_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        size += CodedOutputByteBufferNano.computeFixed32Size(9, servicetype_);
      }
      // Null entries are skipped here, so they add no bytes.
      byte[][] mac = this.mac;
      // Both byte-array lists use field numbers between 9 and 12. Each tag is therefore one byte,
      // which is what the per-element count assumes. Moving either list to field 16 or higher
      // would make the one-byte count wrong.
      if (mac != null && mac.length > 0) {
        int dataSize = 0;
        int dataCount = 0;
        for (int index = 0; index < this.mac.length; index++) {
          byte[] element = this.mac[index];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
          }
        }
        // each non-null element carries a one-byte tag
        size = size + dataSize + dataCount * 1;
      }
      byte[][] ip = this.ip;
      if (ip != null && ip.length > 0) {
        int dataSize = 0;
        int dataCount = 0;
        for (int index = 0; index < this.ip.length; index++) {
          byte[] element = this.ip[index];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
          }
        }
        // The same one-byte-tag rule applies to ip, and null elements are skipped the same way.
        size = size + dataSize + dataCount * 1;
      }
      if ((bitField0_ & 0x00000010) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(12, vcode_);
      }
      if ((bitField0_ & 0x00000020) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, status_);
      }
      if ((bitField0_ & 0x00000040) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(14, industry_);
      }
      if ((bitField0_ & 0x00000080) != 0) {
        size += CodedOutputByteBufferNano.computeFixed32Size(15, retry_);
      }
      if ((bitField0_ & 0x00000100) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(16, version_);
      }
      vst_business_info businfo = this.businfo;
      if (businfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, businfo);
      }
      terminal_info terminfo = this.terminfo;
      if (terminfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, terminfo);
      }
      if ((bitField0_ & 0x00000200) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(19, reserved_);
      }
      if ((bitField0_ & 0x00000400) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(20, publicip_);
      }
      if ((bitField0_ & 0x00000800) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(21, tab_);
      }
      if ((bitField0_ & 0x00001000) != 0) {
        size += CodedOutputByteBufferNano.computeFixed32Size(22, siteid_);
      }
      push_info pushinfo = this.pushinfo;
      if (pushinfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(23, pushinfo);
      }
      // Each non-null node costs its own tag, length prefix and body. A null or empty list adds
      // nothing.
      csr_node[] friendlist = this.friendlist;
      if (friendlist != null && friendlist.length > 0) {
        for (int index = 0; index < this.friendlist.length; index++) {
          csr_node node = this.friendlist[index];
          if (node != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, node);
          }
        }
      }
      if ((bitField0_ & 0x00002000) != 0) {
        size += CodedOutputByteBufferNano.computeFixed32Size(25, visitortype_);
      }
      return size;
    }
  }
}
