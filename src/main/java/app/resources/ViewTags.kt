package app.resources

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

fun View.disposeTags() = allViews.forEach { it.disposableTags.disposeAll() }

fun ViewGroup.disposeChildTags() = children.forEach { it.disposableTags.disposeAll() }

// List kept in the view's tag, created and stored on first access
private val View.disposableTags
    get() = getTag(R.id.details_panel) as DisposableList? ?: run {
        val item = DisposableList()
        setTag(R.id.details_panel, item)
        item
    }


fun View.setFlag(value: Boolean) {
    setTag(R.id.layout_container, value)
}
