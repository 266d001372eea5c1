// Stand-in for the BlurView library (eightbitlab.com.blurview), which no registry serves.
package eightbitlab.com.blurview;

/** How a blur is computed; RenderScriptBlur is the only one the program names. */
public interface BlurAlgorithm {
}
