// Stand-in for SmartRefreshLayout 1.x's classic header, which no registry serves: a plain view.
package com.scwang.smartrefresh.layout.header

import android.content.Context
import android.view.View

/**
 * Blank here; the library's header shows text.
 */
class ClassicsHeader(context: Context) : View(context)
