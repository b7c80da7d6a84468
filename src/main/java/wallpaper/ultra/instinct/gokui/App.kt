/*
 * One app entry with url, name and icon, each settable only inside the class.
 */
package wallpaper.ultra.instinct.gokui

class App {
    var url: String? = null
        private set
    var name: String? = null
        private set
    var icon: String? = null
        private set
}
