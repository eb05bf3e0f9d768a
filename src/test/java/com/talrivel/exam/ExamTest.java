/*
 * Takes chapter exams as user 3 and follows the results through the report, a question's analysis,
 * the wrong-question list, the study records and the knowledge points. openExam builds
 * BeginExamPaperActivity with the extras the course player passes and returns once either a paper
 * is shown or a toast reports a refusal; tick answers questions page by page, and handIn presses
 * 交卷 and settles the unanswered-question dialog if one is shown. What was handed in is checked
 * both on screen and in the server's examRecords table. tick and handIn are public static so that
 * other exam tests can drive their own exam screens with them.
 */
package com.talrivel.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.talrivel.ServerTest;
import com.talrivel.stubserver.OrderApi;
import com.talrivel.zhishang.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Chapter exams: taking a paper, the report, a question's analysis, records and wrong questions. */
public class ExamTest extends ServerTest {

    @Before
    public void user3() {
        // Every test runs as user 3; OrderApi.grant below gives the paid course to this same user.
        logIn(3);
    }

    /** The exam as the course player opens it, once its paper has loaded. */
    static BeginExamPaperActivity openExam(int paperId, int kpointId, int courseId) {
        // Cleared first so that a toast left over from an earlier open cannot end the wait below.
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeginExamPaperActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("examName", "阶段测试和真题练习");
        intent.putExtra("kpointId", kpointId);
        intent.putExtra("courseId", courseId);
        BeginExamPaperActivity exam = Robolectric.buildActivity(BeginExamPaperActivity.class, intent).setup().get();
        // Ends on either outcome, a paper adapter or a refusal toast; callers assert which one
        // happened.
        waitUntil(() -> exam.viewPager.getAdapter() != null || ShadowToast.getLatestToast() != null);
        return exam;
    }

    /** Goes to question {@code pos} and taps the given options on its page. */
    public static void tick(BeginExamPaperActivity exam, int pos, int... options) {
        exam.viewPager.setCurrentItem(pos);
        // A page carries its position as tag only once the pager has built it, so the wait covers
        // pages not yet created.
        waitUntil(() -> exam.viewPager.findViewWithTag(pos) != null);
        ListView list = (ListView) ((ViewGroup) exam.viewPager.findViewWithTag(pos)).getChildAt(1);
        for (int o : options) {
            // The option index serves as both position and id; the clicked view is passed as null.
            list.performItemClick(null, o, o);
        }
    }

    /** Taps 交卷; {@code confirm} answers the "unanswered" question when it is asked. */
    public static void handIn(BeginExamPaperActivity exam, boolean confirm) {
        exam.findViewById(R.id.confirm).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // isShowing keeps an older, already closed dialog from being clicked again when this
        // hand-in raised none.
        if (ask != null && ask.isShowing()) {
            ask.getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
        }
    }

