/*
 * Holds one CPU stats run: a device info object, and a data object that maps an origin CPU
 * frequency snapshot and sample snapshots keyed with the sample prefix. Callers store the baseline
 * with putOriginCpuFreq and each sample with putSample. evaluateSamples then compares every
 * in-time sample with the baseline, core by core. Frequencies are strings such as "1800mHz" and
 * are parsed by removing the suffix. deviceName, timeOut and startFlag are plain fields that
 * callers set.
 */
package cpu.booster;

import android.os.Build;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CpuStatsCollector implements CpuStatsKeys {
  public String deviceName = "";
  /**
   * timeOut, startFlag and sampleFlag start at STATE_UNSET (-1). If timeOut stays at -1,
   * evaluateSamples skips every sample whose time is zero or more.
   */
  public int timeOut = STATE_UNSET;
  public int startFlag = STATE_UNSET;
  public int sampleFlag = STATE_UNSET;
  public JSONObject deviceInfo;
  public JSONObject data;

  public CpuStatsCollector() {
    this.deviceInfo = new JSONObject();
    this.data = new JSONObject();
  }

  /**
   * Sets sampleFlag to STATE_NONE when data holds at most one entry, or when any usable sample has
   * a core slower than the origin. Otherwise it sets STATE_DONE, so a run with no usable samples
   * still ends as STATE_DONE. If an exception is thrown, the flag is left unchanged.
   */
  public void evaluateSamples() {
    if(data == null) {
      setSampleFlag(STATE_NONE);
      // 没有数据点
      return;
    }
    try {
      JSONObject originFreq = data.optJSONObject(ORIGIN_CPU_FREQ);
      JSONObject sample = null;  //选下一个点
      // With one entry or none, there is no baseline-plus-sample pair to compare.
      if (data.length() <= 1) {
        //一个点未采集
        setSampleFlag(STATE_NONE);
        return;
      }
      boolean isAllStabled = true;
      Iterator<String> iterator = data.keys();
      while (iterator.hasNext()) {
        String key = iterator.next();
        // The key match uses contains rather than startsWith, so the prefix may appear anywhere in
        // the key.
        if (TextUtils.isEmpty(key) || !key.contains(SAMPLE_CPU_FREQ_PREFIX)) {
          // 过滤其他非采样点
          continue;
        }
        sample = data.optJSONObject(key);
        if (sample == null) {
          continue;
        }
        int sampleTime = sample.optInt(SAMPLE_TIME, -1);
        // Example: with timeOut 3000, a sample_time of 3500, or the -1 default for a missing time,
        // is ignored instead of failing the run.
        if (sampleTime < 0 || sampleTime > getTimeOut()) {
          //本次采集失败,或者超出采集范围
          continue;
        }
        // The first slower sample ends the loop, and later samples are not examined. If originFreq
        // is absent, any in-range sample fails here.
        if (!isFreqStable(sample, originFreq)) {
          isAllStabled = false;
          break;
        }
      }

      setSampleFlag(isAllStabled ? STATE_DONE : STATE_NONE);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Removes every "mHz" and compares the numbers as ints. "1800mHz" against "1700mHz" gives 100 >=
   * 0, which is true. A null argument or a value that will not parse as an int, such as "1.8GHz",
   * gives false.
   */
  public final boolean isFreqNotLower(String freq1, String freq2) {
    if (freq1 == null || freq2 == null) {
      return false;
    }
    String num_freq1 = freq1.replace("mHz", "");
    String num_freq2 = freq2.replace("mHz", "");
    try {
      int f1 = Integer.parseInt(num_freq1);
      int f2 = Integer.parseInt(num_freq2);
      return f1 - f2 >= 0;
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
    return false;
  }

  /**
   * Only the cores listed in originFreq are checked, and extra keys in the sample such as
   * sample_time are ignored. A core missing from the sample defaults to "0mHz", which fails unless
   * the origin value is also zero.
   */
  public final boolean isFreqStable(JSONObject sample, JSONObject originFreq) {
    if (sample == null || originFreq == null) {
      return false;
    }
    Iterator<String> iterator = originFreq.keys();
    while (iterator.hasNext()) {
      String key = iterator.next();
      String sampleFreqStr = sample.optString(key, "0mHz");
      String originFreqStr = originFreq.optString(key, "0mHz");
      if (!isFreqNotLower(sampleFreqStr, originFreqStr)) {
        return false;
      }
    }
    return true;
  }

  /**
   * The key only counts as a sample in evaluateSamples if it contains SAMPLE_CPU_FREQ_PREFIX.
   * Reusing a key replaces the earlier sample.
   */
  public void putSample(String opinion, JSONObject sample) {
    try {
      data.put(opinion, sample);
    } catch (JSONException ex) {
      ex.printStackTrace();
    }
  }

  public void putCpuInfo(int coreNum, String bigLittle, String type, String modal, JSONObject maxMinFreqObj) {
    try {
      deviceInfo.put(CPU_CORES, coreNum);
      deviceInfo.put(CPU_BIG_LITTLE, bigLittle);
      deviceInfo.put(CPU_TYPE, type);
      deviceInfo.put(CPU_MODEL, modal);
      deviceInfo.put(MAX_MIN_CPU_FREQ, maxMinFreqObj);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void putOriginCpuFreq(JSONObject freqObj) {
    try {
      // The baseline is stored inside data next to the samples, which is why evaluateSamples needs
      // more than one entry.
      data.put(ORIGIN_CPU_FREQ, freqObj);
    } catch (JSONException ex) {
      ex.printStackTrace();
    }
  }

  public String getDeviceName() {
    return deviceName;
  }

  public JSONObject getData() {
    return data;
  }

  public JSONObject getDeviceInfo() {
    return deviceInfo;
  }

  public String getDeviceDescription() {
    return new StringBuilder(Build.BRAND)
      .append(",")
      .append(Build.MANUFACTURER)
      .append(",")
      .append(Build.MODEL)
      .append(",")
      .append("Android ")
      .append(Build.VERSION.RELEASE)
      .toString();
  }

  public int getSampleFlag() {
    return sampleFlag;
  }

  public int getStartFlag() {
    return startFlag;
  }

  public int getTimeOut() {
    return timeOut;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public void setSampleFlag(int sampleFlag) {
    this.sampleFlag = sampleFlag;
  }

  public void setStartFlag(int startFlag) {
    this.startFlag = startFlag;
  }

  public void setTimeOut(int timeOut) {
    this.timeOut = timeOut;
  }
}
