/*
 * Hosts the settings screens. Three menu buttons swap the general, player or themes fragment into
 * settings_container, and the general screen is shown at start. The preferences file and a history
 * database helper are opened once here and kept in public fields; ThemesFragment reaches
 * sharedPrefs through its host activity. Two public helpers show or hide the dialog_shadow view
 * for dialogs opened over these screens.
 */
package com.galvalio.smartersprolive.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galvalio.smartersprolive.R
import com.galvalio.smartersprolive.database.LiveStreamDBHandler
import com.galvalio.smartersprolive.fragment.GeneralSettingsFragment
import com.galvalio.smartersprolive.fragment.PlayerSettingsFragment
import com.galvalio.smartersprolive.fragment.ThemesFragment
import com.galvalio.smartersprolive.utils.AppConst

/** A menu of the settings screens beside the container that shows the chosen one. */
class SettingsActivity : FragmentActivity() {
    /**
     * Assigned first thing in onCreate, so fragments created afterwards can read it.
     */
    var sharedPrefs: SharedPreferences? = null
    var liveStreamDBHandler: LiveStreamDBHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        sharedPrefs = getSharedPreferences(AppConst.SHARED_PREFERENCE, MODE_PRIVATE)
        setTheme(sharedPrefs!!.getInt(AppConst.LOGIN_PREF_SELECTED_THEME, R.style.AppTheme))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        liveStreamDBHandler = LiveStreamDBHandler(this)

        findViewById<View>(R.id.btn_general).setOnClickListener { showGeneral() }
        // The general and player screens move focus into their list's first row straight after the
        // commit, which SettingsScreensTest expects; the themes screen gets no such call.
        findViewById<View>(R.id.btn_player).setOnClickListener { showScreen(PlayerSettingsFragment()).requestFocusFirstItem() }
        findViewById<View>(R.id.btn_themes).setOnClickListener { showScreen(ThemesFragment()) }
        // Opening the general screen at start keeps the container from ever being empty after
        // onCreate.
        showGeneral()
    }

    private fun showGeneral() {
        showScreen(GeneralSettingsFragment()).requestFocusFirstItem()
    }

    private fun <T : Fragment> showScreen(fragment: T): T {
        // commitNow runs the replacement synchronously, so the fragment's view exists when the
        // caller asks it for focus on the next line. The generic return hands back the same
        // fragment with its own type, so calls can be chained.
        supportFragmentManager.beginTransaction().replace(R.id.settings_container, fragment).commitNow()
        return fragment
    }

    fun showDialogShadow() {
        // ThemesTest expects this view visible while a theme dialog is open.
        findViewById<View>(R.id.dialog_shadow).visibility = View.VISIBLE
    }

    fun hideDialogShadow() {
        // ThemesTest expects it gone again after cancel or back.
        findViewById<View>(R.id.dialog_shadow).visibility = View.GONE
    }
}
