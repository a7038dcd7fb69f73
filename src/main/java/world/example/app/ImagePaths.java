/*
 * Holds string codes built from the configured product id and the directory paths used for
 * selected and cached images.
 */
package world.example.app;

import android.os.Environment;

import world.example.app.config.AppKeys;

public final class ImagePaths {

    /**
     * Each code is productId followed by a four-digit suffix, so with productId "347" this is
     * "3470001". The value is fixed when this class is first loaded, so a later change to
     * AppKeys.productId does not reach it.
     */
    public final static String imageCode1 = AppKeys.productId + "0001";
    public final static String imageCode2 = AppKeys.productId + "0002";
    public final static String imageCode3 = AppKeys.productId + "0003";
    public final static String imageCode4 = AppKeys.productId + "0004";
    public final static String imageCode5 = AppKeys.productId + "0005";
    public final static String imageCode6 = AppKeys.productId + "0006";
    public final static String imageCode7 = AppKeys.productId + "0007";
    public final static String imageCode8 = AppKeys.productId + "0008";
    public final static String imageCode9 = AppKeys.productId + "0009";
    public final static String imageCode10 = AppKeys.productId + "0010";
    public final static String imageCode11 = AppKeys.productId + "0011";
    public final static String imageCode12 = AppKeys.productId + "0012";
    public final static String imageCode13 = AppKeys.productId + "0013";
    public final static String imageCode77 = AppKeys.productId + "0077";
    public final static String imageCode14 = AppKeys.productId + "0014";
    public final static String imageCode15 = AppKeys.productId + "0015";
    public final static String imageCode16 = AppKeys.productId + "0016";


    /**
     * Read once at class load. imageCacheDir nests inside imageSelectDir, giving
     * <root>/imageSelect/ImgCache; nothing here creates either directory.
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String imageSelectDir = storageRoot + "/imageSelect";
    public static final String imageCacheDir = imageSelectDir + "/ImgCache";
}
