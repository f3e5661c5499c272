/*
 * Describes one course package for sale: name, small and large pictures, config text, discounted
 * price and its info, valid days, lesson count, banxingType with its name, teachers and
 * xkwMoneyPercent. The class has no setter and no declared constructor, so an instance made with
 * new keeps nulls and zeros.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A purchasable item (course package).
 */
public class Item implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String kcname;
    private String picUrl;
    private String bigPicUrl;
    private String config;
    /**
     * Primitive int, so a price that was never filled reads as 0 rather than null.
     */
    private int disPrice;
    private String disInfo;
    /** Valid days. */
    private Integer kcValid;
    /** Lesson count. */
    private Integer keshi;
    private Integer banxingType;
    private String banxingTypeName;
    /**
     * Returned by its getter as the same list, not a copy, and null until filled.
     */
    private List<Teacher> teachers;
    /** Share of the price payable in coins. */
    private double xkwMoneyPercent;

    public Integer getId() {
        return id;
    }

    public String getKcname() {
        return kcname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public String getConfig() {
        return config;
    }

    public int getDisPrice() {
        return disPrice;
    }

    public String getDisInfo() {
        return disInfo;
    }

    public Integer getKcValid() {
        return kcValid;
    }

    public Integer getKeshi() {
        return keshi;
    }

    public Integer getBanxingType() {
        return banxingType;
    }

    public String getBanxingTypeName() {
        return banxingTypeName;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public double getXkwMoneyPercent() {
        return xkwMoneyPercent;
    }
}
