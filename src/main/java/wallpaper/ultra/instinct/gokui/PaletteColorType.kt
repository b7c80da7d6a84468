/*
 * Enumerates six palette swatch kinds: vibrant and muted, each plain, light or dark.
 */
package wallpaper.ultra.instinct.gokui

enum class PaletteColorType {
    VIBRANT,
    LIGHT_VIBRANT,
    DARK_VIBRANT,
    MUTED,
    LIGHT_MUTED,
    DARK_MUTED
}
