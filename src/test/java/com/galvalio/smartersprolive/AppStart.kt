/*
 * Runs under Robolectric as a walkthrough that prints what a user would see. It starts the
 * package's launcher activity and clicks its settings button. It then launches the activity that
 * click queued and clicks each menu entry in turn, printing every text in each row of the list
 * shown. Nothing is asserted, so a failure shows only as an exception, for example a missing
 * launch intent or a container child that is not a RecyclerView.
 */
package com.galvalio.smartersprolive

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start, not a test: the launcher activity, then Paramètres and each settings screen, printing their texts. */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val dashboard = launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        val button = dashboard.findViewById<TextView>(R.id.btn_settings)
        println("${dashboard.javaClass.simpleName}: [${button.text}]")
        button.performClick()
        // Under Robolectric the click only records the started intent. nextStartedActivity takes
        // that intent, and launch builds the activity it names.
        val settings = launch(shadowOf(dashboard).nextStartedActivity)
        for (entry in listOf(R.id.btn_general, R.id.btn_player, R.id.btn_themes)) {
            val menu = settings.findViewById<TextView>(entry)
            menu.performClick()
            // Runs work posted to the main looper so the new list is laid out before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            println("\n${settings.javaClass.simpleName} > ${menu.text}")
            // childCount counts only attached rows, so rows outside the laid-out area are not
            // printed.
            val list = settings.findViewById<ViewGroup>(R.id.settings_container).getChildAt(0) as RecyclerView
            for (row in 0 until list.childCount) println("  " + texts(list.getChildAt(row)).joinToString("  |  "))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * Collects TextView texts depth first, in child order; views that are neither give nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
