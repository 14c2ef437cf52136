/*
 * Keeps a page stack per embed view id in fragmentStacks, with index 0 as the bottom page and the
 * last element as the top, and drives those pages through lifecycle, lookup and transactional push
 * and pop. Lookups resolve the currently active embed view through EmbedViewRegistry and read its
 * stack while holding this manager's monitor. An EmbedTransaction changes the stack at once,
 * records view operations on its PageTransaction, and queues page state changes (shown, active,
 * covered) in the shared pendingTasks queue. On commit it runs those queued tasks in order, lets
 * updateVisibility record show and hide operations from the translucency chain, and then hands the
 * PageTransaction to the embed view's executor, either asynchronously or at once. Lifecycle and
 * configuration events arrive by frame id and are passed to the controllers of the stored pages.
 */
package swan.embed.page;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.core.fragment.AboutFragment;
import com.baidu.swan.apps.core.fragment.AuthorityFragment;
import com.baidu.swan.apps.core.fragment.AuthorityLogFragment;
import com.baidu.swan.apps.core.fragment.LightFrameWebFragment;
import com.baidu.swan.apps.core.fragment.PluginFunPageFragment;
import com.baidu.swan.apps.core.fragment.RunningInfoFragment;
import com.baidu.swan.apps.core.fragment.SettingsFragment;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanAppSwipeFragment;
import com.baidu.swan.apps.core.fragment.WebPageFragment;
import com.baidu.swan.apps.embed.view.SwanAppEmbedView;
import config.BuildFlags;
import embedview.EmbedViewRegistry;
import launch.LaunchParams;
import launch.PageRecord;
import logging.SwanLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Embed page manager
 */
public final class EmbedPageManager implements PageManager {

    public static final String TAG = "SwanAppEmbedPageManager";
    /**
     * Gates the per-page debug log written by updateVisibility.
     */
    public static final boolean DEBUG = BuildFlags.DEBUG;

    /**
     * whitelist
     */
    public static final Set<String> whitelistIds = new HashSet<>();

    static {
        // Page names in this set are opened by createFragment as a WebPageFragment that also
        // receives the name; the set is checked after the about, authority and pluginFunPage
        // names, and a null name is not contained, so it falls through.
        whitelistIds.add("adLanding");
        whitelistIds.add("wxPay");
        whitelistIds.add("default_webview");
        whitelistIds.add("allianceLogin");
        whitelistIds.add("web_mode");
        whitelistIds.add("allianceChooseAddress");
        whitelistIds.add("qrCodePay");
    }

    /**
     * FIFO of page state callbacks shared by every transaction of this manager; scheduleSwitch,
     * scheduleShowTop and popCount offer to it and executeCommit drains it in offer order, so a
     * commit also runs tasks queued by earlier transactions that were never committed.
     */
    public Queue<Runnable> pendingTasks = new LinkedList<>();

    /**
     * appFrameId和EmbedViewId 与对应的page list.
     */
    public LinkedHashMap<String, ArrayList<SwanAppBaseFragment>> fragmentStacks
            = new LinkedHashMap<>();


    /**
     * Copy-on-write, so the notification loops in pushFragment and popCount iterate a snapshot,
     * and a listener may add or remove listeners while being called without a
     * ConcurrentModificationException.
     */
    public final List<PageListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    @NonNull
    public PageType getType() {
        return PageType.EMBED;
    }

    @Override
    public void addListener(@Nullable PageListener pageListener) {
        // Null is ignored; the same listener added twice is stored twice and is then notified
        // twice per event.
        if (pageListener != null) {
            listeners.add(pageListener);
        }
    }

    @Override
    public void removeListener(@Nullable PageListener pageListener) {
        if (pageListener == null) {
            return;
        }

        // Removes only the first matching entry, so a listener added twice stays registered once.
        listeners.remove(pageListener);
    }

