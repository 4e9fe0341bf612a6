-- Creates (anew) the database "scrolls" and the user that persistence.xml signs in with.
DROP DATABASE IF EXISTS scrolls;
CREATE DATABASE scrolls CHARACTER SET utf8mb4 COLLATE utf8mb4_unicode_ci;
CREATE USER IF NOT EXISTS 'gameserver'@'localhost' IDENTIFIED BY 'gameserver';
GRANT ALL PRIVILEGES ON scrolls.* TO 'gameserver'@'localhost';
FLUSH PRIVILEGES;
