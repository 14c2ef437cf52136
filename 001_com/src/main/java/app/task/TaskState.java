package app.task;

/**
 * The state of a download task, as the mini-app runtime's downloader reports it: its URL, the
 * bytes loaded of the total (-1 while unknown), and whether it runs, has finished or failed.
 */
public class TaskState {
    public String url;
    public long loaded;
    public long total = -1;
    public boolean running;
    public boolean finished;
    public boolean failed;
}
