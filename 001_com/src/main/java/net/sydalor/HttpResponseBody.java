/*
 * Abstracts a response body as a declared length and a readable byte channel.
 */
package net.sydalor;

import java.nio.channels.ReadableByteChannel;

public interface HttpResponseBody {

    long contentLength();

    ReadableByteChannel source();
}
