/*
 * Models an owner group record, which can be converted to and from JSON and read from SQL result
 * rows, where database column names are mapped to the case class fields.
 */
package fr.belrabex.daeau.perimeters

import ai.x.play.json.Encoders.encoder
import ai.x.play.json.Jsonx
import anorm.{RowParser, ~}
import anorm.SqlParser.get
import play.api.libs.json.Format

case class OwnerGroup(
  groupId:           Int,
  communalAccount:   String,
  cityCode:          String,
  ownerId:           Option[Int],
  ownerType:         Option[Int]
)

object OwnerGroup {
  implicit val format: Format[OwnerGroup] = Jsonx.formatCaseClass[OwnerGroup]

  /**
   * Both owner columns are read as Option, so SQL NULL becomes None.
   */
  val parser: RowParser[OwnerGroup] = {
    get[Int]("idgroupe") ~
    get[String]("comptecommunal") ~
    get[String]("codecommune") ~
    get[Option[Int]]("idproprietaire") ~
    get[Option[Int]]("typeproprietaire") map {
      // Fields bind by position in the ~ chain, so reordering columns swaps values.
      case groupId ~ communalAccount ~ cityCode ~ ownerId ~ ownerType
      => OwnerGroup(groupId, communalAccount, cityCode, ownerId, ownerType)
    }
  }
}
