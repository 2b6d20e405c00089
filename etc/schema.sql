-- Tables named by the SQL of the three Dboption classes. Keys let insert ignore and replace into
-- drop repeats.

-- huafen.jdbc.Dboption
CREATE TABLE IF NOT EXISTS crawl_weibo_user (
  user VARCHAR(100) NOT NULL PRIMARY KEY,
  pwd VARCHAR(100),
  cookie TEXT,
  level INT,
  status INT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS subject_tieba_huawei (
  subject_id VARCHAR(50) NOT NULL PRIMARY KEY,
  author_id VARCHAR(100),
  author_level VARCHAR(50),
  title VARCHAR(500),
  content TEXT,
  create_time VARCHAR(50)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS reply_tieba_huawei (
  subject VARCHAR(50) NOT NULL,
  author_id VARCHAR(100),
  author_level VARCHAR(50),
  content TEXT,
  floorNum VARCHAR(20) NOT NULL,
  create_time VARCHAR(50),
  PRIMARY KEY (subject, floorNum)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS subject_huafen_huawei (
  subject_id VARCHAR(50) NOT NULL PRIMARY KEY,
  author_id VARCHAR(100),
  author_level VARCHAR(50),
  title VARCHAR(500),
  content TEXT,
  create_time VARCHAR(50),
  lookNum VARCHAR(20),
  replyNum VARCHAR(20)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS reply_huafen_huawei (
  subject_id VARCHAR(50) NOT NULL,
  author_id VARCHAR(100),
  author_level VARCHAR(50),
  content TEXT,
  create_time VARCHAR(50),
  floorNum VARCHAR(20) NOT NULL,
  support VARCHAR(20),
  oppose VARCHAR(20),
  PRIMARY KEY (subject_id, floorNum)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS userInfo_gfan (
  userId VARCHAR(50) NOT NULL PRIMARY KEY,
  goodFriend_num INT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS userRelation_Gfan (
  userId VARCHAR(50) NOT NULL,
  parentUserId VARCHAR(50) NOT NULL,
  PRIMARY KEY (userId, parentUserId)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS userInfo_huafen (
  userId VARCHAR(50) NOT NULL PRIMARY KEY,
  userName VARCHAR(100),
  userGroup VARCHAR(100),
  userGrade INT,
  subject_num INT,
  goodFriend_num INT,
  prestige VARCHAR(50),
  check_in_date INT,
  con_check INT,
  month_check INT,
  lastLogin_time VARCHAR(50),
  userLevel VARCHAR(50),
  reply_num INT,
  follower INT,
  online_hour INT,
  supportnum INT,
  insert_time DATETIME
) DEFAULT CHARSET=utf8mb4;

-- k17.jdbc.Dboption
CREATE TABLE IF NOT EXISTS subject_17k (
  subject_id INT NOT NULL PRIMARY KEY,
  author_id VARCHAR(50),
  author_name VARCHAR(100),
  title VARCHAR(500),
  content TEXT,
  create_time VARCHAR(50),
  insert_time DATETIME,
  contentId VARCHAR(50)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS reply_17k (
  subject_id INT,
  author_id VARCHAR(50),
  author_name VARCHAR(100),
  content TEXT,
  create_time VARCHAR(50),
  insert_time DATETIME,
  floor_num INT,
  contentId VARCHAR(50) NOT NULL PRIMARY KEY
) DEFAULT CHARSET=utf8mb4;

-- movienet.jdbc.Dboption, and the film and user calls of k17.jdbc.Dboption
CREATE TABLE IF NOT EXISTS unpaymovie (
  iid INT NOT NULL PRIMARY KEY,
  name VARCHAR(200),
  score VARCHAR(20),
  play VARCHAR(50),
  sameactor TEXT,
  sametype TEXT,
  insert_time DATETIME,
  url VARCHAR(500),
  area VARCHAR(100),
  type VARCHAR(200),
  director VARCHAR(200),
  actor TEXT,
  gene TEXT,
  money VARCHAR(50),
  ontime VARCHAR(50),
  scorepeople INT,
  seepeople VARCHAR(20),
  hopeseepeople VARCHAR(20)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS paymovie (
  iid INT NOT NULL PRIMARY KEY,
  name VARCHAR(200),
  cat VARCHAR(200),
  director VARCHAR(200),
  actor TEXT,
  totalmoney VARCHAR(50),
  money VARCHAR(50),
  ontime VARCHAR(50),
  score VARCHAR(50),
  paypeople VARCHAR(50),
  playpeople VARCHAR(50),
  singleprice VARCHAR(200),
  monthprice VARCHAR(200),
  insert_time DATETIME,
  url VARCHAR(500)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS userInfo_movienet (
  userName VARCHAR(100),
  url VARCHAR(500),
  focus INT,
  fans INT,
  dingding INT,
  userId VARCHAR(50) NOT NULL PRIMARY KEY,
  insert_time DATETIME
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS userRelation_movienet (
  userurl VARCHAR(500),
  parentUserurl VARCHAR(500),
  userId VARCHAR(50) NOT NULL,
  parentUserId VARCHAR(50) NOT NULL,
  insert_time DATETIME,
  PRIMARY KEY (userId, parentUserId)
) DEFAULT CHARSET=utf8mb4;
