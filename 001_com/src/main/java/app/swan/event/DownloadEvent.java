/*
 * Plain event object that carries one type string, alongside a constant event name.
 */
package app.swan.event;

/**
 * 资源下载event
 */
public class DownloadEvent {
    public static final String DOWNLOAD_EVENT_NAME = "SwanSailorDownloadEvent";
    public String eventType;

    public DownloadEvent(String type) {
        eventType = type;
    }

    public String getEventType() {
        return eventType;
    }
}
