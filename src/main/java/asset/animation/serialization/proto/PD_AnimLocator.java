/*
 * Protobuf message naming a point tied to one frame of an animation, with an optional Pos holding
 * position, rotation and scale.
 */
package asset.animation.serialization.proto;

import com.dyuproject.protostuff.Tag;

/** Used to position things relative to an animation. */
public class PD_AnimLocator {
 	@Tag(1) public String name;
 	@Tag(2) public int frame;
 	@Tag(3) public Pos pos;
 	
 	public PD_AnimLocator() {}

	/**
	 * Leaves pos null.
	 */
	public PD_AnimLocator(String name, int frame) {
		this.name = name;
		this.frame = frame;
	}

	public static class Pos {
		@Tag(1) public float x;
		@Tag(2) public float y;
		@Tag(3) public float rot;
		@Tag(4) public float sx;
		@Tag(5) public float sy;

		/**
		 * Places the point at the origin with zero rotation and scale 1 on both axes.
		 */
		public Pos() { 
			this(0f, 0f, 0f);
		}
		
		public Pos(float x, float y, float rot) { 
			this(x, y, rot, 1f, 1f);
		}
		
		public Pos(float x, float y, float rot, float sx, float sy) {
			this.x = x;
			this.y = y;
			this.rot = rot;
			this.sx = sx;
			this.sy = sy;
		}
	}
}
