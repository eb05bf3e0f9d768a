package com.talrivel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.stubserver.StubServer;
import com.talrivel.utils.Address;
import com.talrivel.utils.ToastUtil;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of tests that let the app talk to the stand-in backend (stubs/server). The server starts
 * once per sandbox on a free loopback port, in {@code @BeforeClass} (Robolectric runs it in the
 * sandbox before the application is created), and "zhishang.host" is set to it before
 * {@link Address} loads. Its state goes back to the seed before every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("zhishang.host", server.root());
        }
        if (!server.root().equals(Address.ROOT)) {
            throw new IllegalStateException("Address was loaded before the stand-in server started ("
                    + Address.ROOT + "); tests that reach Address must extend ServerTest");
        }
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /**
     * ToastUtil centres the text of its shared toast's view, which a toast of an app that targets
     * 28 has on a device but not under Robolectric: the toast is made here, as its first call would.
     */
    @Before
    public void toastWithView() {
        new ToastUtil() {
            {
                toast = Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT);
            }
        };
    }

    /**
     * A test's requests are answered within it: a late answer would otherwise reach the next
     * test's main looper, with this test's screens already gone.
     */
    @After
    public void settleLate() {
        settle();
    }

    /** Waits for the app's OkHttp requests to end and runs their callbacks. */
    protected static void settle() {
        waitUntil(() -> {
            Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            return d.runningCallsCount() + d.queuedCallsCount() == 0;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 5 s for {@code condition}, idling the main looper so async HTTP callbacks run. */
    protected static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, 5000);
    }

    /**
     * Idles the main looper in short steps until {@code condition} holds, for at most
     * {@code millis}; an exception from the condition counts as "not yet" and is reported on time-out.
     */
    protected static void waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        RuntimeException last = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + millis + " ms", last);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
