package com.bralevex.library.permission

/**
 * The text that explains why a permission is needed: a [title] (may be empty) and the [content].
 */
data class PermissionExplanation(val title: String, val content: String)
