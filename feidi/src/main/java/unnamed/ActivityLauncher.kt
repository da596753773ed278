/*
 * Starts a screen with an explicit intent, copying each extra whose value is a Bundle,
 * Serializable or Parcelable; launch and startActivity only forward to start.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** Opens a screen with extras given as name to value pairs. */
object ActivityLauncher {

    fun start(context: Context, screen: Class<*>, vararg extras: Pair<String, Any?>) {
        val intent = Intent(context, screen)
        // The first matching branch wins: a value that is both Serializable and Parcelable goes in
        // as Serializable, and values of any other type, or null, are skipped silently.
        extras.forEach { (name, value) ->
            when (value) {
                is Bundle -> intent.putExtra(name, value)
                is Serializable -> intent.putExtra(name, value)
                is Parcelable -> intent.putExtra(name, value)
            }
        }
        context.startActivity(intent)
    }

    fun launch(context: Context, screen: Class<*>, vararg extras: Pair<String, Any?>) = start(context, screen, *extras)

    fun startActivity(context: Context, screen: Class<*>, extras: Array<Pair<String, Any?>>) = start(context, screen, *extras)
}
