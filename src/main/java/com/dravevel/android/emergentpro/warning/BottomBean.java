/*
 * Holds one entry of the lower warning list. WeatherWainActivity.parseBottomData fills its string
 * fields from the list response. The list adapter shows the title, diqu, time and image. A tap
 * copies title, imgurl, fasongdiqu, time, describe and scenicStr into the bundle for the detail
 * screen.
 */
package com.dravevel.android.emergentpro.warning;

public class BottomBean {

    private String title;
    private String imgurl;
    private String describe;
    private String time;
    /**
     * Set from the entry's "cityName", while fasongdiqu takes its "name"; every bean split from
     * one entry shares both values, as well as time.
     */
    private String diqu;
    private String fasongdiqu;
    private int leve;
    /**
     * Scenic names joined with commas and no trailing comma, e.g. ["A","B"] becomes "A,B"; empty
     * text when the array is empty.
     */
    private String scenicStr;


    public String getScenicStr() {
        return scenicStr;
    }

    public void setScenicStr(String scenicStr) {
        this.scenicStr = scenicStr;
    }

    public int getLeve() {
        return leve;
    }

    public void setLeve(int leve) {
        this.leve = leve;
    }

    public String getFasongdiqu() {
        return fasongdiqu;
    }

    public void setFasongdiqu(String fasongdiqu) {
        this.fasongdiqu = fasongdiqu;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiqu() {
        return diqu;
    }

    public void setDiqu(String diqu) {
        this.diqu = diqu;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
