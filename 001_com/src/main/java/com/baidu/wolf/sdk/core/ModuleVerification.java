/*
 * Reads a module file's version number from a "version.info" resource inside it, found through a
 * class loader built on the module's path. The two getVersionCode overloads differ only in the
 * loader: one uses a PathClassLoader, the other a DexClassLoader with a caller-supplied output
 * directory. Both fall back to 0 on any failure. A single shared instance is created lazily by
 * getInstance.
 */
package com.baidu.wolf.sdk.core;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 模块校验
 */
public class ModuleVerification {

    private static ModuleVerification instance = null;

    /**
     * Creates the shared instance on first call and returns that same object afterwards.
     */
    public static ModuleVerification getInstance() {
        if (instance == null) {
            instance = new ModuleVerification();
        }
        return instance;
    }

    /**
     * 模块版本 暂不提供校验算法
     *
     * @param version   目前模块版本
     * @param newModule 升级的模块
     * @return 模块验证成功，默认返回true
     */
    public boolean verifyModule(int version, File newModule) {
        return true;
    }

    /**
     * 获取模块版本号
     *
     * @param module 模块
     * @return version
     */
    public int getVersionCode(File module) {
        ClassLoader classLoader;
        BufferedReader bufferedReader = null;
        try {
            // 获取模块版本信息
            classLoader = new PathClassLoader(module.getAbsolutePath(), getClass().getClassLoader());
            // If the module has no such resource, getResourceAsStream returns null and the
            // InputStreamReader constructor throws a NullPointerException, which the generic catch
            // turns into the 0 result.
            bufferedReader = new BufferedReader(new InputStreamReader(classLoader.getResourceAsStream("version.info")));
            // Only the first line is read; the text after the first ':' is parsed, so "version:12"
            // gives 12. A line with no ':' fails the index and lands in the generic catch.
            // Integer.valueOf does not trim, so "version: 12" throws NumberFormatException.
            return Integer.valueOf(bufferedReader.readLine().split(":")[1]);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader exists only if the resource was opened, so close is skipped when the
            // stream lookup itself failed.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Every failure path ends here, so a caller cannot tell a failure from a module that
        // really declares version 0.
        return 0;
    }


    /**
     * 获取模块版本号
     *
     * @param module 模块
     * @param outdex dex 输出目录
     * @return version
     */
    public int getVersionCode(File module, String outdex) {
        ClassLoader classLoader;
        BufferedReader bufferedReader = null;
        try {
            // 获取模块版本信息
            classLoader = new DexClassLoader(module.getAbsolutePath(), outdex, null, getClass().getClassLoader());
            bufferedReader = new BufferedReader(new InputStreamReader(classLoader.getResourceAsStream("version.info")));
            return Integer.valueOf(bufferedReader.readLine().split(":")[1]);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

}
