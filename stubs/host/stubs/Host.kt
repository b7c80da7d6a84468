// Stand-in for the Android device that hosts the app, here Robolectric: it starts the app through
// the manifest's launcher intent, builds each activity that the app asks for, as Android would,
// and runs the main looper while answers from the servers arrive.
package stubs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

object Host {

    /** Runs the main looper, a frame at a time, until [done] gives something. */
    fun <T : Any> await(done: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            done()?.let { return it }
            Thread.sleep(25)
        }
        throw IllegalStateException("the app did not answer")
    }

    /** Starts the activity that the manifest names for the launcher intent. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(main, 0).single().activityInfo.name
        return start(main.setClassName(app, name))
    }

    /** Starts the activity that the app last asked for. */
    fun follow(): Activity = start(await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity })

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
