/*
 * Checks the splash screen at the end of the launch walk. Online, the closing of its interstitial
 * opens the gallery with the dummy image list, and the consent choice sets AppLovin's consent
 * flag. Offline, a snackbar stays until a restart with the network back opens the gallery, and a
 * later return opens nothing more.
 */
package wallpaper.ultra.instinct.gokui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.applovin.sdk.AppLovinPrivacySettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.Host
import stubs.Host.SITE
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theInterstitialIsShownAndItsClosingOpensTheGallery() {
        Host.serving(SITE) {
            // Second consent option with the location denied: the gallery still opens, and
            // AppLovin must be told there is no consent.
            walkToSplash(1, granted = false)
            assertEquals(ImageGalleryActivity::class.java.name, Host.nextStarted().component!!.className)
            assertEquals(false, AppLovinPrivacySettings.hasUserConsent(app))

            val splash = walkToSplash(0).get()
            val gallery = Host.nextStarted()
            assertEquals(ImageGalleryActivity::class.java.name, gallery.component!!.className)
            assertEquals(
                app.resources.getStringArray(R.array.dummy_images).toList(),
                gallery.getStringArrayListExtra(ImageGalleryActivity.KEY_IMAGES)
            )
            assertEquals(Color.BLACK, (splash.findViewById<View>(R.id.splash).background as ColorDrawable).color)
            assertEquals(true, AppLovinPrivacySettings.hasUserConsent(app))
        }
    }

    @Test
    fun offlineTheSnackbarStaysUntilARestartOnlineOpensTheGallery() {
        setOnline(false)
        val splash = walkToSplash(0)
        val text = Host.await { splash.get().findViewById<TextView>(R.id.snackbar_text) }
        assertEquals(app.getString(R.string.noconnection), text.text.toString())
        // Masks out the vertical bits so only the horizontal centring is compared.
        assertEquals(Gravity.CENTER_HORIZONTAL, text.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        // Moves the looper's clock a minute on, so any delayed retry would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertNull(Host.started())
        assertEquals(true, text.isShown)

        setOnline(true)
        splash.pause().stop().restart()
        assertEquals(ImageGalleryActivity::class.java.name, Host.nextStarted().component!!.className)
        // await stops only on a non-null value, so a shown snackbar maps to null.
        Host.await { if (text.isShown) null else true }

        // Back from the interstitial (tapped, so the user left the app): no second ad, no second gallery.
        splash.pause().stop().restart()
        // One second outlasts the ad stub's 500 ms interstitial load, so a second ad or gallery
        // would have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(Host.started())
    }
}
