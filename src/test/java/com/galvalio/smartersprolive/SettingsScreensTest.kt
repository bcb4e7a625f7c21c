/*
 * Checks the general and player settings screens under Robolectric. Each test seeds the
 * preferences file and the history tables, opens SettingsActivity, clicks a menu button and reads
 * each row as "title=value". Together the tests pin the row order, the texts for stored and
 * default values, the history sum and its singular form, the icons, and that focus lands on the
 * first row. Robolectric gives every test a fresh application, so seeded data does not carry over
 * between tests.
 */
package com.galvalio.smartersprolive

import android.content.ContentValues
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvalio.smartersprolive.activity.SettingsActivity
import com.galvalio.smartersprolive.database.LiveStreamDBHandler
import com.galvalio.smartersprolive.utils.AppConst
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences(AppConst.SHARED_PREFERENCE, Context.MODE_PRIVATE)

    /**
     * Opens and closes a helper on each call. Each inserted row gets its repeat index as stream id
     * ("0", "1", and so on). The first writableDatabase call creates both tables.
     */
    private fun addHistory(table: String, rows: Int) {
        LiveStreamDBHandler(context).use { db ->
            repeat(rows) { db.writableDatabase.insert(table, null, ContentValues().apply { put("stream_id", "$it") }) }
        }
    }

    /**
     * A new activity is built each time, so it reads the preferences and database as they are at
     * that moment. It shows the general screen first, then the click swaps in the requested one.
     */
    private fun openScreen(menuId: Int): RecyclerView {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(menuId).performClick()
        // Lets posted main-looper work run so the rows are laid out before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById<ViewGroup>(R.id.settings_container).getChildAt(0) as RecyclerView
    }

    /**
     * Reads only attached rows, so all seven general rows or four player rows must be laid out for
     * the lists to compare equal.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map {
        val row = list.getChildAt(it)
        row.findViewById<TextView>(R.id.tv_title).text.toString() + "=" + row.findViewById<TextView>(R.id.tv_value).text
    }

    @Test
    fun generalSettingsShowStoredValuesInOrderWithFocusInList() {
        // commit writes synchronously, so every value is in place before the activity reads it.
        prefs.edit().putBoolean(AppConst.LOGIN_PREF_ACTIVE_SUBTITLES, false).putBoolean(AppConst.LOGIN_PREF_AUTOPLAY_VIDEOS, false)
            .putBoolean(AppConst.LOGIN_PREF_AUTO_CLEAR_CACHE, true).putInt(AppConst.LOGIN_PREF_RECENTLY_WATCHED_LIMIT_LIVE, 12)
            .putString(AppConst.LOGIN_PREF_USER_AGENT, "TestAgent/1.0").commit()
        // Two film and series entries plus one live entry, which the history row shows as their
        // sum, "3 items".
        addHistory(LiveStreamDBHandler.TABLE_RECENT_WATCH, 2)
        addHistory(LiveStreamDBHandler.TABLE_LIVE_RECENTLY_WATCHED, 1)

        val list = openScreen(R.id.btn_general)

        // Booleans show as Actif or Inactif and the sort row has a fixed text. The limit and the
        // agent show the stored 12 and string.
        assertEquals(
            listOf(
                "Sous Titrage=Inactif", "Trier par=TV, Films & S\u00e9ries", "Lecture automatique=Inactif",
                "Effacement cache=Actif", "Historique=3 items", "Limite historique TV=12", "Agent=TestAgent/1.0"
            ), rows(list)
        )
        // createdFromResId tells which drawable resource each icon was set from, so the test pins
        // one icon per row, in order.
        val icons = (0 until list.childCount).map {
            shadowOf(list.getChildAt(it).findViewById<ImageView>(R.id.iv_icon).drawable).createdFromResId
        }
        assertEquals(
            listOf(
                R.drawable.icon_subtitles, R.drawable.icon_sorting, R.drawable.icon_autoplay_next_episode,
                R.drawable.icon_auto_clear_cache, R.drawable.icon_watching_history,
                R.drawable.icon_channel_history_limit_live, R.drawable.icon_user_agent
            ), icons
        )
        // The first row holds focus once the general screen is shown.
        assertTrue(list.getChildAt(0).isFocused)
    }

    @Test
    fun generalSettingsFallBackToDefaultsAndCountOneItem() {
        // A single entry gives the singular "1 item". With nothing else stored, every other row
        // shows the default from AppConst.
        addHistory(LiveStreamDBHandler.TABLE_LIVE_RECENTLY_WATCHED, 1)

        val list = openScreen(R.id.btn_general)

        assertEquals(
            listOf(
                "Sous Titrage=Actif", "Trier par=TV, Films & S\u00e9ries", "Lecture automatique=Actif",
                "Effacement cache=Inactif", "Historique=1 item", "Limite historique TV=30", "Agent=Mozilla/5.0"
            ), rows(list)
        )
    }

    @Test
    fun failingHistoryLookupLeavesItsCountAtZero() {
        addHistory(LiveStreamDBHandler.TABLE_RECENT_WATCH, 2)
        // With the live table dropped, its count query throws. The screen must still open and show
        // only the film and series count, 2 items.
        LiveStreamDBHandler(context).use { it.writableDatabase.execSQL("DROP TABLE " + LiveStreamDBHandler.TABLE_LIVE_RECENTLY_WATCHED) }

        assertEquals("Historique=2 items", rows(openScreen(R.id.btn_general))[4])
    }

    @Test
    fun playerSettingsShowStoredValuesAndOnlyCheckedIsActive() {
        // Only the exact string "checked" reads as active: OpenSL ES stores it and shows Actif,
        // while OpenGL stores "Checked" and shows Inactif.
        prefs.edit().putString(AppConst.LOGIN_PREF_MEDIA_CODEC, "Software").putInt(AppConst.LOGIN_PREF_BUFFER_SIZE, 20)
            .putString(AppConst.LOGIN_PREF_OPENSL_ES, "checked").putString(AppConst.LOGIN_PREF_OPENGL, "Checked").commit()

        val list = openScreen(R.id.btn_player)

        assertEquals(
            listOf(
                "Type de D\u00e9codeur=Software", "Limite Taille Buffer=20",
                "OpenSL ES (acc\u00e9l\u00e9ration audio)=Actif", "OpenGL=Inactif"
            ), rows(list)
        )
        // The player screen also moves focus onto its first row.
        assertTrue(list.getChildAt(0).isFocused)
    }
}
