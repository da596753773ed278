package com.fenmevan.provider.netconfigProvider;

import com.google.gson.Gson;
import com.fenmevan.lib.async.Result;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    // cast 转型出错
    public static final int CASTERROR=110;
    private static final String TAG = "StringResponseBodyConver";
    private Type type;
    private Gson gson;

    StringResponseBodyConverter(Gson gson, Type type) {
        this.type = type;
        this.gson=gson;
    }

    @Override
    public T convert(ResponseBody value) {
        Result result = new Result();
        try {
            // Whatever T is, a Result holding the raw body string is returned. If reading fails,
            // the failure is passed on to the caller.
            result.setData(value.string());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return (T) result;
    }


}
