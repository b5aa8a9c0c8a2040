/*
 * Asks each header parser in list order for an image's orientation or type and returns the first
 * answer that is not the unknown value. The stream methods need mark and reset, so a stream
 * without mark support is wrapped in a pooled buffered stream. The stream's start is marked once,
 * and the stream is reset after every parser so each one reads the same bytes. The ByteBuffer
 * method passes the same buffer object to each parser in turn. A null input or an empty parser
 * list gives the unknown value.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserChain {
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool bytePool) throws IOException {
        int orientation = ImageHeaderParser.UNKNOWN_ORIENTATION;
        if (inputStream == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        // Parsers consume bytes as they read, so without mark support the chain could not rewind
        // between parsers; wrapping keeps the caller's stream usable through the buffer.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, bytePool);
        }
        // Each parser reads from the marked start of the stream (up to 5 MB).
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = list.get(i);
            int result;
            try {
                result = parser.getOrientation(inputStream, bytePool);
            } finally {
                inputStream.reset();
            }
            // The first known orientation wins and later parsers are not consulted; if every
            // parser returns unknown, the initial unknown value is returned.
            if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                orientation = result;
                break;
            }
        }
        return orientation;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool bytePool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, bytePool);
        }
        // Same single mark as getOrientation: every parser below starts from this position.
        inputStream.mark(5242880);
        int size = list.size();
        ImageHeaderParser.ImageType imageType;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = list.get(i);
            try {
                imageType = parser.getType(inputStream);
            } finally {
                inputStream.reset();
            }
            // Returns at the first known type, so list order decides which parser's answer counts.
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        imageType = ImageHeaderParser.ImageType.UNKNOWN;
        return imageType;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        ImageHeaderParser.ImageType imageType;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // No mark or reset applies here, and any repositioning of the buffer between parsers
            // is left to the parsers themselves.
            imageType = list.get(i).getType(byteBuffer);
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        imageType = ImageHeaderParser.ImageType.UNKNOWN;
        return imageType;
    }
}
