/*
 * Data holder for a list of answers. The outer bean wraps the result array, and each entry carries
 * the answer text, its time and a nested author profile; every value is only stored and returned.
 */
package com.talrivel.entity;

import java.util.List;

/**
 * Q&A answers (ANSWERLIST): {"result":[{content,addTime,userExpandDto{nickname,avatar}}]}.
 */
public class AnswerBean {
    /**
     * Stays null until setResult is called, so check it before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One answer and who wrote it.
     */
    public static class ResultBean {
        private String content;
        /**
         * The time is kept as the raw string, and nothing here parses or formats it.
         */
        private String addTime;
        /**
         * Author data sits one level down, reached through getUserExpandDto().getNickname(), so
         * the middle object needs a null check first.
         */
        private UserExpandDtoBean userExpandDto;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public UserExpandDtoBean getUserExpandDto() {
            return userExpandDto;
        }

        public void setUserExpandDto(UserExpandDtoBean userExpandDto) {
            this.userExpandDto = userExpandDto;
        }

        /**
         * The answering user's public profile.
         */
        public static class UserExpandDtoBean {
            private String nickname;
            private String avatar;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
