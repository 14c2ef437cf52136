/*
 * Decodes and encodes a tree of nodes in a little-endian binary layout, where each node is an
 * 8-byte header (id, attribute length, child length) followed by typed attributes and then either
 * UTF-16LE text or nested nodes. On the read side, the first feed call of a transfer parses a
 * header and a table of chunk offsets, sends compressed chunks through an inflater into buffer and
 * passes raw chunks straight to process; later feed calls push more compressed bytes into the same
 * inflater. process lets the listener claim the data, otherwise parseNodes runs and records in
 * position how far whole nodes were parsed, so a cut-off node in inflated data is parsed again
 * once more bytes arrive. A transfer ends when position equals the end position carried in the
 * compressed chunk. encode deflates the output of writeNodes behind a one-chunk header that feed
 * accepts. Every callback goes to the single ArchiveListener, which must be set before feed or
 * encode is used.
 */
package app.archive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterOutputStream;

public class NodeArchive {
   /**
    * Every NODE_KIND value lies below CONTAINER_ID_MIN, so parseNodes reads such a node's child
    * region as UTF-16LE text when the listener's accept returns false and the region is not empty.
    */
   public static final int NODE_KIND_1 = 1;
   public static final int NODE_KIND_2 = 2;
   public static final int NODE_KIND_3 = 3;
   public static final int NODE_KIND_9 = 9;
   public static final int NODE_KIND_11 = 11;
   public static final int NODE_KIND_15 = 15;
   public static final int NODE_KIND_18 = 18;
   public static final int NODE_KIND_19 = 19;
   public static final int NODE_KIND_20 = 20;
   public static final int NODE_KIND_21 = 21;
   public static final int NODE_KIND_22 = 22;
   public static final int NODE_KIND_23 = 23;
   public static final int NODE_KIND_24 = 24;
   public static final int NODE_KIND_25 = 25;
   public static final int NODE_KIND_26 = 26;
   public static final int NODE_KIND_27 = 27;
   public static final int NODE_KIND_28 = 28;
   public static final int NODE_KIND_29 = 29;
   public static final int NODE_KIND_30 = 30;
   public static final int NODE_KIND_31 = 31;
   public static final int NODE_KIND_32 = 32;
   public static final int NODE_KIND_33 = 33;
   public static final int NODE_KIND_34 = 34;
   public static final int NODE_KIND_35 = 35;
   public static final int NODE_KIND_36 = 36;
   public static final int NODE_KIND_37 = 37;
   public static final int NODE_KIND_38 = 38;
   public static final int NODE_KIND_39 = 39;

   /**
    * Every CONTAINER_ID value is at least CONTAINER_ID_MIN and below NODE_ID_MAX, so parseNodes
    * never reads a name for these nodes and parses their child region as nested nodes.
    */
   public static final int CONTAINER_ID_61441 = 61441;
   public static final int CONTAINER_ID_61442 = 61442;
   public static final int CONTAINER_ID_61443 = 61443;
   public static final int CONTAINER_ID_61444 = 61444;
   public static final int CONTAINER_ID_61446 = 61446;
   public static final int CONTAINER_ID_61447 = 61447;
   public static final int CONTAINER_ID_61448 = 61448;
   public static final int CONTAINER_ID_61450 = 61450;
   public static final int CONTAINER_ID_61451 = 61451;
   public static final int CONTAINER_ID_61452 = 61452;
   public static final int CONTAINER_ID_61453 = 61453;
   public static final int CONTAINER_ID_61454 = 61454;

   public static final int ENTRY_KIND_1 = 1;
   public static final int ENTRY_KIND_2 = 2;
   public static final int ENTRY_KIND_3 = 3;
   public static final int ENTRY_KIND_4 = 4;
   public static final int ENTRY_KIND_5 = 5;
   public static final int ENTRY_KIND_6 = 6;
   public static final int ENTRY_KIND_7 = 7;
   public static final int ENTRY_KIND_8 = 8;
   public static final int ENTRY_KIND_9 = 9;
   public static final int ENTRY_KIND_12 = 12;
   public static final int ENTRY_KIND_13 = 13;
   public static final int ENTRY_KIND_14 = 14;
   public static final int ENTRY_KIND_16 = 16;
   public static final int ENTRY_KIND_17 = 17;
   public static final int ENTRY_KIND_18 = 18;
   public static final int ENTRY_KIND_19 = 19;
   public static final int ENTRY_KIND_20 = 20;
   public static final int ENTRY_KIND_21 = 21;
   public static final int ENTRY_KIND_22 = 22;
   public static final int ENTRY_KIND_23 = 23;
   public static final int ENTRY_KIND_24 = 24;
   public static final int ENTRY_KIND_25 = 25;
   public static final int ENTRY_KIND_26 = 26;
   public static final int ENTRY_KIND_27 = 27;
   public static final int ENTRY_KIND_28 = 28;
   public static final int ENTRY_KIND_29 = 29;
   public static final int ENTRY_KIND_30 = 30;
   public static final int ENTRY_KIND_31 = 31;
   public static final int ENTRY_KIND_32 = 32;
   public static final int ENTRY_KIND_33 = 33;

