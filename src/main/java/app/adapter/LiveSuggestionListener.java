/*
 * Declares a callback that receives a Weather.LMLiveSuggestionEntity together with an int index.
 */
package app.adapter;

import nano.Weather;

public interface LiveSuggestionListener {
  void onLiveSuggestion(int index, Weather.LMLiveSuggestionEntity response);
}
