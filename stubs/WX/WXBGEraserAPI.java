// Stand-in for the native background-eraser library: finds the bounding box of a mask's alpha in plain Java.
package WX;

public class WXBGEraserAPI {
    /**
     * rgba holds height rows of rowBytes bytes, four bytes a pixel with alpha last. Writes the
     * box of the pixels whose alpha is above 0 into rect as left, top, width, height and returns
     * 0; returns -1 when no pixel has alpha.
     */
    public int WXAdjustAlpha(byte[] rgba, int width, int height, int mode, int rowBytes, int[] rect) {
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (rgba[y * rowBytes + x * 4 + 3] != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return -1;
        }
        rect[0] = left;
        rect[1] = top;
        rect[2] = right - left + 1;
        rect[3] = bottom - top + 1;
        return 0;
    }
}
