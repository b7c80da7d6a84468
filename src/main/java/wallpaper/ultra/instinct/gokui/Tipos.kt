package wallpaper.ultra.instinct.gokui

/**
 * Ad consent types stored by TipoAnuncios
 */
object Tipos {

    private const val PERSONALIZED = "PERSONALIZED"
    /**
     * VIRGEN and UNKNOWN hold the same string "UNKNOWN", so a stored default matches either one.
     */
    val VIRGEN = "UNKNOWN"
    val NON_PERSONALIZED = "NON_PERSONALIZED"
    private const val UNKNOWN = "UNKNOWN"
}
