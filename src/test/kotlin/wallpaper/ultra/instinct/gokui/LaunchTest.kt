/*
 * Checks the launcher: with the server up, it stores the four ad settings from the served document
 * and goes on to the permission step. Whether a field is missing, the document is gone, the
 * request fails or there is no network, the launcher must still reach that step; the first two
 * cases must leave the stored app and banner as they were.
 */
package wallpaper.ultra.instinct.gokui

import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.Host
import stubs.Host.SITE

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launcherStoresTheServedAdSettingsThenOpensThePermissionStep() {
        Host.serving(SITE) {
            val chapuza = Host.launch().get()
            assertEquals(Chapuza::class.java, chapuza.javaClass)
            assertEquals(1, chapuza.findViewById<ViewGroup>(android.R.id.content).childCount)
            assertEquals(PermisionActivity::class.java.name, Host.nextStarted().component!!.className)
            val stored = TipoAnuncios(app)
            assertEquals("app-id-1", stored.app)
            assertEquals("interstitial-unit-1", stored.fullUapo)
            assertEquals("banner-unit-1", stored.banner)
            assertEquals("startapps-1", stored.appIDStartApps)
        }
    }

    @Test
    fun aMissingFieldOrAFailedResponseStoresNothing() {
        val ads = "api/app/api/ref/instinctwallp-782/index.json"
        // First an ads document lacking two of the four fields, then the document deleted
        // outright; each case gets its own server.
        for (site in listOf(siteWith(ads to """{"app": "app-id-2", "banner": "banner-unit-2"}"""), siteWith(ads to null))) {
            Host.serving(site) {
                Host.launch()
                assertEquals(PermisionActivity::class.java.name, Host.nextStarted().component!!.className)
                assertEquals("app", TipoAnuncios(app).app)
                assertEquals("banner", TipoAnuncios(app).banner)
            }
        }
        // The server has stopped, and the settings still point at it: the request itself fails.
        Host.launch()
        assertEquals(PermisionActivity::class.java.name, Host.nextStarted().component!!.className)
    }

    @Test
    fun offlineOpensThePermissionStepAtOnce() {
        // The intent is read without Host's waiting, so the launcher must ask for the permission
        // step during setup, before any looper time passes.
        setOnline(false)
        Host.launch()
        assertEquals(PermisionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