   /**
    * These ids lie above BYTE_ATTR_MAX and below SHORT_ATTR_MAX, so both parseAttributes and
    * writeNodes give their values two bytes.
    */
   public static final int SHORT_ATTR_8192 = 8192;
   public static final int SHORT_ATTR_8193 = 8193;
   public static final int SHORT_ATTR_8197 = 8197;
   public static final int SHORT_ATTR_8198 = 8198;
   public static final int SHORT_ATTR_8199 = 8199;
   public static final int SHORT_ATTR_8200 = 8200;
   public static final int SHORT_ATTR_8201 = 8201;
   public static final int SHORT_ATTR_8202 = 8202;
   public static final int SHORT_ATTR_8203 = 8203;
   public static final int SHORT_ATTR_8204 = 8204;
   public static final int SHORT_ATTR_8205 = 8205;

   /**
    * These ids lie above SHORT_ATTR_MAX and below INT_ATTR_MAX, so their values take four bytes on
    * both the read and the write side.
    */
   public static final int INT_ATTR_16385 = 16385;
   public static final int INT_ATTR_16386 = 16386;
   public static final int INT_ATTR_16387 = 16387;
   public static final int INT_ATTR_16388 = 16388;
   public static final int INT_ATTR_16389 = 16389;
   public static final int INT_ATTR_16390 = 16390;
   public static final int INT_ATTR_16394 = 16394;

   /**
    * These ids lie above INT_ATTR_MAX and below STRING_ATTR_MAX, so each value is UTF-8 text
    * behind a two-byte byte length.
    */
   public static final int STRING_ATTR_32769 = 32769;
   public static final int STRING_ATTR_32770 = 32770;
   public static final int STRING_ATTR_32771 = 32771;
   public static final int STRING_ATTR_32773 = 32773;
   public static final int STRING_ATTR_32774 = 32774;
   public static final int STRING_ATTR_32775 = 32775;
   public static final int STRING_ATTR_32779 = 32779;
   public static final int STRING_ATTR_32784 = 32784;
   public static final int STRING_ATTR_32785 = 32785;
   public static final int STRING_ATTR_32786 = 32786;
   public static final int STRING_ATTR_32787 = 32787;
   public static final int STRING_ATTR_32788 = 32788;
   public static final int STRING_ATTR_32789 = 32789;
   public static final int STRING_ATTR_32790 = 32790;
   public static final int STRING_ATTR_32791 = 32791;
   public static final int STRING_ATTR_32792 = 32792;
   public static final int STRING_ATTR_32793 = 32793;
   public static final int STRING_ATTR_32794 = 32794;
   public static final int STRING_ATTR_32795 = 32795;
   public static final int STRING_ATTR_32804 = 32804;
   public static final int STRING_ATTR_32805 = 32805;
   public static final int STRING_ATTR_32806 = 32806;
   public static final int STRING_ATTR_32807 = 32807;

   // node ids from here on carry no text
   public static final int CONTAINER_ID_MIN = 61439;
   // node ids from here on carry no children
   public static final int NODE_ID_MAX = 65535;

   // attribute id ranges: 1-byte, 2-byte, 4-byte and string values
   public static final int BYTE_ATTR_MAX = 8191;
   public static final int SHORT_ATTR_MAX = 16383;
   public static final int INT_ATTR_MAX = 32767;
   public static final int STRING_ATTR_MAX = 65535;

   /**
    * Kept in state and reported through onStateChange; any value but STATE_OK makes feed return
    * without doing anything.
    */
   public static final byte STATE_OK = 0;
   public static final byte STATE_WRITE_FAILED = 1;
   public static final byte STATE_READ_FAILED = 2;
   public static final byte STATE_PARSE_FAILED = 3;

   public static final int STATUS_OK = 0;
   public static final int STATUS_WRITE_FAILED = 1;
   public static final int STATUS_READ_FAILED = 2;
   public static final int STATUS_PARSE_FAILED = 3;


