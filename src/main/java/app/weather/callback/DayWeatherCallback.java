/*
 * Declares a callback that receives a Weather.DayWeather value together with an int index.
 */
package app.weather.callback;

import nano.Weather;

public interface DayWeatherCallback {
  void onDayWeather(int index, Weather.DayWeather weather);
}