    /**
     * 这里的transaction是为embedview所定制的
     */
    @Override
    public Transaction beginTransaction() {
        // The transaction captures the active view's embed id and a fresh transactor now, so it
        // keeps targeting that view even if another view becomes active before commit; with no
        // active view the caller gets an EmptyTransaction instead.
        SwanAppEmbedView activeInstance = EmbedViewRegistry.getInstance().getActiveEmbedView();
        if (activeInstance == null) {
            return new EmptyTransaction();
        } else {
            // The empty first page means executeCommit skips SwanAppSwipeFragment.setFirstPage.
            return new EmbedTransaction("", activeInstance);
        }
    }

    @Override
    public Transaction beginTransaction(String firstPage) {
        SwanAppEmbedView activeInstance = EmbedViewRegistry.getInstance().getActiveEmbedView();
        if (activeInstance == null) {
            return new EmptyTransaction();
        } else {
            return new EmbedTransaction(firstPage, activeInstance);
        }
    }

    @Override
    public synchronized void dispatchLifecycle(String frameId, LifecycleState state) {
        // frameId is the same key that transactions store pages under; an unknown id, an id reset
        // by DESTROY, or an empty stack makes every state a no-op.
        ArrayList<SwanAppBaseFragment> list = fragmentStacks.get(frameId);
        if (list == null || list.isEmpty()) {
            return;
        }

        int size = list.size();
        int topIndex = size - 1;
        SwanAppBaseFragment topPage = list.get(topIndex);
        // START and STOP reach every page from bottom to top, while RESUME and PAUSE reach only
        // the top page.
        switch (state) {
            case START:
                for (int i = 0; i < size; i++) {
                    list.get(i).getPageController().onStart();
                }
                break;
            case RESUME:
                topPage.getPageController().onResume();
                break;
            case PAUSE:
                topPage.getPageController().onPause();
                break;
            case STOP:
                for (int i = 0; i < size; i++) {
                    list.get(i).getPageController().onStop();
                }
                break;
            case DESTROY:
                // Pages are torn down from top to bottom, each through the full pause, stop,
                // destroyView, destroy, detach sequence; controllers that report not added are
                // skipped.
                for (int j = topIndex; j >= 0; j--) {
                    PageController
                            pageController = list.get(j).getPageController();
                    if (pageController.isAdded()) {
                        pageController.onPause();
                        pageController.onStop();
                        pageController.onDestroyView();
                        pageController.onDestroy();
                        pageController.onDetach();
                    }
                }
                // The key is kept with a null value rather than removed; later lookups treat it
                // like an absent stack, and the next pushFragment for this id builds a new list.
                fragmentStacks.put(frameId, null);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void onConfigurationChanged2(String frameId, Configuration config) {
        ArrayList<SwanAppBaseFragment> list = fragmentStacks.get(frameId);
        if (list == null || list.isEmpty()) {
            return;
        }
        // Configuration changes go to the top page first, down to the bottom.
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).getPageController().onConfigurationChanged(config);
        }
    }

    @Override
    public int getFragmentCount() {
        // Counts the active view's stack, not a transaction's embedId; 0 when no view is active or
        // it has no stack yet.
        SwanAppEmbedView activeInstance = EmbedViewRegistry.getInstance().getActiveEmbedView();
        if (activeInstance == null) {
            return 0;
        }

        synchronized (EmbedPageManager.this) {
            ArrayList<SwanAppBaseFragment> list
                    = fragmentStacks.get(activeInstance.getEmbedId());
            if (list == null) {
                return 0;
            }

            return list.size();
        }
    }

    @Override
    public SwanAppBaseFragment getFragment(int index) {
        SwanAppEmbedView activeInstance = EmbedViewRegistry.getInstance().getActiveEmbedView();
        if (activeInstance == null) {
            return null;
        }

        synchronized (EmbedPageManager.this) {
            ArrayList<SwanAppBaseFragment> list
                    = fragmentStacks.get(activeInstance.getEmbedId());
            if (list == null) {
                return null;
            }

            // An out-of-range index yields null instead of an IndexOutOfBoundsException.
            if (list.isEmpty() || index < 0 || index >= list.size()) {
                return null;
            }

            return list.get(index);
        }
    }

