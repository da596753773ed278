package com.fenmevan.main_lib.mvp.model.entity;

import android.graphics.Bitmap;

/** A car type's map icon, downloaded from the config. */
public class CarBitmap {
    private String carType;
    private Bitmap bitmap;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /** The config's car type code names the car type itself. */
    public void setCarTypebyType(String type) {
        this.carType = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
