/*
 * Finds an image's orientation or type by asking a list of ImageHeaderParser objects in order and
 * keeping the first answer that is not unknown. Each public getOrientation or getType overload
 * wraps its source (a stream, a ByteBuffer or a ParcelFileDescriptorRewinder) in a small
 * OrientationReader or TypeReader. It then passes that reader to getOrientationInternal or
 * getTypeInternal, which run the loop. Stream callers mark the stream once and reset it after each
 * parser, so every parser starts reading at the same position. Rewinder callers reopen the
 * descriptor for each parser and rewind it again afterwards.
 */
package com.bumptech.glide.load;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 主要用于从{@link ImageHeaderParser}中获取图片的方向和数据类型。
 */
public final class a {

	/**
	 * 读取输入流中的图片方向信息。
	 * 遍历所有的{@link ImageHeaderParser}解析图片方向，
	 * 直到第一个{@link ImageHeaderParser}可以成功解析出来，
	 * 有些{@link ImageHeaderParser}因支持的图片格式不同而解析失败。
	 * 若所有的都无法解析返回-1。
	 */
	public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
						@Nullable InputStream is,
						@NonNull final ArrayPool byteArrayPool)
			throws IOException {
		// A null stream returns before any wrapping, so no buffer is taken from byteArrayPool.
		if (is == null) {
			return ImageHeaderParser.UNKNOWN_ORIENTATION;
		}

		// The reader below calls reset after every parser, which needs mark support, so a stream
		// without it is wrapped in a RecyclableBufferedInputStream backed by byteArrayPool.
		if (!is.markSupported()) {
			is = new RecyclableBufferedInputStream(is, byteArrayPool);
		}

		// The read limit of 5242880 bytes (5 × 1024 × 1024) bounds how far a parser may read and
		// still be rewound; under the InputStream contract, reset may throw an IOException once
		// more than that has been read.
		is.mark(5242880);
		// The parameter was reassigned above, so the anonymous reader needs this final copy to
		// capture it.
		final InputStream finalIs = is;
		return getOrientationInternal(parsers, new OrientationReader() {
			@Override
			public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
				try {
					return imageHeaderParser.getOrientation(finalIs, byteArrayPool);
				} finally {
					// Resetting in finally rewinds to the mark even when the parser throws, so the
					// next parser sees the stream from its start; an exception thrown by reset
					// itself replaces the parser's result.
					finalIs.reset();
				}
			}
		});
	}

	/**
	 * 图片方向的封装接口。
	 */
	public interface OrientationReader {

		/**
		 * Returns the orientation one parser reads, or ImageHeaderParser.UNKNOWN_ORIENTATION when
		 * that parser cannot tell.
		 */
		int getOrientation(ImageHeaderParser parser) throws IOException;
	}

	/**
	 * 依次对每个{@link ImageHeaderParser}执行{@link OrientationReader}，
	 * 返回第一个不为-1的结果，
	 * 有些{@link ImageHeaderParser}因支持的图片格式不同而解析失败。
	 */
	public static int getOrientationInternal(@NonNull List<ImageHeaderParser> parsers,
						OrientationReader operation)
			throws IOException {
		// Parsers are tried in list order and the loop stops at the first known result; e.g.
		// results unknown, 6, 3 return 6, and the third parser is never called. An IOException
		// from the reader ends the loop and propagates.
		for (int i = 0, size = parsers.size(); i < size; i++) {
			final ImageHeaderParser parser = parsers.get(i);
			final int result = operation.getOrientation(parser);
			if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
				return result;
			}
		}

		// Reached for an empty list or when every parser reported unknown.
		return ImageHeaderParser.UNKNOWN_ORIENTATION;
	}

	/**
	 * 读取输入流中的图片数据类型。
	 * 遍历所有的{@link ImageHeaderParser}解析图片数据类型，
	 * 直到第一个{@link ImageHeaderParser}可以成功解析出来，
	 * 有些{@link ImageHeaderParser}因支持的图片格式不同而解析失败。
	 * 若所有的都无法解析返回{@link ImageHeaderParser.ImageType#UNKNOWN}。
	 */
	@NonNull
	public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
													  @Nullable InputStream is,
													  @NonNull final ArrayPool byteArrayPool)
			throws IOException {
		if (is == null) {
			return ImageHeaderParser.ImageType.UNKNOWN;
		}

		if (!is.markSupported()) {
			is = new RecyclableBufferedInputStream(is, byteArrayPool);
		}

		// Same mark-and-reset scheme as the orientation path; getType on a stream takes no pool,
		// but the pool still backs the wrapper.
		is.mark(5242880);
		final InputStream finalIs = is;
		return getTypeInternal(parsers, new TypeReader() {
			@Override
			public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser)
					throws IOException {
				try {
					return imageHeaderParser.getType(finalIs);
				} finally {
					finalIs.reset();
				}
			}
		});
	}

	/**
	 * 图片数据类型的封装接口。
	 */
	public interface TypeReader {
		ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
	}

	/**
	 * 依次对每个{@link ImageHeaderParser}执行{@link TypeReader}，
	 * 返回第一个不为{@link ImageHeaderParser.ImageType#UNKNOWN}的结果，
	 * 有些{@link ImageHeaderParser}因支持的图片格式不同而解析失败。
	 */
	@NonNull
	public static ImageHeaderParser.ImageType getTypeInternal(
			@NonNull List<ImageHeaderParser> parsers, TypeReader operation)
			throws IOException {
		// Same order rule as getOrientationInternal: the first type that is not UNKNOWN wins, and an empty list gives
		// UNKNOWN.
		for (int i = 0, size = parsers.size(); i < size; i++) {
			final ImageHeaderParser parser = parsers.get(i);
			final ImageHeaderParser.ImageType result = operation.getType(parser);
			if (result != ImageHeaderParser.ImageType.UNKNOWN) {
				return result;
			}
		}

		return ImageHeaderParser.ImageType.UNKNOWN;
	}

	/**
	 * 从{@link ByteBuffer}中解析图片数据类型。
	 */
	@NonNull
	public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
													  @Nullable final ByteBuffer buffer)
			throws IOException {
		// This path does no resetting: every parser receives the same ByteBuffer instance.
		if (buffer == null) {
			return ImageHeaderParser.ImageType.UNKNOWN;
		}

		return getTypeInternal(
				parsers,
				new TypeReader() {
					@Override
					public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser)
							throws IOException {
						return imageHeaderParser.getType(buffer);
					}
				});
	}

	/**
	 * 通过{@link ParcelFileDescriptorRewinder}读取图片数据类型，读取后重绕。
	 */
	@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
	@NonNull
	public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
													  @NonNull final ParcelFileDescriptorRewinder rewinder,
													  @NonNull final ArrayPool byteArrayPool)
			throws IOException {
		return getTypeInternal(
				parsers,
				new TypeReader() {
					@Override
					public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser)
							throws IOException {
						InputStream is = null;
						// Each parser gets a fresh FileInputStream on the descriptor after
						// rewindAndGet has moved it back to the start, buffered from the pool.
						try {
							is = new RecyclableBufferedInputStream(
									new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
							return imageHeaderParser.getType(is);
						} finally {
							// The stream is closed even when the parser fails, and a close error
							// is dropped so it cannot replace the parser's result.
							if (is != null) {
								try {
									is.close();
								} catch (IOException ignored) {
									// Ignored.
								}
							}
							// Rewinding again after the read leaves the descriptor at its start
							// for the next parser, or for the caller once the loop ends.
							rewinder.rewindAndGet();
						}
					}
				});
	}

	/**
	 * 通过{@link ParcelFileDescriptorRewinder}读取图片方向，读取后重绕。
	 */
	@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
	public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
						@NonNull final ParcelFileDescriptorRewinder rewinder,
						@NonNull final ArrayPool byteArrayPool)
			throws IOException {
		// Same per-parser reopen, close and rewind steps as the rewinder getType, except that the
		// pool is also passed to the parser.
		return getOrientationInternal(
				parsers,
				new OrientationReader() {
					@Override
					public int getOrientation(ImageHeaderParser parser) throws IOException {
						InputStream is = null;
						try {
							is = new RecyclableBufferedInputStream(
									new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
							return parser.getOrientation(is, byteArrayPool);
						} finally {
							if (is != null) {
								try {
									is.close();
								} catch (IOException ignored) {
									// Ignored.
								}
							}
							rewinder.rewindAndGet();
						}
					}
				});
	}
}
