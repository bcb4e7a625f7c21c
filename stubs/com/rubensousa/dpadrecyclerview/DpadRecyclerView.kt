// Stand-in for the DpadRecyclerView library, which the registry does not serve: own code with only the
// members this app calls. A vertical list for D-pad use: extra layout space, keyline alignment of the
// focused row and focus kept in the list at its front and back.
package com.rubensousa.dpadrecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

interface ExtraLayoutSpaceStrategy {
    fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int
    fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int
}

/** The focused row's centre is scrolled to offset + fraction of the list's height, never past the [edge]. */
class ParentAlignment(
    val edge: Edge,
    val offset: Int,
    val fraction: Float,
    val isFractionEnabled: Boolean,
    val preferKeylineOverEdge: Boolean
) {
    /**
     * Only MIN exists in this stub, while the library's Edge also offers NONE, MAX and MIN_MAX.
     */
    enum class Edge { MIN }
}

class DpadRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface SmoothScrollBehavior {
        fun configSmoothScrollByDuration(dx: Int, dy: Int): Int
        fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator?
    }

    private var extraLayoutSpaceStrategy: ExtraLayoutSpaceStrategy? = null
    private var parentAlignment: ParentAlignment? = null
    private var smoothAlignment = false
    private var smoothScrollBehavior: SmoothScrollBehavior? = null
    private var focusOutFront = true
    private var focusOutBack = true

    init {
        // This stub always lays rows out with a vertical LinearLayoutManager, unlike the library,
        // whose own layout manager also handles horizontal and grid layouts.
        layoutManager = object : LinearLayoutManager(context) {
            override fun calculateExtraLayoutSpace(state: State, extraLayoutSpace: IntArray) {
                val strategy = extraLayoutSpaceStrategy ?: return super.calculateExtraLayoutSpace(state, extraLayoutSpace)
                extraLayoutSpace[0] = strategy.calculateStartExtraLayoutSpace(state)
                extraLayoutSpace[1] = strategy.calculateEndExtraLayoutSpace(state)
            }

            override fun onRequestChildFocus(parent: RecyclerView, state: State, child: View, focused: View?): Boolean {
                val alignment = parentAlignment ?: return false
                scrollToKeyline(child, alignment)
                return true
            }
        }
    }

    fun setExtraLayoutSpaceStrategy(strategy: ExtraLayoutSpaceStrategy?) {
        extraLayoutSpaceStrategy = strategy
        requestLayout()
    }

    fun setParentAlignment(alignment: ParentAlignment, smooth: Boolean) {
        parentAlignment = alignment
        smoothAlignment = smooth
    }

    fun setSmoothScrollBehavior(behavior: SmoothScrollBehavior?) {
        smoothScrollBehavior = behavior
    }

    fun setFocusOutAllowed(throughFront: Boolean, throughBack: Boolean) {
        focusOutFront = throughFront
        focusOutBack = throughBack
    }

    private fun scrollToKeyline(child: View, alignment: ParentAlignment) {
        val keyline = alignment.offset + if (alignment.isFractionEnabled) (height * alignment.fraction).toInt() else 0
        var dy = (child.top + child.bottom) / 2 - keyline
        if (!alignment.preferKeylineOverEdge) dy = maxOf(dy, -computeVerticalScrollOffset())
        if (dy == 0) return
        if (smoothAlignment) {
            val behavior = smoothScrollBehavior
            smoothScrollBy(
                0, dy, behavior?.configSmoothScrollByInterpolator(0, dy),
                behavior?.configSmoothScrollByDuration(0, dy) ?: UNDEFINED_DURATION
            )
        } else {
            scrollBy(0, dy)
        }
    }

    override fun focusSearch(focused: View, direction: Int): View? {
        val next = super.focusSearch(focused, direction)
        val kept = (direction == FOCUS_UP && !focusOutFront) || (direction == FOCUS_DOWN && !focusOutBack)
        return if (kept && (next == null || generateSequence(next.parent) { it.parent }.none { it === this })) focused else next
    }
}
