-- Seed data for the database "scrolls", loaded after schema.sql.

-- This node (platform.Config.nodeId() defaults to "1"), taking every kind of message.
INSERT INTO servers (id, name, roles, cluster, ip, port, connection_count, average_load, last_update, version) VALUES
('1', 'local', 'LOOKUP,LOBBY,GAME', 'local', '127.0.0.1', 8081, 0, 0, NOW(), '2.0.1');

-- Every key Vars, VarsService, LabEntryInfo and WeeklyWinnerService read (a missing key throws).
INSERT INTO vars (`key`, value) VALUES
('only_moderators', 'false'), ('ai_use_experimental', '0'), ('start_gold', '100'), ('starter_deck_version', '1'),
('player_ensure_all_cards', 'false'), ('logging_enabled', 'true'), ('news', ''),
('reward_win_easy', '1'), ('reward_win_medium', '1.5'), ('reward_win_hard', '2'), ('reward_win_multi', '2.5'),
('reward_loss_easy', '0.5'), ('reward_loss_medium', '0.75'), ('reward_loss_hard', '1'), ('reward_loss_multi', '1.25'),
('reward_time_const_multiplier', '10'), ('reward_time_rand_multiplier', '4'),
('reward_target_ideal_match_seconds', '600'), ('reward_target_long_match_seconds', '1800'),
('reward_min_time_for_completion_seconds', '120'), ('reward_match_completion', '10'),
('reward_idol_ai', '2'), ('reward_idol_multi', '5'), ('reward_multiplier_all', '1'), ('reward_per_lab_win', '10'),
('reward_daily_easy', '50'), ('reward_daily_medium', '100'), ('reward_daily_hard', '200'),
('card_face_up_latest_set', 'false'), ('card_face_up_refresh_days', '7'), ('latest_set', '1'),
('store_idol_price_gold', '1000'), ('store_outfit_price_gold', '1000'), ('store_outfit_refresh_days', '7'),
('store_avatarpart_refresh_days', '7'), ('store_avatarpart_price_gold', '250'),
('weekly_day', '1'), ('weekly_hour', '20'), ('weekly_first_reward', '1000'), ('weekly_second_reward', '500'),
('weekly_third_reward', '250'), ('weekly_most_wins_reward', '500'), ('gold_transfer_fee', '0.05'),
('marketplace_offers_per_profile', '20'), ('limited_rare_probability', '0.1'), ('limited_uncommon_probability', '0.3'),
('season_weeks', '4'), ('season_next', MOD(WEEKOFYEAR(NOW()) + 3, 52) + 1), ('lab_remove_after_num_losses', '3');

-- Rows of the job threads (JobThread throws when its row is missing); a null next_update runs at once.
INSERT INTO jobs (id, interval_seconds, next_update, trigger_count, state) VALUES
('moderator_service', 300, NULL, 0, 0), ('weekly_winners', 60, NULL, 0, 0),
('daily_trial', 86400, NULL, 0, 0), ('tower_generation', 3600, NULL, 0, 0);

-- Card types: for each resource 11 creatures, 2 structures, 2 spells and 2 enchantments (ids 1-68),
-- then the tokens CardTypeCache looks up by name (not public). `rules` holds rule class names.
INSERT INTO card_types (id, name, kind, rules, rarity, ap, ac, hp, cost_growth, cost_order, cost_energy, cost_decay,
  type, tags, `set`, limited_weight, `public`) VALUES
