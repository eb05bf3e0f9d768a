// Stand-in for the CC live SDK's Question (a viewer's question to the teacher).
package com.bokecc.sdk.mobile.live.pojo;

public class Question {

    private final String questionUserName;
    private final String content;

    public Question(String questionUserName, String content) {
        this.questionUserName = questionUserName;
        this.content = content;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public String getContent() {
        return content;
    }
}
