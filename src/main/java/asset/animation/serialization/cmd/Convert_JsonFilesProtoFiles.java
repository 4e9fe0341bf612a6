/*
 * Command-line tool that reads the JSON atlas and animation files from a directory (the current
 * one by default), converts them through AnimationIO.bundleFromJson and writes the two protobuf
 * files beside them. It exits with status 1 if either write fails.
 */
package asset.animation.serialization.cmd;

import asset.animation.serialization.AnimationIO;
import asset.animation.serialization.Bundle;
import asset.animation.serialization.util.FileUtil;

import java.io.File;

public class Convert_JsonFilesProtoFiles {
	public static void main(String[] argv) {
		if (argv.length > 1) {
			System.out.println("usage: program [path]");
		}
		
		// Any argument count other than one uses the current directory.
		String path = argv.length == 1 ? argv[0] : ".";
		
		// The first existing name wins; if neither exists, null is passed on and bundleFromJson
		// throws.
		String atlasDesc = readFirstFilenameToString(new File(path, "sprites.pos").getPath(), new File(path, "spritesPos.txt").getPath());
		String animData =  readFirstFilenameToString(new File(path, "anims.data").getPath(), new File(path, "anims.txt").getPath());

		Bundle bundle = AnimationIO.bundleFromJson(atlasDesc, animData);
		
		System.out.println("path: " + path + " -- " + bundle);
		
		boolean written = FileUtil.bytesToFile(bundle.getAtlasBytes(),      new File(path, "spritespos.bytes").getPath());
		// &= does not short-circuit, so the second file is still attempted after the first fails.
		written &= FileUtil.bytesToFile(bundle.getAnimationsBytes(), new File(path, "anims.bytes").getPath());
		if (!written) {
			System.err.println("could not write output files in: " + path);
			System.exit(1);
		}
	}

	private static String readFirstFilenameToString(String... filenames) {
		for (String filename: filenames) {
			String data = FileUtil.fileToString(filename);
			if (data != null) {
				return data;
			}
		}
		return null;
	}
}
