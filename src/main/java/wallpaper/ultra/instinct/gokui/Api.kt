/*
 * Declares three Retrofit GET endpoints, for image links, an app list and ad settings, each
 * returned as a Call.
 */
package wallpaper.ultra.instinct.gokui

import retrofit2.Call
import retrofit2.http.GET

interface Api {
    @GET("/s/yn7mr99tzsmka9g/ultrainstinct.json")
    fun getImagesJSON():Call<Links>

    @GET("/api/app/api/sort.php")
    fun getApps():Call<AppJSONResponse>

    @GET("/api/app/api/ref/instinctwallp-782/")
    fun getAds(): Call<Anuncios>
}
