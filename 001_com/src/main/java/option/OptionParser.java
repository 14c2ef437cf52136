/*
 * Defines a single-method contract that turns an option map into a typed value.
 */
package option;

import java.util.Map;

public interface OptionParser<T> {
    T parse(Map<String, Object> map);
}
