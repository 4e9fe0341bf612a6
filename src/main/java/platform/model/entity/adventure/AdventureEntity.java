/*
 * A profile's adventure: position, turn counter, map and the set of map tiles discovered so far.
 * find() loads it by profile id. The discovered set is fetched eagerly by join and cascades with
 * orphan removal, so tiles added through mergeDiscovered are written on save and removed with the
 * adventure. delete() clears mob and item rows by bulk query before removing the adventure. Tile
 * ids for discovered positions are looked up on the linked map.
 */
package platform.model.entity.adventure;

import adventure.MapPos;
import adventure.Pos;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name = "adventures")
@NamedQueries({@NamedQuery(name = "AdventureEntity.byProfile", query = "SELECT ae FROM AdventureEntity ae WHERE ae.profileId = ?"),
    @NamedQuery(name = "AdventureEntity.byProfileMap", query = "SELECT ae FROM AdventureEntity ae WHERE ae.profileId = ? AND ae.map = ?")})
public class AdventureEntity extends BaseEntity<Long> {

    private static Dao<AdventureEntity, Long> dao = new Dao<AdventureEntity, Long>() {
    };
    @Id
    @GeneratedValue
    public Long id;
    @Column(name = "profile_id")
    public Integer profileId;
    // Required; the map supplies tile ids and bounds checks for every discovery operation.
    @ManyToOne(optional = false)
    @JoinColumn(name = "map_id", nullable=false)
    public AdventureMapEntity map;
    public int x;
    public int y;
    private int turn;

    public static AdventureEntity find(Profile profile){
        return dao.findOneByNamedQuery("AdventureEntity.byProfile", profile.id());
    }

    public AdventureEntity() {
    }

    public AdventureEntity(Profile profile, AdventureMapEntity map) {
        profileId = profile.id();
        this.map = map;
    }

    // Saving the adventure writes added discovery rows, and removing one from the set deletes its
    // row.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "adventureId", fetch = FetchType.EAGER, orphanRemoval = true)
    @Fetch(value = FetchMode.JOIN)
    public Set<AdventureMapDiscoveryEntity> discovered = Sets.newHashSet();

    @Override
    public Long id() {
        return id;
    }

    public Pos getPos(){
        return new Pos(x, y);
    }

    // Linear scan comparing each discovered tile's Pos with pos; returns false when nothing is
    // discovered.
    public boolean isVisible(Pos pos){
        for(AdventureMapDiscoveryEntity disc : discovered){
            if(disc.getPos().equals(pos))
                return true;
        }

        return false;
    }

    // Pairs each discovered position with its tile id; map.getTileId reparses the whole tile
    // string on each call.
    public List<MapPos> discovered(){
        List<MapPos> mapPositions = Lists.newArrayList();
        for(AdventureMapDiscoveryEntity disc : discovered){
            Pos pos = disc.getPos();
            mapPositions.add(new MapPos(pos, map.getTileId(pos)));
        }

        return mapPositions;
    }

    // Positions off the map are skipped; each remaining one is returned with its tile id and added
    // to the set. Needs a saved adventure, because a null id cannot unbox into the discovery
    // constructor's long.
    public List<MapPos> mergeDiscovered(Set<Pos> visibleTiles){
        List<MapPos> before = discovered();
        List<MapPos> newlyDiscovered = Lists.newArrayList();
        for(Pos pos : visibleTiles){
            if(before.contains(pos))
                continue;

            if(!map.isOnMap(pos))
                continue;

            newlyDiscovered.add(new MapPos(pos, map.getTileId(pos)));
            discovered.add(new AdventureMapDiscoveryEntity(id, pos));
        }

        return newlyDiscovered;
    }

    public void setPosition(Pos pos){
        x = pos.x;
        y = pos.y;
    }

    public void incTurn() {
        turn++;
    }

    public int turn(){
        return turn;
    }

    // Copies the id from the instance save returns, so an adventure saved for the first time
    // carries its generated key afterwards.
    public void save() {
        AdventureEntity ae = dao.save(this);
        id = ae.id;
    }
    
    public void delete(){
        // Mobs and items are not in the cascade, so their rows are removed by explicit bulk
        // deletes before the adventure row.
        AdventureMobEntity.deleteByAdventure(id);
        AdventureItemEntity.deleteByAdventure(id);
        dao.delete(this);
    }

    @Override
    public String toString(){
        return "[Adventure]";
    }
}
