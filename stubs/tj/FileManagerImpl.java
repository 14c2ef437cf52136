/*
 * Stand-in for the Swan mini-app runtime's landscape-device adapter (vendor SDK, not served by any registry):
 * only its debug configuration, the values a debug scheme call sets (on or off, content ratio, adaptation type).
 */
package tj;

public class FileManagerImpl {

    public static final class DebugConfig {
        private static volatile boolean enabled;
        private static volatile float contentRatio;
        private static volatile int adaptationType;

        private DebugConfig() {
        }

        public static void setEnabled(boolean value) {
            enabled = value;
        }

        public static void setContentRatio(float value) {
            contentRatio = value;
        }

        public static void setAdaptationType(int value) {
            adaptationType = value;
        }
    }
}
