/*
 * Listens to download state changes for one ad element and sends report events through
 * AdReportSender. Event "1" is sent when reportWithSource stores a source id, and event "2" when
 * the state first moves to DOWNLOADED. The other listener callbacks do nothing, and getFilePath
 * returns null.
 */
package ad.download;

import android.content.Context;

import com.baidu.swan.game.ad.entity.AdElementInfo;

import adlistener.AdStateListener;

import adstate.DownloadStatus;

import ads.AdRequestService;

import adreport.AdReportEvent;
import adreport.AdReportSender;

public class AdDownloadTracker implements AdStateListener {
    /**
     * Starts at NOT_START and is compared against each incoming status, so repeated statuses are
     * ignored.
     */
    public DownloadStatus state;
    public Context context;
    public AdElementInfo adElement;
    public AdRequestService callback;
    /**
     * Stays null until reportWithSource sets it, so a report sent before then carries a null
     * source.
     */
    public String sourceId;

    public AdDownloadTracker(Context context, AdElementInfo element, AdRequestService callback) {
        state = DownloadStatus.NOT_START;
        this.context = context;
        this.adElement = element;
        this.callback = callback;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onStateChanged(DownloadStatus nextStatus, int progress) {
        // A repeated status returns before reporting, so DOWNLOADED followed by DOWNLOADED yields
        // one event "2". The progress argument is not used.
        if (state == nextStatus) {
            return;
        } else if (nextStatus == DownloadStatus.DOWNLOADED) {
            // event "2" is reported once the download has finished
            report("2");
        }
        state = nextStatus;
    }

    @Override
    public void onProgress(int p) {

    }

    @Override
    public void onError(String errMsg) {
    }

    @Override
    public String getFilePath() {
        return null;
    }

    @Override
    public void onFinished(boolean result) {

    }

    public final void report(String event) {
        AdReportEvent reportEvent = new AdReportEvent();
        reportEvent.source = sourceId;
        reportEvent.type = event;
        AdReportSender.send(reportEvent, adElement, callback);
    }

    public void reportWithSource(String source) {
        this.sourceId = source;
        // event "1" is reported when the source is set
        report("1");
    }

    public void release() {

    }
}
