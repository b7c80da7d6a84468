/*
 * Tells whether the context's current configuration is landscape; portrait, square and undefined
 * orientations all give false.
 */
package wallpaper.ultra.instinct.gokui

import android.content.Context
import android.content.res.Configuration

object DisplayUtility {

    fun isInLandscapeMode(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
