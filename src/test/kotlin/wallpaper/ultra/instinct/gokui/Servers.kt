package wallpaper.ultra.instinct.gokui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.sun.net.httpserver.HttpServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.StubServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/** The stubs folder that the start serves. */
val SITE: Path = Paths.get("stubs/site")

/** Starts the stand-in server on [folder] and points both of the app's base URLs at it. */
fun serve(folder: Path): HttpServer {
    val server = StubServer.start(folder, 0)
    val url = "http://localhost:${server.address.port}/"
    System.setProperty("gokui.images.url", url)
    System.setProperty("gokui.apps.url", url)
    return server
}

/** A copy of the stubs folder with [changes] (path to content, null deletes) applied. */
fun siteWith(vararg changes: Pair<String, String?>): Path {
    val dir = Files.createTempDirectory("site")
    SITE.toFile().copyRecursively(dir.toFile())
    for ((path, content) in changes) {
        if (content == null) Files.delete(dir.resolve(path)) else Files.write(dir.resolve(path), content.toByteArray())
    }
    return dir
}

fun setOnline(online: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    connectivity.setActiveNetworkInfo(if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
}
