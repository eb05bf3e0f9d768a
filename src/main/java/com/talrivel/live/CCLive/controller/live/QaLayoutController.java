/*
 * Keeps every question received in the room and rebuilds the shown list from it whenever one
 * arrives or the filter flips. The selected state of the qaVisibleStatus image acts as the filter.
 * When it is selected, only questions whose asker name equals the viewer's nickname are shown.
 * sendQaMsg() sends the typed question through DWLive.
 */
package com.talrivel.live.CCLive.controller.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.talrivel.live.CCLive.controller.BaseLayoutController;
import com.talrivel.utils.ToastUtil;
import com.talrivel.zhishang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间问答页: questions asked in the room, all of them or only the viewer's own.
 */
public class QaLayoutController extends BaseLayoutController {

    @BindView(R.id.rv_qa_container)
    RecyclerView mQaList;
    @BindView(R.id.id_qa_input)
    EditText qaInput;
    @BindView(R.id.self_qa_invisible)
    ImageView qaVisibleStatus;
    @BindView(R.id.qa_show_tips)
    TextView qaTips;

    private Context mContext;
    /** 当前观众的昵称, to tell the viewer's own questions */
    private String viewerName;
    /**
     * The full history; the shown rows are always rebuilt from it and never edited directly.
     */
    private List<Question> questions = new ArrayList<>();
    private LineAdapter qaAdapter = new LineAdapter();

    public QaLayoutController(Context context, View view, String viewerName) {
        mContext = context;
        this.viewerName = viewerName;
        ButterKnife.bind(this, view);
        mQaList.setLayoutManager(new LinearLayoutManager(context));
        mQaList.setAdapter(qaAdapter);
        qaTips.setText("显示全部问答");
    }

    /** 收到房间的提问 */
    public void addQuestion(Question question) {
        questions.add(question);
        showQuestions();
    }

    /** Rebuilds the list; while "只看我的" is on, others' questions are left out. */
    private void showQuestions() {
        List<String> lines = new ArrayList<>();
        for (Question q : questions) {
            // TextUtils.equals tolerates null, so a missing asker name matches only a missing
            // viewer name; with the filter on, viewer A sees only "A 问：…" rows.
            if (!qaVisibleStatus.isSelected() || TextUtils.equals(viewerName, q.getQuestionUserName())) {
                lines.add(q.getQuestionUserName() + " 问：" + q.getContent());
            }
        }
        // The whole list is replaced on each call, so the cost grows with the number of questions
        // received.
        qaAdapter.setLines(lines);
    }

    public void inputQaMsg() {
        qaInput.requestFocus();
    }

    public void changeShowQaStatus() {
        qaVisibleStatus.setSelected(!qaVisibleStatus.isSelected());
        // The tip follows the new state, and then the list is rebuilt with it.
        qaTips.setText(qaVisibleStatus.isSelected() ? "只看我的问答" : "显示全部问答");
        showQuestions();
    }

    public void sendQaMsg() {
        String question = qaInput.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            ToastUtil.showToast(mContext, "请输入您的问题");
            return;
        }
        // The question isn't added locally; the list changes only through addQuestion().
        DWLive.getInstance().sendQuestionMsg(question);
        qaInput.setText("");
        hideKeyboard(qaInput);
    }
}