    @Override
    public SwanAppSwipeFragment getWebFragment() {
        SwanAppEmbedView activeInstance = EmbedViewRegistry.getInstance().getActiveEmbedView();
        if (activeInstance == null) {
            return null;
        }

        synchronized (EmbedPageManager.this) {
            ArrayList<SwanAppBaseFragment> list
                    = fragmentStacks.get(activeInstance.getEmbedId());
            if (list == null) {
                return null;
            }

            int count = list.size();
            // Scans from the top, so the highest page that is a SwanAppSwipeFragment or a subclass
            // of it wins, whether or not it is visible.
            for (int i = count - 1; i >= 0; i--) {
                SwanAppBaseFragment fragment = list.get(i);
                if (fragment instanceof SwanAppSwipeFragment) {
                    return (SwanAppSwipeFragment) fragment;
                }
            }
            return null;
        }
    }

    /**
     * Scans bottom-up and returns the first visible page if it is a SwanAppSwipeFragment, else
     * null.
     */
    @Override
    public SwanAppSwipeFragment getVisibleWebFragment() {
        SwanAppEmbedView activeInstance = EmbedViewRegistry.getInstance().getActiveEmbedView();
        if (activeInstance == null) {
            return null;
        }

        synchronized (EmbedPageManager.this) {
            ArrayList<SwanAppBaseFragment> list
                    = fragmentStacks.get(activeInstance.getEmbedId());

            if (list == null || list.isEmpty()) {
                return null;
            }

            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Stops at the lowest visible page whatever its type; for a stack [swipe page
                // hidden, web page visible, swipe page visible] the web page is found first and
                // null is returned.
                if (list.get(i).isVisiblePage()) {
                    SwanAppBaseFragment page = list.get(i);
                    return page instanceof SwanAppSwipeFragment ? (SwanAppSwipeFragment) page : null;
                }
            }

            return null;
        }
    }

    @Override
    public <T extends SwanAppBaseFragment> T findFragment(Class<T> clazz) {
        SwanAppEmbedView activeInstance = EmbedViewRegistry.getInstance().getActiveEmbedView();
        if (activeInstance == null) {
            return null;
        }

        synchronized (EmbedPageManager.this) {
            ArrayList<SwanAppBaseFragment> list = fragmentStacks
                    .get(activeInstance.getEmbedId());
            if (list == null) {
                return null;
            }

            // A null class yields null; otherwise the test is exact class identity, so unlike
            // getWebFragment a subclass instance does not match, and the highest matching page is
            // returned.
            if (clazz == null) {
                return null;
            }

            for (int i = list.size() - 1; i >= 0; i--) {
                SwanAppBaseFragment fragment = list.get(i);
                if (fragment.getClass() == clazz) {
                    // The unchecked cast holds because the runtime class equals clazz.
                    return (T) fragment;
                }
            }

            return null;
        }
    }

    @Override
    public SwanAppBaseFragment getTopFragment() {
        SwanAppEmbedView activeInstance = EmbedViewRegistry.getInstance().getActiveEmbedView();
        if (activeInstance == null) {
            return null;
        }

        synchronized (EmbedPageManager.this) {
            ArrayList<SwanAppBaseFragment> list
                    = fragmentStacks.get(activeInstance.getEmbedId());

            if (list == null || list.isEmpty()) {
                return null;
            }

            return list.get(list.size() - 1);
        }
    }

    /**
     * Inner class, so it shares the manager's fragmentStacks, listeners and pendingTasks; stack
     * changes use the captured embedId, while helpers such as getTopFragment and getFragmentCount
     * called from here read the stack of whichever view is active at call time.
     */
    public class EmbedTransaction implements Transaction {
        public static final int DEFAULT_FLAG = 1;

        public String pageName;// empty means not set.
        public String embedId;
        /**
         * Records view operations for this transaction; nothing reaches the embed view until
         * commit or commitNow, or until hideFragment, showFragment or removeFragments, which
         * commit at once.
         */
        public PageTransaction executor;

