package com.talrivel.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talrivel.ServerTest;
import com.talrivel.entity.PublicEntity;
import com.talrivel.exam.ExamTest;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.stubserver.OrderApi;
import com.talrivel.utils.ExamAddress;
import com.talrivel.zhishang.R;

import java.util.List;

import okhttp3.Call;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The offline exam of a downloaded chapter: scored on the device, one result kept per chapter. */
public class DownloadExamPaperActivityTest extends ServerTest {

    private String paper;

    @Test
    public void offlineExamIsScoredHereAndKeptOncePerChapter() {
        // 下载时 (DownLoadSelectActivity): the paper with its answers, and the chapter's status row;
        // paper 2 is of the paid course 2, which the user holds
        OrderApi.grant(server, 3, 2, "TEST");
        OkHttpUtils.postClear().url(ExamAddress.TOEXAMPAPER).addParams("courseId", 2).addParams("cusId", 3)
                .addParams("kpointId", 22).addParams("paperId", "2").addParams("type", 1).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        paper = response;
                    }
                });
        waitUntil(() -> paper != null);
        assertTrue(JSON.parseObject(paper, PublicEntity.class).isSuccess());
        DownloadExamPaper stored = new DownloadExamPaper();
        stored.setkPointId(22);
        stored.setDicStr(paper);
        stored.save();
        DownloadVideoStatus status = new DownloadVideoStatus();
        status.setCourseId(2);
        status.setkPointId(22);
        status.save();

        // first try: one option of the multiple-choice question (wrong), the other left open
        DownloadExamPaperActivity exam = open();
        ExamTest.tick(exam, 0, 0);
        ExamTest.handIn(exam, true);
        assertEquals("得分：0分", ((TextView) exam.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, exam.gridViewTwo.getVisibility());
        assertEquals(View.GONE, exam.findViewById(R.id.confirm).getVisibility());
        assertTrue(LitePal.where("kpointid = ?", "22").find(DownloadVideoStatus.class).get(0).isExamStatus());

        // second try, all right: the chapter still has one result, now the new one
        DownloadExamPaperActivity again = open();
        ExamTest.tick(again, 0, 0, 1);
        ExamTest.tick(again, 1, 0);
        ExamTest.handIn(again, true);
        assertEquals("得分：100分", ((TextView) again.findViewById(R.id.title)).getText().toString());
        List<DownloadExamResult> results = LitePal.where("kpoint = ?", "22").find(DownloadExamResult.class);
        assertEquals(1, results.size());
        assertEquals(100, JSON.parseObject(results.get(0).getExamResult()).getIntValue("score"));
    }

    /** As DownLoadInsideActivity opens it after the chapter's video: the stored paper of the chapter. */
    private static DownloadExamPaperActivity open() {
        List<DownloadExamPaper> papers = LitePal.where("kpointid = ?", "22").find(DownloadExamPaper.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadExamPaperActivity.class);
        intent.putExtra("examPaper", papers.get(0).getDicStr());
        intent.putExtra("kpointid", 22);
        return Robolectric.buildActivity(DownloadExamPaperActivity.class, intent).setup().get();
    }
}
