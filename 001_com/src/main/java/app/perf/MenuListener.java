package app.perf;

/**
 * A performance flow of the mini-app glue (the startup or prefetch flow that FlowRegistry hands
 * out, which its reporters fill in); the glue only hands it on, so it has no members.
 */
public class MenuListener {
}
