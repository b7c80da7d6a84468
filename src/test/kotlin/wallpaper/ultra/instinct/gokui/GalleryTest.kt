/*
 * Robolectric checks of the gallery reached through the whole launch walk: the grid shows the
 * served links, a tap pages through them full screen, interstitials come between taps, landscape
 * changes the layout, and a missing images document leaves the grid empty. All but the last test
 * serve the unchanged SITE folder, whose image links must equal links.
 */
package wallpaper.ultra.instinct.gokui

import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.Host
import stubs.Host.SITE
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val links = listOf("red", "green", "blue").map { "http://localhost:8765/img/$it.png" }

    private fun grid(gallery: AppCompatActivity): List<CharSequence> {
        val rv = gallery.findViewById<RecyclerView>(R.id.rv)
        // Waits until there is one cell per link; if that never happens, Host.await throws.
        Host.await { rv.takeIf { it.childCount == links.size } }
        return (0 until rv.childCount).map { rv.getChildAt(it).contentDescription }
    }

    @Test
    fun theServedLinksFillTheGridAndATapPagesThroughThemFullScreen() = Host.serving(SITE) {
        val controller = walkToGallery()
        val gallery = controller.get() as AppCompatActivity
        assertEquals(links, grid(gallery))
        assertEquals(3, (gallery.findViewById<RecyclerView>(R.id.rv).layoutManager as GridLayoutManager).spanCount)
        assertEquals(gallery.getString(R.string.app_name), (gallery.supportActionBar!!.customView as TextView).text)
        assertEquals(1, gallery.findViewById<ViewGroup>(R.id.ad_view).childCount)

        gallery.findViewById<RecyclerView>(R.id.rv).getChildAt(1).performClick()
        // Stops the gallery as Android would when the viewer covers it, since Robolectric drives
        // only the controller it is given.
        controller.pause().stop()
        val viewer = Host.follow()
        val pager = viewer.get().findViewById<ViewPager>(R.id.vp)
        assertEquals(1, pager.currentItem)
        assertEquals(links.size, pager.adapter!!.count)
        // Waits until every page the pager has built holds a drawable, so the loader has filled
        // them.
        Host.await { (0 until pager.childCount).all { pager.getChildAt(it).findViewById<ImageView>(R.id.iv).drawable != null }.takeIf { it } }

        viewer.get().onBackPressed()
        controller.restart().resume()
        assertNull(Host.started())
        assertEquals(1f, gallery.findViewById<View>(R.id.layoutRecycler).alpha)
        assertEquals(links, grid(gallery))
    }

    @Test
    fun afterAnInterstitialClosesATapOpensItsImageWhileTheNextAdLoads() = Host.serving(SITE) {
        val controller = walkToGallery()
        val gallery = controller.get() as AppCompatActivity
        val rv = gallery.findViewById<RecyclerView>(R.id.rv)
        val layout = gallery.findViewById<View>(R.id.layoutRecycler)
        grid(gallery)
        // A second of looper time outlasts the 500 ms load of the ad stub's interstitial, so an ad
        // can be ready before the taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Taps until the draw falls on the loaded interstitial, which hides the grid; its closing opens the image.
        repeat(200) { if (layout.alpha == 1f) { rv.getChildAt(0).performClick(); Host.started() } }
        // Intents from taps that opened the image directly were drained inside the loop, so this
        // waits for the one that follows the ad's closing.
        assertEquals(FullScreenImageGalleryActivity::class.java.name, Host.nextStarted().component!!.className)
        controller.pause().stop().restart().start().resume()

        // No looper time passes between these taps, so a 500 ms interstitial load cannot finish,
        // and each tap must start the viewer directly.
        repeat(60) {
            rv.getChildAt(0).performClick()
            assertEquals(FullScreenImageGalleryActivity::class.java.name, Host.started()?.component?.className)
        }
    }

    @Test
    fun landscapeGivesFourColumnsAndHidesTheBar() = Host.serving(SITE) {
        val controller = walkToGallery()
        val gallery = controller.get() as AppCompatActivity
        grid(gallery)
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(gallery.resources.configuration)
        assertEquals(4, (gallery.findViewById<RecyclerView>(R.id.rv).layoutManager as GridLayoutManager).spanCount)
        assertFalse(gallery.supportActionBar!!.isShowing)
        assertEquals(links, grid(gallery))
    }

    @Test
    fun offlineShowsTheSnackbarAndAFailedImagesResponseLeavesTheGridEmpty() =
        Host.serving(siteWith("s/yn7mr99tzsmka9g/ultrainstinct.json" to null)) {
            walkToSplash(0)
            // Goes offline only once the splash has opened, so the gallery is the first screen to
            // find no network.
            setOnline(false)
            val gallery = Host.follow().get()
            val text = Host.await { gallery.findViewById<TextView>(R.id.snackbar_text) }
            assertEquals(gallery.getString(R.string.offline), text.text.toString())
            // The drawer list's adapter shows that the gallery has got this far; the real-time
            // sleep lets a reply from the server thread arrive, and idle runs it before the grid
            // is checked.
            Host.await { gallery.findViewById<RecyclerView>(R.id.list_view).adapter }
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(gallery.findViewById<RecyclerView>(R.id.rv).adapter)
        }
}
