/*
 * Implements AppInfoSource by passing every getAppInfo request straight to
 * AppInfoUtils.getAppInfo.
 */
package app.device;

import annotation.KeepAnnotation2;
import annotation.SingletonScope;

import appinfo.AppInfoUtils;

import param.AppInfoSource;

@KeepAnnotation2
@SingletonScope
public class AppInfoProvider implements AppInfoSource
{
    @Override
    public String getAppInfo()
    {
        return AppInfoUtils.getAppInfo();
    }
}
