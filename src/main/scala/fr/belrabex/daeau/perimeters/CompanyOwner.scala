/*
 * Defines a company owner record whose fields are all optional, plus two ways to build or share
 * it: an Anorm row parser that maps a SQL result row onto the record, and a JSON format derived
 * from the case class. Database rows come in through the parser, and the same object goes out as
 * JSON through the format.
 */
package fr.belrabex.daeau.perimeters

import ai.x.play.json.Encoders.encoder
import ai.x.play.json.Jsonx
import fr.belrabex.utils.DateTimeFormatUtil._
import org.joda.time.DateTime
import anorm.SqlParser._
import anorm.{RowParser, ~}
import play.api.libs.json.Format

/**
 * Every field is an Option, so a row with null columns still builds an instance, with None for
 * each missing value.
 */
case class CompanyOwner (id: Option[Int], contributorCode: Option[Int], name: Option[String], comment: Option[String],
                         address: Option[String], additionalAddress: Option[String], postalCode: Option[String],
                         cityCode: Option[String], usualCityName: Option[String], propertyType: Option[Int],
                         siret: Option[String], updateLogin: Option[String], updateDate: Option[DateTime])

object CompanyOwner {
  /**
   * The JSON keys follow the Scala field names, such as contributorCode, not the database column
   * names.
   */
  implicit val format: Format[CompanyOwner] = Jsonx.formatCaseClass[CompanyOwner]

  val parser: RowParser[CompanyOwner] = {
    // Each get reads one named column as an Option, so a null becomes None. A column name missing
    // from the result set makes the parse fail.
    get[Option[Int]]("idproprietaire") ~
      get[Option[Int]]("codeintervenant") ~
      get[Option[String]]("nom") ~
      get[Option[String]]("commentaire") ~
      get[Option[String]]("adresse") ~
      get[Option[String]]("complementadresse") ~
      get[Option[String]]("codepostal") ~
      get[Option[String]]("codecommune") ~
      get[Option[String]]("nomcommuneusuel") ~
      get[Option[Int]]("typepropriete") ~
      get[Option[String]]("siret") ~
      get[Option[String]]("loginmaj") ~
      get[Option[DateTime]]("datemaj") map {
      // Values are bound by position in the ~ chain. Swapping two columns of the same type would
      // still compile but put data in the wrong field.
      case id ~ contributorCode ~ name ~ comment ~ address ~ additionalAddress ~ postalCode ~ cityCode ~
        usualCityName ~ propertyType ~ siret ~ updateLogin ~ updateDate =>
        CompanyOwner(id, contributorCode, name, comment, address, additionalAddress, postalCode, cityCode,
          usualCityName, propertyType, siret, updateLogin, updateDate)
    }
  }
}
