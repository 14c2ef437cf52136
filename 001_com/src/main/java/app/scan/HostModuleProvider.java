/*
 * Contract by which a host adds API modules, as maps keyed by Class or by name for the V8 and
 * webview sides, and registers its actions on an ActionContext.
 */
package app.scan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import dispatcher.ActionContext;
import ik.SwanApiContext;

public interface HostModuleProvider {
    @Nullable
    public Map<Class, Object> getClassApiModules();

    @Nullable
    public Map<String, Object> getV8ApiModules(@NonNull SwanApiContext apiContext);

    @Nullable
    public Map<String, Object> getWebviewApiModules(@NonNull SwanApiContext apiContext);

    public void regActions(ActionContext actionContext);

    public static class EmptyHostModuleProvider
    implements HostModuleProvider {
        @Override
        @Nullable
        public Map<Class, Object> getClassApiModules() {
            return null;
        }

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

        @Override
        public void regActions(ActionContext actionContext) {
        }
    }

}
