/*
 * Reads a default shared-preferences string, falling back to default when the stored value is
 * null.
 */
package com.pritatra.baotang.utils

import android.content.Context
import android.preference.PreferenceManager

object PrefUtil {
    fun getString(context: Context, key: String, default: String): String {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, default) ?: default
    }
}
