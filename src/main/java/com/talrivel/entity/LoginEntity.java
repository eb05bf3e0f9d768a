/*
 * Holds a login reply as one Serializable object; the nested MemberBean implements Serializable as
 * well, so both travel together under Java serialization.
 */
package com.talrivel.entity;

import java.io.Serializable;

/**
 * Login result: the user, session time (memTime), avatar and PLUS membership (null if none).
 */
public class LoginEntity implements Serializable {
    /**
     * Java serialization writes every non-transient field, so serializing a LoginEntity requires
     * the EntityPublic in user to be serializable too, or writeObject throws
     * NotSerializableException.
     */
    private EntityPublic user;
    private String memTime;
    private String avatar;
    private MemberBean member;

    public EntityPublic getUser() {
        return user;
    }

    public void setUser(EntityPublic user) {
        this.user = user;
    }

    public String getMemTime() {
        return memTime;
    }

    public void setMemTime(String memTime) {
        this.memTime = memTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    /**
     * PLUS membership; endDate "yyyy-MM-dd hh:mm:ss".
     */
    public static class MemberBean implements Serializable {
        /**
         * endDate is kept as an unparsed String, so checking whether membership has lapsed means
         * parsing it first.
         */
        private String endDate;

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
