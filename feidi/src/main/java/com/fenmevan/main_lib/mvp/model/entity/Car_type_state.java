/*
 * Describes a car type's service state and pricing settings. Service switches arrive as strings,
 * and the is...Open helpers turn five of them into booleans by comparing with SUCCESS, while the
 * other status strings are only read through getters. Deposit figures, coordinates, a car code and
 * two integer counters sit alongside as plain values with no derived logic.
 */
package com.fenmevan.main_lib.mvp.model.entity;

public class Car_type_state {
    private String id;
    private String name;
    //taxi
    private String status;
    //rent
    private String rent_status;
    //access
    private String access_status;
    //recharge
    private String recharge_status;

    /**
     * Further status strings; like status, rent_status and recharge_status, these have no boolean
     * helper.
     */
    private String invoice_status;
    private String audit_type;

    private String mobile;

    private String comfortable;
    private String business;
    private String luxurious;
    private String transfer;
    private String economy;

    /**
     * The deposit values default to 0 when never set, and no method here combines them.
     */
    private double deposit_price_proportion;//押金金额比例
    private int  deposit_time;//扣留分钟
    private double deposit_deduct;//扣留按次分钟金额

    /**
     * Plain doubles with no scaling applied, unlike the coordinates divided by one million in
     * SelectAddressModel.
     */
    private double lng;
    private double lat;

    private String car_code;
    /**
     * Plain integer fields with no helper logic, defaulting to 0 when never set.
     */
    private int efuel_c;

    private int  ffuel_c;

    public int getEfuel_c() {
        return efuel_c;
    }

    public void setEfuel_c(int efuel_c) {
        this.efuel_c = efuel_c;
    }

    public int getFfuel_c() {
        return ffuel_c;
    }

    public void setFfuel_c(int ffuel_c) {
        this.ffuel_c = ffuel_c;
    }


    /**
     * The one string value that counts as open; any other string, including null, reads as closed.
     */
    public static final String SUCCESS = "1";

    /**
     * The constant sits on the left, so a null field returns false instead of throwing, e.g.
     * economy "1" gives true while "0" or null gives false.
     */
    public boolean isEconomyOpen(){
        return SUCCESS.equals(economy);
    }

    public boolean isComfortableOpen(){
        return SUCCESS.equals(comfortable);
    }

    public boolean isBusinessOpen(){
        return SUCCESS.equals(business);
    }

    public boolean isLuxuriousOpen(){
        return SUCCESS.equals(luxurious);
    }

    /**
     * Reads access_status, the same field getAccess_status returns, whereas the four checks above
     * read the service-name fields.
     */
    public boolean isAccessOpen(){
        return SUCCESS.equals(access_status);
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRent_status() {
        return rent_status;
    }

    public void setRent_status(String rent_status) {
        this.rent_status = rent_status;
    }

    public String getAccess_status() {
        return access_status;
    }

    public void setAccess_status(String access_status) {
        this.access_status = access_status;
    }

    public String getRecharge_status() {
        return recharge_status;
    }

    public void setRecharge_status(String recharge_status) {
        this.recharge_status = recharge_status;
    }

    public String getInvoice_status() {
        return invoice_status;
    }

    public void setInvoice_status(String invoice_status) {
        this.invoice_status = invoice_status;
    }

    public String getAudit_type() {
        return audit_type;
    }

    public void setAudit_type(String audit_type) {
        this.audit_type = audit_type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getComfortable() {
        return comfortable;
    }

    public void setComfortable(String comfortable) {
        this.comfortable = comfortable;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getLuxurious() {
        return luxurious;
    }

    public void setLuxurious(String luxurious) {
        this.luxurious = luxurious;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public String getEconomy() {
        return economy;
    }

    public void setEconomy(String economy) {
        this.economy = economy;
    }

    public double getDeposit_price_proportion() {
        return deposit_price_proportion;
    }

    public void setDeposit_price_proportion(double deposit_price_proportion) {
        this.deposit_price_proportion = deposit_price_proportion;
    }

    public int getDeposit_time() {
        return deposit_time;
    }

    public void setDeposit_time(int deposit_time) {
        this.deposit_time = deposit_time;
    }

    public double getDeposit_deduct() {
        return deposit_deduct;
    }

    public void setDeposit_deduct(double deposit_deduct) {
        this.deposit_deduct = deposit_deduct;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getCar_code() {
        return car_code;
    }

    public void setCar_code(String car_code) {
        this.car_code = car_code;
    }
}
