/*
 * Runs the command-line tools in-process and checks what they produce. It covers the animation
 * converter and AnimationIO on a small JSON atlas and animation, the tower generator on fixed
 * seeds, and a Theme placing a unit through a tile of a cloned game. It also covers the bad-word,
 * avatar and graphics importers against the database. The importer tests write their input into
 * the directories the tools read. They create missing directories with topCreated, remove only
 * what was made with delete in a finally block, and read results back with a native SQL query
 * through words.
 */
package platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import asset.animation.serialization.AnimationIO;
import asset.animation.serialization.cmd.Convert_JsonFilesProtoFiles;
import asset.animation.serialization.proto.PD_Anim;
import asset.animation.serialization.proto.PD_AnimCollection;
import asset.animation.serialization.proto.PD_AnimFramePart;
import asset.animation.serialization.proto.PD_Atlas;
import asset.animation.serialization.util.ZipUtil;

import battle.Color;
import battle.Game;
import battle.Player;
import battle.Position;
import battle.Tile;
import battle.Unit;
import battle.ai.factory.AiDifficulty;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.dyuproject.protostuff.runtime.RuntimeSchema;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

import platform.model.entity.AnimationBundle;
import platform.model.entity.Dao;
import platform.model.entity.Image;
import platform.model.entity.ImportGraphics;
import platform.model.entity.card.CardType;
import platform.service.tower.Theme;
import platform.service.tower.TowerGenerator;

import scripts.ImportAvatarTypes;
import scripts.ImportBadWords;

/** The command-line tools: animation converter, tower generator and the importers. */
public class ToolsTest {

    /**
     * A 64 by 32 atlas with one sprite named "1"; the test reads back a width of 64 and a realW of
     * 18.
     */
    private static final String ATLAS = "{\"width\":64,\"height\":32,\"atlas\":[[\"1\",0,0,16,16,18,18]]}";
    /**
     * One animation, idle at 12 fps, with a part in frame 0 on mesh "1" with no colour and a part
     * in frame 1 on mesh "2" with colour 255, plus a locator named center at (1, 2).
     */
    private static final String ANIMS = "[{\"anim\":{\"name\":\"idle\",\"fps\":12},"
            + "\"frames\":[[0,\"1\",0,[1,0,0,1,5,6]],[1,\"2\",1,[1,0,0,1,0,0],255]],"
            + "\"locators\":[{\"name\":\"center\",\"frame\":1,\"pos\":{\"x\":1,\"y\":2}}]}]";

    @Test
    public void convertsAnimationJsonToProtoAndReadsItBack() throws IOException {
        Path dir = Files.createTempDirectory("anim");
        Files.write(dir.resolve("sprites.pos"), ATLAS.getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("anims.data"), ANIMS.getBytes(StandardCharsets.UTF_8));
        // The converter reads sprites.pos and anims.data in the given directory and writes
        // spritespos.bytes and anims.bytes beside them.
        Convert_JsonFilesProtoFiles.main(new String[] {dir.toString()});

        byte[] atlasBytes = Files.readAllBytes(dir.resolve("spritespos.bytes"));
        // mergeFrom fills an existing object, so an empty PD_Atlas is made first and decoded with
        // the runtime schema of its class.
        PD_Atlas atlas = new PD_Atlas(0, 0, null);
        ProtobufIOUtil.mergeFrom(atlasBytes, atlas, RuntimeSchema.getSchema(PD_Atlas.class));
        assertEquals(64, atlas.width);
        assertEquals(18, atlas.atlas.get(0).realW);

        PD_AnimCollection anims = new PD_AnimCollection();
        ProtobufIOUtil.mergeFrom(Files.readAllBytes(dir.resolve("anims.bytes")), anims,
                RuntimeSchema.getSchema(PD_AnimCollection.class));
        PD_Anim anim = anims.animations.get(0);
        assertEquals("idle", anim.name);
        assertEquals(12f, anim.fps, 0f);
        // The parts are grouped into frames, mesh ids lowered by one, a missing color is all ones.
        assertEquals(2, anim.frames.size());
        PD_AnimFramePart first = anim.frames.get(0).parts.get(0);
        PD_AnimFramePart second = anim.frames.get(1).parts.get(0);
        assertEquals(0, first.meshId);
        // 6 is the last of the part's six matrix numbers [1,0,0,1,5,6].
        assertEquals(6f, first.ty, 0f);
        assertEquals(0xffffffff, first.colorBits);
        assertEquals(1, second.meshId);
        assertEquals(255, second.colorBits);
        assertEquals(2f, anim.locators.get(0).pos.y, 0f);

        // AnimationIO turns the zipped JSON (as ImportGraphics reads it) into the same proto form,
        // and gives null when an entry is missing.
        byte[] png = {1, 2, 3};
        byte[] proto = AnimationIO.jsonZipBytesToProtoZipBytes(zip("sprites.pos", ATLAS.getBytes(), "anims.data",
                ANIMS.getBytes(), "sprites.png", png));
        // The zip route gives the same atlas bytes as the file converter and passes sprites.png
        // through unchanged.
        assertArrayEquals(atlasBytes, ZipUtil.readBytesFromZip(proto, "spritespos.bytes"));
        assertArrayEquals(png, ZipUtil.readBytesFromZip(proto, "sprites.png"));
        // Without anims.data the result is null.
        assertNull(AnimationIO.jsonZipBytesToProtoZipBytes(zip("sprites.pos", ATLAS.getBytes(), "sprites.png", png)));
        delete(dir.toFile());
    }

