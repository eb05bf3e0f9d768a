/*
 * Holds the signed-in user's account data: a numeric id, account and password strings, an
 * enterprise id, three forms of name, a mobile number, an avatar and a plus flag. Every member is
 * a getter or setter with no checks, so any value, null included, is accepted.
 */
package com.talrivel.entity;

/**
 * The logged-in user kept in preferences.
 */
public class UserModel {
    /**
     * id is an int and reads as 0 when never set, whereas enterpriseId is a String.
     */
    private int id;
    private String account;
    private String password;
    private String enterpriseId;
    /**
     * name, englishName and nickname are three separate fields. Nothing here picks one of them as
     * the display name or falls back from one to another.
     */
    private String name;
    private String englishName;
    private String nickname;
    private String mobile;
    private String avatar;
    /**
     * plus is a primitive boolean, so an unset value reads as false.
     */
    private boolean plus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isPlus() {
        return plus;
    }

    public void setPlus(boolean plus) {
        this.plus = plus;
    }
}
