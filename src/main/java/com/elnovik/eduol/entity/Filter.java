package com.elnovik.eduol.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The questions of one chapter or paper, split by question type (questionId -> typeId), with the
 * chapter's done questions. The maps are raw because callers read them as Map<Integer,Integer>,
 * Map<String,Integer> and Map<Integer,String>.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Filter implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Chapter or paper id. */
    private Integer subid;
    private Integer quesIdTypessize;
    private Inforproblem inforprobm;
    /** Single choice. */
    private Map tidanMap = new LinkedHashMap();
    /** Multiple choice. */
    private Map tiduoMap = new LinkedHashMap();
    /** Judge. */
    private Map tipanMap = new LinkedHashMap();
    /** Indefinite choice. */
    private Map tibuMap = new LinkedHashMap();
    /** Short answer. */
    private Map tijianeMap = new LinkedHashMap();
    /** All questions; null unless set. */
    private Map secrenmap;

    public Filter() {
    }

    public Integer getSubid() {
        return subid;
    }

    public void setSubid(Integer subid) {
        this.subid = subid;
    }

    public Integer getQuesIdTypessize() {
        return quesIdTypessize;
    }

    public void setQuesIdTypessize(Integer quesIdTypessize) {
        this.quesIdTypessize = quesIdTypessize;
    }

    public Inforproblem getInforprobm() {
        return inforprobm;
    }

    public void setInforprobm(Inforproblem inforprobm) {
        this.inforprobm = inforprobm;
    }

    public Map getTidanMap() {
        return tidanMap;
    }

    public void setTidanMap(Map tidanMap) {
        this.tidanMap = tidanMap;
    }

    public Map getTiduoMap() {
        return tiduoMap;
    }

    public void setTiduoMap(Map tiduoMap) {
        this.tiduoMap = tiduoMap;
    }

    public Map getTipanMap() {
        return tipanMap;
    }

    public void setTipanMap(Map tipanMap) {
        this.tipanMap = tipanMap;
    }

    public Map getTibuMap() {
        return tibuMap;
    }

    public void setTibuMap(Map tibuMap) {
        this.tibuMap = tibuMap;
    }

    public Map getTijianeMap() {
        return tijianeMap;
    }

    public void setTijianeMap(Map tijianeMap) {
        this.tijianeMap = tijianeMap;
    }

    /**
     * All questions. When none were set (the chapter screen sets only the type maps), a new map
     * joining the five type maps in type order.
     */
    public Map getSecrenmap() {
        if (secrenmap != null) {
            return secrenmap;
        }
        Map all = new LinkedHashMap();
        Map[] types = {tidanMap, tiduoMap, tipanMap, tibuMap, tijianeMap};
        for (Map m : types) {
            if (m != null) {
                all.putAll(m);
            }
        }
        return all;
    }

    public void setSecrenmap(Map secrenmap) {
        this.secrenmap = secrenmap;
    }
}
