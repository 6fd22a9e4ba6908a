/*
 * Plain data holder for one CHARTENTRY row; it has no session, relations or DAO methods, so it
 * behaves the same whether or not a DAO loaded it.
 */
package com.valrovex.miraijapanese.dao;

/**
 * Entity mapped to table CHARTENTRY.
 */
public class CHARTENTRY {

    /**
     * Primary key, a primitive long, so a new instance holds 0 until it is set.
     */
    private long ENTRYID;
    /**
     * The remaining fields are wrapper or String types, so null means the column held NULL.
     */
    private Integer ENTRYNUM;
    private Integer ROW;
    private Integer SECTION;
    private String TEXT1;
    private String TEXT2;
    private String TEXT3;

    public CHARTENTRY() {
    }

    public CHARTENTRY(long ENTRYID) {
        this.ENTRYID = ENTRYID;
    }

    public CHARTENTRY(long ENTRYID, Integer ENTRYNUM, Integer ROW, Integer SECTION, String TEXT1, String TEXT2, String TEXT3) {
        this.ENTRYID = ENTRYID;
        this.ENTRYNUM = ENTRYNUM;
        this.ROW = ROW;
        this.SECTION = SECTION;
        this.TEXT1 = TEXT1;
        this.TEXT2 = TEXT2;
        this.TEXT3 = TEXT3;
    }

    public long getENTRYID() {
        return this.ENTRYID;
    }

    public void setENTRYID(long ENTRYID) {
        this.ENTRYID = ENTRYID;
    }

    public Integer getENTRYNUM() {
        return this.ENTRYNUM;
    }

    public void setENTRYNUM(Integer ENTRYNUM) {
        this.ENTRYNUM = ENTRYNUM;
    }

    public Integer getROW() {
        return this.ROW;
    }

    public void setROW(Integer ROW) {
        this.ROW = ROW;
    }

    public Integer getSECTION() {
        return this.SECTION;
    }

    public void setSECTION(Integer SECTION) {
        this.SECTION = SECTION;
    }

    public String getTEXT1() {
        return this.TEXT1;
    }

    public void setTEXT1(String TEXT1) {
        this.TEXT1 = TEXT1;
    }

    public String getTEXT2() {
        return this.TEXT2;
    }

    public void setTEXT2(String TEXT2) {
        this.TEXT2 = TEXT2;
    }

    public String getTEXT3() {
        return this.TEXT3;
    }

    public void setTEXT3(String TEXT3) {
        this.TEXT3 = TEXT3;
    }

}
