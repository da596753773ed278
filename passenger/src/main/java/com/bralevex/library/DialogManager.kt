/*
 * Shows confirm and message dialogs on an Activity, either as AndroidX AlertDialogs or as
 * SkioAlertDialogs. It keeps at most one dialog of each kind per activity class, in two
 * SparseArrays keyed by the class's hash code. The public show methods fix the cancelable and
 * hide-negative flags and forward to showAlertDialog or showSkioDialog. Those two dismiss any
 * dialog already stored for that class, then build, show and record the new one. Button handlers
 * run the caller's action, dismiss the dialog, then drop its entry through removeDialog, while
 * clearDialogs drops both entries once the activity is finishing or destroyed.
 */
package com.bralevex.library

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.util.SparseArray
import androidx.appcompat.app.AlertDialog
import com.dorrenor.widget.dialog.loading.SkioAlertDialog
import com.bralevex.library.log.LogUtil

object DialogManager {
    /**
     * Returns the object itself, so instance and DialogManager share the same two arrays.
     */
    val instance: DialogManager get() = this
    /**
     * Keyed by activity.javaClass.hashCode(), so two live instances of one activity class share a
     * slot and the later dialog replaces the earlier one.
     */
    private val skioDialogs = SparseArray<Dialog>()
    private val alertDialogs = SparseArray<Dialog>()

    // dialogType 0 tracks Skio dialogs, any other value tracks AlertDialogs
    private fun removeDialog(dialogType: Int, activity: Activity) {
        try {
            // Uses the same key the show methods store under, so the entry removed is the one they
            // put.
            val id = activity.javaClass.hashCode()
            if (dialogType == 0) {
                skioDialogs.remove(id)
            } else {
                alertDialogs.remove(id)
            }
        } catch (ex: Exception) {
            LogUtil.e(ex)
        }
    }

    private fun skioNegativeClick(negAction: () -> Unit, ctx: Activity, text: String, dialog: SkioAlertDialog) {
        // The caller's action runs before dismissal and before the entry is removed, so the dialog
        // is still tracked while the action runs.
        negAction()
        dialog.dismiss()
        removeDialog(0, ctx)
    }

    private fun skioPositiveClick(posAction: () -> Unit, ctx: Activity, text: String, dialog: SkioAlertDialog) {
        posAction()
        dialog.dismiss()
        removeDialog(0, ctx)
    }

    private fun alertPositiveClick(posAction: () -> Unit, ctx: Activity, di: DialogInterface, i: Int) {
        posAction()
        di.dismiss()
        removeDialog(1, ctx)
    }

    private fun alertNegativeClick(negAction: () -> Unit, ctx: Activity, di: DialogInterface, i: Int) {
        negAction()
        di.dismiss()
        removeDialog(1, ctx)
    }

    private fun showAlertDialog(
        activity: Activity, msg: String, posTxt: String,
        negTxt: String?, cancelable: Boolean, hideNegative: Boolean, posAction: () -> Unit, negAction: () -> Unit
    ) {
        // For a finishing or destroyed activity nothing is shown or stored.
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                // Replaces rather than stacks: an earlier AlertDialog for this activity class is
                // dismissed and forgotten first. A failure here is only logged, so the new dialog
                // is still shown.
                if (alertDialogs[activity.javaClass.hashCode()] != null) {
                    alertDialogs[activity.javaClass.hashCode()]?.dismiss()
                    removeDialog(1, activity)
                }
            } catch (ex: Exception) {
                LogUtil.e(ex)
            }
            val builder = AlertDialog.Builder(activity).apply {
                setMessage(msg)
                setPositiveButton(posTxt) { d, w -> alertPositiveClick(posAction, activity, d, w) }
                // With hideNegative true the negative button is never set, so the null negTxt from
                // showAlertMessage is never passed on.
                if (!hideNegative)
                    setNegativeButton(negTxt) { d, w -> alertNegativeClick(negAction, activity, d, w) }
                setCancelable(cancelable)
            }
            val dialog = builder.create()
            dialog.show()
            alertDialogs.put(activity.javaClass.hashCode(), dialog)
        }
    }

    private fun showSkioDialog(
        activity: Activity, cancelable: Boolean, msg: String, posTxt: String, negTxt: String,
        hideNegative: Boolean, posAction: () -> Unit, negAction: () -> Unit
    ) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                if (skioDialogs[activity.javaClass.hashCode()] != null) {
                    skioDialogs[activity.javaClass.hashCode()]?.dismiss()
                    removeDialog(0, activity)
                }
            } catch (ex: Exception) {
                LogUtil.e(ex)
            }
            val builder = SkioAlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveText(posTxt)
                .setHideNegative(hideNegative)
                .setPositiveListener { d, w -> skioPositiveClick(posAction, activity, d, w) }
            // Here cancelable decides the negative button. False, as from showMessageDialog,
            // removes it, so the empty negTxt and no-op action go unused. True adds negTxt with
            // negAction.
            if (cancelable) {
                builder.setNegativeText(negTxt)
                builder.setNegativeListener { d, w -> skioNegativeClick(negAction, activity, d, w) }
            } else {
                builder.noNegativeButton()
            }
            val dialog = builder.create()
            skioDialogs.put(activity.javaClass.hashCode(), dialog)
            dialog.show()
        }
    }

    fun showConfirmDialog(
        ctx: Activity, msg: String,
        posTxt: String, negTxt: String,
        posAction: () -> Unit, negAction: () -> Unit) {
        showAlertDialog(ctx, msg, posTxt, negTxt, false, false, posAction, negAction)
    }

    /**
     * Only forgets the stored dialogs without dismissing them, and only once the activity is
     * finishing or destroyed. Exceptions go to the optional callback instead of the log.
     */
    fun clearDialogs(activity: Activity, function: ((Exception) -> Unit)?) {
        try {
            if (activity.isFinishing || activity.isDestroyed) {
                skioDialogs.remove(activity.javaClass.hashCode())
                alertDialogs.remove(activity.javaClass.hashCode())
            }
        } catch (ex: Exception) {
            function?.invoke(ex)
        }
    }

    fun showMessageDialog(ctx: Activity, msg: String, posTxt: String,
                          posAction: () -> Unit) {
        showSkioDialog(ctx, false, msg, posTxt, "", false,
            posAction = posAction,
            negAction = NoOpActionSecond)
    }

    /**
     * Empty action passed where a button has nothing to do.
     */
    private object NoOpActionFirst : () -> Unit {
        override operator fun invoke() {}
    }

    private object NoOpActionSecond : () -> Unit {
        override operator fun invoke() {}
    }

    fun showAlertMessage(ctx: Activity, msg: String, posTxt: String,
                         posAction: () -> Unit) {
        // hideNegative true with a null negTxt gives a single-button dialog, and cancelable false
        // stops back press or an outside touch from dismissing it.
        showAlertDialog(ctx, msg, posTxt, null, false, true, posAction, NoOpActionFirst)
    }

    fun showCancelableAlertDialog(ctx: Activity, msg: String, posTxt: String, negTxt: String,
                                  posAction: () -> Unit, negAction: () -> Unit) {
       showAlertDialog(ctx, msg, posTxt, negTxt, true, false, posAction, negAction)
    }

    fun showCancelableSkioDialog(ctx: Activity, msg: String, posTxt: String, negTxt: String,
                         posAction: () -> Unit, negAction: () -> Unit) {
        showSkioDialog(ctx, true, msg, posTxt, negTxt,
            false, posAction, negAction)
    }
}
