/*
 * Abstracts an HTTP response as a closable status code plus an optional body.
 */
package net.sydalor;

import androidx.annotation.Nullable;

import java.io.Closeable;

public interface HttpResponse2 extends Closeable {

    int code();

    @Nullable
    HttpResponseBody body();
}
