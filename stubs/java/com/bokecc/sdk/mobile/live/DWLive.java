// Stand-in for the CC live SDK's DWLive: keeps the login parameters; no live service is reached.
package com.bokecc.sdk.mobile.live;

import android.content.Context;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.widget.DocView;

/**
 * The live room client. Logging in reaches no server: it calls the login listener back with the
 * room as given. The room is this process: a chat message or question sent is handed straight to
 * the room's listener, under the viewer name logged in with.
 */
public class DWLive {

    private static final DWLive INSTANCE = new DWLive();

    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private DWLiveListener liveListener;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo loginInfo) {
        this.loginListener = listener;
        this.loginInfo = loginInfo;
    }

    /** Whether to use https; there is no connection here, so it changes nothing. */
    public void setSecure(boolean secure) {
    }

    /** Logs in with the parameters set before: onLogin for the room, viewer and template. */
    public void startLogin() {
        if (loginListener != null) {
            loginListener.onLogin(new TemplateInfo(), new Viewer(), new RoomInfo(),
                    new PublishInfo());
        }
    }

    /** Joins the room logged into: its messages go to {@code listener}; there are no slides to show. */
    public void setDWLivePlayParams(DWLiveListener listener, Context context, DocView docView) {
        this.liveListener = listener;
    }

    /** Leaves the room: no more messages reach the listener. */
    public void stop() {
        liveListener = null;
    }

    /** Sends a chat message to everyone in the room. */
    public void sendPublicChatMsg(String msg) {
        if (liveListener != null) {
            liveListener.onPublicChatMessage(new ChatMessage(viewerName(), msg));
        }
    }

    /** Asks the teacher a question; the room's Q&A list receives it. */
    public void sendQuestionMsg(String question) {
        if (liveListener != null) {
            liveListener.onQuestion(new Question(viewerName(), question));
        }
    }

    private String viewerName() {
        return loginInfo == null ? "" : loginInfo.getViewerName();
    }
}
