/*
 * Contract by which a host adds API modules, as maps keyed by name, for the V8 side and the
 * webview side of a SwanApiContext. EmptyApiModuleProvider is the default and adds none.
 */
package app.scan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import ik.SwanApiContext;

public interface ApiModuleProvider {
    @Nullable
    public Map<String, Object> getV8ApiModules(@NonNull SwanApiContext apiContext);

    @Nullable
    public Map<String, Object> getWebviewApiModules(@NonNull SwanApiContext apiContext);

    public static class EmptyApiModuleProvider
    implements ApiModuleProvider {
        @Override
        @Nullable
        public Map<String, Object> getV8ApiModules(@NonNull SwanApiContext swanApiContext) {
            return null;
        }

        @Override
        @Nullable
        public Map<String, Object> getWebviewApiModules(@NonNull SwanApiContext swanApiContext) {
            return null;
        }
    }

}
