/*
 * Holds one measurement record: an id, a creation date, a pics string and a work fee, each with a
 * plain getter and setter.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class MeasureInfoEntity implements Serializable {
    private String create_date;
    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private String pics;
    /**
     * Kept as text; any numeric use must parse it.
     */
    private String work_fee;

    public String getCreate_date() {
        return create_date;
    }

    public long getId() {
        return id;
    }

    public String getPics() {
        return pics;
    }

    public String getWork_fee() {
        return work_fee;
    }


    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setWork_fee(String work_fee) {
        this.work_fee = work_fee;
    }
}
