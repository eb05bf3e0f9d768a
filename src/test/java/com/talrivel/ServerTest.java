package com.talrivel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talrivel.application.DemoApplication;
import com.talrivel.course.CourseActivity;
import com.talrivel.entity.UserModel;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.stubserver.StubServer;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ToastUtil;
import com.talrivel.zhishang.MainActivity;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Base of tests that let the app talk to the stand-in backend (stubs/server). The server starts
 * once per sandbox on a free loopback port, in {@code @BeforeClass} (Robolectric runs it in the
 * sandbox before the application is created), and "zhishang.host" is set to it before
 * {@link Address} loads. Its state goes back to the seed before every test. Below, the steps
 * the job tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static StubServer server;

    private static long lastTap;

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

    /** Waits for the app's requests (OkHttp and loopj's AsyncHttpClient) to end and runs their callbacks. */
    protected static void settle() {
        waitUntil(() -> calls() == 0 && Thread.getAllStackTraces().entrySet().stream()
                .noneMatch(t -> loopjBusy(t.getKey(), t.getValue())));
        idle();
    }

    /** A loopj request runs on {@code thread}, or its pool thread has taken one and not yet started it. */
    private static boolean loopjBusy(Thread thread, StackTraceElement[] stack) {
        boolean request = false;
        boolean waiting = false;
        for (StackTraceElement f : stack) {
            request |= f.getClassName().equals("com.loopj.android.http.AsyncHttpRequest");
            waiting |= f.getMethodName().equals("getTask");
        }
        return request || thread.getName().startsWith("pool-") && !waiting;
    }

    /** Requests of the app's OkHttp client still running or waiting. */
    protected static int calls() {
        Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount();
    }

    /** Runs the main looper's due tasks. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 10 s (a slow machine's answers) for {@code condition}, idling the main looper so async HTTP callbacks run. */
    protected static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, 10000);
    }

    /**
     * Idles the main looper in short steps until {@code condition} holds, for at most
     * {@code millis}; an exception from the condition counts as "not yet" and is reported on time-out.
     */
    protected static void waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        RuntimeException last = null;
        while (true) {
            idle();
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

    // ------------------------------------------------------------------ steps the job tests share

    /** Saves user {@code id} (0: nobody) as the login page does, without a server login (no other device logs out). */
    protected static void logIn(int id) {
        UserModel user = new UserModel();
        user.setId(id);
        if (id != 0) {
            user.setNickname(server.find("users", id).getString("nickname"));
        }
        PreferencesUtils.saveLoginInfo(RuntimeEnvironment.getApplication(), user);
    }

    /**
     * Starts the main screen as StartActivity does, lets the home tab load (it fails if left while
     * loading) and shows tab {@code index}.
     */
    protected static ActivityController<MainActivity> mainTab(int index) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ((RecyclerView) main.get().findViewById(R.id.recyclerview)).getAdapter() != null);
        selectTab(main.get(), index);
        return main;
    }

    protected static void selectTab(Activity main, int index) {
        ((TabLayout) main.findViewById(R.id.bottom_tab_layout)).getTabAt(index).select();
        idle();
    }

    /** Taps entry {@code position} of the Me page's menu grid. */
    protected static void tapMenu(Activity main, int position) {
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        touch(grid, grid.getLayoutManager().findViewByPosition(position));
    }

    /**
     * A finger's tap on {@code row} of {@code list} (a RecyclerView row takes touches, not clicks),
     * a second after the last one by its events' times: two taps never read as a double tap.
     */
    protected static void touch(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = lastTap = Math.max(SystemClock.uptimeMillis(), lastTap + 1000);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The content of the popup shown last. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Waits for the app to start an activity and returns its intent. */
    protected static Intent started() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** Waits for the app to start an activity, which must be {@code screen}, and builds it. */
    protected static <T extends Activity> T next(Class<T> screen) {
        Intent i = started();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** The course page as every course row opens it (GlobalCourseUtil), its data loaded. */
    protected static CourseActivity open(int courseId) {
        GlobalCourseUtil.enterCoursePage(RuntimeEnvironment.getApplication(), courseId);
        CourseActivity page = next(CourseActivity.class);
        settle();
        return page;
    }

    /** The course whose page the app opened last (GlobalCourseUtil hands its JSON over). */
    protected static int openedCourse() {
        settle();
        assertEquals(CourseActivity.class.getName(), started().getComponent().getClassName());
        return JSON.parseObject(DemoApplication.response).getJSONObject("result").getJSONObject("course").getIntValue("id");
    }

    /** The shown fragment of {@code type} (waiting for its view). */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        waitUntil(() -> find(activity.getSupportFragmentManager(), type, found));
        return found.get(0);
    }

    /** Looks among {@code manager}'s fragments, then among the pages they hold in their own (child) managers. */
    private static <T extends Fragment> boolean find(FragmentManager manager, Class<T> type, List<T> found) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return found.add(type.cast(f));
            }
        }
        for (Fragment f : manager.getFragments()) {
            if (f.isAdded() && find(f.getChildFragmentManager(), type, found)) {
                return true;
            }
        }
        return false;
    }

    /** A pull up on a pull-to-refresh list that goes past the load-more bar. */
    protected static void pullUp(View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 3; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y - step * 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Text of view {@code id} in every row of {@code list} (none while it has no adapter). */
    protected static List<String> texts(ListView list, int id) {
        List<String> r = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            r.add(text(row(list, i), id));
        }
        return r;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }
}
