/* Stand-in for the chibde audio visualizer view (not served by any registry): the view the voice-search layout holds; it shows nothing. */
package com.chibde.visualizer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineBarVisualizer extends View {
    public LineBarVisualizer(Context context) {
        super(context);
    }

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
