-- Database of the asset repository: one row in data for each asset (its
-- package is the file link/asset_<id>...), and its metadata values, one row
-- each, in the order they were stored.
CREATE DATABASE IF NOT EXISTS Assets DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
USE Assets;

CREATE TABLE IF NOT EXISTS data (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  link VARCHAR(255) NOT NULL,
  type VARCHAR(255) NOT NULL,
  name VARCHAR(255) NOT NULL
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS metadata (
  position INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  id INT NOT NULL,
  name VARCHAR(60) NOT NULL,
  value VARCHAR(255) NOT NULL,
  FOREIGN KEY (id) REFERENCES data (id)
) ENGINE=InnoDB;
