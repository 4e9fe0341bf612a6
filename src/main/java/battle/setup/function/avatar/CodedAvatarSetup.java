/*
 * Gives one target a fixed avatar. The five part numbers from the constructor are combined with
 * whatever profile is passed in, and a new AvatarEntity is built on each call. isFor matches only
 * the target given at construction, so each player needs its own instance.
 */
package battle.setup.function.avatar;

import battle.setup.function.Target;
import battle.setup.function.TargetSetup;

import platform.model.entity.Profile;
import platform.model.entity.avatar.AvatarEntity;

public class CodedAvatarSetup implements AvatarSetup, TargetSetup {
    private final Target target;
    private final int head;
    private final int body;
    private final int leg;
    private final int armBack;
    private final int armFront;


    public CodedAvatarSetup(Target target, int head, int body, int leg, int armBack, int armFront) {
        this.target = target;
        this.head = head;
        this.body = body;
        this.leg = leg;
        this.armBack = armBack;
        this.armFront = armFront;
    }

    // Setups

    @Override
    public boolean isFor(Target target) {
        return this.target == target;
    }

    @Override
    public AvatarEntity getAvatar(Profile profile) {
        return new AvatarEntity(profile, head, body, leg, armBack, armFront);
    }
}
