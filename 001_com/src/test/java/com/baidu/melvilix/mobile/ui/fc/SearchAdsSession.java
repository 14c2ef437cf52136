package com.baidu.melvilix.mobile.ui.fc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.ui.fragment.main.ManageFragment;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The search-ads jobs' common ground: the server stand-in with its seed, reached through the JVM's
 * proxy settings (https through its TLS front, whose certificate the JVM then trusts), and the state a finished login leaves for the seed's account.
 */
public class SearchAdsSession extends ExternalResource {

    public StandInServer server;
    private Properties saved;
    private final boolean loggedIn;

    /** The stand-in, and the state a finished login leaves. */
    public SearchAdsSession() {
        this(true);
    }

    /** The stand-in, with the state a finished login leaves or (for the login's own screens) without it. */
    public SearchAdsSession(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    protected void before() throws Exception {
        server = new StandInServer(0, new File(StandInServer.DEFAULT_SEED));
        // The seed's account has the project package, whose home has the project tab in place of
        // the oCPC tab; the other tabs' tests run as an account without it (FcProjectTest gives it back).
        stored(data -> data.getAsJsonArray("auths").remove(new com.google.gson.JsonPrimitive("fc_package_to_project_role")));
        saved = (Properties) System.getProperties().clone();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getSecurePort()));
        System.setProperty("javax.net.ssl.trustStore", StandInServer.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        if (!loggedIn) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        DataManager.getInstance().setUserName("seed_user");
        DataManager.getInstance().setUCID(630152L);
        UmbrellaApplication.SESSIONID = "seed-session-1";
        ConstantFunctions.saveLabel(app, "1");
        Utils.saveSharedPreferencesValue(app, "islogout", "false");
        Utils.saveSharedPreferencesValue(app, "account_key", "seed_user");
        Utils.saveSharedPreferencesValue(app, "ucid_key", "630152");
    }

    /**
     * The calls still in flight when a test has what it checks are answered before the stand-in
     * stops; else they fail (or, retried, wait for their time-out) during the next test of the class.
     */
    @Override
    protected void after() {
        java.util.concurrent.ThreadPoolExecutor calls = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        until("no call in flight", () -> calls.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperties(saved);
        server.stop();
    }

    /**
     * Reads (or changes) the stand-in's store as it stands, the seed with every write since, under
     * the store's lock: the calls run on the server's threads.
     */
    public <T> T stored(Function<JsonObject, T> read) throws ReflectiveOperationException {
        Field storeField = StandInServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(server);
        Field data = store.getClass().getDeclaredField("data");
        data.setAccessible(true);
        synchronized (store) {
            return read.apply((JsonObject) data.get(store));
        }
    }

    /** Runs the main looper until the condition holds (the replies come on other threads). */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Runs the main looper, with its clock, until the condition holds or the time is up. */
    public static <T> T once(Supplier<T> shown) throws InterruptedException {
        return once(15000, shown);
    }

    /** Runs the main looper, with its clock, until the condition holds or the milliseconds are up. */
    public static <T> T once(long millis, Supplier<T> shown) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = shown.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The screen that the activity (or the app, for a new task) started last, after the looper ran. */
    public static Intent started(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen laid out as a tall phone's (1080 by 4000), so that its lists bind all their rows. */
    public static View decor(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        return decor;
    }

    /** The shown TextView under the view whose text is exactly the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The main screen with its manage tab tapped: the search-ads home it shows. */
    public static FcMainFragment openManageTab() {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.nv_statement_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManageFragment && !f.isHidden()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof FcMainFragment) {
                        return (FcMainFragment) child;
                    }
                }
            }
        }
        throw new AssertionError("the manage tab shows no search-ads home");
    }

    /** The activity that the intent started, built with that intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    /** The row of the list that shows the text, as its adapter binds it (laid out or not), or null. */
    @SuppressWarnings("unchecked")
    public static View boundRow(RecyclerView list, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (shows(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Whether the whole view shows in the window once the scrolling views around it scroll to it, as a finger would. */
    public static boolean onScreen(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.isShown() && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth()
                && shown.height() == view.getHeight();
    }

    /** All texts under the view, each in brackets, in order. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Whether some TextView under the view shows the text. */
    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The first TextView under the view that shows the text, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the switch widget as a finger does; the widget slides its knob on a thread of its own
     * and commits the change when it draws the knob at the end, so it is drawn until then.
     */
    public static void tapSwitch(View button, BooleanSupplier changed) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, button.getWidth()), Math.max(1, button.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        // Drawn once first, so the knob stands at the end its state gives before it slides.
        button.draw(canvas);
        long now = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        until("the switch committed", () -> {
            button.draw(canvas);
            return changed.getAsBoolean();
        });
    }

    /** Taps the list row that shows the text. */
    public static void tapRow(View list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = find(list, text);
        if (row == null && list instanceof AbsListView) {
            // Rows not laid out yet (a popup's list): the adapter's row that shows the text.
            AbsListView parent = (AbsListView) list;
            for (int i = 0; i < parent.getAdapter().getCount(); i++) {
                View view = parent.getAdapter().getView(i, null, parent);
                if (shows(view, text)) {
                    parent.performItemClick(view, i, parent.getAdapter().getItemId(i));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        while (!(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AbsListView) {
            AbsListView parent = (AbsListView) row.getParent();
            int position = parent.getPositionForView(row);
            parent.performItemClick(row, position, parent.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
