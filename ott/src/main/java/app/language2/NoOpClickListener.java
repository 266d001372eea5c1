/*
 * Supplies a click listener whose onClick does nothing with the view.
 */
package app.language2;

import android.view.View;

public final class NoOpClickListener  implements View.OnClickListener {
   @Override
   public void onClick( View it) {
       // Clicks are ignored.
   }
}