   public byte state = STATE_OK;
   /**
    * Order of the current chunk from the top four bits of its offset entry; continuation bytes in
    * later feed calls are sent to the inflater with this value.
    */
   public byte order = 0;
   /**
    * Top-level nodes collected by parseNodes when parsing is false; cleared when a transfer
    * completes.
    */
   public List<NodeArchive.Node> nodes = new ArrayList<>();
   /**
    * Receives the inflated bytes of the current transfer; process is always handed a copy of all
    * of it.
    */
   public ByteArrayOutputStream buffer;
   /**
    * Exclusive upper bound on a chunk's length, read from the header.
    */
   public int limit = 0;
   /**
    * Number of entries in the chunk offset table, not a count of parsed nodes.
    */
   public int nodeCount = 0;
   /**
    * End position that completes a transfer, compared with position in process; encode sets it to
    * the length of the uncompressed node data.
    */
   public int checksum = 0;
   /**
    * Bytes fed in the current transfer; zero means the next feed call starts with a header.
    */
   public int written = 0;
   /**
    * Inflater writing into buffer; replaced at the start of each transfer.
    */
   public InflaterOutputStream sink;
   /**
    * Offset, in the array last given to parseNodes, just past the last complete top-level node, or
    * the start of a node that did not fit yet.
    */
   public int position = 0;
   public ByteCodec codec = new ByteCodec();
   /**
    * Used without null checks by feed, writeChunk, process, parseNodes and encode.
    */
   public ArchiveListener listener;
   
   /**
    * The first payload of a transfer must hold the whole header and offset table, since they are
    * parsed at once; size is the count of valid bytes in payload and also the end of the last
    * chunk. Header fields use the codec's little-endian reads, not DataInputStream's big-endian
    * ones.
    */
   public void feed(byte[] payload, int size) throws IOException {
      int index = 0;
      int length = 0;
      byte[][] chunks = null;
      byte[] offsets = null;
      byte[] body = null;
      ByteArrayInputStream input = null;
      DataInputStream dataInput = null;
      byte nextOrder = 0;
      int[] bounds = null;
      // written is zero before the first payload and again after completion or a write failure, so
      // this branch parses a header; otherwise payload is more compressed data for the running
      // inflater.
      if(this.written == 0) {
         if(this.state != 0) {
            return;
         }
         try {
            // A sink still open from an earlier transfer is closed before a new buffer and
            // inflater replace it.
            if(this.sink != null) {
               try {
                  this.sink.close();
               } catch(IOException cex) {
                  cex.printStackTrace();
               }
            }
            this.buffer = new ByteArrayOutputStream();
            this.sink = new InflaterOutputStream(this.buffer);
            this.written = this.written + size;
            input = new ByteArrayInputStream(payload);
            dataInput = new DataInputStream(input);
            // header: an unused word, the chunk size limit, the chunk count and the chunk offset table
            this.codec.readInt(dataInput);
            this.limit = this.codec.readInt(dataInput);
            this.nodeCount = this.codec.readUnsignedShort(dataInput);
            // The unsigned count can only fail here by being zero, which throws and is turned into
            // STATE_READ_FAILED by the catch below.
            if(this.nodeCount <= 0) {
               throw new IOException("archive has no chunks");
            }
            chunks = new byte[this.nodeCount][];
            // Each offset entry takes four bytes, so the table is nodeCount << 2 bytes long, e.g.
            // 4 bytes for one chunk.
            offsets = new byte[this.nodeCount << 2];
            dataInput.readFully(offsets,0,this.nodeCount << 2);
            // bounds[1] holds the start of the current chunk and bounds[0] its end.
            bounds = new int[2];
            bounds[1] = this.codec.readIntAt(offsets,0);
            // the top four bits of an offset hold the order of its chunk
            if(offsets[0] != 0)
            {
               // This runs only when the table's first byte is nonzero; otherwise order keeps its
               // earlier value. For encode's entry 268435470 the top bits give order 1 and the low
               // 28 bits give 14, the bytes taken by the three header fields plus the one-entry
               // table.
               this.order = (byte)((bounds[1] & 0xf0000000) >> 28);
               bounds[1] = bounds[1] & 268435455;
            }
            index = 0;
            while(index < this.nodeCount)
            {
               if(index < this.nodeCount - 1)
               {
                  // A chunk ends where the next one starts, and the next entry's top bits give the
                  // order for that next chunk.
                  bounds[0] = this.codec.readIntAt(offsets,index + 1 << 2);
                  nextOrder = (byte)((bounds[0] & 0xf0000000) >> 28);
                  bounds[0] = bounds[0] & 268435455;
               }
               else
               {
                  // The last chunk runs to the end of the fed bytes; nextOrder keeps the value
                  // from the previous entry, or 0 when there is only one chunk.
                  bounds[0] = size;
               }
               if(bounds[0] <= 0)
               {
                  // An end of zero marks an empty entry; start and order stay as they were for the
                  // following chunk.
                  chunks[index] = null;
               }
               else
               {
                  // Chunks with a length that is not positive, not below limit, or ending past the
                  // fed bytes are not read; accepted chunks are read from the stream in sequence
                  // right after the table, so the offsets only decide their lengths.
                  length = bounds[0] - bounds[1];
                  if(length > 0 && length < this.limit && bounds[0] <= size)
                  {
                     // Order 1, or order 0 on the first chunk, marks inflater input; any other
                     // order sends the chunk to process as raw node bytes.
                     if(this.order == 0 && index == 0 || this.order == 1)
                     {
                        // such a chunk starts with the end position that completes the transfer
                        if(length >= 4)
                        {
                           chunks[index] = new byte[length];
                           this.codec.readFully(chunks[index],0,length,dataInput);
                           // The body is four bytes shorter than the chunk, e.g. a 104-byte chunk
                           // gives a 100-byte body; with encode's output the chunk is the
                           // compressed data plus 4 and checksum gets the uncompressed length.
                           length = length - 4;
                           body = new byte[length];
                           this.checksum = this.codec.readIntAt(chunks[index],0);
                           System.arraycopy(chunks[index],4,body,0,length);
                           writeChunk(body,this.order,length);
                        }
                     }
                     else
                     {                        
                        chunks[index] = new byte[length];
                        this.codec.readFully(chunks[index],0,length,dataInput);
                        // A raw chunk is parsed from its own array at offset 0, so position then
                        // counts within that chunk, not within buffer.
                        process(chunks[index],0,this.order);
                     }
                  }

                  // The end of this chunk becomes the start of the next, and the order read from
                  // the next entry takes effect.
                  bounds[1] = bounds[0];
                  this.order = nextOrder;
                  chunks[index] = null;
               }
               index++;
            }
         } catch(IOException iox) {
            // written is not reset here, and since state is now nonzero every later feed call
            // returns at once.
            this.state = STATE_READ_FAILED;
            this.listener.onStateChange(this,this.state);
            iox.printStackTrace();
         }
         return;
      } else {
         if(this.state != 0) {
            return;
         }
         // Continuation bytes keep the order of the last chunk of the header payload and go
         // straight to the inflater.
         this.written = this.written + size;
         writeChunk(payload,this.order,size);
      }
   }
   
