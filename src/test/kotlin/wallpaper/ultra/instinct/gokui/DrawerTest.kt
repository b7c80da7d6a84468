/*
 * Checks the gallery's navigation drawer: the menu button opens it, it lists the apps the server
 * names, and a row opens that app's market page or, for this app itself, only shows a toast. Both
 * tests serve the SITE folder, so the expected names and market link depend on its contents.
 */
package wallpaper.ultra.instinct.gokui

import android.app.Activity
import android.content.Intent
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.Host
import stubs.Host.SITE

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the drawer with the menu button; returns its rows below the header, by name. */
    private fun openDrawer(gallery: Activity): Map<String, View> {
        gallery.findViewById<View>(R.id.menu).performClick()
        val drawer = gallery.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Robolectric draws no frames, so the drawer's slide is stepped here as drawing would.
        Host.await { drawer.computeScroll(); drawer.takeIf { it.isDrawerOpen(Gravity.START) } }
        // Waits for three rows: the header at index 0, which must show the settings control, and
        // two app rows.
        val list = Host.await { gallery.findViewById<RecyclerView>(R.id.list_view).takeIf { it.childCount == 3 } }
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.settings).visibility)
        // Keyed by each row's name in list order, which the first test's ordered check relies on;
        // rows with the same name would keep only the last one.
        return (1 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.textName).text.toString() }
    }

    @Test
    fun theMenuButtonOpensTheServedAppsAndARowOpensItsMarketPage() = Host.serving(SITE) {
        val rows = openDrawer(walkToGallery().get())
        assertEquals(listOf("Wallpapers", "Sunsets"), rows.keys.toList())
        rows.getValue("Sunsets").performClick()
        val market = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=org.example.sunsets", market.dataString)
    }

    @Test
    fun thisAppsOwnRowShowsAToastAndStartsNothing() = Host.serving(SITE) {
        openDrawer(walkToGallery().get()).getValue("Wallpapers").performClick()
        assertEquals("I'm here", ShadowToast.getTextOfLatestToast())
        // started gives null when no activity with a component was asked for.
        assertNull(Host.started())
    }
}
