/*
 * A profile's limited run, storing its seed, its win count, the games left and whether it has been
 * claimed. The run's id is the key of its collection rows, its saved deck and that deck's card
 * rows. Queries sort runs by stage. Unsaved runs are unclaimed and have no deck yet. Unclaimed
 * runs have zero games left and are not yet claimed. Deck-name lookups match unclaimed runs by the
 * name of their saved deck.
 */
package platform.model.entity.limited;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name = "limited")
@NamedQueries({
	// findUnsaved uses NOT EXISTS on LimitedDeckEntity, so a run stops counting as unsaved once
	// its deck row is written.
	@NamedQuery(name = "LimitedEntity.findByProfile", 
		query = "SELECT le FROM LimitedEntity le WHERE le.profileId=?"),
  @NamedQuery(name = "LimitedEntity.findUnclaimedByProfileAndDeck",
      query = "SELECT le FROM LimitedEntity le, LimitedDeckEntity d WHERE le.profileId=? AND " +
          "le.id = d.limitedId AND d.name=? AND le.claimed = false"),
  @NamedQuery(name = "LimitedEntity.deleteFor",
      query = "DELETE FROM LimitedEntity le WHERE le.profileId=?"),
	@NamedQuery(name = "LimitedEntity.findUnclaimed", query = "SELECT le FROM LimitedEntity le "
      + "WHERE le.profileId=? AND le.gamesLeft = 0 AND le.claimed = false"),
  @NamedQuery(name = "LimitedEntity.findUnsaved",
      query = "SELECT le FROM LimitedEntity le WHERE le.profileId=? AND le.claimed = false AND " +
          "NOT EXISTS (SELECT ld FROM LimitedDeckEntity ld WHERE le.id=ld.limitedId)")
})

/**
 * A profile's limited run: its seed, wins and the number of games left.
 *
 * The collection's cards are stored as LimitedCollectionEntity rows and the saved deck as a
 * LimitedDeckEntity with LimitedDeckCardEntity rows, all keyed by this entity's id.
 */
public class LimitedEntity extends BaseEntity<Long> {
	private static Dao<LimitedEntity, Long> dao = new Dao<LimitedEntity, Long>() {};

	@Id @GeneratedValue 
	public Long id;

	@Column(name = "profile_id")
	public Integer profileId;
	
	public Long seed;
	public Integer wins;
	
	@Column(name="games_left")
	public Byte gamesLeft;
	
	public boolean claimed;

	// A profile may have at most one unsaved run. None returns null, and two or more throw
	// IllegalStateException instead of choosing one.
	public static LimitedEntity findUnsaved(Profile profile) {
		List<LimitedEntity> les = dao.findByNamedQuery("LimitedEntity.findUnsaved", profile.id());
		if (les.isEmpty()) return null;
		if (les.size() > 1) throw new IllegalStateException("Found more than one collection for limited.");
		return les.get(0);
	}
	
	public static LimitedEntity find(long id) {
		return dao.findById(id);
	}
	
	// Checks for existence by fetching at most one constant row, instead of loading any entities.
	public static boolean hasLimited(Profile profile) {
		return !Dao.entityManager()
		    .createQuery("SELECT 1 FROM LimitedEntity d WHERE d.profileId = ?", Integer.class)
        .setParameter(1, profile.id()).setMaxResults(1).getResultList().isEmpty();
	}
	
	public static List<LimitedEntity> findAllFor(Profile profile) {
    return dao.findByNamedQuery("LimitedEntity.findByProfile", profile.id());
	}
	
	// Resolves a run through the name of its saved deck, considering only runs that have not been
	// claimed.
	public static LimitedEntity findUnclaimed(Profile profile, String deckName) {
    return dao.findOneByNamedQuery(
        "LimitedEntity.findUnclaimedByProfileAndDeck", profile.id(), deckName);
	}

	public static List<LimitedEntity> findUnclaimed(Profile profile) {
		return dao.findByNamedQuery("LimitedEntity.findUnclaimed", profile.id());
	}
  
  // The order matters: first the collection rows of the unsaved run, then each deck (which deletes
  // its own card rows), then the runs themselves. Collection rows are deleted only for the unsaved
  // run, the one findUnsaved returns.
  public static void unittestDeleteAllFor(Profile profile) {
    LimitedEntity unsaved = LimitedEntity.findUnsaved(profile);
    if (unsaved != null) {
      LimitedCollectionEntity.deleteFor(unsaved);
    }
    for (LimitedDeckEntity lde : LimitedDeckEntity.decksFor(profile)) {
      lde.delete();
    }
    for (LimitedEntity le : findAllFor(profile)) {
      le.delete();
    }
  }

	public LimitedEntity() {}

	// New runs start with zero wins and with claimed false, the field's default. The id is
	// assigned once the run is saved.
	public LimitedEntity(Profile profile, long seed, byte gamesLeft) {
		this.profileId = profile.id();
		this.seed = seed;
		this.wins = 0;
		this.gamesLeft = gamesLeft;
	}

	@Override public Long id() {
		return id;
	}

	public LimitedEntity save() {
		return dao.save(this);
	}
	
	// Private, so runs can only be deleted through unittestDeleteAllFor.
	private void delete() {
	  dao.delete(this);
  }
}
