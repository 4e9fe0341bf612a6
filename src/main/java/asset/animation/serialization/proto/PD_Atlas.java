/*
 * Protobuf message for the sprite sheet: its width, its height and its item list; the constructor
 * replaces the initial empty list with the one given.
 */
package asset.animation.serialization.proto;

import com.dyuproject.protostuff.Tag;

import java.util.ArrayList;
import java.util.List;

public class PD_Atlas {
 	@Tag(1) public int width;
 	@Tag(2) public int height;
 	@Tag(3) public List<PD_AtlasItem> atlas = new ArrayList<>();

 	public PD_Atlas(int width, int height, List<PD_AtlasItem> atlas) {
 		this.width = width;
 		this.height = height;
 		this.atlas = atlas;
 	}
}
