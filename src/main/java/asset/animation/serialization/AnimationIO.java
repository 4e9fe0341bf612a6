/*
 * Converts an animation asset from its JSON form (an atlas description, an animation list and a
 * PNG sprite sheet) into a Bundle of protostuff message objects, and then into a zip of protobuf
 * bytes. Input can come from a folder path prefix, a zip file or zip bytes. Each route reads the
 * same three entries and ends in jsonBytesToProtoZipBytes, which calls bundleFromJson and then
 * Bundle.getZipBytes. Two private Gson deserializers turn positional JSON arrays into frame parts
 * and atlas items.
 */
package asset.animation.serialization;

import asset.animation.serialization.json.Anim;
import asset.animation.serialization.proto.PD_Anim;
import asset.animation.serialization.proto.PD_AnimCollection;
import asset.animation.serialization.proto.PD_AnimFramePart;
import asset.animation.serialization.proto.PD_Atlas;
import asset.animation.serialization.proto.PD_AtlasItem;
import asset.animation.serialization.util.FileUtil;
import asset.animation.serialization.util.ZipUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AnimationIO {
	
	/**
	 * Entry names looked up in the input zip or folder; the output zip uses Bundle's names, of
	 * which only the PNG name matches these.
	 */
	private static final String FilenameAnimData = "anims.data";
	private static final String FilenameSpritesPng = "sprites.png";
	private static final String FilenameAtlasDesc = "sprites.pos";
	
	private static void jsonFolderToProtoZipFile(String infile, String outfile) {
		byte[] bytes = jsonFolderToProtoZipBytes(infile);
		FileUtil.bytesToFile(bytes, outfile);
	}
	
	private static boolean jsonZipFileToProtoZipFile(String infile, String outfile) {
		byte[] anims;
		byte[] sprites;
		byte[] atlas;
		// The three entries are read in order, and && stops at the first one for which
		// readBytesFromZip returns null; then nothing is written and false is returned. The JSON
		// bytes are decoded with the platform default charset.
		if ((anims =   ZipUtil.readBytesFromZip(infile, FilenameAnimData))   != null
		 && (sprites = ZipUtil.readBytesFromZip(infile, FilenameSpritesPng)) != null 
		 && (atlas =   ZipUtil.readBytesFromZip(infile, FilenameAtlasDesc))  != null) {
			byte[] zipbytes = jsonBytesToProtoZipBytes(new String(atlas), new String(anims), sprites);
			FileUtil.bytesToFile(zipbytes, outfile);
			return true;
		}
		return false;
	}

	private static byte[] jsonFolderToProtoZipBytes(String infile) {
		// infile is joined to each name by plain concatenation, so a folder path must end with a
		// separator; for example "assets/" gives "assets/sprites.pos".
		String atlas  = FileUtil.fileToString(infile + FilenameAtlasDesc);
		String anims  = FileUtil.fileToString(infile + FilenameAnimData);
		byte[] sprites = FileUtil.fileToBytes(infile + FilenameSpritesPng);
		return jsonBytesToProtoZipBytes(atlas, anims, sprites);
	}
	
	private static byte[] jsonBytesToProtoZipBytes(String atlasDesc, String animData, byte[] pngSpriteBytes) {
		Bundle bundle = bundleFromJson(atlasDesc, animData);
		return bundle.getZipBytes(pngSpriteBytes);
	}

    public static Bundle bundleFromJson(String atlasDesc, String animData) {
		// Null inputs are rejected up front, for example when a caller found none of its candidate
		// files.
		if (atlasDesc == null) {
			throw new IllegalArgumentException("atlasDesc is null");
		}
		if (animData == null) {
			throw new IllegalArgumentException("animData is null");
		}

		// The adapters apply wherever Gson meets these types, including list elements inside
		// PD_Atlas and Anim; all other fields are filled by name.
		final GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(PD_AnimFramePart.class, new JsonPD_AnimFramePartDecoder());
		builder.registerTypeAdapter(PD_AtlasItem.class, new JsonPD_AtlasItemDecoder());
		final Gson gson = builder.create();
		final PD_Atlas atlas = gson.fromJson(atlasDesc, PD_Atlas.class);
		final Anim[] objanims = gson.fromJson(animData, Anim[].class);
		final List<PD_Anim> anims = new ArrayList<PD_Anim>();

		// The PD_Anim constructor groups each animation's flat part list into frames; a null name
		// or an fps of zero or less falls back to that class's defaults.
		for (Anim o: objanims) {
			anims.add(new PD_Anim(o.anim.name, o.frames, o.locators, o.anim.fps));
		}
		return new Bundle(atlas, new PD_AnimCollection(anims));
	}

	public static byte[] jsonZipBytesToProtoZipBytes(byte[] data) {
		byte[] anims;
		byte[] sprites;
		byte[] atlas;
		// Uses the same three-entry check as jsonZipFileToProtoZipFile; a missing entry gives null
		// rather than an exception.
		if ((anims =   ZipUtil.readBytesFromZip(data, FilenameAnimData))   != null
		 && (sprites = ZipUtil.readBytesFromZip(data, FilenameSpritesPng)) != null 
		 && (atlas =   ZipUtil.readBytesFromZip(data, FilenameAtlasDesc))  != null) {
			return jsonBytesToProtoZipBytes(new String(atlas), new String(anims), sprites);
		}
		return null;
	}

	/**
	 * Reads a part from an array [frame, meshId, layer, [a, b, c, d, tx, ty], colorBits], where
	 * meshId is a string and colorBits is optional.
	 */
	static private class JsonPD_AnimFramePartDecoder implements JsonDeserializer<PD_AnimFramePart> {
		@Override public PD_AnimFramePart deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
			PD_AnimFramePart part = new PD_AnimFramePart();
			JsonArray j = json.getAsJsonArray();
			part.frame =    j.get(0).getAsInt();
			// For example "12" is stored as 11.
			part.meshId =   (short)(Short.parseShort(j.get(1).getAsString()) - 1); // all ids are lowered by one
			part.layer =    j.get(2).getAsShort();
			JsonArray m = j.get(3).getAsJsonArray();
			part.a =  m.get(0).getAsFloat();
			part.b =  m.get(1).getAsFloat();
			part.c =  m.get(2).getAsFloat();
			part.d =  m.get(3).getAsFloat();
			part.tx = m.get(4).getAsFloat();
			part.ty = m.get(5).getAsFloat();
			// Without a fifth element, colorBits keeps its field default 0xffffffff.
			if (j.size() > 4) {
				part.colorBits = j.get(4).getAsInt();
			}
			return part;
		}
	}
	
	/**
	 * Reads an item from [id, x, y, w, h, realW, realH]; the id is parsed from a string and,
	 * unlike meshId, is not lowered by one.
	 */
	static private class JsonPD_AtlasItemDecoder implements JsonDeserializer<PD_AtlasItem> {
		@Override public PD_AtlasItem deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
			PD_AtlasItem part = new PD_AtlasItem();
			JsonArray j = json.getAsJsonArray();
			part.id = Short.parseShort(j.get(0).getAsString());
			part.x  = j.get(1).getAsInt();
			part.y  = j.get(2).getAsInt();
			part.w  = j.get(3).getAsInt();
			part.h  = j.get(4).getAsInt();
			part.realW  = j.get(5).getAsInt();
			part.realH  = j.get(6).getAsInt();
			return part;
		}
	}
}
