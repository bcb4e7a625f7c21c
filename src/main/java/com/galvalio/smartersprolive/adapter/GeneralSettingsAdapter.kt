/*
 * Binds each settings model to a row inflated from layout_settings_adapter, setting the icon from
 * its drawable resource and the title and value texts. The list is only read by position and never
 * changed here. The type alias at the end lets the player screen use the same row binding under
 * its own name.
 */
package com.galvalio.smartersprolive.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvalio.smartersprolive.R
import com.galvalio.smartersprolive.model.SettingsSubOptionsModel

/** One focusable row per setting: its icon, title and current value. */
class GeneralSettingsAdapter(private val context: Context, private val itemsList: ArrayList<SettingsSubOptionsModel>) :
    RecyclerView.Adapter<GeneralSettingsAdapter.ViewHolder>() {

    /**
     * Inflated with attachToRoot false, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_settings_adapter, parent, false))

    override fun getItemCount(): Int = itemsList.size

    /**
     * Every field is rebound on each call, so a recycled row never keeps the icon or texts of the
     * item it showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemsList[position]
        holder.ivIcon.setImageResource(item.icon)
        holder.tvTitle.text = item.title
        holder.tvValue.text = item.value
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvValue: TextView = view.findViewById(R.id.tv_value)
    }
}

/** The player settings show their rows the same way. */
typealias PlayerSettingsAdapter = GeneralSettingsAdapter
