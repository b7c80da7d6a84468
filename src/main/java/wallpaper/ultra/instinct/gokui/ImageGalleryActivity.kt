/*
 * Shows a grid of image URLs fetched over the network, opens a full-screen viewer for a tapped
 * image, and mixes in banner and interstitial ads. onCreate sets things up in order: views, an
 * offline snackbar, the asynchronous image fetch whose success builds the RecyclerView, the custom
 * title bar, ad SDK setup, an asynchronous app-list fetch, the banner and the first interstitial
 * load. A tap goes through onImageClick, which sometimes shows a loaded interstitial first;
 * closing that ad opens the viewer and starts loading the next ad. The flags cargado and
 * vengoDeFull are shared by the ad listeners, the tap handler and onRestart, and decide whether
 * the ad is shown and whether coming back here restores the grid or opens the splash screen.
 */
package wallpaper.ultra.instinct.gokui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.google.ads.consent.ConsentInformation
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.tapjoy.Tapjoy

import java.util.ArrayList
import java.util.Random

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts both as the tap listener and as the thumbnail loader it gives to its own adapter, but
 * thumbnail work is forwarded to the loader stored in the companion, so setImageThumbnailLoader
 * must run before any thumbnail is bound.
 */
class ImageGalleryActivity : AppCompatActivity(), ImageGalleryAdapter.OnImageClickListener,
    ImageGalleryAdapter.ImageThumbnailLoader {
    private var toolbar: Toolbar? = null
    /**
     * Index of the last tapped image, stored before any ad is shown so goToFullImage can still use
     * it after the interstitial closes.
     */
    private var position: Int = 0
    /**
     * Replaced by each fullScreenUapo call through inicializarFull; reading it before the first
     * call throws.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    lateinit var consentInformation: ConsentInformation

    /**
     * True only between the interstitial's onAdLoaded and the next fullScreenUapo call;
     * onImageClick shows the ad only while it is true.
     */
    private var cargado = false
    private var title: String? = null
    private var imageGalleryAdapter: ImageGalleryAdapter? = null
    /**
     * Stays null until getImages succeeds; setUpRecyclerView hands this list to the adapter and
     * goToFullImage passes it to the viewer.
     */
    private var images: ArrayList<String>? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Counts interstitial load retries and is never reset in this class, so retries pass the check
     * for values 0 through 15, which is at most 16 retries over the activity's life.
     */
    private var contador = 0
    private var contadorBanner = 0
    /**
     * Set whenever the viewer is opened or about to be opened; onRestart uses it to tell a return
     * from the viewer or ad apart from any other restart.
     */
    var vengoDeFull = false
    private var mAdView: AdView? = null
    private var api: RestAPI? = null
    private lateinit var tipoAnuncios: TipoAnuncios
    /**
     * Custom title view built in personalizarMenu; onConfigurationChanged resizes it with !!, so
     * it must exist before a rotation arrives.
     */
    private var tv: TextView? = null
    private var currentActivity: Context? = null


    companion object {

        var KEY_IMAGES = "KEY_IMAGES"
            private set
        /**
         * onCreate reads the optional title extra under this key.
         */
        var KEY_TITLE = "KEY_TITLE"
            private set
        /**
         * Kept in the companion, so one loader is shared by every instance and outlives activity
         * recreation; loadImageThumbnail forwards to it.
         */
        private var imageThumbnailLoader: ImageGalleryAdapter.ImageThumbnailLoader? = null

        fun setImageThumbnailLoader(loader: ImageGalleryAdapter.ImageThumbnailLoader) {
            imageThumbnailLoader = loader
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the status bar for this window; set before the content view is inflated.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // TipoAnuncios and RestAPI must exist before getImages, getApps and the ad calls below,
        // all of which read them.
        tipoAnuncios = TipoAnuncios(this)
        api = RestAPI(this)
        consentInformation = ConsentInformation.getInstance(baseContext)
        // The title extra is optional; with no intent or no extras, title stays null.
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                title = bundle.getString(KEY_TITLE)
            }
        }
        setContentView(R.layout.image_gallery)

        bindViews()
        // The snackbar is only a notice; getImages still runs either way.
        if(!isOnlineNet(this)) internetSnackBar()
        // Asynchronous: the grid is built in the callback, so images is still null while the rest
        // of onCreate runs.
        getImages()

        personalizarMenu()


        cargarMediacion()
        getApps()

        // banner needs the ad_view container, so it runs after setContentView; fullScreenUapo then
        // starts the first interstitial load so one may be ready by the first tap.
        banner()

        fullScreenUapo()

    }

    /**
     * Replaces the action bar title with a centered TextView in the asset font font.ttf, 30sp and
     * as wide as the screen; passing only DISPLAY_SHOW_CUSTOM to setDisplayOptions turns the
     * default title and home options off.
     */
    private fun personalizarMenu() {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar


        val typeface = Typeface.createFromAsset(assets, "font.ttf")
        tv = TextView(applicationContext)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        tv?.gravity = Gravity.CENTER
        // Width is set in pixels to the full screen width so that centered gravity places the text
        // in the middle of the bar; onConfigurationChanged redoes this after rotation.
        tv?.width = metrics.widthPixels
        tv?.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        tv?.typeface = typeface
        tv?.setText(R.string.app_name)
        tv?.setTextColor(resources.getColor(R.color.white))
        tv?.setTextSize(30f)
        tv?.gravity = Gravity.CENTER

        assert(actionBar != null)
        // Needs bindViews to have found the toolbar first; with no support action bar the !!
        // throws.
        actionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar.setCustomView(tv)

    }

    /**
     * Only the home button is handled, mapped to back navigation; every other item goes to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            android.R.id.home -> {
                onBackPressed()
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles rotation without recreating the activity: the title is resized to the new screen
     * width, then the grid is rebuilt with the span count for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (this.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                //O-R-I-E-N-T-A-C-I-O-N L-A-N-D-S-C-A-P-E//
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                tv!!.gravity = Gravity.CENTER
                tv!!.width = metrics.widthPixels

                val displaymetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displaymetrics)
                tv!!.gravity = Gravity.CENTER
                tv!!.width = displaymetrics.widthPixels

            }
            Configuration.ORIENTATION_PORTRAIT -> {
                //O-R-I-E-N-T-A-C-I-O-N PORTRAIT//
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                tv!!.gravity = Gravity.CENTER
                tv!!.width = metrics.widthPixels
            }


        }
        // Uses the current images, which is still null if getImages has not succeeded yet.
        setUpRecyclerView()
    }

    /**
     * Random().nextInt(13) returns 0 to 12, so the values 0 and 4 make 2 taps in 13 (about 15%)
     * try the interstitial; if it is not loaded yet the viewer opens at once.
     */
    override fun onImageClick(position: Int) {

        this.position = position

        val randomNumber = Random().nextInt(13)

        if (randomNumber == 0 || randomNumber == 4) {

            if(cargado){
                // startFull hides the grid and shows the ad; the viewer opens later from
                // onAdClosed, using the position stored above.
                startFull()
            }
            else{
                goToFullImage()
            }
        } else {
            goToFullImage()
        }


        // Set after either path so onRestart treats the next restart as a return from the viewer
        // or the ad.
        vengoDeFull = true

    }

    /**
     * Forwards to the companion loader; throws if setImageThumbnailLoader was never called.
     */
    override fun loadImageThumbnail(iv: ImageView, imageUrl: String, dimension: Int) {
        imageThumbnailLoader!!.loadImageThumbnail(iv, imageUrl, dimension)
    }


    private fun bindViews() {
        recyclerView = findViewById(R.id.rv)
        toolbar = findViewById(R.id.toolbar)
    }

    /**
     * Called from the image fetch callback and from each rotation; builds a new adapter each time,
     * with 4 columns and a hidden action bar in landscape, 3 columns and a shown action bar in
     * portrait.
     */
    private fun setUpRecyclerView() {

        val gridSpanCount: Int
        if (DisplayUtility.isInLandscapeMode(this)) {
            gridSpanCount = 4
            val actionBar = supportActionBar
            actionBar!!.hide()
        } else {
            gridSpanCount = 3
            val actionBar = supportActionBar
            actionBar!!.show()
        }
        recyclerView!!.layoutManager = GridLayoutManager(this, gridSpanCount)
        imageGalleryAdapter = ImageGalleryAdapter(this, images)
        imageGalleryAdapter!!.setOnImageClickListener(this)
        imageGalleryAdapter!!.setImageThumbnailLoader(this)
        recyclerView!!.adapter = imageGalleryAdapter
        // Must come after the layout manager is set, because establecerHeaderAndFooter attaches
        // its span lookup to that manager.
        establecerHeaderAndFooter(gridSpanCount)
    }

    /**
     * Example: with 3 columns, an item of view type 2 spans 3 and fills its own row, while every
     * other item spans 1, so three share a row.
     */
    private fun establecerHeaderAndFooter(numColumnas: Int) {
        val layoutManager = recyclerView!!.layoutManager

        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Items of view type 2 take the whole row
                override fun getSpanSize(position: Int): Int {
                    return if (imageGalleryAdapter!!.getItemViewType(position) == 2) numColumnas else 1
                }
            }
        }
    }

    /**
     * Attaches the listener to the AdView that cargarPubli has just made, so it must run after
     * cargarPubli, as banner does.
     */
    private fun comprobarPubli() {
        mAdView!!.adListener = object : AdListener() {
            override fun onAdOpened() {
                contadorBanner = 0

            }

            override fun onAdFailedToLoad(errorCode: Int) {

                // Banner retries need a connection and stop after contadorBanner passes 30, so at
                // most 31 reloads. Opening an ad resets the count. Each new banner gets this
                // listener too.
                if (isOnlineNet(baseContext) && contadorBanner <= 30) {
                    contadorBanner += 1
                    banner()
                }
            }

            override fun onAdLoaded() {

            }

            override fun onAdClosed() {
            }

            override fun onAdLeftApplication() {
            }

        }
    }


    /**
     * Each call initializes the ad SDKs again and puts a new AdView in the ad_view container, in
     * place of the one before.
     */
    fun cargarPubli() {

        currentActivity = this
        MobileAds.initialize(currentActivity, tipoAnuncios.app)
        AppLovinSdk.initializeSdk(currentActivity)
        val request: AdRequest

        // The non-personalized request adds npa=1 through AdMobAdapter's extras; the personalized
        // branch instead marks AppLovin consent as given.
        if (tipoAnuncios.typeAds == Tipos.NON_PERSONALIZED) {
            println("no soy personalizado")
            val extras = Bundle()
            extras.putString("npa", "1")
            request = AdRequest.Builder()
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
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
        } else {
            println("soy personalizado")
            request = AdRequest.Builder()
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
                .addTestDevice("3BE584F352556DFD3B93C04EE716E9B9").build()

            AppLovinPrivacySettings.setHasUserConsent(true, currentActivity)
        }

        // Removing the previous AdView before adding the new one keeps a single banner in ad_view
        // across retries.
        findViewById<RelativeLayout>(R.id.ad_view).removeView(mAdView)
        mAdView = AdView(baseContext)
        mAdView!!.adSize = AdSize.BANNER
        mAdView!!.adUnitId = tipoAnuncios.banner
        findViewById<RelativeLayout>(R.id.ad_view).addView(mAdView)
        mAdView!!.loadAd(request)

    }


    /**
     * Order matters: cargarPubli makes the new AdView and comprobarPubli then sets the listener on
     * it; swapped, the listener would go to the old view.
     */
    fun banner() {
        cargarPubli()
        comprobarPubli()
    }

    /**
     * True only when there is an active network that reports both available and connected; no
     * active network gives false.
     */
    fun isOnlineNet(context: Context): Boolean {

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val info = cm.activeNetworkInfo

        return info != null && (info.isAvailable && info.isConnected)
    }

    /**
     * After the viewer or an interstitial, the grid is made visible again, since startFull set its
     * alpha to 0; any other restart launches the splash screen.
     */
    override fun onRestart() {
        super.onRestart()

        if (vengoDeFull) {
            val layout = findViewById<LinearLayout>(R.id.layoutRecycler)
            layout.alpha = 1.0f
            vengoDeFull = false
        }
        else{
            goToSplash()
        }
    }

    /**
     * Each call makes a new InterstitialAd, so the previous one and its listener are dropped.
     */
    private fun inicializarFull() {
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = tipoAnuncios.fullUapo
    }

    /**
     * Both branches build a request for the same ad unit; the non-personalized one adds npa=1 and
     * withdraws AppLovin consent, and the personalized one grants AppLovin and Tapjoy consent.
     */
    private fun loadInterstitial() {

        val consentObject = JSONObject()

        // dont forget to initialize sdk first
        AppLovinSdk.initializeSdk(this)
        val request: AdRequest
        if (tipoAnuncios.typeAds == Tipos.NON_PERSONALIZED) {
            AppLovinPrivacySettings.setHasUserConsent(false, this)
            val extras = Bundle()
            extras.putString("npa", "1")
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
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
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
                .addTestDevice("3BE584F352556DFD3B93C04EE716E9B9").build()

        }


        try {
            if (tipoAnuncios.UE_user) {
                consentObject.put("gdpr", "1")
            } else {
                consentObject.put("gdpr", "0")
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // loadInterstitial needs inicializarFull to have created mInterstitialAd first, or the
        // lateinit access throws.
        mInterstitialAd.loadAd(request)
    }

    private fun cargarMediacion() {
        MobileAds.initialize(baseContext, tipoAnuncios.app)

    }

    /**
     * Called from onCreate and again from onAdClosed, so a new interstitial starts loading as soon
     * as the shown one closes.
     */
    fun fullScreenUapo() {
        inicializarFull()
        // The new interstitial is not loaded yet.
        cargado = false
        loadInterstitial()
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                cargado = true

            }

            override fun onAdFailedToLoad(errorCode: Int) {

                // Retries reuse the same InterstitialAd and listener; once contador passes 15, a
                // failure opens the viewer only when vengoDeFull is set, and otherwise does
                // nothing.
                if (contador <= 15) {
                    contador += 1
                    loadInterstitial()
                }
                else{
                    if(vengoDeFull){
                        goToFullImage()
                    }


                }

            }

            override fun onAdClosed() {
                // Opens the viewer for the stored position first, then fullScreenUapo starts the
                // next load and sets cargado back to false.
                goToFullImage()
                fullScreenUapo()
            }

            override fun onAdLeftApplication() {

            }

            override fun onAdOpened() {

            }
        }
    }

    /**
     * Needs cargado to be true. The grid is hidden with alpha so it is not seen behind the ad;
     * onRestart sets alpha back to 1 when vengoDeFull is true.
     */
    private fun startFull() {

        val layout = findViewById<LinearLayout>(R.id.layoutRecycler)
        layout.alpha = 0.0f
        mInterstitialAd.show()

    }



    /**
     * Passes the whole images list and the stored position under the viewer's own keys, and sets
     * vengoDeFull so the return restores the grid.
     */
    private fun goToFullImage() {
        println("Me han abierto")

        vengoDeFull =true

        val intent = Intent(this, FullScreenImageGalleryActivity::class.java)
        val bundle = Bundle()
        bundle.putStringArrayList(
            FullScreenImageGalleryActivity.KEY_IMAGES,
            images
        )
        bundle.putInt(FullScreenImageGalleryActivity.KEY_POSITION, position)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Starts the splash screen with an empty extras bundle; this activity is not finished here, so
     * it stays on the back stack.
     */
    private fun goToSplash() {

        val intent = Intent(this, SplashScreen::class.java)
        val bundle = Bundle()
        intent.putExtras(bundle)
        startActivity(intent)
    }


    /**
     * LENGTH_INDEFINITE keeps the snackbar up until it is dismissed; the text is centered with
     * textAlignment on API 17 and up, and with gravity on every version.
     */
    private fun internetSnackBar() {
        val snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.offline, Snackbar.LENGTH_INDEFINITE)
        val snackBarView = snackbar.view
        val textView = snackBarView.findViewById<TextView>(android.support.design.R.id.snackbar_text)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        textView.gravity = Gravity.CENTER_HORIZONTAL
        textView.gravity = Gravity.CENTER_HORIZONTAL
        snackbar.show()

    }

    /**
     * On a successful response stores the links and builds the grid; an unsuccessful response or a
     * failure leaves images null and the grid unbuilt.
     */
    private fun getImages() {
        api!!.getImages().enqueue(object : Callback<Links> {
            override fun onResponse(call: Call<Links>?, response: Response<Links>?) {
                // body()!! throws if a successful response comes with no body.
                if (response!!.isSuccessful) {
                    images = response.body()!!.links
                    setUpRecyclerView()
                }
            }

            override fun onFailure(call: Call<Links>?, t: Throwable?) {

            }

        })
    }

    /**
     * On success fills list_view with a BotonesAdapter over the returned list, handing it this
     * activity and the consent information; other outcomes only print to the console.
     */
    private fun getApps() {
        api!!.getApps().enqueue(object : Callback<AppJSONResponse> {
            override fun onResponse(call: Call<AppJSONResponse>?, response: Response<AppJSONResponse>?) {
                if (response!!.isSuccessful) {
                    val listaApps = response.body()!!.ey
                    val adapter = BotonesAdapter(listaApps, this@ImageGalleryActivity, consentInformation)
                    val manager = LinearLayoutManager(applicationContext)
                    findViewById<RecyclerView>(R.id.list_view).layoutManager = manager
                    findViewById<RecyclerView>(R.id.list_view).adapter = adapter

                } else {
                    println("Ni puta")
                }
            }

            override fun onFailure(call: Call<AppJSONResponse>?, t: Throwable?) {
                println(
                        "En la vagina no, tirali en el ull enca quesiga" + call.toString() +
                        t!!.localizedMessage + t.cause + t.message + " " +
                        call!!.request().url().toString())
            }
        })
    }


    /**
     * Has the public (View) signature that android:onClick handlers need; opens the drawer from
     * its start edge.
     */
    fun abrirMenuDesplegable(view: View) {
        findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(
            Gravity.START
        )
    }

}
