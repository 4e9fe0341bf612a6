/*
 * Reads adventure map tile types from the adventure_tile_types table through a shared static Dao.
 * Each row gives the map a move cost and its type text as a TileType constant.
 */
package platform.model.entity.adventure;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

/**
 * Adventure tile table
 *
 */
@Entity
@Table(name = "adventure_tile_types")
public class AdventureTileTypeEntity extends BaseEntity<Integer> {

  /*
   * Extremely cheap way to get an instance of the adventure tile entity manager.
   */
  private static Dao<AdventureTileTypeEntity, Integer> dao =
      new Dao<AdventureTileTypeEntity, Integer>() {};

  public static AdventureTileTypeEntity findFor(int id) {
    return dao.findById(id);
  }

  public static List<AdventureTileTypeEntity> findAll() {
    return dao.findAll();
  }

  public static enum TileType {
    CASTLE, CITY, FIELD, FLAT, FOREST, LAIR, MOUNTAIN, RUIN, SHRINE, SWAMP, WATER;
  }

  @Id
  private int id;
  private String type;

  @Column(name = "move_cost")
  private int moveCost;

  private String bitmap;
  private String biome;

  public int moveCost() {
    return moveCost;
  }

  public TileType type() {
    // The stored text is upper-cased before lookup, so "forest" and "Forest" both give FOREST.
    // Text that matches no constant makes valueOf throw IllegalArgumentException.
    return TileType.valueOf(type.toUpperCase());
  }

  public boolean isLair() {
    return type() == TileType.LAIR;
  }

  public boolean isForest() {
    return type() == TileType.FOREST;
  }

  public boolean isWalkable() {
    // Only costs 0 and 1 count as walkable; a cost of 2 or any negative cost gives false.
    return moveCost >= 0 && moveCost < 2;
  }

  @Override
  public Integer id() {
    return id;
  }

  @Override
  public String toString() {
    return type;
  }
}