        public EmbedTransaction(String firstPage, @NonNull SwanAppEmbedView embedView) {
            this.pageName = firstPage;
            this.embedId = embedView.getEmbedId();
            this.executor = embedView.createTransactor();
        }

        @Override
        public Transaction relaunchPage(LaunchParams launchParams) {
            // With a visible swipe page, as getVisibleWebFragment defines it, that page is
            // relaunched in place and no page is pushed; otherwise a new normal page is pushed
            // with the same parameters.
            SwanAppSwipeFragment fragment = getVisibleWebFragment();
            if (fragment != null) {
                fragment.relaunch(launchParams);
                return this;
            }
            return pushPage("normal", launchParams);
        }

        @Override
        public Transaction pushPage(String pageName, LaunchParams launchParams) {
            // Defaults completeOccupied to false.
            return pushPage(pageName, launchParams, false);
        }

        @Nullable
        @Override
        public Transaction pushPage(String pageName,
                                    LaunchParams launchParams,
                                    boolean completeOccupied) {
            // forbiddenScroll is false here, so a normal page pushed this way gets translucent set
            // to false.
            return createFragment(pageName, launchParams, completeOccupied, false);
        }

        public final boolean isWhitelisted(String pageName) {
            return whitelistIds.contains(pageName);
        }

        @Nullable
        @Override
        public Transaction createFragment(String pageName,
                                          LaunchParams launchParams,
                                          boolean completeOccupied,
                                          boolean forbiddenScroll) {

            SwanAppBaseFragment fragment = null;
            // Maps the page name to a page type; an unrecognized or null name builds nothing, and
            // the method returns null without touching the stack. launchParams is read for the
            // pluginFunPage, normal and light_frame names, so it must be non-null for them.
            if ("about".equals(pageName)) {
                fragment = AboutFragment.newInstance(PageType.EMBED);

            } else if ("authority".equals(pageName)) {
                fragment = AuthorityFragment.newInstance(PageType.EMBED);

            } else if ("pluginFunPage".equals(pageName)) {
                fragment = PluginFunPageFragment.newInstance(PageType.EMBED,
                        launchParams.baseUrl,
                        launchParams.params);

            } else if (isWhitelisted(pageName)) {
                fragment = WebPageFragment.newInstance(PageType.EMBED, launchParams, pageName);

            } else if (TextUtils.equals("settings", pageName)) {
                fragment = SettingsFragment.newInstance(PageType.EMBED);

            } else if ("normal".equals(pageName)) {
                // Normal pages are described by a PageRecord built from the launch parameters and
                // completeOccupied.
                PageRecord record = new PageRecord.Builder()
                        .setPage(launchParams.page)
                        .setParams(launchParams.params)
                        .setBaseUrl(launchParams.baseUrl)
                        .setCompleteOccupied(completeOccupied)
                        .setRouteType(launchParams.routeType)
                        .setRoutePage(launchParams.routePage)
                        .setRouteId(launchParams.routeId)
                        .setExtra(launchParams.extra)
                        .build();
                fragment = SwanAppSwipeFragment.newInstance(PageType.EMBED, record);
                // forbiddenScroll becomes the translucent flag, which updateVisibility and
                // scheduleSwitch use to keep the pages beneath on display; only this branch sets
                // it.
                fragment.translucent = forbiddenScroll;


            } else if ("light_frame".equals(pageName)) {
                // Same record as a normal page, but the translucent flag is left as the fragment
                // sets it.
                PageRecord record = new PageRecord.Builder()
                        .setPage(launchParams.page)
                        .setParams(launchParams.params)
                        .setBaseUrl(launchParams.baseUrl)
                        .setCompleteOccupied(completeOccupied)
                        .setRouteType(launchParams.routeType)
                        .setRoutePage(launchParams.routePage)
                        .setRouteId(launchParams.routeId)
                        .setExtra(launchParams.extra)
                        .build();
                fragment = LightFrameWebFragment.newInstance(PageType.EMBED, record);


            } else if ("running_info".equals(pageName)) {
                fragment = RunningInfoFragment.newInstance(PageType.EMBED);

            } else if ("authority_log".equals(pageName)) {
                fragment = AuthorityLogFragment.Companion.newInstance(PageType.EMBED);
            }

            if (fragment != null) {
                // Any created page goes through pushFragment, so it is scheduled, stacked, queued
                // for display and announced to listeners.
                return pushFragment(fragment);
            }

            return null;
        }

