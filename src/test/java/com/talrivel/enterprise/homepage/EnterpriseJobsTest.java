/*
 * Drives the main screen and the enterprise screens under Robolectric against the stub server held
 * by ServerTest, checking what each screen shows and which activity each entry point starts. Tests
 * build MainActivity, put a fragment into its home container with show, and read back the fragment
 * that is there now with current. opened clicks a view and turns the next started intent into a
 * class. The ranking test inserts a study record on the server and refreshes to see the order
 * change. The older home page test seeds study records through study and takes its expected newest
 * course from the server's own course list through newestCourse.
 */
package com.talrivel.enterprise.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.talrivel.ServerTest;
import com.talrivel.activity.MyDownLoadActivity;
import com.talrivel.entity.CourseInfoModel;
import com.talrivel.entity.RankBean;
import com.talrivel.enterprise.courseList.EPCourseListActivity;
import com.talrivel.enterprise.courseList.EPCourseListFragment;
import com.talrivel.enterprise.courseList.EPPersonalTrainActivity;
import com.talrivel.fragment.HomeFragment;
import com.talrivel.fragment.HomePageFragment;
import com.talrivel.fragment.MeFragment;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.LoginActivity;
import com.talrivel.zhishang.MainActivity;
import com.talrivel.zhishang.PersonalResume;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Enterprise mode (log in, EP home, ranking, back to personal) and the older home page. */
public class EnterpriseJobsTest extends ServerTest {

    /**
     * Set by each test that uses show, current or opened, since all three read it; the ranking
     * test never sets it and uses none of them.
     */
    private MainActivity main;

