/*
 * Gson target for one entry of the animation JSON: a header plus flat part and locator lists.
 * Header fields absent from the JSON keep the defaults shown.
 */
package asset.animation.serialization.json;

import asset.animation.serialization.proto.PD_AnimFramePart;
import asset.animation.serialization.proto.PD_AnimLocator;

import java.util.List;

public class Anim {
	public Header anim;
	public List<PD_AnimFramePart> frames;
	public List<PD_AnimLocator> locators;
	
	public static class Header {
		public String name;
		public int frames;
		public int fps = 24;
		public int version = 1;
		public float scale = 1f;
	}
}
