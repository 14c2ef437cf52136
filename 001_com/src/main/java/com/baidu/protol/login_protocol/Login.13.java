package com.baidu.protol.login_protocol;

import com.baidu.protol.cg.CgTypes;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public interface Login {
		   
    public final static class push_info  extends
    com.google.protobuf.nano.MessageNano {

    /**
     * volatile makes the unsynchronized null check safe for double-checked locking.
     */
    private static volatile Login.push_info[] _emptyArray;
    /**
     * Returns one shared zero-length array, created once under the library lock. Every caller gets
     * the same instance.
     */
    public static Login.push_info[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
    synchronized (
        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
      if (_emptyArray == null) {
        _emptyArray = new Login.push_info[0];
      }
    }
    }
    return _emptyArray;
    }

    /**
     * Bit 0x1 marks userId as set, 0x2 marks channelId.
     */
    private int bitField0_;
    public static interface DeviceType {
    	public final static int
        PC = 1,
        WINDOWSPHONE = 2,
        ANDROID = 3,
        IOS = 4;
    }
    public int type;
    private byte[] userId_;
    private byte[] channelId_;
    
  	/**
  	 * Throws InvalidProtocolBufferNanoException on malformed input.
  	 */
  	public static push_info parseFrom(byte[] data)
  			throws InvalidProtocolBufferNanoException {
  		return MessageNano.mergeFrom(new push_info(), data);
  	}
  	
    public push_info() {
    clear();
    }

    /**
     * Resets every field and presence bit. Setting cachedSize to -1 makes the next size query
     * recompute instead of reusing a size from the old contents.
     */
    public Login.push_info clear() {
    bitField0_ = 0;
    // The default is PC rather than 0, so a cleared message still writes type 1.
    type = DeviceType.PC;
    userId_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
    channelId_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
    }

    public boolean hasUserId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public byte[] getUserId() {
    return userId_;
    }

    public boolean hasChannelId() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    
    /**
     * Stores the caller's array as is, so later changes to that array show up in this message. An
     * empty array still sets the bit, and the field is then written with zero length.
     */
    public Login.push_info setUserId(
    byte[] value) {
    if (value == null) { throw new NullPointerException(); }
    bitField0_ |= 0x00000001;
    userId_ = value;
    return  this;
    }

    public Login.push_info clearUserId() {
    userId_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
    bitField0_ = (bitField0_ & ~0x00000001);
    return  this;
    }

    public byte[] getChannelId() {
    	return channelId_;
    }

    public Login.push_info setChannelId(
    byte[] value) {
    if (value == null) { throw new NullPointerException(); }
    bitField0_ |= 0x00000002;
    channelId_ = value;
    return  this;
    }

    public Login.push_info clearChannelId() {
    channelId_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
    bitField0_ = (bitField0_ & ~0x00000002);
    return  this;
    }

    /**
     * Must test the same bits as writeTo. For a nested message, a mismatch makes the length prefix
     * disagree with the bytes written. Example: a cleared message gives 2 bytes, one tag byte (8)
     * and one varint byte for PC (1).
     */
    @Override
    public int computeSerializedSize() {
    	int size = super.computeSerializedSize();
    	// int32 is written as a varint; a negative value is sign-extended to 64 bits and takes 10
    	// bytes.
    	size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, type);
    	if((bitField0_ & 0x00000001) == 0x00000001){
    		size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(2, userId_);
    	}
    	if((bitField0_ & 0x00000002) == 0x00000002){
    		size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(3, channelId_);
    	}
    	return size;
    }


    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
    // Field 1 has no presence bit and is always written, even at its default.
    output.writeInt32(1, type);	
    if((bitField0_ & 0x00000001) == 0x00000001){
    	output.writeBytes(2, userId_);
    }
    if((bitField0_ & 0x00000002) == 0x00000002){
    	output.writeBytes(3, channelId_);
    }
    super.writeTo(output);
    }

    @Override
    public Login.push_info mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
    // Reads tags until end of input, where tag = field number << 3 | wire type. Values merge into
    // this instance, so a scalar seen twice keeps the last value.
    while (true) {
    int tag = input.readTag();
    switch (tag) {
    // readTag returns 0 at the end of the buffer.
    case 0:
      return this;
    // Unknown fields are skipped. A false result means an end-group tag, which ends this message.
    default: {
      if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
        return this;
      }
      break;
    }
    // Field 1, varint (1<<3|0 = 8).
    case 8: {
		int enumValue = input.readInt32();
		// Numbers outside 1..4 are dropped without error, and type keeps its previous value (PC
		// after clear) instead of failing the parse.
		switch (enumValue) {
		case 1:
		case 2:
		case 3:
		case 4:
			type = enumValue;
			break;
		}
		break;
    }
    // Field 2, length-delimited (2<<3|2 = 18).
    case 18: {
      userId_ = input.readBytes();
      bitField0_ |= 0x00000001;
      break;
    }
    // Field 3, length-delimited (3<<3|2 = 26).
    case 26: {
      channelId_ = input.readBytes();
      bitField0_ |= 0x00000002;
      break;
    }
    }
    }
    }
    
    public static Login.push_info parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
    return new Login.push_info().mergeFrom(input);
    }
    }
    
    public final static class reconnect  extends
            com.google.protobuf.nano.MessageNano {

        private static volatile Login.reconnect[] _emptyArray;
        public static Login.reconnect[] emptyArray() {
          // Lazily initializes the empty array
          if (_emptyArray == null) {
            synchronized (
                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new Login.reconnect[0];
              }
            }
          }
          return _emptyArray;
        }

        /**
         * Only result has a presence bit (0x1). eid and device are always written, and user is
         * written only when non-null.
         */
        private int bitField0_;
        public int eid;
        public CgTypes.User user;
        public int device;
        private int result_;

      	public static reconnect parseFrom(byte[] data)
      			throws InvalidProtocolBufferNanoException {
      		return MessageNano.mergeFrom(new reconnect(), data);
      	}

        public reconnect() {
          clear();
        }

        public Login.reconnect clear() {
          bitField0_ = 0;
          user = null;
          eid = 0;
          device = 0;
          result_ = 0;
          cachedSize = -1;
          return this;
        }

        public int getResult() {
          return result_;
        }

        public boolean hasResult() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public Login.reconnect setResult(int value) {
          bitField0_ |= 0x00000001;

          result_ = value;
          return this;
        }

        public Login.reconnect clearResult() {
          result_ = 0;
          bitField0_ = (bitField0_ & ~0x00000001);
          return this;
        }

        /**
         * eid as fixed32 always costs 5 bytes, one tag byte plus four value bytes, whatever its
         * value.
         */
        @Override
        public int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (user != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, user);
          }
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeFixed32Size(2, eid);
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(3, device);
          if ((bitField0_ & 0x00000001) == 0x00000001) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeFixed32Size(4, result_);
          }
          return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
          if (user != null) {
            output.writeMessage(1, user);
          }
          output.writeFixed32(2, eid);
          output.writeInt32(3, device);
          if ((bitField0_ & 0x00000001) == 0x00000001) {
            output.writeFixed32(4, result_);
          }
          super.writeTo(output);
        }

        @Override
        public Login.reconnect mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }
              // Field 1, length-delimited. A repeated occurrence merges into the existing User
              // rather than replacing it.
              case 10: {
                if (user == null) {
                  user = new CgTypes.User();
                }
                input.readMessage(user);
                break;
              }
              // Field 2, fixed32 (2<<3|5 = 21). readFixed32 returns a Java int, so values above
              // 2^31-1 appear negative.
              case 21: {
                eid = input.readFixed32();
                break;
              }
              // Field 3, varint (3<<3|0 = 24).
              case 24: {
                int enumValue = input.readInt32();
                // Only 0..2 are kept; any other number leaves device unchanged, and the parse
                // continues.
                switch (enumValue) {
                  case 0:
                  case 1:
                  case 2:
                    device = enumValue;
                    break;
                }
                break;
              }
              // Field 4, fixed32 (4<<3|5 = 37).
              case 37: {
                result_ = input.readFixed32();
                bitField0_ |= 0x00000001;
                break;
              }
            }
          }
        }

        public static Login.reconnect parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
          return new Login.reconnect().mergeFrom(input);
        }
      }
    
    public final static class terminal_info  extends
            com.google.protobuf.nano.MessageNano {

        private static volatile Login.terminal_info[] _emptyArray;
        public static Login.terminal_info[] emptyArray() {
          // Lazily initializes the empty array
          if (_emptyArray == null) {
            synchronized (
                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new Login.terminal_info[0];
              }
            }
          }
          return _emptyArray;
        }

        /**
         * Presence bits are 0x1 cbit, 0x2 fsl, 0x4 coding, 0x8 lang, 0x10 tz, 0x20 curtime and
         * 0x40 os. loc uses null for absence instead.
         */
        private int bitField0_;
        public location loc;
        private int cbit_;
        private byte[] fsl_;
        private byte[] coding_;
        private byte[] lang_;
        private byte[] tz_;
        private int curtime_;
        private byte[] os_;

      	public static terminal_info parseFrom(byte[] data)
      			throws InvalidProtocolBufferNanoException {
      		return MessageNano.mergeFrom(new terminal_info(), data);
      	}

        public terminal_info() {
          clear();
        }

        public Login.terminal_info clear() {
          bitField0_ = 0;
          loc = null;
          cbit_ = 0;
          fsl_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          coding_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          lang_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          tz_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          curtime_ = 0;
          os_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          cachedSize = -1;
          return this;
        }

        public int getCbit() {
          return cbit_;
        }

        public boolean hasCbit() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Setting 0 still sets the bit, so the field is written as a tag plus four zero bytes.
         */
        public Login.terminal_info setCbit(int value) {
          bitField0_ |= 0x00000001;

          cbit_ = value;
          return this;
        }

        public Login.terminal_info clearCbit() {
          cbit_ = 0;
          bitField0_ = (bitField0_ & ~0x00000001);
          return this;
        }

        public byte[] getFsl() {
          return fsl_;
        }

        public boolean hasFsl() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public Login.terminal_info setFsl(byte[] value) {
          if (value == null) { throw new NullPointerException(); }
          bitField0_ |= 0x00000002;

          fsl_ = value;
          return this;
        }

        public Login.terminal_info clearFsl() {
          fsl_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          bitField0_ = (bitField0_ & ~0x00000002);
          return this;
        }

        public byte[] getCoding() {
          return coding_;
        }

        public boolean hasCoding() {
          return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public Login.terminal_info setCoding(byte[] value) {
          if (value == null) { throw new NullPointerException(); }
          bitField0_ |= 0x00000004;

          coding_ = value;
          return this;
        }

        public Login.terminal_info clearCoding() {
          coding_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          bitField0_ = (bitField0_ & ~0x00000004);
          return this;
        }

        public byte[] getLang() {
          return lang_;
        }

        public boolean hasLang() {
          return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public Login.terminal_info setLang(byte[] value) {
          if (value == null) { throw new NullPointerException(); }
          bitField0_ |= 0x00000008;

          lang_ = value;
          return this;
        }

        public Login.terminal_info clearLang() {
          lang_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          bitField0_ = (bitField0_ & ~0x00000008);
          return this;
        }

        public byte[] getTz() {
          return tz_;
        }

        public boolean hasTz() {
          return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public Login.terminal_info setTz(byte[] value) {
          if (value == null) { throw new NullPointerException(); }
          bitField0_ |= 0x00000010;

          tz_ = value;
          return this;
        }

        public Login.terminal_info clearTz() {
          tz_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          bitField0_ = (bitField0_ & ~0x00000010);
          return this;
        }

        public int getCurtime() {
          return curtime_;
        }

        public boolean hasCurtime() {
          return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public Login.terminal_info setCurtime(int value) {
          bitField0_ |= 0x00000020;

          curtime_ = value;
          return this;
        }

        public Login.terminal_info clearCurtime() {
          curtime_ = 0;
          bitField0_ = (bitField0_ & ~0x00000020);
          return this;
        }

        public byte[] getOs() {
          return os_;
        }

        public boolean hasOs() {
          return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public Login.terminal_info setOs(byte[] value) {
          if (value == null) { throw new NullPointerException(); }
          bitField0_ |= 0x00000040;

          os_ = value;
          return this;
        }

        public Login.terminal_info clearOs() {
          os_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
          bitField0_ = (bitField0_ & ~0x00000040);
          return this;
        }

        /**
         * The bits tested here must match writeTo one for one. Example: with only cbit set the
         * size is 5 bytes, and with only an empty os set it is 2 (tag and zero length).
         */
        @Override
        public int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (loc != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, loc);
          }
          if ((bitField0_ & 0x00000001) == 0x00000001) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeFixed32Size(2, cbit_);
          }
          if ((bitField0_ & 0x00000002) == 0x00000002) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(3, fsl_);
          }
          if ((bitField0_ & 0x00000004) == 0x00000004) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(4, coding_);
          }
          if ((bitField0_ & 0x00000008) == 0x00000008) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(5, lang_);
          }
          if ((bitField0_ & 0x00000010) == 0x00000010) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(6, tz_);
          }
          if ((bitField0_ & 0x00000020) == 0x00000020) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeFixed32Size(7, curtime_);
          }
          if ((bitField0_ & 0x00000040) == 0x00000040) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(8, os_);
          }
          return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
          if (loc != null) {
            output.writeMessage(1, loc);
          }
          if ((bitField0_ & 0x00000001) == 0x00000001) {
            output.writeFixed32(2, cbit_);
          }
          if ((bitField0_ & 0x00000002) == 0x00000002) {
            output.writeBytes(3, fsl_);
          }
          if ((bitField0_ & 0x00000004) == 0x00000004) {
            output.writeBytes(4, coding_);
          }
          if ((bitField0_ & 0x00000008) == 0x00000008) {
            output.writeBytes(5, lang_);
          }
          if ((bitField0_ & 0x00000010) == 0x00000010) {
            output.writeBytes(6, tz_);
          }
          if ((bitField0_ & 0x00000020) == 0x00000020) {
            output.writeFixed32(7, curtime_);
          }
          if ((bitField0_ & 0x00000040) == 0x00000040) {
            output.writeBytes(8, os_);
          }
          super.writeTo(output);
        }

        @Override
        public Login.terminal_info mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }
              // Field 1, length-delimited. A repeated occurrence merges into the existing loc.
              case 10: {
                if (loc == null) {
                  loc = new location();
                }
                input.readMessage(loc);
                break;
              }
              // Field 2, fixed32 (2<<3|5 = 21).
              case 21: {
                cbit_ = input.readFixed32();
                bitField0_ |= 0x00000001;
                break;
              }
              // Fields 3 to 6 are length-delimited: 26, 34, 42 and 50 are n<<3|2.
              case 26: {
                fsl_ = input.readBytes();
                bitField0_ |= 0x00000002;
                break;
              }
              case 34: {
                coding_ = input.readBytes();
                bitField0_ |= 0x00000004;
                break;
              }
              case 42: {
                lang_ = input.readBytes();
                bitField0_ |= 0x00000008;
                break;
              }
              case 50: {
                tz_ = input.readBytes();
                bitField0_ |= 0x00000010;
                break;
              }
              // Field 7, fixed32 (7<<3|5 = 61). Like cbit, values above 2^31-1 read back negative.
              case 61: {
                curtime_ = input.readFixed32();
                bitField0_ |= 0x00000020;
                break;
              }
              // Field 8, length-delimited (8<<3|2 = 66).
              case 66: {
                os_ = input.readBytes();
                bitField0_ |= 0x00000040;
                break;
              }
            }
          }
        }

        public static Login.terminal_info parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
          return new Login.terminal_info().mergeFrom(input);
        }
      }

}
