/*
 * Supplies the mini-app runtime with the host's JS API modules and scheme actions through the
 * HostModuleProvider interface. The runtime asks for module maps keyed by name, one for the V8
 * engine and one for the WebView. It passes a SwanApiContext that every new module is built with.
 * It also hands an ActionContext to regActions, where the host's actions are registered.
 */
package network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.landscape.DebugLandscapeConfigHandler;
import app.scan.HostModuleProvider;

import com.baidu.commonlib.aiapps.extension.SwanAppOpenBdBoxWebViewAction;
import com.baidu.commonlib.aiapps.extension.SwanAppRequestAction;
import com.baidu.commonlib.aiapps.extension.SwanAppStatEventAction;
import com.baidu.swan.apps.api.SwanApi$$FileSystemV8Module;
import com.baidu.swan.apps.api.SwanApi$$FileSystemWebviewModule;
import com.baidu.swan.apps.api.SwanApi$$LLMV8Module;
import com.baidu.swan.apps.api.SwanApi$$LLMWebviewModule;
import com.baidu.swan.apps.api.SwanApi$$LocationServiceV8Module;
import com.baidu.swan.apps.api.SwanApi$$LocationServiceWebviewModule;
import com.baidu.swan.apps.api.SwanApi$$MenuV8Module;
import com.baidu.swan.apps.api.SwanApi$$NetworkV8Module;
import com.baidu.swan.apps.api.SwanApi$$NetworkWebviewModule;
import com.baidu.swan.apps.api.SwanApi$$NewInlineWidgetV8Module;
import com.baidu.swan.apps.api.SwanApi$$NewInlineWidgetWebviewModule;
import com.baidu.swan.apps.api.SwanApi$$ObvalinV8Module;
import com.baidu.swan.apps.api.SwanApi$$ObvalinWebviewModule;
import com.baidu.swan.apps.api.SwanApi$$SystemV8Module;
import com.baidu.swan.apps.api.SwanApi$$SystemWebviewModule;
import com.baidu.swan.apps.api.SwanApi$$TorridexV8Module;
import com.baidu.swan.apps.api.SwanApi$$TorridexWebviewModule;

import dispatcher.ActionContext;

import ik.SwanApiContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's modules for the mini-app runtime (SwanAppServices.provideCoreGate): the JS API
 * modules by name, for V8 and for the WebView, and the host's scheme actions.
 */
public class NetworkDispatcher implements HostModuleProvider {
    /**
     * Built eagerly when the class loads; the class keeps no fields of its own, so the shared
     * instance carries no state between callers.
     */
    private static final NetworkDispatcher INSTANCE = new NetworkDispatcher();

    public static NetworkDispatcher getInstance() {
        return INSTANCE;
    }

    /** The host adds no modules keyed by class. */
    @Override
    @Nullable
    public Map<Class, Object> getClassApiModules() {
        // Null rather than an empty map, as the @Nullable return allows.
        return null;
    }

    @Override
    @Nullable
    public Map<String, Object> getV8ApiModules(@NonNull SwanApiContext apiContext) {
        // Each call creates fresh module objects bound to the given apiContext, so two contexts
        // never share a module instance. The nine entries go into a HashMap keyed by module name,
        // so insertion order is not kept and a repeated name would overwrite the earlier entry.
        Map<String, Object> modules = new HashMap<>();
        modules.put("Torridex", new SwanApi$$TorridexV8Module(apiContext));
        modules.put("LocationService", new SwanApi$$LocationServiceV8Module(apiContext));
        modules.put("Menu", new SwanApi$$MenuV8Module(apiContext));
        modules.put("FileSystem", new SwanApi$$FileSystemV8Module(apiContext));
        modules.put("System", new SwanApi$$SystemV8Module(apiContext));
        modules.put("Network", new SwanApi$$NetworkV8Module(apiContext));
        modules.put("NewInlineWidget", new SwanApi$$NewInlineWidgetV8Module(apiContext));
        modules.put("LLM", new SwanApi$$LLMV8Module(apiContext));
        modules.put("Obvalin", new SwanApi$$ObvalinV8Module(apiContext));
        return modules;
    }

    @Override
    @Nullable
    public Map<String, Object> getWebviewApiModules(@NonNull SwanApiContext apiContext) {
        // The same names as the V8 map except Menu, which has no WebView module here, giving eight
        // entries.
        Map<String, Object> modules = new HashMap<>();
        modules.put("Torridex", new SwanApi$$TorridexWebviewModule(apiContext));
        modules.put("LocationService", new SwanApi$$LocationServiceWebviewModule(apiContext));
        modules.put("FileSystem", new SwanApi$$FileSystemWebviewModule(apiContext));
        modules.put("System", new SwanApi$$SystemWebviewModule(apiContext));
        modules.put("Network", new SwanApi$$NetworkWebviewModule(apiContext));
        modules.put("NewInlineWidget", new SwanApi$$NewInlineWidgetWebviewModule(apiContext));
        modules.put("LLM", new SwanApi$$LLMWebviewModule(apiContext));
        modules.put("Obvalin", new SwanApi$$ObvalinWebviewModule(apiContext));
        return modules;
    }

    @Override
    public void regActions(ActionContext actionContext) {
        actionContext.regAction(new SwanAppStatEventAction(actionContext));
        actionContext.regAction(new SwanAppOpenBdBoxWebViewAction(actionContext));
        actionContext.regAction(new SwanAppRequestAction(actionContext));
        actionContext.regAction(new DebugLandscapeConfigHandler(actionContext));
    }
}