   /**
    * Pushes bytes into the inflater, then hands all inflated bytes to process starting at
    * position, so a node cut off in an earlier call is parsed again from its start once its bytes
    * are complete.
    */
   public final void writeChunk(byte[] payload, byte order, int size) {
      try {
         this.sink.write(payload,0,size);
      } catch(IOException iox) {
         // position and written are reset so a header is expected next, while STATE_WRITE_FAILED
         // keeps feed from doing anything until state is reset.
         this.position = 0;
         this.written = 0;
         this.state = STATE_WRITE_FAILED;
         this.listener.onStateChange(this,this.state);
         iox.printStackTrace();
         return;
      }
      // toByteArray copies everything inflated so far on each call, and parseNodes bounds its loop
      // by that copy's length.
      process(this.buffer.toByteArray(),this.position,order);
   }
   
   /**
    * Only when handleChunk returns false are nodes parsed from offset into nodes; completion is
    * judged by position alone, whether or not the listener took the data.
    */
   public final void process(byte[] payload, int offset, byte order) {
      int result = listener.handleChunk(payload, offset, order) ? 0 : 1;
      if(result != 0) {
         parseNodes(payload,offset,payload.length,false);
      }
      // position equal to checksum means all expected bytes were parsed as whole nodes; e.g. with
      // node data of 120 bytes, parseNodes sets position to 120 after the last node.
      if(this.position == this.checksum) {
         this.position = 0;
         this.written = 0;
         this.state = STATE_OK;
         this.listener.onStateChange(this,this.state);
         // nodes is cleared right after onStateChange, so a listener that needs the parsed nodes
         // must take them during that call.
         this.nodes.clear();
         if(this.sink != null) {
            try {
               this.sink.close();
            } catch(IOException iox) {
               iox.printStackTrace();
            }
         }
      }
   }
   
