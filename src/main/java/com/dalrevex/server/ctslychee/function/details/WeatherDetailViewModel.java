/*
 * Holds the location and the detailed weather response for the weather detail page as LiveData, so
 * observers receive any value posted to either field. The static getters return the given model's
 * fields as they are.
 */
package com.dalrevex.server.ctslychee.function.details;

import androidx.lifecycle.MutableLiveData;

import com.dalrevex.server.ctslychee.bean.HomeTitleLocationBean;

import nano.Weather;

import viewmodel.AdSetUpViewModel;

/**
 * 天气详情页的 ViewModel
 */
public final class WeatherDetailViewModel extends AdSetUpViewModel {

    /** 位置信息 */
    public MutableLiveData<HomeTitleLocationBean> locationLiveData = new MutableLiveData<>();

    /** 天气数据 */
    public final MutableLiveData<Weather.DetailWeatherInfoResponse> weatherLiveData = new MutableLiveData<>();

    public static final MutableLiveData<HomeTitleLocationBean> getLocationLiveData(WeatherDetailViewModel model) {
        return model.locationLiveData;
    }

    public static final MutableLiveData<Weather.DetailWeatherInfoResponse> getWeatherLiveData(WeatherDetailViewModel model) {
        return model.weatherLiveData;
    }
}
