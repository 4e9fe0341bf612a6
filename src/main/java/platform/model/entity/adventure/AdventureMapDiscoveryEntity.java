/*
 * One row per map tile an adventure has revealed, keyed by adventure id and the tile's x and y.
 * That key lets each tile be recorded only once per adventure. AdventureEntity owns these rows
 * through its discovered set. deleteByAdventure removes all of an adventure's rows in one query.
 */
package platform.model.entity.adventure;

import adventure.Pos;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "adventure_map_discovery")
@IdClass(AdventureMapDiscoveryId.class)
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "Lobby")
@NamedQueries({
	@NamedQuery(name = "AdventureMapDiscoveryEntity.deleteByAdventure", query = "DELETE FROM AdventureMapDiscoveryEntity WHERE adventureId = ?")
})
public class AdventureMapDiscoveryEntity extends BaseEntity<AdventureMapDiscoveryId> {
    private static Dao<AdventureMapDiscoveryEntity, AdventureMapDiscoveryId> dao = new Dao<AdventureMapDiscoveryEntity, AdventureMapDiscoveryId>() {
    };

    @Id
    @Column(name = "adventure_id")
    public Long adventureId;
    @Id
    @Column(name = "x")
    public int x;
    @Id
    @Column(name = "y")
    public int y;

    public static void deleteByAdventure(Long adventureId){
        dao.executeNamedQuery("AdventureMapDiscoveryEntity.deleteByAdventure", adventureId);
    }
    
    public AdventureMapDiscoveryEntity(){}
    
    // Takes a primitive long, so callers must supply an adventure id that has already been
    // generated.
    public AdventureMapDiscoveryEntity(long adventureId, Pos pos){
        this.adventureId = adventureId;
        this.x = pos.x;
        this.y = pos.y;
    }
    
    @Override
    public AdventureMapDiscoveryId id() {
        // A new key object per call, built from the same three key fields.
        return new AdventureMapDiscoveryId(adventureId, x, y);
    }

    public void save(){
        dao.save(this);
    }
    
    public Pos getPos(){
        return new Pos(x, y);
    }
}