   /**
    * size is an exclusive end index in payload, not a length. With parsing false, top-level nodes
    * go into the shared nodes list and null is returned; with parsing true a new list is returned
    * as children. A node that does not fit before size makes the call return null with position at
    * that node's start, so a later call resumes there.
    */
   public final List<Node> parseNodes(byte[] payload, int offset, int size, boolean parsing) {
      List<Node> result = null;
      int attributeSize = 0;
      int childSize = 0;
      Node node = null;
      int childStart = 0;
      int next = 0;
      int cursor = offset;
      int id = 0;
      if(parsing) {
         result = new ArrayList<>();
      }
      // each node: id (2 bytes), attribute size (2 bytes), child size (4 bytes), attributes, children
      while(cursor + 8 <= size) {
         try {
            id = this.codec.readUnsignedShortAt(payload,cursor);
            cursor = cursor + 2;
            attributeSize = this.codec.readUnsignedShortAt(payload,cursor);
            cursor = cursor + 2;
            childSize = this.codec.readIntAt(payload,cursor);
            cursor = cursor + 4;
            // Example: a node at cursor 0 with attribute length 3 and child length 0 has its
            // header at bytes 0-7 and one byte-sized attribute at 8-10, so childStart and next are
            // both 11.
            childStart = cursor + attributeSize;
            if(childStart > size) {
               // cursor - 8 is the start of this node's header, so a retry reads the whole node
               // again.
               this.position = cursor - 8;
               return null;
            }
            next = childStart + childSize;
            if(next > size) {
               this.position = cursor - 8;
               return null;
            }
            node = new Node();
            node.setId(id);
            node.setSize(attributeSize);
            node.setChildSize(childSize);
            // accept is only called for ids below CONTAINER_ID_MIN; when it returns true no name
            // is read and the child region is parsed as nested nodes, and a zero child length
            // never gives a name.
            if(id < CONTAINER_ID_MIN && !this.listener.accept(node) && childSize > 0) {
               node.setName(this.codec.readString(payload,childStart,childSize));
            }
            node.setAttributes(parseAttributes(payload,cursor,attributeSize));
            // onNodeEnd runs after attributes are parsed and before any children, with the
            // attribute start and the end bound.
            this.listener.onNodeEnd(node,cursor,size);
            // A node with a name, or with id NODE_ID_MAX, keeps children null.
            if(id < NODE_ID_MAX && node.getName() == null) {
               node.setChildren(parseNodes(payload,childStart,next,true));
            }
            // The child region is skipped as a whole, so the outer cursor moves to next whatever
            // the nested call did.
            cursor = next;
            if(parsing && result != null) {
               result.add(node);
            } else {
               this.nodes.add(node);
            }
            // This overwrites any position set by nested calls, so it ends at the end of the last
            // complete top-level node.
            this.position = cursor;
            // onNodeStart runs after the node and its children are fully built, with the cursor
            // already past the node.
            this.listener.onNodeStart(node,cursor,size);
         } catch(Exception ex) {
            // Any exception, such as an array index past the end of payload or one thrown by the
            // listener, sets STATE_PARSE_FAILED and stops this level, returning what was collected
            // so far.
            this.state = STATE_PARSE_FAILED;
            this.listener.onStateChange(this,this.state);
            ex.printStackTrace();
            break;
         }
      }
      return result;
   }
   
   /**
    * Reads attributes from offset up to offset + size, each a two-byte id whose value width comes
    * from tagLength. Numbers come back as Long: one-byte values unsigned, two-byte values
    * sign-extended, four-byte values unsigned 32-bit.
    */
   public final List<Attribute> parseAttributes(byte[] payload, int offset, int size) {
      List<Attribute> result = null;
      Attribute attribute = null;
      int length = 0;
      int id = 0;
      int end = 0;
      long value = 0L;
      String text = "";
      result = new ArrayList<>();
      end = offset + size;
      while(offset < end) {
         id = this.codec.readUnsignedShortAt(payload,offset);
         offset = offset + 2;

         text = "";
         length = this.codec.tagLength(id);
         if(length == 1) {
            // e.g. id 5 followed by byte 0xFF gives 255, and the attribute takes 3 bytes in total.
            value = (long)this.codec.unsignedByte(payload[offset]);
         } else if(length == 2) {
            value = (long)this.codec.readShortAt(payload,offset);
         } else if(length == 4) {
            value = this.codec.readLongAt(payload,offset);
         } else {
            // String ids carry a two-byte UTF-8 byte length after the id; a zero length or one
            // running past payload leaves the text empty, but offset still moves by length.
            length = this.codec.readUnsignedShortAt(payload,offset);
            offset = offset + 2;
            if(length > 0 && payload.length - offset >= length) {
               try {
                  text = new String(payload,offset,length,"utf-8");
               } catch(UnsupportedEncodingException uex) {
                  uex.printStackTrace();
               }
            }
         }
         attribute = new Attribute();
         attribute.setId(id);
         // Ids below INT_ATTR_MAX store the number and ids below STRING_ATTR_MAX the text; id
         // 65535 keeps value null.
         if(id < INT_ATTR_MAX) {
            attribute.setValue(value);
         } else if(id < STRING_ATTR_MAX) {
            attribute.setValue(text);
         }
         result.add(attribute);
         offset = offset + length;
      }
      return result;
   }
   
