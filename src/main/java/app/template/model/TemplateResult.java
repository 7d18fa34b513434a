/*
 * Holds one decoded template as plain public fields that the loading code fills in and the screens
 * read. Each layer sits beside the bitmap drawn for it, and cutouts pairs every cutout layer with
 * its own bitmap.
 */
package app.template.model;

import android.graphics.Bitmap;

import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.dalrevex.server.ctslychee.function.template.model.TemplateLayoutBean;

import java.util.List;

/**
 * A decoded template: background, foreground, its layers and one cut-out box per cutout layer.
 */
public class TemplateResult {
    public Bitmap background;
    public Bitmap foreground;
    public DataBean templateInfo;
    public boolean asSecondBean;
    public boolean persisted;
    public TemplateLayoutBean.Layer backgroundLayer;
    public TemplateLayoutBean.Layer foregroundLayer;
    public List<CutoutItem> cutouts;

    public static class CutoutItem {
        public TemplateLayoutBean.Layer layer;
        public Bitmap bitmap;
    }
}
