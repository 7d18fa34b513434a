/*
 * Drives a drill-down from provinces to cities to districts, read from a city database. Each level
 * is published to cities and pushed onto history so the screen can step back. loadData runs first:
 * it reads the saved titles to publish the location title and the codes of added cities, then
 * loads provinces as the root level. The drill-down loads share the busy flag, so only one runs at
 * a time. An empty result publishes nothing and adds no level.
 */
package com.dalrevex.server.ctslychee.function.city

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import viewmodel.AdSetUpViewModel
import com.dalrevex.server.ctslychee.bean.CityProvider
import com.dalrevex.server.ctslychee.bean.HomeTitleLocationBean
import com.dalrevex.server.ctslychee.bean.WeatherCityBean
import com.dalrevex.server.ctslychee.function.util.WeatherUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class ChooseCityFragmentViewModel : AdSetUpViewModel() {
    val addedCityCodes = MutableLiveData<Set<String>>()
    private val homeCities = MutableLiveData<List<WeatherCityBean>>()

    private val provinceSelection = MutableLiveData<Pair<WeatherCityBean, List<WeatherCityBean>>>()
    private val districtSelection = MutableLiveData<Pair<WeatherCityBean, List<WeatherCityBean>>>()
    val cities = MutableLiveData<List<WeatherCityBean>>()
    val homeTitleLocation = MutableLiveData<HomeTitleLocationBean>()
    val loading = MutableLiveData<Boolean>(false)

    /**
     * Claimed with getAndSet before launching, so a second tap is turned away at once. It is
     * cleared when the coroutine finishes.
     */
    private val busy = AtomicBoolean(false)

    val history = CityHistory()

    fun loadCityByProvince(bean: WeatherCityBean) {
        // A request made while another load is running or about to start is dropped, not queued.
        if (busy.getAndSet(true)) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            busy.set(true)
            val cities = WeatherCityDbUtil.getCityByProvince(bean.code)
            if (cities.isNotEmpty()) {
                provinceSelection.postValue(Pair(bean, cities))
                this@ChooseCityFragmentViewModel.cities.postValue(cities)
                // City and province picks add a level that is not final. District results are
                // added with isFinal true.
                history.append(bean, cities, false)
            }
            busy.set(false)
        }
    }

    fun loadDistrictByCity(bean: WeatherCityBean) {
        if (busy.getAndSet(true)) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            busy.set(true)
            val districts = WeatherCityDbUtil.getDistrictByCity(bean.code)
            if (districts.isNotEmpty()) {
                districtSelection.postValue(Pair(bean, districts))
                cities.postValue(districts)
                history.append(bean, districts, true)
            }
            busy.set(false)
        }
    }

    fun loadDistrictByProvince(bean: WeatherCityBean) {
        if (busy.getAndSet(true)) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            busy.set(true)
            // Looks up districts directly from the province code, skipping the city level. The
            // result is recorded as final, as in loadDistrictByCity.
            val districts = WeatherCityDbUtil.getDistrictByMunicipality(bean.code)
            if (districts.isNotEmpty()) {
                districtSelection.postValue(Pair(bean, districts))
                cities.postValue(districts)
                history.append(bean, districts, true)
            }
            busy.set(false)
        }
    }

    /**
     * 首次加载 所有的省份 并且标记已添加的
     */
    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            val titles = WeatherUtil.getAllTitles()
            // Stops without posting anything if the scope was cancelled while the titles were
            // being read.
            if (!isActive) {
                return@launch
            }
            // A LinkedHashSet keeps the codes in title order and drops duplicates.
            val added = LinkedHashSet<String>()
            titles.forEach {
                if (it.isLocation()) {
                    homeTitleLocation.postValue(it)
                } else if (it.isCity()) {
                    added.add((it.provider as CityProvider).bean.code)
                }
            }
            // An empty set is not posted, so addedCityCodes keeps its earlier value, or null.
            if (added.isNotEmpty()) {
                addedCityCodes.postValue(added)
            }
            // Unlike the drill-down loads, this does not check busy first. It only marks the
            // province query as running, so taps made meanwhile are turned away.
            busy.set(true)
            val provinces = WeatherCityDbUtil.getProvince()

            if (provinces.isNotEmpty()) {
                homeCities.postValue(provinces)
                cities.postValue(provinces)
                // With an empty history this becomes the root level; lastChoose is null in either
                // case.
                history.append(null, provinces, false)
            }
            busy.set(false)
        }
    }

    /**
     * One navigation level: previous links to the level before, and lastChoose is the item picked to
     * reach it, null on the root.
     */
    data class GuideNode(
        val previous: GuideNode?,
        var next: GuideNode?,
        val data: List<WeatherCityBean>,
        val lastChoose: WeatherCityBean?,
        val isFinal: Boolean,
    )

    /**
     * Doubly linked list of the levels the user has navigated through.
     */
    class CityHistory {
        /**
         * size counts the nodes between first and last.
         */
        private var first: GuideNode? = null
        var last: GuideNode? = null
            private set
        var size = 0
            private set

        /**
         * The first call creates the root and ignores lastChoose. Later calls link a new node
         * after last, and its previous field points back to the old last.
         */
        fun append(
            lastChoose: WeatherCityBean?,
            data: List<WeatherCityBean>,
            isFinal: Boolean
        ) {
            if (first == null) {
                first = GuideNode(null, null, data, null, isFinal)
                last = first
            } else {
                val node = GuideNode(last, null, data, lastChoose, isFinal)
                last?.next = node
                last = node
            }
            size += 1
        }

        /**
         * Drops the newest level. With one node the list is cleared; when empty, nothing happens.
         * For example, size 3 (provinces, cities, districts) becomes size 2, with last at the
         * cities level.
         */
        fun removeLast() {
            val first = first
            val last = last
            if (first != null && last != null) {
                if (last == first) {
                    this.first = null
                    this.last = null
                    size = 0
                } else {
                    last.previous?.let {
                        it.next = null
                        this.last = it
                    }
                    size -= 1
                }
            }
        }
    }
}
