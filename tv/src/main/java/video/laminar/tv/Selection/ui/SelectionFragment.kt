/*
 * Shows a full-screen dialog that hosts a SelectionResult grid of SelectionItem entries and hands
 * the clicked item id to a callback set by the caller. getInstance packs the list and the
 * preselected id into the arguments. onCreate reads them back and dismisses the dialog if the list
 * is empty. onCreateView inflates the layout and places the grid in it as a child fragment.
 * setOnItemClick must be called before the view is created, because the callback is copied into
 * the child fragment at that point.
 */
package video.laminar.tv.Selection.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import video.laminar.tv.R
import video.laminar.tv.Selection.model.SelectionItem
import video.laminar.tv.databinding.FragmentSelectionBinding

class SelectionFragment: DialogFragment() {
    private lateinit var binding: FragmentSelectionBinding
    private var items: ArrayList<SelectionItem> = arrayListOf()
    private lateinit var selectionItemId: String
    /**
     * Stays null until setOnItemClick runs; the child grid receives whatever value this holds when
     * onCreateView runs.
     */
    private var onItemClick: ((itemId:String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        items = requireArguments().getParcelableArrayList(ITEMS_PARAM)!!
        selectionItemId = arguments?.getString(SELECTED_ITEM_ID) ?: ""
        // With no items, dismiss is requested, but the rest of onCreate still runs and the style
        // is still applied.
        if(items.isEmpty())
            this.closeFragment()
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectionBinding.inflate(inflater)
        createResultFragment()

        this.setUpAlpha()

        return binding.root
    }

    fun setOnItemClick(itemClick: (itemId:String) -> Unit){
        onItemClick = itemClick
    }

    private fun createResultFragment(){
        val fragment = SelectionResult(
            items,
            onItemClick,
            selectionItemId
        )
        val transaction = childFragmentManager.beginTransaction()
        // replace removes any earlier child in the container, so a repeated onCreateView does not
        // stack a second grid.
        transaction.replace(binding.selectionResult.id, fragment).commit()
    }

    private fun closeFragment() {
        dismiss()                                                                        //no Items found
    }

    private fun setUpAlpha(){
        val colorDrawable = ColorDrawable(resources.getColor(R.color.background))
        // Alpha 0 makes the background colour fully transparent.
        colorDrawable.alpha = NO_ALPHA
        dialog?.window?.setBackgroundDrawable(colorDrawable)
    }

    companion object{
        private const val ITEMS_PARAM = "ItemsParam"
        private const val SELECTED_ITEM_ID = "selected_index"
        private const val NO_ALPHA = 0
        /**
         * The arguments Bundle lets the list and the id survive re-creation of the dialog; the
         * default id is passed on unchanged to the grid.
         */
        fun getInstance(
            items: ArrayList<SelectionItem>,
            selectionItemId: String = "NO_DEFAULT_ACTIVE_ITEM_SELECTED"
        ): SelectionFragment {
            return SelectionFragment().apply {
                val args = Bundle()
                args.putParcelableArrayList(ITEMS_PARAM, items)
                args.putString(SELECTED_ITEM_ID, selectionItemId)
                arguments = args
            }
        }
    }
}
