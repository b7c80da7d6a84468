/*
 * Runs a start-up step that, when online, fetches ad settings, stores them through TipoAnuncios,
 * and requests consent information for the returned publisher id before opening PermisionActivity.
 * onCreate builds tipoAnuncios and the RestAPI first, then branches on isOnlineNet. Control then
 * leaves through the asynchronous getAds callback and the consent listener. Being offline, an
 * unsuccessful response, a missing field, a failed request and both consent outcomes all end in
 * goToPermissions, which opens the next screen and finishes this one.
 */
package wallpaper.ultra.instinct.gokui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Chapuza : AppCompatActivity() {

    /**
     * Built in onCreate before getAds, which dereferences it with !!.
     */
    private var api: RestAPI? = null
    private lateinit var tipoAnuncios: TipoAnuncios
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chapuza)

        tipoAnuncios = TipoAnuncios(this)
        api = RestAPI(this)

        println("Entro")
        // Ads are requested only when a network is connected; when offline, the ads step is
        // skipped entirely.
        if (isOnlineNet(baseContext)) {
            getAds()
            println("GetADs")
        } else {
            goToPermissions()
        }
    }

    /**
     * finish removes this screen, so pressing back from PermisionActivity does not return here.
     */
    fun goToPermissions() {
        val intent = Intent(baseContext, PermisionActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun getAds() {
        // Retrofit runs the request in the background and delivers the callbacks on the main
        // thread, where starting activities is allowed.
        api!!.getAds().enqueue(object : Callback<Anuncios> {
            override fun onResponse(call: Call<Anuncios>?, response: Response<Anuncios>?) {
                // Any null body or field throws through !! and lands in goToPermissions. Ads are
                // saved only when all seven values are present.
                try {
                    if (response!=null) {
                        if (response.isSuccessful) {
                            val anuncios: Anuncios? = response.body()
                            tipoAnuncios.saveAds(
                                    anuncios!!.publisherIds!!,
                                    anuncios.app!!,
                                    anuncios.appIDChartboost!!,
                                    anuncios.fullUapo!!,
                                    anuncios.banner!!,
                                    anuncios.appSignatureChartboost!!,
                                    anuncios.appIDStartApps!!)
                            // Consent is requested only after the ads are saved, using the same
                            // publisher id.
                            consentChapuza(anuncios.publisherIds!!)
                            println("Iniciar ")
                        } else {
                            goToPermissions()
                        }
                    } else {throw NullPointerException()}
                } catch (e: Exception) {
                    goToPermissions()
                }
            }

            // A failed request logs, then moves on without storing, as a failed response does.
            override fun onFailure(call: Call<Anuncios>?, t: Throwable?) {
                println("En la vagina no, tirali en el ull enca quesiga" + call.toString() + t!!.localizedMessage + t.cause + t.message + " " + call!!.request().url())
                goToPermissions()
            }
        })
    }

    /**
     * Asks the consent SDK for the status of the given publisher id; the next screen is the same
     * whatever the answer.
     */
    fun consentChapuza(publisherIds: String) {
        val consentInformation = ConsentInformation.getInstance(baseContext)
        consentInformation.requestConsentInfoUpdate(
                arrayOf(publisherIds), object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                // Both branches call goToPermissions, and the status is neither stored nor used
                // here.
                if (consentStatus != ConsentStatus.UNKNOWN && consentStatus != ConsentStatus.NON_PERSONALIZED) {
                    goToPermissions()
                } else {
                    goToPermissions()
                }
            }
            // A failed consent lookup moves on the same way.
            override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                goToPermissions()
            }
        })
    }
    /**
     * Counts as online only when an active network exists and is both available and connected;
     * with no active network it returns false.
     */
    fun isOnlineNet(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isAvailable && activeNetwork.isConnected
    }
}
