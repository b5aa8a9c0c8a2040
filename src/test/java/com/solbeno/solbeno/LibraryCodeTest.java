/*
 * Checks ImageHeaderParserChain, which asks a list of Glide ImageHeaderParsers in order for an
 * image's type or orientation, reading either a stream or a ByteBuffer. The real
 * DefaultImageHeaderParser and ExifInterfaceImageHeaderParser are mixed with fixed() parsers that
 * consume stream bytes before answering, and with unmarkable() streams. Together these show that
 * each later parser still reads from the start of the header. Null input and empty parser lists
 * are also covered. A last test checks two ClassNames constants and the dependencies reported by
 * the app's data binding mapper.
 */
package com.solbeno.solbeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBinderMapper;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ImageHeaderParserChain;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.names.ClassNames;

@RunWith(RobolectricTestRunner.class)
public class LibraryCodeTest {
    /** PNG signature and IHDR of a 1x1 RGB image (colour type 2 at offset 25). */
    private static final byte[] PNG = bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 13,
            'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0, 0x90, 0x77, 0x53, 0xDE);
    /** JPEG with only a JFIF segment before the scan: no EXIF. */
    private static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 1, 0,
            0, 1, 0, 1, 0, 0, 0xFF, 0xDA, 0, 8, 1, 1, 0, 0, 0x3F, 0, 0xFF, 0xD9);
    /** JPEG whose APP1 EXIF segment holds orientation 6 (rotate 90). */
    private static final byte[] JPEG_EXIF_6 = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 0x2A, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
            0xFF, 0xDA, 0, 8, 1, 1, 0, 0, 0x3F, 0, 0xFF, 0xD9);

    /**
     * JUnit 4 creates a new test instance for each test method, so every test gets its own pool
     * and parsers.
     */
    private final ArrayPool pool = new LruArrayPool();
    /**
     * These are the two real parsers, listed in both orders across the tests.
     */
    private final ImageHeaderParser glide = new DefaultImageHeaderParser();
    private final ImageHeaderParser exif = new ExifInterfaceImageHeaderParser();

    /**
     * Narrows each int to a byte so that literals such as 0xFF can be written without casts;
     * (byte) 0xFF is -1.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** A stream that cannot mark or reset, so it only works once wrapped. */
    private static InputStream unmarkable(byte[] data) {
        // markSupported returning false tells a caller that needs to rewind to wrap this stream.
        // reset throws, so any attempt to rewind the raw stream surfaces as an IOException.
        return new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public boolean markSupported() {
                return false;
            }

            @Override
            public synchronized void mark(int limit) {
            }

            @Override
            public synchronized void reset() throws IOException {
                throw new IOException("reset not supported");
            }
        };
    }

    /** A parser with fixed answers that first reads some of the stream. */
    private static ImageHeaderParser fixed(final ImageType type, final int orientation) {
        return new ImageHeaderParser() {
            @Override
            public ImageType getType(InputStream is) throws IOException {
                // Reading six bytes before answering moves the stream position. The chain has to
                // rewind before the next parser for that parser to see the header.
                is.read(new byte[6]);
                return type;
            }

            @Override
            public ImageType getType(ByteBuffer buffer) {
                return type;
            }

            @Override
            public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
                is.read(new byte[6]);
                return orientation;
            }

            @Override
            public int getOrientation(ByteBuffer buffer, ArrayPool byteArrayPool) {
                return orientation;
            }
        };
    }

    @Test
    public void typeIsFirstDefiniteAnswerInParserOrder() throws IOException {
        List<ImageHeaderParser> parsers = Arrays.asList(exif, glide);
        // The two real parsers recognise both PNG and JPEG, whether given a stream or a wrapped
        // buffer.
        assertEquals(ImageType.PNG, ImageHeaderParserChain.getType(parsers, new ByteArrayInputStream(PNG), pool));
        assertEquals(ImageType.JPEG, ImageHeaderParserChain.getType(parsers, new ByteArrayInputStream(JPEG), pool));
        assertEquals(ImageType.PNG, ImageHeaderParserChain.getType(parsers, ByteBuffer.wrap(PNG)));
        assertEquals(ImageType.JPEG, ImageHeaderParserChain.getType(parsers, ByteBuffer.wrap(JPEG)));
        // A parser that reads the stream and answers UNKNOWN is skipped, and the next one still
        // sees the header, also when the stream had to be wrapped to mark it.
        List<ImageHeaderParser> unknownFirst = Arrays.asList(fixed(ImageType.UNKNOWN, -1), glide);
        // glide still finds PNG after the fixed parser consumed six bytes of a stream that cannot
        // mark.
        assertEquals(ImageType.PNG, ImageHeaderParserChain.getType(unknownFirst, unmarkable(PNG), pool));
        List<ImageHeaderParser> gifFirst = Arrays.asList(fixed(ImageType.GIF, -1), glide);
        // A definite GIF from the first parser is returned even though the bytes are PNG, for both
        // the stream and the buffer form.
        assertEquals(ImageType.GIF, ImageHeaderParserChain.getType(gifFirst, new ByteArrayInputStream(PNG), pool));
        assertEquals(ImageType.GIF, ImageHeaderParserChain.getType(gifFirst, ByteBuffer.wrap(PNG)));
        // A null stream or buffer, and an empty parser list, all give UNKNOWN.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserChain.getType(parsers, null, pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserChain.getType(parsers, null));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserChain.getType(Collections.<ImageHeaderParser>emptyList(), new ByteArrayInputStream(PNG), pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserChain.getType(Collections.<ImageHeaderParser>emptyList(), ByteBuffer.wrap(PNG)));
    }

    @Test
    public void orientationIsFirstDefiniteAnswerInParserOrder() throws IOException {
        List<ImageHeaderParser> parsers = Arrays.asList(glide, exif);
        // Glide documents UNKNOWN_ORIENTATION (-1) when a JPEG carries no EXIF orientation.
        assertEquals(ImageHeaderParser.UNKNOWN_ORIENTATION, ImageHeaderParserChain.getOrientation(parsers, new ByteArrayInputStream(JPEG), pool));
        // With glide first, the EXIF JPEG yields orientation 6 from a plain stream.
        assertEquals(6, ImageHeaderParserChain.getOrientation(parsers, new ByteArrayInputStream(JPEG_EXIF_6), pool));
        // glide still reads 6 after a fixed parser that answered -1 had consumed part of an
        // unmarkable stream.
        assertEquals(6, ImageHeaderParserChain.getOrientation(Arrays.asList(fixed(ImageType.UNKNOWN, -1), glide), unmarkable(JPEG_EXIF_6), pool));
        // A fixed parser answering 3 comes first, and its answer is returned over the 6 held in
        // the header.
        assertEquals(3, ImageHeaderParserChain.getOrientation(Arrays.asList(fixed(ImageType.JPEG, 3), glide), new ByteArrayInputStream(JPEG_EXIF_6), pool));
        // Null input and an empty parser list both give -1, the same value as UNKNOWN_ORIENTATION
        // checked above.
        assertEquals(-1, ImageHeaderParserChain.getOrientation(parsers, null, pool));
        assertEquals(-1, ImageHeaderParserChain.getOrientation(Collections.<ImageHeaderParser>emptyList(), new ByteArrayInputStream(JPEG_EXIF_6), pool));
    }

    @Test
    public void classNamesAndDataBindingDependencies() {
        // ClassNames must expose exactly these two class-name strings.
        assertEquals("targets.FirstTarget", ClassNames.firstClassName);
        assertEquals("targets.SecondTarget", ClassNames.secondClassName);
        // The unqualified DataBinderMapperImpl resolves to this package's class, while the
        // expected dependency is the base adapters' class with the same simple name. The app's
        // mapper must list only that one.
        List<DataBinderMapper> deps = new DataBinderMapperImpl().collectDependencies();
        assertEquals(1, deps.size());
        assertTrue(deps.get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
