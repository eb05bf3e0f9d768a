/*
 * Runs a timed paper. initView reads the extras and posts them to TOEXAMPAPER. showPaper then
 * builds one ViewPager page per question and a numbered answer card in gridViewOne, and starts a
 * counter that rises by one each second. Tapping an option writes the checked option keys into
 * answers[position] and recolours the card, and tapping a card number moves the pager to that
 * question. Hand-in counts the blank answers and asks for confirmation if there are any. It then
 * posts every answer, keyed by question id, to SUBMITEXAMPAPER and opens PracticeReportActivity
 * with the returned id. questions, answers and results are shared by both adapters, so answers
 * must exist before either adapter is built, and setting results through showResults stops
 * answering.
 */
package com.talrivel.exam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.ExamAddress;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.zhishang.R;

import org.apache.http.Header;

/**
 * 章节考试: 取试卷 (TOEXAMPAPER), 一页一题, 答题卡可跳题, 交卷后由服务器判分并打开练习报告.
 * Extras: paperId, examName, kpointId, courseId (the last two are 0 when the caller has none).
 * The view fields are public because {@link com.talrivel.download.DownloadExamPaperActivity}
 * (the offline paper, another package) reuses this screen and its binding sets them.
 */
public class BeginExamPaperActivity extends NewBaseActivity implements View.OnClickListener {

    /** 题型名称, index = question "type" */
    static final String[] TYPES = {"", "单选题", "多选题", "判断题"};

    public ViewPager viewPager;
    public GridView gridViewOne;
    public GridView gridViewTwo;
    public LinearLayout gridViewLayout;
    public ImageView sideMenu;
    public LinearLayout leftLayout;
    public TextView title;
    public TextView examType;
    public TextView currentNumber;
    public TextView allNumber;
    public TextView timeText;
    public LinearLayout timeLayout;
    public TextView typeNumber;
    public TextView typeAllnumber;
    public TextView bracketText;
    private TextView handInText;

