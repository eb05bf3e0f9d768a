package com.talrivel.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The download records behind the download-management screens, in what DownloadJobsTest's jobs
 * leave untried (rows per course with their progress and deletion are tried there).
 */
@RunWith(RobolectricTestRunner.class)
public class PolyvDownloadSQLiteHelperTest {

    @Test
    public void aQueuedVideoIsKnownUntilDeletedAndCourseRowsBelongToOneUser() {
        PolyvDownloadSQLiteHelper helper = PolyvDownloadSQLiteHelper.getInstance(RuntimeEnvironment.getApplication());
        // The shared helper outlives each test's application: start from no rows.
        helper.getWritableDatabase().execSQL("delete from downloadlists");
        helper.getWritableDatabase().execSQL("delete from download");
        // A video already in the table is not downloaded again.
        PolyvDownloadInfo video = new PolyvDownloadInfo("vid-a", "10:00", 7, 1200, 1, "第一章", 71);
        helper.insert(video);
        assertTrue(helper.isAdd(video));
        helper.delete(video);
        assertFalse(helper.isAdd(video));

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
