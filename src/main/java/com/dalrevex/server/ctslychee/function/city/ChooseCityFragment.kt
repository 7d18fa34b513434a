/*
 * Lets the user pick a weather city, either by drilling down a province, city and district grid or
 * by a GPS fix, and then closes the host activity with RESULT_OK. The view model publishes each
 * list through LiveData and keeps a history stack whose last node decides what a tap does. A tap
 * on a final-level node saves or selects the city and then finishes. A successful location fix is
 * saved through addGpsEntity and finishes the same way. The view model's loading flag is shared by
 * both paths and lets only one save start.
 */
package com.dalrevex.server.ctslychee.function.city

import analytics.Analytics
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.AppConstants
import viewmodel.AdSetUpViewModel
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.bean.WeatherCityBean
import com.dalrevex.server.ctslychee.function.filemanager.FullScreenDialog
import com.dalrevex.server.ctslychee.function.util.PermissionUtils2
import com.dalrevex.server.ctslychee.function.util.WeatherUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dialog.PermissionDialogs
import app.dialog.PermissionRequester
import app.policy.CommonPrefs

class ChooseCityFragment : Fragment() {

    private val viewModel: ChooseCityFragmentViewModel by viewModels()

    /**
     * Progress dialog shown while locating. It is created lazily in requestLocation and dismissed
     * on any uiState change, after the permission flow and in onDestroyView.
     */
    private var locationHelper: FullScreenDialog? = null
    private lateinit var permissionHelper: PermissionRequester
    /**
     * Copy of the stored first-visit flag, read in checkFirstLocation. It defaults to true when
     * nothing is stored yet.
     */
    private var firstLocation = false
    private val firstLocationKey = "first_location_key"

    private lateinit var tvGps: TextView

    private lateinit var tvLocationNow: TextView

    private lateinit var llHeader: LinearLayout
    private lateinit var tvHeader: TextView
    private lateinit var tvUpOneLevel: TextView
    private lateinit var rvCity: RecyclerView
    private lateinit var adContainer: FrameLayout

    companion object {

        // Municipalities: their districts are loaded straight from the province level
        private val directCityCodes = hashSetOf("110000", "310000", "120000", "500000")
    }

    /**
     * Built once with the fragment, so it outlives each view. Every tap on a grid item goes to
     * onItemClick.
     */
    private val mAdapter = WeatherCityAdapter(::onItemClick)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the permission flow. It starts locating only if permission is now granted, so
        // a denial just closes the dialog.
        permissionHelper = PermissionRequester(this) {
            locationHelper?.dismissDialog()
            if (PermissionUtils2.isLocationGranted()) {
                requestLocation()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel.uiState.observe(viewLifecycleOwner) {
            locationHelper?.dismissDialog()
        }
        return inflater.inflate(R.layout.fragment_choose_city, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        locationHelper?.dismissDialog()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.of(AppConstants.appContext).logEvent("event_city_choose_page_show")

        bindViews(view)

        observeViewModel()

        bindClickListeners()

        setupRecyclerView()

        // Observers are attached before the first load, so the initial list and header are
        // rendered from the cities LiveData.
        viewModel.loadData()

        checkFirstLocation()
    }

    private fun bindViews(view: View) {
        tvGps = view.findViewById(R.id.tv_gps)
        tvLocationNow = view.findViewById(R.id.tv_location_now)
        llHeader = view.findViewById(R.id.ll_header)
        tvHeader = view.findViewById(R.id.tv_header)
        tvUpOneLevel = view.findViewById(R.id.tv_up_one_level)
        rvCity = view.findViewById(R.id.rv_city)
        adContainer = view.findViewById(R.id.fl_ad_container)
    }

    private fun checkFirstLocation() {
        // The auto-prompt happens at most once. If permission is already granted, the flag is only
        // cleared. Otherwise it prompts on the first visit and clears the flag so later visits
        // never prompt.
        firstLocation = CommonPrefs.getFlag(firstLocationKey, true)
        if (PermissionUtils2.isLocationGranted()) {
            CommonPrefs.setFlag(firstLocationKey, false)
        } else {
            if (firstLocation) {
                requestLocation()
                CommonPrefs.setFlag(firstLocationKey, false)
            }
        }
    }

    private fun onChoose(bean: WeatherCityBean) {
        // Blocks a second save while one is running. The flag is never reset here, because every
        // path ends by finishing the activity.
        if (viewModel.loading.value == true) return
        viewModel.loading.value = true

        // A city already in the user's list only becomes the current position, so no duplicate
        // entity is added.
        if (mAdapter.isSelected(bean)) {
            WeatherUtil.setCurrentPositionByAreaCode(bean.areaCode)
            finishWithResult()
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                WeatherUtil.addCityEntity(
                    WeatherCityBean(
                        bean.areaCode, bean.name, bean.lon, bean.lat, bean.code
                    )
                )

                withContext(Dispatchers.Main) {
                    finishWithResult()
                }
            }
        }
    }

    private fun onItemClick(bean: WeatherCityBean) {
        val history = viewModel.history
        // An empty history means nothing is shown yet, so the tap is ignored.
        val currentNode = history.last ?: return
        if (currentNode.isFinal) {
            onChoose(bean)
            return
        }

        // History size is the drill-down depth: 1 is the province list and 2 is a province's
        // cities. For example, tapping code "110000" at depth 1 skips the city level and loads
        // districts directly. Other depths with a non-final node do nothing.
        when (history.size) {
            1 -> {
                if (directCityCodes.contains(bean.code)) {
                    viewModel.loadDistrictByProvince(bean)
                } else {
                    viewModel.loadCityByProvince(bean)
                }
            }

            2 -> {
                viewModel.loadDistrictByCity(bean)
            }
        }
    }


    private fun onLocationSuccess(location: AdSetUpViewModel.LocationResult) {
        if (viewModel.loading.value == true) return
        viewModel.loading.value = true

        // Launched in the view's scope, so the job is cancelled if the view is destroyed. The
        // isActive check then skips finishing after the GPS entity is saved.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            WeatherUtil.addGpsEntity(location)

            if (isActive) {
                withContext(Dispatchers.Main) { finishWithResult() }
            }
        }
    }

