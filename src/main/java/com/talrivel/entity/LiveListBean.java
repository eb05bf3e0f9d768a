/*
 * Maps the voice-live notice reply: a success flag, then a ResultBean pairing the user's roleType
 * with a VoiceLive that holds the host's nickname and avatar, two chat room ids, text, image and
 * times. Callers read the live through getResult().getVoiceLive(), and each step returns null when
 * the reply lacks it.
 */
package com.talrivel.entity;

/**
 * Voice-live notice (NOTICELIVEDETAILS): {"success":true,"result":{"voiceLive":{..}}}.
 */
public class LiveListBean {
    /**
     * success is false whenever the key is absent, the same as an explicit false.
     */
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Holds the live and the user's role in it (above 1 = may speak).
     */
    public static class ResultBean {
        private VoiceLive voiceLive;
        /**
         * roleType reads 0 when absent; under the above-1 rule a value of 2 qualifies, while 1 and
         * the default 0 do not, so a missing role leaves the user without speaking rights.
         */
        private int roleType;

        public VoiceLive getVoiceLive() {
            return voiceLive;
        }

        public void setVoiceLive(VoiceLive voiceLive) {
            this.voiceLive = voiceLive;
        }

        public int getRoleType() {
            return roleType;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }
    }

    /**
     * The voice live shown on the notice page.
     */
    public static class VoiceLive {
        /**
         * id is an int, unlike the two chat room ids, which are Strings and are stored unchanged.
         */
        private int id;
        private String nickName;
        private String avatar;
        /**
         * chatRoomId and qaChatRoomId are independent fields with no link enforced between them,
         * and either may be null when the reply omits it.
         */
        private String chatRoomId;
        private String qaChatRoomId;
        private String title;
        private String content;
        private String activityImage;
        /**
         * startTime and endTime are Strings with no format or ordering check, so comparing them
         * needs parsing first.
         */
        private String startTime;
        private String endTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getChatRoomId() {
            return chatRoomId;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public String getQaChatRoomId() {
            return qaChatRoomId;
        }

        public void setQaChatRoomId(String qaChatRoomId) {
            this.qaChatRoomId = qaChatRoomId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getActivityImage() {
            return activityImage;
        }

        public void setActivityImage(String activityImage) {
            this.activityImage = activityImage;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
