package imageloading

import android.content.Context
import com.bumptech.glide.Glide

/** Loads a set of images into Glide's cache ahead of the screens that show them. */
class ImagePreloader private constructor(private val context: Context, val urls: List<String>) {

    class Builder(private val context: Context) {
        private var urls: List<String> = emptyList()

        fun urls(urls: List<String>) = apply { this.urls = urls }

        fun build() = ImagePreloader(context.applicationContext, urls)
    }

    fun preload() {
        urls.forEach { Glide.with(context).load(it).preload() }
    }
}

/** Keeps the app's registered preloaders and starts each one as it is registered. */
class ImageHandler {
    private val preloaders = mutableListOf<ImagePreloader>()

    fun register(preloader: ImagePreloader) {
        preloaders.add(preloader)
        preloader.preload()
    }
}
