/*
 * Gates startup behind ad consent and then the location permission before handing off to
 * SplashScreen. onCreate locks portrait and fullscreen, then consentSDK decides whether consent
 * must be asked. Outside the EEA, or with a PERSONALIZED status, it goes straight to
 * chutarPermisos; otherwise consentForm loads and shows the form. A form close or error also leads
 * to chutarPermisos, which asks for fine location on API 23+ and calls goToSplash whether it is
 * granted or denied.
 */
package wallpaper.ultra.instinct.gokui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.widget.Toast

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import java.net.MalformedURLException
import java.net.URL

class PermisionActivity : AppCompatActivity() {


    /**
     * Assigned in consentForm before load(), so the loaded callback can show it.
     */
    lateinit var form: ConsentForm
    /**
     * Created in consentSDK before any path reaches consentForm, whose close callback writes the
     * chosen status into it; consentForm relies on consentSDK having run first.
     */
    private lateinit var tipoAnuncios: TipoAnuncios


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permision)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        consentSDK()

    }

    private fun consentSDK() {
        tipoAnuncios = TipoAnuncios(this)
        val consentInformation = ConsentInformation.getInstance(baseContext)
        val publisherIds = arrayOf("pub-0000000000000000")
        // A consent status is fetched only when the location is in the EEA or unknown; otherwise
        // permissions are asked directly.
        if (!consentInformation.isRequestLocationInEeaOrUnknown) {
            chutarPermisos()
            return
        }
        consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {

                // Only PERSONALIZED skips the form, so both UNKNOWN and NON_PERSONALIZED show it
                // again each time this runs.
                if (consentStatus != ConsentStatus.UNKNOWN && consentStatus != ConsentStatus.NON_PERSONALIZED) {
                    chutarPermisos()
                } else {
                    consentForm()
                }
            }

            // A failed status fetch still shows the form instead of blocking startup.
            override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                consentForm()
            }
        })
    }

    fun consentForm() {
        // Stays null if the politics string is not a valid URL, and that null is passed to the
        // builder.
        var policyUrl: URL? = null
        try {
            policyUrl = URL(getString(R.string.politics))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        form = ConsentForm.Builder(this , policyUrl).withListener(object : ConsentFormListener() {
            override fun onConsentFormLoaded() {
                // Showing happens only after load() below reports that the form is ready.
                form.show()
            }

            override fun onConsentFormClosed(consentStatus: ConsentStatus, userPrefersAdFree: Boolean) {
                // Stores the enum name, for example "NON_PERSONALIZED"; paths that skip the form
                // leave typeAds unchanged.
                tipoAnuncios.typeAds = consentStatus.name
                chutarPermisos()
            }

            // A form error still continues to permissions, so startup carries on.
            override fun onConsentFormError(errorDescription: String) {
                Toast.makeText(baseContext, "Error, contacta con nosotros", Toast.LENGTH_SHORT).show()
                chutarPermisos()
            }

            override fun onConsentFormOpened() {

            }


        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().withAdFreeOption().build()

        // Must follow the assignment to form, because onConsentFormLoaded dereferences it.
        form.load()

    }

    fun chutarPermisos() {
        // Runtime permission prompts start at API 23 (M); below that, the flow goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter
                    .withActivity(this)
                    .withPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(object : PermissionListener {

                        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                            goToSplash()
                        }

                        override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                            // Skips any rationale screen and lets the system dialog proceed.
                            token!!.continuePermissionRequest()
                        }

                        // Denial is not fatal; the splash screen opens either way.
                        override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                            goToSplash()
                        }

                    }).check()
        } else {
            goToSplash()
        }
    }

    fun goToSplash() {
        startActivity(Intent(baseContext, SplashScreen::class.java));
        // Finishing removes this activity, so Back does not return to it.
        finish()
    }
}
