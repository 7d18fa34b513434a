/*
 * Holds calendar entries read from the weather repository and finds the one for a given day.
 * loadCalendar reads on the IO dispatcher and posts the list to entities. findEntity searches
 * whatever list is held at that moment, so it returns null until the load has posted.
 */
package com.dalrevex.server.ctslychee.function.calendar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.haibin.calendarview.Calendar
import com.zenralix.weather.data.ext.getCalendarEntities
import com.zenralix.weather.data.ext.weatherRepo
import com.meet.module_base.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nano.Weather.LMLiveCalendarEntity

class CalendarViewModel : ViewModel() {
    val entities = MutableLiveData<List<LMLiveCalendarEntity>>()

    fun findEntity(calendar: Calendar): LMLiveCalendarEntity? {
        val entities = entities.value
        // Builds a zero-padded key: month 3 and day 7 become "03" and "07". It must equal the
        // entity's date string exactly.
        val key = "${calendar.year}-${formatTwoDigits(calendar.month)}-${formatTwoDigits(calendar.day)}"
        return entities?.firstOrNull { it.date == key }
    }

    fun formatTwoDigits(digit: Int): String {
        return if (digit < 10) {
            "0$digit"
        } else {
            digit.toString()
        }
    }

    fun loadCalendar() {
        viewModelScope.launch(Dispatchers.IO) {
            val context = BaseApp.getApp()
            val weatherRepo = context.weatherRepo()
            val data = weatherRepo.getCalendarEntities()
            // A null result posts nothing, so any list posted earlier stays in place.
            if (data != null) {
                this@CalendarViewModel.entities.postValue(data.toList())
            }
        }
    }
}
