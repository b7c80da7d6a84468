/*
 * Opens a full-screen pager over the links in the starting intent, at the requested position. The
 * loader is held in a companion field that all instances share and that is read only in onCreate,
 * so setFullScreenImageLoader must run before the activity is created; if it never runs, the pages
 * show no image.
 */
package wallpaper.ultra.instinct.gokui

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity

/**
 * Pages through the images it is given, starting at the given position.
 */
class FullScreenImageGalleryActivity : AppCompatActivity() {

    companion object {
        const val KEY_IMAGES = "KEY_IMAGES"
        const val KEY_POSITION = "KEY_POSITION"
        private var fullScreenImageLoader: FullScreenImageGalleryAdapter.FullScreenImageLoader? = null

        fun setFullScreenImageLoader(loader: FullScreenImageGalleryAdapter.FullScreenImageLoader) {
            fullScreenImageLoader = loader
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_image_gallery)
        // The !! throws when the intent carries no KEY_IMAGES list.
        val images = intent.getStringArrayListExtra(KEY_IMAGES)!!
        val adapter = FullScreenImageGalleryAdapter(images)
        adapter.setFullScreenImageLoader(fullScreenImageLoader)
        val viewPager = findViewById<ViewPager>(R.id.vp)
        viewPager.adapter = adapter
        viewPager.currentItem = intent.getIntExtra(KEY_POSITION, 0)
    }
}
