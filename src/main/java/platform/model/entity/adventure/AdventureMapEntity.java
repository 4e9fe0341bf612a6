/*
 * An adventure map with a name, its size, a start tile and its tiles. Tiles are stored as one
 * comma-separated string in row-major order and parsed into an int array on demand. A position
 * maps to index x + y * width. Maps are found by name or all listed, and cached in the "Lobby"
 * region.
 */
package platform.model.entity.adventure;

import adventure.Pos;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "adventure_maps")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "Lobby")
public class AdventureMapEntity extends BaseEntity<String> {

    private static Dao<AdventureMapEntity, String> dao = new Dao<AdventureMapEntity, String>() {
    };
    public @Id
    String name;
    private String tiles;
    public int width;
    public int height;
    @Column(name = "start_x")
    public int startX;
    @Column(name = "start_y")
    public int startY;

    public static AdventureMapEntity find(String name) {
        return dao.findById(name);
    }
    
    public static List<AdventureMapEntity> all(){
        return dao.findAll();
    }

    public AdventureMapEntity() {
    }

    public AdventureMapEntity(String name, String tiles, int width, int height, int startX, int startY) {
        this.name = name;
        this.tiles = tiles;
        this.width = width;
        this.height = height;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public String id() {
        return name;
    }

    /**
     * Width 2, height 2 and tiles "1,2,3,4" give [1,2,3,4]. More entries than width * height throw
     * ArrayIndexOutOfBoundsException, fewer leave trailing zeros, and a non-numeric entry throws
     * NumberFormatException.
     */
    public int[] tiles() {
        int[] ts = new int[width * height];

        int i = 0;
        for (String s : tiles.split(",")) {
            ts[i++] = Integer.parseInt(s);
        }

        return ts;
    }

    public void save() {
        dao.save(this);
    }

    /**
     * Width 10 and pos (3, 2) give index 23. Only the flat index is bounds-checked here, and
     * out-of-range indexes throw IllegalArgumentException.
     */
    public int getTileId(Pos pos) {
        int mapIndex = pos.x + pos.y * width;
        int[] ts = tiles();
        if (mapIndex < 0 || mapIndex >= ts.length) {
            throw new IllegalArgumentException("Invalid map coordinates (out of bounds)!");
        }

        return ts[mapIndex];
    }

    /**
     * Checks the column against the width as well as the flat index, so on a width 10 map
     * x = 12, y = 0 counts as off the map.
     */
    public boolean isOnMap(Pos pos) {
        int mapIndex = pos.x + pos.y * width;
        return (pos.x >= 0) && (pos.x < width) && (mapIndex >= 0) && (mapIndex < width * height);
    }
}
