/*
 * Mutable record of four values: a long id, an int score and two strings, each with a plain getter
 * and setter. toString joins all four into one bracketed line, e.g. EvaluateBean [id=7,
 * tcer_bz_time=null, tcer_score=4, tcer_bz=null] when only id and score are set.
 */
package com.evrenix.evrenix.bean;

public class EvaluateBean {
    private long id;
    private String tcer_bz_time;
    private int tcer_score;
    private String tcer_bz;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTcer_bz_time() {
        return tcer_bz_time;
    }

    public void setTcer_bz_time(String tcer_bz_time) {
        this.tcer_bz_time = tcer_bz_time;
    }

    public int getTcer_score() {
        return tcer_score;
    }

    public void setTcer_score(int tcer_score) {
        this.tcer_score = tcer_score;
    }

    public String getTcer_bz() {
        return tcer_bz;
    }

    public void setTcer_bz(String tcer_bz) {
        this.tcer_bz = tcer_bz;
    }

    @Override
    public String toString() {
        return "EvaluateBean [id=" + id + ", tcer_bz_time=" + tcer_bz_time
                + ", tcer_score=" + tcer_score + ", tcer_bz=" + tcer_bz + "]";
    }
}