    /**
     * These come from the extras in initView, default to 0, and are sent unchanged with both the
     * load request and the hand-in request.
     */
    protected int paperId;
    protected int kpointId;
    private int courseId;
    /** 试题, 和每题的作答 ("" = 未答; 多选题按选项顺序连写, 如 "AB") */
    protected JSONArray questions;
    /**
     * Allocated in showPaper with one "" per question. Index i matches both questions[i] and pager
     * position i.
     */
    protected String[] answers;
    /** 交卷后的判定 (1 对, 2 错, 0 未答), 答题时为 null */
    protected int[] results;
    /**
     * The same client sends both the paper load and the hand-in post.
     */
    private AsyncHttpClient client = new AsyncHttpClient();
    private final Handler handler = new Handler();
    /**
     * Elapsed seconds. tick shows the value and then increments it, so the first display is 00:00.
     */
    private int seconds;
    /**
     * Set while a hand-in request is pending so a second tap or dialog confirm cannot post twice.
     * It is cleared only on failure, because success closes the screen.
     */
    private boolean submitting;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // For example, seconds = 125 shows "02:05". Minutes are not wrapped at 59, so an hour
            // shows as 60:00.
            timeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            seconds++;
            // Re-posts itself every second until showResults or onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_begin_exam_paper;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        gridViewOne = (GridView) findViewById(R.id.gridView_one);
        gridViewTwo = (GridView) findViewById(R.id.gridView_two);
        gridViewLayout = (LinearLayout) findViewById(R.id.gridView_Layout);
        sideMenu = (ImageView) findViewById(R.id.side_menu);
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        title = (TextView) findViewById(R.id.title);
        examType = (TextView) findViewById(R.id.exam_type);
        currentNumber = (TextView) findViewById(R.id.currentNumber);
        allNumber = (TextView) findViewById(R.id.allNumber);
        timeText = (TextView) findViewById(R.id.time_text);
        timeLayout = (LinearLayout) findViewById(R.id.time_layout);
        typeNumber = (TextView) findViewById(R.id.type_number);
        typeAllnumber = (TextView) findViewById(R.id.typeAllnumber);
        bracketText = (TextView) findViewById(R.id.bracket_text);
        handInText = (TextView) findViewById(R.id.confirm);
        paperId = getIntent().getIntExtra("paperId", 0);
        kpointId = getIntent().getIntExtra("kpointId", 0);
        courseId = getIntent().getIntExtra("courseId", 0);
        // With no examName extra the title stays empty here, and showPaper then fills it from the
        // paper's name.
        title.setText(getIntent().getStringExtra("examName"));
        leftLayout.setOnClickListener(this);
        sideMenu.setOnClickListener(this);
        handInText.setOnClickListener(this);
        // Tapping a number hides the card and jumps to that question. This works because
        // CardAdapter lists 1..n in question order, so the item position equals the page index.
        gridViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridViewLayout.setVisibility(View.GONE);
                viewPager.setCurrentItem(position);
            }
        });
        // The header numbers are refreshed on each page change. showPaper sets them for page 0
        // itself.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumbers(position);
            }
        });
        // The load is asynchronous, so questions stays null until showPaper runs, and onClick
        // checks it before hand-in.
        loadPaper();
    }

    /** 取试卷 */
    protected void loadPaper() {
        RequestParams params = new RequestParams();
        params.put("courseId", courseId);
        params.put("cusId", PreferencesUtils.getUserId(this));
        params.put("kpointId", kpointId);
        params.put("paperId", paperId);
        client.post(ExamAddress.TOEXAMPAPER, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                showPaper(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the screen stays empty and questions stays null, so hand-in taps are
                // ignored.
                ConstantUtils.showMsg(BeginExamPaperActivity.this, "试卷加载失败");
            }
        });
    }

    /** 显示 TOEXAMPAPER 的应答 {success, entity{msg, name, questions}} */
    protected void showPaper(String response) {
        // The entity is read before the success check so its msg can be shown on failure. If the
        // entity is absent, the top-level message is shown instead.
        JSONObject json = JSON.parseObject(response);
        JSONObject paper = json.getJSONObject("entity");
        if (!json.getBooleanValue("success")) {
            ConstantUtils.showMsg(this, paper == null ? json.getString("message") : paper.getString("msg"));
            return;
        }
        // answers is sized to the question count and filled with "" so that every later isEmpty or
        // contains call gets a non-null string. Both adapters read answers, so it must be filled
        // before they are set.
        questions = paper.getJSONArray("questions");
        answers = new String[questions.size()];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = "";
        }
        // This fills the title only when the caller passed no examName.
        if (TextUtils.isEmpty(title.getText())) {
            title.setText(paper.getString("name"));
        }
        viewPager.setAdapter(new QuestionAdapter());
        gridViewOne.setAdapter(new CardAdapter(this, false));
        // Page 0 gets its numbers here because no page change has happened yet.
        showNumbers(0);
        // The timer starts only while the activity is alive. Once onDestroy has run, nothing would
        // remove the tick.
        if (!isDestroyed()) {
            handler.post(tick);
        }
    }

    /** 题号, 题型和本题型中的题号 */
    private void showNumbers(int position) {
        // Counts the questions that share this question's type across the whole paper: ofType is
        // the total and inType counts those up to and including position. For example, types
        // [1,1,2,1] at position 1 give inType 2 and ofType 3, shown as "2/3".
        JSONObject q = questions.getJSONObject(position);
        int type = q.getIntValue("type");
        int inType = 0, ofType = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.getJSONObject(i).getIntValue("type") == type) {
                ofType++;
                if (i <= position) {
                    inType++;
                }
            }
        }
        currentNumber.setText(String.valueOf(position + 1));
        allNumber.setText("/" + questions.size());
        // TYPES is indexed by the raw type, so the type must be 0 to 3. A type of 0 shows an empty
        // label.
        examType.setText(TYPES[type]);
        typeNumber.setText(String.valueOf(inType));
        typeAllnumber.setText("/" + ofType);
        // Shows the question's own score, for example "(5分)".
        bracketText.setText("(" + q.getIntValue("score") + "分)");
    }

    @Override
    public void onClick(View v) {
        if (v == leftLayout) {
            // Back closes the screen without submitting, and the answers are not stored anywhere.
            finish();
        } else if (v == sideMenu) {
            gridViewLayout.setVisibility(gridViewLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v == handInText && questions != null) {
            // Counts the blank answers. For example, 2 blanks out of 10 bring up the confirm
            // dialog, while 0 blanks submit straight away.
            int empty = 0;
            for (String a : answers) {
                if (a.isEmpty()) {
                    empty++;
                }
            }
            if (empty == 0) {
                handIn();
            } else {
                new AlertDialog.Builder(this).setMessage("还有" + empty + "题未作答，确定交卷吗？")
                        .setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handIn();
                            }
                        })
                        .setNegativeButton("继续答题", null)
                        .show();
            }
        }
    }

    /** 交卷: 服务器判分, 成功后打开练习报告 */
    protected void handIn() {
        // Returns at once while a request is pending, so a double tap or a confirm from the dialog
        // does not post twice.
        if (submitting) {
            return;
        }
        submitting = true;
        JSONObject answerJson = new JSONObject();
        // Answers are keyed by each question's id, not by position, for example
        // {"17":"AB","18":""}. Blank answers are sent as "". If two questions shared an id, the
        // later answer would replace the earlier one.
        for (int i = 0; i < answers.length; i++) {
            answerJson.put(questions.getJSONObject(i).getString("id"), answers[i]);
        }
        RequestParams params = new RequestParams();
        params.put("cusId", PreferencesUtils.getUserId(this));
        params.put("paperId", paperId);
        params.put("courseId", courseId);
        params.put("kpointId", kpointId);
        params.put("answerJson", answerJson.toJSONString());
        client.post(ExamAddress.SUBMITEXAMPAPER, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject json = JSON.parseObject(responseString);
                if (json.getBooleanValue("success")) {
                    Intent intent = new Intent(BeginExamPaperActivity.this, PracticeReportActivity.class);
                    // The report opens with the id from the submit reply's entity, not with the
                    // original paperId, and then this screen closes.
                    intent.putExtra("paperId", json.getJSONObject("entity").getIntValue("id"));
                    startActivity(intent);
                    finish();
                } else {
                    // Re-enables hand-in so the user can retry after a rejected submit. The
                    // failure branch below does the same after a network error.
                    submitting = false;
                    ConstantUtils.showMsg(BeginExamPaperActivity.this, json.getString("message"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                submitting = false;
                ConstantUtils.showMsg(BeginExamPaperActivity.this, "交卷失败，请重试");
            }
        });
    }

    /** 交卷后: 答题卡换成判定卡 (gridViewTwo), 不能再交 */
    protected void showResults(int[] results) {
        // Once results is set, option taps in QuestionAdapter are ignored and the card shows
        // judgement colours. results must hold one entry per question, in question order.
        this.results = results;
        // Stops the timer, so the time display stops at its last value.
        handler.removeCallbacks(tick);
        gridViewOne.setVisibility(View.GONE);
        handInText.setVisibility(View.GONE);
        gridViewTwo.setVisibility(View.VISIBLE);
        gridViewTwo.setAdapter(new CardAdapter(this, true));
        gridViewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the handler stops re-posting after the screen closes.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    /** 一页一题: 题干和选项 (单选/判断单选, 多选可多勾); 页的 tag 是题号 */
    private class QuestionAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is built in code every time it is instantiated. Its checks are restored
            // from answers[position], so a page that is left and revisited keeps its selection.
            JSONObject q = questions.getJSONObject(position);
            final JSONArray options = q.getJSONArray("options");
            // Only type 2 allows several choices. Every other type, true/false included, uses
            // single-choice mode.
            boolean multiple = q.getIntValue("type") == 2;
            LinearLayout page = new LinearLayout(BeginExamPaperActivity.this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setTag(position);
            TextView content = new TextView(BeginExamPaperActivity.this);
            content.setPadding(30, 30, 30, 30);
            content.setText((position + 1) + ". " + q.getString("content"));
            page.addView(content);
            String[] labels = new String[options.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = options.getJSONObject(i).getString("key") + ". " + options.getJSONObject(i).getString("content");
            }
            final ListView list = new ListView(BeginExamPaperActivity.this);
            list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(BeginExamPaperActivity.this, multiple
                    ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, labels));
            for (int i = 0; i < labels.length; i++) {
                // Checks are restored by a substring test: an option is checked if its key occurs
                // in the stored answer. For example, the answer "AC" checks A and C.
                list.setItemChecked(i, answers[position].contains(options.getJSONObject(i).getString("key")));
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                    // After showResults, taps no longer change the stored answers.
                    if (results != null) {
                        return;
                    }
                    // Rebuilds the answer from every checked row in option order, so picking C and
                    // then A still stores "AC". Unchecking everything stores "", which counts as
                    // unanswered.
                    StringBuilder answer = new StringBuilder();
                    SparseBooleanArray checked = list.getCheckedItemPositions();
                    for (int i = 0; i < options.size(); i++) {
                        if (checked.get(i)) {
                            answer.append(options.getJSONObject(i).getString("key"));
                        }
                    }
                    // After this the answer card is refreshed, so the question's number turns blue
                    // or back to grey.
                    answers[position] = answer.toString();
                    ((CardAdapter) gridViewOne.getAdapter()).notifyDataSetChanged();
                }
            });
            page.addView(list);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page's views are dropped when it is removed from the pager. Its selection survives
            // only through answers.
            container.removeView((View) object);
        }
    }

    /** 答题卡: 已答蓝, 未答灰; 判定卡: 对绿, 错红, 未答灰 */
    private class CardAdapter extends ArrayAdapter<String> {
        /**
         * false colours each number by whether it is answered, and true colours it by results.
         */
        private final boolean judged;

        CardAdapter(Context context, boolean judged) {
            super(context, android.R.layout.simple_list_item_1);
            this.judged = judged;
            // The labels run from 1 to n, so each item position equals its question index.
            for (int i = 1; i <= questions.size(); i++) {
                add(String.valueOf(i));
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views may be reused, so the background is set on every call rather than only for
            // coloured items.
            View v = super.getView(position, convertView, parent);
            // Grey is the default in both modes. In judged mode 1 gives green, 2 gives red and any
            // other value gives grey, so results {1,2,0} colour the numbers green, red and grey.
            int color = R.color.Gray;
            if (judged) {
                color = results[position] == 1 ? R.color.color_3AC569 : results[position] == 2 ? R.color.color_FF2F2F : R.color.Gray;
            } else if (!answers[position].isEmpty()) {
                color = R.color.color_button;
            }
            v.setBackgroundResource(color);
            return v;
        }
    }
}
