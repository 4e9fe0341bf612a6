/*
 * Holds a parsed atlas and animation collection and serializes each with protostuff's runtime
 * schemas to protobuf bytes, either one at a time or packed with the sprite PNG into one zip. Both
 * serializers clear and reuse the same LinkedBuffer, so calls on one Bundle must not run
 * concurrently.
 */
package asset.animation.serialization;

import asset.animation.serialization.proto.PD_AnimCollection;
import asset.animation.serialization.proto.PD_Atlas;

import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtobufIOUtil;
import com.dyuproject.protostuff.runtime.RuntimeSchema;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Containing all animations information.
 */
public class Bundle {
	
	// 32kb
	private final static int BUFFERSIZE = 1024*32; 
	private final PD_Atlas atlas;
	private final PD_AnimCollection animations;
	public final static String FilenameSpritesPng = "sprites.png";
	public final static String FilenameAnimProto = "anims.bytes";
	public final static String FilenameAtlasProto = "spritespos.bytes";
	/**
	 * Scratch buffer for protostuff, cleared before each use so that each serialization starts
	 * from an empty buffer.
	 */
	private final LinkedBuffer buffer = LinkedBuffer.allocate(BUFFERSIZE);
	
	
	public Bundle(PD_Atlas atlas, PD_AnimCollection animations) {
		this.atlas = atlas;
		this.animations = animations;
	}
	
	/**
	 * Entries are written in the order atlas, animations, PNG. zos.close must run before
	 * toByteArray, because closing writes the zip's central directory. Any IOException yields
	 * null.
	 */
	public byte[] getZipBytes(byte[] pngSpriteBytes) {
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    try {
	    	ZipOutputStream zos = new ZipOutputStream(bos);
	    	addZipEntry(zos, FilenameAtlasProto,  getAtlasBytes());
	    	addZipEntry(zos, FilenameAnimProto, getAnimationsBytes());
	    	addZipEntry(zos, FilenameSpritesPng, pngSpriteBytes);
	        bos.flush();
	        zos.flush();
	        zos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
        return bos.toByteArray();
	}
	
	private static void addZipEntry(ZipOutputStream zos, String filename, byte[] bytes) throws IOException {
        ZipEntry entry = new ZipEntry(filename);
        // bytes must not be null; its length is recorded on the entry before the data is written.
        entry.setSize(bytes.length);
        zos.putNextEntry(entry);
        zos.write(bytes);
        zos.closeEntry();
	}
	
	public byte[] getAtlasBytes() {
		buffer.clear();
		return ProtobufIOUtil.toByteArray(atlas, RuntimeSchema.getSchema(PD_Atlas.class), buffer);
	}
	
	public byte[] getAnimationsBytes() {
		buffer.clear();
		return ProtobufIOUtil.toByteArray(animations, RuntimeSchema.getSchema(PD_AnimCollection.class), buffer);
	}
}
