// Stand-in for the BlurView library (eightbitlab.com.blurview), which no registry serves.
package eightbitlab.com.blurview;

import android.content.Context;

/** Names the blur the program asks for; the stand-in view draws no blur with it. */
public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
