/*
 * Defines one protobuf-nano message carrying a byte payload, an auth type, an optional
 * CgTypes.User, two fixed-width 32-bit ids, a list of byte-string tabs and a notification type
 * whose accepted values match NtfType. The optional scalars eid, siteid and type keep their
 * presence in bits 0, 1 and 2 of bitField0_. Setters and mergeFrom set those bits, and the clear
 * methods reset them. msg and authtype have no presence bit and are always serialized.
 * computeSerializedSize mirrors writeTo field for field, and mergeFrom maps each wire tag back to
 * the same field.
 */
package com.baidu.protol.webmsg;

import com.baidu.protol.cg.CgTypes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Webmsg {
	public static final class MsgBody extends
			MessageNano {

		private static volatile MsgBody[] _emptyArray;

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
		 * Values accepted for type; mergeFrom drops any other number read for field 7.
		 */
		public interface NtfType {

			int SITE = 0;
			int CHAT = 1;
		}

		private int bitField0_;

		public byte[] msg;

		public int authtype;

		public int getEid() {
			return eid_;
		}

		public MsgBody setEid(int value) {
			eid_ = value;
			bitField0_ |= 1;
			return this;
		}

		public boolean hasEid() {
			return (bitField0_ & 1) != 0;
		}

		public MsgBody clearEid() {
			eid_ = 0;
			// -2 clears bit 0 only; clearSiteid uses -3 and clearType uses -5 to clear bits 1 and
			// 2.
			bitField0_ = (bitField0_ & -2);
			return this;
		}

		private int eid_;

		public int getSiteid() {
			return siteid_;
		}

		public MsgBody setSiteid(int value) {
			siteid_ = value;
			bitField0_ |= 2;
			return this;
		}

		public boolean hasSiteid() {
			return (bitField0_ & 2) != 0;
		}

		public MsgBody clearSiteid() {
			siteid_ = 0;
			bitField0_ = (bitField0_ & -3);
			return this;
		}

		private int siteid_;

		public int getType() {
			return type_;
		}

		public MsgBody setType(int value) {
			type_ = value;
			bitField0_ |= 4;
			return this;
		}

		public boolean hasType() {
			return (bitField0_ & 4) != 0;
		}

		public MsgBody clearType() {
			type_ = 0;
			bitField0_ = (bitField0_ & -5);
			return this;
		}

		private int type_;

		public byte[][] tabs;

		public CgTypes.User user;

		public MsgBody() {
			clear();
		}

		public MsgBody clear() {
			bitField0_ = 0;
			msg = WireFormatNano.EMPTY_BYTES;
			authtype = 0;
			user = null;
			eid_ = 0;
			siteid_ = 0;
			// Tabs reset to the library's shared empty array, not null, so the merge code can
			// append from length 0.
			tabs = WireFormatNano.EMPTY_BYTES_ARRAY;
			type_ = 0;
			cachedSize = -1;
			return this;
		}

		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeBytesSize(1, msg);
			size += CodedOutputByteBufferNano.computeInt32Size(2, authtype);
			if (user != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(3, user);
			}
			if ((bitField0_ & 1) != 0) {
				// Fixed32 fields cost a fixed size whatever the value, unlike the varint int32
				// fields.
				size += CodedOutputByteBufferNano
						.computeFixed32Size(4, eid_);
			}
			if ((bitField0_ & 2) != 0) {
				size += CodedOutputByteBufferNano.computeFixed32Size(5,
						siteid_);
			}
			if (tabs != null && tabs.length > 0) {
				int dataSize = 0;
				int dataCount = 0;
				for (int i = 0; i < tabs.length; i++) {
					byte[] element = tabs[i];
					if (element != null) {
						dataCount++;
						dataSize += CodedOutputByteBufferNano
								.computeBytesSizeNoTag(element);
					}
				}
				size += dataSize;
				// Each tab's tag 50 fits in one byte, so the tag overhead is just the count of
				// non-null elements; for two tabs of 3 bytes each, dataSize is 2*(1+3)=8 and this
				// adds 2, giving 10.
				size += 1 * dataCount;
			}
			if ((bitField0_ & 4) != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(7, type_);
			}
			return size;
		}

		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeBytes(1, msg);
			output.writeInt32(2, authtype);
			if (user != null) {
				output.writeMessage(3, user);
			}
			if ((bitField0_ & 1) != 0) {
				output.writeFixed32(4, eid_);
			}
			if ((bitField0_ & 2) != 0) {
				output.writeFixed32(5, siteid_);
			}
			if (tabs != null && tabs.length > 0) {
				for (int i = 0; i < tabs.length; i++) {
					byte[] element = tabs[i];
					if (element != null) {
						output.writeBytes(6, element);
					}
				}
			}
			if ((bitField0_ & 4) != 0) {
				output.writeInt32(7, type_);
			}
			super.writeTo(output);
		}

		public MsgBody mergeFrom(
				CodedInputByteBufferNano input) throws IOException {

			while (true) {
				int tag = input.readTag();
				if (tag == 0) {
					return this;
				}
				if (tag == 10) {
					msg = input.readBytes();
				} else if (tag == 16) {
					int value = input.readInt32();
					// authtype takes only 0 to 5; other values are consumed and discarded, leaving
					// the prior authtype.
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
				} else if (tag == 26) {
					if (user == null) {
						user = new CgTypes.User();
					}
					input.readMessage(user);
				} else if (tag == 37) {
					eid_ = input.readFixed32();
					bitField0_ |= 1;
				} else if (tag == 45) {
					siteid_ = input.readFixed32();
					bitField0_ |= 2;
				} else if (tag == 50) {
					// The run of consecutive tag-50 entries is sized first and appended after any
					// existing tabs; the last element is read without consuming the following tag,
					// so the outer loop sees it.
					int arrayLength = WireFormatNano
							.getRepeatedFieldArrayLength(input, 50);
					int i = tabs == null ? 0 : tabs.length;
					byte[][] newArray = new byte[i + arrayLength][];
					if (i != 0) {
						System.arraycopy(tabs, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = input.readBytes();
						input.readTag();
					}
					newArray[i] = input.readBytes();
					tabs = newArray;
				} else if (tag == 56) {
					int value = input.readInt32();
					switch (value) {
					case 0:
					case 1:
						type_ = value;
						bitField0_ |= 4;
						break;
					default:
						break;
					}
				} else if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
			}
		}

		public static MsgBody parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

			return MessageNano.mergeFrom(new MsgBody(), data);
		}

		public static MsgBody parseFrom(CodedInputByteBufferNano input) throws IOException {

			return new MsgBody().mergeFrom(input);
		}
	}

}