    /**
     * Builds an in-memory zip from alternating entry names and byte arrays. Closing the stream
     * before toByteArray writes the zip's central directory, without which the bytes would not
     * read back as a zip.
     */
    private static byte[] zip(Object... nameBytes) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            for (int i = 0; i < nameBytes.length; i += 2) {
                zos.putNextEntry(new ZipEntry((String) nameBytes[i]));
                zos.write((byte[]) nameBytes[i + 1]);
            }
        }
        return bos.toByteArray();
    }

    @Test
    public void generatesValidTowerLevels() {
        // Each seed must give a level that isValid accepts, whose code holds the dailySeed call
        // with that seed and a towerEnd call; the code serves as the failure message.
        for (int seed : new int[] {47514, 55433}) {
            TowerGenerator tg = new TowerGenerator(seed, AiDifficulty.EASY);
            String code = tg.getCode();
            assertTrue(code, tg.isValid());
            assertTrue(code, code.contains("dailySeed(" + seed + ");") && code.contains("towerEnd();"));
        }
    }

    @Test
    public void themeReturnsTheUnitPlacedInTheGameWhenGivenACloneTile() {
        // The player is the one of the theme's target colour, and the player of the same colour is
        // taken from the clone made by cloneForAi.
        TowerGenerator tg = new TowerGenerator(47514, AiDifficulty.EASY);
        Game game = tg.createGame(false);
        Theme theme = tg.getTheme2();
        Player player = game.setupPipe().getPlayer(theme.getTarget());
        Game clone = game.cloneForAi();
        Player clonePlayer = player.board.color == Color.WHITE ? clone.whitePlayer() : clone.blackPlayer();
        // Takes the first empty position of the real board and hands createUnit the clone's tile
        // there. The unit returned must be the very object now standing on the real game's tile.
        for (Position p : Position.all()) {
            if (!player.board.tileFor(p).isOccupied()) {
                // getBestTile hands a tile of a clone of the game to createUnit.
                Unit unit = theme.createUnit(game, clonePlayer.board.tileFor(p), CardType.findByName("Growth Recruit"));
                assertNotNull(unit);
                assertSame(unit, player.board.tileFor(p).unit());
                return;
            }
        }
        // Reached only when every position of the player's board is occupied.
        throw new AssertionError("no empty tile");
    }

    @Test
    public void importsBadWordsSkippingCommentLines() throws IOException {
        // A relative path, resolved against the working directory.
        File dir = new File("standalone-src-scripts/scripts/wordlists");
        File created = topCreated(dir);
        File file = new File(dir, "unittest-80.txt");
        try {
            // Four lines: a # comment, a mixed-case word with punctuation, a blank line and a
            // quoted upper-case word. Only the two words come back, lower-cased and without the !
            // and the quotes. The zqx prefix limits the query to this test's rows.
            Files.write(file.toPath(), "# zqxcomment line\nZqxfoo!\n\n\"ZQXBAR\"\n".getBytes());
            new ImportBadWords().run();
            assertEquals("[zqxbar, zqxfoo]", words("SELECT word FROM bad_words WHERE word LIKE 'zqx%' ORDER BY word"));
        } finally {
            file.delete();
            delete(created);
        }
    }

    @Test
    public void importsAvatarPartsAsRows() throws IOException {
        // The set directory FEMALE_1 is made if missing, and only the part of it this test created
        // is removed afterward.
        File dir = new File("C:\\Users\\devuser\\Desktop\\sets", "FEMALE_1");
        File created = topCreated(dir);
        // The names ending in _head and _legs become HEAD and LEG rows of set FEMALE_1 with type
        // COMMON; the .txt file gives no row.
        String[] names = {"unittest80_head.png", "unittest80_legs.png", "unittest80.txt"};
        try {
            for (String name : names) {
                // The one-byte content is never checked; only the file names matter to the rows
                // asserted.
                Files.write(new File(dir, name).toPath(), new byte[] {1});
            }
            new ImportAvatarTypes().importTypes();
            assertEquals("[unittest80_head.png HEAD FEMALE_1 COMMON, unittest80_legs.png LEG FEMALE_1 COMMON]",
                    words("SELECT CONCAT_WS(' ', filename, part, avatar_set, type) FROM avatar_types"
                            + " WHERE filename LIKE 'unittest80%' ORDER BY filename"));
        } finally {
            for (String name : names) {
                new File(dir, name).delete();
            }
            delete(created);
        }
    }

    /**
     * ImportGraphics stores a card image of some kilobytes; the seeded graphics of Growth Recruit,
     * given again as files, stay as they are.
     */
    @Test
    public void importsACardImageOfSomeKilobytes() throws Exception {
        // The assets directory under the test classpath root, from which ImportGraphics reads one
        // folder per card type.
        File assets = new File(new File(ToolsTest.class.getResource("/").toURI()), "platform/model/entity/assets");
        File created = topCreated(assets);
        BufferedImage noise = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        // Pixel values are derived from the index, and the assert below checks that the resulting
        // PNG is over 1000 bytes.
        for (int i = 0; i < 32 * 32; i++) {
            noise.setRGB(i % 32, i / 32, (i * 7919) ^ (i << 11));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(noise, "png", png);
        assertTrue(png.size() > 1000);
        try {
            new File(assets, "Beast Rat").mkdirs();
            Files.write(new File(assets, "Beast Rat/cardimage.png").toPath(), png.toByteArray());
            new File(assets, "Growth Recruit").mkdirs();
            try {
                // Growth Recruit's files are image 1 and bundle 1 read back from the database, so
                // importing them leaves its row as it was. That row has a 67-byte image and one
                // bundle.
                Files.write(new File(assets, "Growth Recruit/cardimage.png").toPath(), Image.find(1L).data);
                Files.write(new File(assets, "Growth Recruit/bundle.zip").toPath(), AnimationBundle.find(1L).data);
            } finally {
                Dao.closeEntityManager();
            }
            ImportGraphics.main(new String[0]);
            // Expected rows in name order: Beast Rat with an image of png.size() bytes and no
            // bundle, then Growth Recruit with 67 bytes and one bundle.
            assertEquals("[Beast Rat " + png.size() + " 0, Growth Recruit 67 1]", words("SELECT CONCAT_WS(' ', t.name, LENGTH(i.data), "
                    + "(SELECT COUNT(*) FROM animation_bundles b WHERE b.id = t.animation_bundle_id)) "
                    + "FROM card_types t JOIN images i ON i.id = t.card_image_id ORDER BY t.name"));
        } finally {
            delete(created);
        }
    }

    /** Makes dir and returns the topmost directory this made, or null if dir existed. */
    private static File topCreated(File dir) {
        File top = null;
        // Walks up from dir while the path is missing, so top ends as the highest missing
        // ancestor, or null when dir exists. For a/b/c with only a present, top is a/b.
        for (File f = dir.getAbsoluteFile(); !f.exists(); f = f.getParentFile()) {
            top = f;
        }
        dir.mkdirs();
        return top;
    }

    private static void delete(File top) throws IOException {
        if (top != null && top.exists()) {
            try (Stream<Path> paths = Files.walk(top.toPath())) {
                // Reverse order lists children before their parents, so each directory is already
                // empty when it is deleted.
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    private static String words(String sql) {
        try {
            // Runs the query in a fresh entity manager that is closed even on failure; the rows
            // print as a list such as [zqxbar, zqxfoo].
            List<?> rows = Dao.entityManager().createNativeQuery(sql).getResultList();
            return rows.toString();
        } finally {
            Dao.closeEntityManager();
        }
    }
}
