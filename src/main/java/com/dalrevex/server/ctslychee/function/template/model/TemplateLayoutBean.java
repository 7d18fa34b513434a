/*
 * Models a layout with a version, an output resolution, a title in zh and en, and a list of
 * layers. getLayer scans the layers in order and returns the first whose type equals the given
 * string. The background, foreground and cutout getters each call it with a fixed string.
 */
package com.dalrevex.server.ctslychee.function.template.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class TemplateLayoutBean implements Serializable {

    public String version;
    public Attrs attrs;
    public Languages languages;
    public List<Layer> layers;

    public static class Attrs implements Serializable {

        public OutputResolution outputResolution;
        public String coverResolutionRatio;

        public static class OutputResolution implements Serializable {

            public int w;
            public int h;
        }
    }

    public static class Languages implements Serializable {

        public Title title;

        public static class Title implements Serializable {

            public String zh;
            public String en;
        }
    }

    public static class Layer implements Serializable {

        /**
         * The same string that getCutoutLayer passes to getLayer.
         */
        public static final String TYPE_CUT = "cutout";

        public String path;
        public String type;
        public int width;
        public int height;
        /**
         * May be null or empty; hasPosition treats both cases as no position, so check it before
         * indexing.
         */
        public List<Integer> position;


        public boolean hasPosition() {
            return position != null && !position.isEmpty();
        }
    }

    /**
     * Returns null when type or layers is null, or when no layer matches. If two layers share a
     * type, only the first is returned, and a layer whose type is null never matches.
     */
    public @Nullable
    Layer getLayer(String type) {
        Layer layer = null;
        if (type != null && layers != null) {
            for (Layer l : layers) {
                if (type.equals(l.type)) {
                    layer = l;
                    break;
                }
            }
        }
        return layer;
    }

    /**
     * 背景层
     *
     * @return background
     */
    public @Nullable
    Layer getBackgroundLayer() {
        return getLayer("background");
    }

    /**
     * 前景层
     *
     * @return foreground
     */
    public @Nullable
    Layer getForegroundLayer() {
        return getLayer("foreground");
    }

    /**
     * 抠图层
     *
     * @return cutout
     */
    public @Nullable
    Layer getCutoutLayer() {
        return getLayer("cutout");
    }
}
