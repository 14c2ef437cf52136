/*
 * Shared JSON keys and state codes for the CPU stats collector, which implements this interface to
 * use them unqualified. STATE_DONE and STATE_READY are both 1, STATE_NONE and STATE_IDLE are both
 * 0, and STATE_UNSET (-1) marks a value that was never set.
 */
package cpu.booster;

public interface CpuStatsKeys {
  int STATE_UNSET = -1;
  String STATS_CODE = "3934";

  String START_FLAG = "start_flag";
  String SAMPLE_FLAG = "sample_flag";
  String TIME_OUT = "timeOut";
  String DEVICE_INFO = "device_info";

  String DEVICE_SCORE = "device_score";

  String CPU_INFO = "cpu_info";

  String DATA = "data";
  String CPU_CORES = "cpu_cores";
  String CPU_TYPE = "cpu_type";
  String CPU_MODEL = "cpu_model";
  String CPU_BIG_LITTLE = "cpu_big_little";
  String MAX_MIN_CPU_FREQ = "max_min_cpu_freq";

  String ORIGIN_CPU_FREQ = "origin_cpu_freq";
  String SAMPLE_CPU_FREQ_PREFIX = "sample_cpu_freq_";
  String SAMPLE_TIME = "sample_time";

  int STATE_DONE = 1;
  int STATE_NONE = 0;
  int STATE_READY = 1;
  int STATE_IDLE = 0;
}
