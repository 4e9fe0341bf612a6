/*
 * Protobuf message grouping the parts drawn in one frame; getFramesFor sets frame to the list
 * position it builds it for.
 */
package asset.animation.serialization.proto;

import com.dyuproject.protostuff.Tag;

import java.util.ArrayList;
import java.util.List;

public class PD_AnimFrame {
 	@Tag(1) public int frame;         //< current frame
 	@Tag(2) public List<PD_AnimFramePart> parts;

 	public PD_AnimFrame() {
 		this.parts = new ArrayList<>();
 	}

	public PD_AnimFrame(int frame, List<PD_AnimFramePart> parts) {
		this.frame = frame;
		this.parts = parts;
	}
}
