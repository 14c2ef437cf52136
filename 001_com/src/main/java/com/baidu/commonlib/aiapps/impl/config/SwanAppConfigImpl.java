/*
 * Singleton app configuration that returns a fixed host API key and ties mobile debugging to the
 * base class's debug flag.
 */
package com.baidu.commonlib.aiapps.impl.config;

import inject.Service;
import annotation.SingletonScope;

import appconfig.BaseAppConfig;

@Service
@SingletonScope
public class SwanAppConfigImpl extends BaseAppConfig {
    @Override
    public String getHostApiKey() {
        return "YOUR_HOST_API_KEY";
    }

    @Override
    public boolean isMobileDebugOn() {
        return isDebug();
    }
}
