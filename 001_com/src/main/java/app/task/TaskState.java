package app.task;

/**
 * The state of a download task, as the mini-app runtime's downloader reports it; the glue only names the type.
 */
public class TaskState {
}
