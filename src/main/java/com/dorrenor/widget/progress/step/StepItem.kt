/*
 * Declares the read-only title, optional description and status that each step supplies.
 */
package com.dorrenor.widget.progress.step

interface StepItem {
    val title:String
    val description: String?
    val status: StepStatus
}
