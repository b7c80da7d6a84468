// Stand-in for the Android device that hosts the app, here Robolectric: it starts the app through
// the manifest's launcher intent, builds each activity that the app asks for, as Android would,
// runs the main looper while answers arrive, and passes on the person's answers to the consent
// form and the location prompt.
package stubs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

object Host {

    /** The folder of documents and images that the start serves. */
    val SITE: Path = Paths.get("stubs/site")

    /** Runs [body] with the stand-in server on [folder], on the port that its documents name, and
     *  both of the app's base URLs pointing at it. */
    fun <T> serving(folder: Path, body: () -> T): T {
        val server = StubServer.start(folder, 8765)
        val url = "http://localhost:${server.address.port}/"
        System.setProperty("gokui.images.url", url)
        System.setProperty("gokui.apps.url", url)
        try {
            return body()
        } finally {
            server.stop(0)
        }
    }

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
    fun launch(): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(main, 0).single().activityInfo.name
        return start(main.setClassName(app, name))
    }

    /** The next activity that the app has asked for, passing over the system's permission prompt. */
    fun started(): Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.component != null }

    fun nextStarted(): Intent = await { started() }

    /** Starts the activity that the app asks for next. */
    fun follow(): ActivityController<Activity> = start(nextStarted())

    private fun start(intent: Intent): ActivityController<Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Waits for the consent form and picks the option that [choose] names; returns the options. */
    fun answerConsentForm(choose: (List<String>) -> Int): List<String> {
        val form = await { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        val options = (0 until form.listView.adapter.count).map { form.listView.adapter.getItem(it).toString() }
        shadowOf(form).clickOnItem(choose(options))
        return options
    }

    /** Answers the location prompt of [prompt], the permission library's own activity. */
    fun answerLocation(prompt: Activity, granted: Boolean) {
        val location = Manifest.permission.ACCESS_FINE_LOCATION
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        prompt.onRequestPermissionsResult(42, arrayOf(location), intArrayOf(result))
    }
}
