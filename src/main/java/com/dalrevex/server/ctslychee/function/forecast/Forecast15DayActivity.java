/*
 * Opens the 15-day forecast page by inflating its layout in onCreate; this class binds no data to
 * it.
 */
package com.dalrevex.server.ctslychee.function.forecast;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalrevex.server.ctslychee.R;

/**
 * 15 天天气预报页
 */
public class Forecast15DayActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast_15day);
    }
}
