/*
 * Runs a SQL file of inserts on the stand-in database, then reads each table through its record's
 * parser and prints every record, its JSON and what reading that JSON back gives.
 */
package fr.belrabex.daeau.perimeters

import anorm.{RowParser, SQL}
import java.nio.file.{Files, Paths}
import java.sql.Connection
import play.api.libs.json.{Format, Json}
import scala.util.{Failure, Success}

object Example {
  def main(args: Array[String]): Unit = {
    implicit val connection: Connection = Database.open()
    connection.createStatement().execute(Files.readString(Paths.get(args(0))))
    show("proprietaire", CompanyOwner.parser)
    show("groupeproprietaire", OwnerGroup.parser)
    show("parcelle", Parcel.parser)
    show("perimetreparcelle", PerimeterParcel.parser)
  }

  private def show[T](table: String, parser: RowParser[T])(implicit format: Format[T], connection: Connection): Unit = {
    println(s"== $table")
    SQL("select * from " + table).asTry(parser.*) match {
      case Success(records) => records.foreach { record =>
        val json = Json.toJson(record)
        println(record)
        println(s"  JSON: $json")
        println(s"  read back: ${Json.fromJson[T](json)}")
      }
      case Failure(error) => println(s"  error: ${error.getMessage}")
    }
  }
}
