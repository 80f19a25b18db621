/*
 * Shows a candidate's Info tab: it loads the application detail, fills a list of info fields, lets
 * the user rate the candidate with five stars and sends field taps to other screens or apps.
 * attachLifecycle registers the observers. Each non-null detail from
 * applicationViewModel.detailLiveData is stored in detailViewModel, and populateFields then
 * rebuilds the list adapter, the click listeners and the star state. A star tap submits or deletes
 * a rating through detailViewModel, and the resulting detailResult event reloads the detail and
 * opens the rating comment sheet. starButtonList must be filled in onViewCreated before any detail
 * arrives, because initStars and setRating index into it.
 */
package com.syrero.hiring_library.candidates.candidateDetail.info

import app.applicant.view.CandidateInfoAdapter
import app.applicant.view.ApplicationViewModel
import app.applicants.CandidateInfoField
import app.applicants.HistoryEventType
import app.candidatedetail.CandidateDetailViewModel
import accessibility.ConsumableEvent as Event
import hiring.FragmentViewBindings
import app.util.openUrl
import app.util.openAddressInMapsFromFragment
import app.util.dialNumberFromFragment
import app.util.sendTextFromFragment
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import hiring.IntegerValues
import hiring.FilterNavigation
import hiring.IconRes
import hiring.NavigationIds
import hiring.LayoutIds
import hiring.AppStrings
import com.syrero.bamboodata.api.models.CommentBodyInfo
import com.syrero.bamboodata.api.services.NoteType
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.ats.ApplicationDetail
import com.syrero.android.models.ats.GenericReturn
import com.syrero.android.models.ats.QuestionAndAnswerInfo
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import com.syrero.bamboodata.BambooApplication
import com.syrero.hiring_library.candidates.candidateDetail.CandidateDetailActions
import com.syrero.hiring_library.candidates.candidateDetail.CandidateDetailFragment
import app.ui.binding.InfoFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import java.lang.ref.WeakReference
import java.util.Random

class InfoFragment : BaseFragment() {

    /**
     * Holds -1 until onCreate reads the "applicationId" argument that newInstance writes; -1 also
     * stands when no arguments were set.
     */
    private var applicationId: Int = -1
    /**
     * Bound through requireView, so it may only be read between view creation and onDestroyView.
     */
    private val binding: InfoFragmentBinding by FragmentViewBindings.viewBinding(this) {
        InfoFragmentBinding.bind(requireView())
    }

    // Firebase Performance trace measuring the load time of the Info tab.
    // Created eagerly so it can be started in onAttach
    private val loadTrace: Trace = Firebase.performance.newTrace("screen_candidate_info_tab_load")

    /**
     * A null detail skips repopulating, but the swipe-refresh spinner is still cleared and the
     * trace stopped, so a load that returns nothing still ends the refresh state.
     */
    private val applicationDetailObserver = Observer<ApplicationDetail?> { detail ->
        if (detail != null) {
            detailViewModel.applicationDetail = detail
            populateFields()
        }

        getPrimarySwipeRefresh().isRefreshing = false
        
        // Stop timing when loading completes
        loadTrace.stop()
    }


    /**
     * Reads the content through getContentIfNotHandled; only a non-null result reloads the detail
     * with forced true and opens the comment sheet for the returned id.
     */
    private val ratingObserver = Observer<Event<GenericReturn>> { ratingData ->
        val result = ratingData.getContentIfNotHandled()
        if(result != null){
            applicationViewModel.fetchDetail(true)
            showRatingSheet(result.id)
        }
    }

    private val refreshObserver = Observer<Event<Unit>> {
        // The result is not used here
    }

    /**
     * Both view models are scoped to the candidate detail navigation graph, so their state, such
     * as firstLoad and rating, is shared across that graph and outlives this fragment's view.
     */
    private val detailViewModel: ApplicationViewModel by navGraphViewModels(NavigationIds.candidateDetailGraph)

