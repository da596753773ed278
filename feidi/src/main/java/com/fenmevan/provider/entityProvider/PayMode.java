package com.fenmevan.provider.entityProvider;

/** A pay mode the server offers (1 Alipay, 2 WeChat, 9 UnionPay, 10 balance), with its name, tag and note. */
public class PayMode {
    private int pay_mode;
    private String name;
    private String tag;
    private String content;

    public int getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }
}
