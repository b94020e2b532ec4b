@file:JvmName("c")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/* The size modifiers under the short names that the decompiled Java calls them by. */

/** heightIn with its `$default` mask: bit 2 leaves the maximum unspecified. */
fun e(modifier: Modifier, min: Float, max: Float, defaults: Int) =
    modifier.heightIn(min.dp, if (defaults and 2 != 0) Dp.Unspecified else max.dp)

fun h(modifier: Modifier, size: Float) = modifier.size(size.dp)

fun k(modifier: Modifier, width: Float) = modifier.width(width.dp)

@JvmField val a: Modifier = Modifier.fillMaxWidth()

@JvmField val b: Modifier = Modifier.fillMaxHeight()

@JvmField val c: Modifier = Modifier.fillMaxSize()

fun c(modifier: Modifier, height: Float) = modifier.height(height.dp)
