/*
 * Holds seven nullable ad setting strings from the getAds response, which Chapuza passes to
 * saveAds.
 */
package wallpaper.ultra.instinct.gokui

class Anuncios {
    val banner: String? = null
    val publisherIds: String? = null
    val app: String? = null
    val appIDChartboost: String? = null
    val fullUapo: String? = null
    val appSignatureChartboost: String? = null
    val appIDStartApps: String? = null
}
