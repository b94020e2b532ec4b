@file:JvmName("a")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/* PaddingKt under the short names that the decompiled Java calls it by. */

@JvmName("h")
fun paddingAll(modifier: Modifier, all: Float) = modifier.padding(all.dp)
