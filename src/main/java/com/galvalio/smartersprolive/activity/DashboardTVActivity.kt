/*
 * Opens the dashboard in the style stored under the selected-theme key, or R.style.AppTheme when
 * none is stored, and starts SettingsActivity from its settings button.
 */
package com.galvalio.smartersprolive.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.galvalio.smartersprolive.R
import com.galvalio.smartersprolive.utils.AppConst

class DashboardTVActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView, because views inflated
        // afterwards take their colours from it; ThemesTest checks the restarted dashboard's
        // accent.
        setTheme(getSharedPreferences(AppConst.SHARED_PREFERENCE, MODE_PRIVATE).getInt(AppConst.LOGIN_PREF_SELECTED_THEME, R.style.AppTheme))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard_tv)
        findViewById<View>(R.id.btn_settings).setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
    }
}