(1,'Growth Recruit','CREATURE','Move,AttackForward',0,1,1,2,1,0,0,0,'','',1,1,1),
(2,'Growth Scout','CREATURE','Move,AttackForward,Haste',0,1,1,2,2,0,0,0,'','',1,1,1),
(3,'Growth Warrior','CREATURE','Move,AttackForward',0,2,2,3,2,0,0,0,'','',1,1,1),
(4,'Growth Archer','CREATURE','Move,AttackForwardRanged',0,2,2,2,3,0,0,0,'','',1,1,1),
(5,'Growth Guard','CREATURE','Move,AttackForward,ArmorModifier(1)',1,1,2,5,3,0,0,0,'','',1,1,1),
(6,'Growth Thornback','CREATURE','Move,AttackForward,Spiky(1)',1,2,3,4,3,0,0,0,'','',1,1,1),
(7,'Growth Flyer','CREATURE','Flying,AttackForward',1,3,2,3,4,0,0,0,'','',1,1,1),
(8,'Growth Mender','CREATURE','Move,AttackForward,HealSelf',1,2,2,5,4,0,0,0,'','',1,1,1),
(9,'Growth Brute','CREATURE','Move,AttackForward',2,4,3,5,5,0,0,0,'','',1,1,1),
(10,'Growth Champion','CREATURE','Move,AttackForward,ArmorModifier(1)',2,5,3,6,6,0,0,0,'','',1,1,1),
(11,'Growth Titan','CREATURE','Move,AttackForward',2,6,4,8,7,0,0,0,'','',1,1,1),
(12,'Growth Wall','STRUCTURE','',0,0,0,6,2,0,0,0,'','',1,1,1),
(13,'Growth Tower','STRUCTURE','AttackForward',1,2,2,4,3,0,0,0,'','',1,1,1),
(14,'Growth Spark','SPELL','Spark',0,0,0,0,1,0,0,0,'','',1,1,1),
(15,'Growth Strike','SPELL','Kabonk',1,0,0,0,2,0,0,0,'','',1,1,1),
(16,'Growth Blessing','ENCHANTMENT','HpEnch(2)',0,0,0,0,1,0,0,0,'','',1,1,1),
(17,'Growth Renewal','ENCHANTMENT','Regeneration(1)',2,0,0,0,2,0,0,0,'','',1,1,1),
(18,'Order Recruit','CREATURE','Move,AttackForward',0,1,1,2,0,1,0,0,'','',1,1,1),
(19,'Order Scout','CREATURE','Move,AttackForward,Haste',0,1,1,2,0,2,0,0,'','',1,1,1),
(20,'Order Warrior','CREATURE','Move,AttackForward',0,2,2,3,0,2,0,0,'','',1,1,1),
(21,'Order Archer','CREATURE','Move,AttackForwardRanged',0,2,2,2,0,3,0,0,'','',1,1,1),
(22,'Order Guard','CREATURE','Move,AttackForward,ArmorModifier(1)',1,1,2,5,0,3,0,0,'','',1,1,1),
(23,'Order Thornback','CREATURE','Move,AttackForward,Spiky(1)',1,2,3,4,0,3,0,0,'','',1,1,1),
(24,'Order Flyer','CREATURE','Flying,AttackForward',1,3,2,3,0,4,0,0,'','',1,1,1),
(25,'Order Mender','CREATURE','Move,AttackForward,HealSelf',1,2,2,5,0,4,0,0,'','',1,1,1),
(26,'Order Brute','CREATURE','Move,AttackForward',2,4,3,5,0,5,0,0,'','',1,1,1),
(27,'Order Champion','CREATURE','Move,AttackForward,ArmorModifier(1)',2,5,3,6,0,6,0,0,'','',1,1,1),
(28,'Order Titan','CREATURE','Move,AttackForward',2,6,4,8,0,7,0,0,'','',1,1,1),
(29,'Order Wall','STRUCTURE','',0,0,0,6,0,2,0,0,'','',1,1,1),
(30,'Order Tower','STRUCTURE','AttackForward',1,2,2,4,0,3,0,0,'','',1,1,1),
(31,'Order Spark','SPELL','Spark',0,0,0,0,0,1,0,0,'','',1,1,1),
(32,'Order Strike','SPELL','Kabonk',1,0,0,0,0,2,0,0,'','',1,1,1),
(33,'Order Blessing','ENCHANTMENT','HpEnch(2)',0,0,0,0,0,1,0,0,'','',1,1,1),
(34,'Order Plating','ENCHANTMENT','PlateArmor',2,0,0,0,0,2,0,0,'','',1,1,1),
(35,'Energy Recruit','CREATURE','Move,AttackForward',0,1,1,2,0,0,1,0,'','',1,1,1),
(36,'Energy Scout','CREATURE','Move,AttackForward,Haste',0,1,1,2,0,0,2,0,'','',1,1,1),
(37,'Energy Warrior','CREATURE','Move,AttackForward',0,2,2,3,0,0,2,0,'','',1,1,1),
(38,'Energy Archer','CREATURE','Move,AttackForwardRanged',0,2,2,2,0,0,3,0,'','',1,1,1),
(39,'Energy Guard','CREATURE','Move,AttackForward,ArmorModifier(1)',1,1,2,5,0,0,3,0,'','',1,1,1),
(40,'Energy Thornback','CREATURE','Move,AttackForward,Spiky(1)',1,2,3,4,0,0,3,0,'','',1,1,1),
(41,'Energy Flyer','CREATURE','Flying,AttackForward',1,3,2,3,0,0,4,0,'','',1,1,1),
(42,'Energy Mender','CREATURE','Move,AttackForward,HealSelf',1,2,2,5,0,0,4,0,'','',1,1,1),
(43,'Energy Brute','CREATURE','Move,AttackForward',2,4,3,5,0,0,5,0,'','',1,1,1),
(44,'Energy Champion','CREATURE','Move,AttackForward,ArmorModifier(1)',2,5,3,6,0,0,6,0,'','',1,1,1),
(45,'Energy Titan','CREATURE','Move,AttackForward',2,6,4,8,0,0,7,0,'','',1,1,1),
(46,'Energy Wall','STRUCTURE','',0,0,0,6,0,0,2,0,'','',1,1,1),
(47,'Energy Tower','STRUCTURE','AttackForward',1,2,2,4,0,0,3,0,'','',1,1,1),
(48,'Energy Spark','SPELL','Spark',0,0,0,0,0,0,1,0,'','',1,1,1),
(49,'Energy Strike','SPELL','Burn',1,0,0,0,0,0,2,0,'','',1,1,1),
(50,'Energy Blessing','ENCHANTMENT','HpEnch(2)',0,0,0,0,0,0,1,0,'','',1,1,1),
(51,'Energy Crown','ENCHANTMENT','CrownOfStrength',2,0,0,0,0,0,2,0,'','',1,1,1),
(52,'Decay Recruit','CREATURE','Move,AttackForward',0,1,1,2,0,0,0,1,'','',1,1,1),
(53,'Decay Scout','CREATURE','Move,AttackForward,Haste',0,1,1,2,0,0,0,2,'','',1,1,1),
(54,'Decay Warrior','CREATURE','Move,AttackForward',0,2,2,3,0,0,0,2,'','',1,1,1),
(55,'Decay Archer','CREATURE','Move,AttackForwardRanged',0,2,2,2,0,0,0,3,'','',1,1,1),
(56,'Decay Guard','CREATURE','Move,AttackForward,ArmorModifier(1)',1,1,2,5,0,0,0,3,'','',1,1,1),
(57,'Decay Thornback','CREATURE','Move,AttackForward,Spiky(1)',1,2,3,4,0,0,0,3,'','',1,1,1),
(58,'Decay Flyer','CREATURE','Flying,AttackForward',1,3,2,3,0,0,0,4,'','',1,1,1),
(59,'Decay Mender','CREATURE','Move,AttackForward,HealSelf',1,2,2,5,0,0,0,4,'','',1,1,1),
(60,'Decay Brute','CREATURE','Move,AttackForward',2,4,3,5,0,0,0,5,'','',1,1,1),
(61,'Decay Champion','CREATURE','Move,AttackForward,ArmorModifier(1)',2,5,3,6,0,0,0,6,'','',1,1,1),
(62,'Decay Titan','CREATURE','Move,AttackForward',2,6,4,8,0,0,0,7,'','',1,1,1),
(63,'Decay Wall','STRUCTURE','',0,0,0,6,0,0,0,2,'','',1,1,1),
(64,'Decay Tower','STRUCTURE','AttackForward',1,2,2,4,0,0,0,3,'','',1,1,1),
(65,'Decay Spark','SPELL','Spark',0,0,0,0,0,0,0,1,'','',1,1,1),
(66,'Decay Strike','SPELL','Darkstrike',1,0,0,0,0,0,0,2,'','',1,1,1),
(67,'Decay Blessing','ENCHANTMENT','HpEnch(2)',0,0,0,0,0,0,0,1,'','',1,1,1),
(68,'Decay Languor','ENCHANTMENT','Languid',2,0,0,0,0,0,0,2,'','',1,1,1),
(69,'Beast Rat','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(70,'Gun Automaton','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(71,'Husk','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(72,'Illthorn','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(73,'Mangy Rat','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(74,'Mire Shambler','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(75,'Monstrosity','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(76,'Owl','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(77,'Ragged Wolf','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(78,'Sister of the Owl','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(79,'Bunny','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(80,'Revenant','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(81,'Nog','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(82,'Lockling Brood','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(83,'Echomaton','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0),
(84,'Scout Automaton','CREATURE','Move,AttackForward',0,1,2,2,0,0,0,0,'','',1,1,0);

-- A description for every rule named above (card type serialization fails without one).
INSERT INTO rule_descs (name, displayName, description, isPassive) VALUES
('Move', 'Move', '', 0),
('Flying', 'Flying', '${NAME} can move to any empty tile on its side; a longer move adds 1 to its ${CD}.', 0),
('AttackForward', 'Attack', '', 0),
('AttackForwardRanged', 'Ranged', '${NAME} deals ranged damage.', 0),
('Haste', 'Haste', '${NAME} can attack the turn it is played.', 0),
('ArmorModifier', 'Armor', 'Armor ${AMOUNT}: damage dealt to ${NAME} is reduced by ${AMOUNT}.', 0),
('Spiky', 'Spiky', 'Spiky ${AMOUNT}: units that attack ${NAME} in melee take ${AMOUNT} damage.', 0),
('HealSelf', 'Heal', '${NAME} heals 1 ${HP} at the beginning of each turn.', 0),
('Spark', 'Spark', 'Deal 2 magic damage to target unit.', 0),
('Kabonk', 'Jolt', 'Deal 1 magic damage to target unit and draw a scroll.', 0),
('Burn', 'Burn', 'Deal 3 magic damage to target unit. If it is destroyed, draw a scroll.', 0),
('Darkstrike', 'Darkstrike', 'Deal 2 magic damage to target unit. If it is destroyed, increase your ${DECAY} by 1.', 0),
('HpEnch', 'Vigor', 'Enchanted unit gets ${AMOUNT} ${HP}.', 0),
('Regeneration', 'Regeneration', 'Enchanted unit heals ${AMOUNT} ${HP} at the beginning of each turn.', 0),
('PlateArmor', 'Plate Armor', 'Enchanted unit gets +2 ${HP} and Armor 1.', 0),
('CrownOfStrength', 'Crown of Strength', 'Enchanted unit gets +1 ${AP} and +2 ${HP} and becomes a Knight.', 0),
('Languid', 'Languid', 'Enchanted unit gets -2 ${AP}. Draw a scroll.', 0);

-- The default idol type (IdolTypeEntity.getDefaultId() is 1).
INSERT INTO idol_types (id, name, type, filename, cost_multiplier) VALUES (1, 'Default', 'COMMON', 'idol_default', 1);

-- One common part of each kind per avatar set; each back arm's file name with "back" made "front"
-- names its front arm (AvatarEntity.findOrCreate).
INSERT INTO avatar_types (id, type, part, filename, avatar_set, cost_multiplier) VALUES
(1, 'COMMON', 'HEAD', 'male_1_head', 'MALE_1', 1), (2, 'COMMON', 'BODY', 'male_1_body', 'MALE_1', 1),
(3, 'COMMON', 'LEG', 'male_1_leg', 'MALE_1', 1), (4, 'COMMON', 'ARM_BACK', 'male_1_arm_back', 'MALE_1', 1),
(5, 'COMMON', 'ARM_FRONT', 'male_1_arm_front', 'MALE_1', 1), (6, 'COMMON', 'HEAD', 'female_1_head', 'FEMALE_1', 1),
(7, 'COMMON', 'BODY', 'female_1_body', 'FEMALE_1', 1), (8, 'COMMON', 'LEG', 'female_1_leg', 'FEMALE_1', 1),
(9, 'COMMON', 'ARM_BACK', 'female_1_arm_back', 'FEMALE_1', 1), (10, 'COMMON', 'ARM_FRONT', 'female_1_arm_front', 'FEMALE_1', 1);

-- Every achievement type Achievements refers to (its class initializer throws on a missing id).
-- Groups 34-36 are the ones winAgainstResource counts.
INSERT INTO achievement_types (id, name, gold_reward, `group`, sort_id, part_type) VALUES
(1,'Win 1 match',50,NULL,1,NULL),
(2,'Win 5 matches',50,NULL,2,NULL),
(3,'Win 10 matches',50,NULL,3,NULL),
(4,'Win 20 matches',50,NULL,4,NULL),
(5,'Win 50 matches',50,NULL,5,NULL),
(6,'Win 100 matches',50,NULL,6,NULL),
(11,'Complete the tutorial',50,NULL,11,NULL),
(12,'Save a deck',50,NULL,12,NULL),
(13,'Save a limited deck',50,NULL,13,NULL),
(14,'Complete a trade',50,NULL,14,NULL),
(15,'Save an avatar',50,NULL,15,NULL),
(16,'Complete 1 trial',50,NULL,16,NULL),
(17,'Complete 5 trials',50,NULL,17,NULL),
(18,'Complete 10 trials',50,NULL,18,NULL),
(19,'Complete 20 trials',50,NULL,19,NULL),
(22,'Play a ranked match',50,NULL,22,NULL),
(23,'Win 1 ranked match',50,NULL,23,NULL),
(24,'Win 10 ranked matches',50,NULL,24,NULL),
(25,'Win 20 ranked matches',50,NULL,25,NULL),
(26,'Win 50 ranked matches',50,NULL,26,NULL),
(27,'Win 100 ranked matches',50,NULL,27,NULL),
(28,'Win 200 ranked matches',50,NULL,28,NULL),
(29,'Buy a face-down scroll',50,NULL,29,NULL),
(30,'Buy a scroll pack',50,NULL,30,NULL),
(31,'Buy a resource scroll',50,NULL,31,NULL),
(32,'Buy a face-up scroll',50,NULL,32,NULL),
(34,'Buy an avatar',50,NULL,34,NULL),
(35,'Upgrade a scroll to tier 1',50,NULL,35,NULL),
(36,'Upgrade a scroll to tier 2',50,NULL,36,NULL),
(38,'Own 60 unique scrolls',50,NULL,38,NULL),
(39,'Own 120 unique scrolls',50,NULL,39,NULL),
(40,'Own 180 unique scrolls',50,NULL,40,NULL),
(41,'Own 240 unique scrolls',50,NULL,41,NULL),
(42,'Reach rating 1500',50,NULL,42,NULL),
(43,'Reach rating 1600',50,NULL,43,NULL),
(44,'Reach rating 1700',50,NULL,44,NULL),
(45,'Reach rating 1800',50,NULL,45,NULL),
(46,'Reach rating 1900',50,NULL,46,NULL),
(47,'Reach rating 2000',50,NULL,47,NULL),
(48,'Reach rank 10000',50,NULL,48,NULL),
(49,'Reach rank 5000',50,NULL,49,NULL),
(50,'Reach rank 2000',50,NULL,50,NULL),
(51,'Reach rank 1000',50,NULL,51,NULL),
(52,'Reach rank 500',50,NULL,52,NULL),
(53,'Reach rank 100',50,NULL,53,NULL),
(54,'Reach rank 50',50,NULL,54,NULL),
(55,'Reach rank 10',50,NULL,55,NULL),
(56,'Reach rank 1',50,NULL,56,NULL),
(58,'Win 1 limited match',50,NULL,58,NULL),
(59,'Win 2 limited matches',50,NULL,59,NULL),
(60,'Win 3 limited matches',50,NULL,60,NULL),
(61,'Win 4 limited matches',50,NULL,61,NULL),
(62,'Win 5 limited matches',50,NULL,62,NULL),
(63,'Deal 10 damage to an idol',50,NULL,63,'EASY_AI'),
(64,'Win by destroying 5 idols',50,NULL,64,'EASY_AI'),
(65,'Have six Bunnies',50,NULL,65,'EASY_AI'),
(67,'Say glhf',50,NULL,67,NULL),
(68,'Say gg',50,NULL,68,NULL),
(69,'Spectate a match',50,NULL,69,NULL),
(70,'Have 5 spectators',50,NULL,70,NULL),
(71,'Win with one resource',50,NULL,71,NULL),
(72,'Win with several resources',50,NULL,72,NULL),
(73,'Have 10 resources',50,NULL,73,NULL),
(74,'Win with at most 5 resources',50,NULL,74,NULL),
(76,'Win a multiplayer match within 20 turns',50,NULL,76,NULL),
(77,'Win using less than 10 seconds per turn',50,NULL,77,'EASY_AI'),
(79,'Win after losing 2 idols',50,NULL,79,NULL),
(82,'Deal 10 damage to an idol',50,NULL,82,'HARD_AI'),
(83,'Deal 10 damage to an idol',50,NULL,83,'MP_QUICK_RANKED'),
(84,'Win by destroying 5 idols',50,NULL,84,'HARD_AI'),
(85,'Win by destroying 5 idols',50,NULL,85,'MP_QUICK_RANKED'),
(86,'Have six Bunnies',50,NULL,86,'HARD_AI'),
(87,'Have six Bunnies',50,NULL,87,'MP_QUICK_RANKED'),
(88,'Have 10 spectators',50,NULL,88,NULL),
(89,'Have 20 spectators',50,NULL,89,NULL),
(90,'Have 15 resources',50,NULL,90,NULL),
(91,'Have 20 resources',50,NULL,91,NULL),
(92,'Win a multiplayer match within 15 turns',50,NULL,92,NULL),
(93,'Win a multiplayer match within 10 turns',50,NULL,93,NULL),
(94,'Win using less than 10 seconds per turn',50,NULL,94,'HARD_AI'),
(95,'Win using less than 10 seconds per turn',50,NULL,95,'MP_QUICK_RANKED'),
(96,'Beat the Order Starter deck 1 time',50,35,96,NULL),
(97,'Beat the Order Starter deck 2 times',50,35,97,NULL),
(98,'Beat the Order Starter deck 3 times',50,35,98,NULL),
(99,'Beat the Order Starter deck 4 times',50,35,99,NULL),
(100,'Beat the Order Starter deck 5 times',50,35,100,NULL),
(101,'Beat the Energy Starter deck 1 time',50,34,101,NULL),
(102,'Beat the Energy Starter deck 2 times',50,34,102,NULL),
(103,'Beat the Energy Starter deck 3 times',50,34,103,NULL),
(104,'Beat the Decay Starter deck 1 time',50,36,104,NULL),
(105,'Beat the Decay Starter deck 2 times',50,36,105,NULL),
(106,'Beat the Decay Starter deck 3 times',50,36,106,NULL),
(107,'Beat the Decay Starter deck 4 times',50,36,107,NULL),
(108,'Beat the Decay Starter deck 5 times',50,36,108,NULL),
(109,'Beat the Decay Starter deck 6 times',50,36,109,NULL),
(110,'Beat the Decay Starter deck 7 times',50,36,110,NULL),
(111,'Complete 50 trials',50,NULL,111,NULL),
(112,'Buy on the black market',50,NULL,112,NULL),
(113,'Sell on the black market',50,NULL,113,NULL),
(114,'Complete an easy daily trial',50,NULL,114,NULL),
(115,'Complete a medium daily trial',50,NULL,115,NULL),
(116,'Complete a hard daily trial',50,NULL,116,NULL),
(117,'Own 300 unique scrolls',50,NULL,117,NULL),
(118,'Own 360 unique scrolls',50,NULL,118,NULL),
(119,'Buy an idol',50,NULL,119,NULL)
;

-- Setup pipes of single player quick matches (PlaySinglePlayerQuickMatch finds "<difficulty>_ai").
INSERT INTO setup_pipes (id, name, code) VALUES (1, 'easy_ai', 'ai(easy)'), (2, 'medium_ai', 'ai(medium)'), (3, 'hard_ai', 'ai(hard)');

-- System profiles, found by uuid (ProfileUtil); robots are named so AiUtil reads their difficulty.
INSERT INTO profiles (id, uuid, user_uuid, name, admin_role, created, login_date) VALUES
(1, 'DeckTemplate', 'DeckTemplate', 'DeckTemplate', 'System', NOW(), NOW()),
(2, 'Robot', 'Robot', 'Robot', 'System', NOW(), NOW()),
(3, 'RobotEasy', 'RobotEasy', 'RobotEasy', 'System', NOW(), NOW()),
(4, 'RobotMedium', 'RobotMedium', 'RobotMedium', 'System', NOW(), NOW()),
(5, 'RobotHard', 'RobotHard', 'RobotHard', 'System', NOW(), NOW()),
(6, 'RobotTower', 'RobotTower', 'RobotTower', 'System', NOW(), NOW()),
(7, 'RobotAdventure', 'RobotAdventure', 'RobotAdventure', 'System', NOW(), NOW()),
(8, 'RobotTutorial', 'RobotTutorial', 'RobotTutorial', 'System', NOW(), NOW()),
(9, '@marketplace', '@marketplace', 'Marketplace', 'System', NOW(), NOW()),
(10, 'Shopkeeper', 'Shopkeeper', 'Shopkeeper', 'System', NOW(), NOW()),
(11, 'Upgrade', 'Upgrade', 'Upgrade', 'System', NOW(), NOW()),
(12, '@limited', '@limited', 'Limited', 'System', NOW(), NOW()),
(13, 'Unittest', 'Unittest', 'Unittest', 'System', NOW(), NOW());

-- DeckTemplate and every robot own three copies of each public card type ...
INSERT INTO cards (owner_id, type_id, tradable, level)
SELECT p.id, t.id, 0, 0 FROM profiles p
JOIN card_types t ON t.`public` = 1
JOIN (SELECT 1 AS n UNION ALL SELECT 2 UNION ALL SELECT 3) copies
WHERE p.id BETWEEN 1 AND 8;

-- ... and the four starter decks, each holding the 51 cards (17 types x 3) of its resource.
INSERT INTO decks (name, owner_id, resources, valid, updated, description)
SELECT CONCAT(r.name, ' Starter'), p.id, UPPER(r.name), 1, NOW(), CONCAT('The ', r.name, ' starter deck.') FROM profiles p
JOIN (SELECT 'Growth' AS name UNION ALL SELECT 'Order' UNION ALL SELECT 'Energy' UNION ALL SELECT 'Decay') r
WHERE p.id BETWEEN 1 AND 8;

INSERT INTO deck_cards (deck_id, card_id)
SELECT d.id, c.id FROM cards c
JOIN card_types t ON t.id = c.type_id
JOIN decks d ON d.owner_id = c.owner_id AND d.resources = CASE WHEN t.cost_growth > 0 THEN 'GROWTH'
  WHEN t.cost_order > 0 THEN 'ORDER' WHEN t.cost_energy > 0 THEN 'ENERGY' ELSE 'DECAY' END;

-- http
-- A 1x1 PNG and an empty zip as the graphics of the public card type 1 (the HTTP server serves
-- only graphics of public card types); image 2 belongs to the non-public card type 69. Their hashes
-- are those ImportGraphics computes for the same files.
INSERT INTO images (id, data, hash) VALUES
(1, X'89504E470D0A1A0A0000000D49484452000000010000000108000000003A7E9B550000000A49444154789C636000000002000148AFA4710000000049454E44AE426082', '17b3e19593efeb4c09a755092de9d245'),
(2, X'89504E470D0A1A0A', 'e9dd2797018cad79186e03e8c5aec8dc');
INSERT INTO animation_bundles (id, data, hash) VALUES (1, X'504B0506000000000000000000000000000000000000', '76cdb2bad9582d23c1f6f4d868218d6c');
UPDATE card_types SET card_image_id = 1, animation_bundle_id = 1 WHERE id = 1;
UPDATE card_types SET card_image_id = 2 WHERE id = 69;

-- lobby
-- Hints for DidYouKnow (it fails on an empty table) and a mapped string for MappedStrings.
INSERT INTO hints (id, hint) VALUES (1, 'Sacrifice a scroll for a resource or to draw two scrolls.'),
(2, 'Idols are destroyed by attacks; lose all five and you lose the match.');
INSERT INTO string_map (`key`, value) VALUES ('lobby.welcome', 'Welcome to the lobby');
-- A word for the chat filter (ChatService.censor reads the words not marked allowed).
INSERT INTO bad_words (word) VALUES ('darn');

-- singleplayer
-- A tutorial level (PlaySinglePlayerTutorial, GetTutorialInfo): the player borrows the Growth
-- starter deck and draws the scripted scrolls first; the tutorial robot plays its deck "master".
INSERT INTO setup_pipes (id, name, code) VALUES (21, 'tutorial_1',
'ai(tutorial);starts(P1);borrowDeck(P1,DeckTemplate,Growth Starter);tutorialPlayer(3,Growth Recruit,Growth Warrior,Growth Scout,Growth Spark);gold(20);towerEnd');
INSERT INTO tower_levels (id, name, type, levelDifficulty, setup_pipe_id, deck_name, description, flavour, sort_id)
VALUES (21, 'Tutorial 1', 'TUTORIAL', 'TUTORIAL', 21, 'Growth Starter', 'Play your first scrolls.', 'Welcome.', 1);
UPDATE decks SET name = 'master' WHERE owner_id = 8 AND name = 'Decay Starter';
-- A public single-player custom game (PlaySinglePlayerCustomQuickmatch): own deck, chosen difficulty.
INSERT INTO custom_game (id, name, profile_id, profile_name, code, single_player, compile_success, choose_deck_p1,
  choose_deck_p2, choose_difficulty, is_public, is_puzzle, is_campaign, total_rates, total_rating)
VALUES (21, 'Choose your robot', 1, 'DeckTemplate', 'chooseDeck(P1);chooseDifficulty', 1, 1, 1, 0, 1, 1, 0, 0, 1, 3);

-- economy
-- A row for every StoreItemEntity.ItemType (store items join to it), and the public store items.
INSERT INTO store_item_types (id, name, description) VALUES
('CARD_FACE_DOWN', 'Random scroll', 'A random scroll.'), ('CARD_PACK', 'Scroll pack', 'Ten random scrolls.'),
('CARD_PACK_NEW', 'New scroll pack', 'Ten random scrolls, four from the latest set.'),
('CARD_DECAY', 'Decay scroll', 'A random Decay scroll.'), ('CARD_ORDER', 'Order scroll', 'A random Order scroll.'),
('CARD_GROWTH', 'Growth scroll', 'A random Growth scroll.'), ('CARD_ENERGY', 'Energy scroll', 'A random Energy scroll.'),
('CARD_FACE_UP', 'Scroll', 'A chosen scroll.'), ('DECK', 'Deck', 'A preconstructed deck.'),
('AVATAR', 'Avatar part', 'An avatar part.'), ('AVATAR_OUTFIT', 'Avatar outfit', 'An avatar outfit.'),
('IDOL', 'Idol', 'An idol.'), ('BUNDLE', 'Bundle', 'A bundle of items.'),
('LIMITED_ENTRANCE_FEE', 'Limited entrance', 'Entrance to a limited event.');
INSERT INTO store_items (id, item_type, ref_id, cost_gold, profile_id, expires) VALUES
(1, 'CARD_FACE_DOWN', NULL, 100, NULL, NULL), (2, 'CARD_PACK', NULL, 1000, NULL, NULL),
(3, 'CARD_DECAY', NULL, 150, NULL, NULL), (4, 'CARD_ORDER', NULL, 150, NULL, NULL),
(5, 'CARD_GROWTH', NULL, 150, NULL, NULL), (6, 'CARD_ENERGY', NULL, 150, NULL, NULL);

-- modes
-- Tower (GetTowerInfo, PlaySinglePlayerTowerMatch, TowerEndSetup): an easy trial won by reaching
-- round 2, paying gold and a scroll once, and a medium trial (listed after it).
INSERT INTO setup_pipes (id, name, code) VALUES
(70, 'tower_trial_1', 'ai(easy);starts(P1);ecSurvive(P1,2);gold(40);cardReward(Growth Titan);towerEnd'),
(71, 'tower_trial_2', 'ai(medium);gold(80);towerEnd'),
-- Adventure encounters, Lab matches (the robot borrows a lab deck) and Judgement (limited) matches
-- (wild without limit, idols of 6 hp, as GetHelpLimited tells).
(72, 'adventure', 'ai(easy);adventureEnd'),
(73, 'lab', 'ai(hard);borrowLabDeck(P2);labEnd'),
(74, 'mp_limited', 'limitedDeck(P1);limitedDeck(P2);limitlessWild;idols(P1,6);idols(P2,6);limitedEnd');
INSERT INTO tower_levels (id, name, type, levelDifficulty, setup_pipe_id, deck_name, description, flavour, sort_id) VALUES
(70, 'Hold the Line', 'TRIAL', 'EASY', 70, 'Growth Starter', 'Reach round 2.', 'Stand fast.', 1),
(71, 'Iron Will', 'TRIAL', 'MEDIUM', 71, NULL, 'Defeat the robot.', 'No mercy.', 1);
-- An adventure map (3x2, row-major) of fields, a lair next to the start and water; one mob type.
INSERT INTO adventure_tile_types (id, biome, bitmap, move_cost, type) VALUES
(1, 'vale', 'field', 1, 'FIELD'), (2, 'vale', 'lair', 1, 'LAIR'), (3, 'vale', 'water', 9, 'WATER');
INSERT INTO adventure_mob_types (id, name, card_type_id, deck, difficulty, min_gold_reward, max_gold_reward) VALUES
(1, 'Ragged Wolf', 77, 'Growth Starter', 'easy', 10, 20);
INSERT INTO adventure_maps (name, width, height, start_x, start_y, tiles) VALUES ('Vale', 3, 2, 0, 0, '1,2,3,3,1,1');
-- The Judgement entrance fee (LimitedService).
INSERT INTO store_items (id, item_type, ref_id, cost_gold, profile_id, expires) VALUES (70, 'LIMITED_ENTRANCE_FEE', NULL, 200, NULL, NULL);

-- battle
-- The profiles the simulations (simulation.*) play as, and the robot decks they name: each holds
-- the 51 cards of the one resource its name starts with (ge/go: growth, do: decay).
INSERT INTO profiles (uuid, user_uuid, name, admin_role, created, login_date) VALUES
('unittest-1', 'unittest-1', 'unittest-1', 'None', NOW(), NOW()), ('unittest-2', 'unittest-2', 'unittest-2', 'None', NOW(), NOW());
-- Their profile data as ProfileDataFactory makes it, so parallel games don't both create it.
INSERT INTO profile_data (profile_id, gold, real_quick, real_ranked, alpha_ranked, starter_deck_version, spectate_permission, accept_trades, accept_challenges)
SELECT id, 100, 1500, 1500, 0, 0, 'ALLOW_CHAT', 1, 1 FROM profiles WHERE name IN ('unittest-1', 'unittest-2');
INSERT INTO decks (name, owner_id, resources, valid, updated, description)
SELECT n.name, p.id, UPPER(n.res), 1, NOW(), 'A simulation deck.' FROM profiles p JOIN (
SELECT 'RobotHard' AS owner, 'growth_1' AS name, 'growth' AS res UNION ALL SELECT 'RobotHard', 'energy_1', 'energy'
UNION ALL SELECT 'RobotHard', 'order_1', 'order' UNION ALL SELECT 'RobotHard', 'decay_1', 'decay'
UNION ALL SELECT 'RobotHard', 'energy_sysp_tempo_evolved', 'energy' UNION ALL SELECT 'RobotHard', 'reb_mono_order', 'order'
UNION ALL SELECT 'RobotHard', 'order_tempo_aggro', 'order' UNION ALL SELECT 'RobotHard', 'growth_blinky', 'growth'
UNION ALL SELECT 'RobotHard', 'reb_mono_growth', 'growth' UNION ALL SELECT 'RobotHard', 'reb_mono_decay', 'decay'
UNION ALL SELECT 'RobotHard', 'decay_blinky', 'decay' UNION ALL SELECT 'RobotHard', 'reb_ge_gravelocks', 'growth'
UNION ALL SELECT 'RobotHard', 'reb_do_poison', 'decay' UNION ALL SELECT 'RobotHard', 'order_late_game_evolved', 'order'
UNION ALL SELECT 'RobotHard', 'reb_go_draw', 'growth' UNION ALL SELECT 'RobotHard', 'reb_decay_energy_bombard', 'decay'
UNION ALL SELECT 'RobotHard', 'reb_go_joes', 'growth'
UNION ALL SELECT 'Robot', 'reb_order_late_game', 'order' UNION ALL SELECT 'Robot', 'reb_tempo_order_evolved', 'order'
UNION ALL SELECT 'Robot', 'energy_structure_control_evolved_evolved', 'energy'
UNION ALL SELECT 'Robot', 'decay_blinky_evolved_evolved', 'decay' UNION ALL SELECT 'Robot', 'reb_ge_gravelocks_evolved', 'growth'
UNION ALL SELECT 'Robot', 'decay', 'decay' UNION ALL SELECT 'Robot', 'exp_growth', 'growth'
UNION ALL SELECT 'Robot', 'exp_energy', 'energy' UNION ALL SELECT 'Robot', 'exp_order', 'order'
UNION ALL SELECT 'Robot', CONCAT(d.l, '_', r.res, '_1'), r.res FROM
(SELECT 'easy' AS l UNION ALL SELECT 'medium' UNION ALL SELECT 'hard') d JOIN
(SELECT 'growth' AS res UNION ALL SELECT 'order' UNION ALL SELECT 'energy' UNION ALL SELECT 'decay') r
) n ON n.owner = p.uuid;
INSERT INTO deck_cards (deck_id, card_id)
SELECT d.id, c.id FROM decks d JOIN cards c ON c.owner_id = d.owner_id JOIN card_types t ON t.id = c.type_id
WHERE d.description = 'A simulation deck.' AND d.resources = CASE WHEN t.cost_growth > 0 THEN 'GROWTH'
  WHEN t.cost_order > 0 THEN 'ORDER' WHEN t.cost_energy > 0 THEN 'ENERGY' ELSE 'DECAY' END;

-- tools
-- TowerGenerator's themes draw a sub type of a resource's units and up to two spells of the
-- resource that take no target tile (Theme): the public creatures get a sub type, and each
-- resource two untargeted spells.
UPDATE card_types SET type = 'Soldier' WHERE kind = 'CREATURE' AND `public` = 1;
INSERT INTO card_types (id, name, kind, rules, rarity, ap, ac, hp, cost_growth, cost_order, cost_energy, cost_decay,
  type, tags, `set`, limited_weight, `public`) VALUES
(185,'Growth Gale','SPELL','FrostGale',1,0,0,0,2,0,0,0,'','',1,1,1), (186,'Growth Fury','SPELL','Fury',1,0,0,0,2,0,0,0,'','',1,1,1),
(187,'Order Gale','SPELL','FrostGale',1,0,0,0,0,2,0,0,'','',1,1,1), (188,'Order Fury','SPELL','Fury',1,0,0,0,0,2,0,0,'','',1,1,1),
(189,'Energy Gale','SPELL','FrostGale',1,0,0,0,0,0,2,0,'','',1,1,1), (190,'Energy Fury','SPELL','Fury',1,0,0,0,0,0,2,0,'','',1,1,1),
(191,'Decay Gale','SPELL','FrostGale',1,0,0,0,0,0,0,2,'','',1,1,1), (192,'Decay Fury','SPELL','Fury',1,0,0,0,0,0,0,2,'','',1,1,1);
INSERT INTO rule_descs (name, displayName, description, isPassive) VALUES
('FrostGale', 'Frost Gale', 'Deal 1 magic damage to all units.', 0),
('Fury', 'Fury', 'Decrease the ${CD} of all units by 1.', 0);