    private val applicationViewModel: CandidateDetailViewModel by navGraphViewModels(NavigationIds.candidateDetailGraph)
    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null
    /**
     * Filled in onViewCreated and cleared in onDestroyView; initStars and setRating rely on it
     * holding the five stars in order.
     */
    private lateinit var starButtonList: MutableList<VectorImageView>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Start timing as soon as the fragment is attached.
        loadTrace.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applicationId = arguments?.getInt("applicationId") ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(LayoutIds.infoFragment, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = detailViewModel
        // firstLoad lives in the graph-scoped view model, so the loading indicator is shown once
        // per graph and not on every view recreation.
        if (detailViewModel.firstLoad){
            showLoadingIndicator()
            detailViewModel.firstLoad = false
        }
        // BottomSheetBehavior.from requires the sheet root to be a direct child of a
        // CoordinatorLayout and throws otherwise.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.ratingSheet.root)
        binding.ratingSheet.commentButton.setTextColor(CompanyController.companyColor)

        // List index equals star value minus one, so index 0 is the one-star button.
        binding.ratingView.binding.let { b ->
            starButtonList = mutableListOf(b.star1, b.star2, b.star3,
                b.star4, b.star5)
        }
    }

    // Spawns star images that fly away from the tapped star and fade out
    private fun animateStars(rating: Int, xPos: Float, size: Int) {
        val rand = Random()

        // Spawns 2 × rating + 1 images, for example 7 for a rating of 3.
        repeat(rating * 2 + 1) {
            // nextInt(150) yields 0..149, so each star drifts between -149 and 149 px horizontally
            // and -99 and 99 px vertically.
            val xMultiplier = rand.nextInt(150) * if (rand.nextBoolean()) -1 else 1
            val yMultiplier = rand.nextInt(100) * if (rand.nextBoolean()) -1 else 1
            // Target scale is 0, 1 or 2, so some stars shrink to nothing while others double.
            val scale = rand.nextInt(3).toFloat()
            // Durations of 800 ms or more get 500 ms added in setDuration, so the actual range is
            // 0..799 or 1300..2499 ms; for example 1000 becomes 1500.
            val duration = rand.nextInt(2000).toLong()
            val star = ImageView(context).also { starImage ->
                starImage.setImageResource(IconRes.star)
                starImage.layoutParams = LinearLayout.LayoutParams(size, size)
                // Starts 16 dp to the right of the tapped star's x, converted to pixels with the
                // system display density.
                starImage.x = (xPos + 16 * Resources.getSystem().displayMetrics.density)
                starImage.y = binding.ratingView.y
            }
            binding.rootLayout.addView(star)
            // The end action holds the layout only weakly; if the layout is gone by then, removal
            // is skipped.
            val parent = WeakReference(binding.rootLayout)
            ViewCompat.animate(star)
                .translationX(xMultiplier.toFloat())
                .translationY(yMultiplier.toFloat())
                .scaleX(scale)
                .scaleY(scale)
                .rotation(90f)
                .alpha(0f)
                .setDuration(if (duration < 800) duration else duration + 500)
                .withEndAction {
                    // Removes each star once its fade ends, so repeated taps do not pile up views
                    // in rootLayout.
                    parent.get()?.removeView(star)
                }
        }
    }

    /**
     * Expands the bottom sheet that lets the user add a comment for the submitted rating,
     * then collapses it again after a delay.
     */
    private fun showRatingSheet(id: Int?) {
        bottomSheetBehavior?.let {
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.ratingSheet.let { sheet ->
            sheet.commentButton.visibility = View.VISIBLE
            sheet.messageText.text = getString(AppStrings.ratingComment)

            // With a null id the button does nothing; it also does nothing unless the parent
            // fragment is a CandidateDetailFragment.
            sheet.commentButton.setOnClickListener {
                if (id != null) {
                    (parentFragment as? CandidateDetailFragment)?.navigateToComment(CommentBodyInfo(type = NoteType.RATING.value,
                        rating = id), null)
                }
            }
        }
        // Collapse the bottom sheet after a delay
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs on the main looper after the delayDuration resource in ms; the null check
            // covers a view destroyed before the delay ends, since onDestroyView nulls the
            // behavior.
            bottomSheetBehavior?.let {
                it.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            }, resources.getInteger(IntegerValues.delayDuration).toLong())
    }

