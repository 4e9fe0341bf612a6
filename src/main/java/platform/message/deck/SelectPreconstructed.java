/*
 * Gives the sender a copy of the template starter deck for the chosen resource, then stores the
 * current starter deck version in their ProfileData, so a second request fails until that version
 * rises. The deck name is built from the resource type, and that deck must exist on the template
 * profile before anything is copied.
 */
package platform.message.deck;

import battle.Resources;

import platform.message.Message;
import platform.model.entity.ProfileData;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.vars.Vars;
import platform.util.DeckCreationUtil;
import platform.util.ProfileUtil;

/**
 * A new player picks the starter deck of one resource; it is copied from the DeckTemplate
 * profile, once per starter deck version.
 */
public class SelectPreconstructed extends DeckMessage {

    public Resources.ResourceType resourceType;

    @Override
    public Message handle() {
        ProfileData pd = ProfileData.findOrCreate(sender);
        // A stored version at or above the current one means this player already got this
        // version's deck.
        if (pd.starterDeckVersion() >= Vars.starterDeckVersion()) {
            return fail("You already have a starter deck.");
        }
        // Only the first letter of the enum name stays upper case, e.g. a constant named ABC gives
        // "Abc Starter".
        String name = resourceType == null ? null
                : resourceType.name().charAt(0) + resourceType.name().substring(1).toLowerCase() + " Starter";
        if (name == null || DeckEntity.findFor(ProfileUtil.findDeckTemplateProfile(), name) == null) {
            return fail("No starter deck for " + resourceType);
        }
        DeckCreationUtil.giveTemplateDeck(sender, name, false);
        // The version is stored only after giveTemplateDeck returns, so an exception while copying
        // leaves the player able to ask again.
        pd.setStarterDeckVersion(Vars.starterDeckVersion());
        pd.save();
        return ok();
    }
}