        @Override
        public Transaction pushFragment(SwanAppBaseFragment fragment) {
            if (fragment == null) {
                return this;
            }

            // Only EMBED pages enter the stack; a page of another type is logged and dropped, and
            // the transaction is still returned.
            if (fragment.getPageController().getType() != PageType.EMBED) {
                SwanLog.warn("SwanAppEmbedPageManager",
                        "pushFragment type is illegal");
                return this;
            }

            synchronized (EmbedPageManager.this) {
                // Must run before list.add: scheduleSwitch captures the current top and the pages
                // it covers, and after the add the new page itself would be read as the top.
                scheduleSwitch(fragment);
                ArrayList<SwanAppBaseFragment> list
                        = fragmentStacks.get(embedId);
                // First push for this id, or first push after DESTROY set the entry to null.
                if (list == null) {
                    list = new ArrayList<>();
                    fragmentStacks.put(embedId, list);
                }
                list.add(fragment);
            }

            // The show is only recorded and becomes addPage on the view when committed; listeners
            // hear about the page at once, before it is on screen, and outside the manager's lock.
            executor.show(fragment);
            for (PageListener listener : listeners) {
                if (listener != null) {
                    listener.onFragmentAdded(fragment);
                }
            }
            return this;
        }

        @Override
        public Transaction popToRoot() {
            // Pops all but the bottom page: a stack of 4 becomes popCount(3), leaving index 0.
            ArrayList<SwanAppBaseFragment> list
                    = fragmentStacks.get(embedId);
            if (list == null || list.isEmpty()) {
                return this;
            }
            return popCount(list.size() - 1);
        }

        @Override
        public Transaction pop() {
            return popCount(1);
        }

        @Override
        public Transaction popCount(int amount) {
            // For size 5 and amount 2, index is 3, so pages 4 and 3 are removed top down, and page
            // 3, the lowest removed page, is the one the queued task later marks inactive and not
            // shown. An amount larger than the stack removes everything and leaves the task no
            // target; an amount of 0 or less removes nothing.
            SwanAppBaseFragment showFragment = null;
            synchronized (EmbedPageManager.this) {
                ArrayList<SwanAppBaseFragment> list
                        = fragmentStacks.get(embedId);
                if (list == null || list.isEmpty()) {
                    return this;
                }
                // The loop reads from this clone while removing from the live list, so each
                // list.get(i) still names the page being removed.
                list = (ArrayList<SwanAppBaseFragment>) list.clone();

                int size = list.size();
                int index = size - amount;
                if (index >= 0 && amount > 0) {
                    showFragment = list.get(index);
                }

                for (int i = size - 1; i > index - 1 && i >= 0; i--) {
                    for (PageListener listener : listeners) {
                        if (listener != null) {
                            // Listeners are told about each page before it leaves the stack, top
                            // page first, while the manager's lock is held.
                            listener.onFragmentRemoved(list.get(i));
                        }
                    }

                    SwanAppBaseFragment fragment = list.get(i);
                    ArrayList<SwanAppBaseFragment> dbList = fragmentStacks.get(embedId);
                    // Removing from the top downward keeps index i in the live list aligned with
                    // the clone.
                    dbList.remove(i);
                    executor.remove(fragment);
                }

                final SwanAppBaseFragment toShow = showFragment;
                pendingTasks.offer(new Runnable() {
                    @Override
                    public void run() {
                        if (toShow != null) {
                            toShow.setActive(false);
                            toShow.setShown(false);
                        }
                    }
                });
            }

            // Queued after the deactivation task above, so on commit the removed page is cleared
            // first and the new top is then shown and activated; it runs after the lock is
            // released and reads the already shortened stack.
            scheduleShowTop();
            return this;
        }

