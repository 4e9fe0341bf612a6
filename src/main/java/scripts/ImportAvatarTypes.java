/*
 * Imports avatar part images as avatar type records. It scans a fixed directory for subdirectories
 * named exactly like an AvatarTypeEntity.Set constant. For each ".png" file in them it saves a
 * COMMON entity, with a part type inferred from substrings of the file name. Files already
 * recorded for the same set are skipped, so a rerun adds only new files. Dao.commit runs once,
 * after every set is processed. Any exception, including an unrecognised part name, is printed,
 * and the commit is then never reached.
 */
package scripts;

import java.io.File;
import java.util.List;

import platform.model.entity.Dao;
import platform.model.entity.avatar.AvatarTypeEntity;
import platform.model.entity.avatar.MutableAvatarTypeEntity;

import test.BaseTest;

public class ImportAvatarTypes extends BaseTest {

    public static void main(String[] args) {
        ImportAvatarTypes iat = new ImportAvatarTypes();
        iat.importTypes();
        Dao.closeEntityManager();
    }

    public void importTypes() {
        try {
            String relative1 = "C:\\Users\\devuser\\Desktop\\sets";
            File dirs = new File(relative1);
            // SetFilter admits only those directories whose names valueOf accepts, so the valueOf
            // call in the loop does not throw for these entries.
            File[] sets = dirs.listFiles(new SetFilter());
            for (File dir : sets) {
                System.out.println("###########################################");
                System.out.println("Generating for set: " + dir.getName() + " (" + dir.getAbsolutePath() + ")");
                generateForSet(dir, AvatarTypeEntity.Set.valueOf(dir.getName()));
            }
            Dao.commit();
            Dao.closeEntityManager();

        } catch (Exception e) {
            System.out.println("ERROR: " + e);
        }
    }

    private void generateForSet(File dir, AvatarTypeEntity.Set set) {
        File[] parts = dir.listFiles(new PartFilter());
        for (File partFile : parts) {
            String partName = partFile.getName();
            // exists reloads every avatar type for each file. It matches the file name
            // case-insensitively and requires the same set, so the same file name under another
            // set is still added.
            if (exists(partName, set)) {
                System.out.println("Skipping " + partName);
                continue;
            }
            System.out.println("Adding part " + partName);
            // Checks run in order and the first match wins. For example, "head_body.png" becomes
            // BODY, because "body" is tested before "head".
            AvatarTypeEntity.PartType partType = null;
            if (partName.contains("back_arm")) {
                partType = AvatarTypeEntity.PartType.ARM_BACK;
            } else if (partName.contains("body") || partName.contains("torso")) {
                partType = AvatarTypeEntity.PartType.BODY;
            } else if (partName.contains("front_arm")) {
                partType = AvatarTypeEntity.PartType.ARM_FRONT;
            } else if (partName.contains("head")) {
                partType = AvatarTypeEntity.PartType.HEAD;
            } else if (partName.contains("legs")) {
                partType = AvatarTypeEntity.PartType.LEG;
            } else {
                // The exception reaches the catch in importTypes, which ends the whole import
                // before Dao.commit.
                throw new IllegalStateException("Unknown avatar part type " + partName);
            }
            // The stored filename is the full file name, extension included, which is what exists
            // compares against.
            new MutableAvatarTypeEntity(AvatarTypeEntity.Type.COMMON, partType, partName, set).save();
        }

    }

    private boolean exists(String filename, AvatarTypeEntity.Set set) {

        List<AvatarTypeEntity> all = AvatarTypeEntity.all();
        for (AvatarTypeEntity e : all) {
            if (e.filename.equalsIgnoreCase(filename) && e.set == set) {
                return true;
            }
        }
        return false;
    }

    /* filenameFilter implementations. */
    private class SetFilter implements java.io.FilenameFilter {
        @Override
        public boolean accept(File file, String name) {
            if (!file.isDirectory()) {
                return false;
            }

            try {
                AvatarTypeEntity.Set.valueOf(name);
                return true;
            } catch (java.lang.IllegalArgumentException ignore) {
                // Not a known set name
            }
            return false;
        }
    }

    private class PartFilter implements java.io.FilenameFilter {
        @Override
        public boolean accept(File file, String name) {
            // ".png" may appear anywhere in the name, not only at the end, and directories are not
            // excluded here.
            return name.contains(".png");
        }
    }
}
