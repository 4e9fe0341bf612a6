/*
 * Manages each profile's lab entries. An entry wraps a custom deck built from pool card ids and
 * moves from CREATED to ACTIVE to USED. saveDeck either rewrites the latest entry or replaces it,
 * depending on that entry's state. getRandomEntry hands out playable entries and activates them.
 * retireEntry and claimReward close entries, and claimReward pays gold for each recorded win.
 */
package platform.service.lab;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

import platform.message.profile.ProfileDataInfo;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.deck.CustomDeckCardEntity;
import platform.model.entity.deck.CustomDeckEntity;
import platform.model.entity.lab.LabEntryEntity;
import platform.model.entity.lab.LabEntryInfo;
import platform.model.entity.message.MessageEntity;
import platform.model.entity.vars.Vars;
import platform.service.MessageCenter;
import platform.service.TransactionService;
import platform.service.card.CardPoolService;
import platform.util.DeckUtil;
import platform.util.IllegalActionException;

public class LabService {

	public static List<LabEntryInfo> getTopDecks() {
		// Returns at most the 20 entries that LabEntryEntity ranks highest.
		return LabEntryEntity.findTopDecks(20);
	}
	
	public static LabEntryEntity getRandomEntry() {
		LabEntryEntity labEntry = LabEntryEntity.getRandomPlayable();
		if (labEntry == null) {
			return null;
		}
		
		// A CREATED entry becomes ACTIVE the first time it is handed out. From then on, saveDeck
		// stops editing it in place.
		if (labEntry.state == LabEntryEntity.State.CREATED) {
			labEntry.state = LabEntryEntity.State.ACTIVE;
		}
		
		return labEntry;
	}
	
	public static void saveDeck(Profile profile, String deckName, List<Long> poolCardIds) {
		LabEntryEntity entry = LabEntryEntity.findLast(profile);
		
		if (entry == null) {
			createNewDeck(profile, deckName, poolCardIds);
			return;
		}
		
		// A CREATED entry has not been handed out yet, so its deck is rewritten in place. The name
		// is updated and the old card rows are deleted before the new ids are saved, which keeps
		// the same entry and deck id.
		if (entry.state == LabEntryEntity.State.CREATED) {
			CustomDeckEntity deck = CustomDeckEntity.findById(entry.customDeckId);
			deck.setName(deckName);
			CustomDeckCardEntity.deleteFor(entry.customDeckId);
			CustomDeckCardEntity.save(deck, poolCardIds);
			return;
		}
		
		// From here on the entry has left CREATED, so a new deck is allowed only after the
		// previous entry's reward was claimed.
		if (!entry.claimed) {
			throw new IllegalActionException("You must claim your previous entry before saving a new deck.");
		}
		
		if (entry.state == LabEntryEntity.State.USED) {
			createNewDeck(profile, deckName, poolCardIds);
			return;
		}
		
		// An ACTIVE entry is marked USED only after its replacement deck and entry exist. Any
		// other state falls through and nothing is saved.
		if (entry.state == LabEntryEntity.State.ACTIVE) {
			createNewDeck(profile, deckName, poolCardIds);
			entry.state = LabEntryEntity.State.USED;
			return;
		}
	}

	private static void createNewDeck(Profile profile, String name, List<Long> cardIds) {
		// The resource summary is taken from the pool cards before the deck row is saved. The lab
		// entry is created last so that it can point at the saved deck.
		String resources = DeckUtil.resourcesUsed(CardPoolService.getCards(cardIds));
		CustomDeckEntity deck = new CustomDeckEntity(name, profile, resources).save();
		CustomDeckCardEntity.save(deck, cardIds);
		new LabEntryEntity(profile, deck).save();
	}

	public static List<Short> getDeckCardTypes(LabEntryEntity entry) {
		List<Short> types = Lists.newArrayList();
		for (Card card : CustomDeckCardEntity.findCards(entry.customDeckId)) {
			types.add(card.type.id());
		}
		return types;
	}

	public static LabEntryInfo getLabInfo(Profile profile) {
		LabEntryEntity labEntry = LabEntryEntity.findLast(profile);
		if (labEntry == null) {
			return null;
		}

		CustomDeckEntity deck = CustomDeckEntity.findById(labEntry.customDeckId);
		return new LabEntryInfo(profile, labEntry, deck);
	}
	
	/**
	 * Retiring an already USED entry returns early, so no second reward message is posted.
	 */
	public static void retireEntry(Profile profile, LabEntryEntity entry) {
		if (entry.state == LabEntryEntity.State.USED) {
			return;
		}
		
		entry.state = LabEntryEntity.State.USED;
		new MessageEntity(profile, MessageEntity.Type.COLLECT_LAB_REWARD).save();
	}

	public static void claimReward(Profile profile, long labEntryId) {
		LabEntryEntity claimFor = LabEntryEntity.find(labEntryId);
		if (claimFor == null) {
			throw new IllegalArgumentException("Trying to claim for a non existing lab entry id.");
		}
		if (claimFor.claimed) {
			throw new IllegalArgumentException("Trying to claim for a already claimed lab entry.");
		}
		// Objects.equals compares the owner ids by value.
		if (!Objects.equals(claimFor.profileId, profile.id())) {
			throw new IllegalArgumentException("Trying to claim for a lab entry of another profile.");
		}
		
		// Example: 3 wins at 50 per win gives 150 gold. With 0 wins, no gold is added and no
		// profile update is posted, but the entry is still marked claimed and USED.
		int reward = claimFor.wins * Vars.rewardPerLabWin();
		if (reward > 0) {
			TransactionService.addGold(profile, reward);
			MessageCenter.post(new ProfileDataInfo(profile), profile);
		}
		claimFor.claimed = true;
		claimFor.state = LabEntryEntity.State.USED;
	}
}