        @Override
        public Transaction removeInvisible() {
            synchronized (EmbedPageManager.this) {
                ArrayList<SwanAppBaseFragment> list
                        = fragmentStacks.get(embedId);
                if (list == null || list.isEmpty()) {
                    return this;
                }
                // Cloned so the loop can test the original positions; walking from the top down
                // keeps index i valid in the live list after each removal.
                ArrayList<SwanAppBaseFragment> copy = (ArrayList<SwanAppBaseFragment>) list.clone();

                for (int i = copy.size() - 1; i >= 0; i--) {
                    if (!copy.get(i).isVisiblePage()) {
                        list.remove(i);
                        executor.remove(copy.get(i));
                    }
                }
            }

            // Queues the show and activate step for whatever is now on top; unlike popCount,
            // listeners are not notified of these removals.
            scheduleShowTop();
            return this;
        }

        @Override
        public Transaction removeAt(int index) {
            synchronized (EmbedPageManager.this) {
                ArrayList<SwanAppBaseFragment> list
                        = fragmentStacks.get(embedId);
                if (list == null || list.isEmpty()) {
                    return this;
                }

                int size = list.size();
                if (index < 0 || index >= size) {
                    return this;
                }

                // Only the stack entry is dropped and the view removal recorded; no listener is
                // notified and no show-top task is queued.
                SwanAppBaseFragment fragment = list.remove(index);
                executor.remove(fragment);
            }

            return this;
        }

        /**
         * Each fragment is queued with executor.remove, which removes the page, and then committed
         * at once.
         */
        @Override
        public void removeFragments(List<SwanAppBaseFragment> fragmentList) {
            // A null list is ignored; the stack itself is left unchanged, and commitNow also sends
            // any operations recorded earlier on this executor.
            if (fragmentList == null) {
                return;
            }
            for (int i = 0; i < fragmentList.size(); i++) {
                SwanAppBaseFragment fragment = fragmentList.get(i);
                executor.remove(fragment);
            }
            executor.commitNow();
        }

        /**
         * Records show and hide operations from the current stack, walking from the top down. The
         * top page is added; each lower page is added while the page above it is translucent, and
         * once an opaque page is reached every page beneath is hidden, because the flag is no
         * longer updated. For a stack [A, B, C translucent, D translucent] with D on top, D, C and
         * B are added and A is hidden.
         */
        public final void updateVisibility() {
            synchronized (EmbedPageManager.this) {
                ArrayList<SwanAppBaseFragment> list
                        = fragmentStacks.get(embedId);
                if (list == null || list.isEmpty()) {
                    return;
                }
                int size = list.size();
                int show = size - 1;
                boolean transparentBackground = false;
                for (int i = size - 1; i >= 0; i--) {
                    SwanAppBaseFragment fragment = list.get(i);
                    if (i >= show) {
                        if (DEBUG) {
                            Log.d(TAG, "show fragment i " + i + " ,size: " + size);
                        }
                        if (fragment != null) {
                            executor.add(fragment);
                            transparentBackground = fragment.translucent;
                        }
                    } else {
                        if (fragment != null) {
                            if (transparentBackground) {
                                executor.add(fragment);
                                transparentBackground = fragment.translucent;
                            } else {
                                executor.hide(fragment);
                            }
                        }
                    }
                }
            }
        }


        /**
         * Order matters: the queued state tasks run on the calling thread first, then
         * updateVisibility records view operations from the final stack, and only then is the
         * transaction handed to the executor.
         */
        public final boolean executeCommit(boolean isNow) {
            if (!TextUtils.isEmpty(pageName)) {
                // A non-empty first page name, given to beginTransaction, is passed on before the
                // queued tasks run.
                SwanAppSwipeFragment.setFirstPage(pageName);
            }

            while (!pendingTasks.isEmpty()) {
                if (pendingTasks.peek() != null) {
                    pendingTasks.poll().run();
                }
            }

            updateVisibility();

            if (isNow) {
                // Returns false off the main thread, where the work is only enqueued; see
                // PageTransaction.commitNow.
                return executor.commitNow();
            } else {
                // Returns false if this transaction's executor was already committed or its view
                // is gone.
                return executor.commitAsync();
            }

        }

