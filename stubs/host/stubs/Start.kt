// The app's start under its host (Robolectric): serves stubs/site on port 8765, points the app's
// two base URLs at it, starts the launcher activity and follows the app's own intents, answering
// the consent form (-Dconsent=personalized|non-personalized|ad-free) and the location prompt
// (-Dlocation=grant|deny) as told, and prints what each screen shows.
package stubs

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wallpaper.ultra.instinct.gokui.R

@RunWith(RobolectricTestRunner::class)
class Start {

    private fun show(screen: Activity, what: String = ""): Activity {
        println("Screen: ${screen.javaClass.simpleName} $what".trimEnd())
        return screen
    }

    private fun texts(list: RecyclerView, read: (View) -> CharSequence?) =
        Host.await { list.takeIf { it.childCount > 0 } }.let { (0 until it.childCount).mapNotNull { i -> read(it.getChildAt(i)) } }

    @Test
    fun walk() {
        Host.serving(Host.SITE) {
            show(Host.launch().get())
            show(Host.follow().get())
            val consent = System.getProperty("consent", "personalized")
            val options = Host.answerConsentForm { it.indexOfFirst { option -> option.lowercase().startsWith(consent) } }
            println("  consent form: $options -> $consent")

            val granted = System.getProperty("location", "grant") == "grant"
            Host.answerLocation(show(Host.follow().get(), "(location prompt) -> " + if (granted) "granted" else "denied"), granted)

            show(Host.follow().get())
            val gallery = Host.follow().get() as AppCompatActivity
            show(gallery, "title: " + (gallery.supportActionBar!!.customView as TextView).text)
            println("  grid: " + texts(gallery.findViewById(R.id.rv)) { it.contentDescription })
            println("  drawer: " + texts(gallery.findViewById(R.id.list_view)) { it.findViewById<TextView>(R.id.textName)?.text })
        }
    }
}
