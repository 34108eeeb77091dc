/*
 * One row of the upper summary table: a title and the count for each of five signal colours.
 * parseTopData fills a row from the "total" of values 1 to 5 of one data item. It also puts an
 * all-zero row first, whose numbers are never shown because the adapter draws headers at position
 * 0.
 */
package com.dravevel.android.emergentpro.warning;

public class WarnBean {
    private String title;
    private int whiteNum;
    private int buleNum;
    private int yellowNum;
    private int orangeNum;
    private int redNum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWhiteNum() {
        return whiteNum;
    }

    public void setWhiteNum(int whiteNum) {
        this.whiteNum = whiteNum;
    }

    public int getBuleNum() {
        return buleNum;
    }

    public void setBuleNum(int buleNum) {
        this.buleNum = buleNum;
    }

    public int getYellowNum() {
        return yellowNum;
    }

    public void setYellowNum(int yellowNum) {
        this.yellowNum = yellowNum;
    }

    public int getOrangeNum() {
        return orangeNum;
    }

    public void setOrangeNum(int orangeNum) {
        this.orangeNum = orangeNum;
    }

    public int getRedNum() {
        return redNum;
    }

    public void setRedNum(int redNum) {
        this.redNum = redNum;
    }
}
