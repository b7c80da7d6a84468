/*
 * Wraps the app list in ey, which throws if it is read before being assigned.
 */
package wallpaper.ultra.instinct.gokui

class AppJSONResponse {
    lateinit var ey: List<App>
        private set
}
