package safe.common;

/**
 * Classes implementing this interface must provide methods for vertically or horizontally flipping an image,
 * and to zoom in or out.
 * @see java.awt.Image
 */
public interface ViewInterface {

    public void setFlipVertically(boolean pValue);

    public void setFlipHorizontally(boolean pValue);

    public void setZoomFactor(float pZoomFactor);
}