    private fun finishWithResult() {
        // A detached fragment has no activity, so nothing happens.
        activity?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun goUpOneLevel() {
        // Pops the current level and shows the previous node's list again. If no node remains, the
        // grid keeps its items and only the header is hidden.
        viewModel.history.removeLast()
        val previousNode = viewModel.history.last
        if (previousNode != null) {
            mAdapter.setItems(previousNode.data)

        }
        updateHeader()
    }

    private fun updateHeader() {
        // The header shows the choice that led to the top node, such as the province name while
        // its cities are listed. It is hidden at the root, where lastChoose is null.
        val header = viewModel.history.last?.lastChoose
        if (header != null) {
            llHeader.visibility = View.VISIBLE
            tvHeader.text = header.name
        } else {
            llHeader.visibility = View.GONE
        }

    }

    private fun requestLocation() {
        // One dialog instance is reused across repeated location requests.
        if (locationHelper == null) {
            locationHelper = FullScreenDialog(requireActivity())
        }
        // With permission, it shows the progress dialog and starts locating. Without it, it opens
        // the permission dialog, whose callback re-enters here.
        if (PermissionUtils2.isLocationGranted()) {
            locationHelper?.showDialog(true)
            viewModel.startLocation()
        } else {
            PermissionDialogs.showLocationDialog(requireActivity(), permissionHelper)
        }
    }

    private fun bindClickListeners() {
        tvLocationNow.setOnClickListener {
            requestLocation()
        }
        tvUpOneLevel.setOnClickListener {
            goUpOneLevel()
        }
    }

    private fun setupRecyclerView() {
        rvCity.layoutManager = GridLayoutManager(requireContext(), 3)
        rvCity.adapter = mAdapter
    }

    private fun observeViewModel() {
        // The view model is set up with a context before its LiveData are observed.
        viewModel.setup(requireContext())
        viewModel.homeTitleLocation.observe(viewLifecycleOwner) {
            tvGps.text = "当前：${it.provider.name()}"
        }
        viewModel.cities.observe(viewLifecycleOwner) {
            mAdapter.setItems(it)
            updateHeader()
        }
        // Marks the cities already added, which onChoose checks through isSelected.
        viewModel.addedCityCodes.observe(viewLifecycleOwner) {
            mAdapter.setSelectedCodes(it)
        }
        // Each location result saves the fix and finishes, unless a save is already in progress.
        viewModel.locationResult.observe(viewLifecycleOwner) {
            onLocationSuccess(it)
        }
        viewModel.uiState.observe(viewLifecycleOwner) {
            locationHelper?.dismissDialog()
        }
    }

}