    @Test
    public void enterpriseLoginShowsTheEnterpriseHomeAndSwitchingBackRebuildsTheTabs() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = show(new MeFragment());
        me.getView().findViewById(R.id.user_login).performClick();
        // The intent started by the login entry is taken here, before the mode switch, and reused
        // below to build the login screen that this button opened.
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        me.getView().findViewById(R.id.change_user_status).performClick();
        EPAllFrament ep = current(EPAllFrament.class);
        assertEquals(View.GONE, main.findViewById(R.id.bottom_tab_layout).getVisibility());
        List<BarEntry> bars = ((BarDataSet) ep.chartView.getData().getDataSetByIndex(0)).getValues();
        // The chart's first data set is read entry by entry, so both the four heights and their
        // order are checked.
        assertEquals(Arrays.asList(4f, 2f, 6f, 1f), Arrays.asList(bars.get(0).getY(), bars.get(1).getY(), bars.get(2).getY(), bars.get(3).getY()));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.edit_1).getVisibility());
        type(login, R.id.edit_account, "wangwu");
        type(login, R.id.edit_pwd, "654321");
        login.findViewById(R.id.login).performClick();
        // With edit_id still empty, login is refused by this toast; the later ID checks wait on
        // the server.
        assertEquals("请输入企业ID", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_id, "2");
        login.findViewById(R.id.login).performClick();
        // ID 2 is refused only once the server's answer arrives, so the toast is waited for rather
        // than read at once.
        waitUntil(() -> "企业ID不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.edit_id, "1");
        login.findViewById(R.id.login).performClick();
        // ID 1 is accepted; the finishing login screen is the signal that the answer was handled,
        // after which the preferences hold user 3, enterprise "1" and the enterprise flag.
        waitUntil(login::isFinishing);
        assertEquals(3, PreferencesUtils.getUserId(main));
        assertEquals("1", PreferencesUtils.getString(main, "enterpriseId"));
        assertTrue(PreferencesUtils.getBoolean(main, "isEnterprise"));

        // the home is rebuilt for the user: their name, their company's course once
        EPAllFrament home = current(EPAllFrament.class);
        assertEquals("王五", home.name.getText().toString());
        // The adapter stays null until the recent courses arrive, so null means not yet loaded.
        waitUntil(() -> home.recently.getAdapter() != null);
        assertEquals(1, home.recently.getAdapter().getCount());
        assertEquals("项目管理实战", ((CourseInfoModel) home.recently.getAdapter().getItem(0)).getCourse().getName());
        // Each opened call clicks once and takes the next started intent from the queue, so every
        // check sees only the activity its own click started.
        assertEquals(EPCourseListActivity.class, opened(home.function_1));
        assertEquals(PersonalResume.class, opened(home.function_3));
        assertEquals(RankActivity.class, opened(home.rank_bg));
        assertEquals(MyDownLoadActivity.class, opened(home.header_2));
        EPCourseListActivity courses = Robolectric.buildActivity(EPCourseListActivity.class).setup().get();
        waitUntil(() -> texts(courses.findViewById(R.id.listView), R.id.titleText).equals(Arrays.asList("项目管理实战")));
        EPPersonalTrainActivity train = Robolectric.buildActivity(EPPersonalTrainActivity.class).setup().get();
        waitUntil(() -> texts(train.findViewById(R.id.listView), R.id.titleText).equals(Arrays.asList("项目管理实战")));
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        // names keeps only RankBean items, so the one header view never enters the compared list.
        waitUntil(() -> names(rank.listView).equals(Arrays.asList("王五")) && rank.listView.getHeaderViewsCount() == 1);
        View mine = row(rank.listView, 0);
        assertEquals(Arrays.asList("1", "王五", "300分钟"), Arrays.asList(text(mine, R.id.rank), text(mine, R.id.name), text(mine, R.id.detail)));

        // function_8 leaves enterprise mode: the container shows HomePageFragment again, the four
        // bottom tabs return and the enterprise flag is cleared.
        home.function_8.performClick();
        current(HomePageFragment.class);
        TabLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(4, tabs.getTabCount());
        assertFalse(PreferencesUtils.getBoolean(main, "isEnterprise"));
    }

    @Test
    public void theRankingIsOrderedByStudyTimeAndFollowsNewStudy() {
        logIn(1);
        // The enterprise ID is written straight into preferences, so the ranking asks for company
        // 2 without going through the login screen.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "enterpriseId", "2");
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        waitUntil(() -> names(rank.listView).size() == 3 && rank.listView.getHeaderViewsCount() == 1);
        // company 2 only: 王五 (company 1) studied longest but is not listed
        assertEquals(Arrays.asList("赵六", "张三", "孙七"), names(rank.listView));

        JSONObject studied = new JSONObject();
        studied.put("userId", 22);
        studied.put("courseId", 2);
        studied.put("duration", 3600);
        // 3600 seconds of study for user 22 on course 2; after the refresh the order must move 张三
        // from second to third.
        server.insert("studyRecords", studied);
        rank.refreshLayout.autoRefresh();
        waitUntil(() -> names(rank.listView).equals(Arrays.asList("赵六", "孙七", "张三")));
        // Adapter positions count the header at position 0, so position 2 is the second ranked
        // row.
        View second = rank.listView.getAdapter().getView(2, null, rank.listView);
        assertEquals("2", ((TextView) second.findViewById(R.id.number)).getText().toString());
        assertEquals("120分钟", ((TextView) second.findViewById(R.id.detail)).getText().toString());
    }

    @Test
    public void theOlderHomePageShowsItsCoursesPopupAndTheLastCourseStudied() {
        logIn(1);
        // Three records of user 1 with distinct times, inserted out of time order, so the last
        // course studied is decided by time and not by insertion order.
        study(1, "2024-05-01 10:00:00");
        study(7, "2024-06-01 10:00:00");
        study(2, "2024-04-01 10:00:00");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = show(HomeFragment.getInstance());
        View v = home.getView();
        TextView his = v.findViewById(R.id.his_text);
        waitUntil(() -> his.getText().toString().contains("Python数据分析"));
        waitUntil(() -> ((ListView) v.findViewById(R.id.redian)).getAdapter() != null);
        assertEquals(2, ((ListView) v.findViewById(R.id.redian)).getAdapter().getCount());
        JSONObject newest = newestCourse();
        // The expected name comes from the server's data through newestCourse, so the check holds
        // whatever courses are seeded.
        assertEquals(newest.getString("name"), ((TextView) v.findViewById(R.id.bestnewcoursename)).getText().toString());
        // "top" is looked up in the framework fragment manager, not the support one that show and
        // current use.
        waitUntil(() -> main.getFragmentManager().findFragmentByTag("top") != null);
    }

    // ------------------------------------------------------------------ helpers

    /** Puts {@code f} into the main screen's container, as a tab would. */
    private <T extends Fragment> T show(T f) {
        // commitNow runs the transaction before returning, so callers can call getView on the
        // result at once.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.home_container, f).commitNow();
        return f;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T current(Class<T> type) {
        // Pending work is run first so the container holds the fragment of the latest switch; the
        // exact class must match, a subclass fails.
        idle();
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertEquals(type, f.getClass());
        return (T) f;
    }

    private Class<?> opened(View entry) {
        entry.performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded ends the test as a failed assertion.
            throw new AssertionError(e);
        }
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // A null adapter gives an empty list instead of an exception, which the waitUntil callers
        // rely on while data is still loading.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RankBean) {
                names.add(((RankBean) item).getUserName());
            }
        }
        return names;
    }

    private static JSONObject newestCourse() {
        JSONObject newest = null;
        for (Object o : server.list("courses")) {
            JSONObject c = (JSONObject) o;
            // addTime values are compared as strings; a course replaces the current pick only when
            // strictly greater, so on a tie the first listed stays, and an empty list gives null.
            if (newest == null || c.getString("addTime").compareTo(newest.getString("addTime")) > 0) {
                newest = c;
            }
        }
        return newest;
    }

    private static void study(int courseId, String endTime) {
        JSONObject rec = new JSONObject();
        rec.put("userId", 1);
        rec.put("courseId", courseId);
        // Start and end are the same instant, so each record only marks when the course was
        // studied.
        rec.put("startTime", endTime);
        rec.put("endTime", endTime);
        server.insert("studyRecords", rec);
    }

    @Test
    public void theEnterpriseCourseListPageListsTheCoursesOfTheLoggedInUser() {
        logIn(3);
        // User 3 with enterprise 1 set directly, so the fragment, placed alone in the container,
        // must list the same single course as EPCourseListActivity did.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "enterpriseId", "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EPCourseListFragment courses = show(new EPCourseListFragment());
        waitUntil(() -> texts(courses.getView().findViewById(R.id.listView), R.id.titleText).equals(Arrays.asList("项目管理实战")));
    }
}
