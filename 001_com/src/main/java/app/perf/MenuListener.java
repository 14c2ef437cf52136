package app.perf;

/**
 * A performance flow of the mini-app glue (the startup or prefetch flow that FlowRegistry hands
 * out, which its reporters fill in); the files in the build only hand it on.
 */
public class MenuListener {
}
