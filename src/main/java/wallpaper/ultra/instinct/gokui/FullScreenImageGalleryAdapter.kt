/*
 * Creates one page per image link for a ViewPager and hands the page's image view, its link, the
 * screen width in pixels and its background layout to a pluggable loader. Each page view is added
 * to the container when it is created and removed when it is destroyed, and it is also the key
 * that isViewFromObject compares by identity.
 */
package wallpaper.ultra.instinct.gokui

import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * One page per image link, each as wide as the screen.
 */
class FullScreenImageGalleryAdapter(private val images: List<String>) : PagerAdapter() {

    interface FullScreenImageLoader {
        fun loadFullScreenImage(iv: ImageView, imageUrl: String, width: Int, bglinearLayout: LinearLayout)
    }

    private var fullScreenImageLoader: FullScreenImageLoader? = null

    fun setFullScreenImageLoader(loader: FullScreenImageLoader?) {
        fullScreenImageLoader = loader
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(container.context).inflate(R.layout.fullscreen_image, container, false)
        val width = container.resources.displayMetrics.widthPixels
        // With no loader set, the page is still added, but nothing fills its image.
        fullScreenImageLoader?.loadFullScreenImage(
            page.findViewById(R.id.iv), images[position], width, page.findViewById(R.id.ll)
        )
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
    }

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, page: Any): Boolean = view === page
}
