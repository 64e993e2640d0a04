/*
 * Base class for the Robolectric UI tests. Before each test it makes sure something answers on
 * local port 8080, starting the Python stub only if nothing does, then builds MainActivity through
 * its start-up lifecycle; after each test it pauses, stops and destroys it. The server process is
 * static, so tests share it, and a shutdown hook kills it when the JVM exits. The helpers drive
 * the UI from the test thread: idle runs queued main-looper work, and waitFor repeats that until
 * answers from the server have landed, so tests call one of them after each action before
 * asserting.
 */
package com.torrerix.bhojpuri;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torrerix.bhojpuri.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity with stubs/content_server.py running, and drives its screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Set only when this class launches the stub; it stays null if another process already
     * answered on the port.
     */
    private static Process server;
    private ActivityController<MainActivity> app;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        startServer();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
    }

    @After
    public void closeApp() {
        app.pause().stop().destroy();
    }

    /**
     * Reuses a server that already listens, whether from an earlier test or from outside. After a
     * launch it polls up to 200 times at 50 ms, about 10 seconds, and returns even if the port
     * never opens, which leaves later waitFor calls to time out.
     */
    protected static void startServer() throws Exception {
        if (answers()) {
            return;
        }
        server = new ProcessBuilder("python3", "stubs/content_server.py")
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 200 && !answers(); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Lets a test simulate an outage. waitFor blocks until the process has exited, so later
     * requests meet a closed port; tests restart the server with startServer in a finally block.
     */
    protected static void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    /**
     * A successful TCP connect is the only readiness signal, and try-with-resources closes the
     * socket at once.
     */
    private static boolean answers() {
        try (Socket socket = new Socket("localhost", 8080)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, as the answers of the server arrive. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of 20 ms, about 10 seconds plus the idle time, before failing.
        // Idling before each check lets callbacks posted by background requests run before the
        // condition is read.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void select(int bottomItem) {
        MainActivity.bottomNavigationView.setSelectedItemId(bottomItem);
        idle();
    }

    protected static RecyclerView list(View screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    /** The list's row at position, laid out. */
    protected static View row(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView lay out and bind the row, because
        // findViewHolderForAdapterPosition returns null for rows that are not attached.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end of the list and drags it on, as a finger that wants more. */
    protected static void scrollToEnd(RecyclerView list) {
        // Shows the last row first, then sends a down, move and cancel that drag 100 px upward,
        // which RecyclerView treats as a scroll toward the end; screens that load more on
        // scrolling react to that scroll.
        row(list, list.getAdapter().getItemCount() - 1);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 250, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_CANCEL, 100, 150, 0));
        idle();
    }

    protected static void clickBack(Toolbar toolbar) {
        // Clicks every ImageButton child of the toolbar. On a Toolbar the navigation (back) button
        // is one of these.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
    }
}
