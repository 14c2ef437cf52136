/*
 * Stand-in for the Swan mini-app runtime's file and image pickers (vendor SDK, not served by any registry).
 * No picker is here: each choice answers at once that nothing was chosen.
 */
package qv;

import java.io.File;

public final class ChooseHelper {
    public static final ChooseHelper instance = new ChooseHelper();

    private ChooseHelper() {
    }

    public void chooseFile(Listener listener) {
        listener.onResult(new ChooseResult(1001, "no picker", null, null));
    }

    public void chooseImage(Listener listener) {
        listener.onResult(new ChooseResult(1001, "no picker", null, null));
    }

    public interface Listener {
        void onResult(ChooseResult result);
    }

    /** The outcome of a choice: a status, and the chosen file with its display name. */
    public static final class ChooseResult {
        private final int code;
        private final String message;
        private final String name;
        private final File file;

        public ChooseResult(int code, String message, String name, File file) {
            this.code = code;
            this.message = message;
            this.name = name;
            this.file = file;
        }

        public boolean isSuccess() {
            return code == 0;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public File getFile() {
            return file;
        }
    }
}
