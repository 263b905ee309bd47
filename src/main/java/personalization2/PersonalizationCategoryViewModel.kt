/*
 * Loads personalized categories once and publishes their category ids to observers.
 * fetchPersonalizedCategory checks the network and the fetched flag, then runs the repository call
 * in launchJob. On success it maps the placements to ids and posts them through a SingleLiveEvent
 * exposed as read-only LiveData.
 */
package personalization2

import android.app.Application
import androidx.lifecycle.LiveData
import com.cysanex.base.model.data.Response
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import network.NetworkUtils
import personalization.PersonalizationCategoriesRepository
import personalization.model.PersonalizedCategory
import session.AppSession

class PersonalizationCategoryViewModel(
  application: Application,
  val personlizationCategoriesRepository: PersonalizationCategoriesRepository
) : BaseViewModel(application) {

  private val _categories = SingleLiveEvent<List<String>>()

  val categories: LiveData<List<String>>
    get() = _categories

  /**
   * Set only after a successful response, so a failed or offline attempt can be retried later.
   */
  var fetched = false

  fun fetchPersonalizedCategory() {
    if (NetworkUtils.isNetworkAvailable(AppSession.getInstance()) && !fetched) {
      launchJob(
        block = {
          val response = personlizationCategoriesRepository.getPersonalizedCategory()
          if (response is Response.Success) {
            _categories.value = mapCategoryIds(response.data)
            fetched = true
          }
        }
      )
    }
  }

  /**
   * Takes the categoryId of the first creative in each placement and skips null or empty creatives
   * and null ids, so three placements yield at most three ids.
   */
  private fun mapCategoryIds(personalizedCategory: PersonalizedCategory): List<String> {
    val categoryIds = mutableListOf<String>()
    personalizedCategory.placements?.forEach {
      if (!it.creative.isNullOrEmpty()) {
        val creative = it.creative?.get(0)
        creative?.categoryId?.let {
          categoryIds.add(it)
        }
      }
    }
    return categoryIds

  }

  companion object
}
