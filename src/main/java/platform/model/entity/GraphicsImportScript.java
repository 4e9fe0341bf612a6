package platform.model.entity;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.apache.commons.io.IOUtils;

/**
 * Base class for Scripts that import graphics assets (Card image, Preview image, Animation bundle)
 * by reading them from the classpath.
 */
public class GraphicsImportScript {

    /**
     * Resource paths built on this are relative to this class's package, because
     * Class.getResourceAsStream is given no leading slash.
     */
    private static final String AssetsBase = "assets/";

    /**
     * Returns the Animation Bundle associated with the Card of the CardType with the given name.
     * Returns null if the bundle cannot be found.
     */
    protected AnimationBundle createAnimationBundle(String cardTypeName) {
        AnimationBundle bundle = new AnimationBundle();
        try {

            // Every character other than word characters and spaces is dropped from the name
            // first, so two names that differ only in punctuation share one asset folder.
            String dataPath = AssetsBase + stripCharacters(cardTypeName) + "/bundle.zip";
            InputStream is = getClass().getResourceAsStream(dataPath);
            // A missing resource gives null rather than an exception, so a missing bundle and an
            // unreadable one both end in null.
            if (is == null) return null;
            bundle.data = IOUtils.toByteArray(is);
            bundle.hash = hashData(bundle.data);
        } catch (IOException e) {
            return null;
        }
        return bundle;
    }

    /**
     * Returns the Card image associated with the Card of the CardType of the given name.
     * Returns null if the picture cannot be found.
     */
    protected Image createCardImage(String cardTypeName) {
        Image img = new Image();
        try {
            String dataPath = AssetsBase + stripCharacters(cardTypeName) + "/cardimage.png";
            InputStream is = getClass().getResourceAsStream(dataPath);
            if (is == null) return null;
            img.data = IOUtils.toByteArray(is);
            img.hash = hashData(img.data);
        } catch (IOException e) {
            return null;
        }
        return img;
    }

    /**
     * Returns the Animation Preview image associated with the Card of the CardType of the given name.
     * Returns null if the picture cannot be found.
     */
    protected Image createPreviewImage(String cardTypeName) {
        Image img = new Image();
        try {
            String dataPath = AssetsBase + stripCharacters(cardTypeName) + "/preview.png";
            InputStream is = getClass().getResourceAsStream(dataPath);
            if (is == null) return null;
            img.data = IOUtils.toByteArray(is);
            img.hash = hashData(img.data);
        } catch (IOException e) {
            return null;
        }
        return img;
    }


    /**
     * Gives null when no preview.pos exists; the whole file is read with the platform default
     * charset.
     */
    protected String readAnimationPreviewInfo(String cardTypeName) throws IOException {
        String dataPath = AssetsBase + stripCharacters(cardTypeName) + "/preview.pos";
        InputStream is = getClass().getResourceAsStream(dataPath);
        if (is == null) return null;
        String info = IOUtils.toString(is);
        return info;
    }

    /**
     * Keeps letters, digits, underscore and space. For example "Fire-Ball!" becomes "FireBall".
     */
    protected String stripCharacters(String s) {
        return s.replaceAll("[^\\w ]", "");
    }

    private String hashData(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Signum 1 keeps the digest positive, and toString(16) drops leading zeros, so the hex
            // string can be shorter than 32 characters. The result is only ever compared with
            // hashes made here.
            BigInteger big = new BigInteger(1, md.digest(data));
            return big.toString(16);
        } catch (Exception e) {
            System.out.println("Script failed: " + e.toString());
            return null;
        }
    }

}
