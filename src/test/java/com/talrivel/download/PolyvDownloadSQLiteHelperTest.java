package com.talrivel.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download records behind the download-management screens. */
@RunWith(RobolectricTestRunner.class)
public class PolyvDownloadSQLiteHelperTest {

    @Test
    public void videoRowsAreKeptPerCourseWithTheirProgressUntilDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        PolyvDownloadSQLiteHelper helper = PolyvDownloadSQLiteHelper.getInstance(app);
        helper.getWritableDatabase().execSQL("delete from downloadlists");
        PolyvDownloadInfo first = new PolyvDownloadInfo("vid-a", "10:00", 7, 1200, 1, "第一章", 71);
        PolyvDownloadInfo second = new PolyvDownloadInfo("vid-b", "08:00", 7, 900, 1, "第二章", 72);
        PolyvDownloadInfo other = new PolyvDownloadInfo("vid-c", "05:00", 8, 500, 1, "别的课", 81);
        helper.insert(first);
        helper.insert(second);
        helper.insert(other);
        assertTrue(helper.isAdd(first));

        helper.update(first, 300, 1200);
        LinkedList<PolyvDownloadInfo> course7 = helper.getAll(7);
        assertEquals(2, course7.size());
        assertEquals("vid-a", course7.get(0).getVid());
        assertEquals(300, course7.get(0).getPercent());
        assertEquals(1200, course7.get(0).getTotal());
        assertEquals(72, course7.get(1).getKpointid());

        helper.delete(first);
        assertFalse(helper.isAdd(first));
        assertEquals(1, helper.getAll(7).size());
        assertEquals(1, helper.getAll(8).size());
    }

    @Test
    public void courseRowsBelongToOneUser() {
        PolyvDownloadSQLiteHelper helper = PolyvDownloadSQLiteHelper.getInstance(RuntimeEnvironment.getApplication());
        // The shared helper outlives each test's application: start from no course rows.
        helper.getWritableDatabase().execSQL("delete from download");
        PolyvDownloadInfo course = new PolyvDownloadInfo("课程", "img.png", 2, 7, 5, "2027-01-01");
        helper.insertoutside(course);
        course.setCount(3);
        helper.updateoutside(course);
        assertTrue(helper.isAddoutside(course));
        assertEquals(3, helper.getAlloutside(5).get(0).getCount());
        // Another user's list is refused as a whole.
        assertNull(helper.getAlloutside(6));
        helper.deleteoutside(course);
        assertEquals(0, helper.getAlloutside(5).size());
    }
}