    @Test
    public void takeChapterExamSeeReportAndAnalysis() {
        // a chapter without an exam
        BeginExamPaperActivity none = openExam(0, 11, 1);
        assertEquals("本节没有考试", ShadowToast.getTextOfLatestToast());
        // Paper 0 ends in the "no exam" toast and no pager adapter is ever set.
        assertNull(none.viewPager.getAdapter());

        BeginExamPaperActivity exam = openExam(1, 12, 1);
        assertEquals("阶段测试和真题练习", text(exam, R.id.title));
        assertEquals("单选题", text(exam, R.id.exam_type));
        assertEquals("/2", text(exam, R.id.allNumber));
        tick(exam, 0, 0);
        // handing in with a question open asks first; "继续答题" sends nothing
        handIn(exam, false);
        assertEquals("还有1题未作答，确定交卷吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Choosing 继续答题 closes the dialog with nothing sent, so the server still has no record.
        assertEquals(0, server.list("examRecords").size());
        tick(exam, 1, 0);
        assertEquals("判断题", text(exam, R.id.exam_type));
        // Cleared so the null check below proves that a paper with every question answered is
        // handed in without asking.
        ShadowAlertDialog.reset();
        handIn(exam, false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PracticeReportActivity report = next(PracticeReportActivity.class);
        waitUntil(() -> text(report, R.id.total_number).length() > 0);
        // Two questions, one right and one wrong, give 50 of 100.
        assertEquals("得分：50 / 100", text(report, R.id.total_number));
        assertEquals("答对1题  答错1题  未答0题", text(report, R.id.text));
        ListView list = report.findViewById(R.id.listView);
        assertEquals("1. [正确] Java中整数默认类型是？", list.getAdapter().getItem(0));
        // Position 1 is the second, wrongly answered question; its analysis shows answer B as
        // right against the chosen A.
        list.performItemClick(null, 1, 1);

        SingleLookParserActivity parser = next(SingleLookParserActivity.class);
        assertEquals("String是基本类型。", text(parser, R.id.question_name));
        assertEquals("正确答案：B", text(parser, R.id.right_answer));
        assertEquals("我的答案：A", text(parser, R.id.my_answer));
        assertEquals("错误", text(parser, R.id.recordNote));
        assertEquals("String是引用类型。", text(parser, R.id.question_parser));
    }

    @Test
    public void recordsWrongQuestionsAndKnowledgePoints() {
        BeginExamPaperActivity first = openExam(1, 12, 1);
        tick(first, 0, 1);
        handIn(first, true);
        next(PracticeReportActivity.class);
        JSONArray firstAnswers = server.list("examRecords").getJSONObject(0).getJSONArray("questions");
        // Option 1 on question 0 is wrong and is stored with status 2, while question 1 was left
        // open and keeps status 0; the score is 0.
        assertEquals(2, firstAnswers.getJSONObject(0).getIntValue("status"));
        assertEquals(0, firstAnswers.getJSONObject(1).getIntValue("status"));
        assertEquals(0, server.list("examRecords").getJSONObject(0).getIntValue("score"));

        // paper 2 is of the paid course 2: refused until the user holds it
        BeginExamPaperActivity locked = openExam(2, 22, 2);
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        // Before the grant the paid paper is refused with a toast and nothing is shown.
        assertNull(locked.viewPager.getAdapter());
        OrderApi.grant(server, 3, 2, "TEST");
        BeginExamPaperActivity second = openExam(2, 22, 2);
        assertEquals("多选题", text(second, R.id.exam_type));
        tick(second, 0, 0, 1);
        tick(second, 1, 1);
        handIn(second, true);
        PracticeReportActivity report = next(PracticeReportActivity.class);
        waitUntil(() -> text(report, R.id.total_number).length() > 0);
        // On the paid paper both options on question 0 and option 1 on question 1 again give one
        // right and one wrong, so 50.
        assertEquals("得分：50 / 100", text(report, R.id.total_number));

        // 错题: the wrong ones of both papers, newest first; the unanswered one is not listed
        report.findViewById(R.id.error_layout).performClick();
        WrongRecordActivity wrongs = next(WrongRecordActivity.class);
        waitUntil(() -> text(wrongs, R.id.total_number).length() > 0);
        // Two wrong answers, one from each paper, newest first; the unanswered question from the
        // first try is not counted.
        assertEquals("共2道错题", text(wrongs, R.id.total_number));
        ListView wrongList = wrongs.findViewById(R.id.wrongRecordList);
        assertEquals("1. 项目章程由谁发布？", wrongList.getAdapter().getItem(0));
        assertEquals("2. Java中整数默认类型是？", wrongList.getAdapter().getItem(1));

        wrongs.findViewById(R.id.record_layout).performClick();
        StudyRecordActivity records = next(StudyRecordActivity.class);
        ListView recordList = records.findViewById(R.id.studyRecordList);
        waitUntil(() -> recordList.getAdapter() != null);
        assertEquals(2, recordList.getAdapter().getCount());
        // Records are listed newest first: the paid paper's 50/100 before the first try's 0/100.
        assertTrue(((String) recordList.getAdapter().getItem(0)).startsWith("项目管理 1.2 随堂练习\n得分 50/100"));
        assertTrue(((String) recordList.getAdapter().getItem(1)).contains("得分 0/100"));

        records.findViewById(R.id.assessment_layout).performClick();
        KnowledgePointActivity points = next(KnowledgePointActivity.class);
        waitUntil(() -> text(points, R.id.fifteen_text).length() > 0);
        // The knowledge points of the wrong questions: two points covering two questions.
        assertEquals("2个知识点，共2题", text(points, R.id.fifteen_text));
        assertEquals(2, points.pointListView.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void handInTappedTwiceBeforeTheAnswerIsGradedOnce() {
        BeginExamPaperActivity exam = openExam(1, 12, 1);
        tick(exam, 0, 0);
        tick(exam, 1, 0);
        exam.findViewById(R.id.confirm).performClick();
        // Two taps with no settling in between; only one record may reach the server.
        exam.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals(1, server.list("examRecords").size());
    }

    @Test
    public void aQuestionLeftOutOfTheNewestHandInKeepsItsEarlierWrongAnswerListed() {
        BeginExamPaperActivity first = openExam(1, 12, 1);
        tick(first, 0, 1);
        handIn(first, true);
        next(PracticeReportActivity.class);
        BeginExamPaperActivity second = openExam(1, 12, 1);
        // The second try answers only question 1, wrongly, and leaves question 0 out, whose
        // earlier wrong answer must stay listed.
        tick(second, 1, 0);
        handIn(second, true);
        PracticeReportActivity report = next(PracticeReportActivity.class);
        waitUntil(() -> text(report, R.id.total_number).length() > 0);
        report.findViewById(R.id.error_layout).performClick();
        WrongRecordActivity wrongs = next(WrongRecordActivity.class);
        waitUntil(() -> text(wrongs, R.id.total_number).length() > 0);
        assertEquals("共2道错题", text(wrongs, R.id.total_number));
        ListView wrongList = wrongs.findViewById(R.id.wrongRecordList);
        // The newer wrong answer comes first, so question 0's earlier one is second.
        assertEquals("2. Java中整数默认类型是？", wrongList.getAdapter().getItem(1));
    }
}
