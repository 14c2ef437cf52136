/*
 * Defines a protocol-buffer message holding four string fields, of which netModel is required and
 * the others optional, together with its Builder, a read-only interface shared by both, and the
 * runtime descriptor used for reflection. A message gets its data either from the private stream
 * constructor, which reads tags and sets presence bits, or from Builder setters, after which
 * buildPartial copies values and set bits into a new message. Message and builder each keep a
 * string field as either a String or a ByteString and swap the cached form when the other one is
 * requested. Serializing writes only fields whose presence bit is set, in field-number order, then
 * any unknown fields kept from parsing. The outer static block builds the descriptor and accessor
 * table that getDescriptor and internalGetFieldAccessorTable hand out.
 */
package com.baidu.wolf.sdk.pddata;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

@SuppressWarnings("all")

public final class FXNetworkBean{
	/**
	 * Private, so the holder is only a namespace for the message, builder, interface and
	 * descriptor.
	 */
	private FXNetworkBean(){
	}


	/**
	 * No extensions are declared here, so the registry is left unchanged.
	 */
	public static void registerAllExtensions(ExtensionRegistry registry){
	}

	/**Protobuf type {@code FXNetwork}*/
	public static final class FXNetwork extends GeneratedMessage implements FXNetworkOrBuilder{
		/**
		 * Used by Builder.buildPartial; only the builder's unknown fields are taken here, and
		 * buildPartial assigns the field values and presence bits afterwards.
		 */
		private FXNetwork(GeneratedMessage.Builder<?> builder){
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * The flag is ignored; this form only gives the default instance an empty unknown-field
		 * set, and its fields are filled by initFields in the static block.
		 */
		private FXNetwork(boolean noInit){
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Shared default with every field empty and no presence bit set; Builder.mergeFrom
		 * compares against it by identity to skip work.
		 */
		private static final FXNetwork defaultInstance = new FXNetwork(true);

		static{
			defaultInstance.initFields();
		}

		public static FXNetwork getDefaultInstance(){
			return defaultInstance;
		}

		public FXNetwork getDefaultInstanceForType(){
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		public final UnknownFieldSet getUnknownFields(){
			return this.unknownFields;
		}

		/**
		 * Reads the wire format tag by tag until readTag returns 0 at end of input or an end-group
		 * tag is met; fields start as empty strings so absent optional fields read as empty.
		 */
		private FXNetwork(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{
			initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try{
				boolean done = false;
				while(!done){
					// A tag packs (fieldNumber << 3) | wireType, and strings use wire type 2, so
					// field 1 gives 10, field 2 gives 18, field 3 gives 26 and field 4 gives 34.
					int tag = input.readTag();
					switch(tag){
						case 0:
							done = true;
							break;
						// The default branch sits before the field cases, but Java matches case
						// labels regardless of their order, so tags 10 to 34 still reach their own
						// cases.
						default:{
							// Unrecognised fields are kept so they are written back on
							// serialization; parseUnknownField returns false on an end-group tag,
							// which ends this message.
							if(!parseUnknownField(input, unknownFields, extensionRegistry, tag)){
								done = true;
							}

							break;
						}

						case 10:{
							// Bytes are stored without UTF-8 checking; decoding waits until
							// getNetModel. A repeated tag overwrites the earlier value.
							netModel_ = input.readBytes();
							bitField0_ |= 1;
							break;
						}

						case 18:{
							netProvider_ = input.readBytes();
							bitField0_ |= 2;
							break;
						}

						case 26:{
							location_ = input.readBytes();
							bitField0_ |= 4;
							break;
						}

						case 34:{
							ip_ = input.readBytes();
							bitField0_ |= 8;
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e){
				// The partly filled message is attached so Builder.mergeFrom can still merge the
				// fields read before the error.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e){
				// Other I/O failures are wrapped so callers only ever see
				// InvalidProtocolBufferException from parsing.
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally{
				// Runs on success and on failure, so even an unfinished message carries the
				// unknown fields read so far.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor(){
			return FXNetworkBean.internal_static_FXNetwork_descriptor;
		}

		public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable(){
			// The accessor table is one static object; ensureFieldAccessorsInitialized binds it to
			// the message and builder classes on first use.
			return FXNetworkBean.internal_static_FXNetwork_fieldAccessorTable.ensureFieldAccessorsInitialized(FXNetwork.class, Builder.class);
		}

		/**
		 * Every parseFrom overload delegates here; AbstractParser's non-partial methods also
		 * reject a result whose required netModel is missing.
		 */
		public static Parser<FXNetwork> PARSER = new AbstractParser <FXNetwork>(){
			public FXNetwork parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{
				return new FXNetwork(input, extensionRegistry);
			}

		};

		public Parser<FXNetwork> getParserForType(){
			return PARSER;
		}

		/**
		 * Presence bits: 1 netModel, 2 netProvider, 4 location, 8 ip. A field counts as present by
		 * its bit, not its value, so a present field may still hold an empty string.
		 */
		private int bitField0_;

		public static final int NETMODEL_FIELD_NUMBER = 1;

		/**
		 * Holds a String or a ByteString; the two getters below convert and cache whichever form
		 * is asked for.
		 */
		private Object netModel_;

		/**
		 * <code>required string netModel = 1;</code>
		 */
		public boolean hasNetModel(){
			return ((bitField0_ & 1) == 1);
		}

		/**
		 * <code>required string netModel = 1;</code>
		 */
		public String getNetModel(){
			// Bytes are decoded lazily and the String replaces them only when they are valid
			// UTF-8, so invalid input is re-decoded on each call while getNetModelBytes still
			// returns the exact bytes read.
			Object ref = netModel_;
			if(ref instanceof String){
				return (String)ref;
			}else{
				ByteString bs = (ByteString)ref;
				String s = bs.toStringUtf8();
				if(bs.isValidUtf8()){
					netModel_ = s;
				}

				return s;
			}
		}

		/**
		 * <code>required string netModel = 1;</code>
		 */
		public ByteString getNetModelBytes(){
			Object ref = netModel_;
			if(ref instanceof String){
				// Caching the encoded bytes lets repeated size computation and writing reuse them
				// instead of encoding again.
				ByteString b = ByteString.copyFromUtf8((String)ref);
				netModel_ = b;
				return b;
			}else{
				return (ByteString)ref;
			}
		}

		public static final int NETPROVIDER_FIELD_NUMBER = 2;

		private Object netProvider_;

		/**
		 * <code>optional string netProvider = 2;</code>
		 */
		public boolean hasNetProvider(){
			return ((bitField0_ & 2) == 2);
		}

		/**
		 * <code>optional string netProvider = 2;</code>
		 */
		public String getNetProvider(){
			// Same lazy decode-and-cache rule as getNetModel.
			Object ref = netProvider_;
			if(ref instanceof String){
				return (String)ref;
			}else{
				ByteString bs = (ByteString)ref;
				String s = bs.toStringUtf8();
				if(bs.isValidUtf8()){
					netProvider_ = s;
				}

				return s;
			}
		}

		/**
		 * <code>optional string netProvider = 2;</code>
		 */
		public ByteString getNetProviderBytes(){
			Object ref = netProvider_;
			if(ref instanceof String){
				ByteString b = ByteString.copyFromUtf8((String)ref);
				netProvider_ = b;
				return b;
			}else{
				return (ByteString)ref;
			}
		}

		public static final int LOCATION_FIELD_NUMBER = 3;

		private Object location_;

		/**
		 * <code>optional string location = 3;</code>
		 */
		public boolean hasLocation(){
			return ((bitField0_ & 4) == 4);
		}

		/**
		 * <code>optional string location = 3;</code>
		 */
		public String getLocation(){
			// Same lazy decode-and-cache rule as getNetModel.
			Object ref = location_;
			if(ref instanceof String){
				return (String)ref;
			}else{
				ByteString bs = (ByteString)ref;
				String s = bs.toStringUtf8();
				if(bs.isValidUtf8()){
					location_ = s;
				}

				return s;
			}
		}

		/**
		 * <code>optional string location = 3;</code>
		 */
		public ByteString getLocationBytes(){
			Object ref = location_;
			if(ref instanceof String){
				ByteString b = ByteString.copyFromUtf8((String)ref);
				location_ = b;
				return b;
			}else{
				return (ByteString)ref;
			}
		}

		public static final int IP_FIELD_NUMBER = 4;

		private Object ip_;

		/**
		 * <code>optional string ip = 4;</code>
		 */
		public boolean hasIp(){
			return ((bitField0_ & 8) == 8);
		}

		/**
		 * <code>optional string ip = 4;</code>
		 */
		public String getIp(){
			// Same lazy decode-and-cache rule as getNetModel.
			Object ref = ip_;
			if(ref instanceof String){
				return (String)ref;
			}else{
				ByteString bs = (ByteString)ref;
				String s = bs.toStringUtf8();
				if(bs.isValidUtf8()){
					ip_ = s;
				}

				return s;
			}
		}

		/**
		 * <code>optional string ip = 4;</code>
		 */
		public ByteString getIpBytes(){
			Object ref = ip_;
			if(ref instanceof String){
				ByteString b = ByteString.copyFromUtf8((String)ref);
				ip_ = b;
				return b;
			}else{
				return (ByteString)ref;
			}
		}

		/**
		 * Sets values only; presence bits are untouched, so the callers rely on bitField0_ still
		 * being zero at that point.
		 */
		private void initFields(){
			netModel_ = "";
			netProvider_ = "";
			location_ = "";
			ip_ = "";
		}

		/**
		 * -1 not yet computed, 0 required field missing, 1 complete; caching holds because the
		 * presence bits do not change after construction.
		 */
		private byte memoizedIsInitialized = -1;

		public final boolean isInitialized(){
			byte isInitialized = memoizedIsInitialized;
			if(isInitialized == 1){
				return true;
			}

			if(isInitialized == 0){
				return false;
			}

			// netModel is the only required field, so its bit alone decides the result; an empty
			// but present netModel passes.
			if(!hasNetModel()){
				memoizedIsInitialized = 0;
				return false;
			}

			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException{
			// Computes and caches the total size before any bytes are written; the returned value
			// is not used here.
			getSerializedSize();
			if((bitField0_ & 1) == 1){
				// Each field is written only when its bit is set, so an absent optional field adds
				// no bytes.
				output.writeBytes(1, getNetModelBytes());
			}

			if((bitField0_ & 2) == 2){
				output.writeBytes(2, getNetProviderBytes());
			}

			if((bitField0_ & 4) == 4){
				output.writeBytes(3, getLocationBytes());
			}

			if((bitField0_ & 8) == 8){
				output.writeBytes(4, getIpBytes());
			}

			// Unknown fields from parsing are appended after the known ones.
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

		public int getSerializedSize(){
			int size = memoizedSerializedSize;
			// Cached after the first call; -1 marks it as not yet computed.
			if(size != -1){
				return size;
			}

			size = 0;
			if((bitField0_ & 1) == 1){
				// computeBytesSize counts tag, length prefix and payload; a five-byte netModel
				// takes 1 tag byte, 1 length byte and 5 data bytes, 7 in total.
				size += CodedOutputStream.computeBytesSize(1, getNetModelBytes());
			}

			if((bitField0_ & 2) == 2){
				size += CodedOutputStream.computeBytesSize(2, getNetProviderBytes());
			}

			if((bitField0_ & 4) == 4){
				size += CodedOutputStream.computeBytesSize(3, getLocationBytes());
			}

			if((bitField0_ & 8) == 8){
				size += CodedOutputStream.computeBytesSize(4, getIpBytes());
			}

			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		public Object writeReplace() throws ObjectStreamException{
			return super.writeReplace();
		}

		public static FXNetwork parseFrom(ByteString data) throws InvalidProtocolBufferException{
			return PARSER.parseFrom(data);
		}

		public static FXNetwork parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static FXNetwork parseFrom(byte[] data) throws InvalidProtocolBufferException{
			return PARSER.parseFrom(data);
		}

		public static FXNetwork parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static FXNetwork parseFrom(InputStream input) throws IOException{
			return PARSER.parseFrom(input);
		}

		public static FXNetwork parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix first and then exactly that many bytes; AbstractParser
		 * returns null when the stream is already at its end.
		 */
		public static FXNetwork parseDelimitedFrom(InputStream input) throws IOException{
			return PARSER.parseDelimitedFrom(input);
		}

		public static FXNetwork parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static FXNetwork parseFrom(CodedInputStream input) throws IOException{
			return PARSER.parseFrom(input);
		}

		public static FXNetwork parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder(){
			return Builder.create();
		}

		public Builder newBuilderForType(){
			return newBuilder();
		}

		public static Builder newBuilder(FXNetwork prototype){
			// Copies the prototype's present fields and unknown fields into a fresh builder.
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder(){
			return newBuilder(this);
		}

		/**
		 * A builder with a parent reports its changes to that parent through onChanged.
		 */
		public Builder newBuilderForType(BuilderParent parent){
			Builder builder = new Builder(parent);
			return builder;
		}

		/**Protobuf type {@code FXNetwork}*/
		public static final class Builder extends GeneratedMessage.Builder<Builder> implements FXNetworkOrBuilder{
			public static final Descriptors.Descriptor getDescriptor(){
				return FXNetworkBean.internal_static_FXNetwork_descriptor;
			}

			public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable(){
				return FXNetworkBean.internal_static_FXNetwork_fieldAccessorTable.ensureFieldAccessorsInitialized(FXNetwork.class, Builder.class);
			}

			private Builder(){
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent){
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * There are no message-typed fields needing nested builders, so the check has an empty
			 * body.
			 */
			private void maybeForceBuilderInitialization(){
				if(GeneratedMessage.alwaysUseFieldBuilders){
				}
			}

			private static Builder create(){
				return new Builder();
			}

			/**
			 * super.clear drops the unknown fields; each value goes back to empty with its bit
			 * cleared.
			 */
			public Builder clear(){
				super.clear();
				netModel_ = "";
				bitField0_ = (bitField0_ & ~1);
				netProvider_ = "";
				bitField0_ = (bitField0_ & ~2);
				location_ = "";
				bitField0_ = (bitField0_ & ~4);
				ip_ = "";
				bitField0_ = (bitField0_ & ~8);
				return this;
			}

			public Builder clone(){
				// Goes through buildPartial so a builder still missing netModel can be cloned
				// without throwing.
				return create().mergeFrom(buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType(){
				return FXNetworkBean.internal_static_FXNetwork_descriptor;
			}

			public FXNetwork getDefaultInstanceForType(){
				return FXNetwork.getDefaultInstance();
			}

			public FXNetwork build(){
				FXNetwork result = buildPartial();
				// Throws when netModel was never set; buildPartial skips this check.
				if(!result.isInitialized()){
					throw newUninitializedMessageException(result);
				}

				return result;
			}

			public FXNetwork buildPartial(){
				FXNetwork result = new FXNetwork(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				// Values are copied whether or not their bit is set, and only the bits decide has*
				// and serialization; a builder where only setIp was called has bitField0_ 8, so
				// the result has 8 and writes only field 4.
				if(((from_bitField0_ & 1) == 1)){
					to_bitField0_ |= 1;
				}

				result.netModel_ = netModel_;
				if(((from_bitField0_ & 2) == 2)){
					to_bitField0_ |= 2;
				}

				result.netProvider_ = netProvider_;
				if(((from_bitField0_ & 4) == 4)){
					to_bitField0_ |= 4;
				}

				result.location_ = location_;
				if(((from_bitField0_ & 8) == 8)){
					to_bitField0_ |= 8;
				}

				result.ip_ = ip_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(Message other){
				if(other instanceof FXNetwork){
					// Same-type messages take the typed path below; other messages go through the
					// base class's descriptor-based merge.
					return mergeFrom((FXNetwork)other);
				}else{
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(FXNetwork other){
				// Merging the default instance would change nothing, since none of its bits are
				// set.
				if(other == FXNetwork.getDefaultInstance()) {
					return this;
				}

				// Only fields present in other overwrite this builder; absent ones keep their
				// current value. The stored form, String or ByteString, is taken unchanged.
				if(other.hasNetModel()){
					bitField0_ |= 1;
					netModel_ = other.netModel_;
					onChanged();
				}

				if(other.hasNetProvider()){
					bitField0_ |= 2;
					netProvider_ = other.netProvider_;
					onChanged();
				}

				if(other.hasLocation()){
					bitField0_ |= 4;
					location_ = other.location_;
					onChanged();
				}

				if(other.hasIp()){
					bitField0_ |= 8;
					ip_ = other.ip_;
					onChanged();
				}

				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Not cached, unlike the message version, because setters and clear methods can change
			 * the bit at any time.
			 */
			public final boolean isInitialized(){
				if(!hasNetModel()){
					return false;
				}

				return true;
			}

			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{
				FXNetwork parsedMessage = null;
				try{
					// The partial parse does not check for the required field; build does that
					// later.
					parsedMessage = FXNetwork.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e){
					parsedMessage = (FXNetwork)e.getUnfinishedMessage();
					throw e;
				} finally{
					// Runs on both paths, so fields read before a parse error are merged into this
					// builder before the exception propagates.
					if(parsedMessage != null){
						mergeFrom(parsedMessage);
					}

				}

				return this;
			}

			/**
			 * Same bit layout as the message's bitField0_.
			 */
			private int bitField0_;

			/**
			 * Builder fields start as empty strings with their bits clear.
			 */
			private Object netModel_ = "";

			/**
			 * <code>required string netModel = 1;</code>
			 */
			public boolean hasNetModel(){
				return ((bitField0_ & 1) == 1);
			}

			/**
			 * <code>required string netModel = 1;</code>
			 */
			public String getNetModel(){
				Object ref = netModel_;
				if(!(ref instanceof String)){
					ByteString bs = (ByteString)ref;
					String s = bs.toStringUtf8();
					if(bs.isValidUtf8()){
						netModel_ = s;
					}

					return s;
				}else{
					return (String)ref;
				}
			}

			/**
			 * <code>required string netModel = 1;</code>
			 */
			public ByteString getNetModelBytes(){
				Object ref = netModel_;
				if(ref instanceof String){
					ByteString b = ByteString.copyFromUtf8((String)ref);
					netModel_ = b;
					return b;
				}else{
					return (ByteString)ref;
				}
			}

			/**
			 * <code>required string netModel = 1;</code>
			 */
			public Builder setNetModel(String value){
				// Null is rejected; clearNetModel is the way to unset the field.
				if(value == null){
					throw new NullPointerException();
				}

				bitField0_ |= 1;
				netModel_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required string netModel = 1;</code>
			 */
			public Builder clearNetModel(){
				bitField0_ = (bitField0_ & ~1);
				// Takes the default instance's value, the empty string, and clears the bit, so
				// hasNetModel becomes false and build would fail.
				netModel_ = FXNetwork.getDefaultInstance().getNetModel();
				onChanged();
				return this;
			}

			/**
			 * <code>required string netModel = 1;</code>
			 */
			public Builder setNetModelBytes(ByteString value){
				// The bytes are stored without UTF-8 validation; getNetModel decodes them later.
				if(value == null){
					throw new NullPointerException();
				}

				bitField0_ |= 1;
				netModel_ = value;
				onChanged();
				return this;
			}

			private Object netProvider_ = "";

			/**
			 * <code>optional string netProvider = 2;</code>
			 */
			public boolean hasNetProvider(){
				return ((bitField0_ & 2) == 2);
			}

			/**
			 * <code>optional string netProvider = 2;</code>
			 */
			public String getNetProvider(){
				Object ref = netProvider_;
				if(!(ref instanceof String)){
					ByteString bs = (ByteString)ref;
					String s = bs.toStringUtf8();
					if(bs.isValidUtf8()){
						netProvider_ = s;
					}

					return s;
				}else{
					return (String)ref;
				}
			}

			/**
			 * <code>optional string netProvider = 2;</code>
			 */
			public ByteString getNetProviderBytes(){
				Object ref = netProvider_;
				if(ref instanceof String){
					ByteString b = ByteString.copyFromUtf8((String)ref);
					netProvider_ = b;
					return b;
				}else{
					return (ByteString)ref;
				}
			}

			/**
			 * <code>optional string netProvider = 2;</code>
			 */
			public Builder setNetProvider(String value){
				// Null is rejected; clearNetProvider unsets the field.
				if(value == null){
					throw new NullPointerException();
				}

				bitField0_ |= 2;
				netProvider_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional string netProvider = 2;</code>
			 */
			public Builder clearNetProvider(){
				bitField0_ = (bitField0_ & ~2);
				netProvider_ = FXNetwork.getDefaultInstance().getNetProvider();
				onChanged();
				return this;
			}

			/**
			 * <code>optional string netProvider = 2;</code>
			 */
			public Builder setNetProviderBytes(ByteString value){
				// Stored unvalidated, as with setNetModelBytes.
				if(value == null){
					throw new NullPointerException();
				}

				bitField0_ |= 2;
				netProvider_ = value;
				onChanged();
				return this;
			}

			private Object location_ = "";

			/**
			 * <code>optional string location = 3;</code>
			 */
			public boolean hasLocation(){
				return ((bitField0_ & 4) == 4);
			}

			/**
			 * <code>optional string location = 3;</code>
			 */
			public String getLocation(){
				Object ref = location_;
				if(!(ref instanceof String)){
					ByteString bs = (ByteString)ref;
					String s = bs.toStringUtf8();
					if(bs.isValidUtf8()){
						location_ = s;
					}

					return s;
				}else{
					return (String)ref;
				}
			}

			/**
			 * <code>optional string location = 3;</code>
			 */
			public ByteString getLocationBytes(){
				Object ref = location_;
				if(ref instanceof String){
					ByteString b = ByteString.copyFromUtf8((String)ref);
					location_ = b;
					return b;
				}else{
					return (ByteString)ref;
				}
			}

			/**
			 * <code>optional string location = 3;</code>
			 */
			public Builder setLocation(String value){
				// Null is rejected; clearLocation unsets the field.
				if(value == null){
					throw new NullPointerException();
				}

				bitField0_ |= 4;
				location_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional string location = 3;</code>
			 */
			public Builder clearLocation(){
				bitField0_ = (bitField0_ & ~4);
				location_ = FXNetwork.getDefaultInstance().getLocation();
				onChanged();
				return this;
			}

			/**
			 * <code>optional string location = 3;</code>
			 */
			public Builder setLocationBytes(ByteString value){
				// Stored unvalidated, as with setNetModelBytes.
				if(value == null){
					throw new NullPointerException();
				}

				bitField0_ |= 4;
				location_ = value;
				onChanged();
				return this;
			}

			private Object ip_ = "";

			/**
			 * <code>optional string ip = 4;</code>
			 */
			public boolean hasIp(){
				return ((bitField0_ & 8) == 8);
			}

			/**
			 * <code>optional string ip = 4;</code>
			 */
			public String getIp(){
				Object ref = ip_;
				if(!(ref instanceof String)){
					ByteString bs = (ByteString)ref;
					String s = bs.toStringUtf8();
					if(bs.isValidUtf8()){
						ip_ = s;
					}

					return s;
				}else{
					return (String)ref;
				}
			}

			/**
			 * <code>optional string ip = 4;</code>
			 */
			public ByteString getIpBytes(){
				Object ref = ip_;
				if(ref instanceof String){
					ByteString b = ByteString.copyFromUtf8((String)ref);
					ip_ = b;
					return b;
				}else{
					return (ByteString)ref;
				}
			}

			/**
			 * <code>optional string ip = 4;</code>
			 */
			public Builder setIp(String value){
				// Null is rejected; clearIp unsets the field.
				if(value == null){
					throw new NullPointerException();
				}

				bitField0_ |= 8;
				ip_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional string ip = 4;</code>
			 */
			public Builder clearIp(){
				bitField0_ = (bitField0_ & ~8);
				// Resets to the default instance's empty value and clears bit 8, so ip is no
				// longer written.
				ip_ = FXNetwork.getDefaultInstance().getIp();
				onChanged();
				return this;
			}

			/**
			 * <code>optional string ip = 4;</code>
			 */
			public Builder setIpBytes(ByteString value){
				if(value == null){
					throw new NullPointerException();
				}

				bitField0_ |= 8;
				ip_ = value;
				onChanged();
				return this;
			}

		}

	}

	/**
	 * Implemented by both FXNetwork and its Builder, so read-only code can accept either.
	 */
	public interface FXNetworkOrBuilder extends MessageOrBuilder{
		/**
		 * <code>required string netModel = 1;</code>
		 */
		boolean hasNetModel();

		/**
		 * <code>required string netModel = 1;</code>
		 */
		String getNetModel();

		/**
		 * <code>required string netModel = 1;</code>
		 */
		ByteString getNetModelBytes();

		/**
		 * <code>optional string netProvider = 2;</code>
		 */
		boolean hasNetProvider();

		/**
		 * <code>optional string netProvider = 2;</code>
		 */
		String getNetProvider();

		/**
		 * <code>optional string netProvider = 2;</code>
		 */
		ByteString getNetProviderBytes();

		/**
		 * <code>optional string location = 3;</code>
		 */
		boolean hasLocation();

		/**
		 * <code>optional string location = 3;</code>
		 */
		String getLocation();

		/**
		 * <code>optional string location = 3;</code>
		 */
		ByteString getLocationBytes();

		/**
		 * <code>optional string ip = 4;</code>
		 */
		boolean hasIp();

		/**
		 * <code>optional string ip = 4;</code>
		 */
		String getIp();

		/**
		 * <code>optional string ip = 4;</code>
		 */
		ByteString getIpBytes();

	}

	private static final Descriptors.Descriptor internal_static_FXNetwork_descriptor;

	private static GeneratedMessage.FieldAccessorTable internal_static_FXNetwork_fieldAccessorTable;

	private static Descriptors.FileDescriptor descriptor;

	public static Descriptors.FileDescriptor getDescriptor(){
		return descriptor;
	}

	static{
		// Serialized file descriptor split into string pieces; internalBuildGeneratedFileFrom
		// parses it, so it must agree with the field numbers and wire types that the parsing and
		// writing code above uses.
		String[] descriptorData = {"\n\017FXNetwork.proto\"P\n\tFXNetwork\022\020\n\bnetMod" + "el\030\001 \002(\t\022\023\n\013netProvider\030\002 " + "\001(\t\022\020\n\blocation\030\003 \001(\t\022\n\n\002" + "ip\030\004 \001(\tB*\n\031com.baidu.w" + "olf.sdk.pddataB\rFXNetworkBean"};
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner(){
			// Stores the built root for getDescriptor; returning null means there is no extension
			// registry to fill.
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root){
				descriptor = root;
				return null;
			}

		};

		// The empty array means the descriptor depends on no other files.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{
		}, assigner);
		// The first message type becomes the descriptor returned by FXNetwork.getDescriptor and
		// used by the accessor table.
		internal_static_FXNetwork_descriptor = getDescriptor().getMessageTypes().get(0);
		// Names are in field-number order; reflection derives accessor names such as getNetModel,
		// setNetModel and hasNetModel from them, so they must match the methods above.
		internal_static_FXNetwork_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				internal_static_FXNetwork_descriptor,
				new String[]{"NetModel", "NetProvider", "Location", "Ip",});
	}

}
