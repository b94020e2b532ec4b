@file:JvmName("a")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/* The padding modifiers under the short names that the decompiled Java calls them by. */

fun j(modifier: Modifier, horizontal: Float, vertical: Float, @Suppress("UNUSED_PARAMETER") defaults: Int) =
    modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

fun l(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, @Suppress("UNUSED_PARAMETER") defaults: Int) =
    modifier.padding(start.dp, top.dp, end.dp, bottom.dp)