   /**
    * Serializes nodes with writeNodes, deflates them and prepends a header for feed: a word feed
    * skips, a chunk length bound, chunk count 1, one offset entry, then the uncompressed length
    * that feed reads as checksum. Node sizes are written as stored, so size and childSize must be
    * set first, e.g. with sumAttributeSizes and sumChildSizes.
    */
   public void encode(List<Node> nodes) throws IOException {
      byte[] header = null;
      byte[] compressed = null;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream data = new DataOutputStream(bytes);
      data = writeNodes(nodes,data);
      // The length of raw is the position feed must reach to finish the transfer.
      byte[] raw = bytes.toByteArray();
      data.close();
      bytes.close();
      bytes = new ByteArrayOutputStream();
      DeflaterOutputStream deflater = new DeflaterOutputStream(bytes);
      deflater.write(raw);
      deflater.close();
      bytes.close();
      compressed = bytes.toByteArray();
      int compressedLength = compressed.length;
      bytes = new ByteArrayOutputStream();
      data = new DataOutputStream(bytes);
      this.codec.writeInt(data,3236452);
      // feed accepts the chunk only when its length, here compressedLength + 4, is below this
      // value.
      this.codec.writeInt(data,compressedLength + 14);
      this.codec.writeShort(data,1);
      // Through feed's masks this is offset 14 with order 1, so the single chunk starts right
      // after this entry and is treated as compressed.
      this.codec.writeInt(data,268435470);
      this.codec.writeInt(data,raw.length);
      header = bytes.toByteArray();
      bytes.close();
      data.close();
      bytes = new ByteArrayOutputStream();
      bytes.write(header);
      bytes.write(compressed);
      // The listener receives header and compressed data as one array.
      this.listener.onOutput(bytes.toByteArray());
      bytes.close();
   }
   
   /**
    * Writes nodes depth first in the layout parseNodes reads, using each node's stored size and
    * childSize rather than measuring the bytes written; returns the stream it was given.
    */
   public final DataOutputStream writeNodes(List<Node> nodes, DataOutputStream stream) throws IOException {
      int id = 0;
      int size = 0;
      int childSize = 0;
      int attributeId = 0;
      List<Attribute> attributes = null;
      List<Node> children = null;
      ByteArrayOutputStream childBytes = null;
      for(Node node: nodes) {
         id = node.getId();
         size = node.getSize();
         childSize = node.getChildSize();
         attributes = node.getAttributes();
         attributeId = 0;
         String name = node.getName();
         children = node.getChildren();
         this.codec.writeShort(stream,id);
         this.codec.writeShort(stream,size);
         this.codec.writeInt(stream,childSize);
         if(attributes != null) {
            for(Attribute attribute: attributes) {
               attributeId = attribute.getId();
               Object value = attribute.getValue();
               this.codec.writeShort(stream,attributeId);
               // Numeric values must be Long or the cast throws; ids up to BYTE_ATTR_MAX take one
               // byte, up to SHORT_ATTR_MAX two and up to INT_ATTR_MAX four, little-endian.
               if(attributeId <= BYTE_ATTR_MAX) {
                  stream.write(((Long)value).intValue());
               } else if(attributeId <= SHORT_ATTR_MAX) {
                  this.codec.writeShort(stream,((Long)value).intValue());
               } else if(attributeId <= INT_ATTR_MAX) {
                  this.codec.writeInt(stream,((Long)value).intValue());
               } else if(value != null) {
                  String text = String.valueOf(value);
                  int length = text.getBytes("utf-8").length;
                  this.codec.writeShort(stream,length);
                  this.codec.writeBytes(stream,text,"utf-8");
               }
            }
         }
         if(childSize > 0) {
            // For parseNodes to read the name back whole, childSize must equal its UTF-16LE byte
            // length, two bytes per char.
            if(name != null) {
               this.codec.writeBytes(stream,name,"utf-16le");
            }
         }
         if(children != null) {
            childBytes = new ByteArrayOutputStream();
            // Children are written into the same stream, after the node's attributes and any name.
            writeNodes(children,stream);
            stream.write(childBytes.toByteArray());
            childBytes.close();
         }
      }
      return stream;
   }
   
   public List<Node> getNodes() {
      return this.nodes;
   }
   
   public void setListener(ArchiveListener listener) {
      this.listener = listener;
   }
   
   /**
    * value is a Long for numeric ids and a String for text ids, as parseAttributes sets it and
    * writeNodes expects it.
    */
   public static class Attribute {
      public int id;
      public Object value;
      
      public Object getValue() {
         return this.value;
      }
      
      public int getId() {
         return this.id;
      }
      
      public void setValue(Object value) {
         this.value = value;
      }
      
      public void setId(int id) {
         this.id = id;
      }
   }
   
   /**
    * Little-endian helpers; the array readers assemble values byte by byte, and writeBytes,
    * writeShort and writeInt print IOExceptions instead of throwing them.
    */
   public static class ByteCodec {
      // reads until the position reaches end or the stream runs out; returns the position reached
      public int readFully(byte[] b, int offset, int end, DataInputStream dataStream) {
         int total = 0;
         int read = 0;
         int remaining = 0;
         while(offset < end) {
            try {
               remaining = end - offset;
               // Reads in steps of at most 4096 bytes; a stream exception also ends the loop
               // early, returning the position reached then.
               if(remaining > 4096) {
                  read = dataStream.read(b,offset,4096);
               } else {
                  read = dataStream.read(b,offset,remaining);
               }
            } catch(Exception e) {
               e.printStackTrace();
               return offset;
            }
            if(read == -1) {
               break;
            }
            total = total + read;
            offset = offset + read;
            if(total > 1023) {
               total = 0;
            }
         }
         return offset;
      }
      
