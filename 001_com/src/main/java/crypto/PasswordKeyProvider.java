/*
 * Hands out, for each name, a cipher operation that calls PasswordCipher.apply with the stored
 * password, that name and the call's params; the password is checked on every process call, so a
 * null one fails only then.
 */
package crypto;

import cipher.CipherException;
import cipher.CipherOperation;
import cipher.CipherProvider;
import cipher.PasswordRequiredException;

public class PasswordKeyProvider implements CipherProvider {

    /**
     * Stored as given, not copied, and may be null.
     */
    public final char[] password;

    public PasswordKeyProvider(char[] password) {
        this.password = password;
    }
    @Override
    public CipherOperation get(final String name) {
        return new CipherOperation() {
            @Override
            public byte[] process(byte[] input, byte[] params) throws CipherException {
                if (PasswordKeyProvider.this.password != null) {
                    return PasswordCipher.apply(false, input, PasswordKeyProvider.this.password, name, params);
                }
                throw new PasswordRequiredException("Password is null, but a password is required");
            }
        };
    }
}