    private fun openAttachments(actionValues: List<Pair<String, Any?>>?) {
        val appId = applicationViewModel.applicationId

        // Uses the first pair keyed "attachments_key"; the cast checks only that the value is an
        // ArrayList, because the element type is erased at runtime.
        actionValues?.find { it.first == "attachments_key" }?.let { attachmentsPair ->
            val attachments = attachmentsPair.second as? ArrayList<FileInfo>
            attachments?.let { attachmentList ->
                val attachmentsAction = CandidateDetailActions.ActionFactory.attachmentsListAction(attachmentList.toTypedArray(),
                    appId)
                findNavController().navigate(attachmentsAction)
            }
        }
    }

    private fun navigateToAlsoConsidered() {
        val alsoConsideredAction = CandidateDetailActions.ActionFactory.alsoConsideredAction(applicationViewModel.applicationId.toString())
        findNavController().navigate(alsoConsideredAction)
    }
    

    private fun navigateToDuplicate() {
        val duplicateAction = CandidateDetailActions.ActionFactory.duplicateCandidateAction(applicationViewModel.applicationId.toString())
        findNavController().navigate(duplicateAction)
    }

    private fun navigateToStatus() {
        findNavController().navigate(NavigationIds.statusAction)
    }

    private fun emailApplicant() {
        // Without a loaded detail the tap does nothing; the email and display name may be null and
        // are passed on as they are.
        detailViewModel.applicationDetail?.let { detail ->
            val composeEmailAction = CandidateDetailActions.ActionFactory.composeEmailAction(detail.id.toString(),
                null,
                detail.applicant?.email,
                detail.applicant?.displayName)
            findNavController().navigate(composeEmailAction)
        }
    }

    private fun callApplicant() {
        // Dials only when the detail, applicant and phone number are all present.
        detailViewModel.applicationDetail?.let { detail ->
            detail.applicant?.let { applicant ->
                applicant.phoneNumber?.let { phoneNumber ->
                    dialNumberFromFragment(phoneNumber, null)
                }
            }
        }
    }

    private fun callPhone(phone: String?) {
        // Passes the value to sendTextFromFragment; a null value does nothing.
        phone?.let {
            sendTextFromFragment(it)
        }
    }

    private fun openQuestions(actionValues: List<Pair<String, Any?>>?) {
        val appId = applicationViewModel.applicationId
        // Only the first "qa_id" pair counts, and navigation happens only if its value casts to an
        // ArrayList.
        actionValues?.let { av ->
            av.find { it.first == "qa_id" }?.let { qa ->
                val questions = qa.second as? ArrayList<QuestionAndAnswerInfo>
                questions?.let { qaa ->
                    val qaaArray = qaa.toTypedArray()
                    val questionAction = CandidateDetailActions.ActionFactory.questionsAction(qaaArray, appId)
                    findNavController().navigate(questionAction)
                }
            }
        }
    }

    private fun navigateToMoved(actionValues: List<Pair<String, Any?>>?) {
        actionValues?.let { av ->
            var appId: Int? = null
            // Every pair is scanned, so if "app_id_key" appears more than once the last one wins.
            for (pair in av) {
                if (pair.first == "app_id_key") {
                    appId = pair.second as? Int
                }
            }
            val movedAction =
                CandidateDetailActions.ActionFactory.movedAction(appId.toString(),
                    movementType = 1)
            findNavController().navigate(movedAction)
        }
    }

