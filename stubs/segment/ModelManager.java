// Stand-in for the on-device segmentation model: tells the subject from the background by colour distance to the photo's border.
package segment;

import android.graphics.Bitmap;

/**
 * Hands out the cut-out model. The model marks as background every pixel reached from the border
 * through colours near the border's mean colour; the rest is the subject.
 */
public class ModelManager {
    private static final ModelManager INSTANCE = new ModelManager();
    private final ModelWrapper model = new ModelWrapper();

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public ModelWrapper getModel() {
        return model;
    }

    public static class ModelWrapper {
        /** Smallest colour distance (RGB, Euclidean) that still counts as subject. */
        static final int MIN_DISTANCE = 48;

        /**
         * Returns a mask of the photo's size whose alpha is 255 on the subject and 0 on the
         * background, or null when nothing stands out from the border.
         */
        public Bitmap process(Bitmap photo) {
            if (photo == null || photo.getWidth() < 3 || photo.getHeight() < 3) {
                return null;
            }
            int w = photo.getWidth();
            int h = photo.getHeight();
            int[] px = new int[w * h];
            photo.getPixels(px, 0, w, 0, 0, w, h);

            // Mean colour of the border and its spread.
            long r = 0, g = 0, b = 0;
            int n = 0;
            for (int i = 0; i < w * h; i++) {
                int x = i % w, y = i / w;
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    r += (px[i] >> 16) & 0xff;
                    g += (px[i] >> 8) & 0xff;
                    b += px[i] & 0xff;
                    n++;
                }
            }
            int mr = (int) (r / n), mg = (int) (g / n), mb = (int) (b / n);
            double spread = 0;
            for (int i = 0; i < w * h; i++) {
                int x = i % w, y = i / w;
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    spread += distance2(px[i], mr, mg, mb);
                }
            }
            double limit = Math.max(MIN_DISTANCE, 2.5 * Math.sqrt(spread / n));
            double limit2 = limit * limit;

            // Flood the background from the border.
            boolean[] background = new boolean[w * h];
            int[] queue = new int[w * h];
            int head = 0, tail = 0;
            for (int i = 0; i < w * h; i++) {
                int x = i % w, y = i / w;
                if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && distance2(px[i], mr, mg, mb) <= limit2) {
                    background[i] = true;
                    queue[tail++] = i;
                }
            }
            while (head < tail) {
                int i = queue[head++];
                int x = i % w, y = i / w;
                int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
                for (int j : next) {
                    if (j >= 0 && !background[j] && distance2(px[j], mr, mg, mb) <= limit2) {
                        background[j] = true;
                        queue[tail++] = j;
                    }
                }
            }
            if (tail == w * h) {
                return null;
            }
            int[] mask = new int[w * h];
            for (int i = 0; i < w * h; i++) {
                mask[i] = background[i] ? 0 : 0xffffffff;
            }
            return Bitmap.createBitmap(mask, w, h, Bitmap.Config.ARGB_8888);
        }

        private static double distance2(int color, int r, int g, int b) {
            int dr = ((color >> 16) & 0xff) - r;
            int dg = ((color >> 8) & 0xff) - g;
            int db = (color & 0xff) - b;
            return dr * dr + dg * dg + db * db;
        }
    }
}
