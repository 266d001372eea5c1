// Stand-in for the BlurView library (eightbitlab.com.blurview), which no registry serves.
package eightbitlab.com.blurview;

/** Settings of a BlurView, chained the way the program sets them. */
public interface BlurViewFacade {
    BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm);

    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix);
}