        @Override
        public void commit() {
            executeCommit(false);
        }

        @Override
        public boolean commitNow() {
            return executeCommit(true);
        }

        @Override
        public void hideFragment(SwanAppBaseFragment fragment) {
            if (fragment == null) {
                return;
            }

            // Commits at once without touching the stack or pendingTasks; since the whole
            // PageTransaction is enqueued, any operations recorded earlier on it run too.
            executor
                    .hide(fragment)
                    .commitNow();
        }

        @Override
        public void showFragment(SwanAppBaseFragment fragment) {
            if (fragment == null) {
                return;
            }

            // add records showPage on the view; like hideFragment, it commits immediately along
            // with anything recorded before.
            executor.add(fragment).commitNow();
        }

        public void scheduleShowTop() {
            // Captures, from the active view's stack, the top page and the run of pages from the
            // top down to and including the first opaque one; for [A, B, C translucent] that run
            // is [C, B]. The queued task clears the top's covered flag, marks any page in the run
            // that is not shown as shown from bottom to top, and then activates the top. With an
            // empty stack the task does nothing.
            final SwanAppBaseFragment top = getTopFragment();
            final ArrayList<SwanAppBaseFragment> visible = new ArrayList<>();
            for (int i = getFragmentCount() - 1; i >= 0; i--) {
                final SwanAppBaseFragment fragment = EmbedPageManager.this.getFragment(i);
                visible.add(getFragment(i));
                if (!fragment.translucent) {
                    break;
                }
            }
            pendingTasks.offer(new Runnable() {
                @Override
                public void run() {
                    if (top != null) {
                        top.coveredByTranslucent = false;
                        for (int i = visible.size() - 1; i >= 0; i--) {
                            if (!visible.get(i).isShown()) {
                                visible.get(i).setShown(true);
                            }
                        }
                        top.setActive(true);
                    }

                }
            });
        }

        public void scheduleSwitch(final SwanAppBaseFragment fragment) {
            // Called before the new page is stacked, so top is the page about to be covered.
            final SwanAppBaseFragment top = getTopFragment();
            final ArrayList<SwanAppBaseFragment> visible = new ArrayList<>();
            // A translucent new page leaves visible empty, so the pages beneath stay shown; an
            // opaque one collects the currently displayed run from the top down to the first
            // opaque page so they can be marked not shown.
            if (!fragment.translucent) {
                for (int i = getFragmentCount() - 1; i >= 0; i--) {
                    final SwanAppBaseFragment p = getFragment(i);
                    visible.add(p);
                    if (!p.translucent) {
                        break;
                    }
                }
            }

            pendingTasks.offer(new Runnable() {
                @Override
                public void run() {
                    if (top != null) {
                        // The covered page learns whether the newcomer is translucent;
                        // deactivation, hiding and onPageCovered follow in that order.
                        top.coveredByTranslucent = fragment.translucent;

                        if (top.getPageController().isActive()) {
                            top.setActive(false);
                        }

                        for (int i = visible.size() - 1; i >= 0; i--) {
                            if (visible.get(i).getPageController().isPageShown()) {
                                visible.get(i).setShown(false);
                            }
                        }
                        if (top instanceof SwanAppSwipeFragment) {
                            ((SwanAppSwipeFragment) top).onPageCovered();
                        }

                    }
                    // The new page is shown and activated even when the stack was empty and top is
                    // null.
                    fragment.setShown(true);
                    fragment.setActive(true);
                }
            });
        }

        @Override
        public Transaction setAnimations(int enter, int exit) {
            // Operations read the animation values when they run, so this also affects operations
            // recorded earlier in the same transaction.
            executor.setAnimations(enter, exit);
            return this;
        }


    }


}
