package widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velvevia.discovery.ComponentAdapter
import app.velvevia.discovery.ComponentCallback
import discover2.DiscoverComponent

/**
 * The discover page's components (video, image, image with body, paragraphs), drawn by the discover
 * adapter; its video rows play inside the fragment that hosts this composition.
 */
@Composable
fun ComponentList(components: List<DiscoverComponent>) {
    val hostView = LocalView.current
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = ComponentAdapter(object : ComponentCallback {
                    override fun createFragment(): Fragment = hostView.findFragment()
                })
            }
        },
        update = { recyclerView ->
            (recyclerView.adapter as ComponentAdapter).setComponents(components)
        }
    )
}
