-- The schema that Hibernate makes from the entities (hbm2ddl), dumped from MariaDB, with defaults
-- for the columns whose values the entities leave to the database.
SET FOREIGN_KEY_CHECKS=0;
CREATE TABLE `MarketplaceTypeAvailability` (
  `type` smallint(6) NOT NULL,
  `level` tinyint(4) DEFAULT NULL,
  `price` int(11) DEFAULT NULL,
  PRIMARY KEY (`type`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `accounts` (
  `profile_id` int(11) NOT NULL,
  `password` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`profile_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `achievement_types` (
  `id` smallint(6) NOT NULL AUTO_INCREMENT,
  `description` varchar(255) DEFAULT NULL,
  `gold_reward` int(11) DEFAULT NULL,
  `group` smallint(6) DEFAULT NULL,
  `icon` varchar(255) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `part_type` varchar(255) DEFAULT NULL,
  `sort_id` smallint(6) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `achievement_unlocks` (
  `achievement_type_id` smallint(6) NOT NULL,
  `profile_id` int(11) NOT NULL,
  `timestamp` bigint(20) DEFAULT (CAST(UNIX_TIMESTAMP(CURRENT_TIMESTAMP(3)) * 1000 AS SIGNED)),
  PRIMARY KEY (`achievement_type_id`,`profile_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `adventure_item_types` (
  `id` smallint(6) NOT NULL,
  `description` varchar(255) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `strength` smallint(6) NOT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `adventure_items` (
  `adventure_id` bigint(20) NOT NULL,
  `adventure_item_type_id` smallint(6) NOT NULL,
  PRIMARY KEY (`adventure_id`,`adventure_item_type_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `adventure_map_discovery` (
  `adventure_id` bigint(20) NOT NULL,
  `x` int(11) NOT NULL,
  `y` int(11) NOT NULL,
  PRIMARY KEY (`adventure_id`,`x`,`y`),
  KEY `FK_g4fv90ft15sm75ngpobr2ada3` (`adventure_id`),
  CONSTRAINT `FK_g4fv90ft15sm75ngpobr2ada3` FOREIGN KEY (`adventure_id`) REFERENCES `adventures` (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `adventure_maps` (
  `name` varchar(255) NOT NULL,
  `height` int(11) NOT NULL,
  `start_x` int(11) DEFAULT NULL,
  `start_y` int(11) DEFAULT NULL,
  `tiles` varchar(255) DEFAULT NULL,
  `width` int(11) NOT NULL,
  PRIMARY KEY (`name`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `adventure_mob_types` (
  `id` smallint(6) NOT NULL,
  `card_type_id` bigint(20) DEFAULT NULL,
  `deck` varchar(255) DEFAULT NULL,
  `difficulty` varchar(255) DEFAULT NULL,
  `max_gold_reward` int(11) DEFAULT NULL,
  `min_gold_reward` int(11) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `adventure_mobs` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `adventure_id` bigint(20) DEFAULT NULL,
  `is_mobile` tinyint(1) DEFAULT NULL,
  `killed_turn` int(11) DEFAULT NULL,
  `mob_type_id` smallint(6) DEFAULT NULL,
  `x` int(11) NOT NULL,
  `y` int(11) NOT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `adventure_tile_types` (
  `id` int(11) NOT NULL,
  `biome` varchar(255) DEFAULT NULL,
  `bitmap` varchar(255) DEFAULT NULL,
  `move_cost` int(11) DEFAULT NULL,
  `type` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `adventures` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `profile_id` int(11) DEFAULT NULL,
  `turn` int(11) NOT NULL,
  `x` int(11) NOT NULL,
  `y` int(11) NOT NULL,
  `map_id` varchar(255) NOT NULL,
  PRIMARY KEY (`id`),
  KEY `FK_mywwh2jkjws5a7ow1dy5r8o0n` (`map_id`),
  CONSTRAINT `FK_mywwh2jkjws5a7ow1dy5r8o0n` FOREIGN KEY (`map_id`) REFERENCES `adventure_maps` (`name`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `ai_chat_groups` (
  `id` varchar(255) NOT NULL,
  `response` varchar(255) NOT NULL,
  `robot_name` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`,`response`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `ai_chat_rules` (
  `criteria` varchar(255) NOT NULL,
  `effect` varchar(255) NOT NULL,
  `group_id` varchar(255) DEFAULT NULL,
  `probability` double NOT NULL,
  PRIMARY KEY (`criteria`,`effect`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `animation_bundles` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `data` longblob DEFAULT NULL,
  `hash` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `avatar_outfits` (
  `id` int(11) NOT NULL,
  `arm_back` int(11) DEFAULT NULL,
  `arm_front` int(11) DEFAULT NULL,
  `body` int(11) DEFAULT NULL,
  `cost_multiplier` double DEFAULT NULL,
  `description` varchar(255) DEFAULT NULL,
  `head` int(11) DEFAULT NULL,
  `image` varchar(255) DEFAULT NULL,
  `leg` int(11) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `type` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `avatar_types` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `filename` varchar(255) DEFAULT NULL,
  `part` varchar(255) DEFAULT NULL,
  `avatar_set` varchar(255) DEFAULT NULL,
  `type` varchar(255) DEFAULT NULL,
  `cost_multiplier` double DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `avatar_unlocks` (
  `avatar_type_id` int(11) NOT NULL,
  `profile_id` int(11) NOT NULL,
  PRIMARY KEY (`avatar_type_id`,`profile_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `avatars` (
  `profile_id` int(11) NOT NULL,
  `arm_back` int(11) DEFAULT NULL,
  `arm_front` int(11) DEFAULT NULL,
  `body` int(11) DEFAULT NULL,
  `head` int(11) DEFAULT NULL,
  `leg` int(11) DEFAULT NULL,
  PRIMARY KEY (`profile_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `bad_words` (
  `word` varchar(255) NOT NULL,
  `allowed` tinyint(1) NOT NULL DEFAULT 0,
  `hits` int(11) NOT NULL DEFAULT 0,
  PRIMARY KEY (`word`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `bans` (
  `profile_id` int(11) NOT NULL,
  `room` varchar(255) NOT NULL,
  `expires` datetime DEFAULT NULL,
  PRIMARY KEY (`profile_id`,`room`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `card_history` (
  `profile_id` int(11) NOT NULL,
  `card_id` bigint(20) NOT NULL,
  `date` datetime NOT NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (`profile_id`,`card_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `card_stats` (
  `card_id` bigint(20) NOT NULL,
  `created` datetime DEFAULT CURRENT_TIMESTAMP,
  `damage` bigint(20) DEFAULT NULL,
  `destroyed` bigint(20) DEFAULT NULL,
  `heal` bigint(20) DEFAULT NULL,
  `idol_kills` bigint(20) DEFAULT NULL,
  `played` bigint(20) DEFAULT NULL,
  `sacrificed` bigint(20) DEFAULT NULL,
  `total_games` bigint(20) DEFAULT NULL,
  `unit_kills` bigint(20) DEFAULT NULL,
  `wins` bigint(20) DEFAULT NULL,
  PRIMARY KEY (`card_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `card_types` (
  `id` smallint(6) NOT NULL AUTO_INCREMENT,
  `ac` int(11) NOT NULL,
  `animation_bundle_id` bigint(20) DEFAULT NULL,
  `animation_preview_image_id` bigint(20) DEFAULT NULL,
  `animation_preview_info` varchar(255) DEFAULT NULL,
  `ap` int(11) NOT NULL,
  `public` tinyint(1) DEFAULT NULL,
  `card_image_id` bigint(20) DEFAULT NULL,
  `cost_decay` int(11) DEFAULT NULL,
  `cost_energy` int(11) DEFAULT NULL,
  `cost_growth` int(11) DEFAULT NULL,
  `cost_order` int(11) DEFAULT NULL,
  `flavor` varchar(255) DEFAULT NULL,
  `hp` int(11) NOT NULL,
  `kind` varchar(255) DEFAULT NULL,
  `limited_weight` float DEFAULT NULL,
  `name` varchar(255) NOT NULL,
  `rarity` int(11) NOT NULL,
  `rules` varchar(255) DEFAULT NULL,
  `set` int(11) DEFAULT NULL,
  `type` varchar(255) DEFAULT NULL,
  `tags` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `cards` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `level` tinyint(4) NOT NULL,
  `owner_id` int(11) NOT NULL,
  `tradable` tinyint(1) NOT NULL,
  `type_id` smallint(6) NOT NULL,
  PRIMARY KEY (`id`),
  KEY `FK_o1037ylg5v4lvfimwtugrdmjh` (`type_id`),
  CONSTRAINT `FK_o1037ylg5v4lvfimwtugrdmjh` FOREIGN KEY (`type_id`) REFERENCES `card_types` (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `custom_deck_cards` (
  `card_id` bigint(20) NOT NULL,
  `custom_deck_id` bigint(20) NOT NULL,
  PRIMARY KEY (`card_id`,`custom_deck_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `custom_decks` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `date` datetime DEFAULT CURRENT_TIMESTAMP,
  `name` varchar(255) NOT NULL,
  `profile_id` int(11) DEFAULT NULL,
  `resources` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `custom_game` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `bet` varchar(255) DEFAULT NULL,
  `choose_deck_p1` tinyint(1) DEFAULT NULL,
  `choose_deck_p2` tinyint(1) DEFAULT NULL,
  `choose_difficulty` tinyint(1) DEFAULT NULL,
  `code` varchar(255) DEFAULT NULL,
  `compile_success` tinyint(1) DEFAULT NULL,
  `deck_p1` varchar(255) DEFAULT NULL,
  `deck_p2` varchar(255) DEFAULT NULL,
  `description_p1` varchar(255) DEFAULT NULL,
  `description_p2` varchar(255) DEFAULT NULL,
  `flavor` varchar(255) DEFAULT NULL,
  `is_campaign` tinyint(1) DEFAULT NULL,
  `is_public` tinyint(1) DEFAULT NULL,
  `is_puzzle` tinyint(1) DEFAULT NULL,
  `single_player` tinyint(1) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `profile_id` int(11) DEFAULT NULL,
  `profile_name` varchar(255) DEFAULT NULL,
  `timer` varchar(255) DEFAULT NULL,
  `total_rates` int(11) DEFAULT NULL,
  `total_rating` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `custom_games_won` (
  `custom_game_id` int(11) NOT NULL,
  `profile_id` int(11) NOT NULL,
  PRIMARY KEY (`custom_game_id`,`profile_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `deck_cards` (
  `card_id` bigint(20) NOT NULL,
  `deck_id` bigint(20) NOT NULL,
  PRIMARY KEY (`card_id`,`deck_id`),
  KEY `FK_j2h7fo3kg3o70vti4yyl7grac` (`card_id`),
  KEY `FK_40hg40fcg9ha0slijckxtc987` (`deck_id`),
  CONSTRAINT `FK_40hg40fcg9ha0slijckxtc987` FOREIGN KEY (`deck_id`) REFERENCES `decks` (`id`),
  CONSTRAINT `FK_j2h7fo3kg3o70vti4yyl7grac` FOREIGN KEY (`card_id`) REFERENCES `cards` (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `decks` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `description` varchar(255) DEFAULT NULL,
  `metadata` varchar(255) DEFAULT NULL,
  `name` varchar(255) NOT NULL,
  `owner_id` int(11) DEFAULT NULL,
  `resources` varchar(255) DEFAULT NULL,
  `updated` datetime DEFAULT CURRENT_TIMESTAMP,
  `valid` tinyint(1) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `game_player_stats` (
  `game_id` bigint(20) NOT NULL,
  `profile_id` int(11) NOT NULL,
  `dealt_idol_damage` smallint(6) DEFAULT NULL,
  `dealt_unit_damage` smallint(6) DEFAULT NULL,
  `deck_id` bigint(20) DEFAULT NULL,
  `enchantments_played` smallint(6) DEFAULT NULL,
  `most_damage_unit_id` bigint(20) DEFAULT NULL,
  `most_damage_unit` smallint(6) DEFAULT NULL,
  `resource_types` varchar(255) DEFAULT NULL,
  `scrolls_drawn` smallint(6) DEFAULT NULL,
  `spells_played` smallint(6) DEFAULT NULL,
  `surrender_state` varchar(255) DEFAULT NULL,
  `time_ms` int(11) DEFAULT NULL,
  `units_played` smallint(6) DEFAULT NULL,
  `win` tinyint(1) NOT NULL,
  PRIMARY KEY (`game_id`,`profile_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `game_rating` (
  `game_id` bigint(20) NOT NULL,
  `profile_id` int(11) NOT NULL,
  `rating` tinyint(4) NOT NULL,
  `timestamp` datetime DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (`game_id`,`profile_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `game_replay` (
  `game_id` bigint(20) NOT NULL,
  `black_profile_name` varchar(255) DEFAULT NULL,
  `black_rating` int(11) DEFAULT NULL,
  `black_resources` varchar(255) DEFAULT NULL,
  `date` datetime DEFAULT NULL,
  `game_type` varchar(255) DEFAULT NULL,
  `round` int(11) NOT NULL,
  `server_id` varchar(255) DEFAULT NULL,
  `spectate_permission` varchar(255) DEFAULT NULL,
  `title` varchar(255) DEFAULT NULL,
  `white_profile_name` varchar(255) DEFAULT NULL,
  `white_rating` int(11) DEFAULT NULL,
  `white_resources` varchar(255) DEFAULT NULL,
  `white_winner` tinyint(1) DEFAULT NULL,
  PRIMARY KEY (`game_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `game_stats` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `black_profile_id` int(11) DEFAULT NULL,
  `custom_game_id` int(11) DEFAULT NULL,
  `game_type` varchar(255) DEFAULT NULL,
  `server_id` varchar(255) DEFAULT NULL,
  `ts` datetime DEFAULT NULL,
  `white_profile_id` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `gift_codes` (
  `code` varchar(255) NOT NULL,
  `claimed` datetime DEFAULT NULL,
  `description` varchar(255) DEFAULT NULL,
  `item_type` varchar(255) DEFAULT NULL,
  `profile_id` int(11) DEFAULT NULL,
  `ref_id` bigint(20) DEFAULT NULL,
  PRIMARY KEY (`code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `gold_rewards` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `amount` int(11) NOT NULL,
  `game_id` bigint(20) DEFAULT NULL,
  `profile_id` int(11) DEFAULT NULL,
  `ts` datetime DEFAULT NULL,
  `type` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `hints` (
  `id` smallint(6) NOT NULL AUTO_INCREMENT,
  `hint` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `idol_setups` (
  `profile_id` int(11) NOT NULL,
  `idol1` smallint(6) DEFAULT NULL,
  `idol2` smallint(6) DEFAULT NULL,
  `idol3` smallint(6) DEFAULT NULL,
  `idol4` smallint(6) DEFAULT NULL,
  `idol5` smallint(6) DEFAULT NULL,
  `type` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`profile_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `idol_types` (
  `id` smallint(6) NOT NULL AUTO_INCREMENT,
  `cost_multiplier` double DEFAULT NULL,
  `filename` varchar(255) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `type` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `idol_unlocks` (
  `idol_type_id` smallint(6) NOT NULL,
  `profile_id` int(11) NOT NULL,
  PRIMARY KEY (`idol_type_id`,`profile_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `images` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `data` longblob DEFAULT NULL,
  `hash` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `jobs` (
  `id` varchar(255) NOT NULL,
  `interval_seconds` int(11) DEFAULT NULL,
  `next_update` datetime DEFAULT NULL,
  `state` int(11) DEFAULT NULL,
  `trigger_count` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `lab_entries` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `claimed` tinyint(1) NOT NULL,
  `custom_deck_id` bigint(20) DEFAULT NULL,
  `losses` int(11) DEFAULT NULL,
  `profile_id` int(11) DEFAULT NULL,
  `state` varchar(255) DEFAULT NULL,
  `wins` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `limited` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `claimed` tinyint(1) NOT NULL,
  `games_left` tinyint(4) DEFAULT NULL,
  `profile_id` int(11) DEFAULT NULL,
  `seed` bigint(20) DEFAULT NULL,
  `wins` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `limited_collection` (
  `card_id` bigint(20) NOT NULL,
  `limited_id` bigint(20) NOT NULL,
  PRIMARY KEY (`card_id`,`limited_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `limited_deck` (
  `limited_id` bigint(20) NOT NULL,
  `metadata` varchar(255) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `resources` varchar(255) DEFAULT NULL,
  `updated` datetime DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (`limited_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `limited_deck_card` (
  `card_id` bigint(20) NOT NULL,
  `limited_id` bigint(20) NOT NULL,
  PRIMARY KEY (`card_id`,`limited_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `login_log` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `date` datetime DEFAULT NULL,
  `profile_id` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `marketplace_offers` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `expires_at` datetime DEFAULT NULL,
  `price` int(11) NOT NULL,
  `seller_id` int(11) NOT NULL,
  `card_id` bigint(20) NOT NULL,
  PRIMARY KEY (`id`),
  KEY `FK_8je6drditseatrvyvmvph921v` (`card_id`),
  CONSTRAINT `FK_8je6drditseatrvyvmvph921v` FOREIGN KEY (`card_id`) REFERENCES `cards` (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `marketplace_transactions` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `buyer_id` int(11) NOT NULL,
  `card_id` bigint(20) NOT NULL,
  `claimed` tinyint(1) DEFAULT NULL,
  `fee` int(11) NOT NULL,
  `card_level` tinyint(4) NOT NULL,
  `sell_price` int(11) NOT NULL,
  `seller_id` int(11) NOT NULL,
  `sold_at` datetime NOT NULL,
  `card_type_id` smallint(6) NOT NULL,
  PRIMARY KEY (`id`),
  KEY `FK_adqdr4pt16rkvwcsec96sk6la` (`card_type_id`),
  CONSTRAINT `FK_adqdr4pt16rkvwcsec96sk6la` FOREIGN KEY (`card_type_id`) REFERENCES `card_types` (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `messages` (
  `profile_id` int(11) NOT NULL,
  `type` varchar(255) NOT NULL,
  PRIMARY KEY (`profile_id`,`type`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `mod_log` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `cmd` varchar(255) DEFAULT NULL,
  `date` datetime DEFAULT NULL,
  `profile_id` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `mutes` (
  `profile_id` int(11) NOT NULL,
  `expires` datetime DEFAULT NULL,
  `restricted` tinyint(1) DEFAULT NULL,
  PRIMARY KEY (`profile_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `profile_data` (
  `profile_id` int(11) NOT NULL,
  `accept_challenges` tinyint(1) DEFAULT NULL,
  `accept_trades` tinyint(1) DEFAULT NULL,
  `alpha_ranked` float DEFAULT NULL,
  `gold` int(11) NOT NULL,
  `real_quick` int(11) DEFAULT NULL,
  `real_ranked` int(11) DEFAULT NULL,
  `spectate_permission` varchar(255) DEFAULT NULL,
  `starter_deck_version` tinyint(4) DEFAULT NULL,
  PRIMARY KEY (`profile_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `profiles` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `admin_role` varchar(255) DEFAULT NULL,
  `created` datetime DEFAULT NULL,
  `login_date` datetime DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `user_uuid` varchar(255) DEFAULT NULL,
  `uuid` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `reports` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `reason` varchar(255) DEFAULT NULL,
  `reported_id` int(11) DEFAULT NULL,
  `reporter_id` int(11) DEFAULT NULL,
  `ts` datetime DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `rule_descs` (
  `name` varchar(255) NOT NULL,
  `description` varchar(255) DEFAULT NULL,
  `displayName` varchar(255) DEFAULT NULL,
  `isPassive` tinyint(1) NOT NULL,
  PRIMARY KEY (`name`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `server_games` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `additional_code` varchar(255) DEFAULT NULL,
  `deck1` varchar(255) DEFAULT NULL,
  `deck2` varchar(255) DEFAULT NULL,
  `game_type` varchar(255) DEFAULT NULL,
  `profile1` int(11) DEFAULT NULL,
  `profile2` int(11) DEFAULT NULL,
  `server_id` varchar(255) DEFAULT NULL,
  `setup_pipe_id` int(11) DEFAULT NULL,
  `ts` datetime DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `server_profiles` (
  `online_state` varchar(255) NOT NULL,
  `profile_name` varchar(255) NOT NULL,
  `server_id` varchar(255) NOT NULL,
  `game_id` bigint(20) DEFAULT NULL,
  PRIMARY KEY (`online_state`,`profile_name`,`server_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `servers` (
  `id` varchar(255) NOT NULL,
  `average_load` double DEFAULT NULL,
  `cluster` varchar(255) DEFAULT NULL,
  `connection_count` int(11) DEFAULT NULL,
  `ip` varchar(255) DEFAULT NULL,
  `last_update` datetime DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `port` int(11) NOT NULL,
  `roles` varchar(255) DEFAULT NULL,
  `version` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `setup_pipes` (
  `id` int(11) NOT NULL,
  `code` varchar(255) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `store_bundles` (
  `id` bigint(20) NOT NULL,
  `part_id` bigint(20) NOT NULL,
  `item_type` varchar(255) DEFAULT NULL,
  `ref_id` bigint(20) DEFAULT NULL,
  PRIMARY KEY (`id`,`part_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `store_item_types` (
  `id` varchar(255) NOT NULL,
  `description` varchar(255) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `store_items` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `cost_gold` int(11) DEFAULT NULL,
  `expires` datetime DEFAULT NULL,
  `profile_id` int(11) DEFAULT NULL,
  `ref_id` bigint(20) DEFAULT NULL,
  `item_type` varchar(255) NOT NULL,
  PRIMARY KEY (`id`),
  KEY `FK_rqqnf1assjr79av6vww80h53c` (`item_type`),
  CONSTRAINT `FK_rqqnf1assjr79av6vww80h53c` FOREIGN KEY (`item_type`) REFERENCES `store_item_types` (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `store_items_purchases` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `item_id` bigint(20) DEFAULT NULL,
  `profile_id` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `string_map` (
  `key` varchar(255) NOT NULL,
  `value` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`key`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `tower_daily` (
  `id` int(11) NOT NULL AUTO_INCREMENT,
  `code` varchar(255) DEFAULT NULL,
  `date_used` datetime DEFAULT NULL,
  `description` varchar(255) DEFAULT NULL,
  `difficulty` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `tower_levels` (
  `id` int(11) NOT NULL,
  `deck_name` varchar(255) DEFAULT NULL,
  `description` varchar(255) DEFAULT NULL,
  `flavour` varchar(255) DEFAULT NULL,
  `levelDifficulty` varchar(255) DEFAULT NULL,
  `name` varchar(255) DEFAULT NULL,
  `setup_pipe_id` int(11) DEFAULT NULL,
  `sort_id` float DEFAULT NULL,
  `type` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `tower_unlocks` (
  `level_id` int(11) NOT NULL,
  `profile_id` int(11) NOT NULL,
  PRIMARY KEY (`level_id`,`profile_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `vars` (
  `key` varchar(255) NOT NULL,
  `value` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`key`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `weekly_winners` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `profile_id` int(11) DEFAULT NULL,
  `win_type` varchar(255) DEFAULT NULL,
  `week` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `whisper` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `from_profile_id` int(11) DEFAULT NULL,
  `sent` datetime DEFAULT NULL,
  `text` varchar(255) DEFAULT NULL,
  `to_profile_id` int(11) DEFAULT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
-- Friend requests, friendships (a row each way) and blocks (one way), kept by the database
-- repositories of platform.service.friend; users are the profiles' user_uuid.
CREATE TABLE `friend_requests` (
  `id` bigint(20) NOT NULL AUTO_INCREMENT,
  `requesting_user_id` varchar(255) NOT NULL,
  `target_user_id` varchar(255) NOT NULL,
  `status` varchar(255) NOT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `friends` (
  `owner_id` varchar(255) NOT NULL,
  `friend_id` varchar(255) NOT NULL,
  PRIMARY KEY (`owner_id`,`friend_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
CREATE TABLE `blocks` (
  `owner_id` varchar(255) NOT NULL,
  `blocked_id` varchar(255) NOT NULL,
  PRIMARY KEY (`owner_id`,`blocked_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_unicode_ci;
SET FOREIGN_KEY_CHECKS=1;
