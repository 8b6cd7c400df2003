package app.support;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {
    public static Bitmap centerCrop(Bitmap src, int dstWidth, int dstHeight) {
        // get src dimensions
        int width = src.getWidth();
        int height = src.getHeight();

        // check that the image width and height is the same as requested dimensions
        if (dstWidth == width && dstHeight == height) {
            // Returns the same bitmap instance, not a copy.
            return src;
        }

        // create empty matrix for scaling
        Matrix matrix = new Matrix();

        // selected scale value based on the largest available scale (i.e. size ratio)
        float scalar = Math.max(((float) dstWidth) / width, ((float) dstHeight) / height);

        // scalar to apply
        matrix.setScale(scalar, scalar);

        // get ratio limited dimensions to crop to
        int w = Math.round(((float)dstWidth) / scalar);
        int h = Math.round(((float)dstHeight) / scalar);

        // calculate start position of the crop
        int x = (int) (width * 0.5f - w/2);
        int y = (int) (height * 0.5f - h/2);

        // keep the crop region inside the source bitmap
        x = Math.min(x, width - w);
        x = Math.max(x, 0);
        y = Math.min(y, height - h);
        y = Math.max(y, 0);



        // create crop of the calculated dimensions and scaled
        return Bitmap.createBitmap(src, x, y, w, h, matrix, true);
    }

}
