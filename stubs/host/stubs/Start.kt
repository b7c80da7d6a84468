// The app's start under its host (Robolectric): serves stubs/site on port 8765, points the app's
// two base URLs at it, starts the launcher activity and follows the app's own intents, answering
// the consent form (-Dconsent=personalized|non-personalized|ad-free) and the location prompt
// (-Dlocation=grant|deny) as told, and prints what each screen shows.
package stubs

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.nio.file.Paths
import wallpaper.ultra.instinct.gokui.R

@RunWith(RobolectricTestRunner::class)
class Start {

    private fun show(screen: Activity, what: String = "") = println("Screen: ${screen.javaClass.simpleName} $what")

    private fun texts(list: RecyclerView, read: (android.view.View) -> CharSequence?) =
        Host.await { if (list.childCount > 0) list else null }.let { (0 until it.childCount).mapNotNull { i -> read(it.getChildAt(i)) } }

    @Test
    fun walk() {
        val server = StubServer.start(Paths.get("stubs/site"), 8765)
        System.setProperty("gokui.images.url", "http://localhost:8765/")
        System.setProperty("gokui.apps.url", "http://localhost:8765/")
        try {
            show(Host.launch())
            show(Host.follow())
            val form = Host.await { ShadowAlertDialog.getLatestAlertDialog() }
            val options = (0 until form.listView.adapter.count).map { form.listView.adapter.getItem(it).toString() }
            val choice = options.indexOfFirst { it.lowercase().startsWith(System.getProperty("consent", "personalized")) }
            println("  consent form: $options -> ${options[choice]}")
            shadowOf(form).clickOnItem(choice)

            val prompt = Host.follow()
            val granted = System.getProperty("location", "grant") == "grant"
            show(prompt, "(location prompt) -> " + if (granted) "granted" else "denied")
            if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            prompt.onRequestPermissionsResult(42, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(result))

            show(Host.follow())
            val gallery = Host.follow()
            show(gallery, "title: " + ((gallery as AppCompatActivity).supportActionBar!!.customView as TextView).text)
            println("  grid: " + texts(gallery.findViewById(R.id.rv)) { it.contentDescription })
            println("  drawer: " + texts(gallery.findViewById(R.id.list_view)) { it.findViewById<TextView>(R.id.textName)?.text })
        } finally {
            server.stop(0)
        }
    }
}
