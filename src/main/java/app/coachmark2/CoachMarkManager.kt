/*
 * Runs a tour of coach marks, one tooltip per target view, with all progress held in a singleton.
 * start stores the targets, coach components, callback and view indexes, resets the position to
 * zero and shows the first mark. Each tooltip's main button advances the position and shows the
 * next mark until the last one. onNextClicked and indexesOfViews are lateinit, so
 * showCurrentCoachMark must not run before start, and a new start call overwrites the stored tour
 * state.
 */
package app.coachmark2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.coachmark.CoachComponent
import logging.Logger
import app.readwrite.intOrZero
import app.ui.tooltip.TooltipManager
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.components.R as ComponentsR
import com.cysanex.base.R as BaseR

object CoachMarkManager {
    private var currentIndex = 0
    private var coachComponents: ArrayList<CoachComponent>? = null
    private var targets: List<View>? = null

    private lateinit var onNextClicked: (Int) -> Unit

    private lateinit var indexesOfViews: List<Int>

    /**
     * The main button runs the caller's callback and then dismisses the popup, while the close
     * icon only dismisses it, so closing ends the tour without advancing the position.
     */
    fun showToolTip(
        targetView: View,
        titletext: String,
        descText: String,
        buttonText: String,
        gravity: Int?,
        onNextClicked: () -> Unit,
    ) {
        val targetContext: Context = targetView.context
        val layoutInflater =
            targetContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = layoutInflater.inflate(R.layout.layout_blue_tool_tip, null)
        val desc: TextView = view.requireViewById(R.id.desc)
        val title: TextView = view.requireViewById(R.id.title)
        val btn: TextView = view.requireViewById(R.id.btn)

        val closeIcon: ImageButton = view.requireViewById(R.id.close_icon)


        desc.text = descText
        title.text = titletext
        btn.setText(buttonText)

        TooltipManager.showTooltip(
            targetView,
            view,
            220,
            138,
            BaseR.color.color_primary,
            BaseR.drawable.ic_triangle_blue,
            32,
            16,
            gravity
        )

        btn.setOnClickListener {
            onNextClicked.invoke()
            TooltipManager.dismissPopup()
        }

        closeIcon.setOnClickListener { TooltipManager.dismissPopup() }
    }

    fun showCurrentCoachMark() {
        // Both lists are read at the same position, so coachComponents must be at least as long as
        // targets, or get throws; if either list is null, nothing is shown.
        val coachComp = coachComponents?.get(currentIndex)
        val target = targets?.get(currentIndex)

        if (coachComp != null && target != null) {
            // With three targets the bound is 2, so marks 0 and 1 get the next label and mark 2
            // gets done and stops the chain.
            val shouldShowNext = currentIndex < (targets?.size?.minus(1)).intOrZero()
            val nextButtonText =
                if (shouldShowNext) ComponentsR.string.next_coach_mark else BaseR.string.done

            // on the first mark, report the first view index
            if(currentIndex == 0){
                if (!indexesOfViews.isNullOrEmpty()) {
                    onNextClicked(indexesOfViews.first())
                }
            }
            Logger.log("Show tool tip $coachComp")

            showToolTip(
                targetView = target,
                titletext = coachComp.title ?: "",
                descText = coachComp.description ?: "",
                buttonText = LocalizedStrings.getLocalizedString(
                    target.context,
                    resId = nextButtonText
                ),
                gravity = 4,
                onNextClicked = {
                    currentIndex++

                    if (currentIndex < indexesOfViews.size) {
                        // The position is incremented first, so the callback receives the index
                        // for the mark about to appear; with indexes 5, 8 and 9, the first mark
                        // reports 5 and tapping next reports 8.
                        onNextClicked(indexesOfViews[currentIndex])
                    }

                    if (shouldShowNext) {
                        // The next mark is shown only from the button tap, not in a loop; on the
                        // last mark shouldShowNext is false, so tapping done only moves the
                        // position past the end.
                        showCurrentCoachMark()
                    }
                }
            )
        }
    }

        fun start (
            targets: List<View>,
            coachComponents: ArrayList<CoachComponent>,
            onNextClicked: (Int) -> Unit,
            indexesOfViews: List<Int>
        ) {
            this.coachComponents = coachComponents
            this.targets = targets
            this.onNextClicked = onNextClicked
            this.indexesOfViews = indexesOfViews
            // Resetting before showing makes a repeated start begin again from the first mark.
            currentIndex = 0
            showCurrentCoachMark()
        }

    }
