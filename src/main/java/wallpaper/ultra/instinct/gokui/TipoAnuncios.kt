/*
 * Wraps one private SharedPreferences file that holds the ad settings: the consent type, the
 * EU-user flag and the ad network ids. Each setter writes one key and calls apply(), so the disk
 * write is asynchronous but later reads through prefs see the new value. saveAds writes seven keys
 * in turn, one apply per key. When a key is unset, the id getters return the key name itself
 * rather than an empty string.
 */
package wallpaper.ultra.instinct.gokui

import android.content.Context
import android.content.SharedPreferences

class TipoAnuncios(context: Context) {

    private val prefs: SharedPreferences

    /**
     * An unset value reads as Tipos.VIRGEN, which SplashScreen handles like any value other than
     * NON_PERSONALIZED.
     */
    var typeAds: String
        get() = prefs.getString(TYPE_ADS, Tipos.VIRGEN)!!
        set(tipoAnuncio) {
            val editor = prefs.edit()

            editor.putString(TYPE_ADS, tipoAnuncio)
            editor.apply()
        }

    fun setPublisherIds(publisherIds: String) {
        val editor = prefs.edit()
        editor.putString(PUBLISHERIDS, publisherIds)
        editor.apply()
    }

    /**
     * When unset, this returns the string "app", the key itself.
     */
    var app: String
        get() = prefs.getString(ID_ADMOB, ID_ADMOB)!!
        set(app) {
            val editor = prefs.edit()
            editor.putString(ID_ADMOB, app)
            editor.apply()
        }

    fun setAppIDChartboost(appIDChartboost: String) {
        val editor = prefs.edit()
        editor.putString(ID_CHARTBOOST, appIDChartboost)
        editor.apply()
    }

    var appIDStartApps: String
        get() = prefs.getString(APP_ID_STARTAPPS, APP_ID_STARTAPPS)!!
        set(appIdStartApps) {
            val editor = prefs.edit()
            editor.putString(APP_ID_STARTAPPS, appIdStartApps)
            editor.apply()
        }

    var fullUapo: String
        get() = prefs.getString(FULL_ADMOB, FULL_ADMOB)!!
        set(fullUapo) {
            val editor = prefs.edit()
            editor.putString(FULL_ADMOB, fullUapo)
            editor.apply()
        }

    var banner: String
        get() = prefs.getString(BANNER_ADMOB, BANNER_ADMOB)!!
        set(banner) {
            val editor = prefs.edit()
            editor.putString(BANNER_ADMOB, banner)
            editor.apply()
        }

    /**
     * No setter in this class writes UE_USER, and it reads false when missing.
     */
    val UE_user: Boolean
        get() = prefs.getBoolean(UE_USER, false)

    fun setAppSignatureChartboost(appSignatureChartboost: String) {
        val editor = prefs.edit()
        editor.putString(SIGNATURE_CHARTBOOST, appSignatureChartboost)
        editor.apply()
    }

    /**
     * Each argument overwrites its own key. typeAds and UE_USER are left unchanged.
     */
    fun saveAds(
        publisherIds: String,
        app: String,
        appIDChartboost: String,
        fullUapo: String,
        banner: String,
        appSignatureChartboost: String,
        appIdStartApps: String
    ) {
        setPublisherIds(publisherIds)
        this.app = app
        setAppIDChartboost(appIDChartboost)
        this.fullUapo = fullUapo
        this.banner = banner
        setAppSignatureChartboost(appSignatureChartboost)
        this.appIDStartApps = appIdStartApps
    }

    init {
        // Every instance opens the same file name, so all instances share the same stored values.
        prefs = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
    }

    companion object {
        // The name of the shared preferences file holding the ad settings
        private const val PREFS_FILENAME = "SEXO_ANAL"
        // The key of the ad consent type within that file
        private const val TYPE_ADS = "TYPE_ADS"
        /**
         * Each id getter also uses its key name as the default value.
         */
        private const val PUBLISHERIDS = "publisherIds"
        private const val ID_ADMOB = "app"
        private const val ID_CHARTBOOST = "appIDChartboost"
        private const val FULL_ADMOB = "fullUapo"
        private const val BANNER_ADMOB = "banner"
        private const val SIGNATURE_CHARTBOOST = "appSignatureChartboost"
        private const val APP_ID_STARTAPPS = "appIdStartApps"
        private const val UE_USER = "UE_USER"
    }


}
