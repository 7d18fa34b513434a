/*
 * Draws a filled shape with centred text and an optional darker border. Builder collects text,
 * colors, sizes, font and shape. build or buildRound store text and fill color in it and pass it
 * to the constructor, which copies the settings into final fields and prepares textPaint for the
 * label and borderPaint for the outline. draw lets ShapeDrawable fill the shape first, then
 * strokes the border, then draws the text. A width, height or font size of -1 means the value is
 * taken from the bounds at draw time.
 */
package com.dalrevex.server.ctslychee.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * Drawable that draws the supplied text centred on a rectangle or oval shape,
 * with an optional border. Instances are created through {@link TextDrawable.Builder}.
 */
public class TextDrawable extends ShapeDrawable {
    public final String text;
    public final Paint textPaint;
    public final Paint borderPaint;
    public final int color;
    public final int height;
    public final int width;
    public final int fontSize;
    public final float radius;
    public final int borderWidth;
    public final RectShape shape;

    public TextDrawable(Builder builder) {
        // The shape object given to super is the same one kept in the shape field, which
        // drawBorder checks to pick oval, rounded or plain outline.
        super(Builder.getShape(builder));

        // shape properties
        shape = Builder.getShape(builder);
        height = Builder.getHeight(builder);
        width = Builder.getWidth(builder);
        radius = builder.radius;

        // text and color
        text = Builder.isUpperCase(builder) ? Builder.getText(builder).toUpperCase() : Builder
                .getText(builder);
        color = Builder.getColor(builder);
        fontSize = Builder.getFontSize(builder);

        // text paint settings
        textPaint = new Paint();
        textPaint.setColor(builder.textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(Builder.isBold(builder));
        textPaint.setStyle(Style.FILL);
        textPaint.setTypeface(Builder.getTypeface(builder));
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setStrokeWidth(Builder.getBorderWidth(builder));

        // border paint settings
        borderWidth = Builder.getBorderWidth(builder);
        borderPaint = new Paint();
        borderPaint.setColor(darkenColor(color));
        borderPaint.setStyle(Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        // drawable paint color
        Paint paint = getPaint();
        // This is ShapeDrawable's own paint, which super.draw uses to fill the shape.
        paint.setColor(color);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    public final void drawBorder(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        // The stroke is centred on the path, so insetting by half the border width keeps it inside
        // the bounds; integer division rounds down, e.g. width 5 insets by 2.
        rect.inset(borderWidth / 2, borderWidth / 2);

        if (shape instanceof OvalShape) {
            canvas.drawOval(rect, borderPaint);
        } else if (shape instanceof RoundRectShape) {
            // radius is copied from Builder.radius, which neither build method sets, so it stays 0
            // unless the field is assigned directly.
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        } else {
            canvas.drawRect(rect, borderPaint);
        }
    }

    /**
     * Scales red, green and blue by 0.9 with truncation and drops the alpha, so the result is
     * fully opaque; e.g. (200, 100, 50) becomes (180, 90, 45).
     */
    public final int darkenColor(int color) {
        return Color.rgb((int) (Color.red(color) * 0.9F),
                (int) (Color.green(color) * 0.9F),
                (int) (Color.blue(color) * 0.9F));
    }

    @Override
    public void draw(Canvas canvas) {
        // The fill is drawn first so the border and text paint over it.
        super.draw(canvas);
        Rect bounds = getBounds();

        // draw border
        if (borderWidth > 0) {
            drawBorder(canvas);
        }

        // Saving and restoring to this count undoes the translate, so the caller's canvas matrix
        // is unchanged afterwards.
        int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);

        // draw text
        int width = this.width < 0 ? bounds.width() : this.width;
        int height = this.height < 0 ? bounds.height() : this.height;
        int fontSize = this.fontSize < 0 ? (Math.min(width, height) / 2) : this.fontSize;
        textPaint.setTextSize(fontSize);
        // x is the centre because the text is aligned CENTER; subtracting the mean of descent and
        // the negative ascent centres the glyphs vertically, e.g. height 60, ascent -28, descent 8
        // gives baseline 30 + 10 = 40.
        canvas.drawText(text, width / 2, height / 2 - ((textPaint.descent() + textPaint.ascent()) / 2),
                textPaint);

        canvas.restoreToCount(count);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter reach only the text paint; the filled shape and the border
        // keep theirs.
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        // The default of -1 tells Android the drawable has no intrinsic size, so it takes the
        // bounds it is given.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public interface IConfigBuilder {
    }

    public interface IShapeBuilder {
        TextDrawable buildRound(String text, int color);

        TextDrawable build(String text, int color);
    }

    public static class Builder implements IConfigBuilder, IShapeBuilder {
        public String text;
        public int color;
        public int borderWidth;
        public RectShape shape;
        public int height;
        public int width;
        public float radius;
        public Typeface font;
        public boolean bold;
        public boolean toUpperCase;
        public int textColor;
        public int fontSize;

        /**
         * The defaults give a gray rectangle with white light sans-serif text, no border, and
         * sizes taken from the bounds.
         */
        public Builder() {
            text = "";
            color = Color.GRAY;
            textColor = Color.WHITE;
            borderWidth = 0;
            width = -1;
            height = -1;
            shape = new RectShape();
            font = Typeface.create("sans-serif-light", Typeface.NORMAL);
            fontSize = -1;
            bold = false;
            toUpperCase = false;
        }

        public static RectShape getShape(Builder builder) {
            return builder.shape;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static boolean isUpperCase(Builder builder) {
            return builder.toUpperCase;
        }

        public static String getText(Builder builder) {
            return builder.text;
        }

        public static int getColor(Builder builder) {
            return builder.color;
        }

        public static int getFontSize(Builder builder) {
            return builder.fontSize;
        }

        public static boolean isBold(Builder builder) {
            return builder.bold;
        }

        public static Typeface getTypeface(Builder builder) {
            return builder.font;
        }

        public static int getBorderWidth(Builder builder) {
            return builder.borderWidth;
        }

        /**
         * Returns the builder typed as IConfigBuilder, which declares no methods.
         */
        public IConfigBuilder round() {
            this.shape = new OvalShape();
            return this;
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            round();
            return build(text, color);
        }

        /**
         * Each call overwrites text and color and builds from the current state, so one builder
         * can yield several drawables, and a shape set by round stays for later builds.
         */
        public TextDrawable build(String text, int color) {
            this.color = color;
            this.text = text;

            return new TextDrawable(this);
        }
    }

}
