/*
 * Account profile with login name, password, nickname, contact and identity fields, avatar URL,
 * xkwMoney, ifVip, ranking, a DialMSg, an OrderDetial and a list of per-sub-course scores. The
 * profile fields, password, xkwMoney and the score list have setters. The id, account, avatar,
 * ifVip, ranking and the two nested objects can only be read.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The account.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String account;
    private String password;
    private String nickName;
    private String phone;
    private String qq;
    private String email;
    private String fullName;
    private String idCard;
    private String smalImageUrl;
    /**
     * Primitive ints, so unset xkwMoney and ifVip read as 0, not null.
     */
    private int xkwMoney;
    private int ifVip;
    /**
     * Boxed, so it may be null where the two fields above cannot be.
     */
    private Integer ranking;
    private DialMSg dialMSg;
    private OrderDetial orderDetial;
    /**
     * The getter and setter pass this list reference through without copying, so edits to it
     * change the account's scores.
     */
    private List<UserColligationScore> userColligationScores;

    public Integer getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSmalImageUrl() {
        return smalImageUrl;
    }

    public int getXkwMoney() {
        return xkwMoney;
    }

    public void setXkwMoney(int xkwMoney) {
        this.xkwMoney = xkwMoney;
    }

    public int getIfVip() {
        return ifVip;
    }

    public Integer getRanking() {
        return ranking;
    }

    public DialMSg getDialMSg() {
        return dialMSg;
    }

    public OrderDetial getOrderDetial() {
        return orderDetial;
    }

    public List<UserColligationScore> getUserColligationScores() {
        return userColligationScores;
    }

    public void setUserColligationScores(List<UserColligationScore> userColligationScores) {
        this.userColligationScores = userColligationScores;
    }
}
