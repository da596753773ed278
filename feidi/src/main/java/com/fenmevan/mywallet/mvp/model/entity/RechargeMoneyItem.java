/*
 * A top-up amount and its bonus, both settable, plus a customMoney string that has only a getter.
 */
package com.fenmevan.mywallet.mvp.model.entity;

/** A preset top-up amount and the bonus it brings. */
public class RechargeMoneyItem {
    private float money;
    private float tip;
    private String customMoney;

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getTip() {
        return tip;
    }

    public void setTip(float tip) {
        this.tip = tip;
    }

    public String getCustomMoney() {
        return customMoney;
    }
}
