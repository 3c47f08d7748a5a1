/*
 * Converts database rows about parcels attached to a perimeter within a folder into an immutable
 * PerimeterParcel value, and converts that value to and from JSON. The row parser reads columns by
 * their French names and builds the case class positionally, while the JSON format derives field
 * names from the case class itself, so JSON keys follow the English field names rather than the
 * column names.
 */
package fr.belrabex.daeau.perimeters

import fr.belrabex.utils.DateTimeFormatUtil._
import ai.x.play.json.Encoders.encoder
import ai.x.play.json.Jsonx
import anorm.SqlParser._
import anorm._
import org.joda.time.DateTime
import play.api.libs.json.Format

/**
 * Only folderId and perimeterId are required; every other field may be absent, and communalAccount
 * defaults to None so callers can omit it.
 */
case class PerimeterParcel(folderId: Int,
                           perimeterId: Int,
                           parcelId: Option[Int],
                           parcel: Option[String],
                           section: Option[String],
                           area: Option[Float],
                           ownerIndemnity: Option[Boolean],
                           operatorIndemnity: Option[Boolean],
                           updateDate: Option[DateTime],
                           updateLogin: Option[String],
                           subdivision: Option[String],
                           classOfDirt: Option[String],
                           groupId: Option[Int],
                           cityCode: Option[String],
                           address: Option[String],
                           hypothecary: Option[Int],
                           communalAccount: Option[String] = None
                          )

object PerimeterParcel {
  /**
   * A NULL in iddossier or idperimetre makes the row fail to parse, while a NULL in any other
   * column becomes None.
   */
  val parser: RowParser[PerimeterParcel] = {
    get[Int]("iddossier") ~
      get[Int]("idperimetre") ~
      get[Option[Int]]("idparcelle") ~
      get[Option[String]]("parcelle") ~
      get[Option[String]]("section") ~
      get[Option[Float]]("surface") ~
      get[Option[Boolean]]("indemniteproprietaire") ~
      get[Option[Boolean]]("indemniteexploitant") ~
      get[Option[DateTime]]("datemaj") ~
      get[Option[String]]("loginmaj") ~
      get[Option[String]]("subdivision") ~
      get[Option[String]]("classeterre") ~
      get[Option[Int]]("idgroupe") ~
      get[Option[String]]("codecommune") ~
      get[Option[String]]("adresse") ~
      get[Option[Int]]("idhypotheque") ~
      get[Option[String]]("comptecommunal") map {
      // Values bind by position, not by name, so this pattern must list them in the same order as
      // the get calls; for example the sixth value, from surface, becomes area.
      case folderId ~ perimeterId ~ parcelId ~ parcel ~ section ~ area ~ ownerIndemnity ~ operatorIndemnity ~
        updateDate ~ updateLogin ~ subdivision ~ classOfDirt ~ groupId ~ cityCode ~ address ~ hypothecary ~
        communalAccount =>
        // Positional mapping continues here, so classeterre fills classOfDirt and idhypotheque
        // fills hypothecary.
        PerimeterParcel(folderId, perimeterId, parcelId, parcel, section, area, ownerIndemnity, operatorIndemnity,
          updateDate, updateLogin, subdivision, classOfDirt, groupId, cityCode, address, hypothecary, communalAccount)
    }
  }

  // Jsonx is used because the case class has more than 22 fields
  implicit val format: Format[PerimeterParcel] = Jsonx.formatCaseClass[PerimeterParcel]
}
