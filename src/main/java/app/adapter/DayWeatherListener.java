/*
 * Declares a callback that receives a Weather.DayWeather value together with an int index.
 */
package app.adapter;

import nano.Weather;

public interface DayWeatherListener {
  public void onDayWeather(int index, Weather.DayWeather weather);
}
