/*
 * Builds a TV side menu as a FrameLayout whose look and focus follow a LiveData state with three
 * cases: WithoutItems, NotFocused and Focused. The host first calls setProfile or setUpSignIn,
 * then setItems, which fills the staticItems container and moves the state to NotFocused, and
 * startObservingState, which makes each state change redraw the menu. Focus events from the
 * profile view, the switcher, the item views and the log-out view all go through onItemGainFocus.
 * That method switches between a collapsed strip and an open panel. Pressing D-pad right, or
 * calling closeMenu, hands focus back to the view that the host returns from onMenuLoseFocus.
 */
package it.elvidex.common_ui.LeftMenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.mirelor.tv.core.config.left_menu.LeftMenuItemDefault
import com.mirelor.tv.core.config.left_menu.LeftPageMenuItem
import com.mirelor.tv.core.config.left_menu.StaticLeftMenuItem
import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.LeftMenuContainerBinding
import it.elvidex.devapp.auth.data.Profile

class LeftMenuContainer(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
        /**
         * Starts as WithoutItems, and setFocused and setNotFocused ignore that state, so focus
         * changes have no visible effect until setItems runs.
         */
        private val state = MutableLiveData<LeftMenuStates>(LeftMenuStates.WithoutItems)
        /**
         * Read when setItems runs, so setProfile or setUpSignIn must be called before it to decide
         * whether the log-out entry is added.
         */
        private var isPremium = false
        /**
         * Stays null when there are no static items, and then pressing down on the switcher moves
         * focus nowhere.
         */
        private var firstStaticView : View? = null

        private var onItemClick: ((LeftMenuItemDefault) -> Unit)? = null
        /**
         * Returns the view outside the menu that should take focus; a null result counts as a
         * failed move.
         */
        private var onMenuLoseFocus: (() -> View?)? = null
        private var onSwitcherClick: (() -> Unit)? = null

        /**
         * SHOWN IN PLACE OF THE PAGE ITEMS WHILE THE MENU IS CLOSED
         * */
        private val dotsView by lazy {
            getDotsItem()
        }
        /**
         * VALID ONLY IF USER IS PREMIUM
         * */
        private val logOutView by lazy {
            getLogOutItem()
        }

        /**
         * Inflated with this container as parent, so the menu layout is attached as soon as the
         * object is built.
         */
        val binding = LeftMenuContainerBinding.inflate(LayoutInflater.from(context), this)


        /**
         * Reading logOutView in setUpLogOut creates the lazy log-out view here, at construction
         * time.
         */
        init {
            binding.root.isFocusableInTouchMode = true
            binding.root.isFocusable = true
            setUpSwitcherButton()
            (binding.root as ViewGroup).descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            setUpLogOut()
        }
        fun onItemClick(onItemClick: (LeftMenuItemDefault) -> Unit) {
            this.onItemClick = onItemClick
        }
        fun setOnMenuLoseFocus(unit: (() -> View?)?) {
            this.onMenuLoseFocus = unit
        }
        fun setOnSwitcherClick(unit: (() -> Unit)) {
            this.onSwitcherClick = unit
        }
        /**
         * HAS FOCUS ON AT LEAST ONE ITEM
         * */
        private fun setFocused() {

            // Only NotFocused moves to Focused; WithoutItems and an already Focused menu are left
            // as they are, so the menu is not redrawn again.
            when(val currentState = state.value) {
                is LeftMenuStates.NotFocused -> {
                    state.setValue(LeftMenuStates.Focused(currentState.allItems))
                }
                else -> {}
            }

        }
        /**
         * HAS NOT FOCUS ON ANY ITEM
         * */
        private fun setNotFocused() {
            // Only Focused moves to NotFocused, keeping the same item list.
            when(val currentState = state.value) {
                is LeftMenuStates.Focused -> {
                    state.setValue(LeftMenuStates.NotFocused(currentState.allItems))
                }
                else -> {}
            }
        }
        fun setOnLogOutClick(unit: (() -> Unit)) {
            logOutView.setOnClickListener {
                unit.invoke()
            }
        }
        fun setSwitchButtonText(text : String) {
            binding.switchButton.setText(text)
        }
        /**
         * Focus links: up goes to the profile view, down goes to the first static item, and right
         * leaves the menu through onItemDpadRight.
         */
        private fun setUpSwitcherButton() {
            with(binding.switchButton) {
                setOnFocusUp {
                    binding.profileView.requestRootFocus()
                }
                setOnFocusDown {
                    firstStaticView?.requestFocus()
                }
                setOnClickListener {
                    onSwitcherClick?.invoke()
                }
                setOnFocusRightClick { onItemDpadRight() }
            }
        }

        /**
         * Marks the user as premium, so a later setItems adds the log-out entry and leaves the
         * last page item free to move down onto it.
         */
        fun setProfile(profile : Profile) {
            isPremium = true
            binding.profileView.loadProfileView(profile, true)
            val value = context.resources.getDimensionPixelSize(R.dimen.left_menu_profile)
            binding.profileView.setImageSize(value, value)
            val size = context.resources.getDimensionPixelSize(R.dimen.left_menu_profile_circle)
            binding.profileView.changeCircleImage(size, size)
            binding.profileView.setTextSize(resources.getDimension(R.dimen.left_menu_profile_text_size))
            binding.profileView.setTextMarginTop(resources.getDimensionPixelSize(R.dimen.left_menu_text_margin_top))
            binding.profileView.setOnFocusRightClick { onItemDpadRight() }
            // The profile view is the top of the menu, so focus cannot move up past it.
            binding.profileView.setOnFocusUp {
                /**
                 * DO NOTHING ON PURPOSE
                 * */
            }
            binding.profileView.setOnFocusDown {
                binding.switchButton.requestFocus()
            }
            binding.profileView.addOnFocusChangeListener { hasFocus ->
                onItemGainFocus(hasFocus)
            }
            binding.profileView.setTypeRight(profile.name,resources.getString(R.string.change_profile))

        }

        /**
         * Shows the guest sign-in look and clears the premium flag, so setItems adds no log-out
         * entry and focus stops at the last page item.
         */
        fun setUpSignIn() {
            isPremium = false
            binding.profileView.setLockVisibility(false)
            binding.profileView.setName(resources.getString(R.string.sign_in))
            binding.profileView.setProfileImage(R.drawable.ic_person)
            val imageSize = context.resources.getDimensionPixelSize(R.dimen.left_menu_guest_icon_size)
            binding.profileView.setImageSize( imageSize,  imageSize)
            val guestCircleSize = context.resources.getDimensionPixelSize(R.dimen.left_menu_guest_circle_size)

            binding.profileView.changeCircleImage( guestCircleSize,  guestCircleSize)
            binding.profileView.setTextSize(resources.getDimension(R.dimen.left_menu_profile_text_size))
            binding.profileView.setTextMarginTop(resources.getDimensionPixelSize(R.dimen.left_menu_text_margin_top))
            binding.profileView.setAnonymusProfileType()
            binding.profileView.setOnFocusRightClick { onItemDpadRight() }
            binding.profileView.setOnFocusUp {
                /**
                 * DO NOTHING ON PURPOSE
                 * */
            }
            binding.profileView.setOnFocusDown {
                binding.switchButton.requestFocus()
            }
            binding.profileView.addOnFocusChangeListener { hasFocus ->
                onItemGainFocus(hasFocus)
            }
        }

        fun setOnProfileClick(unit: (() -> Unit)) {
            binding.profileView.setOnProfileClick {
                unit.invoke()
            }
        }

        /**
         * Has an effect only in Focused. If onMenuLoseFocus is unset, returns null, or its view
         * refuses focus, the result is false and the menu stays open.
         */
        private fun onItemDpadRight() {
            when(state.value) {
                is LeftMenuStates.Focused -> {
                  val hasMoveToOtherView =  onMenuLoseFocus?.invoke()?.requestFocus() ?: false
                    if(hasMoveToOtherView) {
                        /**
                         * UPDATING THE STATE ONLY IF THE FOCUS HAS BEEN LOST
                         * */
                        setNotFocused()
                    }
                }
                else -> {}
            }
        }
        /**
         * Child order in staticItems is: static items, then the dots view, then the page items,
         * then log-out for premium users. The dots view is a single lazy instance, and
         * ViewGroup.addView rejects a view that already has a parent, so this runs once per
         * container.
         */
        fun setItems( items: List<LeftMenuItemDefault>) {
            val staticItems = items.filterIsInstance<StaticLeftMenuItem>()
            initializeStaticItems(staticItems)
            binding.staticItems.addView(dotsView)
            val leftPageMenuItems = items.filterIsInstance<LeftPageMenuItem>()
            initializeLeftPageMenuItems(leftPageMenuItems)
            if(isPremium) {
                binding.staticItems.addView(logOutView)
                // Added hidden; showStaticItemsText makes it visible when the menu opens, and
                // hideStaticItemsText hides it again because it is not static.
                logOutView.isVisible = false
            }
            // Moves out of WithoutItems, which lets focus events start changing the state.
            state.setValue(LeftMenuStates.NotFocused(items))
        }

        private fun setUpLogOut() {
            logOutView.setOnFocusDown {
                /**
                 * THIS DOES NOTHING ON PURPOSE:
                 * THIS BLOCK LOCKS THE FOCUS ON THIS BUTTON AND ONLY ON THIS ONE
                 * */
            }
            // Right and focus events are routed the same way as for every other menu entry.
            logOutView.setOnClickRight { onItemDpadRight() }
            logOutView.setOnItemGainFocus { onItemGainFocus(it) }
        }


        private fun getDotsItem() : LeftMenuItemView {
            // Marked static so it stays visible when the menu collapses, and not focusable so
            // D-pad moves skip over it.
            return LeftMenuItemView(context, isStatic = true).apply {
                this.isFocusable = false
                this.isFocusableInTouchMode = false
                setIcon(R.drawable.ic_dots)
                setText("")
            }
        }
        private fun getLogOutItem() : LeftMenuItemView {
            return LeftMenuItemView(context, isStatic = false).apply {
                setIcon(R.drawable.ic_log_out_icon)
                setText(resources.getString(R.string.log_out))
            }
        }

        private fun initializeStaticItems(allStaticItems : List<StaticLeftMenuItem>) {
            allStaticItems.forEachIndexed { index, staticItem ->
                addStaticItem(staticItem, index)
            }

        }
        /**
         * For example, with three page items only index 2 (3 - 1) is flagged as last.
         */
        private fun initializeLeftPageMenuItems(allLeftPageMenuItem : List<LeftPageMenuItem>) {
            val dimen = resources.getDimensionPixelSize(R.dimen.left_menu_dot_size)
            allLeftPageMenuItem.forEachIndexed { index, leftPageMenuItem ->
                val isLast = index == allLeftPageMenuItem.size -1
                addLeftPageMenuItem(leftPageMenuItem, dimen, isLast)
            }
        }

        /**
         * Page items are drawn as small dots with hidden text and are removed from view while the
         * menu is collapsed, because they are not static.
         */
        private fun addLeftPageMenuItem(leftPageMenuItem: LeftPageMenuItem, dotSize : Int, isLastItem : Boolean) {
            LeftMenuItemView(context, isStatic = false).apply {

                setText(leftPageMenuItem.title)
                setIcon(
                    R.drawable.circle_left_menu, dotSize,
                    dotSize
                )
                hideText()
                setOnItemGainFocus {
                    onItemGainFocus(it)
                }
                setOnClickRight { onItemDpadRight() }
                pageId = leftPageMenuItem.id
                setOnClickListener {
                    onItemClick?.invoke(leftPageMenuItem)
                }
                // A non-premium menu has no log-out entry below the last page item, so moving down
                // from it is blocked.
                if(isLastItem.and(!isPremium)) {
                    setOnFocusDown {
                        // Empty on purpose: focus does not move down past the last item
                    }
                }

            }.also {
                binding.staticItems.addView(it)
            }
        }

        /**
         * Hiding uses INVISIBLE rather than GONE, so the profile view keeps its space in the
         * layout.
         */
        private fun setUpProfileViewVisibility(show : Boolean) {
            when(show) {
                true -> binding.profileView.isVisible = true
                false -> binding.profileView.isInvisible = true
            }
        }

        /**
         * For example, with items whose pageIds are a and b, setEmphasis("b") emphasizes b and
         * clears a; every other LeftMenuItemView child is compared in the same way.
         */
        fun setEmphasis(pageId : String) {
            binding.staticItems.children.filterIsInstance<LeftMenuItemView>().forEach {
                if(it.pageId == pageId ) {
                    it.enableEmphasis(true)
                } else {
                    it.enableEmphasis(false)
                }
            }
        }

        /**
         * Only the item at index 0 is remembered in firstStaticView and linked upward to the
         * switcher, so the switcher and the first item point at each other.
         */
        private fun addStaticItem(leftMenuItem: StaticLeftMenuItem, index: Int) {
            LeftMenuItemView(context, isStatic = true).apply {
                setText(leftMenuItem.title)
                setIcon(leftMenuItem.image)
                hideText()
                setOnItemGainFocus { onItemGainFocus(it) }
                setOnClickRight { onItemDpadRight() }
                pageId = leftMenuItem.id
                if (index == 0) {
                    firstStaticView = this
                    setOnFocusUp {
                        onFirstStaticItemFocusUp()
                    }
                }
                setOnClickListener {
                    onItemClick?.invoke(leftMenuItem)
                }
            }.also {
                binding.staticItems.addView(it)
            }
        }

        /**
         * Gaining focus opens the menu. Losing focus collapses it only when no profile, switcher
         * or item view still holds focus, so moving between entries keeps it open.
         */
        private fun onItemGainFocus(hasFocus: Boolean) {
            if (hasFocus) {
                setFocused()
            } else {
                val notHasFocus = !hasAnyItemFocus()
                if (notHasFocus) {
                    when(val currentState = state.value) {
                        is LeftMenuStates.Focused -> {
                            state.setValue(LeftMenuStates.NotFocused(currentState.allItems))
                        }
                        is LeftMenuStates.NotFocused -> {
                            // Setting NotFocused again on an already collapsed menu still sends
                            // the value to observers, so the collapsed layout is applied once
                            // more.
                            state.setValue(LeftMenuStates.NotFocused(currentState.allItems))
                        }
                        else -> {}
                    }
                }
            }
        }

        /**
         * Uses a non-short-circuit or, so every check runs.
         */
        private fun hasAnyItemFocus(): Boolean {
            return binding.profileView.hasRootFocus()
                .or(binding.profileView.hasFocus())
                .or(binding.switchButton.hasFocus()) or
                    binding.staticItems.children.any {
                    it.hasFocus()
                }
        }

        /**
         * The loop also makes the dots view visible, because it is a LeftMenuItemView; the line
         * after the loop hides it again, so that order matters.
         */
        private fun showStaticItemsText() {
            binding.staticItems.children.forEach {
                if (it is LeftMenuItemView) {
                    it.showText()
                    it.isVisible = true
                }
            }
            dotsView.isVisible = false
        }

        /**
         * Static entries, including the dots, keep their icons without text; page items and
         * log-out disappear completely.
         */
        private fun hideStaticItemsText() {
            binding.staticItems.children.forEach {
                if (it is LeftMenuItemView) {
                    if (it.isStatic) {
                        it.hideText()
                    } else {
                        it.isVisible = false
                    }
                }
            }
            dotsView.isVisible = true
        }

        /**
         * False sets GONE, so the switcher takes no space while the menu is collapsed.
         */
        private fun setSwitcherButtonVisible(visible: Boolean) {
            when (visible) {
                true -> {
                    binding.switchButton.isVisible = true
                }
                false -> {
                    binding.switchButton.isVisible = false
                }
            }
        }

        /**
         * Observation is tied to the lifecycle owner; without this call, state changes never reach
         * handleState.
         */
        fun startObservingState(lifecycleOwner: LifecycleOwner) {
            state.observe(lifecycleOwner) {
                handleState(it)
            }
        }

        private fun handleState(state: LeftMenuStates) {
            when (state) {
                is LeftMenuStates.NotFocused -> {
                    setUpContainer(false)
                    setSwitcherButtonVisible(false)
                    setUpProfileViewVisibility(false)
                    hideStaticItemsText()

                }
                is LeftMenuStates.Focused -> {
                    setUpContainer(true)
                    setSwitcherButtonVisible(true)
                    setUpProfileViewVisibility(true)
                    showStaticItemsText()
                    // Focus goes to the emphasized item, so opening the menu lands on the current
                    // page.
                    requestFocusToCorrectView()
                }

                else -> {}
            }
            // Runs after both branches, so only emphasized items stay active.
            disableAllItems()
        }

        private fun requestFocusToCorrectView() {
            binding.staticItems.children.forEach {
                if(it is LeftMenuItemView) {
                    if(it.isEmphasis) {
                        it.requestFocus(0)
                        it.setActive(true)
                    }
                }
            }
        }

        private fun disableAllItems() {
            binding.staticItems.children.forEach {
                if(it is LeftMenuItemView) {
                    if(!it.isEmphasis) {
                        it.setActive(false)
                    }
                }
            }
        }

        /**
         * Opening makes the main view fill the parent and adds the fade background; closing
         * shrinks it to the fixed collapsed width.
         */
        private fun setUpContainer(opened: Boolean) {
            if (opened) {
                binding.mainView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                background = resources.getDrawable(R.drawable.menu_right_fade)

            } else {
                binding.mainView.layoutParams.width = resources.getDimensionPixelSize(R.dimen.left_menu_width_close)
                background = null
            }
        }

        /**
         * The state changes only if the host view actually took focus; in WithoutItems nothing
         * changes.
         */
        fun closeMenu() {
           val requestFocus = onMenuLoseFocus?.invoke()?.requestFocus() ?: false
            if(requestFocus) {
                when(val currentState = state.value) {
                    is LeftMenuStates.Focused -> {
                        state.setValue(LeftMenuStates.NotFocused(currentState.allItems))
                    }
                    is LeftMenuStates.NotFocused -> {
                        state.setValue(LeftMenuStates.NotFocused(currentState.allItems))
                    }
                    else -> {}
                }
                checkFocus()
            }

        }
        /**
         * If an item still holds focus after closing, asks the host view to take focus again.
         */
        private fun checkFocus() {
           binding.staticItems.children.forEach {
                if(it.hasFocus()) {
                    onMenuLoseFocus?.invoke()?.requestFocus()
                }
            }
        }

        /**
         * Links the first static item upward to the switcher.
         */
        private fun onFirstStaticItemFocusUp() {
            binding.switchButton.requestFocus()
        }
}
