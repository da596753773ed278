package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

/** Opens a screen with its extras, each a name and a value (text, number, flag or serializable). */
object ActivityLauncher {
    @JvmStatic
    fun start(context: Context, screen: Class<out Activity>, vararg extras: Pair<String, Any?>) {
        startActivity(context, screen, arrayOf(*extras))
    }

    @JvmStatic
    fun startActivity(context: Context, screen: Class<out Activity>, extras: Array<Pair<String, Any?>>) {
        val intent = Intent(context, screen)
        for ((name, value) in extras) {
            when (value) {
                null -> intent.putExtra(name, null as String?)
                is String -> intent.putExtra(name, value)
                is CharSequence -> intent.putExtra(name, value)
                is Int -> intent.putExtra(name, value)
                is Long -> intent.putExtra(name, value)
                is Boolean -> intent.putExtra(name, value)
                is Double -> intent.putExtra(name, value)
                is Bundle -> intent.putExtra(name, value)
                is Serializable -> intent.putExtra(name, value)
                else -> throw IllegalArgumentException("extra $name: ${value.javaClass}")
            }
        }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
