package app.cityselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.address.DeliveryArea
import databinding.FragmentSelectCityAndAreaBinding
import events.EventBus
import express.LabelText
import session.AppSession

/**
 * Where the shopper gets delivered in countries without addresses on the map: a city, then one of
 * its areas. Confirming stores the area's code as the delivery area (the services then answer
 * for it) and shows "area, city" as the delivery label: the choice is the selected address, not yet
 * complete (its town and delivery area), which the delivery header words, and the screens that
 * follow address changes load again for it.
 */
class SelectCityAndAreaFragment : BottomSheetDialogFragment() {

    private var binding: FragmentSelectCityAndAreaBinding? = null

    private val cityAreaViewModel: CityAreaViewModel by lazy {
        AppSession.getInstance().getAppComponent().getCityAreaViewModel()
    }

    private var cities: List<String> = emptyList()
    private var areas: List<String> = emptyList()

    object Factory {
        fun createFragment(): SelectCityAndAreaFragment = SelectCityAndAreaFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentSelectCityAndAreaBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding ?: return
        viewBinding.confirmButton.isEnabled = false
        viewBinding.citySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                showAreas(cities.getOrNull(position).orEmpty())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                showAreas("")
            }
        }
        viewBinding.confirmButton.setOnClickListener { confirmSelection() }
        cityAreaViewModel.getLoadingData().observe(viewLifecycleOwner) { loading ->
            viewBinding.progressBar.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        cityAreaViewModel.getDeliveryAreaData().observe(viewLifecycleOwner) {
            cities = cityAreaViewModel.getCityArray()
            viewBinding.citySpinner.adapter =
                ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, cities)
        }
        cityAreaViewModel.getCityAreaList()
    }

    private fun showAreas(city: String) {
        val viewBinding = binding ?: return
        areas = if (city.isEmpty()) emptyList() else cityAreaViewModel.getAreaArray(city)
        viewBinding.areaSpinner.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, areas)
        viewBinding.confirmButton.isEnabled = areas.isNotEmpty()
    }

    /** Saves the picked area as the delivery area; an area without a code keeps the old one. */
    private fun confirmSelection() {
        val viewBinding = binding ?: return
        val cityName = cities.getOrNull(viewBinding.citySpinner.selectedItemPosition) ?: return
        val areaName = areas.getOrNull(viewBinding.areaSpinner.selectedItemPosition) ?: return
        val city = cityAreaViewModel.getSelectedCity(cityName)
        val area = cityAreaViewModel.getSelectedArea(city, areaName)
        val areaCode = area?.code
        if (!areaCode.isNullOrEmpty()) {
            val preferences = AppSession.getInstance().baseSharedPreferences
            val label = "$areaName, $cityName"
            preferences.setAreaCode(areaCode)
            preferences.setDeliveryArea(label)
            EventBus.publishLabelText(LabelText(label, preferences.getDeliveryTimeLabel(), preferences.getDeliveryFooter()))
            val chosen = Address()
            chosen.town = cityName
            chosen.deliveryArea = DeliveryArea().apply { code = areaCode; name = areaName }
            chosen.isAddressCompleted = false
            preferences.saveSelectedAddress(chosen)
            AddressController.addressHasChangedPublishSubject.onNext(true)
        }
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
