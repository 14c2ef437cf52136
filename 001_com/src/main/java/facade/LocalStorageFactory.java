package facade;

import storage.LocalStorage;

/**
 * Holds the host's one local storage (storage.LocalStorage) for the mini-app runtime, made on first use; the runtime
 * calls none of its members here.
 */
public final class LocalStorageFactory {
    private static LocalStorage instance;

    private LocalStorageFactory() {
    }

    public static synchronized LocalStorage getInstance() {
        if (instance == null) {
            instance = new LocalStorage() {
            };
        }
        return instance;
    }
}
