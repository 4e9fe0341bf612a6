/*
 * A mob placed on an adventure map: its type, owning adventure, position, whether it moves, and
 * the turn it was killed. A null killedTurn means alive. setKilled records the turn and resurrect
 * clears it. Rows are listed or bulk-deleted per adventure, and AdventureEntity.delete uses the
 * bulk delete.
 */
package platform.model.entity.adventure;

import adventure.Pos;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.message.SkipInMessage;
import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "adventure_mobs")
@NamedQueries({
        @NamedQuery(name = "AdventureMobEntity.byAdventure", query = "SELECT am FROM AdventureMobEntity am WHERE am.adventureId = ?"),
        @NamedQuery(name = "AdventureMobEntity.deleteByAdventure", query = "DELETE FROM AdventureMobEntity am WHERE am.adventureId = ?")
        })
public class AdventureMobEntity extends BaseEntity<Long> {

    private static Dao<AdventureMobEntity, Long> dao = new Dao<AdventureMobEntity, Long>() {
    };

    public static List<AdventureMobEntity> find(long adventureId){
        return dao.findByNamedQuery("AdventureMobEntity.byAdventure", adventureId);
    }

    public static void deleteByAdventure(long adventureId){
        dao.executeNamedQuery("AdventureMobEntity.deleteByAdventure", adventureId);
    }

    @Id
    @GeneratedValue
    private Long id;

    @Column(name = "mob_type_id")
    private Short mobTypeId;
    // Carries the SkipInMessage annotation.
    @SkipInMessage
    @Column(name = "adventure_id")
    private Long adventureId;
    private int x;
    private int y;
    @Column(name = "is_mobile")
    private boolean isMobile;
    // Null while the mob is alive; holds the adventure turn of its death otherwise.
    @Column(name = "killed_turn")
    private Integer killedTurn;

    public AdventureMobEntity(){}

    public AdventureMobEntity(short mobTypeId, long adventureId, int x, int y, boolean isMobile){
        this.mobTypeId = mobTypeId;
        this.adventureId = adventureId;
        this.x = x;
        this.y = y;
        this.isMobile = isMobile;
    }

    @Override
    public Long id() {
        return id;
    }

    // Unboxes the stored Short, so it throws NullPointerException if the column was null.
    public short mobTypeId(){
        return mobTypeId;
    }

    public long adventureId(){
        return adventureId;
    }

    public int x(){
        return x;
    }

    public int y(){
        return y;
    }

    public boolean isMobile(){
        return isMobile;
    }

    public boolean isKilled(){
        return killedTurn != null;
    }

    // Call only when isKilled() is true; unboxing a null killedTurn throws NullPointerException.
    public int killedTurn(){
        return killedTurn;
    }

    // Makes isKilled() false again; the change is persisted only by a later save().
    public void resurrect(){
        killedTurn = null;
    }

    public void setKilled(int turn){
        killedTurn = turn;
    }

    public void save(){
        dao.save(this);
    }

    public Pos getPos(){
        return new Pos(x, y);
    }

    public void setPos(Pos pos){
        x = pos.x;
        y = pos.y;
    }
}
