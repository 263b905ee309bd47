package app.camera.geometry;

/**
 * A width and height in pixels, as the preview size strategies score and scale them.
 */
public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The same size turned a quarter: width and height swapped. */
    public Size rotate() {
        return new Size(height, width);
    }

    /** Scaled, keeping the aspect ratio, to lie inside {@code into}: one side equal, the other not larger. */
    public Size scaleToFit(Size into) {
        if (width * into.height >= into.width * height) {
            return new Size(into.width, height * into.width / width);
        }
        return new Size(width * into.height / height, into.height);
    }

    /** Scaled, keeping the aspect ratio, to cover {@code into}: one side equal, the other not smaller. */
    public Size scaleToCover(Size into) {
        if (width * into.height <= into.width * height) {
            return new Size(into.width, height * into.width / width);
        }
        return new Size(width * into.height / height, into.height);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
