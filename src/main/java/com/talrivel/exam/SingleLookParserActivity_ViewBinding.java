/*
 * Binds the views of a SingleLookParserActivity layout to the activity's fields and later clears
 * them. The constructor looks up each view by id under a root view, checks that it has the
 * declared type and assigns it to the matching field. unbind nulls the same fields. The instance
 * holds the activity between these two calls, so unbind succeeds only once.
 */
package com.talrivel.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.view.NoScrollListView;
import com.talrivel.zhishang.R;

public class SingleLookParserActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already gone.
   */
  private SingleLookParserActivity target;

  @UiThread
  public SingleLookParserActivity_ViewBinding(SingleLookParserActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content can be
    // found. setContentView must run first, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleLookParserActivity_ViewBinding(SingleLookParserActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent under the root or the view has
    // another class. The quoted string names the field in that error message.
    target.sideMenu = Utils.findRequiredViewAsType(source, R.id.side_menu, "field 'sideMenu'", ImageView.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    // This id comes from org.litepal.R, not from the app's own R class like the others. The lookup
    // succeeds only if the layout uses that same id value.
    target.title = Utils.findRequiredViewAsType(source, org.litepal.R.id.title, "field 'title'", TextView.class);
    target.questionName = Utils.findRequiredViewAsType(source, R.id.question_name, "field 'questionName'", TextView.class);
    // NoScrollListView is cast directly, so the layout must declare that class, not a plain
    // ListView.
    target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", NoScrollListView.class);
    target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'rightAnswer'", TextView.class);
    target.myAnswer = Utils.findRequiredViewAsType(source, R.id.my_answer, "field 'myAnswer'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.myAnswerLayout = Utils.findRequiredViewAsType(source, R.id.my_answer_layout, "field 'myAnswerLayout'", LinearLayout.class);
    target.questionParser = Utils.findRequiredViewAsType(source, R.id.question_parser, "field 'questionParser'", TextView.class);
    target.questionNote = Utils.findRequiredViewAsType(source, R.id.question_note, "field 'questionNote'", TextView.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answerLayout, "field 'answerLayout'", LinearLayout.class);
    target.discussMyAnswer = Utils.findRequiredViewAsType(source, R.id.discuss_myAnswer, "field 'discussMyAnswer'", TextView.class);
    target.discussLayout = Utils.findRequiredViewAsType(source, R.id.discuss_layout, "field 'discussLayout'", LinearLayout.class);
    target.completionNull = Utils.findRequiredViewAsType(source, R.id.completion_null, "field 'completionNull'", TextView.class);
    target.completionListView = Utils.findRequiredViewAsType(source, R.id.completionListView, "field 'completionListView'", NoScrollListView.class);
    target.completionLayout = Utils.findRequiredViewAsType(source, R.id.completion_layout, "field 'completionLayout'", LinearLayout.class);
    target.completionParserList = Utils.findRequiredViewAsType(source, R.id.completion_parser_list, "field 'completionParserList'", NoScrollListView.class);
    // analysisName is a WebView, unlike the other text fields, which are TextViews.
    target.analysisName = Utils.findRequiredViewAsType(source, R.id.analysis_name, "field 'analysisName'", WebView.class);
    target.typeImage = Utils.findRequiredViewAsType(source, R.id.typeImage, "field 'typeImage'", ImageView.class);
    target.recordNote = Utils.findRequiredViewAsType(source, R.id.recordNote, "field 'recordNote'", TextView.class);
    target.questionParserLayout = Utils.findRequiredViewAsType(source, R.id.question_parser_layout, "field 'questionParserLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleLookParserActivity target = this.target;
    // A second unbind call lands here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before the fields are nulled, so the check above catches any later call
    // even though the local copy is still used below.
    this.target = null;

    // Nulling every field drops the activity's references to the old view hierarchy.
    target.sideMenu = null;
    target.leftLayout = null;
    target.title = null;
    target.questionName = null;
    target.questionList = null;
    target.rightAnswer = null;
    target.myAnswer = null;
    target.rightImage = null;
    target.myAnswerLayout = null;
    target.questionParser = null;
    target.questionNote = null;
    target.answerLayout = null;
    target.discussMyAnswer = null;
    target.discussLayout = null;
    target.completionNull = null;
    target.completionListView = null;
    target.completionLayout = null;
    target.completionParserList = null;
    target.analysisName = null;
    target.typeImage = null;
    target.recordNote = null;
    target.questionParserLayout = null;
  }
}
