package wallpaper.ultra.instinct.gokui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.Host

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val app = RuntimeEnvironment.getApplication()

    /** From the launcher to the consent form, answered with the option at [choice]. */
    private fun chooseInForm(choice: Int): AlertDialog {
        setOnline(false)
        Host.launch()
        assertEquals(PermisionActivity::class.java, Host.follow().javaClass)
        val form = Host.await { ShadowAlertDialog.getLatestAlertDialog() }
        shadowOf(form).clickOnItem(choice)
        return form
    }

    /** Answers Dexter's own permission activity and returns what the app opens next. */
    private fun answerLocation(result: Int): Activity {
        val dexter = Host.follow()
        assertEquals(DexterActivity::class.java, dexter.javaClass)
        dexter.onRequestPermissionsResult(42, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(result))
        return Host.follow()
    }

    @Test
    fun theChoiceIsStoredThenAGrantedLocationOpensTheSplash() {
        chooseInForm(1)
        assertEquals("NON_PERSONALIZED", TipoAnuncios(app).typeAds)
        assertEquals(SplashScreen::class.java, answerLocation(PackageManager.PERMISSION_GRANTED).javaClass)
    }

    @Test
    fun aDeniedLocationStillOpensTheSplashAndAStoredPersonalizedChoiceSkipsTheForm() {
        val form = chooseInForm(0)
        assertEquals("PERSONALIZED", TipoAnuncios(app).typeAds)
        assertEquals(SplashScreen::class.java, answerLocation(PackageManager.PERMISSION_DENIED).javaClass)

        Host.launch()
        Host.follow()
        assertEquals(DexterActivity::class.java, Host.follow().javaClass)
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog())
    }
}
