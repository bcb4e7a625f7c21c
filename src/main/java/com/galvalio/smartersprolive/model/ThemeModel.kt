package com.galvalio.smartersprolive.model

/**
 * A theme's display name, matched against the stored name, and its colour string; either may be
 * null.
 */
data class ThemeModel(val themeName: String?, val themeColor: String?)
