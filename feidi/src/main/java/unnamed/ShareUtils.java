/*
 * Opens the system share chooser with the title as subject and, as text, the content and the link
 * joined by a space, then reports completion right away.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/** The general share: the system's share sheet with the title, text and link. */
public class ShareUtils {

    public static void share(Context context, String title, String content, String icon, String url, ShareSdk.Callback callback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, content + " " + url);
        Intent chooser = Intent.createChooser(send, title);
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        // onComplete fires as soon as the chooser opens, before the user picks a target.
        callback.onComplete(null, 0, new HashMap<String, Object>());
    }
}
