package app.animation3

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.Drawable.ConstantState
import android.os.Build
import android.util.DisplayMetrics
import android.util.SparseArray
import android.util.StateSet
import app.parcel2.DrawableUtils
import collection.KeyValueMap
import collection.Markers
import collection.StateCache
import helpers.BinarySearch

/**
 * Class that holds the collection of Drawables managed by a
 * [DrawableContainer] object, and the associated
 * constant state information.
 */
class DrawableContainerState(state: DrawableContainerState?, owner: StateDrawableContainer, resources: Resources?) : ConstantState() {
    /**
     * The container's own mask; getChangingConfigurations adds the children's masks.
     */
    @JvmField
    var changingConfigurations = 0

    @JvmField
    val owner: DrawableContainer

    @JvmField
    var resources: Resources?

    /**
     * Density of [resources]. Cached padding and size are only copied
     * from a state with the same density.
     */
    @JvmField
    var density: Int

    /**
     * The padding rect.
     */
    @JvmField
    var constantPadding: Rect? = null

    /**
     * The tint color state list.
     */
    @JvmField
    var tintList: ColorStateList? = null

    /**
     * The tint color mode.
     */
    @JvmField
    var tintMode: PorterDuff.Mode? = null

    /**
     * The child drawables.
     */
    @JvmField
    var drawables: Array<Drawable?> = arrayOf()

    /**
     * The number of valid drawables.
     */
    @JvmField
    var numChildren = 0

    /**
     * Combined changing configurations of all added children.
     */
    @JvmField
    var childrenChangingConfigurations = 0

    /** Pending ConstantStates for each Drawable. Used to instantiate on demand.  */
    @JvmField
    var constantStates: SparseArray<ConstantState>? = null

    /** Indicates whether [constantPadding] holds a valid value.  */
    @JvmField
    var hasConstantPadding = false

    /** Indicates whether the constant size values have been computed.  */
    @JvmField
    var hasConstantSize = false

    /** Largest intrinsic width of the children. Only defined if [hasConstantSize] is true.  */
    @JvmField
    var constantWidth = 0

    /** Largest intrinsic height of the children. Only defined if [hasConstantSize] is true.  */
    @JvmField
    var constantHeight = 0

    /** Largest minimum width of the children. Only defined if [hasConstantSize] is true.  */
    @JvmField
    var constantMinimumWidth = 0

    /** Largest minimum height of the children. Only defined if [hasConstantSize] is true.  */
    @JvmField
    var constantMinimumHeight = 0

    /** Indicates whether [opacity] holds a valid value.  */
    @JvmField
    var hasOpacity = false

    /** The cached opacity, valid when [hasOpacity] is true.  */
    @JvmField
    var opacity = 0

    /** Indicates whether any container's children are stateful.  */
    @JvmField
    var stateful = false

    /** Set when copied from another state and cleared when a child is added.  */
    @JvmField
    var checkedConstantState = false

    /** Set when copied from another state.  */
    @JvmField
    var checkedPadding = false

    /** Indicates whether this drawable auto-mirrors based on its layout direction.  */
    @JvmField
    var autoMirrored = false

    /** Indicates user-defined color filter.  */
    @JvmField
    var colorFilter: ColorFilter? = null

    @JvmField
    var hasColorFilter = false

    @JvmField
    var layoutDirection = 0

    @JvmField
    var variablePadding = false

    @JvmField
    var constantSize = false

    @JvmField
    var dither = true

    @JvmField
    var enterFadeDuration = 0

    @JvmField
    var exitFadeDuration = 0

    /** State sets matched by [indexOfStateSet], one per child.  */
    @JvmField
    var stateSets = arrayOf<IntArray?>()

    @JvmField
    var hasTintList = false

    @JvmField
    var hasTintMode = false

    @JvmField
    var stateCache : StateCache

    /** Integer values keyed by id, read by [getChildChangingConfigurations].  */
    @JvmField
    var sparseCache : KeyValueMap

    /**
     * Add a child Drawable to this container's collection of Drawables.
     *
     * @param drawable A Drawable to add to this container.
     * @return The new position of the Drawable in the container.
     */
    fun addChild(drawable: Drawable): Int {
        val pos = numChildren
        // Example: when 10 children fill 10 slots, adding one grows both arrays to 20 slots and
        // keeps entries 0 to 9.
        if (pos >= drawables.size) {
            // Grow the child and state-set arrays by ten slots.
            val n = pos + 10
            val nDr = arrayOfNulls<Drawable>(n)
            if (drawables != null) {
                System.arraycopy(drawables, 0, nDr, 0, pos)
            }
            drawables = nDr
            val nSs = arrayOfNulls<IntArray>(n)
            // stateSets must hold at least pos entries, or this copy throws.
            System.arraycopy(stateSets, 0, nSs, 0, pos)
            stateSets = nSs
        }
        // Mutated so changes to this child do not alter other drawables built from the same
        // constant state.
        drawable.mutate()
        drawable.setVisible(false, true)
        // The owner receives this child's invalidate and schedule callbacks.
        drawable.setCallback(owner)
        drawables[pos] = drawable
        numChildren++
        childrenChangingConfigurations = childrenChangingConfigurations or drawable.changingConfigurations

        // Invalidate cached data.
        hasOpacity = false
        stateful = false
        constantPadding = null
        hasConstantPadding = false
        hasConstantSize = false
        checkedConstantState = false
        return pos
    }

