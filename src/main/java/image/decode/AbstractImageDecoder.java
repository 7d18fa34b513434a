/*
 * Adapts Android's ImageDecoder to Glide's ResourceDecoder contract. decode reads the decode
 * format, downsample strategy, hardware flag and preferred color space from the Glide Options,
 * then hands the source to the subclass's decodeResource along with a header listener. Once the
 * image header is known, that listener configures the decoder's allocator, memory policy,
 * partial-image handling, target size and target color space. Subclasses supply only the decode
 * call itself and the wrapping of its result.
 */
package image.decode;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import java.io.IOException;

/**
 * An abstract base class for decoders that use the Android framework's {@link ImageDecoder} APIs.
 *
 * @param <T> The type of resource returned by this decoder.
 */
@RequiresApi(api = Build.VERSION_CODES.P)
public abstract class AbstractImageDecoder<T> implements ResourceDecoder<ImageDecoder.Source, T> {
  /**
   * Process-wide Glide helper, fetched once per decoder, that decides whether a hardware bitmap
   * may be used for a request.
   */
  public final HardwareConfigState hardwareConfigState = HardwareConfigState.getInstance();

  @Nullable
  @Override
  public final Resource<T> decode(
      @NonNull ImageDecoder.Source source, final int width, final int height, @NonNull Options options)
      throws IOException {
    final DecodeFormat format = options.get(Downsampler.DECODE_FORMAT);
    final DownsampleStrategy downsampleStrategy = options.get(DownsampleStrategy.OPTION);
    // A missing option counts as false, so hardware bitmaps are only considered when the flag is
    // explicitly set.
    boolean allowHardwareConfig =
        options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null && options.get(Downsampler.ALLOW_HARDWARE_CONFIG);
    final PreferredColorSpace colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);

    return decodeResource(source, width, height,
        new ImageDecoder.OnHeaderDecodedListener() {
          @SuppressLint("Override")
          @Override
          public void onHeaderDecoded(
              ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
            // The check uses the requested width and height, not the header size or the scaled
            // target size computed below.
            if (hardwareConfigState.isHardwareConfigAllowed(width, height, allowHardwareConfig, false)) {
              decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
            } else {
              decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
            }
            // Only PREFER_RGB_565 changes the memory policy; every other format keeps the
            // decoder's default policy.
            if (format == DecodeFormat.PREFER_RGB_565) {
              decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
            }
            // Returning false makes an incomplete or corrupt source fail the whole decode with its
            // exception, rather than yield a partly filled image.
            decoder.setOnPartialImageListener(
                new ImageDecoder.OnPartialImageListener() {
                  @Override
                  public boolean onPartialImage(@NonNull ImageDecoder.DecodeException exception) {
                    return false;
                  }
                });
            Size size = info.getSize();
            // A requested dimension of Integer.MIN_VALUE is replaced by the image's own dimension,
            // so the strategy scales against the full size.
            int targetWidth = width == Integer.MIN_VALUE ? size.getWidth() : width;
            int targetHeight = height == Integer.MIN_VALUE ? size.getHeight() : height;

            float scaleFactor =
                downsampleStrategy.getScaleFactor(
                    size.getWidth(), size.getHeight(), targetWidth, targetHeight);

            // The scale applies to both sides, which keeps the aspect ratio; for example, a
            // strategy factor of 0.25 on a 4000x3000 image gives a 1000x750 target.
            int resizeWidth = Math.round(size.getWidth() * scaleFactor);
            int resizeHeight = Math.round(size.getHeight() * scaleFactor);

            decoder.setTargetSize(resizeWidth, resizeHeight);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
              // Display P3 is chosen only when it is preferred and the source itself is wide
              // gamut; an sRGB source or a missing color space yields sRGB.
              boolean isP3Eligible =
                  colorSpace == PreferredColorSpace.DISPLAY_P3
                      && info.getColorSpace() != null
                      && info.getColorSpace().isWideGamut();
              decoder.setTargetColorSpace(
                  ColorSpace.get(
                      isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
            } else {
              decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            }
          }
        });
  }

  @Override
  public final boolean handles(@NonNull ImageDecoder.Source source, @NonNull Options options) {
    // Every source is accepted, whatever the options.
    return true;
  }

  /**
   * The listener built in decode carries all size, allocator and color settings, so an
   * implementation passes it to the ImageDecoder for those settings to take effect.
   */
  public abstract Resource<T> decodeResource(
      ImageDecoder.Source source,
      int requestedWidth,
      int requestedHeight,
      ImageDecoder.OnHeaderDecodedListener listener)
      throws IOException;
}
