/*
 * Runs a portrait, fullscreen splash that sets up ad mediation, tries to load and show one
 * interstitial, and then opens ImageGalleryActivity with the image URLs from the dummy_images
 * array. onCreate builds TipoAnuncios and RestAPI, hands this activity to both gallery activities
 * as their image loader, and calls next(). When online, next() runs fullScreenUapo, whose listener
 * retries failed loads and in the end calls goToGallery. When offline, it shows an indefinite
 * snackbar, and onRestart treats that snackbar as the signal to try again. The contador counter
 * and the snack field are the state shared across these callbacks.
 */
package wallpaper.ultra.instinct.gokui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.support.v7.graphics.Palette
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.tapjoy.Tapjoy

import java.util.ArrayList
import java.util.Arrays

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements both gallery loader interfaces, so the gallery screens can load images with Picasso
 * through this activity's methods.
 */
class SplashScreen : AppCompatActivity(), ImageGalleryAdapter.ImageThumbnailLoader, FullScreenImageGalleryAdapter.FullScreenImageLoader {
    private var api: RestAPI? = null
    /**
     * Set by inicializarFull. loadInterstitial and the listener read it, so inicializarFull must
     * run first or any access throws UninitializedPropertyAccessException.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var paletteColorType: PaletteColorType
    /**
     * Holds the ad unit ids and consent flags from shared preferences. It must exist before
     * next(), because cargarMediacion reads its app id.
     */
    private lateinit var tipoAnuncios: TipoAnuncios
    /**
     * Non-null only while the offline snackbar is pending. onRestart retries and then clears it.
     */
    private var snack: Snackbar? = null
    /**
     * Counts failed interstitial loads. Nothing resets it, so the count carries over into a later
     * run of next().
     */
    private var contador = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        tipoAnuncios = TipoAnuncios(this)
        ButterKnife.bind(this)
        tipoAnuncios = TipoAnuncios(this)
        api = RestAPI(this)
        // Static registration. The gallery activities opened by goToGallery receive this activity
        // as their loader.
        ImageGalleryActivity.setImageThumbnailLoader(this)
        FullScreenImageGalleryActivity.setFullScreenImageLoader(this)
        paletteColorType = PaletteColorType.VIBRANT
        next()
    }

    override fun onRestart() {
        // Coming back online after the offline snackbar reruns next(), once. Any other restart,
        // such as the return from the interstitial, leaves the ad under way alone.
        if (snack != null && this.isOnlineNet(this)) {
            next()
            try {
                snack!!.dismiss()
            } catch (ignored: Exception) {
            }
            snack = null

        }
        super.onRestart()
    }

    /**
     * Initializes mediation on every call, even when offline, and then either starts the ad flow
     * or shows the snackbar. It is also called from onRestart.
     */
    fun next() {
        cargarMediacion()
        if (this.isOnlineNet(this)) {
            fullScreenUapo()
        } else {
            internetSnackBar()
        }
    }

    private fun inicializarFull() {
        // Each run of fullScreenUapo makes a new InterstitialAd, which replaces the earlier ad
        // object and its listener.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = tipoAnuncios.fullUapo
    }

    private fun loadInterstitial() {
        val extraBundle = JSONObject()
        AppLovinSdk.initializeSdk(this)
        val request: AdRequest
        // Only the exact NON_PERSONALIZED value takes this branch. The default Tipos.VIRGEN
        // ("UNKNOWN"), or any other stored value, gets the personalized request with consent
        // granted.
        if (tipoAnuncios.typeAds == Tipos.NON_PERSONALIZED) {
            AppLovinPrivacySettings.setHasUserConsent(false, this)
            val extras = Bundle()
            // The npa extra set to "1" asks the AdMob adapter for non-personalized ads.
            extras.putString("npa", "1")
            // Requests from the listed test devices receive test ads.
            request = AdRequest.Builder()
                    .addTestDevice("EB7ED54751B2B196817476CA46D6A735")
                    .addTestDevice("0BAAFAF8318DDEE3FE66FC1E3D879C8D")
                    .addTestDevice("2C168CFCD42B6E7745D9F0BA2AE21ECA")
                    .addTestDevice("0C10C00130EB671F285E0110B3F92793")
                    .addTestDevice("439C71BFFA4A0487F62D0EEABED78144")
                    .addTestDevice("439C71BFFA4A0487F62D0EEABED78144")
                    .addTestDevice("0C839C020D47F59B7007DE53B76E1CBB")
                    .addTestDevice("3BE584F352556DFD3B93C04EE716E9B9")
                    .addTestDevice("3927AB3323A8FB04294CB5896A09CE4B")
                    .addTestDevice("1F50B4A95146B675BD54A9AD89D4A938")
                    .addTestDevice("094F39325946E5E9CC42C859AA924466")
                    .addTestDevice("AE6D8B83F81F263AF03FDBDD22C9B7B0")
                    .addTestDevice("0C839C020D47F59B7007DE53B76E1CBB")
                    .addTestDevice("439C71BFFA4A0487F62D0EEABED78144")
                    .addTestDevice("3BE584F352556DFD3B93C04EE716E9B9")
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
        } else {
            AppLovinPrivacySettings.setHasUserConsent(true, this)
            Tapjoy.setUserConsent("1")
            request = AdRequest.Builder()
                    .addTestDevice("EB7ED54751B2B196817476CA46D6A735")
                    .addTestDevice("0BAAFAF8318DDEE3FE66FC1E3D879C8D")
                    .addTestDevice("2C168CFCD42B6E7745D9F0BA2AE21ECA")
                    .addTestDevice("0C10C00130EB671F285E0110B3F92793")
                    .addTestDevice("439C71BFFA4A0487F62D0EEABED78144")
                    .addTestDevice("439C71BFFA4A0487F62D0EEABED78144")
                    .addTestDevice("0C839C020D47F59B7007DE53B76E1CBB")
                    .addTestDevice("3BE584F352556DFD3B93C04EE716E9B9")
                    .addTestDevice("3927AB3323A8FB04294CB5896A09CE4B")
                    .addTestDevice("1F50B4A95146B675BD54A9AD89D4A938")
                    .addTestDevice("094F39325946E5E9CC42C859AA924466")
                    .addTestDevice("AE6D8B83F81F263AF03FDBDD22C9B7B0")
                    .addTestDevice("0C839C020D47F59B7007DE53B76E1CBB")
                    .addTestDevice("439C71BFFA4A0487F62D0EEABED78144")
                    .addTestDevice("3BE584F352556DFD3B93C04EE716E9B9")
                    .build()

        }
        try {
            if (tipoAnuncios.UE_user) {
                extraBundle.put("gdpr", "1")
            } else {
                extraBundle.put("gdpr", "0")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Each call builds a fresh request, so a retry from onAdFailedToLoad also reruns AppLovin
        // initialization and the consent setup.
        mInterstitialAd.loadAd(request)

    }

    private fun cargarMediacion() {
        // Uses the app id stored in preferences. If nothing is stored, the getter returns the key
        // name "app" itself.
        MobileAds.initialize(baseContext, tipoAnuncios.app)
    }

    private fun fullScreenUapo() {
        inicializarFull()
        loadInterstitial()
        // The listener is attached after loadInterstitial has already called loadAd. A loaded ad is
        // shown at once, and the gallery opens only when the ad closes or the retries run out.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                mInterstitialAd.show()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // With the check at 15, a load fails and retries while contador goes from 0 to 15:
                // one first load plus 16 retries, 17 loads in all. The 17th failure, at contador
                // 16, opens the gallery.
                if (contador <= 15) {
                    contador++
                    loadInterstitial()
                } else {
                    goToGallery()
                }
            }

            override fun onAdOpened() {
                // Turns the splash root black while the ad is on screen.
                findViewById<FrameLayout>(R.id.splash).setBackgroundColor(Color.BLACK)
            }

            override fun onAdLeftApplication() {

            }

            // Closing the ad is the normal exit. goToGallery finishes the splash, so the user does
            // not come back to it.
            override fun onAdClosed() {
                goToGallery()
            }
        }
    }

    private fun isOnlineNet(context: Context): Boolean {
        val cm = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val info = cm.activeNetworkInfo
        // True only when an active network exists and is both available and connected. No active
        // network gives false.
        return !(info == null || !info.isAvailable || !info.isConnected)

    }

    override fun loadImageThumbnail(iv: ImageView, imageUrl: String, dimension: Int) {
        // An empty URL clears the view instead of loading. Thumbnails are cropped to a square of
        // dimension by dimension pixels.
        if (!TextUtils.isEmpty(imageUrl))
            Picasso.with(iv.context).load(imageUrl).resize(dimension, dimension)
                .centerCrop().into(iv)
        else
            iv.setImageDrawable(null)
    }

    override fun loadFullScreenImage(
        iv: ImageView,
        imageUrl: String,
        width: Int,
        bglinearLayout: LinearLayout
    ) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(iv.context).load(imageUrl)
                .resize(width, 0)
                .into(iv, object : Callback {
                    override fun onSuccess() {
                        // The cast expects the BitmapDrawable that Picasso set. Palette generation
                        // runs asynchronously and passes its result to applyPalette.
                        val bitmap = (iv.drawable as BitmapDrawable).bitmap
                        Palette.from(bitmap)
                            .generate { palette -> applyPalette(palette!!, bglinearLayout) }
                    }

                    override fun onError() {

                    }
                })
        } else
            iv.setImageDrawable(null)
    }

    fun applyPalette(palette: Palette, viewGroup: ViewGroup) {
        // The palette argument is not read, and the background is set to black in every case.
        viewGroup.setBackgroundColor(Color.BLACK)
    }

    private fun goToGallery() {
        val intent = Intent(this, ImageGalleryActivity::class.java)
        // Every URL in dummy_images goes to the gallery as one list, and the title extra is fixed.
        val images = resources.getStringArray(R.array.dummy_images)
        val bundle = Bundle()
        bundle.putStringArrayList(
                ImageGalleryActivity.KEY_IMAGES,
                ArrayList(Arrays.asList(*images))
            )
        bundle.putString(ImageGalleryActivity.KEY_TITLE, "Unsplash Images")
        intent.putExtras(bundle)
        startActivity(intent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, finishing waits for the exit transition. Either way the
            // splash leaves the back stack.
            finishAfterTransition()
        } else {
            finish()
        }
    }

    private fun internetSnackBar() {
        // The indefinite snackbar stays until onRestart dismisses it. While the activity stays in
        // front, nothing retries.
        snack = Snackbar.make(this.findViewById(android.R.id.content), R.string.noconnection, Snackbar.LENGTH_INDEFINITE)//android.R.id.content refers to root view of the activity
        val tv = snack!!.view.findViewById<TextView>(R.id.snackbar_text)
        // textAlignment needs API 17. Gravity still centers the text on older versions.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            tv.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        tv.gravity = Gravity.CENTER_HORIZONTAL
        tv.gravity = Gravity.CENTER_HORIZONTAL
        snack!!.show()
    }

}
