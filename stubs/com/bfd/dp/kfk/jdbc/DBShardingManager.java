// Stand-in for the kafka data library's copy of the JDBC connection manager: the same class under
// that library's name.
package com.bfd.dp.kfk.jdbc;

public class DBShardingManager extends com.bfd.jdbc.DBShardingManager {
}
