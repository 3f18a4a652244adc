/*
 * Overrides the app-wide display metrics so the screen's pixel width always spans [width] dp, with
 * text size and dpi following the new density.
 */
package com.g7233.android.box

import com.g7233.android.box.utility.app

/** Fits the app's display metrics to a design [width] dp wide. */
fun setFit(width: Float) {
    val metrics = app.resources.displayMetrics
    metrics.density = metrics.widthPixels / width
    metrics.scaledDensity = metrics.density * app.resources.configuration.fontScale
    metrics.densityDpi = (metrics.density * 160).toInt()
}
