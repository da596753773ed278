/*
 * Describes a vehicle category by a deviceType string, such as "1,3,10" for taxis, "4" for
 * accessible cars and "5" for rentals, plus a carType code. It also has optional display data:
 * title, icon id, bitmap and rent type. equals groups instances by device type, and
 * getCarTypeByOrder fills an instance from an order.
 */
package com.fenmevan.provider.entityProvider;

import android.graphics.Bitmap;

public class CarType {
    public static final String CAR_TYPE_TAXI = "taxi";
    public static final String CAR_TYPE_RENT_DISABLE = "0";
    /**
     * The three device-type strings are mutable statics. Reassigning one changes the default for
     * new instances and what equals and getCarTypeByOrder use from then on.
     */
    public static String ACCESSABLEDEVICETYPE = "4";
    public static String TAXIDEVICETYPE = "1,3,10";
    public static String RENTDEVICETYPE = "5";
    public static final String CAR_TYPE_RENT_COMFORTABLE = "1";
    public static final String CAR_TYPE_RENT_BUSINESS = "2";
    public static final String CAR_TYPE_RENT_LUXURY = "3";
    public static final String CAR_TYPE_RENT_ECONOMY = "4";
    private int resourceId;
    private String title;
    private String carType;
    private int rentType;
    /**
     * Defaults to the taxi device types unless a constructor or setter replaces it.
     */
    private String deviceType = TAXIDEVICETYPE;
    private Bitmap bitmapDescriptor;
    private int carIconId;

    public int getCarIconId() {
        return carIconId;
    }

    public void setCarIconId(int carIconId) {
        this.carIconId = carIconId;
    }

    public Bitmap getBitmapDescriptor() {
        return bitmapDescriptor;
    }

    public void setBitmapDescriptor(Bitmap bitmapDescriptor) {
        this.bitmapDescriptor = bitmapDescriptor;
    }

    public CarType(){}
    public CarType(int resourceId, String title, String carType,int rentType,String deviceType) {
        this.resourceId = resourceId;
        this.title = title;
        this.carType = carType;
        this.rentType = rentType;
        this.deviceType = deviceType;
    }

    public static CarType createCarType(String carType,String deviceType){
        CarType c = new CarType();
        c.setCarType(carType);c.setDeviceType(deviceType);
        return c;
    }
    /**
     * Stores the given resourceId as carIconId; resourceId itself stays 0.
     */
    public static CarType createCarMarker(int resourceId,String title,String carType,int rentType,String deviceType){
        CarType c = new CarType();
        c.setCarType(carType);c.setDeviceType(deviceType);c.setRentType(rentType);c.setTitle(title);
        c.setCarIconId(resourceId);
        return c;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Requires equal deviceType. Taxi and accessible device types then match regardless of
     * carType, while any other device type also needs an equal carType. For example, two "5"
     * rentals with carType "1" and "2" are unequal. Only deviceType and carType are compared.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof CarType){
            CarType c = (CarType)o;
            if(deviceType.equals(c.deviceType)){
                if(TAXIDEVICETYPE.equals(c.deviceType)){
                    //出租车不区分carType
                    return true;
                }else{
                    if(ACCESSABLEDEVICETYPE.equals(c.deviceType)){
                        return true;
                    }else
                        return c.carType.equals(carType);
                }
            }else
                return false;
        }else
            return false;
    }

    @Override
    public String toString() {
        return "CarType{" +
                "resourceId=" + resourceId +
                ", title='" + title + '\'' +
                ", carType=" + carType +
                ", rentType=" + rentType +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }

    /**
     * Changes this instance and returns it. Order types 1 and 2 become taxi, 3 and 4 become
     * accessible with carType "0", and any other type becomes a rental whose carType is the
     * order's car type as text. For example, type 5 with car type 2 gives deviceType "5" and
     * carType "2".
     */
    public CarType getCarTypeByOrder(Order order){
        switch (order.getOrder_type()){
            case 1://出租车
            case 2:
               this.deviceType = CarType.TAXIDEVICETYPE;
                this.carType = CarType.CAR_TYPE_TAXI;
                break;
            case 3://无障碍车
            case 4:
                this.deviceType = CarType.ACCESSABLEDEVICETYPE;
                this.carType = "0";
                break;
            default://租车
                this.deviceType = CarType.RENTDEVICETYPE;
                this.carType = order.getCar_type()+"";
        }
        return this;
    }
}
