/*
 * Stands in for the device's MediaStore provider on the screens that pick photos. install stores
 * the colours in a static array, registers this provider under the MediaStore authority and grants
 * permission to read storage. Each later query writes one solid-colour JPEG per colour into the
 * app cache and returns one row pointing at each file. The colours are shared static state, so
 * each install replaces the album for every query that follows.
 */
package com.torlano.shequbao;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The device's picture store (MediaStore) for the screens that pick photos: one JPEG photo per colour given. */
public class Album extends ContentProvider {
    /**
     * Empty until install runs, so a query made before it returns a cursor with no rows.
     */
    private static int[] colors = {};

    /** Puts an album with photos of these colours on the device, readable by the app. */
    public static void install(int... photoColors) {
        colors = photoColors;
        // Registering under MediaStore.AUTHORITY sends the app's media queries to this class
        // instead of the framework's store.
        Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A real JPEG photo of one colour. */
    public static byte[] jpeg(int color) {
        // Builds a 320 by 240 RGB image. The alpha byte is masked off, so an ARGB int such as
        // 0xffff0000 gives a pure red picture.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new java.awt.Color(color & 0xffffff));
        g.fillRect(0, 0, 320, 240);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        // The columns come from the caller's projection. Each row holds three values in a fixed
        // order (id, file path, bucket name), and MatrixCursor rejects a row whose length differs,
        // so the projection must name exactly three columns.
        MatrixCursor c = new MatrixCursor(columns);
        for (int i = 0; i < colors.length; i++) {
            // The files are rewritten on every query. Ids start at 1: the second colour gets id 2
            // and the file photo1.jpg.
            File f = new File(getContext().getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream o = new FileOutputStream(f)) {
                o.write(jpeg(colors[i]));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            c.addRow(new Object[] {String.valueOf(i + 1), f.getPath(), "Camera"});
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
