package asset.animation.serialization.proto;

import com.dyuproject.protostuff.Tag;

public class PD_AnimFramePart {
	/**
	 * Has no tag, so it is not serialized; it exists only to group parts into frames.
	 */
	@Deprecated public int frame; // only set by the json deserializer
 	@Tag(2)  public short meshId; //< in-game animation mesh id.
 	@Tag(3)  public short layer;  //< layer id.
 	/**
 	 * a, b, c, d, tx, ty are read in that order from the six-number matrix array in the JSON.
 	 */
 	@Tag(10) public float a;
 	@Tag(11) public float b;
 	@Tag(12) public float c;
 	@Tag(13) public float d;
 	@Tag(14) public float tx;
 	@Tag(15) public float ty;
 	/**
 	 * Defaults to all bits set when the JSON gives no color.
 	 */
 	@Tag(5)  public int colorBits = 0xffffffff;
}
