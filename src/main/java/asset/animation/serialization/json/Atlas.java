package asset.animation.serialization.json;

import java.util.List;

/** Just a json atlas representation. */
public class Atlas {
	/**
	 * Describes the atlas JSON layout; parsing itself decodes straight into PD_Atlas.
	 */
	public int width;
	public int height;
	public List<Object> atlas;
}
