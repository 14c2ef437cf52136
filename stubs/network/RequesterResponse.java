/*
 * Stand-in for the answer of the Swan mini-app runtime's HTTP client base (vendor SDK, not served
 * by any registry).
 */
package network;

import java.io.IOException;

public abstract class RequesterResponse {
    public abstract void close();

    public abstract String readBody() throws IOException;

    public abstract int code();

    public abstract String message();

    public abstract boolean isSuccessful();
}
