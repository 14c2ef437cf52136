package trace;

/**
 * One record of a trace, as the result filters judge it; the code only names the type.
 */
public class TraceRecord {
}
