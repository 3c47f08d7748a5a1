/*
 * Describes a land parcel, built from a database row by an Anorm row parser and converted to and
 * from JSON by a Play Format.
 */
package fr.belrabex.daeau.perimeters

import ai.x.play.json.Encoders.encoder
import ai.x.play.json.Jsonx
import anorm.SqlParser._
import anorm.~
import fr.belrabex.utils.DateTimeFormatUtil.{datetimeFormat, datetimeFormatOpt}
import org.joda.time.DateTime
import play.api.libs.json.Format

case class Parcel(
  id: Int,
  codification: Option[String],
  address: Option[String],
  cityCode: Option[String],
  parcel: Option[String],
  section: Option[String],
  area: Option[Double],
  ownerCode: Option[Int],
  status: Option[Int],
  updateLogin: Option[String],
  updateDate: Option[DateTime],
  x: Option[Double],
  y: Option[Double],
  projection: Option[Int]
)

object Parcel{
  /**
   * JSON keys use the case class field names, not the database column names that the parser reads.
   */
  implicit val format: Format[Parcel] = Jsonx.formatCaseClass[Parcel]
  val parser = {
    // Each column maps to the constructor parameter at the same position. Only identifiant is
    // required: a NULL there fails the row, while a NULL in any other column becomes None.
    get[Int]("identifiant") ~
      get[Option[String]]("codification") ~
      get[Option[String]]("adresse") ~
      get[Option[String]]("codecommune") ~
      get[Option[String]]("parcelle") ~
      get[Option[String]]("section") ~
      get[Option[Double]]("surface") ~
      get[Option[Int]]("codeproprietaire") ~
      get[Option[Int]]("codestatut") ~
      get[Option[String]]("loginmaj") ~
      get[Option[DateTime]]("datemaj") ~
      get[Option[Double]]("x") ~
      get[Option[Double]]("y") ~
      get[Option[Int]]("projection") map {
      // The ~ chain is matched by position, so a new column must go in at the same place here and
      // in the case class.
      case id ~ codification ~ address ~ cityCode ~ parcel ~ section ~ area ~ ownerCode ~ status ~ updateLogin ~ updateDate ~ x ~ y ~ projection=>
        Parcel(id, codification, address, cityCode, parcel, section, area, ownerCode, status, updateLogin, updateDate, x, y, projection)
    }
  }
}
