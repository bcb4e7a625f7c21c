/*
 * Builds a D-pad-navigable list of general settings. On view creation it inflates the layout and
 * reads stored flags, the user agent and the history limit from the hosting SettingsActivity's
 * shared preferences, plus watch-history counts from its database handler. It turns these into
 * seven icon rows with status text and hands them to GeneralSettingsAdapter on a DpadRecyclerView.
 * It then sets the list's alignment, extra layout space, linear smooth scrolling and focus-exit
 * rules. The host must be a SettingsActivity with non-null sharedPrefs, or onCreateView throws.
 */
package com.galvalio.smartersprolive.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView

import com.galvalio.smartersprolive.R
import com.galvalio.smartersprolive.activity.SettingsActivity
import com.galvalio.smartersprolive.adapter.GeneralSettingsAdapter
import com.galvalio.smartersprolive.databinding.FragmentGeneralSettingsBinding
import com.galvalio.smartersprolive.model.SettingsSubOptionsModel
import com.galvalio.smartersprolive.utils.AppConst
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ParentAlignment

import java.util.ArrayList

import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

class GeneralSettingsFragment : Fragment() {

    /**
     * Replaced with a new adapter each time setupGeneralSettingsRecyclerview runs.
     */
    var generalSettingsAdapter : GeneralSettingsAdapter? = null
    /**
     * Null until onCreateView; every later access uses safe calls against this.
     */
    var binding : FragmentGeneralSettingsBinding? = null