      // decodes little-endian UTF-16 text
      public String readString(byte[] b, int offset, int len) {
         // Lengths outside 1 to 268435455 give an empty string; each byte pair becomes one char,
         // low byte first, e.g. 0x41 0x00 gives 'A'.
         if(len <= 0 || len > 268435455) {
            return "";
         }
         int cursor = offset;
         StringBuffer text = new StringBuffer((len >> 1) + 1);
         int low = 0;
         int end = offset + len;
         while(cursor < end) {
            low = b[cursor++];
            if(low < 0) {
               low = low + 256;
            }
            int high = b[cursor++];
            if(high < 0) {
               high = high + 256;
            }
            low = low + (high << 8);
            text.append((char)low);
         }
         return text.toString();
      }
      
      /**
       * Maps a signed byte to 0-255, e.g. -1 to 255.
       */
      public int unsignedByte(byte b) {
         int value = b;
         if(value < 0) {
            value += 256;
         }
         return value;
      }
      
      /**
       * Writes each char as two bytes, low byte first, with no length prefix.
       */
      public void writeString(String s, DataOutputStream stream, String charset) throws IOException {
         int length = s.length();
         for(int i = 0; i < length; i++) {
            char c = s.charAt(i);
            stream.write((byte)c);
            stream.write((byte)(c >> 8));
         }
      }
      
      /**
       * Bytes are taken low byte first. read() returns -1 at end of stream, which the adjustment
       * turns into 255, so a short stream yields 0xFF bytes instead of an exception.
       */
      public int readInt(DataInputStream stream) throws IOException {
         int first = stream.read();
         if(first < 0) {
            first += 256;
         }
         int second = stream.read();
         if(second < 0) {
            second += 256;
         }
         int third = stream.read();
         if(third < 0) {
            third += 256;
         }
         int fourth = stream.read();
         if(fourth < 0) {
            fourth += 256;
         }
         return first | second << 8 | third << 16 | fourth << 24;
      }
      
      /**
       * Same end-of-stream behavior as readInt.
       */
      public int readUnsignedShort(DataInputStream stream) throws IOException {
         int low = stream.read();
         if(low < 0) {
            low += 256;
         }
         int high = stream.read();
         if(high < 0) {
            high += 256;
         }
         return low | high << 8;
      }
      
      /**
       * e.g. bytes 0E 00 00 10 give 0x1000000E, which is 268435470.
       */
      public int readIntAt(byte[] b, int offset) {
         int first = b[offset];
         if(first < 0) {
            first += 256;
         }
         int second = b[offset + 1];
         if(second < 0) {
            second += 256;
         }
         int third = b[offset + 2];
         if(third < 0) {
            third += 256;
         }
         int fourth = b[offset + 3];
         if(fourth < 0) {
            fourth += 256;
         }
         return first | second << 8 | third << 16 | fourth << 24;
      }
      
      public int readUnsignedShortAt(byte[] b, int offset) {
         int low = b[offset];
         if(low < 0) {
            low += 256;
         }
         int high = b[offset + 1];
         if(high < 0) {
            high += 256;
         }
         return low | high << 8;
      }
      
      /**
       * The result is signed: bytes FF FF give -1 here but 65535 from readUnsignedShortAt.
       */
      public short readShortAt(byte[] b, int offset) {
         int low = b[offset];
         if(low < 0) {
            low += 256;
         }
         int high = b[offset + 1];
         if(high < 0) {
            high += 256;
         }
         return (short)(low | high << 8);
      }
      
      /**
       * Returns the four bytes as an unsigned 32-bit value, so FF FF FF FF gives 4294967295, not
       * -1.
       */
      public long readLongAt(byte[] b, int offset) {
         long first = (long)b[offset];
         if(first < 0L) {
            first += 256L;
         }
         long second = (long)b[offset + 1];
         if(second < 0L) {
            second += 256L;
         }
         long third = (long)b[offset + 2];
         if(third < 0L) {
            third += 256L;
         }
         long fourth = (long)b[offset + 3];
         if(fourth < 0L) {
            fourth += 256L;
         }
         return first | second << 8 | third << 16 | fourth << 24;
      }
      
      /**
       * Encoding and write failures are printed and swallowed, so callers cannot tell that bytes
       * are missing.
       */
      public void writeBytes(DataOutputStream stream, String s, String charset) {
         try {
            byte[] bytes = s.getBytes(charset);
            int count = bytes.length;
            for(int i = 0; i < count; i++) {
               stream.write(bytes[i]);
            }
            return;
         } catch(UnsupportedEncodingException uex) {
            uex.printStackTrace();
         } catch(IOException ioex) {
            ioex.printStackTrace();
         }
      }
      
