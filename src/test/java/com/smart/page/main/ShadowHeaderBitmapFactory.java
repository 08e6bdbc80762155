package com.smart.page.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * The host's part: Robolectric's legacy decodeFile leaves outMimeType unset; a device reads it from the file header
 * (the upload of a cropped photo names its type from it). Under NATIVE graphics, Robolectric's native shadow serves.
 */
@Implements(value = BitmapFactory.class, shadowPicker = ShadowHeaderBitmapFactory.Picker.class)
public class ShadowHeaderBitmapFactory extends ShadowBitmapFactory {

    public static class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowHeaderBitmapFactory.class, ShadowNativeBitmapFactory.class);
        }
    }

    @Implementation
    protected static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        Bitmap b = ShadowBitmapFactory.decodeFile(path, options);
        if (options == null || path == null || !new File(path).isFile()) return b;
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            Iterator<ImageReader> r = in == null ? null : ImageIO.getImageReaders(in);
            if (r != null && r.hasNext()) options.outMimeType = "image/" + r.next().getFormatName().toLowerCase(Locale.ROOT);
        } catch (IOException e) {
            // unreadable: no type, as on a device
        }
        return b;
    }
}
