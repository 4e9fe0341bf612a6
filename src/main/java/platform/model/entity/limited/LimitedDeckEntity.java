/*
 * A saved limited deck holding its name, metadata and resources, keyed by its LimitedEntity's id.
 * Its card rows are kept in LimitedDeckCardEntity and are deleted together with the deck. The deck
 * has no profile column, so the queries by profile join through LimitedEntity.
 */
package platform.model.entity.limited;

import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name = "limited_deck")
@NamedQueries({
	// activeDecksFor matches only decks whose limited run has not been claimed. decksFor returns
	// every deck of the profile.
	@NamedQuery(name = "LimitedDeckEntity.activeDecksFor",
	    query = "SELECT d FROM LimitedDeckEntity d, LimitedEntity l WHERE l.profileId=? AND " +
	    		"d.limitedId=l.id AND l.claimed = false"),
	@NamedQuery(name = "LimitedDeckEntity.decksFor",
	    query = "SELECT d FROM LimitedDeckEntity d, LimitedEntity l WHERE l.profileId=? AND " +
	        "d.limitedId=l.id"),
})

/**
 * A user-created limited deck, keyed by its limited id. Active limited decks belong to
 * unclaimed limited entries.
 *
 * The deck's cards are stored as LimitedDeckCardEntity rows.
 */
public class LimitedDeckEntity extends BaseEntity<Long> {
	private static Dao<LimitedDeckEntity, Long> dao = new Dao<LimitedDeckEntity, Long>() {};

	@Id 
	@Column(name = "limited_id")
	public Long limitedId;
	
	public String name;
	public String metadata;
	public String resources;
	
	// insertable = false leaves this column out of INSERT statements, so its first value is
	// whatever the database assigns.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(insertable = false)
	public Calendar updated;

	// The deck's key is the limited entity's id, so a lookup by id finds the deck directly.
	public static LimitedDeckEntity find(LimitedEntity le) {
		return dao.findById(le.id());
	}
	
	public static List<LimitedDeckEntity> decksFor(Profile sender) {
		return dao.findByNamedQuery("LimitedDeckEntity.decksFor", sender.id());
	}
  
  public static List<LimitedDeckEntity> activeFor(Profile sender) {
    return dao.findByNamedQuery("LimitedDeckEntity.activeDecksFor", sender.id());
  }

	public LimitedDeckEntity() {}

	public LimitedDeckEntity(LimitedEntity le, String name, String metadata, String resources) {
		this.limitedId = le.id();
		this.name = name;
		this.metadata = metadata;
		this.resources = resources;
	}

	@Override public Long id() {
		return limitedId;
	}

	public LimitedDeckEntity save() {
    return dao.save(this);		
	}

  // Deletes the card rows first, then the deck, so no card rows are left pointing at a deck that
  // is gone.
  public void delete() {
    LimitedDeckCardEntity.deleteFor(this.id());
    dao.delete(this);
  }
}