    /**
     * Gives default view-model factories no creation extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Must be assigned before setup, which reads the recycler view through it.
        binding = FragmentGeneralSettingsBinding.inflate(inflater, container, false)
        setupGeneralSettingsRecyclerview()
        return binding?.root
    }

    /**
     * Moves focus to the settings list; does nothing if the view is not yet created, and any
     * exception is swallowed.
     */
    fun requestFocusFirstItem(){
        try {
            binding?.rvGeneralSettings?.requestFocus()
        }catch (e : Exception){

        }

    }
    fun setupGeneralSettingsRecyclerview() {

        // The cast throws ClassCastException for any other host, and !! throws if sharedPrefs is
        // null.
        val activeSubtitles = ( context as SettingsActivity).sharedPrefs?.getBoolean(
            AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, AppConst.defaultActiveSubtitles
        )!!

        val autoplayResult = ( context as SettingsActivity).sharedPrefs?.getBoolean(
            AppConst.LOGIN_PREF_AUTOPLAY_VIDEOS, AppConst.defaultAutoPlayVideos
        )!!

        val autoClearCacheResult = ( context as SettingsActivity).sharedPrefs?.getBoolean(
            AppConst.LOGIN_PREF_AUTO_CLEAR_CACHE, AppConst.defaultAutoClearCache
        )!!

        // Both counts start at 0 and keep it if the handler is null or a query throws; if only the
        // second query fails, the first count is kept.
        var recentlyWatchedCount = 0;
        var liveRecentlyWatchedCount = 0;
        try {
            recentlyWatchedCount = ( context as SettingsActivity).liveStreamDBHandler!!.recentWatchCount
            liveRecentlyWatchedCount = ( context as SettingsActivity).liveStreamDBHandler!!.liveRecentlyWatchedCount()
        }catch (_ : Exception){}

        // For example, 3 + 2 gives "5 items" in the history row; 1 gives "1 item" and 0 gives "0
        // item".
        recentlyWatchedCount = recentlyWatchedCount + liveRecentlyWatchedCount

        // Nullable because there is no !!, but the earlier reads already required sharedPrefs, so
        // this holds the stored or default limit.
        val recentlyWatchedLimit = ( context as SettingsActivity).sharedPrefs?.getInt(
            AppConst.LOGIN_PREF_RECENTLY_WATCHED_LIMIT_LIVE, AppConst.recentlyWatchedLimitLive
        )

        val userAgent = ( context as SettingsActivity).sharedPrefs?.getString(
            AppConst.LOGIN_PREF_USER_AGENT, AppConst.USER_AGENT
        )!!

        // Rows are shown in the order they are added.
        val settingsOptionsList = ArrayList<SettingsSubOptionsModel>()
       settingsOptionsList.add(
           SettingsSubOptionsModel(
               "Sous Titrage",
               R.drawable.icon_subtitles,
               "fragment_active_subtitle",
               if (activeSubtitles) "Actif" else "Inactif"
           )
       )

        // Status text is fixed here, not read from preferences.
        settingsOptionsList.add(
            SettingsSubOptionsModel(
                "Trier par",
                R.drawable.icon_sorting,
                "fragment_sort",
                "TV, Films & Séries"
            )
        )

        settingsOptionsList.add(
            SettingsSubOptionsModel(
                "Lecture automatique",
                R.drawable.icon_autoplay_next_episode,
                "fragment_autoplay_next_episode",
                if (autoplayResult) "Actif" else "Inactif"
            )
        )

        settingsOptionsList.add(
            SettingsSubOptionsModel(
                "Effacement cache",
                R.drawable.icon_auto_clear_cache,
                "fragment_auto_clear_cache",
                if (autoClearCacheResult) "Actif" else "Inactif"
            )
        )

        settingsOptionsList.add(
            SettingsSubOptionsModel(
                "Historique",
                R.drawable.icon_watching_history,
                "fragment_watching_history",
                "$recentlyWatchedCount " + if (recentlyWatchedCount > 1) "items" else "item"
            )
        )

        settingsOptionsList.add(
            SettingsSubOptionsModel(
                "Limite historique TV",
                R.drawable.icon_channel_history_limit_live,
                "fragment_channels_history_limit",
                "$recentlyWatchedLimit"
            )
        )

        settingsOptionsList.add(
            SettingsSubOptionsModel(
                "Agent",
                R.drawable.icon_user_agent,
                "fragment_user_agent",
                userAgent
            )
        )

        generalSettingsAdapter = GeneralSettingsAdapter(requireContext(), settingsOptionsList)

        // Lays out no extra space past the end edge.
        binding?.rvGeneralSettings?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy{
            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }

            // Lay out half the list width ahead of the start edge
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                // For a 1080-px-wide list this is 540 px; the width is read at layout time, and !!
                // throws if binding has been cleared by then.
                return binding?.rvGeneralSettings?.width!! / 2
            }

        })

        val density = binding?.rvGeneralSettings?.context?.resources?.displayMetrics?.density!!
        // A 0 dp offset converted to pixels with +0.5 rounding, so it is always 0, e.g. 0 × 2.0 +
        // 0.5 = 0.5 truncates to 0.
        val padding = (0 * density + 0.5f).toInt()
        // Aligns the focused row at the list's middle (fraction 0.5), measured from the start edge
        // with no offset.
        val layoutConfig = ParentAlignment(
            ParentAlignment.Edge.MIN,
            padding,
            0.5f,
            true,
            false
        )
        // The second argument animates the change to the new alignment.
        binding?.rvGeneralSettings?.setParentAlignment(layoutConfig, true)

        val interpolator = LinearInterpolator()
        val smoothScrollBehavior = object : DpadRecyclerView.SmoothScrollBehavior {
            // UNDEFINED_DURATION lets RecyclerView derive the scroll duration from the distance;
            // only the easing is overridden.
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return RecyclerView.UNDEFINED_DURATION
            }

            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? {
                // The same linear interpolator instance is returned for every scroll.
                return interpolator
            }
        }
        binding?.rvGeneralSettings?.setSmoothScrollBehavior(smoothScrollBehavior)
        // Declares that adapter content changes do not change the list's own size.
        binding?.rvGeneralSettings?.setHasFixedSize(true)
        // Pressing the D-pad past the first or last row keeps focus inside the list.
        binding?.rvGeneralSettings?.setFocusOutAllowed(false, false)
        binding?.rvGeneralSettings?.setAdapter(generalSettingsAdapter)
        // Only forwards to the base implementation, so scrolling triggers no extra work.
        binding?.rvGeneralSettings?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * Each helper animates one scale axis from its current value to the target over 400 ms;
     * onFocusChange has an empty body.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        private fun performScaleXAnimation(to: Float, view: View) {
            val animator = ObjectAnimator.ofFloat(view, "scaleX", to)
            animator.duration = 400L
            animator.start()
        }

        private fun performScaleYAnimation(to: Float, view: View) {
            val animator = ObjectAnimator.ofFloat(view, "scaleY", to)
            animator.duration = 400L
            animator.start()
        }

        override fun onFocusChange(v: View, hasFocus: Boolean) {
        }
    }


}
