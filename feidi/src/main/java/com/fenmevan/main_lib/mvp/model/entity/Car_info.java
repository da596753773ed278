/*
 * Carries one car type's display data as strings: an id, image references, a type and a model
 * name. toString prints every field, e.g. Car_info{id='3', car_img='null', ...} when the image is
 * unset.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import java.io.Serializable;

/**
 * Every field is a String, which is itself Serializable, so Java serialization of an instance
 * needs nothing extra.
 */
public class Car_info implements Serializable{
    private String id;
    private String car_img;
    private String car_img_direction;
    private String type;
    private String car_models;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCar_img() {
        return car_img;
    }

    public void setCar_img(String car_img) {
        this.car_img = car_img;
    }

    public String getCar_img_direction() {
        return car_img_direction;
    }

    public void setCar_img_direction(String car_img_direction) {
        this.car_img_direction = car_img_direction;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCar_models() {
        return car_models;
    }

    public void setCar_models(String car_models) {
        this.car_models = car_models;
    }

    /**
     * Each value is wrapped in single quotes, so a null prints as 'null' rather than being
     * skipped.
     */
    @Override
    public String toString() {
        return "Car_info{" +
                "id='" + id + '\'' +
                ", car_img='" + car_img + '\'' +
                ", car_img_direction='" + car_img_direction + '\'' +
                ", type='" + type + '\'' +
                ", car_models='" + car_models + '\'' +
                '}';
    }
}
