/*
 * One top-up record whose server fields are read-only, plus a checked flag that starts false and
 * changes only through setChecked, so the selection state lives on the item itself.
 */
package com.fenmevan.mywallet.mvp.model.entity;

/** A top-up of the passenger's balance; checked while the history is being edited. */
public class MyselfRechargeItem {
    private String id;
    private String mobile;
    private int pay_mode;
    private String update_time;
    private String x_total_fee;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public int getPay_mode() {
        return pay_mode;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getX_total_fee() {
        return x_total_fee;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
