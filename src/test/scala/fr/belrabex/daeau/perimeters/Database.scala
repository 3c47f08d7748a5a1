/*
 * Opens an in-memory H2 database in PostgreSQL mode, standing in for the application's database,
 * with the tables of src/main/resources/schema.sql.
 */
package fr.belrabex.daeau.perimeters

import java.sql.{Connection, DriverManager}

object Database {
  def open(): Connection = {
    val connection = DriverManager.getConnection("jdbc:h2:mem:;MODE=PostgreSQL;DATABASE_TO_LOWER=TRUE")
    connection.createStatement().execute("runscript from 'classpath:/schema.sql'")
    connection
  }
}
