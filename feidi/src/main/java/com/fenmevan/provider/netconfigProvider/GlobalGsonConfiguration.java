/*
 * Adds to the shared Gson: STATE values are read and written as integers through
 * StateEnumSerializer, null fields are kept in the output, and maps with complex keys are written
 * as arrays of key-value pairs.
 */
package com.fenmevan.provider.netconfigProvider;

import android.content.Context;

import com.jess.arms.di.module.AppModule;
import com.fenmevan.provider.entityProvider.STATE;
import com.google.gson.GsonBuilder;

public class GlobalGsonConfiguration implements AppModule.GsonConfiguration {
    @Override
    public void configGson(Context context, GsonBuilder builder) {
        builder.registerTypeAdapter(STATE.class,new StateEnumSerializer());
        builder.serializeNulls().enableComplexMapKeySerialization();
    }
}
