/*
 * Feeds a RecyclerView grid from a list of links, leaving picture loading and tap handling to
 * callbacks set on it. The cell size is worked out once per holder and carried in it, so every
 * later binding of that holder reuses it.
 */
package wallpaper.ultra.instinct.gokui

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView

/**
 * One square thumbnail per image link, which is also the cell's content description; a cell is
 * as wide as the screen shared by the grid's columns.
 */
class ImageGalleryAdapter(private val context: Context, private val images: List<String>?) :
    RecyclerView.Adapter<ImageGalleryAdapter.ThumbnailViewHolder>() {

    interface OnImageClickListener {
        fun onImageClick(position: Int)
    }

    interface ImageThumbnailLoader {
        fun loadImageThumbnail(iv: ImageView, imageUrl: String, dimension: Int)
    }

    private var onImageClickListener: OnImageClickListener? = null
    private var imageThumbnailLoader: ImageThumbnailLoader? = null

    fun setOnImageClickListener(listener: OnImageClickListener) {
        onImageClickListener = listener
    }

    fun setImageThumbnailLoader(loader: ImageThumbnailLoader) {
        imageThumbnailLoader = loader
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        // Any layout manager other than a grid counts as one column; a 1080-pixel-wide screen with
        // 3 spans gives 360-pixel cells.
        val columns = ((parent as RecyclerView).layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val dimension = context.resources.displayMetrics.widthPixels / columns
        val iv = ImageView(context)
        iv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimension)
        iv.scaleType = ImageView.ScaleType.CENTER_CROP
        val holder = ThumbnailViewHolder(iv, dimension)
        // The position is read at tap time because holders are reused for other items; it is
        // NO_POSITION (-1) if the holder has no current adapter position.
        iv.setOnClickListener { onImageClickListener?.onImageClick(holder.adapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        // A null list makes getItemCount 0, so no binding reaches this !!.
        val imageUrl = images!![position]
        holder.image.contentDescription = imageUrl
        imageThumbnailLoader?.loadImageThumbnail(holder.image, imageUrl, holder.dimension)
    }

    override fun getItemCount(): Int = images?.size ?: 0

    class ThumbnailViewHolder(val image: ImageView, val dimension: Int) : RecyclerView.ViewHolder(image)
}
