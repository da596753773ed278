/*
 * Holds form state for the ordering screens as LiveData that outlives configuration changes: order
 * form, car type, time, addresses, city, app configs, coordinates and intents. Each setter
 * publishes with setValue, so it must be called on the main thread, and active observers are
 * notified right away. The getters return the mutable LiveData itself, so callers may also set
 * values directly, bypassing the setters' filters. setCityName drops repeats and updateLatLngs
 * drops updates while hidden. The other setters publish every value, duplicates included.
 */
package com.fenmevan.main_lib.mvp.ui.mvvm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.fenmevan.main_lib.mvp.model.entity.AddressOrderForm;
import com.fenmevan.main_lib.mvp.model.entity.AppConfigs;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.fenmevan.provider.entityProvider.CarType;

import timber.log.Timber;

public class FormViewModel extends AndroidViewModel {


    private MutableLiveData<AddressOrderForm> orderForm = new MutableLiveData<>();
    private MutableLiveData<Integer> intData = new MutableLiveData<>();
    private MutableLiveData<LatLng[]> latLngs = new MutableLiveData<>();
    private MutableLiveData<Long> timestamp = new MutableLiveData<>();
    private MutableLiveData<CarType> carType = new MutableLiveData<>();
    private MutableLiveData<String> addressText = new MutableLiveData<>();
    private MutableLiveData<String> cityName = new MutableLiveData<>();
    private MutableLiveData<AppConfigs> appConfigs = new MutableLiveData<>();
    private MutableLiveData<BaseGeoPointLable> geoPointLabel = new MutableLiveData<>();
    private MutableLiveData<Intent> intentData = new MutableLiveData<>();
    private MutableLiveData<String[]> addressPair = new MutableLiveData<>();
    private MutableLiveData<Intent> resultIntent = new MutableLiveData<>();


    public FormViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Intent> getResultIntent() {
        return resultIntent;
    }

    public MutableLiveData<String> getCityName() {
        return cityName;
    }

    public MutableLiveData<String> getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText.setValue(addressText);
    }

    public MutableLiveData<AppConfigs> getAppConfigs() {
        return appConfigs;
    }

    public void setAppConfigs(AppConfigs appConfigs) {
        this.appConfigs.setValue(appConfigs);
    }

    public MutableLiveData<CarType> getCarType() {
        return carType;
    }

    public void setCarType(CarType carType) {
        this.carType.setValue(carType);
    }

    /** Cars of these device types (any car type) from now on. */
    public void setDeviceType(String deviceType) {
        setCarType(CarType.createCarType("", deviceType));
    }

    public MutableLiveData<Long> getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp.setValue(timestamp);
    }

    public MutableLiveData<String[]> getAddressPair() {
        return addressPair;
    }

    /**
     * A new two-element array is built for each call, so an array already delivered to observers
     * is never changed afterwards. Either element may be null.
     */
    public void setAddressPair(String address1, String address2) {
        String[] pair = new String[]{address1, address2};
        this.addressPair.setValue(pair);
    }

    public MutableLiveData<AddressOrderForm> getOrderForm() {
        return orderForm;
    }

    public void setOrderForm(AddressOrderForm orderForm) {
        Log.d("FormViewModel", "setOrderForm: ");
        this.orderForm.setValue(orderForm);
    }

    public void setIntData(Integer intData) {
        this.intData.setValue(intData);
    }

    public MutableLiveData<Integer> getIntData() {
        return intData;
    }

    /**
     * When hidden is true the coordinates are dropped, not stored for later. Observers keep the
     * last array that was published while visible.
     */
    public void updateLatLngs(boolean hidden, LatLng[] latLngs) {
        if (!hidden) {
            this.latLngs.setValue(latLngs);
        }
    }

    public MutableLiveData<LatLng[]> getLatLngs() {
        return latLngs;
    }


    /**
     * Remembers the last name published through setCityName. Direct setValue calls on
     * getCityName() do not update it, so those calls do not affect the repeat check.
     */
    private String lastCityName;

    /**
     * Publishes only when the name differs from the last one published here, so setting "A", "A",
     * "B" notifies twice. A null name throws NullPointerException at equals.
     */
    public void setCityName(String cityName) {
        if (cityName.equals(lastCityName)) {
            return;
        }
        this.cityName.setValue(cityName);
        lastCityName = cityName;
    }


    public void setIntentData(Intent data) {
        this.intentData.setValue(data);
    }

    public MutableLiveData<Intent> getIntentData() {
        return intentData;
    }

    @Override
    public void onCleared() {
        Timber.tag("FormViewModel").d("==========onCleared()==========");

        super.onCleared();
    }


}
