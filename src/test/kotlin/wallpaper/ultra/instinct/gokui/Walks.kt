/*
 * Shared test helpers: a modified copy of the served folder, the emulated network state, and walks
 * through the app's first screens, where Host starts each screen once the previous one asks for
 * it.
 */
package wallpaper.ultra.instinct.gokui

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.Host
import stubs.Host.SITE
import java.nio.file.Files
import java.nio.file.Path

/** A copy of the stubs folder with [changes] (path to content, null deletes) applied. */
fun siteWith(vararg changes: Pair<String, String?>): Path {
    // A fresh temporary directory per call, so SITE is never changed and tests share no copy;
    // nothing deletes it afterwards.
    val dir = Files.createTempDirectory("site")
    SITE.toFile().copyRecursively(dir.toFile())
    for ((path, content) in changes) {
        // Files.delete throws when the path is not in the copy, and Files.write needs its parent
        // folder to exist.
        if (content == null) Files.delete(dir.resolve(path)) else Files.write(dir.resolve(path), content.toByteArray())
    }
    return dir
}

fun setOnline(online: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    // No active network info is how Robolectric reports being offline; online means a connected
    // Wi-Fi network.
    connectivity.setActiveNetworkInfo(if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
}

/** From the launcher through the consent form (option [choice]) and the location prompt to the splash. */
fun walkToSplash(choice: Int, granted: Boolean = true): ActivityController<Activity> {
    Host.launch()
    Host.follow()
    Host.answerConsentForm { choice }
    Host.answerLocation(Host.follow().get(), granted)
    return Host.follow()
}

/** From the launcher to the gallery, choosing personalised ads and granting the location. */
fun walkToGallery(): ActivityController<Activity> {
    walkToSplash(0)
    return Host.follow()
}