    private fun openTwitter(actionValues: List<Pair<String, Any?>>?) {
        actionValues?.let { av ->
            val twitter = av.first()
            if (twitter.first == "twitter_key") {
                val twitterHandle = twitter.second as? String
                twitterHandle?.let {
                    val context = requireContext()
                    // The URL is the twitterUrl string with the handle appended, for example
                    // prefix plus "name".
                    context.openUrl("${BambooApplication.instance.getString(AppStrings.twitterUrl)}$it")
                }
            }
        }
    }


    private fun openLinkedIn(actionValues: List<Pair<String, Any?>>?) {
        actionValues?.let { av ->
            val linkedIn = av.first()
            if (linkedIn.first == "linked_in_key") {
                val linkedInUrl = linkedIn.second as? String
                linkedInUrl?.let {
                    val context = requireContext()
                    context.openUrl(it)
                }
            }
        }
    }

    private fun showLocation(address: String?) {
        address?.let {
            openAddressInMapsFromFragment(it)
        }
    }

    private fun handleAction(
        action: HistoryEventType?,
        actionValues: List<Pair<String, Any?>>?,
        value: String?
    ) {
        // A null action and any type not listed here do nothing; value is used only for LOCATION
        // and MESSAGE, while the other cases read actionValues or the view models.
        action?.let {
            when (it) {
                HistoryEventType.LINKEDIN -> openLinkedIn(actionValues)
                HistoryEventType.TWITTER -> openTwitter(actionValues)
                HistoryEventType.STATUS -> navigateToStatus()
                HistoryEventType.RESUME -> openResume(actionValues)
                HistoryEventType.QUESTIONS -> openQuestions(actionValues)
                HistoryEventType.MOVED -> navigateToMoved(actionValues)
                HistoryEventType.ALSO_CONSIDERED -> navigateToAlsoConsidered()
                HistoryEventType.DUPLICATE -> navigateToDuplicate()
                HistoryEventType.EMAIL -> emailApplicant()
                HistoryEventType.PHONE -> callApplicant()
                HistoryEventType.LOCATION -> showLocation(value)
                HistoryEventType.MESSAGE -> callPhone(value)
                HistoryEventType.ATTACHMEMTS -> openAttachments(actionValues)
                else -> Unit
            }
        }
    }

    private fun openResume(actionValues: List<Pair<String, Any?>>?) {
        actionValues?.let { av ->
            var resume: FileInfo? = null
            var coverPage: FileInfo? = null
            var appId: Int? = null

            // Later pairs with the same key overwrite earlier ones; a pair that does not cast
            // leaves the variable null.
            av.forEach {
                when (it.first) {
                    "resume_file_key" -> resume = it.second as? FileInfo
                    "cover_page_file" -> coverPage = it.second as? FileInfo
                    "app_id_key" -> appId = it.second as? Int
                }
            }

            val files = arrayListOf<FileInfo>()
            // The display name is set on the FileInfo object itself, so the object held in
            // actionValues changes too.
            resume?.let { resumeFile ->
                resumeFile.optionalDisplayName =
                    BambooApplication.instance.getString(AppStrings.resume)
                files.add(resumeFile)
            }
            coverPage?.let { coverPageFile ->
                coverPageFile.optionalDisplayName =
                    BambooApplication.instance.getString(AppStrings.coverLetter)
                files.add(coverPageFile)
            }

            // Navigates only when an app id was found; the files array may then be empty if
            // neither file was present.
            appId?.let { id ->
                val filesAction = FilterNavigation.filesAction(id,
                    (files.toTypedArray()))
                findNavController().navigate(filesAction)
            }
        }
    }

