/*
 * Creates the handler lazily under the class lock and keeps it for the life of the process. Filter
 * state lives in one ArrayList guarded by the handler's own monitor, so registering, removing and
 * the enabled check never see a half-updated list. The handle methods read none of their
 * arguments, so they behave the same whether or not any filter is registered.
 */
package scheme;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.handler.ResultHandler;
import app.params.ActionParams;
import app.params.AuthParams;
import app.params.DownloadParams;
import app.params.LegacyParams;
import app.params.QueryParams;
import app.params.ShareParams;
import app.scan.SchemeHandler;
import app.service.ServiceInfoHolder;
import swanapp.ActionExtras;

/**
 * Holds the host's one SchemeHandler for the mini-app runtime. The host adds no scheme actions of
 * its own (the runtime handles every call), so each handle method leaves the call to the runtime
 * (false); the handler keeps the filters the runtime registers and is on while it has any.
 */
public final class SchemeHandlerFactory {
    private static SchemeHandler instance;

    private SchemeHandlerFactory() {
    }

    /**
     * The first caller builds the handler; every later caller, on any thread, gets that same
     * object.
     */
    public static synchronized SchemeHandler getInstance() {
        if (instance == null) {
            instance = new HostSchemeHandler();
        }
        return instance;
    }

    private static final class HostSchemeHandler implements SchemeHandler {
        /**
         * Matching uses ServiceInfoHolder.equals, so equal holders count as one registration;
         * registration order is kept.
         */
        private final List<ServiceInfoHolder> filters = new ArrayList<>();

        @Override
        public boolean handleAction(Context context, ActionParams params, ResultHandler handler, ActionExtras extras) {
            return false;
        }

        @Override
        public boolean handleAuth(Context context, AuthParams params, ResultHandler handler, ActionExtras extras) {
            return false;
        }

        @Override
        public boolean handleClose(Context context, ActionParams params, ResultHandler handler, ActionExtras extras) {
            return false;
        }

        @Override
        public boolean handleDownload(Context context, DownloadParams params, ResultHandler handler, ActionExtras extras) {
            return false;
        }

        @Override
        public boolean handleLegacy(Context context, LegacyParams params, ResultHandler handler, ActionExtras extras) {
            return false;
        }

        /**
         * Takes an ActionRequest instead of a params object but answers the same way as the other
         * handlers.
         */
        @Override
        public boolean handleNavigate(Context context, ActionRequest request, ResultHandler handler, ActionExtras extras) {
            return false;
        }

        @Override
        public boolean handleOpen(Context context, ActionParams params, ResultHandler handler, ActionExtras extras) {
            return false;
        }

        @Override
        public boolean handlePlay(Context context, ActionParams params, ResultHandler handler, ActionExtras extras) {
            return false;
        }

        @Override
        public boolean handleQuery(Context context, QueryParams params, ResultHandler handler, ActionExtras extras) {
            return false;
        }

        @Override
        public boolean handleRequest(Context context, ActionParams params, ResultHandler handler, ActionExtras extras) {
            return false;
        }

        @Override
        public boolean handleShare(Context context, ShareParams params, ResultHandler handler, ActionExtras extras) {
            return false;
        }

        @Override
        public boolean handleShow(Context context, ActionParams params, ResultHandler handler, ActionExtras extras) {
            return false;
        }

        @Override
        public boolean handleSubmit(Context context, ActionParams params, ResultHandler handler, ActionExtras extras) {
            return false;
        }

        @Override
        public synchronized boolean isEnabled() {
            // Turns true on the first registerFilter and back to false once the last holder is
            // removed.
            return !filters.isEmpty();
        }

        @Override
        public synchronized void registerFilter(ServiceInfoHolder holder) {
            // The contains check keeps duplicates out, so a single removeFilter is enough to drop
            // any holder added here.
            if (!filters.contains(holder)) {
                filters.add(holder);
            }
        }

        @Override
        public synchronized void removeFilter(ServiceInfoHolder holder) {
            // Removes the first equal holder only; a holder that was never registered leaves the
            // list unchanged.
            filters.remove(holder);
        }

        /** Takes the filter out, with every copy of it registered. */
        @Override
        public synchronized void unregisterFilter(ServiceInfoHolder holder) {
            // Each remove drops one equal holder and returns true; the loop stops at the first
            // false. Because registerFilter stores no holder twice, at most one pass removes
            // anything.
            while (filters.remove(holder)) {
                // Removes each registration of the holder.
            }
        }
    }
}
