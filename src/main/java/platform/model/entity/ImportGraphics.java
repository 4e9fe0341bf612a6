/*
 * Command-line job that overwrites the graphics stored for each card type with the assets found on
 * the classpath. main runs updateGraphics, which makes four passes over all mutable card types in
 * a fixed order: card images, preview images, animation bundles, then preview info text. It then
 * closes the entity manager. Each of the first three passes compares the hash of the classpath
 * asset with the stored hash and skips the card when they match; otherwise it deletes the old row,
 * saves the new one and points the card type at it. clean is a separate reset that clears every
 * graphics reference and then bulk-deletes all bundles and images.
 */
package platform.model.entity;

import asset.animation.serialization.AnimationIO;

import java.io.IOException;

import platform.model.entity.card.MutableCardType;

/**
 * Overwrites the target database graphics data with the ones provided on the classpath.
 */
public class ImportGraphics extends GraphicsImportScript {

    static {
        // Set log settings before server starts
        ch.qos.logback.classic.Logger root = (ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger("ai");
        // Runs when the class loads, so the "ai" and "game" loggers are already at WARN before
        // main starts.
        root.setLevel(ch.qos.logback.classic.Level.WARN);
        root = (ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger("game");
        root.setLevel(ch.qos.logback.classic.Level.WARN);
    }

    public static void main(String[] args) {
        ImportGraphics ig = new ImportGraphics();
        ig.updateGraphics();
        Dao.closeEntityManager();
    }

    /**
     * References on each card type are cleared and saved before the bulk deletes, so no saved card
     * type still holds an id whose row is about to be removed.
     */
    public void clean() throws IOException {
        System.out.println("*** DELETING all graphics ***");
        for (MutableCardType ct : MutableCardType.all()) {
            ct.animationBundle = null;
            ct.animationPreviewImage = null;
            ct.animationPreviewInfo = null;
            ct.cardImage = null;
            ct.save();
        }

        AnimationBundle.deleteAll();
        Image.deleteAll();
    }

    /**
     * The first IOException ends the remaining passes; it is only printed, and main still goes on
     * to close the entity manager.
     */
    public void updateGraphics() {
        try {
            updateCardImages();
            updatePreviewImages();
            updateAnimationBundles();
            updateAnimationPreviewInfo();
        } catch (IOException e) {
            System.out.println("ERROR: " + e);
        }
    }


    private void updateCardImages() throws IOException {
        for (MutableCardType ct : MutableCardType.all()) {
            Long imageId = ct.cardImage;

            // See if the image has changed.
            Image newImage = createCardImage(ct.name);
            // A missing card image is only reported; the card type keeps its old image id and the
            // stored row is left untouched.
            if (newImage == null) {
                System.out.println("ERROR: A card is missing an image: " + ct.name + " old image id: " + imageId);
                continue;
            }
            // findHash returns null when no stored row matches imageId, which sends the card down
            // the new-image branch.
            String hash = Image.findHash(imageId);
            if (hash != null) {
                if (newImage.hash.equals(hash)) {
                    continue; // hash is not changed
                }
                System.out.println("Updating card image for " + ct.name);
                // The old row is removed before the replacement is saved; the new image has no id
                // set here.
                Image.delete(imageId);
            } else {
                System.out.println("Saving new card image for " + ct.name);
                // With no matching row, the new image takes over the card type's recorded id
                // before it is saved.
                newImage.id = imageId;
            }

            // save writes the resulting id back onto newImage, and setCardImage then records it on
            // the card type.
            newImage.save();
            ct.setCardImage(newImage);
            ct.save();
        }
    }

    private void updatePreviewImages() throws IOException {
        for (MutableCardType ct : MutableCardType.all()) {
            Long imageId = ct.animationPreviewImage;

            // See if the image has changed.
            Image newImage = createPreviewImage(ct.name);
            // Unlike card images, a missing preview asset removes the preview: the reference is
            // cleared and saved first, then the row is deleted.
            if (newImage == null) {
                // The preview image is no longer among the assets
                if (imageId != null) {
                    System.out.println("An preview image has been removed from " + ct.name + " old image id: " + imageId);
                    ct.animationPreviewImage = null;
                    ct.save();
                    Image.delete(imageId);
                }
                continue;
            }


            String hash = Image.findHash(imageId);
            if (hash != null) {
                if (newImage.hash.equals(hash)) {
                    continue; // hash is not changed
                }
                System.out.println("Updating preview image for " + ct.name);
                Image.delete(imageId);
            } else {
                System.out.println("Saving new preview image for " + ct.name);
                newImage.id = imageId;
            }


            newImage.save();
            ct.setAnimationPreviewImage(newImage);
            ct.save();
        }
    }

    private void updateAnimationBundles() throws IOException {
        for (MutableCardType ct : MutableCardType.all()) {
            Long bundleId = ct.animationBundle;

            // See if the bundle has changed.
            AnimationBundle newAnimationBundle = createAnimationBundle(ct.name);
            // Same removal order as for preview images: the card type is saved without the bundle
            // id before the bundle row is deleted.
            if (newAnimationBundle == null) {
                // Print out if an animation bundle is removed from an existing CardType
                if (bundleId != null) {
                    System.out.println("An animation bundle has been removed from " + ct.name);
                    // As in the preview image path, the card type drops its animationBundle id
                    // here.
                    ct.animationBundle = null;
                    ct.save();
                    AnimationBundle.delete(bundleId);
                }
                continue;
            }

            String hash = AnimationBundle.findHash(bundleId);
            if (hash != null) { // A previous version exists.
                if (newAnimationBundle.hash.equals(hash)) {
                    continue; // hash is not changed
                }
                System.out.println("Updating animation bundle for " + ct.name);
                AnimationBundle.delete(bundleId);
            } else {
                System.out.println("Saving new animation bundle for " + ct.name);
                newAnimationBundle.id = bundleId;
            }

            // Convert the zip to protobuf
            byte[] protoBytes = AnimationIO.jsonZipBytesToProtoZipBytes(newAnimationBundle.data);
            // The hash was taken from the classpath zip before this conversion and is not
            // recomputed, so a later run that reads the same zip again still matches the stored
            // hash. If the conversion returns null, the unconverted zip bytes are saved instead.
            if (protoBytes != null) {
                newAnimationBundle.data = protoBytes;
            } else {
                System.out.println("Could not convert json to protobuf for " + ct.name);
            }
            newAnimationBundle.save();
            ct.setAnimationBundle(newAnimationBundle);
            ct.save();
        }
    }

    private void updateAnimationPreviewInfo() throws IOException {
        for (MutableCardType ct : MutableCardType.all()) {
            // Overwrites the text on every card type each run, setting null when no preview.pos
            // exists; an IOException while reading stops the loop.
            ct.animationPreviewInfo = readAnimationPreviewInfo(ct.name);
            ct.save();
        }
    }
}
