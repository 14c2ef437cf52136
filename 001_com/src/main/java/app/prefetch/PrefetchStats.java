/*
 * Counts prefetch requests (started, succeeded, failed) from PrefetchManager and page fetches
 * (calls, successes, failures) from PrefetchApi, and renders them as a Chinese summary line. The
 * counters are plain ints updated without locking, and reset, called from PrefetchManager.clear,
 * zeroes them.
 */
package app.prefetch;

import androidx.annotation.NonNull;

public class PrefetchStats {
    public int requestsStarted;
    public int requestsSucceeded;
    public int requestsFailed;
    /**
     * Counted at the start of every PrefetchApi lookup, so fetchSucceeded plus fetchFailed can lag
     * behind it while callbacks are still waiting.
     */
    public int fetchCalls;
    public int fetchSucceeded;
    public int fetchFailed;

    public void reset() {
        requestsStarted = 0;
        requestsSucceeded = 0;
        requestsFailed = 0;
        fetchCalls = 0;
        fetchSucceeded = 0;
        fetchFailed = 0;
    }

    @Override
    public @NonNull
    String toString() {
        // Prints the request counters first and the fetch counters second, each group ending with
        // a semicolon.
        StringBuilder sb = new StringBuilder();
        sb.append("预取请求: ")
                .append("发起").append(requestsStarted).append("个, ")
                .append("成功").append(requestsSucceeded).append("个, ")
                .append("失败").append(requestsFailed).append("个; ");
        sb.append("获取预取数据: ")
                .append("获取").append(fetchCalls).append("次, ")
                .append("成功").append(fetchSucceeded).append("次, ")
                .append("失败").append(fetchFailed).append("次; ");
        return sb.toString();
    }

    public void recordRequestStarted() {
        requestsStarted++;
    }

    public void recordRequestSucceeded() {
        requestsSucceeded++;
    }

    public void recordRequestFailed() {
        requestsFailed++;
    }

    public void recordFetchCall() {
        fetchCalls++;
    }

    public void recordFetchFailure() {
        fetchFailed++;

    }

    public void recordFetchSuccess() {
        fetchSucceeded++;
    }
}
