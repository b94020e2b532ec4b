@file:JvmName("a")

package androidx.compose.ui.platform

import androidx.compose.ui.Modifier

/* TestTagKt under the short name that the decompiled Java calls it by. */

fun a(modifier: Modifier, tag: String) = modifier.testTag(tag)
