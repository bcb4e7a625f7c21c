/*
 * Exercises the themes screen under Robolectric. It covers the names with each row's colour and
 * tick, and the restart dialog a row opens, with its texts and the shadow behind it. It also
 * covers closing that dialog without storing anything, storing and restarting, and the focus
 * colours of rows and dialog buttons. Colours are compared with each style's colorAccent rather
 * than fixed numbers. activity holds the SettingsActivity last opened by openThemes, which later
 * steps use for the shadow and the restart.
 */
package com.galvalio.smartersprolive

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvalio.smartersprolive.activity.DashboardTVActivity
import com.galvalio.smartersprolive.activity.SettingsActivity
import com.galvalio.smartersprolive.utils.AppConst
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThemesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences(AppConst.SHARED_PREFERENCE, Context.MODE_PRIVATE)
    /**
     * Each name is paired with the style it should apply, in list order; index i here must match
     * row i of the themes list.
     */
    private val themes = listOf(
        "D\u00e9faut" to R.style.AppTheme, "Vert" to R.style.AppTheme_Green, "Violet" to R.style.AppTheme_Purple,
        "Moutarde" to R.style.AppTheme_Mustard, "Rose" to R.style.AppTheme_Pink, "Bleu" to R.style.AppTheme_FacebookBlue,
        "Rouge" to R.style.AppTheme_Red, "Orange" to R.style.AppTheme_Orange, "Vert Pale" to R.style.AppTheme_SeaGreen,
        "Vert Clair" to R.style.AppTheme_ParrotGreen, "Rose Or" to R.style.AppTheme_RoseGold,
        "Vert Olive" to R.style.AppTheme_OliveGreen, "Marron" to R.style.AppTheme_Brown,
        "Bleu Turquoise" to R.style.AppTheme_PeacockBlue, "Rose Pale" to R.style.AppTheme_Onion,
        "Rouge Pale" to R.style.AppTheme_BitterSweet
    )
    /**
     * Set by openThemes; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: SettingsActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads a style's colorAccent without applying the style, giving 0 when the style does not
     * define it.
     */
    private fun accent(style: Int) = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.colorAccent)).getColor(0, 0)

    private fun openThemes(): RecyclerView {
        activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_themes).performClick()
        idle()
        return activity.findViewById<ViewGroup>(R.id.settings_container).getChildAt(0) as RecyclerView
    }

    /**
     * The click opens the dialog, idle runs posted work, and getLatestDialog returns the last
     * dialog shown, which must be this one.
     */
    private fun openDialog(row: View): Dialog {
        row.performClick()
        idle()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Gives the indices of rows whose tick is visible; exactly one is expected each time.
     */
    private fun ticked(list: RecyclerView) =
        (0 until list.childCount).filter { list.getChildAt(it).findViewById<View>(R.id.iv_tick).visibility == View.VISIBLE }

    @Test
    fun themesShowEachNameWithItsStyleColourAndTickTheStoredOne() {
        var list = openThemes()
        assertEquals(themes.map { it.first }, (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString()
        })
        assertEquals(themes.map { accent(it.second) }, (0 until list.childCount).map {
            (list.getChildAt(it).findViewById<View>(R.id.container).background as ColorDrawable).color
        })
        // With nothing stored, only row 0, the default theme, is ticked.
        assertEquals(listOf(0), ticked(list))

        // Storing "Rouge" and reopening moves the tick to index 6, the position of that name in
        // the list.
        prefs.edit().putInt(AppConst.LOGIN_PREF_SELECTED_THEME, R.style.AppTheme_Red).putString(AppConst.LOGIN_PREF_SELECTED_THEME_NAME, "Rouge").commit()
        list = openThemes()
        assertEquals(listOf(6), ticked(list))
    }

    @Test
    fun cancelOrBackDismissesDialogAndShadowWithoutStoring() {
        val list = openThemes()
        val shadow = activity.findViewById<View>(R.id.dialog_shadow)
        // Row 1 is "Vert", and the dialog message quotes that name.
        var dialog = openDialog(list.getChildAt(1))
        assertEquals("Red\u00e9marrer LKTV", dialog.findViewById<TextView>(R.id.container_top).text.toString())
        assertEquals("Red\u00e9marrage pour mettre le th\u00e8me \"Vert\" .", dialog.findViewById<TextView>(R.id.title_exit_app).text.toString())
        assertEquals("Restart", dialog.findViewById<TextView>(R.id.tv_positive_button).text.toString())
        // The activity's dialog_shadow is visible while the dialog is showing.
        assertEquals(View.VISIBLE, shadow.visibility)

        // Cancel closes the dialog and hides the shadow again.
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(View.GONE, shadow.visibility)

        dialog = openDialog(list.getChildAt(2))
        assertEquals(View.VISIBLE, shadow.visibility)
        // Back needs both a down and an up event, because a dialog handles the back key when it is
        // released.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(View.GONE, shadow.visibility)
        // Neither way of closing writes a theme id.
        assertFalse(prefs.contains(AppConst.LOGIN_PREF_SELECTED_THEME))
    }

    @Test
    fun restartStoresThemeThenRestartsOnDashboardInIt() {
        // Restart on row 1 stores the style id and the name of "Vert" at once, before any delay.
        openDialog(openThemes().getChildAt(1)).findViewById<View>(R.id.btn_exit).performClick()
        assertEquals(R.style.AppTheme_Green, prefs.getInt(AppConst.LOGIN_PREF_SELECTED_THEME, 0))
        assertEquals("Vert", prefs.getString(AppConst.LOGIN_PREF_SELECTED_THEME_NAME, null))
        // After the restart click, the newest dialog is the progress loader.
        val loader = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals("Changement de Couleur...", shadowOf(loader).message.toString())

        // The loader is still up after 1499 ms and gone after one more millisecond, so the restart
        // runs after exactly 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499))
        assertTrue(loader.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertFalse(loader.isShowing)
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        // The settings activity finishes, and the next started intent names DashboardTVActivity.
        assertEquals(DashboardTVActivity::class.java.name, next.component!!.className)

        // A dashboard built from that intent shows the green accent, which shows it applied the
        // stored style before inflating.
        val dashboard = Robolectric.buildActivity(DashboardTVActivity::class.java, next).setup().get()
        assertEquals(accent(R.style.AppTheme_Green), dashboard.obtainStyledAttributes(intArrayOf(android.R.attr.colorAccent)).getColor(0, 0))
    }

    @Test
    fun focusTurnsRowAndDialogButtonTextsWhiteAndBackToThemeColour() {
        // Only the style id is stored, so the unfocused colours below follow the activity's theme,
        // not the stored name.
        prefs.edit().putInt(AppConst.LOGIN_PREF_SELECTED_THEME, R.style.AppTheme_Red).commit()
        val red = accent(R.style.AppTheme_Red)
        val list = openThemes()
        val row = list.getChildAt(1)
        val title = row.findViewById<TextView>(R.id.tv_title)
        val tick = row.findViewById<ImageView>(R.id.iv_tick)

        // A focused row draws its title white and tints its tick white with SRC_IN.
        row.requestFocus()
        assertEquals(Color.WHITE, title.currentTextColor)
        assertEquals(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN), tick.colorFilter)
        // When focus moves away, the title and tick return to the theme's accent, and the tick
        // filter switches to SRC_ATOP.
        list.getChildAt(2).requestFocus()
        assertEquals(red, title.currentTextColor)
        assertEquals(PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP), tick.colorFilter)

        val dialog = openDialog(row)
        val positive = dialog.findViewById<TextView>(R.id.tv_positive_button)
        val negative = dialog.findViewById<TextView>(R.id.tv_negative_button)
        // The dialog opens with the positive button focused and drawn white; moving focus to
        // cancel swaps the two colours.
        assertEquals(Color.WHITE, positive.currentTextColor)
        dialog.findViewById<View>(R.id.btn_cancel).requestFocus()
        assertEquals(red, positive.currentTextColor)
        assertEquals(Color.WHITE, negative.currentTextColor)
    }
}
