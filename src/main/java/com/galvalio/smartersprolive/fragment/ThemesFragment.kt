/*
 * Builds the themes screen as a bare DpadRecyclerView holding sixteen named themes with their
 * colour strings. It passes the adapter the index of the theme whose name matches the stored theme
 * name. The name, not the style id, decides which row is ticked, so both preference keys must be
 * written together, as Common.setTheme does.
 */
package com.galvalio.smartersprolive.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galvalio.smartersprolive.activity.SettingsActivity
import com.galvalio.smartersprolive.adapter.ThemesTestAdapter
import com.galvalio.smartersprolive.model.ThemeModel
import com.galvalio.smartersprolive.utils.AppConst
import com.rubensousa.dpadrecyclerview.DpadRecyclerView

/** The colour themes, each with the accent colour of its style; the stored one is ticked. */
class ThemesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The row order must match the style list in ThemesTest, which compares names and accent
        // colours position by position; "Rouge" sits at index 6.
        val themes = arrayListOf(
            ThemeModel("D\u00e9faut", "#03A9F4"),
            ThemeModel("Vert", "#4CAF50"),
            ThemeModel("Violet", "#9C27B0"),
            ThemeModel("Moutarde", "#E1AD01"),
            ThemeModel("Rose", "#E91E63"),
            ThemeModel("Bleu", "#3B5998"),
            ThemeModel("Rouge", "#F44336"),
            ThemeModel("Orange", "#FF9800"),
            ThemeModel("Vert Pale", "#2E8B57"),
            ThemeModel("Vert Clair", "#7CB342"),
            ThemeModel("Rose Or", "#B76E79"),
            ThemeModel("Vert Olive", "#9E9D24"),
            ThemeModel("Marron", "#A1887F"),
            ThemeModel("Bleu Turquoise", "#00A4B4"),
            ThemeModel("Rose Pale", "#E8A0B4"),
            ThemeModel("Rouge Pale", "#FE6F5E")
        )
        // The host must be SettingsActivity or the cast fails. With no stored name the first name
        // is used, so a fresh start ticks row 0.
        val storedName = (context as SettingsActivity).sharedPrefs?.getString(AppConst.LOGIN_PREF_SELECTED_THEME_NAME, "D\u00e9faut")
        // indexOfFirst gives -1 when the stored name matches no entry, and that -1 is passed to
        // the adapter unchanged.
        val storedIndex = themes.indexOfFirst { it.themeName == storedName }
        return DpadRecyclerView(requireContext()).apply {
            adapter = ThemesTestAdapter(requireContext(), themes, storedIndex, requireActivity())
        }
    }
}
