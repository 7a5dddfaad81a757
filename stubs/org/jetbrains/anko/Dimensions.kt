// Stand-in for Anko's dimen extension (org.jetbrains.anko), which no registry here serves.
package org.jetbrains.anko

import android.content.Context
import androidx.annotation.DimenRes

fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)
