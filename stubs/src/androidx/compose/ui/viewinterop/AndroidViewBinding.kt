// Local stand-in for androidx.compose.ui:ui-viewbinding, which no registry here serves. It holds only
// the member the app calls (AndroidViewBinding, used by SGDatePicker), written from that caller.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

/**
 * Shows a view-binding layout in Compose: [factory] (e.g. `SomeBinding::inflate`) inflates the
 * layout once, the binding is kept in its root view's tag, and [update] runs on the binding after
 * inflation and on every recomposition.
 */
@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {}
) {
    AndroidView(
        factory = { context ->
            // The parent only supplies layout params for the inflated root; it is not attached.
            val binding = factory(LayoutInflater.from(context), FrameLayout(context), false)
            binding.root.setTag(androidx.compose.ui.viewbinding.`R$id`.binding_reference, binding)
            binding.root
        },
        modifier = modifier,
        update = { root ->
            @Suppress("UNCHECKED_CAST")
            val binding = root.getTag(androidx.compose.ui.viewbinding.`R$id`.binding_reference) as T
            binding.update()
        }
    )
}
