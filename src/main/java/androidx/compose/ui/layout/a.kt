@file:JvmName("a")

package androidx.compose.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize

/* OnRemeasuredModifierKt under the short name that the decompiled Java calls it by. */

fun d(modifier: Modifier, onSizeChanged: (IntSize) -> Unit) = modifier.onSizeChanged(onSizeChanged)
