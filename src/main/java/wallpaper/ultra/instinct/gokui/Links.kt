/*
 * Holds a mutable list of link strings, the body type of RestAPI.getImages.
 */
package wallpaper.ultra.instinct.gokui

import java.util.ArrayList

class Links {

    val links: ArrayList<String> = ArrayList()
}
