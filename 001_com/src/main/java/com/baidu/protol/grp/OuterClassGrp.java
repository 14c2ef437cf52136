/*
 * Defines group-related message types that are read and written in the protobuf nano wire format.
 * They cover a group member record, a group record with its parties and login nodes, group change
 * events, member-list queries and replies, and per-group message-count and message-fetch requests
 * with their replies. Each message resets itself through clear(), writes its fields in ascending
 * field-number order in writeTo(), measures that same output in computeSerializedSize(), and
 * rebuilds itself in mergeFrom() by switching on each wire tag until a zero or end-group tag.
 * Fields reached through has/set/clear methods keep a presence bit in a private int, so they are
 * written only once set. The small interfaces hold int constants whose values match the ranges
 * mergeFrom accepts for the related code fields.
 */
package com.baidu.protol.grp;

import com.baidu.protol.cg.CgTypes;
import com.baidu.protol.sess.SessBody;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public interface OuterClassGrp {
  public static final class GUser extends
      MessageNano {
    /**
     * Shared zero-length array that emptyArray() creates at most once and then hands to every
     * caller that needs an empty repeated GUser value, so no new empty array is allocated each
     * time. It is volatile so that a reference published under the lock is seen by threads that
     * read it without taking the lock.
     */
    private static volatile GUser[] _emptyArray;
    public static GUser[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // Double-checked locking. The outer test skips the lock once the array exists. The second
        // test inside the lock stops two threads that both saw null from each creating an array.
        // Every emptyArray() in this file locks the same library object, and they contend on it
        // only until their own array exists.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GUser[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Presence word for the optional fields. Here only bit 0x1 is used, and it tracks adata.
     * hasAdata tests the bit, setAdata and mergeFrom set it, and clearAdata and clear() remove it.
     * writeTo and computeSerializedSize emit field 6 only while the bit is set, so an explicitly
     * set zero-length value is still sent as a tag plus a zero length.
     */
    private int bitField0_;

    // .User user = 1;
    public CgTypes.User user;

    // int32 type = 2;
    public int type;

    // int32 right = 3;
    public int right;

    // repeated .LoginNode lnodes = 4;
    public Grp.LoginNode[] lnodes;

    // fixed32 servicetype = 5;
    public int servicetype;

    // optional bytes adata = 6;
    private byte[] adata_;
    /**
     * <code>optional bytes adata = 6;</code>
     */
    public byte[] getAdata() {
      // Returns the stored array itself, so bytes changed through the returned reference change
      // what writeTo later emits. After clear() or clearAdata() it is the library's empty-bytes
      // constant, so the result is never null.
      return adata_;
    }
    /**
     * <code>optional bytes adata = 6;</code>
     */
    public boolean hasAdata() {
      // True only after setAdata or after a parsed field-6 entry. An empty value still counts as
      // present, so test this method, not the array length, to learn whether the field was set or
      // received.
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional bytes adata = 6;</code>
     */
    public GUser setAdata(byte[] value) {
      // Null is refused before any state changes. This keeps adata_ non-null for writeTo, which
      // writes it whenever the presence bit is on.
      if (value == null) {
        throw new NullPointerException();
      }
      adata_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    /**
     * <code>optional bytes adata = 6;</code>
     */
    public GUser clearAdata() {
      // Resets to the empty constant rather than to null, so getAdata stays non-null. Dropping bit
      // 0x1 removes field 6 from the next serialization.
      adata_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    public GUser() {
      // The constructor delegates to clear(), so a new instance and a reset instance start from
      // identical defaults. This includes the shared empty lnodes array and a cachedSize of -1.
      clear();
    }

    /**
     * Resets this instance in place so it can be reused for another parse. The presence word is
     * zeroed first, so no optional field survives the reset.
     */
    public GUser clear() {
      bitField0_ = 0;
      user = null;
      type = 0;
      right = 0;
      lnodes = Grp.LoginNode.emptyArray();
      servicetype = 0;
      adata_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      // cachedSize is the base class memo of the last computeSerializedSize result, and -1 means
      // unknown. Keeping it at -1 after a reset makes getCachedSize recompute instead of reporting
      // the old length, which an enclosing writeMessage would otherwise use as this message's
      // length prefix.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
      // A null user is left out entirely. type and right are written even when 0 because they have
      // no presence bit. Every write call here has a matching size call in computeSerializedSize
      // under the same condition. If one side changes without the other, an enclosing message
      // frames this one with the wrong length.
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      output.writeInt32(2, this.type);
      output.writeInt32(3, this.right);
      // Null slots in lnodes are skipped rather than written, so a sparse array serializes as just
      // its non-null entries in order. computeSerializedSize applies the same null test, which
      // keeps the measured size equal to the written bytes.
      if (this.lnodes != null && this.lnodes.length > 0) {
        for (int i = 0; i < this.lnodes.length; i++) {
          Grp.LoginNode element = this.lnodes[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      // A fixed32 field always takes four data bytes plus a one-byte tag. Field 5 therefore adds
      // exactly 5 bytes whatever servicetype holds, 0 included.
      output.writeFixed32(5, this.servicetype);
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeBytes(6, this.adata_);
      }
      // The base-class write runs after the declared fields. computeSerializedSize starts from the
      // base-class size, so the two stay in step.
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Sums each field's encoded length under the same conditions writeTo uses. With the base
      // adding 0, a GUser with no user, type 1, right 0, no lnodes and no adata measures 2 + 2 + 5
      // = 9 bytes. That is two one-byte varints, each with a one-byte tag, plus the fixed32 field.
      int size = super.computeSerializedSize();
      if (this.user != null) {
        // computeMessageSize asks the nested user for its serialized size, which also refreshes
        // that object's cachedSize. writeTo later writes that cached value as the length prefix,
        // so the size must be taken after the last change to the nested user.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.user);
      }
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, this.type);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(3, this.right);
      if (this.lnodes != null && this.lnodes.length > 0) {
        for (int i = 0; i < this.lnodes.length; i++) {
          Grp.LoginNode element = this.lnodes[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(4, element);
          }
        }
      }
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeFixed32Size(5, this.servicetype);
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(6, this.adata_);
      }
      return size;
    }

    @Override
    public GUser mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Each tag is field number times 8 plus wire type. So 10 is field 1 length-delimited, 16
        // is field 2 varint, 24 is field 3 varint, 34 is field 4 length-delimited, 45 is field 5
        // fixed32 (5*8+5) and 50 is field 6 length-delimited. readTag yields 0 once the input or
        // the current length limit is exhausted.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            // Done.
            return this;
          case 10: {
            // A user that already exists is merged into rather than replaced. Two field-1 entries
            // in one stream therefore combine, which matches how protobuf merges repeated
            // occurrences of a singular message field.
            if (this.user == null) {
              this.user = new CgTypes.User();
            }
            input.readMessage(this.user);
            break;
          }
          case 16: {
            // Only 0 through 5 are stored. Any other number is consumed and dropped: type keeps
            // its previous value and the number is not kept as an unknown field. For example, a
            // wire value of 9 read into a new GUser leaves type at 0.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.type = value;
                break;
            }
            break;
          }
          case 24: {
            int value = input.readInt32();
            // right keeps only 0 through 3, the same span as the Right constants. A value such as
            // 4 is read and ignored, so the stream stays aligned while the field is unchanged.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.right = value;
                break;
            }
            break;
          }
          case 34: {
            // getRepeatedFieldArrayLength counts how many consecutive tag-34 entries follow,
            // counting the one whose tag was just read, and then rewinds the stream. New entries
            // are appended after those already held. With 2 existing nodes and 3 on the wire, the
            // array grows to 5 and slots 2, 3 and 4 are filled.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = this.lnodes == null ? 0 : this.lnodes.length;
            Grp.LoginNode[] newArray =
                  new Grp.LoginNode[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.lnodes, 0, newArray, 0, i);
            }
            // Between entries the loop consumes the next tag itself, because the count already
            // showed it is another 34. Skipping that call would make readMessage start on a tag
            // byte. The final read leaves the following tag for the outer while loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Grp.LoginNode();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Grp.LoginNode();
            input.readMessage(newArray[i]);
            this.lnodes = newArray;
            break;
          }
          case 45: {
            this.servicetype = input.readFixed32();
            break;
          }
          case 50: {
            // A later field-6 entry replaces an earlier one outright. The presence bit is set even
            // when the received value has zero length.
            this.adata_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          default: {
            // parseUnknownField skips the body of any tag this class does not handle. It returns
            // false only for an end-group tag, which ends this message. Skipped data is not
            // retained, so serializing again drops it.
            if (!com.google.protobuf.nano.WireFormatNano
                  .parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static GUser parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Builds a fresh GUser and fills it from the whole array. The library raises
      // InvalidProtocolBufferNanoException for truncated or malformed input, including input that
      // stops on an end-group tag.
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GUser(), data);
    }

    public static GUser parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      // Reads from a stream the caller already positioned and limited, and stops at a zero or
      // end-group tag. Unlike the byte-array form, it does not check which tag ended the read.
      return new GUser().mergeFrom(input);
    }
  }

  public static final class Grp extends
      MessageNano {

    public static final class Party extends
        MessageNano {
      /**
       * Lazily created empty array. Grp.clear() uses it as the default for cParties.
       */
      private static volatile Party[] _emptyArray;
      public static Party[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Party[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Two presence bits: 0x1 for right_ and 0x2 for sinfo_. type, user and lnodes have none.
       * type is always written, and user and lnodes are written whenever they hold non-null data.
       */
      private int bitField0_;

      // required int32 type = 1;
      /**
       * <code>required int32 type = 1;</code>
       */
      public int type;

      // required .User user = 2;
      public CgTypes.User user;

      // optional int32 right = 3;
      private int right_;
      /**
       * <code>optional int32 right = 3;</code>
       */
      public int getRight() {
        // Returns 0 both when right was never set and when it was set to 0, which is also the
        // value of Right.SEND_RECV. hasRight() tells the two cases apart.
        return right_;
      }
      /**
       * <code>optional int32 right = 3;</code>
       */
      public boolean hasRight() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional int32 right = 3;</code>
       */
      public Party setRight(int value) {
        // Unlike mergeFrom, this setter does not limit the value to 0 through 3. Any int set here
        // is written unchanged.
        right_ = value;
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional int32 right = 3;</code>
       */
      public Party clearRight() {
        right_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      // optional bytes sinfo = 4;
      private byte[] sinfo_;
      /**
       * <code>optional bytes sinfo = 4;</code>
       */
      public byte[] getSinfo() {
        // Returns the stored array without copying it. It is the library's empty constant until
        // set or parsed.
        return sinfo_;
      }
      /**
       * <code>optional bytes sinfo = 4;</code>
       */
      public boolean hasSinfo() {
        // Bit 0x2 is independent of bit 0x1, so sinfo and right can each be present or absent on
        // their own.
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>optional bytes sinfo = 4;</code>
       */
      public Party setSinfo(byte[] value) {
        // Refuses null so that writeTo never meets a null sinfo_ while bit 0x2 is set.
        if (value == null) {
          throw new NullPointerException();
        }
        sinfo_ = value;
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional bytes sinfo = 4;</code>
       */
      public Party clearSinfo() {
        // Restores the empty constant and clears bit 0x2. Field 4 then drops out of both the size
        // and the output.
        sinfo_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      // repeated .LoginNode lnodes = 5;
      public LoginNode[] lnodes;

      public Party() {
        clear();
      }

      public Party clear() {
        // Zeroes the presence word and every field, and points lnodes at LoginNode's shared empty
        // array. The cachedSize reset makes any earlier size measurement count as stale.
        bitField0_ = 0;
        type = 0;
        user = null;
        right_ = 0;
        sinfo_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        lnodes = LoginNode.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                          throws java.io.IOException {
        // type is written even at 0, so every Party carries at least 2 bytes. right and sinfo
        // follow only while their bits are set, and lnodes follows as one field-5 entry per
        // non-null element.
        output.writeInt32(1, this.type);
        if (this.user != null) {
          output.writeMessage(2, this.user);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
          output.writeInt32(3, this.right_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
          output.writeBytes(4, this.sinfo_);
        }
        if (this.lnodes != null && this.lnodes.length > 0) {
          for (int i = 0; i < this.lnodes.length; i++) {
            LoginNode element = this.lnodes[i];
            if (element != null) {
              output.writeMessage(5, element);
            }
          }
        }
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Sizes follow the same rules as writeTo. A Party with type 2, right set to 1 and nothing
        // else measures 2 + 2 = 4 bytes. Adding a 3-byte sinfo adds 1 + 1 + 3 = 5 more, for 9 in
        // total.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.type);
        if (this.user != null) {
          // Measuring the nested user also stores its size in that object's cache. writeMessage
          // then reuses the stored size as the length prefix.
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(2, this.user);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(3, this.right_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeBytesSize(4, this.sinfo_);
        }
        if (this.lnodes != null && this.lnodes.length > 0) {
          for (int i = 0; i < this.lnodes.length; i++) {
            LoginNode element = this.lnodes[i];
            if (element != null) {
              size += com.google.protobuf.nano.CodedOutputByteBufferNano
                  .computeMessageSize(5, element);
            }
          }
        }
        return size;
      }

      @Override
      public Party mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          // Tags read as follows: 8 is field 1 varint, 18 is field 2 length-delimited user, 24 is
          // field 3 varint, 34 is field 4 bytes and 42 is field 5 repeated LoginNode.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              // Done.
              return this;
            case 8: {
              // type is stored only for 0 through 5. A value outside that range is consumed
              // without touching the field.
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                  this.type = value;
                  break;
              }
              break;
            }
            case 18: {
              if (this.user == null) {
                this.user = new CgTypes.User();
              }
              input.readMessage(this.user);
              break;
            }
            case 24: {
              // The presence bit is set only inside the accepted case. An out-of-range right such
              // as 6 therefore leaves hasRight() as it was, false on a new Party.
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                  this.right_ = value;
                  bitField0_ |= 0x00000001;
                  break;
              }
              break;
            }
            case 34: {
              // Replaces any earlier sinfo. The received array becomes the stored value, and bit
              // 0x2 records that it arrived.
              this.sinfo_ = input.readBytes();
              bitField0_ |= 0x00000002;
              break;
            }
            case 42: {
              // Appends the run of tag-42 entries to any LoginNodes already present, as GUser does
              // for its tag 34. Each element is a new LoginNode, and each is read in full before
              // the next tag is taken.
              int arrayLength = com.google.protobuf.nano.WireFormatNano
                  .getRepeatedFieldArrayLength(input, 42);
              int i = this.lnodes == null ? 0 : this.lnodes.length;
              LoginNode[] newArray =
                    new LoginNode[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.lnodes, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new LoginNode();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new LoginNode();
              input.readMessage(newArray[i]);
              this.lnodes = newArray;
              break;
            }
            default: {
              if (!com.google.protobuf.nano.WireFormatNano
                    .parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public static Party parseFrom(byte[] data)
              throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new Party(), data);
      }

      public static Party parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new Party().mergeFrom(input);
      }
    }

    public static final class LoginNode extends
        MessageNano {
      /**
       * Lazily created empty array. GUser.clear() and Party.clear() both use it as the default for
       * lnodes.
       */
      private static volatile LoginNode[] _emptyArray;
      public static LoginNode[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new LoginNode[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * One presence bit, 0x1, for tab_. serviceid and loginid have none and are always
       * serialized.
       */
      private int bitField0_;

      // required sfixed64 serviceid = 1;
      /**
       * <code>required sfixed64 serviceid = 1;</code>
       */
      public long serviceid;

      // required sfixed64 loginid = 2;
      /**
       * <code>required sfixed64 loginid = 2;</code>
       */
      public long loginid;

      // optional bytes tab = 3;
      private byte[] tab_;
      /**
       * <code>optional bytes tab = 3;</code>
       */
      public byte[] getTab() {
        // The returned array is the stored one. It is the library's empty constant when tab was
        // never set.
        return tab_;
      }
      /**
       * <code>optional bytes tab = 3;</code>
       */
      public boolean hasTab() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional bytes tab = 3;</code>
       */
      public LoginNode setTab(byte[] value) {
        // Refuses null so that tab_ stays non-null while bit 0x1 can be set.
        if (value == null) {
          throw new NullPointerException();
        }
        tab_ = value;
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional bytes tab = 3;</code>
       */
      public LoginNode clearTab() {
        tab_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public LoginNode() {
        clear();
      }

      public LoginNode clear() {
        // Both ids return to 0L and tab to the empty constant. A cleared LoginNode still
        // serializes its two id fields.
        bitField0_ = 0;
        serviceid = 0L;
        loginid = 0L;
        tab_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                          throws java.io.IOException {
        // Both ids are sfixed64, eight data bytes each plus a one-byte tag. Every LoginNode
        // therefore takes at least 9 + 9 = 18 bytes, and more only when tab is set.
        output.writeSFixed64(1, this.serviceid);
        output.writeSFixed64(2, this.loginid);
        if (((bitField0_ & 0x00000001) != 0)) {
          output.writeBytes(3, this.tab_);
        }
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Fixed-width sizes do not depend on the value. An id of -1 costs the same 9 bytes as 0 or
        // the largest long.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeSFixed64Size(1, this.serviceid);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeSFixed64Size(2, this.loginid);
        if (((bitField0_ & 0x00000001) != 0)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeBytesSize(3, this.tab_);
        }
        return size;
      }

      @Override
      public LoginNode mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          // 9 is field 1 with wire type 1 (64-bit) and 17 is field 2 with wire type 1. 26 is field
          // 3 length-delimited.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              // Done.
              return this;
            case 9: {
              // Every 64-bit value is accepted here, negative ones included. The int32 code fields
              // elsewhere are range-filtered, but these ids are not.
              this.serviceid = input.readSFixed64();
              break;
            }
            case 17: {
              this.loginid = input.readSFixed64();
              break;
            }
            case 26: {
              this.tab_ = input.readBytes();
              // tab_ takes the received bytes as they are, and the bit is set even for a
              // zero-length tab.
              bitField0_ |= 0x00000001;
              break;
            }
            default: {
              if (!com.google.protobuf.nano.WireFormatNano
                    .parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public static LoginNode parseFrom(byte[] data)
              throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new LoginNode(), data);
      }

      public static LoginNode parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new LoginNode().mergeFrom(input);
      }
    }

    /**
     * The values 0 to 3 match the range that mergeFrom accepts for GUser.right, Party.right,
     * ChangeGrpNode.preRight and ChangeGrpNode.curRight. They are plain int constants, so the
     * public fields and setters can still take other numbers.
     */
    public interface Right {
      int SEND_RECV = 0;
      int RECV = 1;
      int SEND = 2;
      int NONE_RIGHT = 3;
    }

    private static volatile Grp[] _emptyArray;
    /**
     * Lazily created empty Grp array, built under the same library lock as the other emptyArray
     * methods.
     */
    public static Grp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Grp[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Four presence bits: 0x1 for createTime_, 0x2 for creatorOprType_, 0x4 for lastTalkTime_ and
     * 0x8 for servicetype_. id, cParties and creator have none.
     */
    private int bitField0_;

    // required string id = 1;
    /**
     * <code>required string id = 1;</code>
     */
    public String id;

    // optional sfixed64 createTime = 2;
    private long createTime_;
    /**
     * <code>optional sfixed64 createTime = 2;</code>
     */
    public long getCreateTime() {
      // Before any set or parse this returns -1, the default that clear() installs, not 0.
      // hasCreateTime() shows whether a real value is present.
      return createTime_;
    }
    /**
     * <code>optional sfixed64 createTime = 2;</code>
     */
    public boolean hasCreateTime() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional sfixed64 createTime = 2;</code>
     */
    public Grp setCreateTime(long value) {
      // Stores any long and marks field 2 present. writeTo then emits it as nine bytes.
      createTime_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    /**
     * <code>optional sfixed64 createTime = 2;</code>
     */
    public Grp clearCreateTime() {
      // Restores -1, matching clear(). The clear methods for the other numeric fields in this
      // class reset to 0 instead.
      createTime_ = -1L;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    // repeated .Party cParties = 3;
    /**
     * <code>repeated .Party cParties = 3;</code>
     */
    public Party[] cParties;

    // optional .User creator = 4;
    /**
     * <code>optional .User creator = 4;</code>
     */
    public CgTypes.User creator;

    // optional int32 creatorOprType = 5;
    private int creatorOprType_;
    /**
     * <code>optional int32 creatorOprType = 5;</code>
     */
    public int getCreatorOprType() {
      return creatorOprType_;
    }
    /**
     * <code>optional int32 creatorOprType = 5;</code>
     */
    public boolean hasCreatorOprType() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional int32 creatorOprType = 5;</code>
     */
    public Grp setCreatorOprType(int value) {
      // No range check is made here, even though mergeFrom stores only 0 to 5 for field 5.
      creatorOprType_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }
    /**
     * <code>optional int32 creatorOprType = 5;</code>
     */
    public Grp clearCreatorOprType() {
      creatorOprType_ = 0;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    // optional fixed64 lastTalkTime = 6;
    private long lastTalkTime_;
    /**
     * <pre>group's last talk time
     * </pre>
     *
     * <code>optional fixed64 lastTalkTime = 6;</code>
     */
    public long getLastTalkTime() {
      // Returns 0 when the field is absent. Use hasLastTalkTime() to tell an absent value from a
      // received 0.
      return lastTalkTime_;
    }
    /**
     * <pre>group's last talk time
     * </pre>
     *
     * <code>optional fixed64 lastTalkTime = 6;</code>
     */
    public boolean hasLastTalkTime() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>group's last talk time
     * </pre>
     *
     * <code>optional fixed64 lastTalkTime = 6;</code>
     */
    public Grp setLastTalkTime(long value) {
      lastTalkTime_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }
    /**
     * <pre>group's last talk time
     * </pre>
     *
     * <code>optional fixed64 lastTalkTime = 6;</code>
     */
    public Grp clearLastTalkTime() {
      // Resets to 0 and drops bit 0x4, so field 6 is no longer written.
      lastTalkTime_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    // optional fixed32 servicetype = 7;
    private int servicetype_;
    /**
     * <code>optional fixed32 servicetype = 7;</code>
     */
    public int getServicetype() {
      return servicetype_;
    }
    /**
     * <code>optional fixed32 servicetype = 7;</code>
     */
    public boolean hasServicetype() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional fixed32 servicetype = 7;</code>
     */
    public Grp setServicetype(int value) {
      // servicetype_ is written as fixed32, so every value costs five bytes once this setter has
      // run.
      servicetype_ = value;
      bitField0_ |= 0x00000008;
      return this;
    }
    /**
     * <code>optional fixed32 servicetype = 7;</code>
     */
    public Grp clearServicetype() {
      servicetype_ = 0;
      bitField0_ = (bitField0_ & ~0x00000008);
      return this;
    }

    public Grp() {
      // The constructor leaves id as the string "-1" and createTime_ as -1, through clear().
      clear();
    }

    public Grp clear() {
      bitField0_ = 0;
      // id defaults to "-1" rather than an empty string. Because writeTo always emits field 1, a
      // Grp that was never given an id still sends "-1".
      id = "-1";
      createTime_ = -1L;
      cParties = Party.emptyArray();
      creator = null;
      creatorOprType_ = 0;
      lastTalkTime_ = 0L;
      servicetype_ = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
      // id is always written as length-delimited UTF-8. A three-character ASCII id costs 1 tag
      // byte, 1 length byte and 3 data bytes, 5 in total.
      output.writeString(1, this.id);
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeSFixed64(2, this.createTime_);
      }
      // Each non-null Party becomes its own field-3 entry in array order. Null slots are skipped
      // on both the write path and the size path.
      if (this.cParties != null && this.cParties.length > 0) {
        for (int i = 0; i < this.cParties.length; i++) {
          Party element = this.cParties[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      // creator is optional only in the sense that a null reference is left out. It has no
      // presence bit.
      if (this.creator != null) {
        output.writeMessage(4, this.creator);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeInt32(5, this.creatorOprType_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeFixed64(6, this.lastTalkTime_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        output.writeFixed32(7, this.servicetype_);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // computeStringSize measures the UTF-8 length, so non-ASCII characters in id add more than
      // one byte each.
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.id);
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeSFixed64Size(2, this.createTime_);
      }
      if (this.cParties != null && this.cParties.length > 0) {
        for (int i = 0; i < this.cParties.length; i++) {
          Party element = this.cParties[i];
          if (element != null) {
            // Measuring each Party here also refreshes its cached size, and writeMessage later
            // reads that cache when it writes the party's length prefix.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(3, element);
          }
        }
      }
      if (this.creator != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, this.creator);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.creatorOprType_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFixed64Size(6, this.lastTalkTime_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFixed32Size(7, this.servicetype_);
      }
      return size;
    }

    @Override
    public Grp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tags read as follows: 10 is id, 17 is createTime (field 2, 64-bit), 26 is cParties, 34
        // is creator and 40 is creatorOprType (field 5 varint). 49 is lastTalkTime (field 6,
        // 64-bit) and 61 is servicetype (field 7, 32-bit, 7*8+5).
        int tag = input.readTag();
        switch (tag) {
          case 0:
            // Done.
            return this;
          case 10: {
            // A later id entry replaces an earlier one. There is no presence bit, so parsing
            // cannot show whether id arrived or is still "-1".
            this.id = input.readString();
            break;
          }
          case 17: {
            this.createTime_ = input.readSFixed64();
            bitField0_ |= 0x00000001;
            break;
          }
          case 26: {
            // Appends the run of tag-26 Party entries to existing ones. Two parties already held
            // and one on the wire give an array of 3, with the new Party in slot 2.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 26);
            int i = this.cParties == null ? 0 : this.cParties.length;
            Party[] newArray =
                  new Party[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.cParties, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Party();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Party();
            input.readMessage(newArray[i]);
            this.cParties = newArray;
            break;
          }
          case 34: {
            // An existing creator is merged into rather than replaced, as with user in the other
            // messages.
            if (this.creator == null) {
              this.creator = new CgTypes.User();
            }
            input.readMessage(this.creator);
            break;
          }
          case 40: {
            // creatorOprType_ is stored, and its bit set, only for 0 through 5. Other values are
            // consumed and ignored.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.creatorOprType_ = value;
                bitField0_ |= 0x00000002;
                break;
            }
            break;
          }
          case 49: {
            // lastTalkTime_ accepts any 64-bit pattern, and the presence bit is set on every
            // occurrence.
            this.lastTalkTime_ = input.readFixed64();
            bitField0_ |= 0x00000004;
            break;
          }
          case 61: {
            this.servicetype_ = input.readFixed32();
            bitField0_ |= 0x00000008;
            break;
          }
          default: {
            if (!com.google.protobuf.nano.WireFormatNano
                  .parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static Grp parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Grp(), data);
    }

    public static Grp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new Grp().mergeFrom(input);
    }
  }

  public static final class GrpBody extends
      MessageNano {

    public static final class ChangeGrpNode extends
        MessageNano {
      private static volatile ChangeGrpNode[] _emptyArray;
      /**
       * Lazily created empty array. GrpBody.clear() and notify_grp_stat.clear() use it as the
       * default for their node lists.
       */
      public static ChangeGrpNode[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ChangeGrpNode[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Bits 0x1 for preRight_ and 0x2 for curRight_. user, usertype and type have no bit and
       * follow the null or always-written rules.
       */
      private int bitField0_;

      // required .User user = 1;
      public CgTypes.User user;

      // required int32 usertype = 2;
      /**
       * <code>required int32 usertype = 2;</code>
       */
      public int usertype;

      // optional int32 preRight = 3;
      private int preRight_;
      /**
       * <code>optional int32 preRight = 3;</code>
       */
      public int getPreRight() {
        // Returns 0 both when preRight is absent and when it is 0. hasPreRight() separates the
        // two.
        return preRight_;
      }
      /**
       * <code>optional int32 preRight = 3;</code>
       */
      public boolean hasPreRight() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional int32 preRight = 3;</code>
       */
      public ChangeGrpNode setPreRight(int value) {
        // Accepts any int, although mergeFrom keeps only 0 to 3 for field 3.
        preRight_ = value;
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional int32 preRight = 3;</code>
       */
      public ChangeGrpNode clearPreRight() {
        preRight_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      // optional int32 curRight = 4;
      private int curRight_;
      /**
       * <code>optional int32 curRight = 4;</code>
       */
      public int getCurRight() {
        return curRight_;
      }
      /**
       * <code>optional int32 curRight = 4;</code>
       */
      public boolean hasCurRight() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>optional int32 curRight = 4;</code>
       */
      public ChangeGrpNode setCurRight(int value) {
        // Like setPreRight, this does no range check and marks the field present with bit 0x2.
        curRight_ = value;
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional int32 curRight = 4;</code>
       */
      public ChangeGrpNode clearCurRight() {
        curRight_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      // required int32 type = 5;
      /**
       * <pre>add/del/change right
       * </pre>
       *
       * <code>required int32 type = 5;</code>
       */
      public int type;

      public ChangeGrpNode() {
        clear();
      }

      /**
       * Resets every field and the presence word, and leaves user null so field 1 is skipped until
       * one is assigned.
       */
      public ChangeGrpNode clear() {
        bitField0_ = 0;
        user = null;
        usertype = 0;
        preRight_ = 0;
        curRight_ = 0;
        type = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                          throws java.io.IOException {
        if (this.user != null) {
          output.writeMessage(1, this.user);
        }
        // usertype and type are written even at 0. type comes last in field order, after the two
        // optional right fields.
        output.writeInt32(2, this.usertype);
        if (((bitField0_ & 0x00000001) != 0)) {
          output.writeInt32(3, this.preRight_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
          output.writeInt32(4, this.curRight_);
        }
        output.writeInt32(5, this.type);
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.user != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(1, this.user);
        }
        // A node with no user, usertype 1, no rights and type 2 measures 2 + 2 = 4 bytes. Setting
        // both rights adds 2 + 2, for 8.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.usertype);
        if (((bitField0_ & 0x00000001) != 0)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(3, this.preRight_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(4, this.curRight_);
        }
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.type);
        return size;
      }

      @Override
      public ChangeGrpNode mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          // Tags read as follows: 10 is user, 16 is usertype, 24 is preRight, 32 is curRight and
          // 40 is type. All but the first are varints.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              // Done.
              return this;
            case 10: {
              if (this.user == null) {
                this.user = new CgTypes.User();
              }
              input.readMessage(this.user);
              break;
            }
            case 16: {
              // usertype keeps only 0 through 5. Other numbers leave it at its previous value.
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                  this.usertype = value;
                  break;
              }
              break;
            }
            case 24: {
              // preRight is stored only for 0 through 3, the Right range, and its bit is set only
              // when the value is stored.
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                  this.preRight_ = value;
                  bitField0_ |= 0x00000001;
                  break;
              }
              break;
            }
            case 32: {
              // curRight uses the same 0-to-3 filter as preRight and the separate bit 0x2.
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                  this.curRight_ = value;
                  bitField0_ |= 0x00000002;
                  break;
              }
              break;
            }
            case 40: {
              // type accepts only 0 through 2, the values of GRP_ADD, GRP_DEL and GRP_CHANGE_RIGHT
              // in ChangeGrpType. Any other value is dropped.
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                  this.type = value;
                  break;
              }
              break;
            }
            default: {
              if (!com.google.protobuf.nano.WireFormatNano
                    .parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public static ChangeGrpNode parseFrom(byte[] data)
              throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ChangeGrpNode(), data);
      }

      public static ChangeGrpNode parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new ChangeGrpNode().mergeFrom(input);
      }
    }

    public static final class ChangeParty extends
        MessageNano {
      private static volatile ChangeParty[] _emptyArray;
      public static ChangeParty[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ChangeParty[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Bits 0x1 for addtype_ and 0x2 for deltype_. The add and del users count as present
       * whenever they are non-null.
       */
      private int bitField0_;

      // .User add = 1;
      public CgTypes.User add;

      // optional int32 addtype = 2;
      private int addtype_;
      /**
       * <code>optional int32 addtype = 2;</code>
       */
      public int getAddtype() {
        return addtype_;
      }
      /**
       * <code>optional int32 addtype = 2;</code>
       */
      public boolean hasAddtype() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional int32 addtype = 2;</code>
       */
      public ChangeParty setAddtype(int value) {
        // No range check is made, although mergeFrom keeps only 0 to 5 for field 2.
        addtype_ = value;
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional int32 addtype = 2;</code>
       */
      public ChangeParty clearAddtype() {
        addtype_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      // .User del = 3;
      public CgTypes.User del;

      // optional int32 deltype = 4;
      private int deltype_;
      /**
       * <code>optional int32 deltype = 4;</code>
       */
      public int getDeltype() {
        return deltype_;
      }
      /**
       * <code>optional int32 deltype = 4;</code>
       */
      public boolean hasDeltype() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>optional int32 deltype = 4;</code>
       */
      public ChangeParty setDeltype(int value) {
        deltype_ = value;
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional int32 deltype = 4;</code>
       */
      public ChangeParty clearDeltype() {
        deltype_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public ChangeParty() {
        clear();
      }

      /**
       * Both users return to null and both type fields to 0 without bits, so a cleared ChangeParty
       * serializes to no bytes at all.
       */
      public ChangeParty clear() {
        bitField0_ = 0;
        add = null;
        addtype_ = 0;
        del = null;
        deltype_ = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                          throws java.io.IOException {
        // Each side is written on its own terms. A message can carry only an added user, only a
        // removed one, both or neither, and each type field is independent of whether its user is
        // present.
        if (this.add != null) {
          output.writeMessage(1, this.add);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
          output.writeInt32(2, this.addtype_);
        }
        if (this.del != null) {
          output.writeMessage(3, this.del);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
          output.writeInt32(4, this.deltype_);
        }
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        // With the base adding 0 and nothing set, the size is 0. An addtype of 3 alone gives 2
        // bytes.
        int size = super.computeSerializedSize();
        if (this.add != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(1, this.add);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(2, this.addtype_);
        }
        if (this.del != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(3, this.del);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(4, this.deltype_);
        }
        return size;
      }

      @Override
      public ChangeParty mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          // Tags read as follows: 10 is add, 16 is addtype, 26 is del and 32 is deltype.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              // Done.
              return this;
            case 10: {
              // A repeated field-1 entry merges into the existing add user instead of replacing
              // it.
              if (this.add == null) {
                this.add = new CgTypes.User();
              }
              input.readMessage(this.add);
              break;
            }
            case 16: {
              // addtype keeps only 0 through 5, and the bit is set only when the value is stored.
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                  this.addtype_ = value;
                  bitField0_ |= 0x00000001;
                  break;
              }
              break;
            }
            case 26: {
              // del follows the same merge-into-existing rule as add, using field 3.
              if (this.del == null) {
                this.del = new CgTypes.User();
              }
              input.readMessage(this.del);
              break;
            }
            case 32: {
              // deltype uses the same 0-to-5 filter and its own bit 0x2.
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                  this.deltype_ = value;
                  bitField0_ |= 0x00000002;
                  break;
              }
              break;
            }
            default: {
              if (!com.google.protobuf.nano.WireFormatNano
                    .parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public static ChangeParty parseFrom(byte[] data)
              throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ChangeParty(), data);
      }

      public static ChangeParty parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new ChangeParty().mergeFrom(input);
      }
    }

    /**
     * The values 0 to 2 are the ones ChangeGrpNode.mergeFrom keeps for its type field, which is
     * field 5.
     */
    public interface ChangeGrpType {
      int GRP_ADD = 0;
      int GRP_DEL = 1;
      int GRP_CHANGE_RIGHT = 2;
    }

    private static volatile GrpBody[] _emptyArray;
    /**
     * Lazily created empty GrpBody array. gid_msg.clear() uses it as the default for msgs.
     */
    public static GrpBody[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GrpBody[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Seven presence bits in field order: 0x1 gid, 0x2 reason, 0x4 sinfo, 0x8 fromTab, 0x10 adata,
     * 0x20 systime and 0x40 servicetype. from, fromtype, content and changeNode have none.
     */
    private int bitField0_;

    // required .User from = 1;
    public CgTypes.User from;

    // required int32 fromtype = 2;
    public int fromtype;

    // optional bytes gid = 3;
    private byte[] gid_;
    /**
     * <code>optional bytes gid = 3;</code>
     */
    public byte[] getGid() {
      // The stored array is returned directly. It is the empty constant until set or parsed.
      return gid_;
    }
    /**
     * <code>optional bytes gid = 3;</code>
     */
    public boolean hasGid() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional bytes gid = 3;</code>
     */
    public GrpBody setGid(byte[] value) {
      // Refuses null before the bit is set, so writeTo never meets a null gid_ that is marked
      // present.
      if (value == null) {
        throw new NullPointerException();
      }
      gid_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    /**
     * <code>optional bytes gid = 3;</code>
     */
    public GrpBody clearGid() {
      gid_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    // optional bytes reason = 4;
    private byte[] reason_;
    /**
     * <code>optional bytes reason = 4;</code>
     */
    public byte[] getReason() {
      return reason_;
    }
    /**
     * <code>optional bytes reason = 4;</code>
     */
    public boolean hasReason() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional bytes reason = 4;</code>
     */
    public GrpBody setReason(byte[] value) {
      // reason, like gid, must be non-null. Assigning it replaces any earlier reason and marks
      // field 4 present.
      if (value == null) {
        throw new NullPointerException();
      }
      reason_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }
    /**
     * <code>optional bytes reason = 4;</code>
     */
    public GrpBody clearReason() {
      reason_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    // repeated .Content content = 5;
    public SessBody.MsgBody.Content[] content;

    // optional bytes sinfo = 6;
    private byte[] sinfo_;
    /**
     * <code>optional bytes sinfo = 6;</code>
     */
    public byte[] getSinfo() {
      return sinfo_;
    }
    /**
     * <code>optional bytes sinfo = 6;</code>
     */
    public boolean hasSinfo() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional bytes sinfo = 6;</code>
     */
    public GrpBody setSinfo(byte[] value) {
      // sinfo uses bit 0x4. The bit positions do not follow field numbers, because fields without
      // bits (such as content) take none.
      if (value == null) {
        throw new NullPointerException();
      }
      sinfo_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }
    /**
     * <code>optional bytes sinfo = 6;</code>
     */
    public GrpBody clearSinfo() {
      sinfo_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    // optional bytes fromTab = 7;
    private byte[] fromTab_;
    /**
     * <code>optional bytes fromTab = 7;</code>
     */
    public byte[] getFromTab() {
      return fromTab_;
    }
    /**
     * <code>optional bytes fromTab = 7;</code>
     */
    public boolean hasFromTab() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional bytes fromTab = 7;</code>
     */
    public GrpBody setFromTab(byte[] value) {
      // fromTab uses bit 0x8 and field 7. A null value is refused.
      if (value == null) {
        throw new NullPointerException();
      }
      fromTab_ = value;
      bitField0_ |= 0x00000008;
      return this;
    }
    /**
     * <code>optional bytes fromTab = 7;</code>
     */
    public GrpBody clearFromTab() {
      fromTab_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000008);
      return this;
    }

    // optional bytes adata = 8;
    private byte[] adata_;
    /**
     * <code>optional bytes adata = 8;</code>
     */
    public byte[] getAdata() {
      return adata_;
    }
    /**
     * <code>optional bytes adata = 8;</code>
     */
    public boolean hasAdata() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional bytes adata = 8;</code>
     */
    public GrpBody setAdata(byte[] value) {
      // adata uses bit 0x10 and field 8. The received or assigned array is kept without copying.
      if (value == null) {
        throw new NullPointerException();
      }
      adata_ = value;
      bitField0_ |= 0x00000010;
      return this;
    }
    /**
     * <code>optional bytes adata = 8;</code>
     */
    public GrpBody clearAdata() {
      adata_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000010);
      return this;
    }

    // repeated .ChangeGrpNode changeNode = 9;
    /**
     * <code>repeated .ChangeGrpNode changeNode = 9;</code>
     */
    public ChangeGrpNode[] changeNode;

    // optional fixed64 systime = 10;
    private long systime_;
    /**
     * <code>optional fixed64 systime = 10;</code>
     */
    public long getSystime() {
      return systime_;
    }
    /**
     * <code>optional fixed64 systime = 10;</code>
     */
    public boolean hasSystime() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional fixed64 systime = 10;</code>
     */
    public GrpBody setSystime(long value) {
      // systime is written as fixed64 once set, costing 9 bytes whatever the value.
      systime_ = value;
      bitField0_ |= 0x00000020;
      return this;
    }
    /**
     * <code>optional fixed64 systime = 10;</code>
     */
    public GrpBody clearSystime() {
      systime_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000020);
      return this;
    }

    // optional fixed32 servicetype = 12;
    private int servicetype_;
    /**
     * <code>optional fixed32 servicetype = 12;</code>
     */
    public int getServicetype() {
      return servicetype_;
    }
    /**
     * <code>optional fixed32 servicetype = 12;</code>
     */
    public boolean hasServicetype() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional fixed32 servicetype = 12;</code>
     */
    public GrpBody setServicetype(int value) {
      // servicetype uses bit 0x40 and field 12, written as fixed32.
      servicetype_ = value;
      bitField0_ |= 0x00000040;
      return this;
    }
    /**
     * <code>optional fixed32 servicetype = 12;</code>
     */
    public GrpBody clearServicetype() {
      servicetype_ = 0;
      bitField0_ = (bitField0_ & ~0x00000040);
      return this;
    }

    public GrpBody() {
      clear();
    }

    /**
     * Resets all eleven fields and the presence word. content takes SessBody.MsgBody.Content's
     * empty array and changeNode takes ChangeGrpNode's, so neither list is null after clear().
     */
    public GrpBody clear() {
      bitField0_ = 0;
      from = null;
      fromtype = 0;
      gid_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      reason_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      content = SessBody.MsgBody.Content.emptyArray();
      sinfo_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      fromTab_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      adata_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      changeNode = ChangeGrpNode.emptyArray();
      systime_ = 0L;
      servicetype_ = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
      // from is left out when null. fromtype is written even when 0.
      if (this.from != null) {
        output.writeMessage(1, this.from);
      }
      output.writeInt32(2, this.fromtype);
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeBytes(3, this.gid_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeBytes(4, this.reason_);
      }
      // Each non-null content element becomes one field-5 message entry. Null slots are skipped on
      // both the write path and the size path.
      if (this.content != null && this.content.length > 0) {
        for (int i = 0; i < this.content.length; i++) {
          SessBody.MsgBody.Content element = this.content[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeBytes(6, this.sinfo_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        output.writeBytes(7, this.fromTab_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        output.writeBytes(8, this.adata_);
      }
      // changeNode entries are written as field 9 between adata and systime, keeping ascending
      // field order.
      if (this.changeNode != null && this.changeNode.length > 0) {
        for (int i = 0; i < this.changeNode.length; i++) {
          ChangeGrpNode element = this.changeNode[i];
          if (element != null) {
            output.writeMessage(9, element);
          }
        }
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        output.writeFixed64(10, this.systime_);
      }
      // Field 12 follows field 10 directly. This class defines no field 11, so a field-11 tag on
      // input falls to the default branch and is skipped.
      if (((bitField0_ & 0x00000040) != 0)) {
        output.writeFixed32(12, this.servicetype_);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // With the base adding 0, a body with only fromtype 1 measures 2 bytes. Adding a 4-byte gid
      // adds 1 + 1 + 4 = 6, and setting systime adds 9.
      int size = super.computeSerializedSize();
      if (this.from != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.from);
      }
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, this.fromtype);
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(3, this.gid_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(4, this.reason_);
      }
      if (this.content != null && this.content.length > 0) {
        for (int i = 0; i < this.content.length; i++) {
          SessBody.MsgBody.Content element = this.content[i];
          if (element != null) {
            // Measuring each Content refreshes its cached size, which the matching writeMessage in
            // writeTo reuses as the length prefix.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(5, element);
          }
        }
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(6, this.sinfo_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(7, this.fromTab_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(8, this.adata_);
      }
      if (this.changeNode != null && this.changeNode.length > 0) {
        for (int i = 0; i < this.changeNode.length; i++) {
          ChangeGrpNode element = this.changeNode[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(9, element);
          }
        }
      }
      if (((bitField0_ & 0x00000020) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFixed64Size(10, this.systime_);
      }
      if (((bitField0_ & 0x00000040) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFixed32Size(12, this.servicetype_);
      }
      return size;
    }

    @Override
    public GrpBody mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tags read as follows: 10 from, 16 fromtype, 26 gid, 34 reason, 42 content, 50 sinfo, 58
        // fromTab, 66 adata, 74 changeNode, 81 systime (10*8+1) and 101 servicetype (12*8+5).
        int tag = input.readTag();
        switch (tag) {
          case 0:
            // Done.
            return this;
          case 10: {
            if (this.from == null) {
              this.from = new CgTypes.User();
            }
            input.readMessage(this.from);
            break;
          }
          case 16: {
            // fromtype keeps only 0 through 5. Any other value is read and ignored.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.fromtype = value;
                break;
            }
            break;
          }
          case 26: {
            // A later gid replaces an earlier one, and the bit is set even for a zero-length gid.
            this.gid_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          case 34: {
            this.reason_ = input.readBytes();
            bitField0_ |= 0x00000002;
            break;
          }
          case 42: {
            // Appends the run of tag-42 Content entries after any content already held, creating a
            // new Content for each.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 42);
            int i = this.content == null ? 0 : this.content.length;
            SessBody.MsgBody.Content[] newArray =
                  new SessBody.MsgBody.Content[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.content, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SessBody.MsgBody.Content();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new SessBody.MsgBody.Content();
            input.readMessage(newArray[i]);
            this.content = newArray;
            break;
          }
          case 50: {
            this.sinfo_ = input.readBytes();
            bitField0_ |= 0x00000004;
            break;
          }
          case 58: {
            this.fromTab_ = input.readBytes();
            bitField0_ |= 0x00000008;
            break;
          }
          case 66: {
            this.adata_ = input.readBytes();
            bitField0_ |= 0x00000010;
            break;
          }
          case 74: {
            // Appends the run of tag-74 ChangeGrpNode entries. Three on the wire into an empty
            // list give an array of exactly 3.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 74);
            int i = this.changeNode == null ? 0 : this.changeNode.length;
            ChangeGrpNode[] newArray =
                  new ChangeGrpNode[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.changeNode, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ChangeGrpNode();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ChangeGrpNode();
            input.readMessage(newArray[i]);
            this.changeNode = newArray;
            break;
          }
          case 81: {
            // systime takes any 64-bit value and marks bit 0x20.
            this.systime_ = input.readFixed64();
            bitField0_ |= 0x00000020;
            break;
          }
          case 101: {
            // servicetype is read as a raw 32-bit value, so any int is accepted.
            this.servicetype_ = input.readFixed32();
            bitField0_ |= 0x00000040;
            break;
          }
          default: {
            if (!com.google.protobuf.nano.WireFormatNano
                  .parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static GrpBody parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GrpBody(), data);
    }

    public static GrpBody parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GrpBody().mergeFrom(input);
    }
  }

  public static final class GetGrpInfoAck extends
      MessageNano {

    public static final class GrpUserNode extends
        MessageNano {
      private static volatile GrpUserNode[] _emptyArray;
      /**
       * Lazily created empty array. GetGrpInfoAck.clear() uses it as the default for users.
       */
      public static GrpUserNode[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GrpUserNode[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Bits 0x1 for type_ and 0x2 for adata_. user has no bit and is written whenever it is
       * non-null.
       */
      private int bitField0_;

      // required .User user = 1;
      public CgTypes.User user;

      // optional int32 type = 2;
      private int type_;
      /**
       * <code>optional int32 type = 2;</code>
       */
      public int getType() {
        return type_;
      }
      /**
       * <code>optional int32 type = 2;</code>
       */
      public boolean hasType() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional int32 type = 2;</code>
       */
      public GrpUserNode setType(int value) {
        // Accepts any int, although mergeFrom keeps only 0 to 5 for field 2.
        type_ = value;
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional int32 type = 2;</code>
       */
      public GrpUserNode clearType() {
        type_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      // optional bytes adata = 3;
      private byte[] adata_;
      /**
       * <code>optional bytes adata = 3;</code>
       */
      public byte[] getAdata() {
        return adata_;
      }
      /**
       * <code>optional bytes adata = 3;</code>
       */
      public boolean hasAdata() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>optional bytes adata = 3;</code>
       */
      public GrpUserNode setAdata(byte[] value) {
        // Refuses null so that adata_ stays writable whenever bit 0x2 is on.
        if (value == null) {
          throw new NullPointerException();
        }
        adata_ = value;
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional bytes adata = 3;</code>
       */
      public GrpUserNode clearAdata() {
        adata_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public GrpUserNode() {
        clear();
      }

      /**
       * Leaves user null and both optional fields unmarked, so a cleared node serializes to
       * nothing.
       */
      public GrpUserNode clear() {
        bitField0_ = 0;
        user = null;
        type_ = 0;
        adata_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                          throws java.io.IOException {
        // Each of the three fields is independent. A node may carry type or adata without a user.
        if (this.user != null) {
          output.writeMessage(1, this.user);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
          output.writeInt32(2, this.type_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
          output.writeBytes(3, this.adata_);
        }
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        // With only type 4 set, the size is 2 bytes. A 10-byte adata adds 1 + 1 + 10 = 12.
        int size = super.computeSerializedSize();
        if (this.user != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(1, this.user);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(2, this.type_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeBytesSize(3, this.adata_);
        }
        return size;
      }

      @Override
      public GrpUserNode mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          // Tags read as follows: 10 is user, 16 is type (varint) and 26 is adata.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              // Done.
              return this;
            case 10: {
              if (this.user == null) {
                this.user = new CgTypes.User();
              }
              input.readMessage(this.user);
              break;
            }
            case 16: {
              // type_ is stored, and bit 0x1 set, only for 0 through 5.
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                  this.type_ = value;
                  bitField0_ |= 0x00000001;
                  break;
              }
              break;
            }
            case 26: {
              this.adata_ = input.readBytes();
              bitField0_ |= 0x00000002;
              break;
            }
            default: {
              if (!com.google.protobuf.nano.WireFormatNano
                    .parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public static GrpUserNode parseFrom(byte[] data)
              throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GrpUserNode(), data);
      }

      public static GrpUserNode parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new GrpUserNode().mergeFrom(input);
      }
    }

    private static volatile GetGrpInfoAck[] _emptyArray;
    public static GetGrpInfoAck[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetGrpInfoAck[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Bits 0x1 for count_ and 0x2 for reason_. gid and users have none.
     */
    private int bitField0_;

    // required bytes gid = 1;
    public byte[] gid;

    // optional fixed32 count = 2;
    private int count_;
    /**
     * <code>optional fixed32 count = 2;</code>
     */
    public int getCount() {
      // Returns 0 when count was not sent. Use hasCount() to tell that apart from a real zero
      // count.
      return count_;
    }
    /**
     * <code>optional fixed32 count = 2;</code>
     */
    public boolean hasCount() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional fixed32 count = 2;</code>
     */
    public GetGrpInfoAck setCount(int value) {
      // count is fixed32, so any value set here costs five bytes on the wire.
      count_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    /**
     * <code>optional fixed32 count = 2;</code>
     */
    public GetGrpInfoAck clearCount() {
      count_ = 0;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    // repeated .GrpUserNode users = 3;
    /**
     * <code>repeated .GrpUserNode users = 3;</code>
     */
    public GrpUserNode[] users;

    // optional bytes reason = 4;
    private byte[] reason_;
    /**
     * <code>optional bytes reason = 4;</code>
     */
    public byte[] getReason() {
      return reason_;
    }
    /**
     * <code>optional bytes reason = 4;</code>
     */
    public boolean hasReason() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional bytes reason = 4;</code>
     */
    public GetGrpInfoAck setReason(byte[] value) {
      // Refuses null and marks reason present with bit 0x2.
      if (value == null) {
        throw new NullPointerException();
      }
      reason_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }
    /**
     * <code>optional bytes reason = 4;</code>
     */
    public GetGrpInfoAck clearReason() {
      reason_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    public GetGrpInfoAck() {
      clear();
    }

    /**
     * gid becomes the empty constant rather than null, so writeTo can always emit field 1.
     */
    public GetGrpInfoAck clear() {
      bitField0_ = 0;
      gid = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      count_ = 0;
      users = GrpUserNode.emptyArray();
      reason_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
      // gid is always written, even when empty. An empty gid still costs 2 bytes, a tag plus a
      // zero length.
      output.writeBytes(1, this.gid);
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeFixed32(2, this.count_);
      }
      if (this.users != null && this.users.length > 0) {
        for (int i = 0; i < this.users.length; i++) {
          GrpUserNode element = this.users[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeBytes(4, this.reason_);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A reply with a 4-byte gid, count set and no users measures (1 + 1 + 4) + 5 = 11 bytes.
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeBytesSize(1, this.gid);
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFixed32Size(2, this.count_);
      }
      if (this.users != null && this.users.length > 0) {
        for (int i = 0; i < this.users.length; i++) {
          GrpUserNode element = this.users[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(3, element);
          }
        }
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(4, this.reason_);
      }
      return size;
    }

    @Override
    public GetGrpInfoAck mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tags read as follows: 10 is gid, 21 is count (field 2, 32-bit, 2*8+5), 26 is users and
        // 34 is reason.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            // Done.
            return this;
          case 10: {
            // A later gid entry replaces the earlier one. gid has no presence bit, so absence and
            // emptiness look the same after parsing.
            this.gid = input.readBytes();
            break;
          }
          case 21: {
            this.count_ = input.readFixed32();
            bitField0_ |= 0x00000001;
            break;
          }
          case 26: {
            // Appends the run of tag-26 GrpUserNode entries to any users already held.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 26);
            int i = this.users == null ? 0 : this.users.length;
            GrpUserNode[] newArray =
                  new GrpUserNode[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.users, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new GrpUserNode();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GrpUserNode();
            input.readMessage(newArray[i]);
            this.users = newArray;
            break;
          }
          case 34: {
            this.reason_ = input.readBytes();
            bitField0_ |= 0x00000002;
            break;
          }
          default: {
            if (!com.google.protobuf.nano.WireFormatNano
                  .parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static GetGrpInfoAck parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetGrpInfoAck(), data);
    }

    public static GetGrpInfoAck parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GetGrpInfoAck().mergeFrom(input);
    }
  }

  public static final class GetGrpInfo extends
      MessageNano {

    /**
     * The values 0 and 1 are the only ones GetGrpInfo.mergeFrom keeps for getType.
     */
    public interface GetType {
      int GET_COUNT = 0;
      int GET_LIST = 1;
    }

    private static volatile GetGrpInfo[] _emptyArray;
    public static GetGrpInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetGrpInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    // required bytes gid = 1;
    /**
     * <pre>group id
     * </pre>
     *
     * <code>required bytes gid = 1;</code>
     */
    public byte[] gid;

    // required int32 getType = 2;
    /**
     * <pre>0 for get count ,1 for get list
     * </pre>
     *
     * <code>required int32 getType = 2;</code>
     */
    public int getType;

    // optional .User user = 3;
    /**
     * <code>optional .User user = 3;</code>
     */
    public CgTypes.User user;

    /**
     * GetGrpInfo has no presence word, because every field is either always written or tested for
     * null.
     */
    public GetGrpInfo() {
      clear();
    }

    /**
     * gid starts as the empty constant, getType as 0 and user as null.
     */
    public GetGrpInfo clear() {
      gid = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      getType = 0;
      user = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
      // gid and getType are always written. user follows only when it is non-null.
      output.writeBytes(1, this.gid);
      output.writeInt32(2, this.getType);
      if (this.user != null) {
        output.writeMessage(3, this.user);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A request with a 4-byte gid, getType 1 and no user measures (1 + 1 + 4) + (1 + 1) = 8
      // bytes.
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeBytesSize(1, this.gid);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, this.getType);
      if (this.user != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, this.user);
      }
      return size;
    }

    @Override
    public GetGrpInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tags read as follows: 10 is gid, 16 is getType and 26 is user.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            // Done.
            return this;
          case 10: {
            this.gid = input.readBytes();
            break;
          }
          case 16: {
            // getType keeps only 0 and 1. Any other value leaves the field unchanged.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.getType = value;
                break;
            }
            break;
          }
          case 26: {
            // An existing user is merged into rather than replaced.
            if (this.user == null) {
              this.user = new CgTypes.User();
            }
            input.readMessage(this.user);
            break;
          }
          default: {
            if (!com.google.protobuf.nano.WireFormatNano
                  .parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static GetGrpInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetGrpInfo(), data);
    }

    public static GetGrpInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GetGrpInfo().mergeFrom(input);
    }
  }

  /**
   * The values 0 to 4 are the ones notify_grp_stat.mergeFrom keeps for its action field.
   */
  public interface GrpAction {
    int MONITOR = 0;
    int INSERT = 1;
    int UNJOIN = 2;
    int CHANGE_RIGHT = 3;
    int BYE = 4;
  }

  public static final class notify_grp_stat extends
      MessageNano {
    private static volatile notify_grp_stat[] _emptyArray;
    public static notify_grp_stat[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new notify_grp_stat[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Bits 0x1 for action_, 0x2 for reason_, 0x4 for adata_ and 0x8 for sinfo_. gid and usrs have
     * none.
     */
    private int bitField0_;

    // required bytes gid = 1;
    /**
     * <code>required bytes gid = 1;</code>
     */
    public byte[] gid;

    // repeated .ChangeGrpNode usrs = 2;
    public GrpBody.ChangeGrpNode[] usrs;

    // optional int32 action = 3;
    private int action_;
    /**
     * <code>optional int32 action = 3;</code>
     */
    public int getAction() {
      return action_;
    }
    /**
     * <code>optional int32 action = 3;</code>
     */
    public boolean hasAction() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional int32 action = 3;</code>
     */
    public notify_grp_stat setAction(int value) {
      // Accepts any int, although mergeFrom keeps only 0 to 4, the GrpAction range.
      action_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    /**
     * <code>optional int32 action = 3;</code>
     */
    public notify_grp_stat clearAction() {
      action_ = 0;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    // optional bytes reason = 4;
    private byte[] reason_;
    /**
     * <code>optional bytes reason = 4;</code>
     */
    public byte[] getReason() {
      return reason_;
    }
    /**
     * <code>optional bytes reason = 4;</code>
     */
    public boolean hasReason() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional bytes reason = 4;</code>
     */
    public notify_grp_stat setReason(byte[] value) {
      // Refuses null and marks field 4 present.
      if (value == null) {
        throw new NullPointerException();
      }
      reason_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }
    /**
     * <code>optional bytes reason = 4;</code>
     */
    public notify_grp_stat clearReason() {
      reason_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    // optional bytes adata = 5;
    private byte[] adata_;
    /**
     * <code>optional bytes adata = 5;</code>
     */
    public byte[] getAdata() {
      return adata_;
    }
    /**
     * <code>optional bytes adata = 5;</code>
     */
    public boolean hasAdata() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional bytes adata = 5;</code>
     */
    public notify_grp_stat setAdata(byte[] value) {
      // adata uses bit 0x4. A null value is refused before any change.
      if (value == null) {
        throw new NullPointerException();
      }
      adata_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }
    /**
     * <code>optional bytes adata = 5;</code>
     */
    public notify_grp_stat clearAdata() {
      adata_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    // optional bytes sinfo = 6;
    private byte[] sinfo_;
    /**
     * <code>optional bytes sinfo = 6;</code>
     */
    public byte[] getSinfo() {
      return sinfo_;
    }
    /**
     * <code>optional bytes sinfo = 6;</code>
     */
    public boolean hasSinfo() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional bytes sinfo = 6;</code>
     */
    public notify_grp_stat setSinfo(byte[] value) {
      // sinfo uses bit 0x8 and field 6.
      if (value == null) {
        throw new NullPointerException();
      }
      sinfo_ = value;
      bitField0_ |= 0x00000008;
      return this;
    }
    /**
     * <code>optional bytes sinfo = 6;</code>
     */
    public notify_grp_stat clearSinfo() {
      sinfo_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000008);
      return this;
    }

    public notify_grp_stat() {
      clear();
    }

    /**
     * usrs takes GrpBody.ChangeGrpNode's shared empty array, and gid takes the empty constant, so
     * neither is null after clear().
     */
    public notify_grp_stat clear() {
      bitField0_ = 0;
      gid = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      usrs = GrpBody.ChangeGrpNode.emptyArray();
      action_ = 0;
      reason_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      adata_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      sinfo_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
      // gid is always written first. Each non-null usrs entry follows as its own field-2 message.
      output.writeBytes(1, this.gid);
      if (this.usrs != null && this.usrs.length > 0) {
        for (int i = 0; i < this.usrs.length; i++) {
          GrpBody.ChangeGrpNode element = this.usrs[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeInt32(3, this.action_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeBytes(4, this.reason_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeBytes(5, this.adata_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        output.writeBytes(6, this.sinfo_);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // A notice with an empty gid, one usrs entry measuring 4 bytes and action set measures 2 +
      // (1 + 1 + 4) + 2 = 10 bytes.
      int size = super.computeSerializedSize();
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeBytesSize(1, this.gid);
      if (this.usrs != null && this.usrs.length > 0) {
        for (int i = 0; i < this.usrs.length; i++) {
          GrpBody.ChangeGrpNode element = this.usrs[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(2, element);
          }
        }
      }
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.action_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(4, this.reason_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(5, this.adata_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(6, this.sinfo_);
      }
      return size;
    }

    @Override
    public notify_grp_stat mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tags read as follows: 10 is gid, 18 is usrs, 24 is action, 34 is reason, 42 is adata and
        // 50 is sinfo.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            // Done.
            return this;
          case 10: {
            this.gid = input.readBytes();
            break;
          }
          case 18: {
            // Appends the run of tag-18 ChangeGrpNode entries after any already held, creating a
            // new node for each.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            int i = this.usrs == null ? 0 : this.usrs.length;
            GrpBody.ChangeGrpNode[] newArray =
                  new GrpBody.ChangeGrpNode[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.usrs, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new GrpBody.ChangeGrpNode();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GrpBody.ChangeGrpNode();
            input.readMessage(newArray[i]);
            this.usrs = newArray;
            break;
          }
          case 24: {
            // action is stored, and bit 0x1 set, only for 0 through 4.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.action_ = value;
                bitField0_ |= 0x00000001;
                break;
            }
            break;
          }
          case 34: {
            this.reason_ = input.readBytes();
            bitField0_ |= 0x00000002;
            break;
          }
          case 42: {
            this.adata_ = input.readBytes();
            bitField0_ |= 0x00000004;
            break;
          }
          case 50: {
            this.sinfo_ = input.readBytes();
            bitField0_ |= 0x00000008;
            break;
          }
          default: {
            if (!com.google.protobuf.nano.WireFormatNano
                  .parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static notify_grp_stat parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new notify_grp_stat(), data);
    }

    public static notify_grp_stat parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new notify_grp_stat().mergeFrom(input);
    }
  }

  public static final class get_gid_count_ack extends
      MessageNano {

    public static final class gid_count extends
        MessageNano {
      private static volatile gid_count[] _emptyArray;
      /**
       * Lazily created empty array. get_gid_count_ack.clear() uses it as the default for
       * gidCounts.
       */
      public static gid_count[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new gid_count[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional bytes grp_id = 1;
      public byte[] grpId;

      // required fixed64 msg_count = 2;
      public long msgCount;

      public gid_count() {
        clear();
      }

      /**
       * gid_count has no presence word. grpId and msgCount are always written, so a cleared entry
       * still serializes to 2 + 9 = 11 bytes.
       */
      public gid_count clear() {
        grpId = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        msgCount = 0L;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                          throws java.io.IOException {
        // grpId is written even when empty, as a tag plus a zero length. msgCount is fixed64 and
        // always takes 9 bytes.
        output.writeBytes(1, this.grpId);
        output.writeFixed64(2, this.msgCount);
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(1, this.grpId);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFixed64Size(2, this.msgCount);
        return size;
      }

      @Override
      public gid_count mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          // Tags read as follows: 10 is grpId (length-delimited) and 17 is msgCount (field 2,
          // 64-bit, 2*8+1).
          int tag = input.readTag();
          switch (tag) {
            case 0:
              // Done.
              return this;
            case 10: {
              this.grpId = input.readBytes();
              break;
            }
            case 17: {
              // msgCount is read as a raw 64-bit value, so any long is accepted.
              this.msgCount = input.readFixed64();
              break;
            }
            default: {
              if (!com.google.protobuf.nano.WireFormatNano
                    .parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public static gid_count parseFrom(byte[] data)
              throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new gid_count(), data);
      }

      public static gid_count parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new gid_count().mergeFrom(input);
      }
    }

    private static volatile get_gid_count_ack[] _emptyArray;
    public static get_gid_count_ack[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new get_gid_count_ack[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Bits 0x1 for reason_ and 0x2 for tab_. gidCounts and status have none.
     */
    private int bitField0_;

    // repeated .gid_count gidCounts = 1;
    public gid_count[] gidCounts;

    // required fixed32 status = 2;
    /**
     * <code>required fixed32 status = 2;</code>
     */
    public int status;

    // optional bytes reason = 3;
    private byte[] reason_;
    /**
     * <code>optional bytes reason = 3;</code>
     */
    public byte[] getReason() {
      return reason_;
    }
    /**
     * <code>optional bytes reason = 3;</code>
     */
    public boolean hasReason() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional bytes reason = 3;</code>
     */
    public get_gid_count_ack setReason(byte[] value) {
      // Refuses null and marks field 3 present.
      if (value == null) {
        throw new NullPointerException();
      }
      reason_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    /**
     * <code>optional bytes reason = 3;</code>
     */
    public get_gid_count_ack clearReason() {
      reason_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    // optional bytes tab = 4;
    private byte[] tab_;
    /**
     * <code>optional bytes tab = 4;</code>
     */
    public byte[] getTab() {
      return tab_;
    }
    /**
     * <code>optional bytes tab = 4;</code>
     */
    public boolean hasTab() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional bytes tab = 4;</code>
     */
    public get_gid_count_ack setTab(byte[] value) {
      // tab uses bit 0x2 and field 4. The assigned array is stored without copying.
      if (value == null) {
        throw new NullPointerException();
      }
      tab_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }
    /**
     * <code>optional bytes tab = 4;</code>
     */
    public get_gid_count_ack clearTab() {
      tab_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    public get_gid_count_ack() {
      clear();
    }

    /**
     * Resets the list to gid_count's shared empty array and status to 0, so a cleared reply still
     * writes status.
     */
    public get_gid_count_ack clear() {
      bitField0_ = 0;
      gidCounts = gid_count.emptyArray();
      status = 0;
      reason_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      tab_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
      // Each non-null gid_count becomes one field-1 message. With the rules above, each entry has
      // an 11-byte minimum body and a 13-byte framed size.
      if (this.gidCounts != null && this.gidCounts.length > 0) {
        for (int i = 0; i < this.gidCounts.length; i++) {
          gid_count element = this.gidCounts[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      // status is fixed32 and always written, adding 5 bytes even when it is 0.
      output.writeFixed32(2, this.status);
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeBytes(3, this.reason_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeBytes(4, this.tab_);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // An ack with two cleared gid_count entries and no reason or tab measures 2 * 13 + 5 = 31
      // bytes.
      int size = super.computeSerializedSize();
      if (this.gidCounts != null && this.gidCounts.length > 0) {
        for (int i = 0; i < this.gidCounts.length; i++) {
          gid_count element = this.gidCounts[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeFixed32Size(2, this.status);
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(3, this.reason_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(4, this.tab_);
      }
      return size;
    }

    @Override
    public get_gid_count_ack mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tags read as follows: 10 is gidCounts, 21 is status (field 2, 32-bit), 26 is reason and
        // 34 is tab.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            // Done.
            return this;
          case 10: {
            // Appends the run of tag-10 gid_count entries to any already held, reading each one in
            // full.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = this.gidCounts == null ? 0 : this.gidCounts.length;
            gid_count[] newArray =
                  new gid_count[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.gidCounts, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new gid_count();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new gid_count();
            input.readMessage(newArray[i]);
            this.gidCounts = newArray;
            break;
          }
          case 21: {
            // status accepts any 32-bit value, and a later occurrence overwrites an earlier one.
            this.status = input.readFixed32();
            break;
          }
          case 26: {
            this.reason_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          case 34: {
            this.tab_ = input.readBytes();
            bitField0_ |= 0x00000002;
            break;
          }
          default: {
            if (!com.google.protobuf.nano.WireFormatNano
                  .parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static get_gid_count_ack parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new get_gid_count_ack(), data);
    }

    public static get_gid_count_ack parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new get_gid_count_ack().mergeFrom(input);
    }
  }

  public static final class get_gid_count extends
      MessageNano {
    private static volatile get_gid_count[] _emptyArray;
    public static get_gid_count[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new get_gid_count[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * One presence bit, 0x1, for tab_. grpIds has none, so each non-null id is written.
     */
    private int bitField0_;

    // repeated bytes grp_ids = 1;
    public byte[][] grpIds;

    // optional bytes tab = 2;
    private byte[] tab_;
    /**
     * <code>optional bytes tab = 2;</code>
     */
    public byte[] getTab() {
      return tab_;
    }
    /**
     * <code>optional bytes tab = 2;</code>
     */
    public boolean hasTab() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional bytes tab = 2;</code>
     */
    public get_gid_count setTab(byte[] value) {
      // Refuses null and marks field 2 present.
      if (value == null) {
        throw new NullPointerException();
      }
      tab_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    /**
     * <code>optional bytes tab = 2;</code>
     */
    public get_gid_count clearTab() {
      tab_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    public get_gid_count() {
      clear();
    }

    /**
     * grpIds starts as the library's empty byte-array-of-arrays constant. mergeFrom replaces that
     * array rather than writing into it.
     */
    public get_gid_count clear() {
      bitField0_ = 0;
      grpIds = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES_ARRAY;
      tab_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
      // Each non-null id becomes its own field-1 bytes entry. Null slots are skipped, just as
      // computeSerializedSize skips them.
      if (this.grpIds != null && this.grpIds.length > 0) {
        for (int i = 0; i < this.grpIds.length; i++) {
          byte[] element = this.grpIds[i];
          if (element != null) {
            output.writeBytes(1, element);
          }
        }
      }
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeBytes(2, this.tab_);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Sums the ids without tags first, then adds the tags in one step. Only non-null ids are
      // counted, to match writeTo.
      int size = super.computeSerializedSize();
      if (this.grpIds != null && this.grpIds.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.grpIds.length; i++) {
          byte[] element = this.grpIds[i];
          if (element != null) {
            dataCount++;
            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSizeNoTag(element);
          }
        }
        size += dataSize;
        // The field-1 tag, 10, fits in one varint byte, so each id adds exactly one tag byte on
        // top of its length-prefixed body. For ids of 3 and 5 bytes, dataSize is (1 + 3) + (1 + 5)
        // = 10 and dataCount is 2, giving 12 bytes.
        size += 1 * dataCount;
      }
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(2, this.tab_);
      }
      return size;
    }

    @Override
    public get_gid_count mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tags read as follows: 10 is grpIds (repeated bytes) and 18 is tab.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            // Done.
            return this;
          case 10: {
            // The run of tag-10 entries is counted and then appended as raw byte arrays. No
            // message objects are created, so each element takes a single readBytes call.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = this.grpIds == null ? 0 : this.grpIds.length;
            byte[][] newArray = new byte[i + arrayLength][];
            if (i != 0) {
              System.arraycopy(this.grpIds, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readBytes();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readBytes();
            this.grpIds = newArray;
            break;
          }
          case 18: {
            this.tab_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          default: {
            if (!com.google.protobuf.nano.WireFormatNano
                  .parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static get_gid_count parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new get_gid_count(), data);
    }

    public static get_gid_count parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new get_gid_count().mergeFrom(input);
    }
  }

  public static final class get_gid_msg_ack extends
      MessageNano {

    public static final class gid_msg extends
        MessageNano {
      private static volatile gid_msg[] _emptyArray;
      /**
       * Lazily created empty array. get_gid_msg_ack.clear() uses it as the default for gidMsgs.
       */
      public static gid_msg[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new gid_msg[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional bytes grp_id = 1;
      public byte[] grpId;

      // repeated .GrpBody msgs = 2;
      public GrpBody[] msgs;

      // required fixed32 more = 3;
      public int more;

      public gid_msg() {
        clear();
      }

      /**
       * gid_msg has no presence word. msgs takes GrpBody's shared empty array and more returns to
       * 0.
       */
      public gid_msg clear() {
        grpId = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        msgs = GrpBody.emptyArray();
        more = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                          throws java.io.IOException {
        // grpId and more are always written. Each non-null GrpBody is nested in full as a field-2
        // message between them.
        output.writeBytes(1, this.grpId);
        if (this.msgs != null && this.msgs.length > 0) {
          for (int i = 0; i < this.msgs.length; i++) {
            GrpBody element = this.msgs[i];
            if (element != null) {
              output.writeMessage(2, element);
            }
          }
        }
        output.writeFixed32(3, this.more);
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The nested computeMessageSize call makes each GrpBody measure itself, together with its
        // content and changeNode entries. This refreshes every cached size the later writeMessage
        // calls rely on.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(1, this.grpId);
        if (this.msgs != null && this.msgs.length > 0) {
          for (int i = 0; i < this.msgs.length; i++) {
            GrpBody element = this.msgs[i];
            if (element != null) {
              size += com.google.protobuf.nano.CodedOutputByteBufferNano
                  .computeMessageSize(2, element);
            }
          }
        }
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFixed32Size(3, this.more);
        return size;
      }

      @Override
      public gid_msg mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          // Tags read as follows: 10 is grpId, 18 is msgs and 29 is more (field 3, 32-bit, 3*8+5).
          int tag = input.readTag();
          switch (tag) {
            case 0:
              // Done.
              return this;
            case 10: {
              this.grpId = input.readBytes();
              break;
            }
            case 18: {
              // Appends the run of tag-18 GrpBody entries. Each is a new GrpBody that mergeFrom
              // fills recursively.
              int arrayLength = com.google.protobuf.nano.WireFormatNano
                  .getRepeatedFieldArrayLength(input, 18);
              int i = this.msgs == null ? 0 : this.msgs.length;
              GrpBody[] newArray =
                    new GrpBody[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.msgs, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new GrpBody();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new GrpBody();
              input.readMessage(newArray[i]);
              this.msgs = newArray;
              break;
            }
            case 29: {
              // more accepts any 32-bit value, and a later occurrence overwrites an earlier one.
              this.more = input.readFixed32();
              break;
            }
            default: {
              if (!com.google.protobuf.nano.WireFormatNano
                    .parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public static gid_msg parseFrom(byte[] data)
              throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new gid_msg(), data);
      }

      public static gid_msg parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new gid_msg().mergeFrom(input);
      }
    }

    private static volatile get_gid_msg_ack[] _emptyArray;
    public static get_gid_msg_ack[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new get_gid_msg_ack[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Bits 0x1 for reason_ and 0x2 for tab_. gidMsgs and status have none.
     */
    private int bitField0_;

    // repeated .gid_msg gidMsgs = 1;
    public gid_msg[] gidMsgs;

    // required fixed32 status = 2;
    /**
     * <code>required fixed32 status = 2;</code>
     */
    public int status;

    // optional bytes reason = 3;
    private byte[] reason_;
    /**
     * <code>optional bytes reason = 3;</code>
     */
    public byte[] getReason() {
      return reason_;
    }
    /**
     * <code>optional bytes reason = 3;</code>
     */
    public boolean hasReason() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional bytes reason = 3;</code>
     */
    public get_gid_msg_ack setReason(byte[] value) {
      // Refuses null so that reason_ is non-null whenever bit 0x1 is on.
      if (value == null) {
        throw new NullPointerException();
      }
      reason_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    /**
     * <code>optional bytes reason = 3;</code>
     */
    public get_gid_msg_ack clearReason() {
      reason_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    // optional bytes tab = 4;
    private byte[] tab_;
    /**
     * <code>optional bytes tab = 4;</code>
     */
    public byte[] getTab() {
      return tab_;
    }
    /**
     * <code>optional bytes tab = 4;</code>
     */
    public boolean hasTab() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional bytes tab = 4;</code>
     */
    public get_gid_msg_ack setTab(byte[] value) {
      if (value == null) {
        throw new NullPointerException();
      }
      tab_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }
    /**
     * <code>optional bytes tab = 4;</code>
     */
    public get_gid_msg_ack clearTab() {
      tab_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    public get_gid_msg_ack() {
      clear();
    }

    /**
     * gidMsgs takes gid_msg's shared empty array, so a cleared reply writes only status.
     */
    public get_gid_msg_ack clear() {
      bitField0_ = 0;
      gidMsgs = gid_msg.emptyArray();
      status = 0;
      reason_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      tab_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
      // Each non-null gid_msg becomes one field-1 message, and its nested group bodies are written
      // inside it.
      if (this.gidMsgs != null && this.gidMsgs.length > 0) {
        for (int i = 0; i < this.gidMsgs.length; i++) {
          gid_msg element = this.gidMsgs[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      // status is fixed32 and always costs 5 bytes.
      output.writeFixed32(2, this.status);
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeBytes(3, this.reason_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeBytes(4, this.tab_);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // A reply with no entries and no reason or tab measures exactly 5 bytes, the status field
      // alone.
      int size = super.computeSerializedSize();
      if (this.gidMsgs != null && this.gidMsgs.length > 0) {
        for (int i = 0; i < this.gidMsgs.length; i++) {
          gid_msg element = this.gidMsgs[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeFixed32Size(2, this.status);
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(3, this.reason_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(4, this.tab_);
      }
      return size;
    }

    @Override
    public get_gid_msg_ack mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tags read as follows: 10 is gidMsgs, 21 is status, 26 is reason and 34 is tab.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            // Done.
            return this;
          case 10: {
            // Appends the run of tag-10 gid_msg entries after any already held.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = this.gidMsgs == null ? 0 : this.gidMsgs.length;
            gid_msg[] newArray =
                  new gid_msg[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.gidMsgs, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new gid_msg();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new gid_msg();
            input.readMessage(newArray[i]);
            this.gidMsgs = newArray;
            break;
          }
          case 21: {
            this.status = input.readFixed32();
            break;
          }
          case 26: {
            this.reason_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          case 34: {
            this.tab_ = input.readBytes();
            bitField0_ |= 0x00000002;
            break;
          }
          default: {
            if (!com.google.protobuf.nano.WireFormatNano
                  .parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static get_gid_msg_ack parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new get_gid_msg_ack(), data);
    }

    public static get_gid_msg_ack parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new get_gid_msg_ack().mergeFrom(input);
    }
  }

  public static final class get_gid_msg extends
      MessageNano {

    public static final class msg_condition extends
        MessageNano {
      private static volatile msg_condition[] _emptyArray;
      /**
       * Lazily created empty array. get_gid_msg.clear() uses it as the default for gidMsgs.
       */
      public static msg_condition[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new msg_condition[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Bits 0x1 for starttime_ and 0x2 for endtime_. grpId and size have none.
       */
      private int bitField0_;

      // required bytes grp_id = 1;
      public byte[] grpId;

      // required fixed32 size = 2;
      public int size;

      // optional fixed64 starttime = 3;
      private long starttime_;
      /**
       * <code>optional fixed64 starttime = 3;</code>
       */
      public long getStarttime() {
        // Returns 0 when starttime was not sent. hasStarttime() separates that from a real 0.
        return starttime_;
      }
      /**
       * <code>optional fixed64 starttime = 3;</code>
       */
      public boolean hasStarttime() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>optional fixed64 starttime = 3;</code>
       */
      public msg_condition setStarttime(long value) {
        // Any long is accepted. Nothing here checks it against endtime.
        starttime_ = value;
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>optional fixed64 starttime = 3;</code>
       */
      public msg_condition clearStarttime() {
        starttime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      // optional fixed64 endtime = 4;
      private long endtime_;
      /**
       * <code>optional fixed64 endtime = 4;</code>
       */
      public long getEndtime() {
        return endtime_;
      }
      /**
       * <code>optional fixed64 endtime = 4;</code>
       */
      public boolean hasEndtime() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      /**
       * <code>optional fixed64 endtime = 4;</code>
       */
      public msg_condition setEndtime(long value) {
        // endtime uses bit 0x2. Setting it does not require starttime to be set.
        endtime_ = value;
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional fixed64 endtime = 4;</code>
       */
      public msg_condition clearEndtime() {
        endtime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public msg_condition() {
        clear();
      }

      /**
       * Both time bounds are reset and unmarked, so a cleared condition writes only grpId and
       * size.
       */
      public msg_condition clear() {
        bitField0_ = 0;
        grpId = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        size = 0;
        starttime_ = 0L;
        endtime_ = 0L;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                          throws java.io.IOException {
        // grpId and the size field are always written. A condition with an empty grpId and no
        // times takes 2 + 5 = 7 bytes.
        output.writeBytes(1, this.grpId);
        output.writeFixed32(2, this.size);
        if (((bitField0_ & 0x00000001) != 0)) {
          output.writeFixed64(3, this.starttime_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
          output.writeFixed64(4, this.endtime_);
        }
        super.writeTo(output);
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(1, this.grpId);
        // this.size is required here. The local running total named size shadows the field, so
        // dropping the prefix would encode the partial byte count instead of the field's value.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFixed32Size(2, this.size);
        if (((bitField0_ & 0x00000001) != 0)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeFixed64Size(3, this.starttime_);
        }
        if (((bitField0_ & 0x00000002) != 0)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeFixed64Size(4, this.endtime_);
        }
        return size;
      }

      @Override
      public msg_condition mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          // Tags read as follows: 10 is grpId, 21 is size (field 2, 32-bit), 25 is starttime
          // (3*8+1) and 33 is endtime (4*8+1).
          switch (tag) {
            case 0:
              // Done.
              return this;
            case 10: {
              this.grpId = input.readBytes();
              break;
            }
            case 21: {
              // The size field accepts any 32-bit value read from the wire.
              this.size = input.readFixed32();
              break;
            }
            case 25: {
              this.starttime_ = input.readFixed64();
              bitField0_ |= 0x00000001;
              break;
            }
            case 33: {
              this.endtime_ = input.readFixed64();
              bitField0_ |= 0x00000002;
              break;
            }
            default: {
              if (!com.google.protobuf.nano.WireFormatNano
                    .parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }

      public static msg_condition parseFrom(byte[] data)
              throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new msg_condition(), data);
      }

      public static msg_condition parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new msg_condition().mergeFrom(input);
      }
    }

    private static volatile get_gid_msg[] _emptyArray;
    public static get_gid_msg[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new get_gid_msg[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * One presence bit, 0x1, for tab_. gidMsgs has none.
     */
    private int bitField0_;

    // repeated .msg_condition gidMsgs = 1;
    public msg_condition[] gidMsgs;

    // optional bytes tab = 2;
    private byte[] tab_;
    /**
     * <code>optional bytes tab = 2;</code>
     */
    public byte[] getTab() {
      return tab_;
    }
    /**
     * <code>optional bytes tab = 2;</code>
     */
    public boolean hasTab() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional bytes tab = 2;</code>
     */
    public get_gid_msg setTab(byte[] value) {
      // Refuses null and marks field 2 present.
      if (value == null) {
        throw new NullPointerException();
      }
      tab_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    /**
     * <code>optional bytes tab = 2;</code>
     */
    public get_gid_msg clearTab() {
      tab_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    public get_gid_msg() {
      clear();
    }

    /**
     * gidMsgs takes msg_condition's shared empty array, so a cleared request serializes to
     * nothing.
     */
    public get_gid_msg clear() {
      bitField0_ = 0;
      gidMsgs = msg_condition.emptyArray();
      tab_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                        throws java.io.IOException {
      // Each non-null msg_condition becomes one field-1 message. Null slots are skipped on both
      // the write path and the size path.
      if (this.gidMsgs != null && this.gidMsgs.length > 0) {
        for (int i = 0; i < this.gidMsgs.length; i++) {
          msg_condition element = this.gidMsgs[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeBytes(2, this.tab_);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // A request with one cleared condition (7 bytes) and no tab measures 1 + 1 + 7 = 9 bytes.
      int size = super.computeSerializedSize();
      if (this.gidMsgs != null && this.gidMsgs.length > 0) {
        for (int i = 0; i < this.gidMsgs.length; i++) {
          msg_condition element = this.gidMsgs[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(2, this.tab_);
      }
      return size;
    }

    @Override
    public get_gid_msg mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        // Tags read as follows: 10 is gidMsgs and 18 is tab.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            // Done.
            return this;
          case 10: {
            // Appends the run of tag-10 msg_condition entries, creating a new condition for each.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = this.gidMsgs == null ? 0 : this.gidMsgs.length;
            msg_condition[] newArray =
                  new msg_condition[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.gidMsgs, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new msg_condition();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new msg_condition();
            input.readMessage(newArray[i]);
            this.gidMsgs = newArray;
            break;
          }
          case 18: {
            this.tab_ = input.readBytes();
            bitField0_ |= 0x00000001;
            break;
          }
          default: {
            if (!com.google.protobuf.nano.WireFormatNano
                  .parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static get_gid_msg parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Parses a whole byte array into a fresh request, and rejects input that does not end
      // cleanly.
      return com.google.protobuf.nano.MessageNano.mergeFrom(new get_gid_msg(), data);
    }

    public static get_gid_msg parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new get_gid_msg().mergeFrom(input);
    }
  }
}
