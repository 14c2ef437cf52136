/*
 * Abstract base that carries a state code and optional Bundle extras for subclasses.
 */
package app.core;

import android.os.Bundle;

public abstract class StateInfo {
    public int code;
    public Bundle extras;
}
