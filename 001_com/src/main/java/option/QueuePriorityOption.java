/*
 * Reads the queue priority from an option map and falls back to 100 when the entry is missing,
 * invalid or not one of the accepted levels.
 */
package option;

import java.util.Map;

import log.Logger;

public class QueuePriorityOption implements OptionParser<Integer> {

    public static final String TAG = "QueuePriorityOptionHelper";
    public static final Logger logger = Logger.getInstance();

    @Override
    public Integer parse(Map<String, Object> options) {
        int queuePriority = 100; // 默认优先级100
        if (options != null && !options.isEmpty() && options.containsKey("queue_priority")) {
            Object priorityObj = options.get("queue_priority");
            try {
                // The cast unboxes an Integer, so a null value or a value of any other type throws
                // and is logged, and 100 is kept.
                int priority = (int) priorityObj;
                // Only 200 and 300 replace the default, so a value such as 150 still yields 100.
                if (priority == 200 || priority == 300) {
                    queuePriority = priority;
                }
            } catch (Exception e) {
                logger.i(TAG, "#parseOption error", e, false);
            }
        }
        return queuePriority;
    }
}
