/*
 * Holds app-wide helpers for storing a theme, reading a colour attribute from a context's theme,
 * and showing one progress dialog. setTheme writes the style id and the name in a single
 * asynchronous apply. The loader keeps its dialog in a field, which dismissProgressLoader closes
 * and clears.
 */
package com.galvalio.smartersprolive.utils

import android.app.ProgressDialog
import android.content.Context
import android.util.TypedValue

object Common {
    private var progressDialog: ProgressDialog? = null

    fun setTheme(context: Context, style: Int, name: String) {
        context.getSharedPreferences(AppConst.SHARED_PREFERENCE, Context.MODE_PRIVATE).edit()
            .putInt(AppConst.LOGIN_PREF_SELECTED_THEME, style)
            .putString(AppConst.LOGIN_PREF_SELECTED_THEME_NAME, name)
            .apply()
    }

    /**
     * Resolves the attribute with resolveRefs set to true, so a reference is followed to its final
     * value, and returns the raw data word. That word is the colour int when the attribute holds a
     * colour.
     */
    fun getColorAccordingToTheme(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    @Suppress("DEPRECATION")
    fun showProgressLoader(context: Context, message: String) {
        progressDialog = ProgressDialog.show(context, null, message)
    }

    fun dismissProgressLoader() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
