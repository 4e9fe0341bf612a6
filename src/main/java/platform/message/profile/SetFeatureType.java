/*
 * Outgoing message carrying a profile feature type. It is built with the type to send and has no
 * handler of its own.
 */
package platform.message.profile;

import platform.message.Message;
import platform.model.entity.Profile;

/**
 * Sent clientside when needed
 */
public class SetFeatureType extends Message {
    public Profile.FeatureType featureType;

    public SetFeatureType(Profile.FeatureType featureType) {
        this.featureType = featureType;
    }
}
