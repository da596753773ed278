/*
 * Holds per-service lists of city ids and derives boolean open flags for one city. setOpenCity
 * stores the city and recomputes nine flags by searching each list with isOpen, while
 * setRechargeOpen works apart from it and takes the city from the LocationStore singleton instead.
 * The no-argument isOpen then combines three of the flags, and getMobile looks up a phone number
 * per city in city_mobile with a fixed fallback. The flags are plain fields, so they start false
 * and then hold whatever the last setOpenCity, setRechargeOpen or direct setter left.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import java.util.List;

import unnamed.LocationStore;

public class AppConfigs {
    private String cityId;
    /**
     * Lists of city ids, one per service; the *_open_citys lists and the five service-name lists
     * below are all searched the same way by isOpen.
     */
    private List<String> taxi_open_citys;
    private List<Car_info> car_info;
    private String city_list_version;
    private List<CityMobile> city_mobile;
    private List<String> rent_open_citys;
    private List<String> access_open_citys;
    private List<String> recharge_open_citys;
    private List<String> invoice_open_citys;
    private List<String> comfortable;
    private List<String> business;
    private List<String> luxurious;
    private List<String> transfer;
    /**
     * Derived flags; they are not filled from the lists until setOpenCity or setRechargeOpen runs.
     */
    private boolean isTaxiOpen;
    private boolean isRentOpen;
    private boolean isAccessOpen;
    private boolean isRecherageOpen;
    private boolean isInvoiceOpen;
    private boolean isComfortableOpen;
    private boolean isBusinessOpen;
    private boolean isTransferOpen;
    private boolean isLuxuriousOpen;
    private List<String> economy;
    private boolean isEonomyOpen;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public boolean isEonomyOpen() {
        return isEonomyOpen;
    }

    public void setEonomyOpen(boolean eonomyOpen) {
        isEonomyOpen = eonomyOpen;
    }

    /**
     * All nine lists read here must be non-null beforehand, because isOpen loops over its list
     * directly; the recharge flag is not touched here.
     */
    public void setOpenCity(String cityId) {
        setCityId(cityId);
        isTaxiOpen = isOpen(taxi_open_citys, cityId);
        isRentOpen = isOpen(rent_open_citys, cityId);
        isAccessOpen = isOpen(access_open_citys, cityId);
        isInvoiceOpen = isOpen(invoice_open_citys, cityId);
        isBusinessOpen = isOpen(business, cityId);
        isTransferOpen = isOpen(transfer, cityId);
        isLuxuriousOpen = isOpen(luxurious, cityId);
        isEonomyOpen    = isOpen(economy, cityId);
        isComfortableOpen = isOpen(comfortable, cityId);

    }

    /**
     * Leaves isRecherageOpen unchanged when no location is known, so an earlier value survives;
     * otherwise it checks the located city, not the stored cityId, against recharge_open_citys.
     */
    public void setRechargeOpen(){
        if (LocationStore.getInstance().isLocated()) {
            String cityId = LocationStore.getInstance().getCityId();
            isRecherageOpen = isOpen(recharge_open_citys, cityId);
        }
    }

    /**
     * Linear search using equals on each entry: a null cityId matches nothing, an empty list gives
     * false, and duplicates make no difference, e.g. ["1","5"] with "5" returns true at the second
     * entry.
     */
    public boolean isOpen(List<String> openCitys, String cityId) {
        for (String s : openCitys) {
            if (s.equals(cityId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any one of the taxi, rent or transfer flags is set for the last city, e.g. rent
     * alone is enough; the other flags are ignored.
     */
    public boolean isOpen() {
        return isTaxiOpen||isRentOpen||isTransferOpen;
    }

    public List<String> getEconomy() {
        return economy;
    }

    public void setEconomy(List<String> economy) {
        this.economy = economy;
    }

    public List<Car_info> getCar_info() {
        return car_info;
    }

    public void setCar_info(List<Car_info> car_info) {
        this.car_info = car_info;
    }

    public List<String> getTaxi_open_citys() {
        return taxi_open_citys;
    }

    public void setTaxi_open_citys(List<String> taxi_open_citys) {
        this.taxi_open_citys = taxi_open_citys;
    }

    public List<String> getRent_open_citys() {
        return rent_open_citys;
    }

    public void setRent_open_citys(List<String> rent_open_citys) {
        this.rent_open_citys = rent_open_citys;
    }

    public List<String> getAccess_open_citys() {
        return access_open_citys;
    }

    public void setAccess_open_citys(List<String> access_open_citys) {
        this.access_open_citys = access_open_citys;
    }

    public List<String> getRecharge_open_citys() {
        return recharge_open_citys;
    }

    public void setRecharge_open_citys(List<String> recharge_open_citys) {
        this.recharge_open_citys = recharge_open_citys;
    }

    public List<String> getInvoice_open_citys() {
        return invoice_open_citys;
    }

    public void setInvoice_open_citys(List<String> invoice_open_citys) {
        this.invoice_open_citys = invoice_open_citys;
    }

    public List<String> getComfortable() {
        return comfortable;
    }

    public void setComfortable(List<String> comfortable) {
        this.comfortable = comfortable;
    }

    public List<String> getBusiness() {
        return business;
    }

    public void setBusiness(List<String> business) {
        this.business = business;
    }

    public List<String> getLuxurious() {
        return luxurious;
    }

    public void setLuxurious(List<String> luxurious) {
        this.luxurious = luxurious;
    }

    public List<String> getTransfer() {
        return transfer;
    }

    public void setTransfer(List<String> transfer) {
        this.transfer = transfer;
    }

    public List<CityMobile> getCity_mobile() {
        return city_mobile;
    }

    public void setCity_mobile(List<CityMobile> city_mobile) {
        this.city_mobile = city_mobile;
    }

    public String getCity_list_version() {
        return city_list_version;
    }

    public void setCity_list_version(String city_list_version) {
        this.city_list_version = city_list_version;
    }

    public boolean isTaxiOpen() {
        return isTaxiOpen;
    }

    public void setTaxiOpen(boolean taxiOpen) {
        isTaxiOpen = taxiOpen;
    }

    public boolean isRentOpen() {
        return isRentOpen;
    }

    public void setRentOpen(boolean rentOpen) {
        isRentOpen = rentOpen;
    }

    public boolean isAccessOpen() {
        return isAccessOpen;
    }

    public void setAccessOpen(boolean accessOpen) {
        isAccessOpen = accessOpen;
    }

    public boolean isRecherageOpen() {
        return isRecherageOpen;
    }

    public void setRecherageOpen(boolean recherageOpen) {
        isRecherageOpen = recherageOpen;
    }

    public boolean isInvoiceOpen() {
        return isInvoiceOpen;
    }

    public void setInvoiceOpen(boolean invoiceOpen) {
        isInvoiceOpen = invoiceOpen;
    }

    public boolean isComfortableOpen() {
        return isComfortableOpen;
    }

    public void setComfortableOpen(boolean comfortableOpen) {
        isComfortableOpen = comfortableOpen;
    }

    public boolean isBusinessOpen() {
        return isBusinessOpen;
    }

    public void setBusinessOpen(boolean businessOpen) {
        isBusinessOpen = businessOpen;
    }

    public boolean isTransferOpen() {
        return isTransferOpen;
    }

    public void setTransferOpen(boolean transferOpen) {
        isTransferOpen = transferOpen;
    }

    public boolean isLuxuriousOpen() {
        return isLuxuriousOpen;
    }

    public void setLuxuriousOpen(boolean luxuriousOpen) {
        isLuxuriousOpen = luxuriousOpen;
    }

    /**
     * Returns the mobile of the first entry whose city id equals cityId; a null or empty list, or
     * no match, falls through to the fixed default. Each entry's city id must be non-null because
     * equals is called on it.
     */
    public String getMobile(String cityId) {
        if (city_mobile != null && city_mobile.size() > 0) {
            for (CityMobile cityMobile : city_mobile) {
                if (cityMobile.getCity_id().equals(cityId)) {
                    return cityMobile.getMobile();
                }
            }
        }
        return "4001006106";
    }


}
