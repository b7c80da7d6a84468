/*
 * Builds two Retrofit clients over the same Api interface, one for image links and one for apps
 * and ads. It returns their calls unexecuted, so callers choose whether to execute or enqueue
 * them. Both clients use the RxJava call adapter and register the scalars converter before Gson;
 * Retrofit takes the first converter that accepts a type, so String bodies go to scalars and other
 * types to Gson.
 */
package wallpaper.ultra.instinct.gokui

import android.content.Context

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

public class RestAPI(private val context: Context) {

    private var imagesApi :Api
    private var appsApi :Api


    init {
        val imagesRetrofit = Retrofit.Builder().baseUrl(Mamaeta.imagesBaseUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

        // The base URL is read from the gokui.apps.url system property, falling back to the
        // default shown.
        val appsRetrofit = Retrofit.Builder().baseUrl(System.getProperty("gokui.apps.url", "https://apps.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()


        imagesApi = imagesRetrofit.create(Api::class.java)
        appsApi = appsRetrofit.create(Api::class.java)
    }

    fun getImages(): Call<Links> {
        return imagesApi.getImagesJSON()
    }

    public fun getApps(): Call<AppJSONResponse> {

        return appsApi.getApps()
    }

    public fun getAds(): Call<Anuncios> {

        return appsApi.getAds()
    }

}
