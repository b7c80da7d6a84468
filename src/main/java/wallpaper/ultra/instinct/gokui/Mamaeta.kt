/*
 * Reads the images base URL from a system property on each call, so a change applies at once.
 */
package wallpaper.ultra.instinct.gokui

object Mamaeta {

    /**
     * The images server's base URL: the `gokui.images.url` setting, else the local stand-in
     * server on this machine.
     */
    fun imagesBaseUrl(): String = System.getProperty("gokui.images.url", "http://localhost:8765/")
}
