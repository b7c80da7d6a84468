/*
 * Feeds a RecyclerView with one header row followed by one row per app. Binding writes each app's
 * store link into the row's contentDescription and makes the adapter that row's click listener.
 * onClick then reads the link back and hands it to startApp, which either launches the installed
 * package or opens its store page. The header's settings button is visible only when
 * ConsentInformation reports a location in the EEA or unknown; otherwise it is hidden but keeps
 * its space.
 */
package wallpaper.ultra.instinct.gokui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.google.ads.consent.ConsentInformation
import com.squareup.picasso.Picasso

class BotonesAdapter(private val listOfApps:List<App>, private val context: Context, private val consent: ConsentInformation) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    private val TYPE_ITEM = 1
    private val TYPE_FOOTER = 2


    /**
     * TYPE_HEADER is 0 and is compared against viewType in onCreateViewHolder; any other type
     * inflates an item row.
     */
    private var TYPE_HEADER = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            val header_v = LayoutInflater.from(parent.context).inflate(R.layout.custom_list_header, parent, false)
            return HeaderViewHolder(header_v)
        }
        val v = LayoutInflater.from(parent.context).inflate(R.layout.custom_list_item, parent, false)
        return ItemViewHolder(v)
    }

    override fun getItemCount(): Int {
        // One extra row for the header: 3 apps give 4 rows, with position 0 the header and
        // positions 1 to 3 the apps.
        return listOfApps.size + 1
    }

    override fun onClick (view: View?) {
        if (view!=null) {
            // Each bound row carries its app's store link in contentDescription, so the link
            // travels with the clicked view.
            if (!view.contentDescription.equals("menu_header")) {
                val uri: String = view.contentDescription.toString()
                val goToMarket = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    // Anything startApp throws is caught and dropped, so such a tap has no effect.
                    startApp(context, uri)
                } catch (e: Exception) {
                }
            }
        } else throw NullPointerException()

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // Positions are shifted by one for the header, so position 1 reads index 0.
            val image = listOfApps[position - 1].icon
            val text = listOfApps[position - 1].name
            val url = listOfApps[position - 1].url

            holder.itemView.setContentDescription(url)
            holder.itemView.findViewById<TextView>(R.id.textName).setContentDescription(url)
            holder.textName.text = Html.fromHtml(text)
            Picasso.with(context).load(image).centerCrop().fit().into(holder.image)
            holder.itemView.setOnClickListener(this)
            holder.itemView.findViewById<TextView>(R.id.textName).setOnClickListener(this)
        } else if (holder is HeaderViewHolder) {
            holder.itemView.setContentDescription("holder")
            // INVISIBLE rather than GONE is used, so the settings button keeps its layout space
            // when hidden.
            if (consent.isRequestLocationInEeaOrUnknown) {
                holder.settings.visibility = View.VISIBLE
            } else {
                holder.settings.visibility = View.INVISIBLE
            }
        }
    }


    override fun getItemViewType(position: Int): Int {
        if (isPositionHeader(position)) {
            return TYPE_HEADER
        } else if (isPositionFooter(position)) {
            return TYPE_FOOTER
        }
        return TYPE_ITEM
    }

    private fun isPositionFooter(position: Int): Boolean {
        return position > listOfApps.size
    }
    private fun startApp( context: Context, uri: String) {
        val url = uri.replace("market://details?id=","")
        val launchIntent: Intent?
        if (url.equals(context.packageName)){
            Toast.makeText(context,"I'm here", Toast.LENGTH_SHORT).show()
        } else {
            launchIntent = context.packageManager.getLaunchIntentForPackage(url)
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(launchIntent)
                // After the installed package is launched, the whole process exits.
                System.exit(0)
            } else {
                (context as ImageGalleryActivity).vengoDeFull = true
                val marketIntent = Intent(Intent.ACTION_VIEW)
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                marketIntent.setData(Uri.parse("market://details?id=$url"))
                context.startActivity(marketIntent)
            }
        }
    }

    private fun isPositionHeader(position: Int): Boolean {
        return position == 0
    }


    inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val image:ImageView = itemView.findViewById(R.id.imageView)
        val textName:TextView = itemView.findViewById(R.id.textName)
    }

    inner class HeaderViewHolder (v:View): RecyclerView.ViewHolder(v) {
        private val view:View = v
        val settings:ImageButton = itemView.findViewById(R.id.settings)
    }

}
