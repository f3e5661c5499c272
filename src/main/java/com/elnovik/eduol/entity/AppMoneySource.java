/*
 * One way to earn coins, with its memo text and its reward, which is null when absent.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A way to earn coins.
 */
public class AppMoneySource implements Serializable {

    private static final long serialVersionUID = 1L;

    private String memo;
    private Integer xkwMoney;

    public String getMemo() {
        return memo;
    }

    public Integer getXkwMoney() {
        return xkwMoney;
    }
}
