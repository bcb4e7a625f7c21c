/*
 * Names the preferences file and its keys; most keys are followed by the value the settings
 * screens show when that key is unset. SettingsScreensTest sees the default 30 and the default
 * user agent string on an empty preferences file.
 */
package com.galvalio.smartersprolive.utils

object AppConst {
    const val SHARED_PREFERENCE = "loginPrefs"

    /**
     * The theme is stored twice: as a style resource id, which activities apply before inflating,
     * and as a display name, which the themes list uses to tick a row.
     */
    const val LOGIN_PREF_SELECTED_THEME = "selected_theme"
    const val LOGIN_PREF_SELECTED_THEME_NAME = "selected_theme_name"

    const val LOGIN_PREF_ACTIVE_SUBTITLES = "active_subtitles"
    const val defaultActiveSubtitles = true
    const val LOGIN_PREF_AUTOPLAY_VIDEOS = "autoplay_videos"
    const val defaultAutoPlayVideos = true
    const val LOGIN_PREF_AUTO_CLEAR_CACHE = "auto_clear_cache"
    const val defaultAutoClearCache = false
    const val LOGIN_PREF_RECENTLY_WATCHED_LIMIT_LIVE = "recently_watched_limit_live"
    const val recentlyWatchedLimitLive = 30
    const val LOGIN_PREF_USER_AGENT = "user_agent"
    const val USER_AGENT = "Mozilla/5.0"

    const val LOGIN_PREF_MEDIA_CODEC = "media_codec"
    const val defaultDecoder = "Hardware"
    const val LOGIN_PREF_BUFFER_SIZE = "buffer_size"
    const val defaultBufferSize = 50
    const val LOGIN_PREF_OPENSL_ES = "opensl_es"
    const val LOGIN_PREF_OPENGL = "opengl"
}
