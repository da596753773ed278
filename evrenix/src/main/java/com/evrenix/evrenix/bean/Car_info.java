/*
 * Plain data holder with five String properties, each with a setter and a getter that store and
 * return it unchanged; AppConfigs keeps a list of these. Every field stays null until its setter
 * runs, and no value is checked or converted.
 */
package com.evrenix.evrenix.bean;

public class Car_info {

    private String id;
    private String car_img;
    private String car_img_direction;
    private String type;
    private String car_models;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCar_img(String car_img) {
        this.car_img = car_img;
    }

    public String getCar_img() {
        return car_img;
    }

    public void setCar_img_direction(String car_img_direction) {
        this.car_img_direction = car_img_direction;
    }

    public String getCar_img_direction() {
        return car_img_direction;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setCar_models(String car_models) {
        this.car_models = car_models;
    }

    public String getCar_models() {
        return car_models;
    }

}