      /**
       * write(int) keeps only the low eight bits, so this emits the low byte then the next byte,
       * and higher bits of value are dropped.
       */
      public void writeShort(DataOutputStream stream, int value) {
         try {
            stream.write(value);
            stream.write(value >> 8);
         } catch(IOException ioex) {
            ioex.printStackTrace();
         }
      }
      
      /**
       * Array form of writeShort; returns the same array.
       */
      public byte[] writeShortAt(int value, byte[] b, int offset) {
         b[offset] = (byte)(value & 255);
         b[offset + 1] = (byte)((value & 65280) >> 8);
         return b;
      }
      
      public void writeInt(DataOutputStream stream, int value) {
         try {
            stream.write(value);
            stream.write(value >> 8);
            stream.write(value >> 16);
            stream.write(value >> 24);
         } catch(IOException ioex) {
            ioex.printStackTrace();
         }
      }
      
      /**
       * Array form of writeInt; the sign-extending shift of the top byte has no effect because the
       * cast keeps only eight bits.
       */
      public byte[] writeIntAt(int value, byte[] b, int offset) {
         b[offset] = (byte)(value & 255);
         b[offset + 1] = (byte)((value & 65280) >> 8);
         b[offset + 2] = (byte)((value & 16711680) >> 16);
         b[offset + 3] = (byte)((value & -16777216) >> 24);
         return b;
      }
      
      // byte width of an attribute value by its id, -1 for string values
      public int tagLength(int tag) {
         if(tag < BYTE_ATTR_MAX) {
            return 1;
         }
         if(tag < SHORT_ATTR_MAX) {
            return 2;
         }
         if(tag < INT_ATTR_MAX) {
            return 4;
         }
         return -1;
      }
   }
   
   /**
    * size is the byte length of the attributes and childSize the byte length of the region after
    * them, which holds either the name as UTF-16LE text or the nested nodes.
    */
   public static class Node {
      public List<NodeArchive.Node> children;
      public String name;
      public int id;
      public int size;
      public int childSize;
      public List<NodeArchive.Attribute> attributes = new ArrayList<>();
      
      /**
       * Adds each child's full length, an 8-byte header plus its size and childSize, to the
       * current childSize, so it must start at 0, children must not be null and child sizes must
       * be computed first; e.g. one child with size 3 and childSize 0 adds 11.
       */
      public void sumChildSizes() {
         for(Node child: this.children) {
            this.childSize = this.childSize + (child.getSize() + 8 + child.getChildSize());
         }
      }
      
      /**
       * Adds each attribute's encoded length to size: 3, 4 or 6 bytes for numeric ids (two-byte id
       * plus value), or 4 plus the UTF-8 length for text ids; e.g. ids 5 and 32769 with text "ab"
       * give 3 + 6 = 9, and id 65535 adds nothing.
       */
      public void sumAttributeSizes() {
         for(Attribute attribute: this.attributes) {
            int attributeId = attribute.getId();
            if(attributeId < BYTE_ATTR_MAX) {
               this.size = this.size + 3;
            } else if(attributeId < SHORT_ATTR_MAX) {
               this.size = this.size + 4;
            } else if(attributeId < INT_ATTR_MAX) {
               this.size = this.size + 6;
            } else if(attributeId < STRING_ATTR_MAX) {
               try {
                  this.size = this.size + String.valueOf(attribute.getValue()).getBytes("utf-8").length + 4;
               } catch(UnsupportedEncodingException uex) {
                  uex.printStackTrace();
               }
            }
         }
      }
      
      public void addAttribute(NodeArchive.Attribute attr) {
         this.attributes.add(attr);
      }
      
      public String getName() {
         return this.name;
      }
      
      public int getChildSize() {
         return this.childSize;
      }
      
      public List<NodeArchive.Node> getChildren() {
         return this.children;
      }
      
      public int getId() {
         return this.id;
      }
      
      public List<NodeArchive.Attribute> getAttributes() {
         return this.attributes;
      }
      
      public int getSize() {
         return this.size;
      }
      
      public void setName(String s) {
         this.name = s;
      }
      
      public void setChildSize(int value) {
         this.childSize = value;
      }
      
      public void setChildren(List<Node> children) {
         this.children = children;
      }
      
      public void setId(int id) {
         this.id = id;
      }
      
      public void setAttributes(List<Attribute> attributes) {
         this.attributes = attributes;
      }
      
      public void setSize(int size) {
         this.size = size;
      }
   }

   /**
    * handleChunk returning true stops process from parsing that data, and accept returning true
    * stops parseNodes from reading a node's child region as text; the other methods are
    * notifications.
    */
   public interface ArchiveListener {
      boolean accept(Node value);
      void onNodeEnd(Node value, int size, int offset);
      void onNodeStart(Node value, int size, int offset);
      void onStateChange(NodeArchive archive, int state);
      void onOutput(byte[] payload);
      boolean handleChunk(byte[] payload, int offset, byte order);
   }
}
