/*
 * Robolectric checks of the consent step that follows the launcher: the chosen option is stored,
 * the location prompt comes next, and either answer leads to the splash screen. The @Before hook
 * turns the network off for every test, so no server is needed.
 */
package wallpaper.ultra.instinct.gokui

import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import stubs.Host

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun offline() = setOnline(false)

    @Test
    fun theChoiceIsStoredThenAGrantedLocationOpensTheSplash() {
        Host.launch()
        assertEquals(PermisionActivity::class.java, Host.follow().get().javaClass)
        // Picks the option by its label, so the test holds whatever order the form lists its
        // options in.
        Host.answerConsentForm { it.indexOf("Non-personalized ads") }
        assertEquals("NON_PERSONALIZED", TipoAnuncios(app).typeAds)
        val prompt = Host.follow().get()
        assertEquals(DexterActivity::class.java, prompt.javaClass)
        Host.answerLocation(prompt, granted = true)
        assertEquals(SplashScreen::class.java, Host.follow().get().javaClass)
    }

    @Test
    fun aDeniedLocationStillOpensTheSplashAndAStoredPersonalizedChoiceSkipsTheForm() {
        assertEquals(SplashScreen::class.java, walkToSplash(0, granted = false).get().javaClass)
        assertEquals("PERSONALIZED", TipoAnuncios(app).typeAds)
        // Keeps the first run's form, so the assertSame below proves that the second launch, with
        // PERSONALIZED already stored, showed no new dialog.
        val form = ShadowAlertDialog.getLatestAlertDialog()

        Host.launch()
        Host.follow()
        val prompt = Host.follow().get()
        assertEquals(DexterActivity::class.java, prompt.javaClass)
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog())
        // Dexter allows one request at a time, and its state outlives the test.
        Host.answerLocation(prompt, granted = false)
    }
}
