package com.galvalio.smartersprolive.model

/**
 * One settings row: its title, a drawable resource id for the icon, a key string, and the value
 * text shown.
 */
data class SettingsSubOptionsModel(val title: String, val icon: Int, val key: String, val value: String)
