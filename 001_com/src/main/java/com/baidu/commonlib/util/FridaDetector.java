package com.baidu.commonlib.util;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Tells whether an instrumentation toolkit (frida) is loaded into this process, by its libraries
 * in the process's memory map.
 */
public class FridaDetector {

    public static boolean isFridaInjected() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/self/maps"));
            String line;
            while ((line = reader.readLine()) != null) {
                String lower = line.toLowerCase();
                if (lower.contains("frida") || lower.contains("gum-js-loop")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
