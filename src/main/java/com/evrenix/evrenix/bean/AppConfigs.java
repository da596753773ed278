/*
 * Container for a Car_info list, an Open_citys list and an int error value, each with a plain
 * getter and setter; the lists stay null until set and are stored, not copied.
 */
package com.evrenix.evrenix.bean;

import java.util.List;

public class AppConfigs {

    private List<Car_info> car_info;
    private int error;
    private List<Open_citys> open_citys;

    public void setCar_info(List<Car_info> car_info) {
        this.car_info = car_info;
    }

    public List<Car_info> getCar_info() {
        return car_info;
    }

    public void setOpen_citys(List<Open_citys> open_citys) {
        this.open_citys = open_citys;
    }

    public List<Open_citys> getOpen_citys() {
        return open_citys;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getError() {
        return error;
    }

}
