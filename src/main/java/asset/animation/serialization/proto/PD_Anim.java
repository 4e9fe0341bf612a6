/*
 * Protobuf message for one named animation: its fps, its parts grouped into frames, and its
 * locators. The four-argument constructor takes the flat part list from JSON and regroups it
 * through getFramesFor before delegating.
 */
package asset.animation.serialization.proto;

import com.dyuproject.protostuff.Tag;

import java.util.ArrayList;
import java.util.List;

public class PD_Anim {
 	@Tag(1) public String name = "Unnamed";
 	@Tag(2) public float fps = 24;
 	@Tag(3) public List<PD_AnimFrame> frames;
 	@Tag(4) public List<PD_AnimLocator> locators;

 	// Required by protostuff library
 	public PD_Anim() {
 		frames = new ArrayList<>();
 		locators = new ArrayList<>();
 	}

	public PD_Anim(String name, List<PD_AnimFramePart> parts, List<PD_AnimLocator> locators, float fps) {
		this(name, getFramesFor(parts), locators, fps, 0);
	}

	// unused argument keeps this signature distinct from the parts constructor after erasure
	public PD_Anim(String name, List<PD_AnimFrame> frames, List<PD_AnimLocator> locators, float fps, int _dummy) {
		// The lists are stored as given; a null name or an fps of zero or less keeps the field
		// defaults.
		this.frames = frames;
		this.locators = locators;
		
		if (name != null) {
			this.name = name;
		}
		if (fps > 0) {
			this.fps = fps;
		}
	}

	/**
	 * Parts are bucketed by frame index, and empty frames are added for gaps; for example, parts
	 * on frames 0 and 2 give three frames, with frame 1 empty. A negative frame index throws.
	 */
	private static List<PD_AnimFrame> getFramesFor(List<PD_AnimFramePart> parts) {
		List<List<PD_AnimFramePart>> frames = new ArrayList<>();
		for (PD_AnimFramePart p: parts) {
			int i = p.frame;
			if (i >= frames.size()) {
				for (int j = frames.size(); j <= i; j++) {
					frames.add(new ArrayList<PD_AnimFramePart>());
				}
			}
			frames.get(i).add(p);
		}
		
		List<PD_AnimFrame> o = new ArrayList<>(frames.size());
		for (int i = 0; i < frames.size(); i++) {
			o.add(new PD_AnimFrame(i, frames.get(i)));
		}
		return o;
	}
}
