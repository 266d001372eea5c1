/*
 * Single labelled item whose title is set once at inflation and whose look setType switches
 * between plain and framed.
 */
package it.elvidex.common_ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.InfoContainerItemViewBinding

class InfoContainerItemView(
    context: Context,
    attributeSet: AttributeSet? = null,
    val title: String
) : FrameLayout(context, attributeSet){
    val binding : InfoContainerItemViewBinding

    init {
        binding = InfoContainerItemViewBinding.inflate(LayoutInflater.from(context), this)
        binding.label.setText(title)
    }

     /**
      * DEFAULT clears the background, foreground and padding, which undoes OUTLINED; OUTLINED adds
      * the frame foreground and equal padding on all sides but leaves the background unchanged.
      */
     fun setType(type: Type){
        when (type){
            Type.DEFAULT ->{
                binding.root.background = null
                binding.root.foreground = null

                binding.mainView.setPadding(0,0,0,0)

            }
            Type.OUTLINED -> {
               binding.root.foreground = resources.getDrawable(R.drawable.info_container_frame)

                val padding = resources.getDimensionPixelOffset(R.dimen.info_item_outlined_padding)
                binding.mainView.setPadding(padding,padding,padding,padding)

            }
        }
    }


    enum class Type{
        DEFAULT,
        OUTLINED
    }
}
