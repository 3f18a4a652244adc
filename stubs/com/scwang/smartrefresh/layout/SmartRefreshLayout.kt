// Stand-in for SmartRefreshLayout 1.x, which no registry serves: it keeps the header creator.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.view.View

fun interface DefaultRefreshHeaderCreator {
    fun createRefreshHeader(context: Context, layout: SmartRefreshLayout): View
}

/**
 * A plain object here, unlike the library's layout view.
 */
object SmartRefreshLayout {
    var headerCreator: DefaultRefreshHeaderCreator? = null

    fun setDefaultRefreshHeaderCreator(creator: DefaultRefreshHeaderCreator) {
        headerCreator = creator
    }
}
