/*
 * Vertical layout that arranges items in horizontal rows, each item an InfoContainerItemView
 * separated from the previous one by an inflated dot spacer. addItem relies on itemCount and
 * rowCount matching the children, so clear resets both counters together with the views.
 */
package it.elvidex.common_ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import it.elvidex.common_ui.R
import it.elvidex.common_ui.data.InfoContainerItem
import it.elvidex.common_ui.data.InfoContainerOutlined

class InfoContainer(context: Context, attrs: AttributeSet?= null) : LinearLayout(context, attrs) {


    private var rowCount: Int = 0
    private var itemCount: Int = 0
    private val itemsInRow: Int
    private val maxRows: Int

    init {
        itemsInRow = 20
        this.orientation =  LinearLayout.VERTICAL
        maxRows = 1
    }


    fun clear(){
        this.removeAllViews()
        itemCount= 0
        rowCount = 0
    }

    fun addItem(item: InfoContainerItem){
         // A new row starts every 20 items; with maxRows of 1, the 21st item and every later one
         // are dropped until clear is called.
         if(itemCount% itemsInRow == 0){
             if(rowCount+1 > maxRows){return}
             this.addView(getRowLayout())
             rowCount++
        }
        val item = InfoContainerItemView(context, null, item.title).apply {
            this.setType(if(item is InfoContainerOutlined) InfoContainerItemView.Type.OUTLINED else InfoContainerItemView.Type.DEFAULT)
        }
        // True for the first item of a row, which gets no leading dot: the 1st item is added
        // alone, and the 2nd is added as a dot followed by the item.
        val hasReachedRowLimit =   if(itemCount% itemsInRow == 0) true else false
        itemCount++

        var nestedContainer:View? = null
        // The last tagged child wins, so items always go into the newest row.
        this.children.forEach {
            if(it.tag == NESTED_CONTAINER_TAG){
                nestedContainer = it
            }
        }
        val lastRow = nestedContainer as ViewGroup

        if(!hasReachedRowLimit){
            lastRow.addView(getDotSpace(lastRow))
        }
        lastRow.addView(item);
    }

    private fun getDotSpace(parent: ViewGroup): ImageView{
        return LayoutInflater.from(context).inflate(R.layout.space_item,parent,false) as ImageView
    }

    private fun getRowLayout():LinearLayout{
        val row =  LinearLayout(context)
        row.tag = NESTED_CONTAINER_TAG
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        return row
    }

    private companion object{
        @Deprecated("")
        const val TAG= "infoContainer"
        @Deprecated("")
        const val NESTED_CONTAINER_TAG ="nested_container"
    }
}
