/*
 * Scales a view up through CommonUtils when it gains focus and back down when it loses focus.
 */
package app.language2;

import android.view.View;

import com.evberen.ott.utils.CommonUtils;

public final  class FocusScaleListener  implements View.OnFocusChangeListener  {
    /**
     * Holds no state, so this one instance can be attached to any number of views.
     */
    public static final FocusScaleListener instance = new FocusScaleListener();
    @Override
  public final void onFocusChange(View view, boolean hasFocus) {
       if(hasFocus){
           CommonUtils.scaleUp(view);
       }else {
           CommonUtils.scaleDown(view);
       }


    }
}
