/*
 * Protobuf message for one sprite rectangle in the sheet, filled positionally from a JSON array by
 * AnimationIO's decoder.
 */
package asset.animation.serialization.proto;

import com.dyuproject.protostuff.Tag;

// no thread safe guarantee
public class PD_AtlasItem {
 	@Tag(1) public short id;
 	@Tag(2) public int x;
 	@Tag(3) public int y;
 	@Tag(4) public int w;
 	@Tag(5) public int h;
 	@Tag(6) public int realW;
 	@Tag(7) public int realH;
}
