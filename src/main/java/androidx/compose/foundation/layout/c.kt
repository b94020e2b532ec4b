@file:JvmName("c")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/* The size modifiers under the short names that the decompiled Java calls them by. */

fun h(modifier: Modifier, size: Float) = modifier.size(size.dp)

fun k(modifier: Modifier, width: Float) = modifier.width(width.dp)

fun e(modifier: Modifier, min: Float, max: Float, mask: Int) =
    modifier.heightIn(min.dp, if (mask and 2 != 0) Dp.Unspecified else max.dp)
