/*
 * Builds the player settings list. On view creation it inflates the binding, keeps the host
 * context, and reads the decoder, buffer size, OpenSL ES and OpenGL values from the host
 * activity's shared preferences. Each value becomes a row holding a label, an icon, a target
 * fragment tag and the current value, and PlayerSettingsAdapter shows the rows. The list is set up
 * for D-pad use with a fixed alignment, linear smooth scrolling and focus kept inside it.
 */
package com.galvalio.smartersprolive.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.galvalio.smartersprolive.R
import com.galvalio.smartersprolive.activity.SettingsActivity
import com.galvalio.smartersprolive.adapter.PlayerSettingsAdapter
import com.galvalio.smartersprolive.databinding.FragmentPlayerSettingsBinding
import com.galvalio.smartersprolive.model.SettingsSubOptionsModel
import com.galvalio.smartersprolive.utils.AppConst
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ParentAlignment

import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy

class PlayerSettingsFragment : Fragment() {
    var binding: FragmentPlayerSettingsBinding? = null
    var playerSettingsAdapter: PlayerSettingsAdapter? = null

    var contextt: Context? = null


    /**
     * Must run after binding and contextt are set, as onCreateView does. The cast throws if the
     * host is not a SettingsActivity, and each !! throws if sharedPrefs is null.
     */
    private fun setupPlayerSettingsRecyclerview() {

        val mediaCodec = (contextt as SettingsActivity).sharedPrefs?.getString(
            AppConst.LOGIN_PREF_MEDIA_CODEC,
            AppConst.defaultDecoder
        )!!
        val openSlEs = (contextt as SettingsActivity).sharedPrefs?.getString(
            AppConst.LOGIN_PREF_OPENSL_ES,
            ""
        )!!
        // Only the exact value "checked" shows "Actif". The empty default and any other text, such
        // as "true", show "Inactif".
        val openSlEsStr = if (openSlEs == "" || openSlEs != "checked") "Inactif" else "Actif"
        val openGl = (contextt as SettingsActivity).sharedPrefs?.getString(
            AppConst.LOGIN_PREF_OPENGL,
            ""
        )!!
        val openGlStr = if (openGl == "" || openGl != "checked") "Inactif" else "Actif"
        val bufferSize = (contextt as SettingsActivity).sharedPrefs?.getInt(
            AppConst.LOGIN_PREF_BUFFER_SIZE,
            AppConst.defaultBufferSize
        )!!

        // Row order here is the on-screen order: decoder, buffer, OpenSL ES, OpenGL.
        val allSettingsList: ArrayList<SettingsSubOptionsModel> = ArrayList()
        allSettingsList.add(
            SettingsSubOptionsModel(
                "Type de D\u00e9codeur", R.drawable.icon_player_decoder, "fragment_player_decoder", mediaCodec
            )
        )

        allSettingsList.add(
            SettingsSubOptionsModel(
                "Limite Taille Buffer",
                R.drawable.icon_buffer_limit,
                "fragment_buffer_size_limit", bufferSize.toString()
            )
        )
        allSettingsList.add(
            SettingsSubOptionsModel(
                "OpenSL ES (acc\u00e9l\u00e9ration audio)",
                R.drawable.icon_open_sl_es_audio,
                "fragment_opensl", openSlEsStr
            )
        )
        allSettingsList.add(
            SettingsSubOptionsModel(
                "OpenGL",
                R.drawable.icon_open_gl_pixel,
                "fragment_opengl", openGlStr
            )
        )


        playerSettingsAdapter = PlayerSettingsAdapter(requireContext(), allSettingsList)

        // Before the list is laid out its width is 0, so the extra start space is 0. A list 800 px
        // wide lays out 400 px more before its start.
        binding?.rvPlayerSettings?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy{
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                return binding?.rvPlayerSettings?.width!! / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }

        })
        // 0dp converted to pixels, rounded
        val endPadding = binding?.rvPlayerSettings?.context?.resources?.displayMetrics?.density!!.let {
            (0 * it + 0.5f).toInt()
        }

        // The keyline sits at half the list's size, with a zero pixel offset, measured from the
        // start edge.
        val config = ParentAlignment(
            ParentAlignment.Edge.MIN,
            endPadding,
            0.5f,
            true,
            false
        )
        binding?.rvPlayerSettings?.setParentAlignment(config,true)
        val interpolator = LinearInterpolator()
        binding?.rvPlayerSettings?.setSmoothScrollBehavior(SmoothScrollBehavior(interpolator))
        binding?.rvPlayerSettings?.setHasFixedSize(true)
        // Focus cannot leave through either end of the list, so D-pad moves past the first or last
        // row stay inside it.
        binding?.rvPlayerSettings?.setFocusOutAllowed(false, false)
        binding?.rvPlayerSettings?.adapter = playerSettingsAdapter
        binding?.rvPlayerSettings?.addOnScrollListener(ScrollListener())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlayerSettingsBinding.inflate(inflater, container, false)

        // Stored before setup, because setupPlayerSettingsRecyclerview casts this value to reach
        // the preferences.
        contextt = requireContext()

        setupPlayerSettingsRecyclerview()

        return binding?.root
    }

    fun requestFocusFirstItem() {
        // Does nothing if the view is not created yet. Any exception from requestFocus is
        // swallowed.
        try {
            binding?.rvPlayerSettings?.requestFocus()
        } catch (e: Exception) {
        }
    }

    class SmoothScrollBehavior(private val interpolator: Interpolator) : DpadRecyclerView.SmoothScrollBehavior {
        override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
            // No fixed duration is given, so RecyclerView works out the time from the scroll
            // distance and applies the interpolator.
            return RecyclerView.UNDEFINED_DURATION
        }

        override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? {
            return interpolator
        }
    }

    /**
     * Overrides no callbacks, so adding it to the list has no effect.
     */
    class ScrollListener : RecyclerView.OnScrollListener()


}
