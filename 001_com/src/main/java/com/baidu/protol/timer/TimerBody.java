/*
 * Defines protobuf-nano messages for a list of entries, each carrying an opaque byte id, an
 * optional status code and an optional CgTypes.User. MsgBody holds the repeated Info entries as
 * field 1, and its writeTo and mergeFrom hand each entry to Info's own methods, which cover fields
 * 1 to 3. Both classes follow the nano pattern: the constructor calls clear, and
 * computeSerializedSize must agree byte for byte with what writeTo emits. parseFrom starts from a
 * fresh instance, while mergeFrom on an existing one appends entries and overwrites scalars.
 */
package com.baidu.protol.timer;

import com.baidu.protol.cg.CgTypes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface TimerBody {
	public static final class MsgBody extends
			MessageNano {

		/**
		 * Shared zero-length array, created lazily under the library lock with a double null
		 * check; volatile so other threads see the finished reference.
		 */
		private static volatile MsgBody[] _emptyArray;
		public Info[] infos;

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

		public MsgBody() {
			clear();
		}

		public MsgBody clear() {
			// Resets to the shared empty array rather than null, so merging appends from length 0;
			// cachedSize of -1 marks any previously computed size as stale.
			infos = Info.emptyArray();
			cachedSize = -1;
			return this;
		}

		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					Info element = infos[i];
					// Null slots are skipped here and in writeTo, so the two agree on the byte
					// count.
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(1,
								element);
					}
				}
			}
			return size;
		}

		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					Info element = infos[i];
					if (element != null) {
						output.writeMessage(1, element);
					}
				}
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
				// Tag 10 is field 1 with the length-delimited wire type; any other tag is skipped,
				// and a false result, as for an end-group tag, stops parsing.
				if (tag != 10) {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					continue;
				}

				// Counts the run of consecutive tag-10 entries without consuming them, then grows
				// the array once and appends after existing entries; for example, 2 existing
				// entries plus a run of 3 gives length 5.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
						input, 10);
				int i = infos == null ? 0 : infos.length;
				Info[] newArray = new Info[i + arrayLength];
				if (i != 0) {
					System.arraycopy(infos, 0, newArray, 0, i);
				}
				// Between elements the next tag, known to be 10, is consumed; the last element is
				// read outside the loop so the outer loop reads whatever tag follows the run.
				for (; i < newArray.length - 1; i++) {
					newArray[i] = new Info();
					input.readMessage(newArray[i]);
					input.readTag();
				}
				newArray[i] = new Info();
				input.readMessage(newArray[i]);
				infos = newArray;
			}
		}

		public static MsgBody parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

			return MessageNano.mergeFrom(new MsgBody(), data);
		}

		public static MsgBody parseFrom(CodedInputByteBufferNano input) throws IOException {

			return new MsgBody().mergeFrom(input);
		}

		public static final class Info extends
				MessageNano {

			private static volatile Info[] _emptyArray;

			public static Info[] emptyArray() {

				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new Info[0];
						}
					}
				}
				return _emptyArray;
			}

			/**
			 * Bit 0 records whether status was explicitly set or parsed, so a status of 0 can
			 * still be written.
			 */
			private int bitField0_;

			public byte[] id;

			public int getStatus() {
				return status_;
			}

			public Info setStatus(int value) {
				status_ = value;
				bitField0_ |= 1;
				return this;
			}

			public boolean hasStatus() {
				return (bitField0_ & 1) != 0;
			}

			public Info clearStatus() {
				status_ = 0;
				// -2 masks off only bit 0, leaving the other bits intact.
				bitField0_ = (bitField0_ & -2);
				return this;
			}

			private int status_;

			public CgTypes.User user;

			public Info() {
				clear();
			}

			public Info clear() {
				bitField0_ = 0;
				id = WireFormatNano.EMPTY_BYTES;
				status_ = 0;
				user = null;
				cachedSize = -1;
				return this;
			}

			public int computeSerializedSize() {
				int size = super.computeSerializedSize();
				// id has no presence bit, so it is always counted and written, even when empty.
				size += CodedOutputByteBufferNano.computeBytesSize(1, id);
				if ((bitField0_ & 1) != 0) {
					size += CodedOutputByteBufferNano.computeInt32Size(2,
							status_);
				}
				if (user != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(3,
							user);
				}
				return size;
			}

			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeBytes(1, id);
				if ((bitField0_ & 1) != 0) {
					output.writeInt32(2, status_);
				}
				if (user != null) {
					output.writeMessage(3, user);
				}
				super.writeTo(output);
			}

			public Info mergeFrom(
					CodedInputByteBufferNano input) throws IOException {

				while (true) {
					int tag = input.readTag();
					if (tag == 0) {
						return this;
					}
					if (tag == 10) {
						id = input.readBytes();
					} else if (tag == 16) {
						int value = input.readInt32();
						// Only values 0 to 6 are accepted; any other value is read and dropped,
						// leaving status and its bit unchanged.
						switch (value) {
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
							status_ = value;
							bitField0_ |= 1;
							break;
						default:
							break;
						}
					} else if (tag == 26) {
						// A repeated field 3 merges into the existing user instead of replacing
						// it.
						if (user == null) {
							user = new CgTypes.User();
						}
						input.readMessage(user);
					} else if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
				}
			}

			public static Info parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

				return MessageNano.mergeFrom(new Info(), data);
			}

			public static Info parseFrom(CodedInputByteBufferNano input) throws IOException {

				return new Info().mergeFrom(input);
			}
		}
	}

}
