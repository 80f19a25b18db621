package images

/**
 * How a list row clips a loaded image: AVATAR draws it as a circle, as the people photos are
 * shown elsewhere.
 */
enum class ImageShape {
    AVATAR,
}
