/*
 * Lists help-center contact options and acts on the one a user taps. The options come from a
 * HelpCenterViewModel2 scoped to the host activity, so the same instance is shared by anything
 * else using that activity's ViewModelStore. They are pushed into a MoreQuestionsAdapter that
 * reports taps back through onOptionSelected. A tap opens WhatsApp for live_chat options, loads
 * and shows a categories bottom sheet when no number is given, or starts a call intent otherwise.
 * Progress for the category fetch is shown on the host BaseActivity.
 */
package app.helpcenter2

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.image.CashbackFormatter
import app.databinding.FragmentMoreQuestionsSectionBinding
import app.helpcenter.MoreQuestionsAdapter
import app.helpcenter.callbacks.OptionSelectionListener
import app.helpcenter3.HelpCenterViewModel2
import app.helpcenter3.HelpCenterViewModelFactory
import app.helpcenter3.SendMsgBottomSheetViewModel
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsCategoryResponse
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsInfo
import com.jalladex.carrefouruae.data.model.helpcenter.Option
import com.cysanex.base.presentation.DisposableBindingFragment
import javax.inject.Inject

class MoreQuestionsFragment : DisposableBindingFragment<FragmentMoreQuestionsSectionBinding>(),
    OptionSelectionListener {

    @Inject
    internal lateinit var viewModel: SendMsgBottomSheetViewModel

    @Inject
    internal lateinit var factory: HelpCenterViewModelFactory
    private var adapter: MoreQuestionsAdapter? = null
    /**
     * Created on first access with the injected factory and the activity's ViewModelStore; throws
     * if the fragment has no activity at that point.
     */
    private val lazyViewModel: HelpCenterViewModel2 by lazy {
        activity?.let {
            ViewModelProvider(it, factory)[HelpCenterViewModel2::class.java]
        } ?: throw Exception("Invalid Activity")
    }

    override fun getLayout(): Int {
        return R.layout.fragment_more_questions_section
    }

    override fun initiView() {
        // Injection must run before setupRecyclerView, because observeContactInfo reads
        // lazyViewModel, which needs factory to be set.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        setupRecyclerView()
    }


    private fun setupRecyclerView() {
        adapter = MoreQuestionsAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        adapter?.setListener(this)
        observeContactInfo()
    }

    fun openWhatsApp(number: String) {
        // If starting the api.whatsapp.com link throws, for example because no app can handle it,
        // the wa.me link is tried instead; a failure there is not caught.
        try {
            val intent = Intent(Intent.ACTION_VIEW).setData(
                    Uri.parse("https://api.whatsapp.com/send?phone=$number")
            )

            startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://wa.me/$number"))
            startActivity(intent)
        }
    }

    override fun onOptionSelected(option: Option) {
        // The type match is case-sensitive, and a live_chat option without a number does nothing.
        if(option.type.equals("live_chat", ignoreCase = false)) {
            option.phoneNumber?.let {
                openWhatsApp(it)
            }
        }
        else if (option.phoneNumber.isNullOrEmpty()) {
            context?.let {
                // Clearing earlier observers first keeps repeated taps from stacking observers
                // that would each open a sheet.
                viewModel.categories.removeObservers(this@MoreQuestionsFragment)
                viewModel.categories.observe(this) {
                    if (it is ArrayList<ContactUsCategoryResponse>) {
                        // The observer removes itself on the first list it gets, so one tap opens
                        // at most one sheet.
                        viewModel.categories.removeObservers(this@MoreQuestionsFragment)
                        CategoriesBottomSheet.newInstance(it)
                            .showNotifyMe(childFragmentManager)
                    }
                }
                // The fetch runs after the categories observer is attached, so its result reaches
                // the sheet when no categories are held yet.
                viewModel.fetchCustomerCentreHomeData()
                viewModel.loading.observe(this, loadingListener)
            }
        } else {
            // Reached only with a non-empty number, which is turned into a call intent.
            startActivity(CashbackFormatter.getCallIntent(option.phoneNumber))
        }
    }

    private fun updateOptions(contactUsInfo: ContactUsInfo) {
        // The adapter receives the option list of each new ContactUsInfo emission.
        adapter?.submitList(contactUsInfo.option)
    }

    private fun observeContactInfo() {
        lazyViewModel.getContactUsInfo().observe(this, ::updateOptions)
    }

    private val loadingListener: (Boolean) -> Unit = { showProgress ->
        if (activity is BaseActivity) {
            val baseActivity: BaseActivity = activity as BaseActivity
            if (showProgress) baseActivity.showProgress() else baseActivity.hideProgress()
        }
    }
}
