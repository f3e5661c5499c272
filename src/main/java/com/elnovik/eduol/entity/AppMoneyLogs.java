/*
 * One coin log line as parsed by Gson, with a title, an amount and a time.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A line of the coin log.
 */
public class AppMoneyLogs implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * This is a plain int, so a missing amount reads as 0 rather than null.
     */
    private int xkwMoney;
    /** "yyyy-MM-dd HH:mm:ss". */
    private String dtime;

    public String getTitle() {
        return title;
    }

    public int getXkwMoney() {
        return xkwMoney;
    }

    public String getDtime() {
        return dtime;
    }
}