    /**
     * Computes the largest intrinsic and minimum sizes of all children.
     */
    fun computeConstantSize() {
        // The flag stays set until addChild clears it.
        hasConstantSize = true
        // Every pending child must exist before the loop, because the loop dereferences each slot
        // with !!.
        prepareDrawables()
        val count = numChildren
        val drawables = drawables
        // Starting at -1 means a container with no children reports -1 for both intrinsic sizes.
        constantHeight = -1
        constantWidth = -1
        // Minimum sizes never fall below 0.
        constantMinimumHeight = 0
        constantMinimumWidth = 0
        for (i in 0 until count) {
            val child = drawables[i]!!
            val intrinsicWidth = child.intrinsicWidth
            if (intrinsicWidth > constantWidth) {
                constantWidth = intrinsicWidth
            }
            val intrinsicHeight = child.intrinsicHeight
            if (intrinsicHeight > constantHeight) {
                constantHeight = intrinsicHeight
            }
            val minimumWidth = child.minimumWidth
            if (minimumWidth > constantMinimumWidth) {
                constantMinimumWidth = minimumWidth
            }
            val minimumHeight = child.minimumHeight
            if (minimumHeight > constantMinimumHeight) {
                constantMinimumHeight = minimumHeight
            }
        }
    }

    /**
     * Gets the index of the first state set that matches the specified
     * state set.
     *
     * @param stateSet the desired state set
     * @return the index of the matching state set, or -1
     */
    fun indexOfStateSet(stateSet: IntArray?): Int {
        val stateSets = stateSets
        val count = numChildren
        // The first match wins, so when several entries match, child order decides which index is
        // returned.
        for (i in 0 until count) if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
            return i
        }
        return -1
    }

    /**
     * Returns the container's own changing configurations combined with
     * those of its children.
     */
    override fun getChangingConfigurations(): Int {
        return changingConfigurations or childrenChangingConfigurations
    }

    /**
     * Returns the child at [index], creating it from its pending constant
     * state if needed.
     */
    fun getChild(index: Int): Drawable? {
        // index must be below drawables.size, or this throws.
        val result = drawables[index]
        if (result != null) {
            return result
        }

        // Create a child drawable from its corresponding constant state.
        val cs = constantStates
        if (cs != null) {
            val pos = cs.indexOfKey(index)
            // A null slot with no pending state gives null.
            if (pos >= 0) {
                val value = cs.valueAt(pos)
                val value2 = value.newDrawable(resources)
                if (Build.VERSION.SDK_INT >= 23) {
                    // Layout direction is only applied from API 23 on.
                    DrawableUtils.setLayoutDirection(value2, layoutDirection)
                }
                val child: Drawable = value2.mutate()
                child.setCallback(owner)
                drawables[index] = child
                // The pending state is dropped once its drawable exists, so the child is created
                // only once.
                cs.removeAt(pos)
                if (cs.size() == 0) {
                    // Clearing the empty map lets later calls skip the lookup.
                    constantStates = null
                }
                return child
            }
        }
        return null
    }

    /**
     * Prepares child drawables for use. Call before using any children of
     * [drawables].
     */
    fun prepareDrawables() {
        val cs = constantStates
        if (cs != null) {
            // Every pending state is turned into a drawable with the same setup as getChild.
            val N = cs.size()
            for (i in 0 until N) {
                val index: Int = cs.keyAt(i)
                val cacheItem: ConstantState = cs.valueAt(i)
                val value2 = cacheItem.newDrawable(resources)
                if (Build.VERSION.SDK_INT >= 23) {
                    DrawableUtils.setLayoutDirection(value2, layoutDirection)
                }
                val child: Drawable = value2.mutate()
                child.setCallback(owner)
                drawables[index] = child
            }
            // All pending states are consumed, so later calls do nothing.
            constantStates = null
        }
    }

    /**
     * Looks up a value stored for index in sparseCache. It gives 0 for a negative index, a missing
     * key or a deleted entry.
     */
    fun getChildChangingConfigurations(index: Int) : Int
    {
        if (index < 0)
            return 0

        val ss : KeyValueMap = sparseCache
        val keys: IntArray = ss.keys
        // The binary search relies on the first size keys being sorted.
        val pos = BinarySearch.binarySearch(ss.size, index, keys)
        return if (pos >= 0 && (ss.values[pos] !== Markers.DELETED)) ss.values[pos] as Int else 0
    }

    /**
     * Creates a new container that shares this state.
     */
    override fun newDrawable(): Drawable
    {
        return StateDrawableContainer(this, null)
    }

    /**
     * Creates a new container that shares this state and loads its
     * children with the given resources.
     */
    override fun newDrawable(resources: Resources?): Drawable
    {
        return StateDrawableContainer(this, resources);
    }

    /**
     * Checks whether this container can apply a theme to itself after
     * inflation.
     *
     * @return True if this container can apply a theme, false otherwise.
     */
    override fun canApplyTheme(): Boolean {
        val N = numChildren
        val drawables = drawables
        for (i in 0 until N) {
            val drawable = drawables[i]
            if (drawable != null) {
                if (drawable.canApplyTheme()) {
                    return true
                }
            } else {
                // A null slot below numChildren must have constantStates non-null, or this throws.
                val state = constantStates!!.get(i)
                if (state != null && state.canApplyTheme()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Create a new container state. The Resources object will be used to
     * instantiate the Drawable from the constant state.
     *
     * @param state The container state from which to clone.
     * @param owner The container that owns the constant state.
     * @param resources The resources to use to load Drawables, or null to use the
     * same resources as the specified container state.
     */
    init {

        this.owner = owner
        // With null resources, the source state's resources are kept.
        this.resources = if (resources != null) resources else state?.resources
        // Example: copying a 480 dpi state with null resources keeps 480. New resources replace it
        // with their densityDpi, and a result of 0 falls back to DENSITY_DEFAULT.
        density = if (state != null) state.density else 0
        if (resources != null) {
            density = resources.displayMetrics.densityDpi
        }
        if (density == 0) {
            density = DisplayMetrics.DENSITY_DEFAULT
        }
        if (state != null) {
            changingConfigurations = state.changingConfigurations
            childrenChangingConfigurations = state.childrenChangingConfigurations
            // A copied state starts with both flags set. addChild clears checkedConstantState.
            checkedConstantState = true
            checkedPadding = true
            variablePadding = state.variablePadding
            constantSize = state.constantSize
            dither = state.dither
            layoutDirection = state.layoutDirection
            enterFadeDuration = state.enterFadeDuration
            exitFadeDuration = state.exitFadeDuration
            autoMirrored = state.autoMirrored
            colorFilter = state.colorFilter
            hasColorFilter = state.hasColorFilter
            tintList = state.tintList
            tintMode = state.tintMode
            hasTintList = state.hasTintList
            hasTintMode = state.hasTintMode
            // Padding and sizes are in pixels, so they are reused only at the same density.
            if (state.density == density) {
                if (state.hasConstantPadding) {
                    // The Rect is copied, so changing one state's padding does not affect the
                    // other.
                    constantPadding = state.constantPadding?.let { Rect(it) }
                    hasConstantPadding = true
                }
                if (state.hasConstantSize) {
                    constantWidth = state.constantWidth
                    constantHeight = state.constantHeight
                    constantMinimumWidth = state.constantMinimumWidth
                    constantMinimumHeight = state.constantMinimumHeight
                    hasConstantSize = true
                }
            }
            // Opacity and stateful are copied at any density.
            if (state.hasOpacity) {
                opacity = state.opacity
                hasOpacity = true
            }
            if (state.stateful) {
                stateful = true
            }
            val drs = state.drawables
            val orig = state.constantStates
            // The new array has the source's length, so child indices match.
            drawables = arrayOfNulls(drs.size)
            numChildren = state.numChildren
            // The source's pending states are cloned into a separate map, so consuming them here
            // leaves the source's map unchanged.
            constantStates = if (orig != null) orig.clone() else SparseArray(numChildren)
            val N = numChildren
            for (i in 0 until N) {
                // A child with a constant state is stored as pending and rebuilt here when needed.
                // A child without one is shared by reference.
                if (drs[i] != null) {
                    val cs = drs[i]!!.constantState
                    if (cs != null) {
                        constantStates!!.put(i, cs)
                    } else {
                        drawables[i] = drs[i]
                    }
                }
            }
        } else {
            // A new state starts with 10 empty slots.
            drawables = arrayOfNulls(10)
            numChildren = 0
        }
        stateSets = if (state != null) {
            // The array is shared, not copied, so an entry written through one state is seen by
            // the other.
            state.stateSets
        } else {
            arrayOfNulls(drawables.size)
        }
        if (state != null) {
            // Both caches are shared by reference with the source state.
            stateCache = state.stateCache
            sparseCache = state.sparseCache
        } else {
            stateCache = StateCache()
            sparseCache = KeyValueMap()
        }

    }
}
