/*
 * Top-level protobuf message wrapping the list of animations; the list constructor stores the
 * caller's list itself.
 */
package asset.animation.serialization.proto;

import com.dyuproject.protostuff.Tag;

import java.util.ArrayList;
import java.util.List;

public class PD_AnimCollection {
	@Tag(1) public List<PD_Anim> animations;

	public PD_AnimCollection() {
		animations = new ArrayList<>();
	}
	
	public PD_AnimCollection(List<PD_Anim> animations) {
		this.animations = animations;
	}
}