    private fun setRating(rating: Int, fromUser: Boolean = false) {
        // Selects stars whose index is below the rating, so rating 3 selects indexes 0..2 and
        // rating 0 clears all five.
        starButtonList.forEachIndexed { index, starButton ->
            starButton.isSelected = index < rating
        }

        // With fromUser false the stars are only repainted, with nothing stored or sent.
        if (fromUser) {
            val prevRating = detailViewModel.rating
            // Tapping the current rating again clears it: the rating is deleted, the stars repaint
            // to 0 without recursing into this branch, and 0 is stored.
            if (prevRating != null && rating == prevRating) {
                detailViewModel.deleteRating()
                setRating(0)
                detailViewModel.rating = 0
            } else {
                // rating comes from a star tap as 1..5, so rating - 1 is a valid index into the
                // five buttons.
                val xLoc = starButtonList[rating - 1].x
                animateStars(rating, xLoc, starButtonList[rating - 1].width)
                detailViewModel.rating = rating
                // The rating is stored before submitRating is called.
                detailViewModel.submitRating()
            }
        }
    }

    private fun bindClickListeners() {
        binding.emailButton.setOnClickListener { emailApplicant() }
        binding.phoneButton.setOnClickListener { callApplicant() }
    }

    private fun populateFields() {
        // Runs on every non-null detail emission, so listeners and the adapter are rebuilt each
        // time the detail reloads.
        detailViewModel.populateFields()
        bindClickListeners()
        initStars()
        detailViewModel.applicationDetail?.let { detail ->
            val fields = CandidateInfoField.buildFields(detail, requireContext())
            // Each row tap forwards the field's action, values and value to handleAction.
            binding.infoList.adapter = CandidateInfoAdapter(fields) { field ->
                handleAction(field.action, field.actionValues, field.value)
            }
        }
    }

    private fun initStars() {
        // Star values are index + 1, so the leftmost star sets 1 and the fifth sets 5.
        starButtonList.forEachIndexed { index, c ->
            c.setOnClickListener {
                setRating(index + 1, true)
            }
        }

        val rating = detailViewModel.rating
        // A non-null stored rating takes precedence over detail.rating, so a rating set here
        // survives a reload.
        if (rating != null) {
            setRating(rating)
        } else {
            detailViewModel.applicationDetail?.let { detail ->
                detail.rating?.let {
                    setRating(it.toInt())
                    detailViewModel.rating = it.toInt()
                    // Returns from initStars so the setRating(0) fallback below is skipped once
                    // the detail's rating has been applied.
                    return
                }
            }
            setRating(0)
        }
    }

    override fun refresh(forced: Boolean) {
        // The forced flag is passed straight to fetchDetail; the completion event and the rating
        // observer both call with true.
        applicationViewModel.fetchDetail(forced)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // All observers are bound to the view lifecycle, so they detach on onDestroyView and
        // re-register for a recreated view.
        detailViewModel.detailResult.observe(viewLifecycleOwner, ratingObserver)
        detailViewModel.submitResult.observe(viewLifecycleOwner, refreshObserver)
        applicationViewModel.detailLiveData.observe(viewLifecycleOwner, applicationDetailObserver)
        detailViewModel.completionEvent.observe(viewLifecycleOwner, Observer<Event<Unit>>
        { event ->
            if(event.getContentIfNotHandled() != null){
                // A completion event (a status change) forces a reload of the candidate's detail,
                // the same path used by swipe-to-refresh.
                refresh(true)
            }
        })
    }

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout {
        return binding.swipeRefresh
    }

    override fun initViewModel() {
        super.initViewModel()
        // Copies the graph view model's id, as a string, into detailViewModel during view model
        // setup.
        detailViewModel.applicationId = applicationViewModel.applicationId.toString()
    }

    override fun getBaseViewModel(): BaseViewModel {
        return detailViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references to the destroyed view's sheet and star buttons; the delayed
        // collapse checks this null.
        bottomSheetBehavior = null
        starButtonList.clear()
    }

    companion object Factory {
        /**
         * Stores the id under "applicationId", the key onCreate reads back.
         */
        fun newInstance(
            applicationId: Int
        ):
                InfoFragment {
            val fragment = InfoFragment()
            val bundle = Bundle()
            bundle.putInt("applicationId", applicationId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
