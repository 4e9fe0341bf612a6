/*
 * Names a follow-up custom game by its author's profile name and its level name, and looks both up
 * again on every call. evaluateErrors and customGameEntity run the same two lookups in the same
 * order. The first reports which lookup failed as a single message, and the second returns the
 * found entity or null.
 */
package battle.setup.function.nextgame;

import java.util.Collections;
import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.customgame.CustomGameEntity;

public class AuthorLevelNextGameSetup implements NextGameSetup {

    public final String author;
    public final String level;

    public AuthorLevelNextGameSetup(String author, String level) {
        this.author = author;
        this.level = level;
    }

    @Override
    public List<String> evaluateErrors() {
        Profile authorProfile = Profile.findByName(author);
        // Stops at the first failure, so at most one message comes back, and an unknown author
        // hides whether the level exists.
        if (authorProfile == null)
            return Collections.singletonList("No user named '" + author + "'.");

        final CustomGameEntity neededCge =
            CustomGameEntity.find(authorProfile, level);
        if (neededCge == null)
            return Collections.singletonList(
                "Can't find the level '" + level + "'.");

        return Collections.emptyList();
    }

    @Override
    public CustomGameEntity customGameEntity() {
        Profile authorProfile = Profile.findByName(author);
        if (authorProfile == null) return null;

        final CustomGameEntity neededCge =
            CustomGameEntity.find(authorProfile, level);
        return neededCge;
    }
}
