/*
 * Detects the CPU architecture and floating-point features, mostly by scanning the text of
 * /proc/cpuinfo, and for some checks the os.arch property first. Each method opens the file itself
 * and shares no state. On read errors they log and return null, an empty string or false.
 * getCpuAbiSuffix builds a name such as armv7_neon from readCpuInfo by choosing an architecture
 * prefix and then exactly one floating-point suffix; the other methods answer single questions.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class CpuInfo {
  public static final String TAG = "b";

  public static final String OS_ARCH_KEY = "os.arch";
  public static final String CPUINFO_PATH = "/proc/cpuinfo";

  public static final String ARMV_PREFIX = "armv";
  public static final int ARMV_MIN_MAJOR = 7;

  public static final String ARMV5 = "armv5";
  public static final String ARMV6 = "armv6";
  public static final String ARMV7 = "armv7";

  public static final String AARCH64 = "aarch64";// arm64
  public static final String X86 = "x86";// intel 86
  public static final String UNKNOWN = "unknown";

  public static final String SUFFIX_VFP = "_vfp";
  public static final String SUFFIX_VFPV3 = "_vfpv3";
  public static final String SUFFIX_NEON = "_neon";
  public static final String SUFFIX_NONE = "_none";

  public static final String ARM = "arm";

  public static final String ARMV5_CPU_NAME = "ARMv5";
  public static final String ARMV6_CPU_NAME = "ARMv6";
  public static final String ARMV7_CPU_NAME = "ARMv7";
  public static final String AARCH64_CPU_NAME = "AArch64";

  public static final String INTEL = "Intel";

  public static final String NEON = "neon";
  public static final String VFP = " vfp";
  public static final String VFPV3_FLAG = "vfpv3";

  public static final String MARVELL_VENDOR = "marvell";
  public static final String HARDWARE_KEY = "Hardware";
  public static final String MODE_READ = "r";
  public static final int BUFFER_SIZE = 1024;

  /**
   * Returns the text after the colon on the first line containing "Hardware", e.g. "Hardware\t:
   * abc" gives "abc"; null if no line matches or reading fails.
   */
  public static String readHardware() {
    String hardware = null;
    try (FileReader fr = new FileReader(CPUINFO_PATH);
        BufferedReader br = new BufferedReader(fr)) {
      String line;
      while ((line = br.readLine()) != null) {
        if (!TextUtils.isEmpty(line) && line.contains(HARDWARE_KEY)) {
          // The split needs whitespace after the colon; a line like "Hardware:" gives one field,
          // is skipped, and the scan continues.
          String[] fieldSplit = line.split(":\\s+");
          if (fieldSplit != null && fieldSplit.length > 1) {
            hardware = fieldSplit[1].trim();
            break;
          }
        }
      }
    } catch (FileNotFoundException e) {
       e.printStackTrace();
    } catch (IOException e) {
       e.printStackTrace();
    }

    return hardware;
  }
  
  
  /**
   * Same scan for "Processor"; the match is case-sensitive, so lowercase "processor" lines are
   * passed over.
   */
  public static String readProcessor() {
    String hardware = null;
    try (FileReader fr = new FileReader(CPUINFO_PATH);
        BufferedReader br = new BufferedReader(fr)) {
      String line;
      while ((line = br.readLine()) != null) {
        if (!TextUtils.isEmpty(line) && line.contains("Processor")) {
          String[] fieldSplit = line.split(":\\s+");
          if (fieldSplit != null && fieldSplit.length > 1) {
            hardware = fieldSplit[1].trim();
            break;
          }
        }
      }
    } catch (FileNotFoundException e) {
       e.printStackTrace();
    } catch (IOException e) {
       e.printStackTrace();
    }

    return hardware;
  }

  public static String readCpuInfo() {
    // The x86 ABI short-circuits to "Intel", which getCpuAbiSuffix maps to x86.
    if (Build.CPU_ABI.equalsIgnoreCase("x86")) { return INTEL; }
    String result = "";
    try {
      // A single read of at most 1024 bytes; anything past that is not examined.
      byte[] buffer = new byte[BUFFER_SIZE];
      RandomAccessFile f = new RandomAccessFile(CPUINFO_PATH, MODE_READ);
      int len = f.read(buffer);
      if (len <= 0) {
        f.close();
        return result;
      }
      // The whole buffer is decoded, unfilled zero bytes included; cutting at the first NUL drops
      // them, e.g. 600 bytes read leaves 600 characters.
      result = new String(buffer);
      int pos = result.indexOf(0);
      if (pos != -1) {
        result = result.substring(0, pos);
      }
      f.close();
    } catch (IOException e) {
       e.printStackTrace();
    }
    return result;
  }

  public static String getCpuAbiSuffix() {
    String info = readCpuInfo();
    // armv5 is the default when no name matches; the checks run in order and the first match wins.
    String result = ARMV5;
    if (info.contains(ARMV5_CPU_NAME)) {
      result = ARMV5;
    } else if (info.contains(ARMV6_CPU_NAME))
      result = ARMV6;
    else if (info.contains(ARMV7_CPU_NAME))
      result = ARMV7;
    else if (info.contains(INTEL))
      result = X86;
    else if (info.contains(AARCH64_CPU_NAME))
      result = AARCH64;
    // Exactly one suffix is added, with neon ahead of vfpv3 ahead of vfp; e.g. text containing
    // "ARMv7" and "vfp edsp neon" gives armv7_neon.
    if (info.contains(NEON)) {
      result += SUFFIX_NEON;
    } else if (info.contains(VFPV3_FLAG)) {
      result += SUFFIX_VFPV3;
    } else if (info.contains(VFP)) {
      result += SUFFIX_VFP;
    } else {
      result += SUFFIX_NONE;
    }
    return result;
  }

  /**
   * Checks os.arch first, then any cpuinfo line containing "arm" or "marvell" ignoring case; false
   * if the file is missing or unreadable.
   */
  public static boolean isArmCpu() {
    String osArch = System.getProperty(OS_ARCH_KEY);
    if (!TextUtils.isEmpty(osArch) && osArch.toLowerCase().contains(ARM)) {
      return true;
    }
    BufferedReader reader = null;
    try {
      File cpuInfo = new File(CPUINFO_PATH);
      if (!cpuInfo.exists()) {
        return false;
      }
      reader = new BufferedReader(new FileReader(cpuInfo));
      String line;
      while ((line = reader.readLine()) != null) {
        if (!TextUtils.isEmpty(line)
            && (line.toLowerCase().contains(ARM) || line.toLowerCase().contains(MARVELL_VENDOR))) {
          return true;
        }
      }
      return false;
    } catch (Exception e) {
      Log.w(TAG, "isARMCPU Exception", e);
      return false;
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
          Log.w(TAG, "is ARMCPU close Exception", e);
        }

      }
    }
  }

  /**
   * True as soon as any cpuinfo line contains "neon" ignoring case.
   */
  public static boolean isNeonCpu() {
    BufferedReader reader = null;
    try {
      File cpuInfo = new File(CPUINFO_PATH);
      if (!cpuInfo.exists()) {
        return false;
      }
      reader = new BufferedReader(new FileReader(cpuInfo));
      String line;
      while ((line = reader.readLine()) != null) {
        if (!TextUtils.isEmpty(line) && line.toLowerCase().contains(NEON)) {
          return true;
        }
      }
      return false;
    } catch (Exception e) {
      Log.w(TAG, "isNeonCpu Exception", e);
      return false;
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
          AppLogger.warn(TAG, "isNeonCpu close Exception" + e);
        }
      }
    }
  }

  public static boolean isArmv7OrAbove() {
    boolean result = false;
    String osArch = System.getProperty(OS_ARCH_KEY);
    if (!TextUtils.isEmpty(osArch) && osArch.toLowerCase().contains(ARMV_PREFIX)) {
      // Takes the character at index 4 as the major version: "armv7l" gives 7 and true, "armv6l"
      // gives 6 and false; a non-digit is logged and gives false.
      String majorVersion = osArch.substring(4, 5);
      try {
        int ver = Integer.parseInt(majorVersion);
        if (ver >= ARMV_MIN_MAJOR) {
          result = true;
        }
      } catch (NumberFormatException e) {
        AppLogger.printException(e);
      } catch (Exception e) {
        AppLogger.printException(e);
      }
    }
    return result;
  }

  public static String[] getSupportedAbis() {
    // Build.SUPPORTED_ABIS lists the device ABIs in order of preference.
    return Build.SUPPORTED_ABIS;
  }
}
