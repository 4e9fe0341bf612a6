-- Every table the native SQL names is mapped by an entity; these three are too, but their columns
-- `key` and `group` are reserved words that Hibernate's generated DDL leaves unquoted, so MariaDB
-- rejects it and the tables are never made. They are made here (same columns, quoted), before or
-- after Hibernate's schema update.
CREATE TABLE IF NOT EXISTS vars (`key` varchar(255) NOT NULL, value varchar(255), PRIMARY KEY (`key`)) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS string_map (`key` varchar(255) NOT NULL, value varchar(255), PRIMARY KEY (`key`)) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS achievement_types (id smallint NOT NULL AUTO_INCREMENT, description varchar(255),
  gold_reward integer, `group` smallint, icon varchar(255), name varchar(255), part_type varchar(255),
  sort_id smallint, PRIMARY KEY (id)) ENGINE=InnoDB;
